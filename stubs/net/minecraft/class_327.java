// Stand-in for Minecraft's TextRenderer: 9 px lines, 6 px a character; drawing prints the text and
// where it goes.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_2561 text) {
        // Style is ignored here; Minecraft widens bold glyphs by one pixel.
        return method_1727(text.getString());
    }

    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        System.out.println("text \"" + text + "\" at " + (int) x + "," + (int) y);
        return (int) x + method_1727(text);
    }
}
