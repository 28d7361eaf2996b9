/*
 * Hooks the game's key handler twice. The first hook wraps the open screen's key press so that
 * keys the screen does not take are offered to the post event. The second runs at the handler's
 * return and reports every key event.
 */
package talsario.spoticraft.mixin;

import talsario.spoticraft.events.KeyboardEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1269;
import net.minecraft.class_309;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires the keyboard events from the game's key handler.
 */
@Mixin(class_309.class)
@Environment(EnvType.CLIENT)
public abstract class KeyboardMixin {

    // A key the open screen did not take goes to KEY_INPUT_POST_EVENT; a result other than PASS
    // counts as taken.
    @Redirect(method = "method_1466", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_437;method_25404(III)Z"))
    private boolean spoticraft$keyPressedPost(class_437 screen, int key, int scancode, int mods,
                                              long window, int pressedKey, int pressedScancode, int action, int pressedMods) {
        // Short-circuits: the post event is invoked only when the screen returns false, and its
        // action argument comes from the handler's own parameters.
        return screen.method_25404(key, scancode, mods)
                || KeyboardEvents.KEY_INPUT_POST_EVENT.invoker().onKeyPost(screen, key, scancode, action, mods) != class_1269.field_5811;
    }

    // Every key, once the game has counted the press on its key bindings; a key press has no
    // character code.
    @Inject(method = "method_1466", at = @At("RETURN"))
    private void spoticraft$keyInput(long window, int key, int scancode, int action, int mods, CallbackInfo info) {
        // Runs on each return of the handler, so every action code the handler receives reaches
        // the event.
        KeyboardEvents.KEY_INPUT_EVENT.invoker().onKey(window, key, scancode, 0, action, mods);
    }
}
