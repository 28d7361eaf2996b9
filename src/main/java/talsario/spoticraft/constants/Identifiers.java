/*
 * Resource identifiers for the mod's GUI textures, each created once when the class loads.
 */
package talsario.spoticraft.constants;

import net.minecraft.class_2960;

import static talsario.spoticraft.Spoticraft.MOD_ID;

public final class Identifiers {

    public static final class_2960 BACK = textureIdentifier("gui", "back2");
    public static final class_2960 ADD = textureIdentifier("gui", "add2");
    public static final class_2960 PLAY = textureIdentifier("gui", "play");
    public static final class_2960 PAUSE = textureIdentifier("gui", "pause");
    public static final class_2960 MUSIC_DEFAULT = textureIdentifier("gui", "music_default2");
    public static final class_2960 SETTINGS = textureIdentifier("gui", "settings");
    public static final class_2960 INFO = textureIdentifier("gui", "info");
    public static final class_2960 NEXT = textureIdentifier("gui", "next");
    public static final class_2960 PREVIOUS = textureIdentifier("gui", "previous");

    /**
     * Puts the texture under the mod's namespace with a path built from type and name, so
     * textureIdentifier("gui", "play") gives the path textures/gui/play.png in namespace
     * spoticraft. The name is used as given, so back2 points at back2.png.
     */
    private static class_2960 textureIdentifier(String type, String name) {
        return new class_2960(MOD_ID, String.format("textures/%s/%s.png", type, name));
    }
}
