package com.app.supermulti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.Signup;
import com.app.supermulti.Activity.SignupVerification;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.OkHttpClient;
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
    protected Intent signIn() {
        return signIn("9876543210", "demo@123");
    }

    /** The manifest's launcher (Login) started as the phone starts it. */
    protected static Login launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, launch).setup().get();
    }

    /**
     * Signs in on the Login screen as a user does (the welcome slide tapped away at a new install's first start, user id
     * and password typed, login tapped), and waits until Login has started the next screen and stored what its calls
     * answer (the session, the state/city list). Answers the Intent of the screen Login started.
     */
    protected Intent signIn(String userId, String password) {
        Login login = launch();
        View welcome = login.findViewById(R.id.login_welcome);
        if (welcome.getVisibility() == View.VISIBLE) welcome.performClick();
        ((EditText) login.findViewById(R.id.login_user)).setText(userId);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        OkHttpClient client = (OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory();
        waitUntil(() -> login.isFinishing() && client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Login's "New user? Sign up": the mobile and e-mail verification step. */
    protected static SignupVerification openSignUp() {
        Login login = launch();
        View welcome = login.findViewById(R.id.login_welcome);
        if (welcome.getVisibility() == View.VISIBLE) welcome.performClick();
        login.findViewById(R.id.login_signup).performClick();
        return Robolectric.buildActivity(SignupVerification.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Asks the OTPs of the mobile number and the e-mail address, each once the loader of the last call is gone, and
     * types those the stand-in's SMS and mail give.
     */
    protected void typeOtps(SignupVerification step, String mobile, String email) {
        ((EditText) step.findViewById(R.id.mobile)).setText(mobile);
        step.findViewById(R.id.mobile_getotp).performClick();
        waitUntil(() -> api.signupOtps.containsKey(mobile) && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) step.findViewById(R.id.email)).setText(email);
        step.findViewById(R.id.email_getotp).performClick();
        waitUntil(() -> api.signupOtps.containsKey(email) && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) step.findViewById(R.id.mobile_otp)).setText(api.signupOtps.get(mobile));
        ((EditText) step.findViewById(R.id.email_otp)).setText(api.signupOtps.get(email));
        readMessages(step);
    }

    /** Taps Verify and answers the Signup screen the verified step opens. */
    protected static Signup verify(SignupVerification step) {
        step.findViewById(R.id.next).performClick();
        waitUntil(step::isFinishing);
        return Robolectric.buildActivity(Signup.class, shadowOf(step).getNextStartedActivity()).setup().get();
    }

    /** Fills Signup for a new shop (PIN 4321) and signs up. */
    protected static void submit(Signup signup) {
        ((EditText) signup.findViewById(R.id.amountRangeTv)).setText("New Shop Owner");
        ((EditText) signup.findViewById(R.id.outlet)).setText("Corner Store");
        ((EditText) signup.findViewById(R.id.pin)).setText("4321");
        signup.findViewById(R.id.next).performClick();
        waitUntil(signup::isFinishing);
    }

    /** A retailer signed up from Login with a verified mobile and e-mail, as the stand-in keeps it (password from its SMS). */
    protected ApiStandIn.User signUp(String mobile, String email) {
        SignupVerification step = openSignUp();
        typeOtps(step, mobile, email);
        submit(verify(step));
        return api.users.get(mobile);
    }

    /**
     * Lets the messages on screen time out, as while a user reads them, so that the next one shows at once: a message
     * waiting behind another is only weakly held by Material's SnackbarManager and can be lost to a garbage collection.
     */
    protected static void readMessages(Activity screen) {
        for (int i = 0; i < 100 && message(screen) != null; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The text of the snackbar the screen shows, or null. */
    protected static String message(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView());
    }

    private static String find(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String s = find(((ViewGroup) view).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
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
