/*
 * Stand-in for the Bluetooth printer library's TextPrintable: a text with its style, followed by line feeds.
 */
package com.mazenrashed.printooth.data.printable;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class TextPrintable implements Printable {
    private final String text;
    private final byte alignment;
    private final byte emphasizedMode;
    private final byte fontSize;
    private final byte characterCode;
    private final int newLinesAfter;

    private TextPrintable(Builder builder) {
        text = builder.text;
        alignment = builder.alignment;
        emphasizedMode = builder.emphasizedMode;
        fontSize = builder.fontSize;
        characterCode = builder.characterCode;
        newLinesAfter = builder.newLinesAfter;
    }

    @Override
    public byte[] getPrintableByteArray(DefaultPrinter printer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(DefaultPrinter.CMD_ALIGNMENT, 0, 2);
        out.write(alignment);
        out.write(DefaultPrinter.CMD_EMPHASIZED, 0, 2);
        out.write(emphasizedMode);
        out.write(DefaultPrinter.CMD_FONT_SIZE, 0, 2);
        out.write(fontSize);
        out.write(DefaultPrinter.CMD_CHARACTER_CODE, 0, 2);
        out.write(characterCode);
        try {
            byte[] bytes = String.valueOf(text).getBytes(DefaultPrinter.charsetOf(characterCode));
            out.write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < newLinesAfter; i++) {
            out.write(DefaultPrinter.LINE_FEED);
        }
        return out.toByteArray();
    }

    public static class Builder {
        private String text = "";
        private byte alignment = DefaultPrinter.Companion.getALIGNMENT_LEFT();
        private byte emphasizedMode = DefaultPrinter.Companion.getEMPHASIZED_MODE_NORMAL();
        private byte fontSize = DefaultPrinter.Companion.getFONT_SIZE_NORMAL();
        private byte characterCode = DefaultPrinter.Companion.getCHARCODE_PC1252();
        private int newLinesAfter;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setAlignment(byte alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setEmphasizedMode(byte emphasizedMode) {
            this.emphasizedMode = emphasizedMode;
            return this;
        }

        public Builder setFontSize(byte fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setCharacterCode(byte characterCode) {
            this.characterCode = characterCode;
            return this;
        }

        public Builder setNewLinesAfter(int newLinesAfter) {
            this.newLinesAfter = newLinesAfter;
            return this;
        }

        public TextPrintable build() {
            return new TextPrintable(this);
        }
    }
}
