/*
 * Stand-in for the POS terminal vendor's callback contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.createCallback(int) (and the callback openEmv/openIcc/openSession take). The app calls none of its operations; it only converts the binder it is given.
 */
package callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Callback extends IInterface {

    abstract class Stub extends Binder implements Callback {
        private static final String DESCRIPTOR = "callback.Callback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Callback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Callback ? (Callback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Callback {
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
