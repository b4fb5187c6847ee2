/*
 * Stand-in for the POS terminal vendor's key manager contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getKeyManager(String). The app calls none of its operations; it only converts the binder it is given.
 */
package module;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface KeyManager extends IInterface {

    abstract class Stub extends Binder implements KeyManager {
        private static final String DESCRIPTOR = "module.KeyManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static KeyManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof KeyManager ? (KeyManager) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements KeyManager {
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
