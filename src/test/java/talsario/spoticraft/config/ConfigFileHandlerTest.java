/*
 * Checks that edits to the generated config file reach SpotifyConfig when it is loaded again. A
 * first handler writes the defaults to a fresh file, the test swaps four default lines, and a
 * second handler reloads the file. The valid quality and volume must come through, while the
 * mistyped crossfade and autoplay keep their defaults.
 */
package talsario.spoticraft.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import xyz.gianlu.librespot.audio.decoders.AudioQuality;

class ConfigFileHandlerTest {

    @Test
    void editedValuesReachThePlayerConfigurationAndBadValuesKeepTheirDefault() throws Exception {
        var file = Path.of("config/spoticraft-test/spoticraft-test.toml");
        Files.deleteIfExists(file);
        new ConfigFileHandler(SpotifyConfig.class, "spoticraft-test");
        // Each replace searches for the exact default line the first handler wrote; if a line is
        // written differently, that replace does nothing.
        Files.writeString(file, Files.readString(file)
                .replace("preferredAudioQuality = \"NORMAL\"", "preferredAudioQuality = \"VERY_HIGH\"")
                .replace("initialVolume = 65536", "initialVolume = 30000")
                .replace("crossfadeDuration = 0", "crossfadeDuration = \"soon\"")
                .replace("autoplayEnabled = true", "autoplayEnabled = 3"));
        try {
            new ConfigFileHandler(SpotifyConfig.class, "spoticraft-test");
            var player = SpotifyConfig.getPlayerConfiguration();
            assertEquals(AudioQuality.VERY_HIGH, player.preferredQuality);
            assertEquals(30000, player.initialVolume);
            assertEquals(0, player.crossfadeDuration);
            assertTrue(SpotifyConfig.autoplayEnabled);
        } finally {
            // SpotifyConfig's fields are static and would carry the loaded values into later
            // tests; crossfade and autoplay kept their defaults and need no reset.
            SpotifyConfig.preferredAudioQuality = AudioQuality.NORMAL;
            SpotifyConfig.initialVolume = 65536;
        }
    }
}
