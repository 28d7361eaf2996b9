/*
 * A scrolling list of result entries whose rows send clicks to playResult along with their
 * attached result object. The list draws a fixed caption above field_19085 and reports a
 * method_25322 value 100 larger than inherited. Each StationEntry owns a small info image button
 * and decides per click whether the button, a single click near the left or a quick second click
 * handles it.
 */
package talsario.spoticraft.guis.elements;

import talsario.spoticraft.constants.Identifiers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ResultsListElement extends class_4280<ResultsListElement.StationEntry> {
    private final class_437 parent;

    public ResultsListElement(class_310 client, class_437 parent, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
        this.parent = parent;
    }

    public void playResult(Object result) {
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The caption is drawn after the list body so it sits on top. It is centered at half of
        // field_22742, 12 units above field_19085, in color -1 (all bits set).
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22740.field_1772,
                class_2561.method_30163("Something"), field_22742 / 2,
                field_19085 - 12, -1);
    }

    @Override
    public int method_25322() {
        // Reports 100 more than the inherited value.
        return super.method_25322() + 100;
    }

    @Override
    protected int method_25329() {
        return super.method_25329();
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public final class StationEntry extends class_4280.class_4281<StationEntry> {
        private final class_310 client;
        private final Object result;
        private final ImageButton info;
        /**
         * Holds the class_156.method_658 time of the last click that played nothing; a second
         * click within 250 of it counts as a double click.
         */
        private long time;

        public StationEntry(class_310 client, Object result) {
            this.client = client;
            this.result = result;
            // The button's press action is an empty lambda, so a click on it returns only what the
            // button's own method_25402 reports.
            this.info = new ImageButton(1, 1, 20, 20, button -> {

            }, class_4185.field_25035, Identifiers.INFO);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {

        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Checks run in order. A hit on the info button goes to that button, and a click less
            // than 32 units right of method_25342 plays at once. Otherwise a click within 250 of
            // the stored time plays. Anything else records the time and returns false, so clicks
            // at 1000 and 1200 play on the second, while 1000 and 1300 do not.
            if (info.method_25405(mouseX, mouseY)) {
                return info.method_25402(mouseX, mouseY, button);
            } else if (mouseX - method_25342() < 32.0D) {
                playResult(result);
                return true;
            } else if (class_156.method_658() - time < 250L) {
                playResult(result);
                return true;
            } else {
                time = class_156.method_658();
                return false;
            }
        }

        /**
         * Returns an empty text built by method_30163.
         */
        public class_2561 method_37006() {
            return class_2561.method_30163("");
        }
    }
}
