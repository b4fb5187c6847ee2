/*
 * Stand-in for the POS terminal vendor's card-reader contract, the Binder interface the device service hands out
 * through DeviceServiceEngine.getMagReader(). searchCard waits for a card and reports it to the listener; the
 * stand-in device service (standin.device.DeviceServiceStandIn) implements it.
 */
package com.morefun.yapi.device.reader.mag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MagCardReader extends IInterface {

    /** Waits up to timeoutSeconds for a card; the listener gets the card (onCardRead) or an error. */
    void searchCard(OnSearchMagCardListener listener, int timeoutSeconds) throws RemoteException;

    /** Stops a search; the waiting listener gets no answer. */
    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements MagCardReader {
        private static final String DESCRIPTOR = "com.morefun.yapi.device.reader.mag.MagCardReader";
        static final int TRANSACTION_searchCard = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopSearch = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MagCardReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MagCardReader ? (MagCardReader) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_searchCard:
                    data.enforceInterface(DESCRIPTOR);
                    OnSearchMagCardListener listener = OnSearchMagCardListener.Stub.asInterface(data.readStrongBinder());
                    searchCard(listener, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSearch:
                    data.enforceInterface(DESCRIPTOR);
                    stopSearch();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MagCardReader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void searchCard(OnSearchMagCardListener listener, int timeoutSeconds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeInt(timeoutSeconds);
                    remote.transact(TRANSACTION_searchCard, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopSearch, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
