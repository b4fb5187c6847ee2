/*
 * Binder interface for a remote beeper with a single beep call taking an int duration. A client
 * turns an IBinder into a Beeper with Stub.asInterface. Across processes, the proxy writes the
 * descriptor token and the int into a Parcel and transacts code 1, and the service's Stub subclass
 * checks the token in onTransact, reads the int and runs its own beep.
 */
package beeper.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Beeper extends IInterface {
    void beep(int mSec) throws RemoteException;

    public static abstract class Stub extends Binder implements Beeper {
        private static final String DESCRIPTOR = "com.morefun.yapi.device.beeper.Beeper";
        static final int TRANSACTION_beep = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process yields the local object directly, skipping Parcel
         * marshalling; any other binder gets wrapped in a proxy, and null gives null.
         */
        public static Beeper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof Beeper)) {
                return new BeeperProxy(obj);
            }
            return (Beeper) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION /* 1598968902 */:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_beep /* 1 */:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR; reads must follow the proxy's write order, token then int.
                    data.enforceInterface(DESCRIPTOR);
                    beep(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class BeeperProxy implements Beeper {
            private IBinder remote;

            BeeperProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void beep(int mSec) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mSec);
                    // Flags 0 makes the call synchronous, so it blocks until the remote side has
                    // written its reply.
                    this.remote.transact(Stub.TRANSACTION_beep, data, reply, 0);
                    // Rethrows an exception the service reported; after a normal return it finds
                    // the header written by writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
