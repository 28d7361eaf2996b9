/*
 * Holds one librespot Session and one Player as static state, and runs login, track loading,
 * skipping, play/pause and logout on a single background thread. Public queue methods wrap the
 * private actions and append them to runQueue. tick must be called repeatedly, and each call
 * submits at most one queued task while none is marked running. Query helpers such as
 * getCurrentTime and getCurrentAlbumArt read the current player directly and fall back to zero,
 * empty or a default texture when nothing is active. Failures are reported through
 * SpotifyExceptionEvent instead of being thrown.
 */
package talsario.spoticraft.spotify;

import com.spotify.metadata.Metadata;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import talsario.spoticraft.config.SpotifyConfig;
import talsario.spoticraft.constants.Identifiers;
import talsario.spoticraft.events.SpotifyExceptionEvent;
import talsario.spoticraft.events.handlers.SpotifyEventHandler;
import talsario.spoticraft.utils.AccessorHelpers;

import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

import xyz.gianlu.librespot.audio.MetadataWrapper;
import xyz.gianlu.librespot.common.Utils;
import xyz.gianlu.librespot.core.Session;
import xyz.gianlu.librespot.mercury.MercuryClient;
import xyz.gianlu.librespot.metadata.ImageId;
import xyz.gianlu.librespot.metadata.PlayableId;
import xyz.gianlu.librespot.player.Player;

import static talsario.spoticraft.Spoticraft.MOD_ID;

public final class SpotifyInstance {
    /**
     * One handler is registered as the reconnection, close and player-events listener on each
     * session and player that init creates.
     */
    private static final SpotifyEventHandler EVENT_HANDLER = new SpotifyEventHandler();

    /**
     * A single worker thread, so queued tasks never run at the same time and keep their queue
     * order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the wrapped tasks built by addToQueue; tick removes them one per call.
     */
    private static final LinkedList<Runnable> runQueue = new LinkedList<>();
    /**
     * Set and cleared by the wrapper in addToQueue on the worker thread; tick checks it so the
     * next task is held back while one runs.
     */
    private static boolean isTaskRunning = false;
    /**
     * Caches the texture manager. The reference itself is stored as a marker when the lookup
     * returned null; see getTextureManager.
     */
    private static final AtomicReference<Object> textureManager = new AtomicReference<>();

    /**
     * Written only by init and logout.
     */
    private static final AtomicReference<Session> SPOTIFY_SESSION = new AtomicReference<>();
    private static final AtomicReference<Player> SPOTIFY_PLAYER = new AtomicReference<>();

    /**
     * Reset to false whenever a track is requested, and set to true
     * once the player has loaded the requested track.
     */
    public static final AtomicReference<Boolean> playRequestSuccessful = new AtomicReference<>(false);

    // ------------ Spotify Utils ------------ \\

    public static boolean isLoggedIn() {
        // Both references must be non-null. init sets the session before the player, and both init
        // and logout clear the player first, so a half-built pair reads as logged out.
        return SPOTIFY_PLAYER.get() != null && SPOTIFY_SESSION.get() != null;
    }

    public static boolean isActive() {
        // Read once, as a queued logout may clear the reference between two reads.
        Player player = SPOTIFY_PLAYER.get();
        return isLoggedIn() && player != null && player.isActive();
    }

    public static boolean isPlaying() {
        // A missing paused state counts as paused, so an unknown state reports not playing.
        return isActive() && !AccessorHelpers.getStateIsPaused(SPOTIFY_PLAYER.get()).orElse(true);
    }

    public static int getCurrentVolume() {
        // Falls back to 0 when the helper cannot read the volume from the player state.
        return AccessorHelpers.getStateVolume(SPOTIFY_PLAYER.get()).orElse(0);
    }

    public static void setCombinedVolume(int value) {
        // Needs a current player and throws NullPointerException without one; the value is passed
        // on with no range check here.
        SPOTIFY_PLAYER.get().setVolume(value);
    }

