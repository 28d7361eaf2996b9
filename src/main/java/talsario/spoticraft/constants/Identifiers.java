package talsario.spoticraft.constants;

import net.minecraft.class_2960;

import static talsario.spoticraft.Spoticraft.MOD_ID;

/**
 * Texture locations in the mod's own namespace, created once when the class loads.
 */
public final class Identifiers {

    public static final class_2960 BACK = registerTexture("gui", "back2");
    public static final class_2960 ADD = registerTexture("gui", "add2");
    public static final class_2960 PLAY = registerTexture("gui", "play");
    public static final class_2960 PAUSE = registerTexture("gui", "pause");
    public static final class_2960 MUSIC_DEFAULT = registerTexture("gui", "music_default2");
    public static final class_2960 SETTINGS = registerTexture("gui", "settings");
    public static final class_2960 INFO = registerTexture("gui", "info");
    public static final class_2960 NEXT = registerTexture("gui", "next");
    public static final class_2960 PREVIOUS = registerTexture("gui", "previous");

    /**
     * Pairs MOD_ID with a path. For example, ("gui", "play") gives textures/gui/play.png, so names
     * like "back2" must match the file names exactly.
     */
    private static class_2960 registerTexture(String type, String name) {
        return new class_2960(MOD_ID, String.format("textures/%s/%s.png", type, name));
    }
}
