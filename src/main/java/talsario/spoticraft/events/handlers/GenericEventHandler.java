/*
 * Wires the mod into client events. Both keyboard events go to handleKeyboard, which opens the
 * main screen when the OPEN_MAIN binding matches. The end of each client tick calls
 * SpotifyInstance.tick. Each reported SpotifyException is handed to the client as a class_370
 * built from its fault and message, then logged.
 */
package talsario.spoticraft.events.handlers;

import talsario.spoticraft.Spoticraft;
import talsario.spoticraft.events.KeyboardEvents;
import talsario.spoticraft.events.SpotifyExceptionEvent;
import talsario.spoticraft.guis.screens.MainScreen;
import talsario.spoticraft.guis.screens.abstracts.AbstractSpotifyScreen;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1269;
import net.minecraft.class_2585;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_370;

public final class GenericEventHandler {

    public static void init()
    {
        // The raw-key event passes gui as false, so the binding's pending press is checked. The
        // post event passes true and matches the key and scancode directly. Only the post event
        // uses the result.
        KeyboardEvents.KEY_INPUT_EVENT.register((window, key, scancode, codepoint, action, modifiers) -> handleKeyboard(false, key, scancode));
        KeyboardEvents.KEY_INPUT_POST_EVENT.register((currentScreen, key, scancode, action, modifiers) -> handleKeyboard(true, key, scancode));

        ClientTickEvents.END_CLIENT_TICK.register((minecraftClient) -> SpotifyInstance.tick());

        SpotifyExceptionEvent.EVENT.register((exception) -> {
            // Left empty when there is no inner exception, so the log line still formats with an
            // empty tail.
            String innerException = "";
            if (exception.innerException() != null)
                innerException = exception.innerException().getMessage();

            class_310.method_1551().method_1566().method_1999(
                new class_370(
                    class_370.class_371.field_23774,
                    new class_2585(exception.Fault.toString()),
                    new class_2585(exception.FaultMessage())
                )
            );
            Spoticraft.LOGGER.error(String.format("Spoticraft has encountered an error: (%s: \"%s\") %s",
                    exception.Fault, exception.FaultMessage(), innerException));
        });
    }

    private static class_1269 handleKeyboard(boolean gui, int keyCode, int scanCode)
    {
        if (isKeyDown(Spoticraft.OPEN_MAIN, gui, keyCode, scanCode)) {
            var mc = class_310.method_1551();
            // Skipped when a Spotify screen is already showing, so pressing the key again does not
            // stack screens. The current screen is passed to open.
            if (!(mc.field_1755 instanceof AbstractSpotifyScreen))
                MainScreen.open(mc, mc.field_1755);
            // Returned even when nothing opened, so in the post event the key still counts as
            // handled and later listeners are not asked.
            return class_1269.field_21466;
        }
        return class_1269.field_5811;
    }

    // Inside a GUI the raw key is matched; otherwise a pending press of the binding is consumed
    private static boolean isKeyDown(class_304 binding, boolean gui, int keyCode, int scanCode) {
        if (gui)
            return binding.method_1417(keyCode, scanCode);
        return binding.method_1434();
    }
}
