// Stand-in for Minecraft's Screen: a title, a size, and children that get the input and are drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_332 implements class_364 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    public <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_25426() {
    }

    /** host: clears the children, takes the size and builds the screen again */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * Prints here instead of drawing the game's background.
     */
    public void method_25420(class_4587 matrices) {
        System.out.println("background " + field_22789 + "x" + field_22790);
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (var child : children)
            if (child instanceof class_339 widget) widget.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (var child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The release goes to the focused child here; the game's screen sends it to the child
        // under the mouse.
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape does not close the screen and Tab does not move focus here, unlike the game's
        // screen.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
