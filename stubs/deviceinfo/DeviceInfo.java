/*
 * Stand-in for the POS terminal vendor's device information contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getDeviceInfo(). The app calls none of its operations; it only converts the binder it is given.
 */
package deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceInfo extends IInterface {

    abstract class Stub extends Binder implements DeviceInfo {
        private static final String DESCRIPTOR = "deviceinfo.DeviceInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static DeviceInfo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DeviceInfo ? (DeviceInfo) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements DeviceInfo {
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
