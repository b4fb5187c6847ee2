/*
 * Tests of the DTH forms, built on RechargeTestBase's helpers (start, from, row, nextStarted,
 * text, message) and its demo user and startBalance. Each test walks a picker (operator or
 * Dynamic_operator) to the Mobile_Recharge host, fills the shown fragment's static input fields,
 * and checks the receipt intent's extras and the debit on demo.balance. The Aadhaar tests scan
 * through StandInCamera.show, whose text the scanner reads; it is reset to null in a finally block
 * so later tests see no code.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.app.supermulti.Activity.AadharScanner;
import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.R;
import com.google.android.gms.vision.StandInCamera;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** DTH recharge (Dashboard DTH tile: operator), new DTH connection and DTH service (tiles: Dynamic_operator). */
public class DthTest extends RechargeTestBase {
    /**
     * Twelve digits; the info dialog shows only the last four, as "XXXXXX6789".
     */
    static final String CUSTOMER_ID = "300123456789";

    @Test
    public void dthRechargeFromTheOperatorPickToTheReceipt() {
        operator picker = start(operator.class, from("DTH"));
        // The click goes to the inner recyclerview view of the first operator row.
        row(picker.findViewById(R.id.rv), 0).findViewById(R.id.recyclerview).performClick();
        Intent form = nextStarted(picker);
        assertEquals("DTH", form.getStringExtra("from_"));
        Mobile_Recharge host = start(Mobile_Recharge.class, form);
        assertEquals("Starview DTH", DthRechargeFragment.operatorLabel.getText().toString());

        DthRechargeFragment.mobileInput.setText(CUSTOMER_ID);
        host.findViewById(R.id.offer).performClick();
        // The subscriber name is filled asynchronously, so the test waits for any text before
        // comparing.
        waitUntil(() -> DthRechargeFragment.DthInfoDialog.customerNameText.length() > 0);
        assertEquals("Subscriber XXXXXX6789", DthRechargeFragment.DthInfoDialog.customerNameText.getText().toString());

        host.findViewById(R.id.plan).performClick();
        Browse_plan plans = start(Browse_plan.class, nextStarted(host));
        // Picking the first plan fills its amount, 153, into the recharge form.
        row(plans.findViewById(R.id.rv), 0).findViewById(R.id.amount).performClick();
        assertEquals("153", DthRechargeFragment.amountInput.getText().toString());

        DthRechargeFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        // The login button opens the confirm dialog; only proceed sends the recharge and starts
        // the receipt.
        DthRechargeFragment.ConfirmDialog.proceedButton.performClick();
        Intent receipt = nextStarted(host);
        assertEquals("Starview DTH recharge of Rs 153.00 to " + CUSTOMER_ID + " is successful", receipt.getStringExtra("Message"));
        // The debit equals the plan amount, 153.
        assertEquals(startBalance - 153, demo.balance, 0.001);
    }

    @Test
    public void dthConnectionFilledFromTheAadhaarQrIsBooked() {
        Mobile_Recharge host = dthForm("DTHConnection", 0);
        assertEquals("DTH Connection", Mobile_Recharge.titleText.getText().toString());
        // The new connection's amount comes from the biller picked, not from an input.
        assertEquals("1499", text(host, R.id.amt));

        host.findViewById(R.id.scan).performClick();
        Intent scan = nextStarted(host);
        // The permission is granted before the scanner is built so it can open the camera during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AadharScanner scanner = start(AadharScanner.class, scan);
        // The surfaces must exist before a code is shown.
        createSurfaces(scanner);
        try {
            StandInCamera.show("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"XXXXXXXX4321\""
                    + " name=\"Asha Verma\" gender=\"F\" yob=\"1990\" house=\"12\" street=\"MG Road\" vtc=\"Indiranagar\""
                    + " dist=\"Bengaluru\" state=\"Karnataka\" pc=\"560038\" mobile=\"9812345678\"/>");
            waitUntil(scanner::isFinishing);
        } finally {
            StandInCamera.show(null);
        }
        assertEquals("Asha Verma", DthConnectionFragment.nameInput.getText().toString());
        // The address joins house, street, vtc, dist, state and pc with commas; uid, gender and
        // yob are not used.
        assertEquals("12,MG Road,Indiranagar,Bengaluru,Karnataka,560038", DthConnectionFragment.addressInput.getText().toString());
        assertEquals("9812345678", DthConnectionFragment.mobileInput.getText().toString());

        DthConnectionFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        Intent receipt = nextStarted(host);
        assertTrue(receipt.getStringExtra("Message").startsWith("Sky DTH New Connection request for Asha Verma"));
        // The booking fee, 1499, is debited.
        assertEquals(startBalance - 1499, demo.balance, 0.001);
    }

