// Stand-in for Minecraft's SliderWidget: a value from 0 to 1, set from the mouse x on a click.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    private void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    /**
     * Only a click sets the value here; the game's slider also follows mouse drags.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        setValue((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }
}
