/*
 * Mixin accessor that exposes a private static drawing method of class_332 for direct calls with a
 * matrix, corner coordinates, depth and texture coordinates.
 */
package talsario.spoticraft.mixin.accessors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1159;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Static invoker for the private drawTexturedQuad of class_332; the name must match the target
 * method or mixin application fails.
 */
@Mixin(class_332.class)
@Environment(EnvType.CLIENT)
public interface DrawableHelperAccessor {

    @Invoker("drawTexturedQuad")
    static void drawTexturedQuad(class_1159 matrices, int x0, int x1, int y0, int y1, int z,
                                 float u0, float u1, float v0, float v1) {
        // This body never runs: Mixin replaces it with the call to the target.
        throw new AssertionError();
    }
}
