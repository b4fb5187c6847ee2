/*
 * Defines a one-method Binder callback through which an int return code is delivered to the
 * process that created the listener. Stub receives the call and passes the int to onUninstalled.
 * Proxy sends it under the same descriptor with code 1. asInterface returns the local object in
 * the same process, a Proxy for a remote binder, or null for a null binder.
 */
package engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnUninstallAppListener extends IInterface {
    void onUninstalled(int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements OnUninstallAppListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching under this descriptor is what lets asInterface in the same process return
            // this object directly.
            attachInterface(this, "com.morefun.yapi.engine.OnUninstallAppListener");
        }

        public static OnUninstallAppListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.morefun.yapi.engine.OnUninstallAppListener");
            return (local == null || !(local instanceof OnUninstallAppListener)) ? new Proxy(binder) : (OnUninstallAppListener) local;
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so onUninstalled is code 1 on both sides.
         */
        static final int TRANSACTION_onUninstalled = IBinder.FIRST_CALL_TRANSACTION;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // TRANSACTION_onUninstalled is the only call this interface defines.
            if (code == TRANSACTION_onUninstalled) {
                data.enforceInterface("com.morefun.yapi.engine.OnUninstallAppListener");
                // returnCode is passed through unchanged; nothing here gives its values a meaning.
                onUninstalled(data.readInt());
                reply.writeNoException();
                return true;
            }
            // Anything other than the descriptor query goes to Binder's default handling.
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.morefun.yapi.engine.OnUninstallAppListener");
            return true;
        }

        private static class Proxy implements OnUninstallAppListener {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // engine.OnUninstallAppListener
            public void onUninstalled(int returnCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.OnUninstallAppListener");
                    data.writeInt(returnCode);
                    // Flags 0 makes the caller wait until the listener returns, so a slow listener
                    // holds up whoever called onUninstalled.
                    this.remote.transact(Stub.TRANSACTION_onUninstalled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
