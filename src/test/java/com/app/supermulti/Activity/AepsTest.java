/*
 * Drives the AEPS screens end to end under Robolectric, with the server played by ApiStandIn's
 * user records. Setup grants location, plants a last-known network fix and registers
 * RdCaptureActivity under the Mantra package so implicit capture Intents resolve. Each test walks
 * a chain of screens: a helper takes the Intent the current screen queued, builds the target
 * activity from it, and hands any result back through receiveResult. A step therefore works only
 * after the previous screen has started the next one. Success is judged from the text the screens
 * show and from keys the server wrote into the user's data map.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.utils.PrefKeys;
import standin.api.ApiStandIn;
import standin.rdservice.RdCaptureActivity;
import validator.AadhaarValidator;

/**
 * AEPS from the Dashboard tile's screen (activity_aeps): retailer finger check, balance enquiry with its receipt
 * printed, cash withdrawal, mini statement, Aadhaar Pay, the retailer's e-KYC by OTP, instant BC registration.
 * The fingerprint device is the RD-service stand-in, answered through each screen's own onActivityResult.
 */
public class AepsTest extends AppTest {
    /**
     * The customer's mobile, typed by fillCustomer and by the invalid-Aadhaar test; retailer
     * verification types the retailer's 9876543210 instead.
     */
    static final String CUSTOMER_MOBILE = "9812345678";
    /**
     * The signed-in user's server record; tests read its data map for keys such as the two-factor
     * marks, the e-KYC OTP and authStatus.
     */
    ApiStandIn.User demo;
    /**
     * Rebuilt before each test from eleven fixed digits plus whichever check digit
     * AadhaarValidator accepts, so the counter's own validation lets it through.
     */
    String customerAadhaar;

