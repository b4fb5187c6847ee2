/*
 * Stand-in for the POS terminal vendor's barcode scanner contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getScanner(). The app calls none of its operations; it only converts the binder it is given.
 */
package scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Scanner extends IInterface {

    abstract class Stub extends Binder implements Scanner {
        private static final String DESCRIPTOR = "scanner.Scanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Scanner asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Scanner ? (Scanner) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Scanner {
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