    public static void updateServerVolume() {
        // Pushes the device-info volume back into the player, using 0 when it cannot be read; like
        // setCombinedVolume, this needs a player.
        SPOTIFY_PLAYER.get().setVolume(AccessorHelpers.getDeviceInfoVolume(SPOTIFY_PLAYER.get()).orElse(0));
    }

    public static long getCurrentTime() {
        Player player = SPOTIFY_PLAYER.get();
        // Returns 0 when nothing is active instead of asking the player.
        if (!isActive() || player == null) {
            return 0L;
        }

        return player.time();
    }

    public static int getCurrentDuration() {
        // Duration is 0 when nothing is active or no metadata is loaded.
        return getCurrentMetadata().map(MetadataWrapper::duration).orElse(0);
    }

    public static Optional<MetadataWrapper> getCurrentMetadata() {
        Player player = SPOTIFY_PLAYER.get();
        if (!isActive() || player == null) {
            return Optional.empty();
        }

        // The player may return null metadata, which becomes an empty Optional.
        return Optional.ofNullable(player.currentMetadata());
    }

    public static Optional<ImageId> getImageFromGroup(Metadata.ImageGroup group) {
        if (group == null || group.getImageCount() < 1) {
            return Optional.empty();
        }

        List<Metadata.Image> imageList = group.getImageList();

        // Keeps the image with the largest size enum number. Because of <=, a later image of equal
        // size wins: sizes [1, 3, 3] pick the third entry.
        Metadata.Image largest = imageList.get(0);
        for (Metadata.Image image : imageList) {
            if (largest.getSize().getNumber() <= image.getSize().getNumber()) {
                largest = image;
            }
        }

        // The file id bytes become hex to build the ImageId used for download URLs and texture
        // identifiers.
        return Optional.of(ImageId.fromHex(Utils.bytesToHex(largest.getFileId())));
    }

    public static Optional<ImageId> getImageFromPlayer() {
        if (SPOTIFY_PLAYER.get() != null) {
            PlayableId playableId = SPOTIFY_PLAYER.get().currentPlayable();

            if (playableId != null) {
                Map<String, String> map = AccessorHelpers.metadataFor(SPOTIFY_PLAYER.get(), playableId).orElse(null);

                if (map != null) {
                    // Walks the size keys from the last entry toward the first and returns the
                    // first one present in the map, so later keys in IMAGE_SIZES_URLS are
                    // preferred.
                    for (int i = ImageId.IMAGE_SIZES_URLS.length - 1; i >= 0; i--) {
                        String key = ImageId.IMAGE_SIZES_URLS[i];

                        if (map.containsKey(key)) {
                            return Optional.of(ImageId.fromUri(map.get(key)));
                        }
                    }
                }
            }
        }

        // The result is empty when there is no player, no current playable, no metadata map, or
        // none of the size keys.
        return Optional.empty();
    }

    public static Optional<ImageId> getImageId(MetadataWrapper metadataWrapper) {
        if (metadataWrapper == null) return Optional.empty();

        var group = metadataWrapper.getCoverImage();

        // The player fallback is used only when the wrapper has no cover group. A present but
        // empty group returns empty without trying the player.
        if (group != null) {
            return getImageFromGroup(group);
        }

        return getImageFromPlayer();
    }

