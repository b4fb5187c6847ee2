/*
 * Stand-in for the Bluetooth printer library's PrintingCallback: what a print job reports to the screen.
 */
package com.mazenrashed.printooth.utilities;

public interface PrintingCallback {
    void connectingWithPrinter();

    void connectionFailed(String error);

    void onError(String error);

    void onMessage(String message);

    void printingOrderSentSuccessfully();

    void disconnected();
}
