/*
 * Stand-in for the POS terminal vendor's PIN pad contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getPinpad(). The app calls none of its operations; it only converts the binder it is given.
 */
package com.morefun.yapi.device.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PinPad extends IInterface {

    abstract class Stub extends Binder implements PinPad {
        private static final String DESCRIPTOR = "com.morefun.yapi.device.pinpad.PinPad";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static PinPad asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PinPad ? (PinPad) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements PinPad {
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
