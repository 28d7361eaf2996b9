/*
 * Draws a clickable widget whose face is an image instead of a label. The super constructor gets
 * the empty text class_2585.field_24366, and the render override paints the supplier's texture on
 * top of the base widget. The fixed-image constructor wraps its identifier in a constant supplier,
 * so both constructors share one field. Callers can therefore change the picture, for example by
 * play state, without rebuilding the widget.
 */
package talsario.spoticraft.guis.elements;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import talsario.spoticraft.utils.AccessorHelpers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class ImageButton extends class_4185 {
    /**
     * Queried on every render, so a supplier that returns a different identifier changes the image
     * on the next frame.
     */
    protected final Supplier<class_2960> imageSupplier;

    public ImageButton(int x, int y, int width, int height,
                       class_4185.class_4241 pressAction, class_4185.class_5316 tooltipSupplier, class_2960 image) {
        this(x, y, width, height, pressAction, tooltipSupplier, () -> image);
    }

    public ImageButton(int x, int y, int width, int height,
                       class_4241 pressAction, class_5316 tooltipSupplier, Supplier<class_2960> imageSupplier) {
        super(x, y, width, height, class_2585.field_24366, pressAction, tooltipSupplier);
        this.imageSupplier = imageSupplier;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25359(matrices, mouseX, mouseY, delta);
        RenderSystem.setShaderTexture(0, imageSupplier.get());
        RenderSystem.enableDepthTest();
        // The hover hook runs only when method_25367 reports true, and it runs before the image is
        // drawn.
        if (method_25367()) method_25352(matrices, mouseX, mouseY);
        // The quad is inset 3 units on every side of the area that starts at
        // field_22760/field_22761 and spans field_22758/field_22759; with field_22758 of 20 the
        // image covers 14 units.
        AccessorHelpers.drawTexturedQuad(matrices.method_23760().method_23761(), field_22760 + 3,
                field_22760 + field_22758 - 3, field_22761 + 3, field_22761 + field_22759 - 3, 0, 0, 1, 0, 1);
    }
}
