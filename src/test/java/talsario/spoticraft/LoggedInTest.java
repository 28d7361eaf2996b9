/*
 * End-to-end tests of the signed-in screens, driven by clicks, keys and renders through Host and
 * checked against the mocks in SpotifyStandIn. The login performed in setup persists across tests,
 * so each test starts on the main screen of a live session. A test that logs out or has a login
 * refused leaves the next setup to log in again.
 */
package talsario.spoticraft;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static talsario.spoticraft.SpotifyStandIn.*;

import com.google.gson.JsonObject;
import com.spotify.Mercury;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import talsario.spoticraft.constants.Identifiers;
import talsario.spoticraft.events.handlers.SpotifyEventHandler;
import talsario.spoticraft.guis.screens.EnterURIScreen;
import talsario.spoticraft.guis.screens.MainScreen;
import talsario.spoticraft.guis.screens.SettingsScreen;
import talsario.spoticraft.spotify.SpotifyInstance;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.gianlu.librespot.json.ResolvedContextWrapper;
import xyz.gianlu.librespot.mercury.JsonMercuryRequest;
import xyz.gianlu.librespot.metadata.TrackId;

/**
 * The jobs of a logged-in player, with Spotify's service stood in by SpotifyStandIn. The screen is
 * 400x240: the bar runs from x 108, the transport buttons sit at y 215.
 */
class LoggedInTest {

    @BeforeAll
    static void standInForSpotify() {
        SpotifyStandIn.install();
    }

    @BeforeEach
    void loggedInOnTheMainScreen() {
        // Logs in only when a previous test left the session closed.
        if (!SpotifyInstance.isLoggedIn()) logIn("alice", "secret");
        Host.client().method_1507(null);
        // Key 297 is F8, which opens the main screen when no screen is open.
        Host.run("key 297");
    }

    private static void logIn(String username, String password) {
        Host.client().method_1507(null);
        // Clicks the username field, then the password field, then the Log in button, at their
        // positions on the 400x240 screen.
        Host.run("key 297", "click 150 80", "type " + username, "click 150 120", "type " + password, "click 150 145");
        Host.tickUntil(SpotifyInstance::isLoggedIn);
        // The login finishes on SpotifyInstance's thread, so this waits up to a second for the
        // player listener to be registered, which also sets SpotifyStandIn.listener.
        verify(player(), timeout(1000)).addEventsListener(any(SpotifyEventHandler.class));
        Host.run("tick");
    }

    private static void playing(int time) {
        // 65000 ms into the 200000 ms track, shown as 1:05 of 3:20, or as -2:15 remaining.
        when(player().time()).thenReturn(time);
        when(player().currentMetadata()).thenReturn(track(1));
    }

    @Test
    void logInWithTheFormThenLogOutThenLogInWithStoredCredentials() throws Exception {
        SpotifyInstance.queueLogout();
        Host.tickUntil(() -> !SpotifyInstance.isLoggedIn());
        logIn("alice", "secret");
        verify(builder()).userPass("alice", "secret");
        verify(SESSION, atLeastOnce()).addCloseListener(any(SpotifyEventHandler.class));
        String signedIn = Host.run("render");
        assertTrue(signedIn.contains("button \"Log out\"") && !signedIn.contains("Username"), signedIn);

        var player = player();
        // Forgets earlier calls so that the close check below counts only this logout.
        clearInvocations(SESSION);
        // Clicks the Log out button in the top bar.
        Host.run("click 360 5");
        Host.tickUntil(() -> !SpotifyInstance.isLoggedIn());
        verify(player).close();
        verify(SESSION, timeout(1000)).close();
        assertTrue(Host.run("tick", "render").contains("text \"Username\""));

        // Both fields empty: the stored credentials
        Host.run("click 150 145");
        Host.tickUntil(SpotifyInstance::isLoggedIn);
        verify(builder()).stored();

        // A refused login over a live one leaves the user logged out, with the form
        refused = true;
        try {
            // Queued straight onto SpotifyInstance while still logged in; the builder mock throws
            // while refused is set.
            SpotifyInstance.queueInit("alice", "wrong".toCharArray());
            Host.tickUntil("toast LOGIN_FAILED");
            assertFalse(SpotifyInstance.isLoggedIn());
            assertTrue(Host.run("tick", "render").contains("text \"Username\""));
        } finally {
            // Reset even when the test fails, so later logins succeed.
            refused = false;
        }
    }

    @Test
    void theTransportButtonsReachThePlayerAndShowItsState() {
        paused = false;
        // While playing, the pause icon is drawn at 193,218; while paused, the play icon is drawn
        // there.
        assertTrue(Host.run("render").contains("quad spoticraft:textures/gui/pause.png at 193,218"));
        paused = true;
        assertTrue(Host.run("render").contains("quad spoticraft:textures/gui/play.png at 193,218"));

        // Clicks play/pause at x 200, previous at 118 and next at 281. The ticks let the queued
        // actions run, and the checks below allow up to two seconds for the calls to reach the
        // player.
        Host.run("click 200 225", "click 118 225", "click 281 225", "tick 4");
        verify(player(), timeout(2000)).playPause();
        verify(player(), timeout(2000)).previous();
        verify(player(), timeout(2000)).next();
    }

