/*
 * Fabric event for reporting a SpotifyException. Its invoker passes the exception to every
 * registered listener in registration order and returns nothing.
 */
package talsario.spoticraft.events;

import talsario.spoticraft.spotify.SpotifyException;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public interface SpotifyExceptionEvent {

    Event<SpotifyExceptionEvent> EVENT = EventFactory.createArrayBacked(SpotifyExceptionEvent.class,
            listeners -> exception -> {
                for (var listener : listeners)
                    listener.onError(exception);
            }
    );

    void onError(SpotifyException exception);
}
