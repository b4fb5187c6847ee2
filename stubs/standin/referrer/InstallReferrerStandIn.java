/*
 * Stand-in for the app store's install-referrer service: the store app (package PACKAGE) exports the service SERVICE
 * for the Intent action ACTION, and the install-referrer client (com.android.installreferrer) binds it and asks
 * the Binder interface DESCRIPTOR, transaction 1 (Bundle in: the asking app's "package_name"; Bundle out: the
 * referrer details of that app's install). This is the Binder side of that interface.
 *
 * No store is here, so the install's referrer string comes from a test call (answer) or from the setting
 * standin.referrer (a system property). With none set the store's service is not on the phone: the host set-up
 * installs PACKAGE with SERVICE (and hands binder() to bindService) only when available() is true, so the client
 * answers "not available" as it does without a store.
 */
package standin.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerStandIn extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    /** The store's version: the client binds only a store of 8.3.73 (version code 80837300) or later. */
    public static final int VERSION_CODE = 80837300;
    /** Setting (system property): the referrer string the app was installed with. */
    public static final String SETTING = "standin.referrer";

    static final int GET_INSTALL_REFERRER = FIRST_CALL_TRANSACTION;

    private static final InstallReferrerStandIn BINDER = new InstallReferrerStandIn();
    private static String answered;
    private static long clickedAt = System.currentTimeMillis() / 1000;

    private InstallReferrerStandIn() {
        attachInterface(null, DESCRIPTOR);
    }

    /** The service's binder, the one the store hands a client that binds SERVICE. */
    public static Binder binder() {
        return BINDER;
    }

    /** For tests: the app was installed from a link with this referrer (null: as the setting says). */
    public static synchronized void answer(String referrer) {
        answered = referrer;
        clickedAt = System.currentTimeMillis() / 1000;
    }

    /** The referrer of the install: a test's answer, else the setting, else null. */
    public static synchronized String referrer() {
        return answered != null ? answered : System.getProperty(SETTING);
    }

    /** Whether the store has a referrer to give, i.e. whether its service is on the phone. */
    public static boolean available() {
        return referrer() != null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != GET_INSTALL_REFERRER) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data); // the asking app's package_name: one app here
        Bundle details = new Bundle();
        synchronized (InstallReferrerStandIn.class) {
            details.putString("install_referrer", referrer());
            details.putLong("referrer_click_timestamp_seconds", clickedAt);
            details.putLong("install_begin_timestamp_seconds", clickedAt);
        }
        details.putBoolean("google_play_instant", false);
        reply.writeNoException();
        reply.writeInt(1);
        details.writeToParcel(reply, 0);
        return true;
    }
}
