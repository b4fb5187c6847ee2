/*
 * Stand-in for the POS terminal vendor's system information contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getSystem(). The app calls none of its operations; it only converts the binder it is given.
 */
package system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SystemInfo extends IInterface {

    abstract class Stub extends Binder implements SystemInfo {
        private static final String DESCRIPTOR = "system.SystemInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static SystemInfo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SystemInfo ? (SystemInfo) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SystemInfo {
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
