/*
 * Stand-in for the Bluetooth printer library's Printable: one item of a print job, turned into the ESC/POS bytes
 * sent to the printer.
 */
package com.mazenrashed.printooth.data.printable;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

public interface Printable {
    byte[] getPrintableByteArray(DefaultPrinter printer);
}