    @Test
    void nowPlayingShowsTheTrackTheTimesAndTheProgress() {
        playing(65_000);
        String frame = Host.run("render");
        assertTrue(frame.contains("texture spoticraft:textures/gui/music_default2.png at 117,21 size 165x165"), frame);
        assertTrue(frame.contains("texture minecraft:textures/gui/icons.png at 108,206 size 59x5"), frame);
        assertTrue(frame.contains("text \"Title: Song\"") && frame.contains("text \"1:05\"") && frame.contains("text \"3:20\""), frame);
        // A click on the marquee shows its next line
        assertTrue(Host.run("click 200 198", "render").contains("text \"Artist: Band\""));
    }

    @Test
    void clickingTheTimeShowsTheTimeRemainingAndSavesTheChoice() throws Exception {
        playing(65_000);
        var config = Path.of("config/spoticraft/spoticraft.toml");
        // Each click on the time at 300,208 toggles the mode and writes the config file at once.
        assertTrue(Host.run("click 300 208", "render").contains("text \"-2:15\""));
        assertTrue(Files.readString(config).contains("showTimeRemaining = true"));
        assertTrue(Host.run("click 300 208", "render").contains("text \"3:20\""));
        assertTrue(Files.readString(config).contains("showTimeRemaining = false"));
    }

    @Test
    void theAlbumArtIsDownloadedAndShownAndBadBytesAreReported() throws Exception {
        // A valid 2x2 PNG for the first download.
        var image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image);
        // Held in an array so the handler serves whatever the test puts in later.
        var served = new byte[][] { image.toByteArray() };
        // Port 0 lets the system pick a free port, which is read back below.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, served[0].length);
            exchange.getResponseBody().write(served[0]);
            exchange.close();
        });
        server.start();
        try {
            // Points image downloads at the local server; {file_id} stays in the template for the
            // client to fill in.
            when(SESSION.getUserAttribute(eq("image-url"), anyString()))
                    .thenReturn("http://127.0.0.1:" + server.getAddress().getPort() + "/{file_id}");
            when(player().currentPlayable()).thenReturn(TrackId.fromUri("spotify:track:4uLU6hMCjMI75M1A2tKUQC"));
            when(player().currentMetadata()).thenReturn(track(7));
            // Called directly on the captured listener, as librespot would call it.
            listener.onMetadataAvailable(player(), track(7));
            Host.tickUntil(() -> SpotifyInstance.getCurrentAlbumArt() != Identifiers.MUSIC_DEFAULT);
            // The texture name is the file id in hex: twenty bytes of 7 give "07" twenty times.
            assertTrue(Host.run("render").contains("texture spoticraft:art/" + "07".repeat(20) + " at 117,21 size 165x165"));

            // Unreadable bytes make decoding throw, and the failure must surface as a toast.
            served[0] = "no image".getBytes();
            assertTrue(Host.during(() -> listener.onMetadataAvailable(player(), track(2)))
                    .contains("toast ALBUM_IMAGE_DOWNLOAD_FAILED: Could not download the album art"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void aPastedLinkIsResolvedAndPlayedWithShuffle() throws Exception {
        // The resolver answers with the URI it is asked for
        when(MERCURY.sendSync(any(JsonMercuryRequest.class))).thenAnswer(call -> {
            // Pulls the private request and its header out of the Mercury request to learn which
            // URI was asked for.
            var request = field(call.getArgument(0), "request");
            var uri = new JsonObject();
            // Stripping the resolver prefix echoes the requested URI back, for example
            // spotify:track:6rqhFgbbKwnb9MLmUQDhG6.
            uri.addProperty("uri", ((Mercury.Header) field(request, "header")).getUri().replace("hm://context-resolve/v1/", ""));
            return new ResolvedContextWrapper(uri);
        });
        // Opens the link screen, types a web link into its field and presses play; the link
        // reaches the player as a spotify:track URI.
        Host.run("click 385 35", "click 30 145", "type https://open.spotify.com/track/6rqhFgbbKwnb9MLmUQDhG6", "click 30 170");
        Host.tickUntil(() -> Host.screen() instanceof MainScreen);
        verify(player()).load("spotify:track:6rqhFgbbKwnb9MLmUQDhG6", true, true);

        clearInvocations(MERCURY);
        // Input of spaces only stays on the link screen and never reaches the resolver.
        Host.run("click 385 35", "click 30 145", "type    ", "click 30 170", "tick 3");
        assertInstanceOf(EnterURIScreen.class, Host.screen());
        verifyNoInteractions(MERCURY);

        when(MERCURY.sendSync(any(JsonMercuryRequest.class))).thenThrow(new IOException("offline"));
        // Goes back to the main screen first, so the link screen is opened afresh.
        Host.run("click 5 5", "click 385 35", "click 30 145", "type spotify:album:0");
        assertTrue(Host.run("click 30 170").contains("toast PLAY_SONG_FAILED: Could not play the song"));
    }

    @Test
    void theVolumeSliderSetsThePlayerVolumeAndFollowsIt() {
        Host.run("click 330 5");
        assertInstanceOf(SettingsScreen.class, Host.screen());
        clearInvocations(player());
        // The slider, at full volume, runs from x 45 to 355: the middle is half volume
        assertTrue(Host.run("click 200 65", "render").contains("button \"Volume: 50%\""));
        verify(player()).setVolume(32768);
        verify(player()).setVolume(DEVICE_VOLUME);

        // A quarter volume from the player moves the slider to 25% and sets 16384.
        listener.onVolumeChanged(player(), 0.25f);
        assertTrue(Host.run("tick", "render").contains("button \"Volume: 25%\""));
        verify(player()).setVolume(16384);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Looks only at the runtime class's own fields, not inherited ones.
        var field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
