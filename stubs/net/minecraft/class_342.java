// Stand-in for Minecraft's TextFieldWidget: a click focuses it, typed characters replace the
// selection at the cursor; drawing prints its visible text.
package net.minecraft;

import java.util.function.BiFunction;

import org.jetbrains.annotations.Nullable;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int focusedTicks;
    private boolean editable = true;
    private int firstCharacterIndex, selectionStart, selectionEnd;
    private int editableColor = 0xE0E0E0, uneditableColor = 0x707070;
    private String suggestion;
    private BiFunction<String, Integer, class_5481> renderTextProvider = (string, index) -> class_2561.method_30163(string);

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        this(textRenderer, x, y, width, height, null, text);
    }

    public class_342(class_327 textRenderer, int x, int y, int width, int height, @Nullable class_342 copyFrom, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
        if (copyFrom != null) this.text = copyFrom.text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    private int getMaxLength() {
        return maxLength;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button focuses the field here, and the cursor does not move to the click;
        // Minecraft places the cursor on a left click.
        focused = method_25405(mouseX, mouseY);
        return focused;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Focus is not required here; Minecraft types only into a focused, visible field and drops
        // characters it deems invalid.
        if (!editable) return false;
        int start = Math.min(selectionStart, selectionEnd), end = Math.max(selectionStart, selectionEnd);
        if (text.length() - (end - start) + 1 > getMaxLength()) return false;
        text = text.substring(0, start) + chr + text.substring(end);
        selectionStart = selectionEnd = start + 1;
        return true;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        textRenderer.method_1729(matrices, text.substring(firstCharacterIndex), field_22760 + 4,
                field_22761 + (field_22759 - 8) / 2, editable ? editableColor : uneditableColor);
    }

    private void drawSelectionHighlight(int x1, int y1, int x2, int y2) {
        System.out.println("selection at " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }
}
