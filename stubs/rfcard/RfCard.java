/*
 * Stand-in for the POS terminal vendor's contactless card reader contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.getRfCard(). The app calls none of its operations; it only converts the binder it is given.
 */
package rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RfCard extends IInterface {

    abstract class Stub extends Binder implements RfCard {
        private static final String DESCRIPTOR = "rfcard.RfCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static RfCard asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RfCard ? (RfCard) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements RfCard {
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
