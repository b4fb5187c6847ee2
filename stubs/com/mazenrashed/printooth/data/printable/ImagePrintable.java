/*
 * Stand-in for the Bluetooth printer library's ImagePrintable: a picture printed as an ESC/POS raster
 * (GS v 0: one bit a dot, dark pixels black), then line feeds.
 */
package com.mazenrashed.printooth.data.printable;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import java.io.ByteArrayOutputStream;

public class ImagePrintable implements Printable {
    private final Bitmap image;
    private final int newLinesAfter;

    private ImagePrintable(Bitmap image, int newLinesAfter) {
        this.image = image;
        this.newLinesAfter = newLinesAfter;
    }

    @Override
    public byte[] getPrintableByteArray(DefaultPrinter printer) {
        int width = image.getWidth();
        int height = image.getHeight();
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(bytesPerRow & 0xFF);
        out.write(bytesPerRow >> 8);
        out.write(height & 0xFF);
        out.write(height >> 8);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    int x = b * 8 + i;
                    if (x < width) {
                        int pixel = image.getPixel(x, y);
                        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                        if (Color.alpha(pixel) > 127 && luminance < 128) {
                            bits |= 0x80 >> i;
                        }
                    }
                }
                out.write(bits);
            }
        }
        for (int i = 0; i < newLinesAfter; i++) {
            out.write(DefaultPrinter.LINE_FEED);
        }
        return out.toByteArray();
    }

    public static class Builder {
        private final Bitmap image;
        private int newLinesAfter;

        public Builder(Bitmap image) {
            this.image = image;
        }

        public Builder setNewLinesAfter(int newLinesAfter) {
            this.newLinesAfter = newLinesAfter;
            return this;
        }

        public ImagePrintable build() {
            return new ImagePrintable(image, newLinesAfter);
        }
    }
}