    @Before
    public void session() throws Exception {
        signIn();
        // The record is looked up by the same mobile that retailer verification types, and only
        // after signIn has run.
        demo = api.users.get("9876543210");
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions up front lets the screens' permission checks pass
        // without a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // A Location's time defaults to zero, so the fix is stamped with the current clock.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With the provider enabled, a getLastKnownLocation call for NETWORK_PROVIDER returns this
        // Bangalore fix.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // the phone has the Mantra RD service: the stand-in answers its capture Intent
        PackageInfo rd = new PackageInfo();
        rd.packageName = PrefKeys.MANTRA_PACKAGE;
        rd.applicationInfo = new ApplicationInfo();
        rd.applicationInfo.packageName = PrefKeys.MANTRA_PACKAGE;
        // Installing the PackageInfo makes lookups for PrefKeys.MANTRA_PACKAGE find the package.
        shadowOf(app.getPackageManager()).installPackage(rd);
        // The capture activity is registered under Mantra's package name but runs the
        // RdCaptureActivity class, so Intents aimed at that package land in it.
        ComponentName capture = new ComponentName(PrefKeys.MANTRA_PACKAGE, RdCaptureActivity.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(capture);
        IntentFilter filter = new IntentFilter(RdCaptureActivity.ACTION_FINGER);
        // Activities started with an implicit Intent must declare CATEGORY_DEFAULT to resolve, and
        // answerCapture asserts that this capture Intent resolves.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(capture, filter);
        // The eleven digits get the one check digit that validates, for example "23456789012" plus
        // the d found by validAadhaar's loop.
        customerAadhaar = validAadhaar("23456789012");
    }

    @Test
    public void retailerVerificationOpensTheCounter() {
        activity_aeps entry = openEntry();
        // The verify button opens AepsNR_Verify; start then checks that the queued Intent really
        // targets that class.
        entry.findViewById(R.id.aeps_retailer_verify).performClick();
        AepsNR_Verify screen = start(AepsNR_Verify.class, nextStarted(entry));
        // The device list is reached through a static field of the dialog class, and row 0 is
        // clicked before any number is typed.
        AepsNR_Verify.DeviceListDialog.deviceListView.performItemClick(null, 0, 0); // Mantra
        // The retailer's own Aadhaar, read from activity_aeps's static field, is typed here
        // instead of the customer's number.
        type(screen, R.id.AadharNumberEditText, activity_aeps.aadhaarNumber);
        type(screen, R.id.mobile, "9876543210");
        screen.findViewById(R.id.btn_proceed).performClick();
        // The capture must be answered before the screen can decide where to go next.
        answerCapture(screen);
        assertEquals(AepsMainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // A successful check leaves an AEPS two-factor mark in the server record, finishes this
        // screen and opens the counter.
        assertNotNull(demo.data.get("aeps.twofa.AEPS"));
    }

    @Test
    public void balanceEnquiryReceiptPrints() {
        // The printer log is shared static state, so it is emptied first and the assertions below
        // see only this test's slip.
        StandInPrinter.clear();

        // Passing false means the device is picked from the counter's list on this first visit.
        AepsMainActivity counter = openCounter(false);
        retailerFinger(counter);
        counter.findViewById(R.id.checkBal).performClick();
        // A null amount leaves the amount field untouched, since a balance enquiry has none.
        fillCustomer(counter, null);
        counter.findViewById(R.id.btn_proceed).performClick();
        answerCapture(counter);
        Aeps_balance_receipt receipt = start(Aeps_balance_receipt.class, nextStarted(counter));
        assertEquals("Success", text(receipt, R.id.status));
        assertEquals("Balance Enquiry", text(receipt, R.id.transactionTypeTextView));
        String balance = text(receipt, R.id.tv_bal);
        // The balance must have exactly two decimals, for example "1234.50"; that same string is
        // then searched for in the printed slip.
        assertTrue(balance.matches("[0-9]+\\.[0-9]{2}"));

        // No printer paired yet: Print opens the printer list; after pairing, the first print prints.
        receipt.findViewById(R.id.print).performClick();
        // With no printer paired, the Intent queued by Print is the printer scanner's.
        Intent scan = shadowOf(receipt).getNextStartedActivity();
        ScanningActivity scanner = start(ScanningActivity.class, scan);
        ((android.widget.ListView) scanner.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Handing RESULT_OK back to the receipt is what triggers the print once a printer is
        // paired.
        shadowOf(receipt).receiveResult(scan, Activity.RESULT_OK, null);
        // The balance line is matched inside the joined slip text, while the transaction type must
        // appear as a whole printed line.
        assertTrue(String.join("\n", StandInPrinter.printedLines()).contains("Balance     :  " + balance));
        assertTrue(StandInPrinter.printedLines().contains("Balance Enquiry"));
    }

    @Test
    public void cashWithdrawalNeedsTheSecondRetailerFingerAndDebits() {
        AepsMainActivity counter = openCounter(true);
        retailerFinger(counter); // the day's first check
        fillCustomer(counter, "500");
        counter.findViewById(R.id.btn_proceed).performClick();
        assertTrue(nrPromptShowing()); // withdrawal needs a check within three minutes
        retailerFinger(counter);
        // After the second check within three minutes, the proceed button's label switches to the
        // customer capture step.
        assertEquals("Customer Finger", ((TextView) counter.findViewById(R.id.btn_proceed)).getText().toString());
        counter.findViewById(R.id.btn_proceed).performClick();
        answerCapture(counter);
        Aeps_balance_receipt receipt = start(Aeps_balance_receipt.class, nextStarted(counter));
        assertEquals("Success", text(receipt, R.id.status));
        // The typed "500" comes back formatted with two decimals.
        assertEquals("500.00", text(receipt, R.id.TXNAMTTextView));
        // substring(8) of the twelve digits keeps the last four, and the receipt shows only those
        // after the XXXX- mask.
        assertEquals("XXXX-" + customerAadhaar.substring(8), text(receipt, R.id.tv_custAadharNo));
    }

    @Test
    public void miniStatementListsTheAccount() {
        AepsMainActivity counter = openCounter(true);
        retailerFinger(counter);
        counter.findViewById(R.id.miniStatement).performClick();
        fillCustomer(counter, null);
        counter.findViewById(R.id.btn_proceed).performClick();
        answerCapture(counter);
        AepsMiniStatement statement = start(AepsMiniStatement.class, nextStarted(counter));
        assertEquals("Success", text(statement, R.id.ms_status));
        LinearLayout lines = statement.findViewById(R.id.ms_list);
        // At least one row must exist before the last row is read.
        assertTrue(lines.getChildCount() >= 1);
        // The last row's narration is the account's opening balance.
        assertEquals("Opening balance", ((TextView) lines.getChildAt(lines.getChildCount() - 1).findViewById(R.id.row_narration)).getText().toString());
    }

    @Test
    public void aadhaarPayUsesItsOwnRetailerCheck() {
        AepsMainActivity counter = openCounter(true);
        retailerFinger(counter); // AEPS check of the day: does not open Aadhaar Pay
        // cash_deposit leads to Aadhaar Pay, as the receipt type shows. It prompts for a retailer
        // check again because the AEPS check from the previous step does not count for it.
        counter.findViewById(R.id.cash_deposit).performClick();
        assertTrue(nrPromptShowing());
        retailerFinger(counter); // Aadhaar Pay's first check
        fillCustomer(counter, "250");
        counter.findViewById(R.id.btn_proceed).performClick();
        retailerFinger(counter); // the check within three minutes
        counter.findViewById(R.id.btn_proceed).performClick();
        answerCapture(counter);
        Aeps_balance_receipt receipt = start(Aeps_balance_receipt.class, nextStarted(counter));
        assertEquals("Aadhaar Pay", text(receipt, R.id.transactionTypeTextView));
        assertEquals("250.00", text(receipt, R.id.TXNAMTTextView));
        // Aadhaar Pay leaves its own mark, "aeps.twofa.AP", separate from the "aeps.twofa.AEPS"
        // mark of the first test.
        assertNotNull(demo.data.get("aeps.twofa.AP"));
    }

    @Test
    public void invalidAadhaarIsRefused() {
        AepsMainActivity counter = openCounter(true);
        counter.findViewById(R.id.checkBal).performClick();
        // An eleven-digit number, which fails validation before any capture starts.
        type(counter, R.id.AadharNumberEditText, "98765432101");
        type(counter, R.id.mobile, CUSTOMER_MOBILE);
        counter.findViewById(R.id.btn_proceed).performClick();
        // The expected text keeps the double space exactly as the screen writes it.
        assertEquals("Enter valid  Aadhar number", text(counter, R.id.errorAdharNumber));
        assertEquals(View.VISIBLE, counter.findViewById(R.id.errorAdharNumber).getVisibility());
        // Idling the main looper first lets any posted start reach the queue before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Every queued start-for-result is drained, and none may be a finger capture.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(counter).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(RdCaptureActivity.ACTION_FINGER, next.intent.getAction());
        }
    }

    @Test
    public void eKycByOtpWhenTheServerAsksForIt() {
        // With the server's authStatus set to "No", opening the counter leads straight to
        // Verify_otp_aeps, as the next line expects.
        demo.data.put("aeps.authStatus", "No");
        AepsMainActivity counter = openCounter(true);
        Verify_otp_aeps kyc = start(Verify_otp_aeps.class, nextStarted(counter));
        kyc.findViewById(R.id.verify_otp).performClick();
        // Verifying before an OTP has been sent is refused with a message, and no request goes
        // out.
        assertEquals("Send the OTP first", message(kyc));
        kyc.findViewById(R.id.send_otp).performClick();
        // The server must hold the OTP and the screen must show its "OTP sent" message; the
        // message is checked for null first because none may be showing yet.
        waitUntil(() -> demo.data.containsKey("aeps.ekycOtp") && message(kyc) != null && message(kyc).startsWith("OTP sent"));
        // The OTP is read from the server record, so the test types whatever value the server
        // generated.
        type(kyc, R.id.otp, (String) demo.data.get("aeps.ekycOtp"));
        kyc.findViewById(R.id.verify_otp).performClick();
        // The finger button becomes visible only after the OTP is accepted.
        waitUntil(() -> kyc.findViewById(R.id.scan_finger).getVisibility() == View.VISIBLE);
        kyc.findViewById(R.id.scan_finger).performClick();
        answerCapture(kyc);
        waitUntil(kyc::isFinishing);
        // Both the screen's static authStatus and the server record must turn to "Yes".
        assertEquals("Yes", activity_aeps.authStatus);
        assertEquals("Yes", demo.data.get("aeps.authStatus"));
    }

    @Test
    public void instantBcRegistrationByOtp() {
        // A retailer who has just signed up is not a BC yet.
        ApiStandIn.User retailer = signUp("9123400008", "bc.shop@example.com");
        // The new retailer's generated id and password are used, so the entry screen loads a
        // profile that is not yet onboarded.
        signIn(retailer.userId, retailer.password);
        activity_aeps entry = openEntry();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.aeps_bc_register).getVisibility());
        entry.findViewById(R.id.aeps_services).performClick();
        // Services stay closed until BC registration is done, and the screen says so.
        assertEquals("Complete the BC registration to use AEPS", message(entry));
        entry.findViewById(R.id.aeps_bc_register).performClick();
        bcform_instant form = start(bcform_instant.class, nextStarted(entry));
        // The form comes prefilled with the retailer's signed-up mobile.
        assertEquals("9123400008", text(form, R.id.mob));
        form.findViewById(R.id.getotp).performClick();
        // String.valueOf turns a missing message into "null", so startsWith cannot throw before a
        // message appears.
        waitUntil(() -> retailer.data.containsKey("aeps.bcOtp") && String.valueOf(message(form)).startsWith("OTP sent"));
        // Whatever the server generated, this OTP differs from it: "111111" when the server's is
        // "000000", otherwise "000000".
        type(form, R.id.otp, "000000".equals(retailer.data.get("aeps.bcOtp")) ? "111111" : "000000");
        readMessages(form);
        form.findViewById(R.id.next).performClick();
        // The wrong OTP must be rejected with "Invalid OTP" before the correct one is typed.
        waitUntil(() -> "Invalid OTP".equals(message(form)));
        readMessages(form);
        type(form, R.id.otp, (String) retailer.data.get("aeps.bcOtp"));
        form.findViewById(R.id.next).performClick();
        waitUntil(() -> message(form) != null && message(form).startsWith("BC registration successful"));
        // Success sets the retailer's onboard flag on the server.
        assertEquals("Yes", retailer.data.get("aeps.onboard"));
    }

