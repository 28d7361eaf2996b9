/*
 * Three playback states: stopped, playing or paused.
 */
package talsario.spoticraft.events.handlers;

public enum PlaybackStatus {
    STOPPED,
    PLAYING,
    PAUSED,
}
