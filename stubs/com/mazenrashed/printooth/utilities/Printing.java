/*
 * Stand-in for the Bluetooth printer library's Printing: sends a print job to the paired printer. The printer here
 * is the stand-in paired printer (StandInPrinter), which receives the job's ESC/POS bytes and records the lines.
 */
package com.mazenrashed.printooth.utilities;

import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Printing {
    private final DefaultPrinter printer;
    private final String address;
    private PrintingCallback printingCallback;

    public Printing(DefaultPrinter printer, String address) {
        this.printer = printer;
        this.address = address;
    }

    public PrintingCallback getPrintingCallback() {
        return printingCallback;
    }

    public void setPrintingCallback(PrintingCallback printingCallback) {
        this.printingCallback = printingCallback;
    }

    /** Connects to the paired printer and sends the items in order. */
    public void print(ArrayList<Printable> printables) {
        PrintingCallback callback = printingCallback;
        if (callback != null) {
            callback.connectingWithPrinter();
        }
        if (!StandInPrinter.reachable(address)) {
            if (callback != null) {
                callback.connectionFailed("Couldn't connect to " + address);
            }
            return;
        }
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        for (Printable printable : printables) {
            byte[] bytes = printable.getPrintableByteArray(printer);
            job.write(bytes, 0, bytes.length);
        }
        StandInPrinter.receive(job.toByteArray());
        if (callback != null) {
            callback.printingOrderSentSuccessfully();
        }
    }
}
