/*
 * Main player screen. Signed out, it shows username and password fields with a show/hide toggle
 * and a log-in button. Signed in, it shows album art, a progress bar, a rotating
 * title/artist/album marquee, elapsed and total or remaining time, and buttons for settings,
 * log-out, URI entry and play/pause/previous/next. Every action goes through SpotifyInstance queue
 * methods. The login state is captured at construction, and each tick compares it with the live
 * state, reopening a fresh MainScreen on change so the other widget set gets built.
 */
package talsario.spoticraft.guis.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import talsario.spoticraft.Spoticraft;
import talsario.spoticraft.config.SpotifyConfig;
import talsario.spoticraft.constants.Identifiers;
import talsario.spoticraft.constants.TextConstants;
import talsario.spoticraft.guis.elements.ImageButton;
import talsario.spoticraft.guis.elements.MaskedTextFieldWidget;
import talsario.spoticraft.guis.screens.abstracts.AbstractSpotifyScreen;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

import xyz.gianlu.librespot.audio.MetadataWrapper;

@Environment(EnvType.CLIENT)
public class MainScreen extends AbstractSpotifyScreen {
    private class_342 usernameField;
    private MaskedTextFieldWidget passwordField;
    private ImageButton hateButton, loveButton;
    /**
     * marqueeIndex selects title, artist or album (0 to 2); marqueeElapsedTicks counts render
     * calls up to 500 before the index advances.
     */
    private int marqueeIndex = 0, marqueeElapsedTicks = 0;

    public MainScreen(class_437 parent) {
        super(TextConstants.MAIN_TITLE, parent);
    }

    /**
     * Captured once per instance; method_25393 compares it with the live status to detect sign-in
     * or sign-out.
     */
    private final boolean oldLoginStatus = SpotifyInstance.isLoggedIn();

    protected void initSignedIn() {
        // The log-out button is its label width plus 10 wide and ends 1 unit from the right edge,
        // and the 20-wide settings icon ends exactly where it begins.
        int buttonWidth = field_22793.method_27525(TextConstants.LOG_OUT);
        method_37063(new ImageButton(field_22789 - buttonWidth - 31, 1, 20, 20, button -> {
            if (field_22787 != null) field_22787.method_1507(new SettingsScreen(this));
        }, class_4185.field_25035, Identifiers.SETTINGS));
        method_37063(new class_4185(field_22789 - buttonWidth - 11, 1, buttonWidth + 10, 20, TextConstants.LOG_OUT,
                button -> SpotifyInstance.queueLogout()));

        method_37063(new ImageButton(field_22789 - 21, 29, 20, 20, button -> {
            if (field_22787 != null) field_22787.method_1507(new EnterURIScreen(this));
        }, class_4185.field_25035, Identifiers.ADD));

        // The play/pause image is picked per frame from isPlaying, so it flips without
        // re-initialising. Previous and next sit at the two ends of the centered 183-wide band
        // that the progress bar uses.
        method_37063(new ImageButton((field_22789 - 20) / 2, field_22790 - 25, 20, 20, button -> {
            // Transport actions are ignored unless SpotifyInstance.isActive() is true.
            if (SpotifyInstance.isActive()) SpotifyInstance.queuePlayPause();
        }, class_4185.field_25035, () -> SpotifyInstance.isPlaying() ? Identifiers.PAUSE : Identifiers.PLAY));
        method_37063(new ImageButton((field_22789 - 183) / 2, field_22790 - 25, 20, 20, button -> {
            if (SpotifyInstance.isActive()) SpotifyInstance.queuePlayPrevious();
        }, class_4185.field_25035, Identifiers.PREVIOUS));
        method_37063(new ImageButton((field_22789 + 183) / 2 - 20, field_22790 - 25, 20, 20, button -> {
            if (SpotifyInstance.isActive()) SpotifyInstance.queuePlayNext();
        }, class_4185.field_25035, Identifiers.NEXT));
    }

