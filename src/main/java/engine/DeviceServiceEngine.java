/*
 * Defines a Binder IPC contract through which a client process reaches a device service. Each
 * method either runs a command, reads or changes settings, or hands back another Binder object for
 * a sub-device. Stub is the service side: onTransact maps a numeric transaction code to one
 * method, unpacks the arguments from the incoming Parcel, calls the implementation and packs the
 * result into the reply. Proxy is the client side: each method packs its arguments in the same
 * order, sends them under the matching code and unpacks the reply. asInterface chooses between the
 * two, so a caller in the same process skips marshalling. Both sides must agree on the descriptor
 * string, every code and the field order in each Parcel.
 */
package engine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.morefun.yapi.device.pinpad.PinPad;
import com.morefun.yapi.device.printer.PrinterService;
import com.morefun.yapi.emv.EmvHandler;

import beeper.aidl.Beeper;
import callback.Callback;
import crypto.Crypto;
import deviceinfo.DeviceInfo;
import emvcard.EmvCard;
import icc.IccCard;
import module.KeyManager;
import module.Module;
import rfcard.RfCard;
import scanner.Scanner;
import security.Security2;
import session.Session;
import system.SystemInfo;

/**
 * Every method throws RemoteException because through a Proxy it becomes a blocking cross-process
 * transact, and that call can fail, for example when the remote process has died.
 */
public interface DeviceServiceEngine extends IInterface {
    Beeper getCard() throws RemoteException;

    /**
     * type crosses as a plain int. The result is a Binder reference rather than a copy, so calls
     * on it reach whichever process created that object.
     */
    Callback createCallback(int type) throws RemoteException;

    /**
     * Either argument may be null over IPC. param travels behind a presence flag and action
     * through writeString, and the int result comes back unchanged.
     */
    int execute(Bundle param, String action) throws RemoteException;

    EmvHandler getEmv() throws RemoteException;

    PinPad getPinpad() throws RemoteException;

    /**
     * May return null. The null crosses as a 0 flag in the reply and comes out of the Proxy as
     * null again.
     */
    Bundle getStatus() throws RemoteException;

    void reset() throws RemoteException;

    com.morefun.yapi.device.reader.mag.MagCardReader getMagReader() throws RemoteException;

    com.morefun.yapi.device.printer.Printer getPrinter() throws RemoteException;

    DeviceInfo getDeviceInfo() throws RemoteException;

    PrinterService getPrinterService() throws RemoteException;

    Security2 getSecurity() throws RemoteException;

    Crypto getCrypto() throws RemoteException;

    /**
     * index is passed through as is, and nothing in this interface checks its range.
     */
    Module getModule(int index) throws RemoteException;

    /**
     * callback may be null, which crosses as a null binder. openIcc and openSession pass their
     * callback the same way.
     */
    EmvCard openEmv(Callback callback) throws RemoteException;

    IccCard openIcc(Callback callback) throws RemoteException;

    SystemInfo getSystem() throws RemoteException;

    void setDeviceName(String name) throws RemoteException;

    void setFlags(int flags) throws RemoteException;

    void configure(String name, String value, String extra) throws RemoteException;

    /**
     * Marshalled like getStatus: a null result crosses as a 0 flag, otherwise as a flag followed
     * by the Bundle contents.
     */
    Bundle queryInfo(String key) throws RemoteException;

    RfCard getRfCard() throws RemoteException;

    Session openSession(Callback callback) throws RemoteException;

    /**
     * listener is sent as a Binder reference, so the service can later call onUninstalled on it,
     * and that call runs in the process that registered it.
     */
    void registerListener(String packageName, OnUninstallAppListener listener) throws RemoteException;

    Scanner getScanner() throws RemoteException;

    com.morefun.yapi.emv.EmvService getEmvService() throws RemoteException;

    KeyManager getKeyManager(String name) throws RemoteException;

