/*
 * Stand-in for the Bluetooth printer library's DefaultPrinter (an ESC/POS printer): the style values receipts pass
 * to TextPrintable.Builder (read from Java as DefaultPrinter.Companion.getX()) and the ESC/POS commands they stand for.
 */
package com.mazenrashed.printooth.data.printer;

public class DefaultPrinter {
    public static final Companion Companion = new Companion();

    /** ESC/POS command prefixes: ESC a n (justification), ESC E n (emphasis), GS ! n (size), ESC t n (code table). */
    public static final byte[] CMD_ALIGNMENT = {0x1B, 0x61};
    public static final byte[] CMD_EMPHASIZED = {0x1B, 0x45};
    public static final byte[] CMD_FONT_SIZE = {0x1D, 0x21};
    public static final byte[] CMD_CHARACTER_CODE = {0x1B, 0x74};
    public static final byte LINE_FEED = 0x0A;

    public static final class Companion {
        private Companion() {
        }

        public byte getALIGNMENT_LEFT() {
            return 0;
        }

        public byte getALIGNMENT_CENTER() {
            return 1;
        }

        public byte getALIGNMENT_RIGHT() {
            return 2;
        }

        public byte getEMPHASIZED_MODE_NORMAL() {
            return 0;
        }

        public byte getEMPHASIZED_MODE_BOLD() {
            return 1;
        }

        public byte getFONT_SIZE_NORMAL() {
            return 0x00;
        }

        public byte getFONT_SIZE_LARGE() {
            return 0x11;
        }

        public byte getCHARCODE_PC437() {
            return 0;
        }

        public byte getCHARCODE_PC1252() {
            return 16;
        }
    }

    /** Java charset of an ESC t code table (the ones Companion names; others print as windows-1252). */
    public static String charsetOf(byte characterCode) {
        return characterCode == 0 ? "IBM437" : "windows-1252";
    }
}
