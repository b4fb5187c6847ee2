/*
 * Stand-in for the Bluetooth printer library's Printooth object (Java: Printooth.INSTANCE): keeps the paired
 * printer (chosen in ScanningActivity) in the app's preferences and hands out its Printing.
 */
package com.mazenrashed.printooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.utilities.Printing;

public final class Printooth {
    public static final Printooth INSTANCE = new Printooth();

    private static final String PREFS = "printooth";
    private SharedPreferences preferences;
    private Printing printing;
    private String printingAddress;

    private Printooth() {
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences preferences() {
        if (preferences == null) {
            throw new IllegalStateException("Printooth.init(context) was not called");
        }
        return preferences;
    }

    public void setPrinter(String name, String address) {
        preferences().edit().putString("name", name).putString("address", address).apply();
    }

    public String getPairedPrinterName() {
        return preferences().getString("name", null);
    }

    public String getPairedPrinterAddress() {
        return preferences().getString("address", null);
    }

    public boolean hasPairedPrinter() {
        return getPairedPrinterAddress() != null;
    }

    public void removeCurrentPrinter() {
        preferences().edit().remove("name").remove("address").apply();
    }

    /** The Printing of the paired printer: one per pairing, so a callback set on it reaches later jobs. */
    public Printing printer() {
        String address = getPairedPrinterAddress();
        if (address == null) {
            throw new IllegalStateException("No paired printer");
        }
        if (printing == null || !address.equals(printingAddress)) {
            printing = new Printing(new DefaultPrinter(), address);
            printingAddress = address;
        }
        return printing;
    }
}
