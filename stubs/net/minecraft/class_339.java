// Stand-in for Minecraft's ClickableWidget: a box with a message that is clicked when active and
// under the mouse; drawing prints one line.
package net.minecraft;

public abstract class class_339 extends class_332 implements class_364 {
    public int field_22760, field_22761, field_22758, field_22759;
    public boolean active = true;
    protected boolean hovered, focused;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        this.message = message;
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Going through method_25405 means an inactive widget is never hovered here; Minecraft
        // sets hovered from the bounds alone.
        hovered = method_25405(mouseX, mouseY);
        method_25359(matrices, mouseX, mouseY, delta);
    }

    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        System.out.println("button \"" + message.getString() + "\" at " + field_22760 + "," + field_22761
                + " size " + field_22758 + "x" + field_22759);
    }

    public boolean method_25367() {
        // Minecraft also counts a focused widget as hovered.
        return hovered;
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return active && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }
}
