/*
 * Stand-in for the POS terminal vendor's device session contract, a Binder interface the device service hands out through
 * DeviceServiceEngine.openSession(Callback). The app calls none of its operations; it only converts the binder it is given.
 */
package session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Session extends IInterface {

    abstract class Stub extends Binder implements Session {
        private static final String DESCRIPTOR = "session.Session";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null gives null, an object of this process is returned as it is, any other binder is proxied. */
        public static Session asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Session ? (Session) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Session {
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
