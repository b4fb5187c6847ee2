package com.selbetix.ubercms_bc_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.supermulti.AppTest;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.LocalDatabase;
import standin.cms.CmsStandIn;

/** Base of the lender flow tests: a stand-in collection server and a logged-in BC; screens driven by hand. */
public abstract class LenderFlowTestBase extends AppTest {
    protected CmsStandIn cms;

    @Before
    public void logIn() throws Exception {
        cms = CmsStandIn.start();
        // What LoginScreen does: log in at the collection server (keeps TOKEN/SESSION_ID) and store the BC.
        LoginRequestData login = new LoginRequestData();
        login.setLoginType(2);
        login.setMerchantId(CmsStandIn.MERCHANT_ID);
        login.setSuperMerchantId(CmsStandIn.SUPER_MERCHANT_ID);
        login.setSuperMerchantSkey(CmsStandIn.SECRET_KEY);
        login.setLatitude(17.44);
        login.setLongitude(78.48);
        ServiceClient.postJsonStreamWithMerchant(ApiUrls.loginUrl(), new Gson().toJson(login),
                RuntimeEnvironment.getApplication(), "356938035643809", CmsStandIn.SUPER_MERCHANT_ID).close();
        LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
        db.preferences.put("USERNAME_PREF", CmsStandIn.MERCHANT_ID);
        db.preferences.put("SUPER_MERCHANTID", CmsStandIn.SUPER_MERCHANT_ID);
    }

    /** The extras CmsScreen passes, after it set cmsCounter to the corporate tapped. */
    protected static <T extends Activity> T open(Class<T> screen, int corporate, String amount) {
        CmsConstants.cmsCounter = corporate;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("AMOUNT", amount)
                .putExtra("LATITUDE", 17.44).putExtra("LONGITUDE", 78.48).putExtra("IMEI", "356938035643809");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screens' requests (AsyncTasks, run one after another) queued so far are done and shown. */
    protected static void drainTasks() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> new Handler(Looper.getMainLooper()).post(() -> done.set(true)));
        waitUntil(done::get);
    }

    protected static Intent next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text the latest dialog shows. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The scanner app's answer to the screen's scan: the QR's text. */
    protected static void scan(Activity screen, String qr) {
        click(screen, ViewIds.btn_scan_qr);
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr));
    }
}
