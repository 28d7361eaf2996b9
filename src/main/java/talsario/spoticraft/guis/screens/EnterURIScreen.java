/*
 * Prompts a signed-in user for a URI, queues a play request for it through SpotifyInstance, and
 * closes once that request is reported successful. The constructor clears the shared
 * playRequestSuccessful flag so that a success left from an earlier request cannot close the
 * screen at once. initSignedIn builds the text field and Play button, renderSignedIn draws three
 * prompt lines above them, and each tick polls the flag. The not-signed-in hooks are empty and
 * both click hooks return false.
 */
package talsario.spoticraft.guis.screens;

import java.util.ArrayList;
import java.util.List;

import talsario.spoticraft.constants.TextConstants;
import talsario.spoticraft.guis.screens.abstracts.AbstractSpotifyScreen;
import talsario.spoticraft.spotify.ParsedUri;
import talsario.spoticraft.spotify.SpotifyInstance;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

import org.jetbrains.annotations.Nullable;

public class EnterURIScreen extends AbstractSpotifyScreen {
    /**
     * The previous field is passed into the new class_342 constructor each time initSignedIn runs,
     * so this reference is kept across re-initialisation.
     */
    class_342 uriField = null;

    public EnterURIScreen(@Nullable class_437 parent) {
        super(TextConstants.URIPROMPT_TITLE, parent);
        SpotifyInstance.playRequestSuccessful.set(false);
    }

    @Override
    protected void initSignedIn() {
        if(this.field_22787 == null) return;
        // The field sits 20 units below the vertical center, is 350 wide and is centered
        // horizontally; for example, field_22789 of 450 gives left 50.
        int top = field_22790 / 2 + 20, left = (field_22789 - 350) / 2;

        uriField = method_37063(new class_342(this.field_22787.field_1772, left, top, 350, 20, uriField, class_2585.field_24366));
        uriField.method_1880(2048);
        method_37063(new class_4185(left, top + 25, 350, 20, class_2561.method_30163("Play"), button -> {
            // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is parsed by
            // ParsedUri.of and queued with true.
            if(uriField.method_1882().trim().length() == 0) return;
            SpotifyInstance.queuePlay(ParsedUri.of(uriField.method_1882()), true);
        }));
    }

    @Override
    protected void initNotSignedIn() {

    }


    @Override
    public void renderSignedIn(class_4587 matrices, int mouseX, int mouseY, float delta) {
        List<class_5481> prompt = new ArrayList<>();

        prompt.add(TextConstants.URIPROMPT_1.method_30937());
        prompt.add(TextConstants.URIPROMPT_2.method_30937());
        prompt.add(TextConstants.URIPROMPT_3.method_30937());

        // Starts the block so the lines center roughly on a quarter of the height, shifted 5 down;
        // each line then advances by field_2000 plus 2.
        int top = field_22790 / 4 - prompt.size() * field_22793.field_2000 / 2 + 5;
        int center = field_22789 / 2;
        for (int index = 0; index < prompt.size(); index++) {
            class_5481 orderedText = prompt.get(index);
            this.method_35719(matrices, field_22793, orderedText, center, top, 0xABABAB);
            top += field_22793.field_2000 + 2;

            // Adds an extra 12-unit gap after the first line, separating it from the other two.
            if (index == 0) top += 12;
        }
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

    @Override
    public void method_25393() {
        super.method_25393();
        // Polled every tick. Because the constructor reset the flag, only a success reported after
        // this screen opened closes it through method_25419.
        if (SpotifyInstance.playRequestSuccessful.get()) method_25419();
    }
}
