/*
 * Reaches into game widget internals through mixin accessor interfaces and into librespot Player
 * internals through reflection. The game-side helpers cast an object to an accessor interface and
 * forward one call. The player-side helpers start from getState, which reads the Player's private
 * state field. getDeviceInfo then reads a field of the wrapper's device handler, and the volume,
 * pause and metadata helpers call private methods on the wrapper. Reflective handles are cached in
 * static fields, and lookup or access failures are swallowed and reported as null or an empty
 * Optional.
 */
package talsario.spoticraft.utils;

import com.spotify.connectstate.Connect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import talsario.spoticraft.mixin.accessors.DrawableHelperAccessor;
import talsario.spoticraft.mixin.accessors.ScreenAccessor;
import talsario.spoticraft.mixin.accessors.SliderWidgetAccessor;
import talsario.spoticraft.mixin.accessors.TextFieldWidgetAccessor;
import talsario.spoticraft.mixin.accessors.TextureManagerAccessor;

import net.minecraft.class_1060;
import net.minecraft.class_1159;
import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import xyz.gianlu.librespot.metadata.PlayableId;
import xyz.gianlu.librespot.player.Player;
import xyz.gianlu.librespot.player.StateWrapper;
import xyz.gianlu.librespot.player.state.DeviceStateHandler;

public final class AccessorHelpers {

    /**
     * Cached reflective handles stay null until the first successful lookup. A failed lookup
     * leaves the handle null, so the next call tries the lookup again.
     */
    private static Field stateWrapperField = null;
    private static Field deviceInfoField = null;
    private static Field deviceInfoVolumeField = null;
    private static Method metadataForMethod = null;
    private static Method isPausedMethod = null;
    private static Method getVolumeMethod = null;

    /**
     * This works only if the screen's runtime class carries the ScreenAccessor mixin; otherwise
     * the cast throws ClassCastException. The same holds for each accessor cast below.
     */
    public static List<class_364> getChildren(class_437 screen) {
        var accessor = (ScreenAccessor) screen;
        return accessor.getChildren();
    }

    public static int getSelectionEnd(class_342 textFieldWidget) {
        var accessor = (TextFieldWidgetAccessor) textFieldWidget;
        return accessor.getSelectionEnd();
    }

    /**
     * Reads the volume from the device info builder rather than from the state wrapper. The result
     * is empty when either the Player's state or the device info cannot be reached.
     */
    public static Optional<Integer> getDeviceInfoVolume(Player player) {
        var deviceInfo = getDeviceInfo(player);
        if (deviceInfo == null) return Optional.empty();
        return Optional.of(deviceInfo.getVolume());
    }

