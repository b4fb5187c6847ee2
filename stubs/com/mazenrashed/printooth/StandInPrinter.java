/*
 * The stand-in Bluetooth printer (no real printer is here): the one paired printer ScanningActivity lists, which
 * takes the ESC/POS bytes of each print job and records the printed lines so a run can read them.
 * Settings (system properties): standin.printer.name, standin.printer.address.
 * Read: StandInPrinter.printedLines(); new run: StandInPrinter.clear(); a printer switched off:
 * StandInPrinter.setSwitchedOn(false) (its jobs fail with connectionFailed).
 */
package com.mazenrashed.printooth;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class StandInPrinter {
    private static final List<String> LINES = new ArrayList<>();
    private static boolean switchedOn = true;

    private StandInPrinter() {
    }

    public static String name() {
        return System.getProperty("standin.printer.name", "Stand-in thermal printer");
    }

    public static String address() {
        return System.getProperty("standin.printer.address", "00:11:22:33:44:55");
    }

    public static synchronized List<String> printedLines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
        switchedOn = true;
    }

    public static synchronized void setSwitchedOn(boolean on) {
        switchedOn = on;
    }

    /** Whether a job sent to this address reaches the printer. */
    public static synchronized boolean reachable(String address) {
        return switchedOn && address().equals(address);
    }

    /**
     * Prints one job: text goes to the current line, LF (and ESC d n: n line feeds) ends it, ESC/GS style
     * commands change the code table, a GS v 0 raster prints as "[image WxH]". A line left open ends with the job.
     */
    public static synchronized void receive(byte[] job) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        String charset = DefaultPrinter.charsetOf(DefaultPrinter.Companion.getCHARCODE_PC1252());
        int i = 0;
        while (i < job.length) {
            int b = job[i] & 0xFF;
            if (b == 0x1B && i + 1 < job.length) {
                int command = job[i + 1];
                if (command == 'd' && i + 2 < job.length) {
                    for (int n = 0; n < (job[i + 2] & 0xFF); n++) {
                        LINES.add(text(line, charset));
                    }
                    i += 3;
                } else if (command == 't' && i + 2 < job.length) {
                    charset = DefaultPrinter.charsetOf(job[i + 2]);
                    i += 3;
                } else if (command == '@') {
                    i += 2;
                } else {
                    i += 3;
                }
            } else if (b == 0x1D && i + 1 < job.length) {
                if (job[i + 1] == 'v' && i + 7 < job.length) {
                    int bytesPerRow = (job[i + 4] & 0xFF) | (job[i + 5] & 0xFF) << 8;
                    int rows = (job[i + 6] & 0xFF) | (job[i + 7] & 0xFF) << 8;
                    if (line.size() > 0) {
                        LINES.add(text(line, charset));
                    }
                    LINES.add("[image " + bytesPerRow * 8 + "x" + rows + "]");
                    i += 8 + bytesPerRow * rows;
                } else {
                    i += 3;
                }
            } else if (b == 0x0A) {
                LINES.add(text(line, charset));
                i++;
            } else {
                if (b >= 0x20) {
                    line.write(b);
                }
                i++;
            }
        }
        if (line.size() > 0) {
            LINES.add(text(line, charset));
        }
    }

    private static String text(ByteArrayOutputStream line, String charset) {
        try {
            return line.toString(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } finally {
            line.reset();
        }
    }
}
