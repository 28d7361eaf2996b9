/*
 * Turns a user-supplied reference into a resolved URI by asking the current session's Mercury
 * client to resolve its context. Failures are reported through SpotifyExceptionEvent and yield
 * null.
 */
package talsario.spoticraft.spotify;

import java.net.URL;

import talsario.spoticraft.events.SpotifyExceptionEvent;

import xyz.gianlu.librespot.mercury.MercuryClient;
import xyz.gianlu.librespot.mercury.MercuryRequests;

public record ParsedUri(String uri) {

    public static ParsedUri of(String reference) {
        try {
            String uri;
            if (reference.startsWith("http")) {
                // Example: a web link whose path is /track/abc becomes "spotify:track:abc", since
                // each slash in the path turns into a colon. The host and query string are dropped
                // because only the path is used.
                uri = "spotify" + new URL(reference).getPath().replace("/", ":");
            } else uri = reference;

            // Get the Mercury client
            MercuryClient client = SpotifyInstance.getMercury();

            // If we can't load the client, return null.
            if (client == null) return null;

            // Otherwise, use the client to resolve the track context.
            return new ParsedUri(client.sendSync(MercuryRequests.resolveContext(uri)).uri());
        } catch (Exception exception) {
            // Any failure, including a malformed URL, a null reference or a resolve error, is
            // reported as PLAY_SONG_FAILED with the original reference in the message.
            SpotifyExceptionEvent.EVENT.invoker().onError(new SpotifyException(
                    ErrorCode.PLAY_SONG_FAILED, new Exception("Failed to load: `" + reference + "`", exception)
            ));
            return null;
        }
    }

}