    /**
     * Writes the builder's volume_ field directly by reflection instead of calling a setter on it.
     * Both getState and getDeviceInfo must succeed, and every failure returns silently, so the
     * caller gets no signal that the volume was left unchanged.
     */
    public static void setDeviceInfoVolume(Player player, int volume) {
        var wrapper = getState(player);
        if (wrapper == null) return;
        var deviceInfo = getDeviceInfo(player);
        if (deviceInfo == null) return;
        if (deviceInfoVolumeField == null) {
            try {
                deviceInfoVolumeField = Connect.DeviceInfo.Builder.class.getDeclaredField("volume_");
                deviceInfoVolumeField.setAccessible(true);
            } catch (Exception ignored) {
                return;
            }
        }
        try {
            // Holds the device handler's monitor while writing, which is the same object
            // getDeviceInfo locks on while reading.
            synchronized (wrapper.device()) {
                deviceInfoVolumeField.set(deviceInfo, volume);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Field.get returns the builder object held by the wrapper's device handler itself. Writes
     * made to it through setDeviceInfoVolume therefore land in that handler's state.
     */
    @Nullable
    public static Connect.DeviceInfo.Builder getDeviceInfo(Player player) {
        var wrapper = getState(player);
        if (wrapper == null) return null;
        if (deviceInfoField == null) {
            try {
                deviceInfoField = DeviceStateHandler.class.getDeclaredField("deviceInfo");
                deviceInfoField.setAccessible(true);
            } catch (Exception ignored) {
                return null;
            }
        }
        try {
            synchronized (wrapper.device()) {
                return (Connect.DeviceInfo.Builder) deviceInfoField.get(wrapper.device());
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Every player-side helper depends on this method. It returns null if the private state field
     * cannot be found or read.
     */
    @Nullable
    public static StateWrapper getState(Player player) {
        if (stateWrapperField == null) {
            try {
                stateWrapperField = Player.class.getDeclaredField("state");
                stateWrapperField.setAccessible(true);
            } catch (Exception ignored) {
                return null;
            }
        }
        try {
            return (StateWrapper) stateWrapperField.get(player);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Calls the wrapper's getVolume reflectively and unboxes the result to int. A non-Integer
     * return value or an invocation error is caught, and the method then returns empty.
     */
    @NotNull
    public static Optional<Integer> getStateVolume(Player player) {
        var stateWrapper = getState(player);
        if (stateWrapper == null) return Optional.empty();
        if (getVolumeMethod == null) {
            try {
                getVolumeMethod = StateWrapper.class.getDeclaredMethod("getVolume");
                getVolumeMethod.setAccessible(true);
            } catch (Exception ignored) {
                return Optional.empty();
            }
        }
        try {
            return Optional.of((int) getVolumeMethod.invoke(stateWrapper));
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    /**
     * Follows the same lookup, cache and invoke steps as getStateVolume, but unboxes the result to
     * boolean.
     */
    @NotNull
    public static Optional<Boolean> getStateIsPaused(Player player) {
        var stateWrapper = getState(player);
        if (stateWrapper == null) return Optional.empty();
        if (isPausedMethod == null) {
            try {
                isPausedMethod = StateWrapper.class.getDeclaredMethod("isPaused");
                isPausedMethod.setAccessible(true);
            } catch (Exception ignored) {
                return Optional.empty();
            }
        }
        try {
            return Optional.of((boolean) isPausedMethod.invoke(stateWrapper));
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    /**
     * Invokes the wrapper's metadataFor with the given id and passes its Optional result through
     * unchanged. A failed lookup or invocation yields an empty Optional.
     */
    @NotNull
    public static Optional<Map<String, String>> metadataFor(Player player, PlayableId playableId) {
        var stateWrapper = getState(player);
        if (stateWrapper == null) return Optional.empty();
        if (metadataForMethod == null) {
            try {
                metadataForMethod = StateWrapper.class.getDeclaredMethod("metadataFor", PlayableId.class);
                metadataForMethod.setAccessible(true);
            } catch (Exception ignored) {
                return Optional.empty();
            }
        }
        try {
            return (Optional<Map<String, String>>) metadataForMethod.invoke(stateWrapper, playableId);
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    /**
     * Returns true only when the identifier already has an entry in the texture manager's map.
     * Nothing is loaded or registered by this check.
     */
    public static boolean isTextureAvailable(class_1060 textureManager, class_2960 identifier) {
        var accessor = (TextureManagerAccessor) textureManager;
        return accessor.getTextures().containsKey(identifier);
    }

    /**
     * Forwards to a static accessor method. Coordinates are given as ranges (x0, x1, then y0, y1)
     * rather than as x and y pairs, and u and v are ranges as well.
     */
    public static void drawTexturedQuad(class_1159 matrices, int x0, int x1, int y0, int y1, int z, float u0, float u1, float v0, float v1) {
        DrawableHelperAccessor.drawTexturedQuad(matrices, x0, x1, y0, y1, z, u0, u1, v0, v1);
    }

    /**
     * Sets the value through the slider's own setter via the accessor's invoker, rather than
     * writing a field directly.
     */
    public static void setVolume(class_357 sliderWidget, float volume) {
        var accessor = (SliderWidgetAccessor) sliderWidget;
        accessor.invokeSetValue(volume);
    }
}
