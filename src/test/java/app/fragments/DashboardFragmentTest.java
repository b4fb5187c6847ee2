/*
 * Robolectric tests that drive the Dashboard activity against the ApiStandIn server held in `api`.
 * Each test signs in through AppTest, builds the activity, then uses waitUntil until the screen,
 * or the user record in `api.users`, shows the expected state. The unpaid-charge tests share
 * unpaidUser and payFromUnpaidDialog: a record with isPaid "No" is added and signed in, the
 * dialog's pay button is clicked, and the same record is checked for the debit or the refusal. The
 * scan test chains Dashboard, QRCode and the library's CaptureActivity, feeding camera frames
 * built by showToCamera and handing the capture result back to QRCode.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.QRCode;
import com.app.supermulti.AppTest;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiService;
import standin.api.ApiStandIn;

/** The home tab: balances and name from GetBalance, the service tiles, the unpaid-ID charge, scan and pay. */
public class DashboardFragmentTest extends AppTest {

    /**
     * setup() runs create, start and resume, so callers must sign in first for the activity to
     * start with a session.
     */
    private Dashboard open() {
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** A signed-in retailer whose ID charge is unpaid, with the given wallet balance. */
    private ApiStandIn.User unpaidUser(double balance) throws Exception {
        // userId and mobile get the same string, and the record goes into api.users before signIn
        // so the server accepts these credentials; isPaid "No" is what the dashboard answers with
        // the UnpaidIdDialog.
        ApiStandIn.User u = new ApiStandIn.User();
        u.userId = u.mobile = "9123400002";
        u.password = "shop@123";
        u.pin = "1111";
        u.name = "Unpaid Retailer";
        u.outletName = "New Outlet";
        u.balance = balance;
        u.isPaid = "No";
        api.users.put(u.userId, u);
        signIn(u.userId, u.password);
        return u;
    }

    private void payFromUnpaidDialog() {
        // Both conditions are checked because the latest dialog can be the right class before it
        // is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DashboardFragment.UnpaidIdDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The charge is 588.82 whatever the balance, and both callers' figures derive from it:
        // 1000.00 - 588.82 = 411.18 left, or 588.82 - 100.00 = 488.82 short.
        assertEquals("Pay ₹ 588.82", DashboardFragment.UnpaidIdDialog.payButton.getText().toString());
        DashboardFragment.UnpaidIdDialog.payButton.performClick();
    }

    @Test
    public void homeShowsBalanceAndName() throws Exception {
        signIn();
        ApiStandIn.User demo = api.users.get("9876543210");
        Dashboard dashboard = open();
        TextView balance = dashboard.findViewById(R.id.balance);
        // The balance arrives asynchronously from GetBalance, so the test polls rather than
        // asserts; ApiStandIn.money formats the expected amount the same way the server does.
        waitUntil(() -> balance.getText().toString().equals("₹ " + ApiStandIn.money(demo.balance)));
        // The other fields are asserted directly, once the balance text is in.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.blnc).getVisibility());
        assertEquals("₹ " + ApiStandIn.money(demo.aepsBalance), ((TextView) dashboard.findViewById(R.id.aepsbal)).getText().toString());
        assertEquals(demo.name, ((TextView) dashboard.findViewById(R.id.amountRangeTv)).getText().toString());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        signIn();
        // The same user signs in on another phone: the server gives that phone a new key, and this phone's ends.
        RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).postLogin(Login.LOGIN_PATH,
                new login_dto(new login_dto.MOBILEAPPLICATION("9876543210", "demo@123", "another-phone"))).execute();
        Dashboard dashboard = open();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // reads it.
        waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceTilesOpenTheirScreens() throws Exception {
        signIn();
        Dashboard dashboard = open();
        // Each row holds the tile's view id, the activity class it must start, and the "from_"
        // extra expected, or null where the tile sets none.
        Object[][] tiles = {
                {R.id.kyc, "com.app.supermulti.Activity.kyc_steps", null},
                {R.id.aeps, "com.app.supermulti.Activity.activity_aeps", null},
                {R.id.money, "com.app.supermulti.Activity.Remitter_number", null},
                {R.id.prepaid, "com.app.supermulti.Activity.Mobile_Recharge", "Prepaid"},
                {R.id.electricity, "com.app.supermulti.Activity.Dynamic_operator", "Electricity"}};
        for (Object[] tile : tiles) {
            dashboard.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // the intent its own click started.
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(tile[1], next.getComponent().getClassName());
            // With a null expectation this passes only when the intent carries no "from_" extra.
            assertEquals(tile[2], next.getStringExtra("from_"));
        }
    }

    @Test
    public void unpaidIdChargeIsPaidFromTheWallet() throws Exception {
        ApiStandIn.User u = unpaidUser(1000.00);
        open();
        payFromUnpaidDialog();
        // Waits for both the server record turning "Yes" and the congratulation dialog, as the two
        // need not happen in the same step.
        waitUntil(() -> "Yes".equals(u.isPaid) && ShadowDialog.getLatestDialog() instanceof DashboardFragment.CongratulationDialog);
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        assertTrue(DashboardFragment.CongratulationDialog.messageText.getText().toString().startsWith("Congratulations"));
        // 1000.00 - 588.82 = 411.18.
        assertEquals(411.18, u.balance, 0.001);
    }

    @Test
    public void chargeRefusedOnLowBalanceShowsServerMessage() throws Exception {
        ApiStandIn.User u = unpaidUser(100.00);
        Dashboard dashboard = open();
        payFromUnpaidDialog();
        // The refusal is shown as a Snackbar, so the test waits for its text view to appear in the
        // window.
        waitUntil(() -> dashboard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = dashboard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // 588.82 charge - 100.00 balance = 488.82 missing.
        assertEquals("Insufficient wallet balance, please add 488.82", message.getText().toString());
        // A refused charge leaves both the paid flag and the balance as they were.
        assertEquals("No", u.isPaid);
        assertEquals(100.00, u.balance, 0.001);
    }

    @Test
    public void scanAndPayHandsTheScannedCodeToTheUpiApp() throws Exception {
        signIn();
        Dashboard dashboard = open();
        dashboard.findViewById(R.id.scanll).performClick();
        // QRCode is built from the intent Dashboard started, so it gets whatever extras the scan
        // tile set.
        QRCode scan = Robolectric.buildActivity(QRCode.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The QRCode screen starts the scanner for a result during setup; the intent is kept so
        // the result can be routed back to it below.
        ShadowActivity.IntentForResult scanner = shadowOf(scan).getNextStartedActivityForResult();
        // The scanner the intent names is declared in the manifest, as the library's own manifest does.
        assertEquals(CaptureActivity.class.getName(), scan.getPackageManager().resolveActivity(scanner.intent, 0).activityInfo.name);

        // The phone's back camera, which the user allows; it is shown the shop's UPI QR code.
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera id 0 is registered as back-facing and the camera permission granted before
        // CaptureActivity is built, so its setup finds a camera it may open.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The phone's media player plays the scanner's beep (a sound of the library, opened by file descriptor).
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner.intent).setup().get();
        String code = "upi://pay?pa=shop.counter@upi&pn=Shop&am=150.00&cu=INR";
        showToCamera(capture, code);

        // Returns CaptureActivity's result code and data to QRCode as the answer to the same
        // intent it started for a result.
        shadowOf(scan).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The UPI intent is carried inside Intent.EXTRA_INTENT of the intent QRCode starts, so it
        // is unwrapped before the checks.
        Intent pay = shadowOf(scan).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(code, pay.getDataString());
    }

    /**
     * The phone's part: the preview surface comes up, then each preview frame the camera hands the scanner shows the
     * QR code (black modules on white, in the middle of the frame, as NV21), until the scanner has read it and closed.
     */
    private static void showToCamera(CaptureActivity capture, String text) throws Exception {
        // The BarcodeView inside the decorated view owns the camera preview and its surface.
        BarcodeView preview = ((DecoratedBarcodeView) capture.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // Waits until the surface child is laid out with a width, since surfaceChanged below
        // passes the surface's size.
        waitUntil(() -> preview.getChildCount() > 0 && preview.getChildAt(0).getWidth() > 0);
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself; surfaceCreated and then
        // surfaceChanged are called for each one, in that order, to bring the preview up.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBX_8888, surface.getWidth(), surface.getHeight());
        }
        // The Camera is reached through the private cameraManager field by reflection, because
        // only its shadow can deliver preview frames.
        Camera camera = ReflectionHelpers.<CameraManager>getField(preview.getCameraInstance(), "cameraManager").getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code's side is half the shorter edge: a 640x480 preview gives a 240-pixel square.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luma plane then interleaved chroma at quarter size: 640x480 needs
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 makes every chroma byte neutral; the loop below overwrites only the luma bytes.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Centres the square: with 640x480 and side 240, qx = x - 200 and qy = y - 120.
                int qx = x - (size.width - side) / 2, qy = y - (size.height - side) / 2;
                // Pixels outside the square stay light, and the bounds check keeps qr.get inside
                // the matrix.
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // A frame is delivered on every poll until the activity finishes, so reading may take more
        // than one frame.
        waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return capture.isFinishing();
        });
    }
}
