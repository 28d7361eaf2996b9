/*
 * Template for the mod's screens. Init, render and clicks each do the shared part first, then hand
 * over to the signed-in or not-signed-in hook, chosen by SpotifyInstance.isLoggedIn at each call.
 * Subclasses supply the six hooks, and closing returns to the parent screen given at construction.
 */
package talsario.spoticraft.guis.screens.abstracts;

import talsario.spoticraft.constants.Identifiers;
import talsario.spoticraft.guis.elements.ImageButton;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the Spotify screens: a back button to the parent, the title, and a signed-in and a
 * not-signed-in variant of init, render and mouse clicks, chosen by the login state.
 */
@Environment(EnvType.CLIENT)
public abstract class AbstractSpotifyScreen extends class_437 {
    /**
     * May be null; closing then sets no screen, which leaves the game with none open.
     */
    @Nullable
    protected final class_437 parent;

    protected AbstractSpotifyScreen(class_2561 title, @Nullable class_437 parent) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        initCommon();
        // The login state is checked when the screen is initialised, so the widgets match the
        // state at that moment.
        if (SpotifyInstance.isLoggedIn()) initSignedIn();
        else initNotSignedIn();
    }

    /**
     * Widgets shared by both states; the back button closes the screen.
     */
    protected void initCommon() {
        // A 20x20 button in the top-left corner: a click anywhere from 1,1 to 20,20 closes the
        // screen.
        method_37063(new ImageButton(1, 1, 20, 20, button -> method_25419(), class_4185.field_25035, Identifiers.BACK));
    }

    protected abstract void initSignedIn();

    protected abstract void initNotSignedIn();

    public abstract void renderSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta);

    public abstract void renderNotSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta);

    protected abstract boolean mouseClickedSignedIn(double mouseX, double mouseY, int button);

    protected abstract boolean mouseClickedNotSignedIn(double mouseX, double mouseY, int button);

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Drawing order is the background first, then the centred white title at y 8, then the
        // widgets, then the state-specific drawing on top of them.
        method_25420(matrices);
        method_27534(matrices, field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (SpotifyInstance.isLoggedIn()) renderSignedIn(matrices, mouseX, mouseY, delta);
        else renderNotSignedIn(matrices, mouseX, mouseY, delta);
    }

    // The widgets get the click first
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        return SpotifyInstance.isLoggedIn() ? mouseClickedSignedIn(mouseX, mouseY, button)
                : mouseClickedNotSignedIn(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Nothing happens while the screen has no client set.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Whether the mouse is on the text drawn at x, y; a null x means the text is centred on the
     * screen.
     */
    protected boolean isMouseOnString(String text, @Nullable Integer x, int y, double mouseX, double mouseY) {
        int width = field_22793.method_1727(text);
        // Centred left edge: on a 400-wide screen, a 60-wide text starts at (400 - 60) >> 1 = 170.
        int left = x == null ? (field_22789 - width) >> 1 : x;
        // A half-open box one font line high: x runs from left inclusive to left + width
        // exclusive.
        return mouseX >= left && mouseX < left + width && mouseY >= y && mouseY < y + field_22793.field_2000;
    }
}