    // ---- the way a retailer gets there ----

    activity_aeps openEntry() {
        // setup runs the activity through create, start and resume, so its loading begins here.
        activity_aeps entry = Robolectric.buildActivity(activity_aeps.class).setup().get();
        // Callers click buttons right after this returns, so it first waits for the static profile
        // response and the instance's onboard flag to be filled.
        waitUntil(() -> activity_aeps.profileResponse != null && entry.isOnboard != null);
        return entry;
    }

    /** activity_aeps, its AEPS services button, the counter; the RD device picked in its list or on an earlier visit. */
    AepsMainActivity openCounter(boolean deviceSaved) {
        // The first visit picks the device, and finishing that counter before the second visit
        // lets the second one open without the device list.
        if (deviceSaved) openCounter(false).finish(); // the counter saves the device picked
        activity_aeps entry = openEntry();
        entry.findViewById(R.id.aeps_services).performClick();
        // The counter is built from the Intent the services button queued.
        AepsMainActivity counter = start(AepsMainActivity.class, nextStarted(entry));
        if (!deviceSaved) {
            AepsMainActivity.DeviceListDialog.deviceList.performItemClick(null, 0, 0); // Mantra
        }
        return counter;
    }

    boolean nrPromptShowing() {
        // The prompt may be posted rather than shown at once, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog can be null when none was ever shown; it must also still be showing
        // and be the retailer prompt type.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AepsMainActivity.NrAlertDialog;
    }

