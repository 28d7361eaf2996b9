/*
 * Exposes private state of class_342 to client-side code through Mixin. Accessors read the
 * selection range, editability flag, both text colors, first visible character index, text
 * renderer, render text provider and suggestion. The focused tick counter can also be written. Two
 * invokers call the private max-length getter and the selection-highlight drawing routine.
 */
package talsario.spoticraft.mixin.accessors;

import java.util.function.BiFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_342.class)
@Environment(EnvType.CLIENT)
public interface TextFieldWidgetAccessor {

    @Accessor
    int getSelectionStart();

    @Accessor
    int getSelectionEnd();

    @Accessor
    boolean getEditable();

    @Accessor
    int getEditableColor();

    @Accessor
    int getUneditableColor();

    @Accessor
    int getFirstCharacterIndex();

    @Accessor
    class_327 getTextRenderer();

    @Accessor
    int getFocusedTicks();

    /**
     * This is the only setter in the interface, so the focused tick counter is the one field that
     * callers can change directly.
     */
    @Accessor
    void setFocusedTicks(int focusedTicks);

    @Accessor
    BiFunction<String, Integer, class_5481> getRenderTextProvider();

    @Accessor
    String getSuggestion();

    @Invoker("getMaxLength")
    int invokeGetMaxLength();

    @Invoker("drawSelectionHighlight")
    void invokeDrawSelectionHighlight(int x1, int y1, int x2, int y2);
}
