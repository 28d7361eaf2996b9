/*
 * Shared text values for the mod's screens, built from key strings: the main login screen, the
 * settings screen and the URI prompt.
 */
package talsario.spoticraft.constants;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public final class TextConstants {

    public static final class_2561 MAIN_TITLE = new class_2588("gui.main.title");
    public static final class_2561 USERNAME = new class_2588("gui.main.username");
    public static final class_2561 PASSWORD = new class_2588("gui.main.password");
    public static final class_2561 SHOW = new class_2588("gui.main.show");
    public static final class_2561 HIDE = new class_2588("gui.main.hide");
    public static final class_2561 LOG_IN = new class_2588("gui.button.login");
    public static final class_2561 FACEBOOK_LOG_IN = new class_2588("gui.button.facebook_login");
    public static final class_2561 LOG_OUT = new class_2588("gui.button.logout");

    public static final class_2561 SETTINGS_TITLE = new class_2588("gui.settings.title");
    /**
     * This is not a constant because the volume is part of the text. Each call builds a new value
     * that holds the key and the given volume as its argument, so a changed volume needs a new
     * call.
     */
    public static class_2561 VOLUME(int volume) { return new class_2588("gui.settings.volume", volume); }

    public static final class_2561 URIPROMPT_TITLE = new class_2588("gui.uriprompt.title");
    public static final class_2561 URIPROMPT_1 = new class_2588("gui.uriprompt.prompt_1");
    public static final class_2561 URIPROMPT_2 = new class_2588("gui.uriprompt.prompt_2");
    public static final class_2561 URIPROMPT_3 = new class_2588("gui.uriprompt.prompt_3");
}