    /**
     * Abstract because the service supplies the method bodies. The Stub is itself a Binder, so it
     * can be handed to the platform directly, for example from a bound service's onBind, and
     * incoming calls arrive through onTransact.
     */
    abstract class Stub extends Binder implements DeviceServiceEngine {
        /**
         * Written as the literal 19, which equals FIRST_CALL_TRANSACTION (1) + 18. That places it
         * between setFlags (18) and queryInfo (20) and keeps the codes 1 to 27 contiguous.
         */
        static final int TRANSACTION_configure = 19;

        @Override
        public IBinder asBinder() {
            // On the service side the Stub is its own Binder, so asBinder can return this object
            // unwrapped.
            return this;
        }

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // Binder return it. That is what allows asInterface to skip the Proxy inside one
            // process.
            attachInterface(this, "com.morefun.yapi.engine.DeviceServiceEngine");
        }

        public static DeviceServiceEngine asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process; for a remote binder it returns null, and a Proxy wraps the binder. The
            // instanceof test also falls back to a Proxy when some other type was attached under
            // this descriptor.
            IInterface local = binder.queryLocalInterface("com.morefun.yapi.engine.DeviceServiceEngine");
            return (local == null || !(local instanceof DeviceServiceEngine)) ? new Proxy(binder) : (DeviceServiceEngine) local;
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION (1) plus an offset, so execute is 1 and
         * getKeyManager is 1 + 26 = 27. Client and service must be built with the same numbers.
         * Renumbering any one of them sends calls from an unchanged peer to a different method.
         */
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCard = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPrinterService = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getSecurity = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCrypto = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getModule = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getMagReader = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_createCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_openEmv = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_openIcc = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getPinpad = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getEmv = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getSystem = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setDeviceName = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setFlags = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_queryInfo = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getRfCard = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_openSession = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getPrinter = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getScanner = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getEmvService = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getKeyManager = IBinder.FIRST_CALL_TRANSACTION + 26;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared once for the whole switch. The getStatus and queryInfo cases both reuse
            // status.
            Bundle param;
            Bundle status;
            switch (code) {
                // Every case starts with enforceInterface, which checks the token the Proxy wrote
                // first with writeInterfaceToken. On a mismatch it throws before any argument is
                // read, so no method runs.
                case TRANSACTION_execute /* 1 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // A 0 flag means the client passed null; any other value means Bundle contents
                    // follow. param must be read before action because the Proxy writes it first.
                    if (data.readInt() != 0) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    // Arguments are read in the Proxy's write order. param was consumed above, so
                    // this readString returns action.
                    int result = execute(param, data.readString());
                    // The no-exception marker goes first because Proxy.execute calls readException
                    // before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_reset /* 2 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // A void call still writes the marker, since the Proxy waits for a reply and
                    // reads it.
                    reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStatus /* 3 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // A null status is still a valid reply; it is encoded as a 0 flag below.
                    status = getStatus();
                    reply.writeNoException();
                    if (status != null) {
                        reply.writeInt(1);
                        // This Bundle is a return value. The Proxy writes arguments with 0.
                        status.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        // A 0 flag tells Proxy.getStatus to return null without trying to read a
                        // Bundle.
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getCard /* 4 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 4. Interface results go back as Binder references, not copies, and the
                    // client wraps the binder it receives in its own asInterface.
                    Beeper card = getCard();
                    reply.writeNoException();
                    // A null result becomes a null binder. The conditional skips asBinder, so a
                    // null return cannot throw a NullPointerException here.
                    reply.writeStrongBinder(card != null ? card.asBinder() : null);
                    return true;
                case TRANSACTION_getDeviceInfo /* 5 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 5 follows the same pattern: the call takes no arguments and returns one
                    // binder.
                    DeviceInfo deviceInfo = getDeviceInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(deviceInfo != null ? deviceInfo.asBinder() : null);
                    return true;
                case TRANSACTION_getPrinterService /* 6 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 6.
                    PrinterService printerService = getPrinterService();
                    reply.writeNoException();
                    reply.writeStrongBinder(printerService != null ? printerService.asBinder() : null);
                    return true;
                case TRANSACTION_getSecurity /* 7 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 7.
                    Security2 security = getSecurity();
                    reply.writeNoException();
                    reply.writeStrongBinder(security != null ? security.asBinder() : null);
                    return true;
                case TRANSACTION_getCrypto /* 8 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 8.
                    Crypto crypto = getCrypto();
                    reply.writeNoException();
                    reply.writeStrongBinder(crypto != null ? crypto.asBinder() : null);
                    return true;
                case TRANSACTION_getModule /* 9 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 9 = FIRST_CALL_TRANSACTION + 8. The index int is the only argument and
                    // is read before getModule runs.
                    Module module = getModule(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(module != null ? module.asBinder() : null);
                    return true;
                case TRANSACTION_getMagReader /* 10 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 10.
                    com.morefun.yapi.device.reader.mag.MagCardReader magReader = getMagReader();
                    reply.writeNoException();
                    reply.writeStrongBinder(magReader != null ? magReader.asBinder() : null);
                    return true;
                case TRANSACTION_createCallback /* 11 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 11. type is read as an int and passed through unchanged.
                    Callback callback = createCallback(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    return true;
                case TRANSACTION_openEmv /* 12 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 12. The client's callback arrives as a binder, and
                    // Callback.Stub.asInterface wraps it so that openEmv receives a Callback
                    // rather than a raw IBinder.
                    EmvCard emvCard = openEmv(Callback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(emvCard != null ? emvCard.asBinder() : null);
                    return true;
                case TRANSACTION_openIcc /* 13 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 13 unpacks its callback exactly as code 12 does.
                    IccCard iccCard = openIcc(Callback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(iccCard != null ? iccCard.asBinder() : null);
                    return true;
                case TRANSACTION_getPinpad /* 14 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 14.
                    PinPad pinpad = getPinpad();
                    reply.writeNoException();
                    reply.writeStrongBinder(pinpad != null ? pinpad.asBinder() : null);
                    return true;
                case TRANSACTION_getEmv /* 15 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 15.
                    EmvHandler emv = getEmv();
                    reply.writeNoException();
                    reply.writeStrongBinder(emv != null ? emv.asBinder() : null);
                    return true;
                case TRANSACTION_getSystem /* 16 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 16.
                    SystemInfo system = getSystem();
                    reply.writeNoException();
                    reply.writeStrongBinder(system != null ? system.asBinder() : null);
                    return true;
                case TRANSACTION_setDeviceName /* 17 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 17. name may be null, because readString returns whatever writeString
                    // stored, including null.
                    setDeviceName(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setFlags /* 18 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 18. This int is the method's own argument. It is separate from the
                    // onTransact flags parameter, which carries transport flags.
                    setFlags(data.readInt());
                    reply.writeNoException();
                    return true;
                // Three strings are read in name, value, extra order, and any of them may be null.
                case TRANSACTION_configure /* 19 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Java evaluates these three readString calls left to right, so they line up
                    // with the Proxy's write order.
                    configure(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryInfo /* 20 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 20 reads a single key string. Its Bundle result goes back with the same
                    // presence flag that getStatus uses.
                    status = queryInfo(data.readString());
                    reply.writeNoException();
                    if (status != null) {
                        reply.writeInt(1);
                        status.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getRfCard /* 21 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 21.
                    RfCard rfCard = getRfCard();
                    reply.writeNoException();
                    reply.writeStrongBinder(rfCard != null ? rfCard.asBinder() : null);
                    return true;
                case TRANSACTION_openSession /* 22 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 22 unpacks its callback exactly as codes 12 and 13 do.
                    Session session = openSession(Callback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(session != null ? session.asBinder() : null);
                    return true;
                case TRANSACTION_registerListener /* 23 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 23 reads packageName before the listener binder, matching the Proxy.
                    // OnUninstallAppListener.Stub.asInterface returns null for a null binder, the
                    // local object in the same process, and otherwise a Proxy.
                    registerListener(data.readString(), OnUninstallAppListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPrinter /* 24 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 24.
                    com.morefun.yapi.device.printer.Printer printer = getPrinter();
                    reply.writeNoException();
                    reply.writeStrongBinder(printer != null ? printer.asBinder() : null);
                    return true;
                case TRANSACTION_getScanner /* 25 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 25.
                    Scanner scanner = getScanner();
                    reply.writeNoException();
                    reply.writeStrongBinder(scanner != null ? scanner.asBinder() : null);
                    return true;
                case TRANSACTION_getEmvService /* 26 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 26.
                    com.morefun.yapi.emv.EmvService emvService = getEmvService();
                    reply.writeNoException();
                    reply.writeStrongBinder(emvService != null ? emvService.asBinder() : null);
                    return true;
                case TRANSACTION_getKeyManager /* 27 */:
                    data.enforceInterface("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 27, the highest code here. The name string is read before getKeyManager
                    // runs.
                    KeyManager keyManager = getKeyManager(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(keyManager != null ? keyManager.asBinder() : null);
                    return true;
                // The platform's request for the binder's descriptor. It is answered without
                // enforceInterface, because that request carries no token.
                case INTERFACE_TRANSACTION /* 1598968902 */:
                    reply.writeString("com.morefun.yapi.engine.DeviceServiceEngine");
                    return true;
                default:
                    // Any other code goes to Binder.onTransact, which handles the platform's own
                    // codes and otherwise returns false to report the call as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each method call into one transact on the remote
         * binder. It keeps no state beyond that binder, so successive calls are independent.
         */
        private static class Proxy implements DeviceServiceEngine {
            /**
             * Set once in the constructor. asInterface builds a Proxy only after checking that the
             * binder is non-null.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returning the remote binder lets a Proxy be passed on, for example through
                // writeStrongBinder, as the same service reference.
                return this.remote;
            }

            @Override // engine.DeviceServiceEngine
            public int execute(Bundle param, String action) throws RemoteException {
                // Both Parcels come from a shared pool through obtain. The finally block returns
                // both of them even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Presence flag 1 followed by the Bundle contents, or flag 0 alone. Stub case
                    // 1 reads them back in this order.
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(action);
                    // Flags 0 makes this a two-way call, so the thread blocks until the service
                    // has written its reply.
                    this.remote.transact(Stub.TRANSACTION_execute, data, reply, 0);
                    // readException rethrows an exception that the service side wrote into the
                    // reply. When there is none, the next value in the reply is the int result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The int was read before return, so recycling here cannot lose the result.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Sends only the token. The caller still waits for the empty reply, so a
                    // failure on the service side surfaces here through readException.
                    this.remote.transact(Stub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Bundle getStatus() throws RemoteException {
                Bundle status;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    this.remote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    // Mirrors Stub case 3: a 0 flag gives null, and no Bundle is read.
                    if (reply.readInt() != 0) {
                        status = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        status = null;
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Beeper getCard() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    this.remote.transact(Stub.TRANSACTION_getCard, data, reply, 0);
                    reply.readException();
                    // The service's object comes back as a binder reference, and
                    // Beeper.Stub.asInterface turns it into a callable Beeper.
                    return Beeper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Callback createCallback(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // type is written after the token and is the only argument Stub case 11 reads.
                    data.writeInt(type);
                    this.remote.transact(Stub.TRANSACTION_createCallback, data, reply, 0);
                    reply.readException();
                    return Callback.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public PinPad getPinpad() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 14 takes no arguments; the reply holds only the exception marker and
                    // one binder.
                    this.remote.transact(Stub.TRANSACTION_getPinpad, data, reply, 0);
                    reply.readException();
                    return PinPad.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public EmvHandler getEmv() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 15.
                    this.remote.transact(Stub.TRANSACTION_getEmv, data, reply, 0);
                    reply.readException();
                    return EmvHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public com.morefun.yapi.device.reader.mag.MagCardReader getMagReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 10.
                    this.remote.transact(Stub.TRANSACTION_getMagReader, data, reply, 0);
                    reply.readException();
                    return com.morefun.yapi.device.reader.mag.MagCardReader.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public com.morefun.yapi.device.printer.Printer getPrinter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 24.
                    this.remote.transact(Stub.TRANSACTION_getPrinter, data, reply, 0);
                    reply.readException();
                    return com.morefun.yapi.device.printer.Printer.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public DeviceInfo getDeviceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 5.
                    this.remote.transact(Stub.TRANSACTION_getDeviceInfo, data, reply, 0);
                    reply.readException();
                    return DeviceInfo.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public PrinterService getPrinterService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 6.
                    this.remote.transact(Stub.TRANSACTION_getPrinterService, data, reply, 0);
                    reply.readException();
                    return PrinterService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Security2 getSecurity() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 7.
                    this.remote.transact(Stub.TRANSACTION_getSecurity, data, reply, 0);
                    reply.readException();
                    return Security2.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Crypto getCrypto() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 8.
                    this.remote.transact(Stub.TRANSACTION_getCrypto, data, reply, 0);
                    reply.readException();
                    return Crypto.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Module getModule(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // index is written after the token, the single int that Stub case 9 reads.
                    data.writeInt(index);
                    this.remote.transact(Stub.TRANSACTION_getModule, data, reply, 0);
                    reply.readException();
                    return Module.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public EmvCard openEmv(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // A null callback is written as a null binder. The conditional skips asBinder
                    // on null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(Stub.TRANSACTION_openEmv, data, reply, 0);
                    reply.readException();
                    return EmvCard.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public IccCard openIcc(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 13 writes its callback exactly as openEmv does.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(Stub.TRANSACTION_openIcc, data, reply, 0);
                    reply.readException();
                    return IccCard.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public SystemInfo getSystem() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 16.
                    this.remote.transact(Stub.TRANSACTION_getSystem, data, reply, 0);
                    reply.readException();
                    return SystemInfo.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public void setDeviceName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // writeString accepts null, so a null name reaches the service as null.
                    data.writeString(name);
                    this.remote.transact(Stub.TRANSACTION_setDeviceName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public void setFlags(int flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // This writes the method's flags argument into the Parcel. The 0 passed to
                    // transact below is the separate transport flag that makes the call two-way.
                    data.writeInt(flags);
                    this.remote.transact(Stub.TRANSACTION_setFlags, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public void configure(String name, String value, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // The three strings must stay in this order, because Stub case 19 reads them
                    // back as name, value, extra.
                    data.writeString(name);
                    data.writeString(value);
                    data.writeString(extra);
                    this.remote.transact(Stub.TRANSACTION_configure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Bundle queryInfo(String key) throws RemoteException {
                Bundle info;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // key is the only argument and may be null.
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_queryInfo, data, reply, 0);
                    reply.readException();
                    // Same decoding as getStatus: a 0 flag gives null, anything else means Bundle
                    // contents follow.
                    if (reply.readInt() != 0) {
                        info = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        info = null;
                    }
                    return info;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public RfCard getRfCard() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 21.
                    this.remote.transact(Stub.TRANSACTION_getRfCard, data, reply, 0);
                    reply.readException();
                    return RfCard.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Session openSession(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 22 writes its callback the same way as openEmv and openIcc.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(Stub.TRANSACTION_openSession, data, reply, 0);
                    reply.readException();
                    return Session.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public void registerListener(String packageName, OnUninstallAppListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // packageName goes before the listener binder, and Stub case 23 reads them in
                    // that order.
                    data.writeString(packageName);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(Stub.TRANSACTION_registerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public Scanner getScanner() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 25.
                    this.remote.transact(Stub.TRANSACTION_getScanner, data, reply, 0);
                    reply.readException();
                    return Scanner.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public com.morefun.yapi.emv.EmvService getEmvService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // Code 26.
                    this.remote.transact(Stub.TRANSACTION_getEmvService, data, reply, 0);
                    reply.readException();
                    return com.morefun.yapi.emv.EmvService.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // engine.DeviceServiceEngine
            public KeyManager getKeyManager(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.morefun.yapi.engine.DeviceServiceEngine");
                    // name is written after the token and read back by Stub case 27 before
                    // getKeyManager runs.
                    data.writeString(name);
                    this.remote.transact(Stub.TRANSACTION_getKeyManager, data, reply, 0);
                    reply.readException();
                    return KeyManager.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