    @Test
    public void dthServiceRequestIsSubmitted() {
        Mobile_Recharge host = dthForm("DTHService", 1);
        assertEquals("Star DTH Service Visit", DthServiceFragment.operatorText.getText().toString());
        DthServiceFragment.nameInput.setText("Ravi Kumar");
        DthServiceFragment.mobileInput.setText("9811122233");
        DthServiceFragment.addressInput.setText("4 Lake View, Pune");
        DthServiceFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        Intent receipt = nextStarted(host);
        // The service charge goes back as the "RequestAmount" extra in two decimals, 349.00, and
        // the same amount is debited below.
        assertEquals("349.00", receipt.getStringExtra("RequestAmount"));
        assertEquals(startBalance - 349, demo.balance, 0.001);
    }

    @Test
    public void dthServiceRequestThatCannotReachTheServerSaysSo() {
        Mobile_Recharge host = dthForm("DTHService", 1);
        DthServiceFragment.nameInput.setText("Ravi Kumar");
        DthServiceFragment.mobileInput.setText("9811122233");
        DthServiceFragment.addressInput.setText("4 Lake View, Pune");
        DthServiceFragment.pinInput.setText("1234");
        // With the server stopped the request fails; the form must then say the status is unknown
        // rather than that it failed.
        api.stop();
        host.findViewById(R.id.login).performClick();
        waitUntil(() -> "Request status unknown. Please check your transactions before retrying.".equals(message(host)));
    }

    @Test
    public void aadhaarScannerStartsOnceTheCameraIsAllowedAndWaitsForTheAadhaarCode() {
        Mobile_Recharge host = dthForm("DTHService", 1);
        host.findViewById(R.id.scan).performClick();
        // The controller is kept so the same screen can be paused and resumed around the
        // permission answer.
        ActivityController<AadharScanner> screen = Robolectric.buildActivity(AadharScanner.class, nextStarted(host)).setup();
        AadharScanner asked = screen.get();
        createSurfaces(asked);
        // The permission dialog pauses the scanner; its surfaces stay.
        screen.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The answer is delivered by hand with request code 201 and one granted result.
        asked.onRequestPermissionsResult(201, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        screen.resume();
        // Runs the tasks the resume posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        AadharScanner scanner = screen.get();
        // A rebuilt screen lays out new surfaces; a screen that was only paused keeps its own.
        if (scanner != asked) createSurfaces(scanner);
        try {
            // Any other QR text is shown for 300 ms of wall-clock time and the scanner must stay
            // open.
            StandInCamera.show("https://example.com/menu");
            long read = System.currentTimeMillis() + 300;
            waitUntil(() -> System.currentTimeMillis() > read);
            assertFalse(scanner.isFinishing());
            // An Aadhaar element with fewer attributes is still read; the fields present give
            // "4,Pune,411001".
            StandInCamera.show("<PrintLetterBarcodeData name=\"Ravi Kumar\" house=\"4\" vtc=\"Pune\" pc=\"411001\"/>");
            waitUntil(scanner::isFinishing);
        } finally {
            StandInCamera.show(null);
        }
        assertEquals("Ravi Kumar", DthServiceFragment.nameInput.getText().toString());
        assertEquals("4,Pune,411001", DthServiceFragment.addressInput.getText().toString());
    }

    /** The surfaces a shown screen lays out. */
    static void createSurfaces(AadharScanner scanner) {
        SurfaceView camera = scanner.findViewById(R.id.sv);
        // Only surfaceCreated is called by hand, for each callback the fake holder holds.
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.getHolder());
        }
    }

    @Test
    public void missingOperatorOrCustomerIdIsRefused() {
        // Records the log size so the last check looks only at requests this test made.
        int requests = api.log.size();
        // Clears the static operator and customer state that earlier tests may have left, so the
        // form starts with neither.
        Mobile_Recharge.operatorId = "";
        Mobile_Recharge.operatorName = "";
        operator.customerNumber = null;
        Mobile_Recharge host = start(Mobile_Recharge.class, from("DTH"));
        host.findViewById(R.id.login).performClick();
        // The refusal message is read through text() on the customer-id field.
        assertEquals("Enter the customer Id", text(host, R.id.edit_mobile));

        DthRechargeFragment.mobileInput.setText(CUSTOMER_ID);
        DthRechargeFragment.amountInput.setText("200");
        // The second click comes two seconds after the first on the shadow clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        host.findViewById(R.id.login).performClick();
        assertEquals("Select operator", text(host, R.id.edit_op));
        // No MobileRecharge request is logged, so both refusals happen on the device.
        assertFalse(api.log.subList(requests, api.log.size()).stream().anyMatch(l -> l.startsWith("/mobile/MobileRecharge ")));
    }

    /** The DTH form as the Dashboard tile reaches it: Dynamic_operator for the category, biller `position` picked. */
    Mobile_Recharge dthForm(String category, int position) {
        Dynamic_operator billers = start(Dynamic_operator.class, from(category));
        // For DTHService, position 1 is the "Star DTH Service Visit" biller that charges 349.00.
        row(billers.findViewById(R.id.recyclerView), position).performClick();
        Intent form = nextStarted(billers);
        assertEquals(category, form.getStringExtra("from_"));
        return start(Mobile_Recharge.class, form);
    }
}
