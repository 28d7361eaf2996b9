/*
 * Bridges librespot callbacks, which arrive off the game thread, to the client. For new metadata
 * it looks up the cover image id, fetches the bytes, decodes them into an image and registers that
 * image as a texture under an identifier made from the id. A volume change is handed to the
 * settings screen when that screen is open. Work that touches game state is queued with execute,
 * so it runs on the client thread.
 */
package talsario.spoticraft.events.handlers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import talsario.spoticraft.guis.screens.SettingsScreen;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

import xyz.gianlu.librespot.audio.MetadataWrapper;
import xyz.gianlu.librespot.core.Session;
import xyz.gianlu.librespot.metadata.PlayableId;
import xyz.gianlu.librespot.player.Player;

/**
 * Listens to the session and the player. New track metadata loads the album art as a texture, and
 * a volume change moves an open volume slider; both land on the client thread.
 */
public class SpotifyEventHandler implements Session.ReconnectionListener, Session.CloseListener, Player.EventsListener {

    /**
     * Bytes that are no image throw here, and getImageBytes reports them as
     * ALBUM_IMAGE_DOWNLOAD_FAILED.
     */
    @Override
    public void onMetadataAvailable(@NotNull Player player, @NotNull MetadataWrapper metadata) {
        // When there is no image id, nothing is fetched; otherwise the callback receives the
        // downloaded bytes.
        SpotifyInstance.getImageId(metadata).ifPresent(imageId -> SpotifyInstance.getImageBytes(imageId, bytes -> {
            class_1011 image;
            try {
                // Decoding happens on the thread that delivered the bytes; only the texture
                // registration is queued for the client.
                image = class_1011.method_4309(new ByteArrayInputStream(bytes));
            } catch (IOException exception) {
                // The callback cannot throw a checked exception, so the failure is wrapped in an
                // unchecked one.
                throw new UncheckedIOException(exception);
            }
            // The identifier is derived from the image id, so the same cover always lands under
            // the same identifier.
            class_310.method_1551().execute(() -> SpotifyInstance.getTextureManager()
                    .method_4616(SpotifyInstance.getIdentifier(imageId), new class_1043(image)));
        }));
    }

    @Override
    public void onVolumeChanged(@NotNull Player player, float volume) {
        var client = class_310.method_1551();
        client.execute(() -> {
            // The open screen is read inside the task, when it runs, so the slider moves only if
            // the settings screen is still open then. The volume is a fraction, for example 0.25
            // for a quarter.
            if (client.field_1755 instanceof SettingsScreen settingsScreen) settingsScreen.updateVolumeSlider(volume);
        });
    }

    @Override
    public void onConnectionDropped() {
    }

    @Override
    public void onConnectionEstablished() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onContextChanged(@NotNull Player player, @NotNull String newUri) {
    }

    @Override
    public void onTrackChanged(@NotNull Player player, @NotNull PlayableId id, MetadataWrapper metadata, boolean userInitiated) {
    }

    @Override
    public void onPlaybackEnded(@NotNull Player player) {
    }

    @Override
    public void onPlaybackPaused(@NotNull Player player, long trackTime) {
    }

    @Override
    public void onPlaybackResumed(@NotNull Player player, long trackTime) {
    }

    @Override
    public void onPlaybackFailed(@NotNull Player player, @NotNull Exception exception) {
    }

    @Override
    public void onTrackSeeked(@NotNull Player player, long trackTime) {
    }

    @Override
    public void onPlaybackHaltStateChanged(@NotNull Player player, boolean halted, long trackTime) {
    }

    @Override
    public void onInactiveSession(@NotNull Player player, boolean timeout) {
    }

    @Override
    public void onPanicState(@NotNull Player player) {
    }

    @Override
    public void onStartedLoading(@NotNull Player player) {
    }

    @Override
    public void onFinishedLoading(@NotNull Player player) {
    }
}
