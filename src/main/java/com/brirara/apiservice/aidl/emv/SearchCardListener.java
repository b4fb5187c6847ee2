/*
 * Receives card-search callbacks over Binder. Stub.onTransact checks the interface descriptor,
 * reads the arguments for codes 1 to 5 and calls onCardDetected, onTimeout, onError, onCancel or
 * onResult, in that order of codes. Each call is followed by a no-exception reply that carries no
 * data. An implementation extends Stub and overrides the five methods.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SearchCardListener extends IInterface {
    void onCardDetected(Bundle bundle);

    void onCancel();

    void onError(int errorCode);

    void onResult(int resultCode, String message);

    void onTimeout();

    abstract class Stub extends Binder implements SearchCardListener {
        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.emv.SearchCardListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle _arg0;
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException for a parcel whose interface token
                    // does not match, before any argument is read.
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    // An int marker comes before the Bundle. Zero means the sender passed null,
                    // and no Bundle data follows.
                    if (data.readInt() != 0) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onCardDetected(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    onTimeout();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    onError(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    onCancel();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    // The int code is read before the string, so the sender must write them in
                    // that order. readString can return null.
                    onResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // Descriptor queries return the name without an interface check.
                    reply.writeString("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
