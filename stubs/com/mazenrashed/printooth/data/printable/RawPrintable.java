/*
 * Stand-in for the Bluetooth printer library's RawPrintable: bytes sent to the printer as they are (ESC/POS
 * commands), then line feeds.
 */
package com.mazenrashed.printooth.data.printable;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import java.util.Arrays;

public class RawPrintable implements Printable {
    private final byte[] rawData;
    private final int newLinesAfter;

    private RawPrintable(byte[] rawData, int newLinesAfter) {
        this.rawData = rawData;
        this.newLinesAfter = newLinesAfter;
    }

    @Override
    public byte[] getPrintableByteArray(DefaultPrinter printer) {
        byte[] bytes = Arrays.copyOf(rawData, rawData.length + newLinesAfter);
        Arrays.fill(bytes, rawData.length, bytes.length, DefaultPrinter.LINE_FEED);
        return bytes;
    }

    public static class Builder {
        private final byte[] rawData;
        private int newLinesAfter;

        public Builder(byte[] rawData) {
            this.rawData = rawData;
        }

        public Builder setNewLinesAfter(int newLinesAfter) {
            this.newLinesAfter = newLinesAfter;
            return this;
        }

        public RawPrintable build() {
            return new RawPrintable(rawData, newLinesAfter);
        }
    }
}
