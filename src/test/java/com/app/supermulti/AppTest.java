package com.app.supermulti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.app.supermulti.Activity.Login;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.api.ApiService;
import app.utils.NetworkUtils;
import standin.api.ApiStandIn;
import standin.referrer.InstallReferrerStandIn;

/** Base of the app's tests: the API stand-in runs on this machine and the main looper is driven by hand. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected ApiStandIn api;

    /**
     * A fresh stand-in (fresh users and balances) for each test; Picasso's provider; FileProvider's roots; no Snackbar
     * queued; the public folders in the external storage and the app's res/raw sounds known to the media player, as
     * on a phone.
     */
    @Before
    public void startStandIn() throws Exception {
        ApiStandIn old = ApiStandIn.get();
        if (old != null) old.stop();
        api = ApiStandIn.start(0);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.supermulti.com.squareup.picasso");
        // FileProvider keeps each authority's roots in a static cache; each Robolectric test has a new data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Material's SnackbarManager is a static singleton: a Snackbar left current by an earlier test (its timeout
        // cleared with the looper) would hold back this test's messages until it is animated away.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // As on a phone, the public folders (Download, ...) lie in the external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound.getInt(null)), new ShadowMediaPlayer.MediaInfo());
        }
    }

    /** Runs the main looper until the condition holds (a Retrofit reply is handled on it), at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock a little, so animations (a Snackbar sliding in) and delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in 10 s");
    }

    /** Signs in as the stand-in's demo user (9876543210 / demo@123); see signIn(String, String). */
    protected void signIn() throws Exception {
        signIn("9876543210", "demo@123");
    }

    /**
     * Signs in the way Login does: its login call to the stand-in, and the session stored in the prefs
     * "Mypreference" by Login.saveSession, so a screen started next finds the session values it reads.
     */
    protected void signIn(String userId, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        loginres_dto reply = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class)
                .postLogin(Login.LOGIN_PATH, new login_dto(new login_dto.MOBILEAPPLICATION(userId, password,
                        NetworkUtils.getDeviceId(app))))
                .execute().body();
        if (reply == null || !"Success".equals(reply.getMOBILEAPPLICATION().getResponse())) {
            throw new AssertionError("login refused: " + (reply == null ? "no reply" : reply.getMOBILEAPPLICATION().getMessage()));
        }
        Login.saveSession(app.getSharedPreferences("Mypreference", Context.MODE_PRIVATE), reply.getMOBILEAPPLICATION());
    }

    /** The store's install-referrer service (stubs/standin/referrer), on the phone when standin.referrer is set. */
    @Before
    public void installStore() {
        referrer(null);
    }

    /** The app was installed from the store with this referrer (null: as standin.referrer says, or no store). */
    protected static void referrer(String referrer) {
        InstallReferrerStandIn.answer(referrer);
        if (!InstallReferrerStandIn.available()) return;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = InstallReferrerStandIn.PACKAGE;
        store.versionCode = InstallReferrerStandIn.VERSION_CODE;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ServiceInfo service = new ServiceInfo();
        service.packageName = store.packageName;
        service.name = InstallReferrerStandIn.SERVICE;
        service.applicationInfo = store.applicationInfo;
        service.exported = true;
        store.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(store.packageName, service.name),
                InstallReferrerStandIn.binder());
    }
}
