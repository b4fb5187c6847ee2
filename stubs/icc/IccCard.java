/*
 * Stand-in for the POS terminal vendor's IC card session contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.openIcc(Callback). The app calls none of its operations; it only converts the binder it is given.
 */
package icc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IccCard extends IInterface {

    abstract class Stub extends Binder implements IccCard {
        private static final String DESCRIPTOR = "icc.IccCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static IccCard asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IccCard ? (IccCard) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IccCard {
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
