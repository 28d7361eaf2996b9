/*
 * A text field that, while hidden, draws the visible tail of its text as asterisks instead of the
 * characters. It then draws its own blinking cursor and selection highlight at the masked
 * positions, reading the base field's private state through TextFieldWidgetAccessor.
 */
package talsario.spoticraft.guis.elements;

import talsario.spoticraft.mixin.accessors.TextFieldWidgetAccessor;
import talsario.spoticraft.utils.AccessorHelpers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_4587;

/**
 * Password field: keeps what is typed, and while hidden draws one mask character for each typed
 * character.
 */
@Environment(EnvType.CLIENT)
public class MaskedTextFieldWidget extends class_342 {
    private static final String MASK = "*";
    private boolean passwordShown = false;

    public MaskedTextFieldWidget(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(textRenderer, x, y, width, height, text);
    }

    public char[] getPassword() {
        // Returns the full text, not just the part in view.
        return method_1882().toCharArray();
    }

    public boolean getPasswordShown() {
        return passwordShown;
    }

    public void setPasswordShown(boolean passwordShown) {
        this.passwordShown = passwordShown;
    }

    /**
     * Shown, it draws as the plain field does. Hidden, it draws the mask from the first visible
     * character, the blinking cursor while focused ("_" at the end, "|" inside), and the selection.
     */
    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (passwordShown) {
            super.method_25359(matrices, mouseX, mouseY, delta);
            return;
        }
        var accessor = (TextFieldWidgetAccessor) this;
        var renderer = accessor.getTextRenderer();
        int first = accessor.getFirstCharacterIndex();
        // One asterisk per character from the first visible index to the end: the text "secret"
        // with index 0 in view gives "******".
        String masked = MASK.repeat(method_1882().length() - first);
        int color = accessor.getEditable() ? accessor.getEditableColor() : accessor.getUneditableColor();
        // The text starts four pixels in from the left and is centred for an 8-pixel line: a
        // 20-high field at y 100 draws at y 106.
        int textX = field_22760 + 4, textY = field_22761 + (field_22759 - 8) / 2;
        renderer.method_1729(matrices, masked, textX, textY, color);

        int cursor = accessor.getSelectionStart() - first;
        // Clamped to 0..masked length so the substring below cannot go out of range when the
        // selection end is scrolled off.
        int selectionEnd = Math.max(0, Math.min(AccessorHelpers.getSelectionEnd(this) - first, masked.length()));
        // A cursor scrolled out of view skips both the cursor and the selection.
        if (cursor < 0 || cursor > masked.length()) return;
        int cursorX = textX + renderer.method_1727(masked.substring(0, cursor));
        // The cursor blinks 6 ticks on and 6 ticks off.
        if (method_25370() && accessor.getFocusedTicks() / 6 % 2 == 0)
            renderer.method_1729(matrices, cursor == masked.length() ? "_" : "|", cursorX, textY, color);
        if (selectionEnd != cursor)
            accessor.invokeDrawSelectionHighlight(cursorX, textY - 1,
                    textX + renderer.method_1727(masked.substring(0, selectionEnd)), textY + 1 + renderer.field_2000);
    }
}
