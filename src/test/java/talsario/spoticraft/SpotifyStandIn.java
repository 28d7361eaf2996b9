/*
 * Test double for Spotify: construction mocks turn every Session.Builder and Player the mod
 * creates into Mockito mocks, on the thread where the mod creates them. Builders return one shared
 * session, or throw while refused is set. Each player answers as active, records its events
 * listener, and reads its state from the static fields here at call time. install must run after
 * Host has started; player and builder return the most recent construction.
 */
package talsario.spoticraft;

import static org.mockito.Mockito.*;

import com.google.protobuf.ByteString;
import com.spotify.connectstate.Connect;
import com.spotify.metadata.Metadata;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import talsario.spoticraft.spotify.SpotifyInstance;

import okhttp3.OkHttpClient;

import org.mockito.MockedConstruction;

import xyz.gianlu.librespot.audio.MetadataWrapper;
import xyz.gianlu.librespot.core.Session;
import xyz.gianlu.librespot.mercury.MercuryClient;
import xyz.gianlu.librespot.player.Player;
import xyz.gianlu.librespot.player.StateWrapper;
import xyz.gianlu.librespot.player.state.DeviceStateHandler;

/**
 * Stands in for Spotify's service, which cannot be reached here: librespot's Session.Builder and
 * Player are constructed as Mockito mocks, so that the project's own login builds them and
 * registers its listeners. The player's private state, read by AccessorHelpers, answers the
 * pause state, the volume and the device volume set here.
 */
final class SpotifyStandIn {
    static final Session SESSION = mock(Session.class);
    static final MercuryClient MERCURY = mock(MercuryClient.class);
    /**
     * The volume the stubbed device reports, distinct from the player's own volume.
     */
    static final int DEVICE_VOLUME = 12345;
    /**
     * Volatile because the mocks read these fields from the Spotify thread while tests write them.
     */
    static volatile boolean paused = true;
    /** Whether logins are refused */
    static volatile boolean refused;
    static volatile int volume = 65536;
    static volatile Player.EventsListener listener;
    private static final DeviceStateHandler DEVICE = mock(DeviceStateHandler.class);
    /**
     * Answers by method name at each call, so a change to paused or volume takes effect on the
     * next read; other methods fall back to Mockito defaults.
     */
    private static final StateWrapper STATE = mock(StateWrapper.class, invocation ->
            switch (invocation.getMethod().getName()) {
                case "isPaused" -> paused;
                case "getVolume" -> volume;
                case "device" -> DEVICE;
                default -> RETURNS_DEFAULTS.answer(invocation);
            });
    private static MockedConstruction<Session.Builder> builders;
    private static MockedConstruction<Player> players;

    static {
        when(SESSION.mercury()).thenReturn(MERCURY);
        // A real HTTP client, so image downloads reach the test's local server.
        when(SESSION.client()).thenReturn(new OkHttpClient());
        set(DEVICE, DeviceStateHandler.class, "deviceInfo", Connect.DeviceInfo.newBuilder().setVolume(DEVICE_VOLUME));
    }

    static synchronized void install() {
        // Runs only once; later calls keep the first construction mocks.
        if (players != null) return;
        // The host starts, and its stored-credentials login fails, before Spotify is stood in
        Host.client();
        // Construction mocks hold only on the thread that makes them: the login runs on
        // SpotifyInstance's own thread.
        builders = onSpotifyThread(() -> mockConstruction(Session.Builder.class, withSettings().defaultAnswer(RETURNS_SELF),
                (builder, context) -> when(builder.create()).thenAnswer(call -> {
                    // Checked when create is called, so a refusal can be switched on after the
                    // builder is made.
                    if (refused) throw new IOException("Bad credentials");
                    return SESSION;
                })));
        players = onSpotifyThread(() -> mockConstruction(Player.class, (player, context) -> {
            when(player.isActive()).thenReturn(true);
            // Keeps the last listener added, so tests can raise player events by hand.
            doAnswer(call -> listener = call.getArgument(0)).when(player).addEventsListener(any());
            set(player, Player.class, "state", STATE);
        }));
    }

    static Player player() {
        // Returns the most recent player, and throws while none has been constructed.
        return last(players.constructed());
    }

    static Session.Builder builder() {
        return last(builders.constructed());
    }

    /** A 200 s track of Band's Record, its cover one image with this file id */
    static MetadataWrapper track(int fileId) {
        // Twenty bytes all equal to fileId: track(7) yields an id of twenty 7s.
        byte[] id = new byte[20];
        Arrays.fill(id, (byte) fileId);
        var cover = Metadata.ImageGroup.newBuilder().addImage(Metadata.Image.newBuilder()
                .setFileId(ByteString.copyFrom(id)).setSize(Metadata.Image.Size.DEFAULT));
        // A 200000 ms track, shown as 3:20.
        return new MetadataWrapper(Metadata.Track.newBuilder().setName("Song").setDuration(200_000)
                .addArtist(Metadata.Artist.newBuilder().setName("Band"))
                .setAlbum(Metadata.Album.newBuilder().setName("Record").setCoverGroup(cover))
                .build(), null, null);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void set(Object target, Class<?> owner, String name, Object value) {
        try {
            var field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static <T> T onSpotifyThread(Callable<T> task) {
        try {
            // Submits to SpotifyInstance's private executor and blocks for the result, so the mock
            // exists before install returns.
            var executor = SpotifyInstance.class.getDeclaredField("executor");
            executor.setAccessible(true);
            return ((ExecutorService) executor.get(null)).submit(task).get();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
