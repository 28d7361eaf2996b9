// Stand-in for Minecraft's DrawableHelper: nothing is drawn; each texture, quad or text prints one
// line saying what and where.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class class_332 {
    public static final class_2960 field_22737 = new class_2960("minecraft", "textures/gui/icons.png");

    /**
     * The u and v offsets are ignored in this stub; Minecraft draws that region of a 256x256
     * texture.
     */
    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
        drawn("texture", x, y, width, height);
    }

    /**
     * UVs and texture size are ignored here, whereas Minecraft scales them into texture
     * coordinates.
     */
    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height,
                                    int textureWidth, int textureHeight) {
        drawn("texture", x, y, width, height);
    }

    public static void method_27535(class_4587 matrices, class_327 renderer, class_2561 text, int x, int y, int color) {
        renderer.method_1729(matrices, text.getString(), x, y, color);
    }

    public static void method_27534(class_4587 matrices, class_327 renderer, class_2561 text, int centerX, int y, int color) {
        renderer.method_1729(matrices, text.getString(), centerX - renderer.method_27525(text) / 2, y, color);
    }

    public static void method_35719(class_4587 matrices, class_327 renderer, class_5481 text, int centerX, int y, int color) {
        String string = text.toString();
        renderer.method_1729(matrices, string, centerX - renderer.method_1727(string) / 2, y, color);
    }

    private static void drawTexturedQuad(class_1159 matrix, int x0, int x1, int y0, int y1, int z,
                                         float u0, float u1, float v0, float v1) {
        drawn("quad", x0, y0, x1 - x0, y1 - y0);
    }

    private static void drawn(String what, int x, int y, int width, int height) {
        System.out.println(what + " " + RenderSystem.shaderTexture() + " at " + x + "," + y + " size " + width + "x" + height);
    }
}
