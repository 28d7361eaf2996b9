/*
 * Client entry point that sets up the mod when the game client starts. It turns off logging
 * outside development, creates the shared config handler, registers the event listeners, queues
 * the Spotify setup and registers the key binding that opens the main screen.
 */
package talsario.spoticraft;

import talsario.spoticraft.config.ConfigFileHandler;
import talsario.spoticraft.config.SpotifyConfig;
import talsario.spoticraft.events.handlers.GenericEventHandler;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class Spoticraft implements ClientModInitializer {

    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MOD_ID = "spoticraft";
    public static ConfigFileHandler CONFIG_HANDLER;
    /**
     * Static so that the same binding object is registered here and checked later by the keyboard
     * handlers. The key code and the category are given as raw values.
     */
    public static final class_304 OPEN_MAIN = new class_304(
            "key.spoticraft.open_main",
            class_3675.class_307.field_1668,
            297,
            "category.spoticraft"
    );

    @Override
    public void onInitializeClient()
    {
        // Silence all logging outside of a development environment
        if (!FabricLoader.getInstance().isDevelopmentEnvironment())
            Configurator.setRootLevel(Level.OFF);

        // Assigned here rather than at declaration, so CONFIG_HANDLER stays null until the client
        // initializes.
        CONFIG_HANDLER = new ConfigFileHandler(SpotifyConfig.class, MOD_ID);

        GenericEventHandler.init();
        SpotifyInstance.queueInit();

        KeyBindingHelper.registerKeyBinding(OPEN_MAIN);
    }
}
