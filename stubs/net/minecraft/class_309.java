// Stand-in for Minecraft's Keyboard: passes a key press to the open screen, or with none counts
// it on the matching key bindings; typed characters go to the screen.
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1466(long window, int key, int scancode, int action, int mods) {
        class_437 screen = client.field_1755;
        if (action != 1) return;
        if (screen != null) {
            if (screen.method_25404(key, scancode, mods)) return;
        } else class_304.method_1420(key);
    }

    public void method_1457(long window, int codePoint, int mods) {
        // The cast cuts off code points above U+FFFF; Minecraft sends them to the screen as two
        // surrogate chars.
        if (client.field_1755 != null) client.field_1755.method_25400((char) codePoint, mods);
    }
}
