// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** host: the bindings that KeyBindingHelper registered */
    public static final List<class_304> KEYS = new ArrayList<>();
    private final String translationKey, category;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * The scan code and key type are ignored here; Minecraft compares the scan code when the key
     * code is unknown.
     */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }

    /** host: counts a press of the key on each registered binding of it */
    public static void method_1420(int keyCode) {
        for (var binding : KEYS)
            if (binding.code == keyCode) binding.timesPressed++;
    }
}
