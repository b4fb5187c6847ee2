/*
 * Stand-in for the POS terminal vendor's crypto module contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getCrypto(). The app calls none of its operations; it only converts the binder it is given.
 */
package crypto;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Crypto extends IInterface {

    abstract class Stub extends Binder implements Crypto {
        private static final String DESCRIPTOR = "crypto.Crypto";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Crypto asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Crypto ? (Crypto) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Crypto {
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
