/*
 * Settings screen with one slider that sets playback volume. initCommon adds the slider for both
 * login states. The slider's 0-to-1 value maps to SpotifyInstance volume on a 65536 scale, and
 * each change calls setCombinedVolume. Releasing the mouse then pushes the result with
 * updateServerVolume, and updateVolumeSlider lets outside code move the slider through
 * AccessorHelpers.
 */
package talsario.spoticraft.guis.screens;

import talsario.spoticraft.constants.TextConstants;
import talsario.spoticraft.guis.screens.abstracts.AbstractSpotifyScreen;
import talsario.spoticraft.spotify.SpotifyInstance;
import talsario.spoticraft.utils.AccessorHelpers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2585;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class SettingsScreen extends AbstractSpotifyScreen {
    private class_357 volumeWidget = null;

    public SettingsScreen(class_437 parent) {
        super(TextConstants.SETTINGS_TITLE, parent);
    }

    protected void initCommon() {
        super.initCommon();
        // The start value is the current volume divided by 65536, so 32768 gives 0.5.
        volumeWidget = method_37063(new class_357((field_22789 - 310) / 2, field_22790 / 4, 310, 20,
                class_2585.field_24366, SpotifyInstance.getCurrentVolume() / 65536.0) {
            {
                // Sets the label from the starting value as soon as the slider is built.
                this.method_25346();
            }

            protected void method_25346() {
                // The label shows the value as a whole percent, truncated, so 0.257 becomes 25.
                method_25355(TextConstants.VOLUME((int) (field_22753 * 100.0D)));
            }

            protected void method_25344() {
                // Converts back to the 65536 scale on each change; 0.5 gives 32768.
                SpotifyInstance.setCombinedVolume((int) (field_22753 * 65536.0));
            }

            public void setVolumePublic(float value) {
            }
        });
    }

    protected void initSignedIn() {

    }

    protected void initNotSignedIn() {
    }

    @Override
    public void renderSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta) {

    }

    @Override
    public void renderNotSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta) {

    }

    @Override
    protected boolean mouseClickedSignedIn(double mouseX, double mouseY, int button) {
        return false;
    }

    @Override
    protected boolean mouseClickedNotSignedIn(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Runs on every mouse release on this screen, not only after a slider drag, and before the
        // inherited release handling.
        SpotifyInstance.updateServerVolume();
        return super.method_25406(mouseX, mouseY, button);
    }

    public void updateVolumeSlider(float volume) {
        // volumeWidget is set only after initCommon has run.
        AccessorHelpers.setVolume(volumeWidget, volume);
    }
}
