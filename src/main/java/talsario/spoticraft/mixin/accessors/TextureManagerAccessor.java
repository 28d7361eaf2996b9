/*
 * Mixin accessor exposing the map from class_2960 keys to class_1044 values that class_1060 holds,
 * so callers can check which entries are registered.
 */
package talsario.spoticraft.mixin.accessors;

import java.util.Map;

import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1060.class)
public interface TextureManagerAccessor {

    @Accessor
    Map<class_2960, class_1044> getTextures();

}