    /** The retailer prompt's OK, the retailer's finger on the stand-in device, the server's answer. */
    void retailerFinger(AepsMainActivity counter) {
        // Calling this when the retailer prompt is not up fails at once, which pins down the order
        // in which the counter asks for checks.
        assertTrue(nrPromptShowing());
        // OK on the prompt starts the capture Intent that answerCapture picks up.
        AepsMainActivity.NrAlertDialog.okButton.performClick();
        answerCapture(counter);
        // The verify dialog appears only after the server answers, so the test polls for it
        // instead of checking at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AepsMainActivity.FingerVerifyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Retailer authentication successful", AepsMainActivity.FingerVerifyDialog.verifyText.getText().toString());
        // Cancelling the result dialog returns control to the counter for the next step.
        AepsMainActivity.FingerVerifyDialog.cancelButton.performClick();
    }

    /** The customer's Aadhaar and mobile typed, the bank picked in SelectBank, the amount when given. */
    void fillCustomer(AepsMainActivity counter, String amount) {
        type(counter, R.id.AadharNumberEditText, customerAadhaar);
        type(counter, R.id.mobile, CUSTOMER_MOBILE);
        if (amount != null) type(counter, R.id.edit_amount, amount);
        counter.findViewById(R.id.BankLayout).performClick();
        // Other starts the counter queued before the bank pick are consumed and dropped while
        // searching for it.
        ShadowActivity.IntentForResult pick = startedForResult(counter, i -> i.getComponent() != null
                && SelectBank.class.getName().equals(i.getComponent().getClassName()));
        // The bank pick is started with request code 1125, and the result is handed back under the
        // same Intent.
        assertEquals(1125, pick.requestCode);
        // A copy of the recorded Intent starts SelectBank, so the object later passed to
        // receiveResult is not the one that activity holds.
        SelectBank banks = start(SelectBank.class, new Intent(pick.intent));
        RecyclerView list = banks.findViewById(R.id.recyclerView);
        // The bank list loads asynchronously; rows exist only after the adapter reports items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views without a measure and layout pass, so
        // getChildAt(0) would be null without these two lines.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick(); // State Bank of India
        assertTrue(banks.isFinishing());
        // SelectBank's own result code and data are relayed to the counter, which fills the bank
        // field from them.
        shadowOf(counter).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("State Bank of India", text(counter, R.id.editTextTextPersonName));
    }

