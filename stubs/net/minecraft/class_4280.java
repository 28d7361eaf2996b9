// Stand-in for Minecraft's AlwaysSelectedEntryListWidget and its Entry: only what the unused
// results list calls, so that it compiles.
package net.minecraft;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_332 {
    protected final class_310 field_22740;
    protected int field_22742, field_19085;
    private E selected;

    /**
     * Height, bottom and itemHeight are ignored here; the game's list keeps them.
     */
    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        field_22740 = client;
        field_22742 = width;
        field_19085 = top;
    }

    /**
     * Draws nothing here; the game's list draws its entries.
     */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    public E method_25336() {
        return selected;
    }

    public class_364 method_25399() {
        return selected;
    }

    protected int method_25342() {
        return (field_22742 - method_25322()) / 2 + 2;
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract class_2561 method_37006();
    }
}
