package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.cms_page;
import com.app.supermulti.AppTest;
import com.google.firebase.provider.FirebaseInitProvider;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.fragments.DashboardFragment;
import standin.cms.CmsStandIn;

/** Base of the lender flow tests: a stand-in collection server and a signed-in retailer who enters the SDK from home. */
public abstract class LenderFlowTestBase extends AppTest {
    protected CmsStandIn cms;

    @Before
    public void startCollectionServer() throws Exception {
        cms = CmsStandIn.start();
        // What the process start does on a phone: the push library comes up; the phone's IMEI and permissions.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.app.supermulti.firebaseinitprovider");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setImei("356938035643809");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        signIn();
    }

    /**
     * The home screen's CMS tile and its billers choice open cms_page, whose SDK login opens the corporate list;
     * the corporate tapped there opens its screen.
     */
    protected static <T extends Activity> T open(Class<T> screen, int corporate) {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        click(home, com.app.supermulti.R.id.cms);
        DashboardFragment.CmsDialog.billerLayout.performClick();
        cms_page page = start(shadowOf(home).getNextStartedActivity());
        CmsScreen corporates = start(next(start(shadowOf(page).getNextStartedActivity())));
        drainTasks();
        ListView list = corporates.findViewById(R.id.lv_corporates);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CorporateMasterModel) list.getAdapter().getItem(i)).getSuperMerchantId() == corporate) {
                list.performItemClick(null, i, i);
            }
        }
        Intent next = next(corporates);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(next);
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

    /** The payer reads out the OTP sent to the mobile; Midland asks to confirm before it goes. */
    protected CmsSuccessScreen enterOtp(Intent otpScreen, String mobile) {
        CmsOtpScreen otp = start(otpScreen);
        type(otp, ViewIds.et_otp, cms.lastOtpTo(mobile));
        click(otp, ViewIds.btn_collect);
        if (CmsConstants.corporateSuperMerchantId == 771) ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_yes).performClick();
        return start(next(otp));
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

    /** A user types only into a field that takes input. */
    protected static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " is locked", field.isEnabled());
        field.setText(text);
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
    /** A photo of the notes taken with the SDK's camera screen from the screen's add button. */
    protected static void takePhoto(Activity screen) {
        click(screen, ViewIds.iv_add);
        Intent photo = shadowOf(screen).getNextStartedActivity();
        CameraActivity camera = start(photo);
        click(camera, ViewIds.button_capture);
        Camera device = ReflectionHelpers.getField(camera, "camera");
        shadowOf(device).invokeAutoFocusCallback(true, device);
        shadowOf(screen).receiveResult(photo, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Long-clicks the first photo, confirms its deletion and gives the number of photos left. */
    protected static int deleteFirstPhoto(Activity screen) {
        ListView photos = screen.findViewById(ViewIds.lv_cap_images);
        shadowOf(photos).populateItems();
        photos.getChildAt(0).findViewById(ViewIds.iv_image).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        return photos.getAdapter().getCount();
    }

    protected static void scan(Activity screen, String qr) {
        scan(screen, ViewIds.btn_scan_qr, qr);
    }

    /** Taps the screen's scan button; the scanner app answers with the QR it read. */
    protected static void scan(Activity screen, int scanButton, String qr) {
        click(screen, scanButton);
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr));
    }
}
