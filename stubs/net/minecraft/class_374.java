// Stand-in for Minecraft's ToastManager: a toast prints one line when added.
package net.minecraft;

public class class_374 {
    /**
     * Nothing is queued or drawn here, unlike the game's manager.
     */
    public void method_1999(class_370 toast) {
        System.out.println("toast " + toast.title.getString() + ": " + toast.description.getString());
    }
}
