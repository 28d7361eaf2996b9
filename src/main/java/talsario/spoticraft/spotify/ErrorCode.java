/*
 * Each failure kind carries a fixed user-facing message; the tests see it printed after the
 * constant's name, as in "LOGIN_FAILED: Could not log in to Spotify".
 */
package talsario.spoticraft.spotify;

/**
 * What failed, with the message shown to the user under the fault's name.
 */
public enum ErrorCode {
    GENERIC("Something went wrong with Spotify"),
    LOGIN_FAILED("Could not log in to Spotify"),
    PLAY_SONG_FAILED("Could not play the song"),
    ALBUM_IMAGE_DOWNLOAD_FAILED("Could not download the album art");

    private final String errorMessage;

    ErrorCode(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
