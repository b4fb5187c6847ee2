/*
 * Stand-in for the POS terminal vendor's EMV card session contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.openEmv(Callback). The app calls none of its operations; it only converts the binder it is given.
 */
package emvcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface EmvCard extends IInterface {

    abstract class Stub extends Binder implements EmvCard {
        private static final String DESCRIPTOR = "emvcard.EmvCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static EmvCard asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof EmvCard ? (EmvCard) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements EmvCard {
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
