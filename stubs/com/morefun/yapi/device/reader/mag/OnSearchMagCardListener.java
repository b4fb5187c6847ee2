/*
 * Stand-in for the POS terminal vendor's card-reader callback: the caller implements Stub and passes it to
 * MagCardReader.searchCard. The card comes as a Bundle with the keys below.
 */
package com.morefun.yapi.device.reader.mag;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnSearchMagCardListener extends IInterface {
    /** Card number (digits). */
    String PAN = "PAN";
    /** Track 2 as read: PAN '=' expiry (YYMM) service code and discretionary data. */
    String TRACK2 = "TRACK2";
    /** Expiry date YYMM, from track 2. */
    String EXPIRY = "EXPIRY";
    /** Service code, from track 2. */
    String SERVICE_CODE = "SERVICE_CODE";

    int ERROR_TIMEOUT = -1;
    int ERROR_BAD_TRACK = -2;

    void onCardRead(Bundle card) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements OnSearchMagCardListener {
        private static final String DESCRIPTOR = "com.morefun.yapi.device.reader.mag.OnSearchMagCardListener";
        static final int TRANSACTION_onCardRead = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSearchMagCardListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof OnSearchMagCardListener ? (OnSearchMagCardListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onCardRead:
                    data.enforceInterface(DESCRIPTOR);
                    onCardRead(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OnSearchMagCardListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCardRead(Bundle card) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (card != null) {
                        data.writeInt(1);
                        card.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onCardRead, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