    public static void getImageBytes(ImageId image, Consumer<byte[]> bytesConsumer) {
        try {
            // The session's image-url attribute can override the template; {file_id} is replaced
            // by the image's hex id.
            String url = SPOTIFY_SESSION.get().getUserAttribute("image-url", "https://i.scdn.co/image/{file_id}").replace("{file_id}", image.hexId());

            // This blocking call runs on the caller's thread. Without a session, the exception it
            // raises is reported below like any other failure.
            Response resp = SPOTIFY_SESSION.get().client().newCall(new Request.Builder().url(url).build()).execute();

            ResponseBody body;
            // The consumer is called only for a 200 response with a body; any other status passes
            // nothing to it.
            if (resp.code() == 200 && (body = resp.body()) != null) {
                bytesConsumer.accept(body.bytes());
            }
            resp.close();
        } catch (Exception exception) {
            // Network and parsing failures are reported as ALBUM_IMAGE_DOWNLOAD_FAILED instead of
            // propagating.
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.ALBUM_IMAGE_DOWNLOAD_FAILED, exception));
        }
    }

    public static class_2960 getCurrentAlbumArt() {
        Player player = SPOTIFY_PLAYER.get();
        // Without an active track, its metadata and its playable, the default art is returned.
        if (!isActive() || player == null || player.currentMetadata() == null ||  player.currentPlayable() == null) {
            return Identifiers.MUSIC_DEFAULT;
        }

        // Get the image ID, but if it fails, return default.
        Optional<ImageId> imageId = getImageId(player.currentMetadata());
        if (imageId.isEmpty()) {
            return Identifiers.MUSIC_DEFAULT;
        }

        // Get the album art ID
        class_2960 identifier = getIdentifier(imageId.get());

        // If the texture is not available yet, return a default.
        if (!AccessorHelpers.isTextureAvailable(getTextureManager(), identifier)) {
            return Identifiers.MUSIC_DEFAULT;
        }

        return identifier;
    }

    @Nullable
    public static MercuryClient getMercury() {
        // Null when not logged in; ParsedUri.of relies on this to skip resolving.
        return SPOTIFY_SESSION.get() == null ? null : SPOTIFY_SESSION.get().mercury();
    }

    public static class_2960 getIdentifier(ImageId imageId) {
        // Example: hex id "ABC123" maps to MOD_ID:art/abc123, and lowercasing gives one key per
        // image whatever case hexId uses.
        return new class_2960(MOD_ID, "art/" + imageId.hexId().toLowerCase());
    }

    public static void queueInit() {
        // With no credentials, init uses stored credentials.
        queueInit(null, null);
    }

    public static void queueInit(@Nullable String email, char[] password) {
        // Login runs later on the worker thread, once tick submits it.
        addToQueue(() -> init(email, password));
    }

    private static void init(@Nullable String email, char[] password) {
        try {
            // Closes and clears the old player before its session, then replaces both; a failed
            // login leaves the user logged out.
            if (SPOTIFY_PLAYER.get() != null) {
                SPOTIFY_PLAYER.get().close();
            }
            SPOTIFY_PLAYER.set(null);

            if (SPOTIFY_SESSION.get() != null) {
                SPOTIFY_SESSION.get().close();
            }
            SPOTIFY_SESSION.set(null);

            Session.Builder builder = SpotifyConfig.getSessionBuilder(MOD_ID);
            // Both values must be non-null; if either is missing, the builder falls back to stored
            // credentials.
            if (email != null && password != null) {
                builder.userPass(email, new String(password));
            } else {
                builder.stored();
            }

            SPOTIFY_SESSION.set(builder.create());
            // The player is built on the session that was just set, so the session must be
            // assigned first.
            SPOTIFY_PLAYER.set(new Player(SpotifyConfig.getPlayerConfiguration(), SPOTIFY_SESSION.get()));

            SPOTIFY_SESSION.get().addReconnectionListener(EVENT_HANDLER);
            SPOTIFY_SESSION.get().addCloseListener(EVENT_HANDLER);
            SPOTIFY_PLAYER.get().addEventsListener(EVENT_HANDLER);
        } catch (Exception exception) {
            // Reported as LOGIN_FAILED, so no exception leaves the worker thread.
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.LOGIN_FAILED, exception));
        }
    }

    public static void queuePlay(@Nullable ParsedUri parsedUri, boolean shuffle) {
        // Cleared on the calling thread before queueing, so the flag stays false from the request
        // until the worker finishes loading.
        playRequestSuccessful.set(false);
        addToQueue(() -> play(parsedUri, shuffle));
    }

    private static void play(@Nullable ParsedUri parsedUri, boolean shuffle) {
        try {
            // A null URI, which ParsedUri.of returns on failure, is ignored and leaves the flag
            // false.
            if (parsedUri != null) {
                // Blocks the worker thread until the player is ready, which also holds back later
                // queued tasks.
                SPOTIFY_PLAYER.get().waitReady();
                SPOTIFY_PLAYER.get().load(parsedUri.uri(), true, shuffle);
                playRequestSuccessful.set(true);
            }
        } catch (Exception exception) {
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.PLAY_SONG_FAILED, exception));
        }
    }

    public static void queuePlayPrevious() {
        addToQueue(SpotifyInstance::playPrevious);
    }

    private static void playPrevious() {
        try {
            // Without a player, the resulting exception is reported as PLAY_SONG_FAILED.
            SPOTIFY_PLAYER.get().previous();
        } catch (Exception exception) {
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.PLAY_SONG_FAILED, exception));
        }
    }

    public static void queuePlayNext() {
        addToQueue(SpotifyInstance::playNext);
    }

    private static void playNext() {
        try {
            SPOTIFY_PLAYER.get().next();
        } catch (Exception exception) {
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.PLAY_SONG_FAILED, exception));
        }
    }

    public static void queuePlayPause() {
        addToQueue(SpotifyInstance::playPause);
    }

    private static void playPause() {
        try {
            SPOTIFY_PLAYER.get().playPause();
        } catch (Exception exception) {
            // Play/pause failures are reported as GENERIC, not PLAY_SONG_FAILED.
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.GENERIC, exception));
        }
    }

    public static void queueLogout() {
        addToQueue(SpotifyInstance::logout);
    }

    private static void logout() {
        try {
            if (SPOTIFY_PLAYER.get() != null) {
                // The player is closed before the session, in the same order as init.
                SPOTIFY_PLAYER.get().close();
            }

            SPOTIFY_PLAYER.set(null);

            if (SPOTIFY_SESSION.get() != null) {
                SPOTIFY_SESSION.get().close();
            }

            SPOTIFY_SESSION.set(null);
        } catch (IOException exception) {
            // Only IOException is caught here; other exceptions reach the wrapper in addToQueue
            // and are reported as GENERIC there.
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.GENERIC, exception));
        }
    }

    private static void addToQueue(Runnable task) {
        addToQueue(task, null);
    }

    private static void addToQueue(Runnable task, @Nullable Runnable callback) {
        // The wrapper is queued, not run. Its running flag covers both the task and the callback
        // and is cleared even when either throws.
        runQueue.add(() -> {
            isTaskRunning = true;

            try {
                task.run();

                if (callback != null) {
                    callback.run();
                }
            } catch (Exception exception) {
                // Any exception escaping the task or callback is reported as GENERIC, so the
                // worker thread keeps serving later tasks.
                SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(ErrorCode.GENERIC, exception));
            } finally {
                isTaskRunning = false;
            }
        });
    }

    public static void tick() {
        // Nothing starts while a task is marked running or the queue is empty.
        if (isTaskRunning || runQueue.size() <= 0) return;
        // pop takes from the head of the list, giving first-in, first-out order.
        executor.submit(runQueue.pop());
    }

    public static class_1060 getTextureManager() {
        Object value = textureManager.get();
        if (value == null) {
            // Double-checked lookup: the lock is taken only while nothing is cached.
            synchronized (textureManager) {
                value = textureManager.get();
                if (value == null) {
                    class_1060 actualValue = class_310.method_1551().method_1531();
                    // If the client returns null, the AtomicReference itself is stored as a marker
                    // so later calls do not ask again.
                    value = (actualValue == null ? textureManager : actualValue);
                    textureManager.set(value);
                }
            }
        }
        // The marker is turned back into null for callers, so a null result is cached for good.
        return (class_1060) (value == textureManager ? null : value);
    }
}
