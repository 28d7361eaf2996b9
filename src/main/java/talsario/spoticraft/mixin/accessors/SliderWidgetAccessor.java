/*
 * Client-only Mixin invoker that lets outside code call the private setValue method of class_357
 * after casting an instance to this interface.
 */
package talsario.spoticraft.mixin.accessors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_357.class)
@Environment(EnvType.CLIENT)
public interface SliderWidgetAccessor {

    @Invoker("setValue")
    void invokeSetValue(double value);
}