    /** The screen's capture Intent goes to the RD-service stand-in; its PID_DATA comes back to the screen. */
    void answerCapture(Activity screen) {
        // The capture Intent is matched by action, since it carries no explicit component.
        ShadowActivity.IntentForResult sent = startedForResult(screen, i -> RdCaptureActivity.ACTION_FINGER.equals(i.getAction()));
        // This check fails if the intent filter registered in session no longer matches the Intent
        // the screen sends.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sent.intent, 0));
        // Running the capture activity through setup makes it set its result, read on the next
        // line.
        RdCaptureActivity device = Robolectric.buildActivity(RdCaptureActivity.class, new Intent(sent.intent)).setup().get();
        shadowOf(screen).receiveResult(sent.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
    }

    /** The next Intent the screen started that matches (the app's other starts are passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity screen, java.util.function.Predicate<Intent> match) {
        // A one-element array holds the match because the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            // Each pass drains the queue; starts that do not match are consumed and lost, so
            // callers must not expect to read them later.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (match.test(next.intent)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // waitUntil returns only after the lambda reports true, so found[0] is set by then.
        return found[0];
    }

    // ---- helpers ----

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class check catches a screen that opened something other than the expected next step
        // before that activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen of the app the activity opened (the RD captures and the bank pick it started are passed over). */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Intents without a component, such as the implicit capture Intent, are skipped along
            // with SelectBank starts; the loop drains the queue on each poll until an app screen
            // turns up.
            while ((next[0] = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null && !SelectBank.class.getName().equals(next[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /**
     * setText fills the field directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A valid Aadhaar number: the given eleven digits and their Verhoeff check digit. */
    static String validAadhaar(String first11) {
        // Tries check digits 0 through 9 and returns the first that AadhaarValidator accepts.
        for (int d = 0; d <= 9; d++) {
            if (AadhaarValidator.isValid(first11 + d)) return first11 + d;
        }
        // If no digit validates, the setup fails here instead of letting a test run with an
        // invalid number.
        throw new AssertionError();
    }

}
