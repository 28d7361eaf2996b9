// Stand-in for Minecraft's NativeImage: an image decoded from bytes; bytes that are no image fail.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class class_1011 {
    private final BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        // ImageIO decodes the bytes here; Minecraft decodes through the STB library instead.
        var image = ImageIO.read(stream);
        if (image == null) throw new IOException("Bad image format");
        return new class_1011(image);
    }
}