    protected void initNotSignedIn() {
        // Each field is created only on the first call, and later init calls reuse the same widget
        // objects. Only the horizontal position is recomputed for the current width.
        if (usernameField == null) usernameField = new class_342(this.field_22793,
                (field_22789 - 200) / 2, 75, 200, 20, class_2585.field_24366);
        if (passwordField == null) passwordField = new MaskedTextFieldWidget(this.field_22793,
                (field_22789 - 200) / 2, 113, 200, 20, class_2585.field_24366);
        usernameField.field_22760 = passwordField.field_22760 = (field_22789 - 200) / 2;
        method_37063(usernameField);
        method_37063(passwordField);
        method_37063(new class_4185((field_22789 - 200) / 2, 138, 200, 20, TextConstants.LOG_IN, button -> {
            // The no-argument queueInit is used only when both fields are empty. Any other input
            // passes both values, so a username with an empty password still takes the
            // two-argument form.
            if (usernameField.method_1882().equals("") && passwordField.getPassword().length == 0)
                SpotifyInstance.queueInit();
            else SpotifyInstance.queueInit(usernameField.method_1882(), passwordField.getPassword());
        }));
    }

    @Override
    public void renderSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (field_22787 == null) return;
        matrices.method_22903();
        RenderSystem.setShaderTexture(0, SpotifyInstance.getCurrentAlbumArt());
        // The 165-square art is centered, then drawn 16 units higher than center.
        int artWidth = 165, artHeight = 165, artX = (field_22789 - artWidth) / 2, artY = (field_22790 - artHeight) / 2;
        class_332.method_25290(matrices, artX, artY - 16, 0, 0, artWidth, artHeight, artWidth, artHeight);
        RenderSystem.setShaderTexture(0, class_332.field_22737);
        // The bar background and then the fill are drawn 5 tall from class_332.field_22737 at
        // offsets 0,64 and 0,69. The fill width is elapsed divided by duration times 183, so 30000
        // of 120000 gives 45.
        method_25302(matrices, (field_22789 - 183) / 2, field_22790 - 34, 0, 64, 182, 5);
        if (SpotifyInstance.isActive()) {
            method_25302(matrices, (field_22789 - 183) / 2, field_22790 - 34, 0, 69,
                    (int) (((double) SpotifyInstance.getCurrentTime() / SpotifyInstance.getCurrentDuration()) * 183), 5);
            // Advances only while active and is counted per render call rather than per tick.
            // Every 500 calls the marquee moves to the next of its three strings and wraps after
            // album.
            marqueeElapsedTicks = (marqueeElapsedTicks + 1) % 500;
            if (marqueeElapsedTicks == 0) marqueeIndex = (marqueeIndex + 1) % 3;
        }
        // Elapsed time in whole seconds, shown as m:ss; 125000 gives 2:05.
        long time = SpotifyInstance.getCurrentTime() / 1000;
        String marquee, displayTime;
        // The shift by 1 halves the width left over beside the string, which centers the marquee.
        drawFancyText(matrices, marquee = getMarquee(), (field_22789 - field_22787.field_1772.method_1727(marquee)) >> 1,
                field_22790 - 46, 0, 0x80FF20);
        // Elapsed time is right-aligned 5 units left of the bar; the remaining or total time
        // starts 5 units right of it.
        drawFancyText(matrices, displayTime = String.format("%d:%02d", time / 60, time % 60),
                ((field_22789 - 183) >> 1) - field_22787.field_1772.method_1727(displayTime) - 5,
                field_22790 - 35, 0, 0xFFFFFF);
        drawFancyText(matrices, getTimeLeft(), ((field_22789 + 183) >> 1) + 5, field_22790 - 35, 0, 0xFFFFFF);
        matrices.method_22909();
    }

    @Override
    public void renderNotSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (usernameField != null) {
            method_27535(matrices, this.field_22793, TextConstants.USERNAME, (field_22789 - 200) / 2, 62, -1);
            usernameField.method_25359(matrices, mouseX, mouseY, delta);
        }
        if (passwordField != null) {
            method_27535(matrices, this.field_22793, TextConstants.PASSWORD, (field_22789 - 200) / 2, 100, -1);
            passwordField.method_25359(matrices, mouseX, mouseY, delta);
            method_27535(matrices, this.field_22793, passwordField.getPasswordShown() ?
                    TextConstants.HIDE : TextConstants.SHOW, field_22789 / 2 + 105,
                    113 + ((20 - this.field_22793.field_2000) >> 1), -1);
        }
    }

    @Override
    protected boolean mouseClickedSignedIn(double mouseX, double mouseY, int button) {
        if (field_22787 == null) return false;
        // Setting the counter to -1 makes the next active render bring it to 0, so a click on the
        // marquee advances it immediately.
        if (isMouseOnString(getMarquee(), null, field_22790 - 46, mouseX, mouseY)) {
            marqueeElapsedTicks = -1;
            return true;
        } else if (isMouseOnString(getTimeLeft(), ((field_22789 + 183) >> 1) + 5, field_22790 - 35, mouseX, mouseY)) {
            if (SpotifyInstance.getCurrentTime() > 0) {
                SpotifyConfig.showTimeRemaining = !SpotifyConfig.showTimeRemaining;
                Spoticraft.CONFIG_HANDLER.saveConfigs();
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean mouseClickedNotSignedIn(double mouseX, double mouseY, int button) {
        // The label is rebuilt from the current toggle state so the hit area matches the text
        // renderNotSignedIn draws.
        String toggleLabel = (passwordField.getPasswordShown() ? TextConstants.HIDE : TextConstants.SHOW).getString();
        if (isMouseOnString(toggleLabel, field_22789 / 2 + 105,
                113 + ((20 - this.field_22793.field_2000) >> 1), mouseX, mouseY)) {
            passwordField.setPasswordShown(!passwordField.getPasswordShown());
            return true;
        }
        return false;
    }

    /**
     * In remaining mode this returns duration minus elapsed, with a leading minus unless that is
     * zero; otherwise it returns the total duration. For example, 200000 and 50000 give -2:30, and
     * at the end it shows 0:00 with no sign.
     */
    private String getTimeLeft() {
        long time;
        if (SpotifyConfig.showTimeRemaining)
            time = (SpotifyInstance.getCurrentDuration() - SpotifyInstance.getCurrentTime()) / 1000;
        else time = SpotifyInstance.getCurrentDuration() / 1000;
        return String.format("%s%d:%02d", SpotifyConfig.showTimeRemaining && time != 0 ? "-" : "",
                time / 60, time % 60);
    }

    /**
     * Without metadata it shows a loading message while active and a not-playing message
     * otherwise. Empty metadata values show as None, and marqueeIndex picks one of the three
     * strings rebuilt on each call.
     */
    private String getMarquee() {
        Optional<MetadataWrapper> wrapperOptional = SpotifyInstance.getCurrentMetadata();
        if (wrapperOptional.isEmpty()) {
            if (SpotifyInstance.isActive()) return "Loading Info...";
            else return "Not Currently Playing";
        }
        MetadataWrapper metadataWrapper = wrapperOptional.get();
        String name = "Title: " + (metadataWrapper.getName().equals("") ? "None" : metadataWrapper.getName()),
                artist = "Artist: " + (metadataWrapper.getArtist().equals("") ? "None" : metadataWrapper.getArtist()),
                album = "Album: " + (metadataWrapper.getAlbumName().equals("") ? "None" : metadataWrapper.getAlbumName());
        String[] marquees = new String[]{name, artist, album};
        return marquees[marqueeIndex];
    }

    /**
     * Produces an outline: the string is drawn four times, each offset one unit in a different
     * direction in shadowColor, then once on top in textColor.
     */
    private void drawFancyText(class_4587 matrices, String string, float x, float y, int shadowColor, int textColor) {
        if (field_22787 == null) return;
        this.field_22793.method_1729(matrices, string, x+1, y, shadowColor);
        this.field_22793.method_1729(matrices, string, x-1, y, shadowColor);
        this.field_22793.method_1729(matrices, string, x, y+1, shadowColor);
        this.field_22793.method_1729(matrices, string, x, y-1, shadowColor);
        this.field_22793.method_1729(matrices, string, x, y, textColor);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // On a login change the screen closes and reopens through open with the same parent, so
        // the new instance captures the new status and builds the matching widgets.
        if (oldLoginStatus != SpotifyInstance.isLoggedIn()) {
            method_25419();
            open(this.field_22787, this.parent);
        }
    }

    public static void open(class_310 client, @Nullable class_437 parent) {
        if (client == null) return;
        // A null parent falls back to client.field_1755.
        client.method_1507(new MainScreen(parent == null ? client.field_1755 : parent));
    }
}
