/*
 * Two Fabric events for key presses, each merging its registered listeners into one invoker.
 * KEY_INPUT_EVENT tells every listener about a raw key event and returns nothing.
 * KEY_INPUT_POST_EVENT also passes the current screen and lets a listener claim the key by
 * returning a result.
 */
package talsario.spoticraft.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1269;
import net.minecraft.class_437;

public final class KeyboardEvents {

    public static Event<KeyInput> KEY_INPUT_EVENT = EventFactory.createArrayBacked(KeyInput.class,
            listeners -> (window, key, scancode, codepoint, action, modifiers) -> {
                // No result is returned, so no listener can stop the ones after it.
                for (var listener : listeners)
                    listener.onKey(window, key, scancode, codepoint, action, modifiers);
            }
    );

    // Listeners are asked in order; the first result other than PASS wins
    public static Event<KeyInputPost> KEY_INPUT_POST_EVENT = EventFactory.createArrayBacked(KeyInputPost.class,
            listeners -> (currentScreen, key, scancode, action, modifiers) -> {
                for (var listener : listeners) {
                    var result = listener.onKeyPost(currentScreen, key, scancode, action, modifiers);
                    if (result != class_1269.field_5811)
                        return result;
                }
                // Reached when every listener passes or when none is registered.
                return class_1269.field_5811;
            }
    );

    public interface KeyInput {
        void onKey(long window, int key, int scancode, int codepoint, int action, int mods);
    }

    public interface KeyInputPost {
        class_1269 onKeyPost(class_437 currentScreen, int key, int scancode, int action, int mods);
    }
}
