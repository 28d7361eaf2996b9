/*
 * Holds the mod's player settings as static fields and turns them into librespot objects. Each
 * @Config field carries a category and a comment for the config handler. getPlayerConfiguration
 * reads the fields' current values into a player configuration. getSessionBuilder wraps fixed
 * session settings in a builder whose device name and type are set. parseNormalizationPregain and
 * preferredQuality supply the pregain and quality in the types the player builder takes.
 */
package talsario.spoticraft.config;

import com.spotify.connectstate.Connect;

import java.io.File;
import java.net.Proxy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.gianlu.librespot.audio.decoders.AudioQuality;
import xyz.gianlu.librespot.core.Session;
import xyz.gianlu.librespot.core.TimeProvider;
import xyz.gianlu.librespot.player.PlayerConfiguration;

public class SpotifyConfig {

    public static final Logger LOGGER = LogManager.getLogger();

    @Config(
            category = "player",
            comment = "Autoplay similar songs when your music ends"
    )
    public static boolean autoplayEnabled = true;

    @Config(
            category = "player",
            comment = "Crossfade overlap time (in milliseconds)"
    )
    public static int crossfadeDuration = 0;

    @Config(
            category = "player",
            comment = "Whether to apply the Spotify loudness normalization"
    )
    public static boolean enableNormalization = true;

    @Config(
            category = "player",
            comment = "Initial volume (0-65536)"
    )
    public static int initialVolume = 65536;

    /**
     * Stored as text. parseNormalizationPregain converts it when a player configuration is built
     * and falls back to 3.0 if it cannot be parsed.
     */
    @Config(
            category = "player",
            comment = "Normalization pregain in decibels (loud at +6, normal at +3, quiet at -5)"
    )
    public static String normalizationPregain = "+3.0";

    @Config(
            category = "player",
            comment = "Preferred audio quality (NORMAL, HIGH, VERY_HIGH)"
    )
    public static AudioQuality preferredAudioQuality = AudioQuality.NORMAL;

    @Config(
            category = "preload",
            comment = "Preload enabled"
    )
    public static boolean preloadEnabled = true;

    @Config(
            category = "general",
            comment = "Whenever the current time of the song is printed, display the remaining time counting down vs elapsed time counting up."
    )
    public static boolean showTimeRemaining = false;

    /**
     * Builds a fresh configuration on each call from the fields' current values, so an edit to a
     * field only reaches a player created after the edit. Output goes to the audio mixer with no
     * metadata or output pipe. The release-line delay and the 64 volume steps are fixed.
     */
    public static PlayerConfiguration getPlayerConfiguration()
    {
        return new PlayerConfiguration.Builder()
                .setAutoplayEnabled(SpotifyConfig.autoplayEnabled)
                .setCrossfadeDuration(SpotifyConfig.crossfadeDuration)
                .setEnableNormalisation(SpotifyConfig.enableNormalization)
                .setInitialVolume(SpotifyConfig.initialVolume)
                .setMetadataPipe(null)
                .setMixerSearchKeywords(new String[] { })
                .setNormalisationPregain(SpotifyConfig.parseNormalizationPregain())
                .setOutput(PlayerConfiguration.AudioOutput.MIXER)
                .setOutputClass("")
                .setOutputPipe(null)
                .setPreferredQuality(SpotifyConfig.preferredQuality())
                .setPreloadEnabled(SpotifyConfig.preloadEnabled)
                .setReleaseLineDelay(20)
                .setVolumeSteps(64)
                .setBypassSinkVolume(false)
                .setLocalFilesPath(null)
                .build();
    }

    /**
     * Session settings that no config field changes: caching in ./cache/ with clean-up, NTP time
     * sync, no proxy, retry on chunk errors and a timeout of 10. Stored credentials go to
     * config/<modId>/session.dat, so modId "spoticraft" gives config/spoticraft/session.dat. Both
     * paths are relative to the working directory.
     */
    private static Session.Configuration getSessionConfiguration(String modId)
    {
        return new Session.Configuration.Builder()
                .setCacheEnabled(true)
                .setCacheDir(new File("./cache/"))
                .setDoCacheCleanUp(true)
                .setStoreCredentials(true)
                .setStoredCredentialsFile(new File("config/" + modId + "/session.dat"))
                .setTimeSynchronizationMethod(TimeProvider.Method.NTP)
                .setTimeManualCorrection(0)
                .setProxyEnabled(false)
                .setProxyType(Proxy.Type.DIRECT)
                .setProxyAddress("")
                .setProxyPort(0)
                .setProxyAuth(false)
                .setProxyUsername("")
                .setProxyPassword("")
                .setRetryOnChunkError(true)
                .setConnectionTimeout(10)
                .build();
    }

    /**
     * Returns the builder without building it, so the caller can still add settings before
     * creating the session. The device id is left null, and the name and type are fixed.
     */
    public static Session.Builder getSessionBuilder(String modId)
    {
        return new Session.Builder(getSessionConfiguration(modId))
                .setDeviceId(null)
                .setDeviceName("Spoticraft")
                .setDeviceType(Connect.DeviceType.GAME_CONSOLE);
    }

    private static float parseNormalizationPregain() {
        try {
            // Float.parseFloat accepts a leading sign, so the default "+3.0" parses to 3.0f.
            return Float.parseFloat(normalizationPregain);
        } catch (IllegalArgumentException ex) {
            LOGGER.error("Failed to load normalization pregain {}.  Assuming +3.0.", normalizationPregain);
            return 3.0f;
        }
    }

    private static AudioQuality preferredQuality() {
        try {
            return preferredAudioQuality;
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException(String.format("preferredAudioQuality is not a valid option. You must set to either 'NORMAL', 'HIGH', or 'VERY_HIGH'." +
                    "  Setting found: %s", preferredAudioQuality));
        }
    }
}
