/*
 * Stand-in for the POS terminal vendor's security module contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getSecurity(). The app calls none of its operations; it only converts the binder it is given.
 */
package security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Security2 extends IInterface {

    abstract class Stub extends Binder implements Security2 {
        private static final String DESCRIPTOR = "security.Security2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Security2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Security2 ? (Security2) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Security2 {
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
