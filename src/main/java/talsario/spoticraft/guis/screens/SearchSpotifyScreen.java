/*
 * Declares a screen titled Search with a search field and a results list. Its signed-in and
 * not-signed-in hooks have empty bodies, and both click hooks return false. Any drawing or input
 * handling therefore comes from AbstractSpotifyScreen.
 */
package talsario.spoticraft.guis.screens;

import talsario.spoticraft.guis.elements.ResultsListElement;
import talsario.spoticraft.guis.screens.abstracts.AbstractSpotifyScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class SearchSpotifyScreen extends AbstractSpotifyScreen {
    class_342 searchField;
    ResultsListElement resultsListElement;

    public SearchSpotifyScreen(class_437 parent) {
        // The title is built directly with method_30163 instead of coming from TextConstants.
        super(class_2561.method_30163("Search"), parent);
    }

    @Override
    protected void initSignedIn() {

    }

    @Override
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
        // Returning false leaves the click unconsumed, the same as in the not-signed-in case.
        return false;
    }

    @Override
    protected boolean mouseClickedNotSignedIn(double mouseX, double mouseY, int button) {
        return false;
    }
}
