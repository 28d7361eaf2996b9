/*
 * Mixin accessor that lets client code read the private "children" list of class_437 by casting an
 * instance of that class to this interface.
 */
package talsario.spoticraft.mixin.accessors;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
@Environment(EnvType.CLIENT)
public interface ScreenAccessor {
    @Accessor("children")
    List<class_364> getChildren();
}
