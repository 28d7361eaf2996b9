/*
 * End-to-end tests with no session. Each test starts logged out with no screen open, logging out
 * first if another test left a session open.
 */
package talsario.spoticraft;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import talsario.spoticraft.guis.screens.MainScreen;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs without a logged-in player, run in the stand-in host as a user runs them.
 */
class LoggedOutTest {

    @BeforeEach
    void loggedOutWithNoScreen() {
        if (SpotifyInstance.isLoggedIn()) {
            SpotifyInstance.queueLogout();
            Host.tickUntil(() -> !SpotifyInstance.isLoggedIn());
        }
        Host.client().method_1507(null);
    }

    @Test
    void loadingTheModWritesTheConfigRegistersF8AndTriesTheStoredLogin() throws Exception {
        String config = Files.readString(Path.of("config/spoticraft/spoticraft.toml"));
        // The file written at startup holds the player table, with each key indented under its
        // comment.
        assertTrue(config.contains("[player]") && config.contains("# Initial volume (0-65536)\n\tinitialVolume = 65536"), config);
        assertTrue(class_304.KEYS.contains(Spoticraft.OPEN_MAIN));
        // There are no stored credentials: the failure reaches a toast with its fault and message
        assertTrue(Host.STARTUP.contains("toast LOGIN_FAILED: Could not log in to Spotify"), Host.STARTUP);
    }

    @Test
    void f8OpensTheMainScreenOverAnyButASpotifyScreenAndBackReturnsToTheParent() {
        // F8 (key 297) with no screen open opens the main screen; its back button at 5,5 returns
        // to the null parent.
        Host.run("key 297");
        assertInstanceOf(MainScreen.class, Host.screen());
        Host.run("click 5 5");
        assertNull(Host.screen());

        var other = new class_437(class_2561.method_30163("Other")) { };
        Host.client().method_1507(other);
        Host.run("key 297");
        var main = Host.screen();
        assertInstanceOf(MainScreen.class, main);
        // A second F8 while a Spotify screen is open keeps the same instance.
        Host.run("key 297");
        assertSame(main, Host.screen());
        Host.run("click 5 5");
        // Back from the main screen returns to the screen that was open when F8 was pressed.
        assertSame(other, Host.screen());
    }

    @Test
    void theLoginFormMasksThePasswordUntilShown() {
        // Clicks the password field and types six characters, which are drawn as six asterisks.
        String form = Host.run("key 297", "click 150 120", "type secret", "render");
        assertTrue(form.contains("text \"Username\"") && form.contains("button \"Log in\""), form);
        assertTrue(form.contains("text \"******\"") && form.contains("text \"Show\"") && !form.contains("secret"), form);

        // The toggle at 310,120 switches between showing the text and showing the mask.
        String shown = Host.run("click 310 120", "render");
        assertTrue(shown.contains("text \"secret\"") && shown.contains("text \"Hide\""), shown);
        String hidden = Host.run("click 310 120", "render");
        assertTrue(hidden.contains("text \"******\"") && !hidden.contains("secret"), hidden);
    }
}
