/*
 * Stand-in for the POS terminal vendor's printer service contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getPrinterService(). The app calls none of its operations; it only converts the binder it is given.
 */
package com.morefun.yapi.device.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PrinterService extends IInterface {

    abstract class Stub extends Binder implements PrinterService {
        private static final String DESCRIPTOR = "com.morefun.yapi.device.printer.PrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static PrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PrinterService ? (PrinterService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PrinterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
