// Stand-in for Minecraft's RenderSystem: keeps the shader texture that the next draw names.
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

public final class RenderSystem {
    private static class_2960 shaderTexture;

    public static void setShaderTexture(int slot, class_2960 id) {
        // The slot is ignored here; Minecraft keeps a separate texture for each slot.
        shaderTexture = id;
    }

    public static void enableDepthTest() {
    }

    /** host: the texture that draws print */
    public static class_2960 shaderTexture() {
        return shaderTexture;
    }
}
