/*
 * Stand-in for the POS terminal vendor's extension module contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getModule(int). The app calls none of its operations; it only converts the binder it is given.
 */
package module;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Module extends IInterface {

    abstract class Stub extends Binder implements Module {
        private static final String DESCRIPTOR = "module.Module";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Module asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Module ? (Module) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Module {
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
