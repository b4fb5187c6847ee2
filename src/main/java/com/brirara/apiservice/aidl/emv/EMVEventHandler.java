/*
 * Receives EMV transaction callbacks over Binder. Stub.onTransact reads a transaction code, checks
 * the interface descriptor, reads the arguments from the Parcel in a fixed order and calls the
 * matching abstract method, which a subclass implements. Codes 1 to 12 map in turn to onStart,
 * onProgress, onState, onCandidateList, onEvent, onRequest, onErrorInfo, onOutcome, onDataUpdate,
 * onProcessRequest, onRawData and onDataReceived. An int marker comes before each Parcelable
 * argument, and zero means null. Every handled code writes a no-exception header to the reply, and
 * only onProcessRequest also sends data back.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface EMVEventHandler extends IInterface {
    void onCandidateList(boolean flag, List<CandidateItem> list);

    void onDataReceived(int type, byte[] data);

    void onDataUpdate(int type, EmvCardData emvCardData);

    void onErrorInfo(ErrorInfo errorInfo);

    void onEvent(EmvEvent emvEvent);

    void onOutcome(EmvCardData emvCardData);

    void onProcessRequest(int type, byte[] data, ProcessData processData, ProcessResponse response);

    void onProgress(int progress);

    void onRawData(int type, byte[] data);

    void onRequest(EmvRequest emvRequest);

    void onStart();

    void onState(int state);

    /**
     * A callback implementation extends this class. The sender must write the arguments in exactly
     * the order each case below reads them, or every later value is misread.
     */
    abstract class Stub extends Binder implements EMVEventHandler {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface hand this object straight to
            // callers in the same process. enforceInterface checks incoming parcels against the
            // same string.
            attachInterface(this, "com.brirara.apiservice.aidl.emv.EMVEventHandler");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            EmvEvent _arg0;
            EmvCardData _arg1;
            EmvCardData _arg12;
            ProcessData _arg2;
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the parcel's interface token
                    // does not match, so a parcel meant for another interface is rejected before
                    // any argument is read.
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onStart();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onState(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    // The flag arrives as an int, and any nonzero value becomes true.
                    // createTypedArrayList gives null when the sender wrote a null list.
                    onCandidateList(data.readInt() != 0, data.createTypedArrayList(CandidateItem.CREATOR));
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    // A zero marker means the sender passed null, so nothing more is read for this
                    // argument.
                    if (data.readInt() != 0) {
                        _arg0 = EmvEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onEvent(_arg0);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onRequest(data.readInt() != 0 ? EmvRequest.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onErrorInfo(data.readInt() != 0 ? ErrorInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    if (data.readInt() != 0) {
                        _arg1 = EmvCardData.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onOutcome(_arg1);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    // The int type is read first, then the marker and the EmvCardData, which
                    // matches the parameter order of onDataUpdate.
                    int _arg02 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg12 = EmvCardData.CREATOR.createFromParcel(data);
                    } else {
                        _arg12 = null;
                    }
                    onDataUpdate(_arg02, _arg12);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    int _arg03 = data.readInt();
                    byte[] _arg13 = data.createByteArray();
                    if (data.readInt() != 0) {
                        _arg2 = ProcessData.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // ProcessResponse is an out parameter. A fresh empty object goes to the
                    // implementation, and whatever it sets is written back after the call.
                    ProcessResponse _arg3 = new ProcessResponse();
                    onProcessRequest(_arg03, _arg13, _arg2, _arg3);
                    reply.writeNoException();
                    // The 1 marker tells the caller that a non-null object follows, and
                    // PARCELABLE_WRITE_RETURN_VALUE marks it as a return value.
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 11:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onRawData(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    onDataReceived(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // Descriptor queries skip enforceInterface and only report the interface name.
                    reply.writeString("com.brirara.apiservice.aidl.emv.EMVEventHandler");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
