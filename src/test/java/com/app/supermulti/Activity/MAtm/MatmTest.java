/*
 * Runs the mATM flow end to end under Robolectric. session binds the device service to
 * DeviceServiceStandIn, and transact fills and submits Activity_mATM, presents a card and builds
 * the MAtm_receipt it starts. Each test then checks what that receipt shows, reports to the API,
 * speaks, prints or shares. The static device and printer holders are cleared before every test
 * because the assertions read what they accumulate. A zero amount is also checked to stop on the
 * entry screen before any card is asked for.
 */
package com.app.supermulti.Activity.MAtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.device.DeviceServiceStandIn;

public class MatmTest extends AppTest {

    @Before
    public void session() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        DeviceServiceStandIn.clear();
        StandInPrinter.clear();
        // Any bindService call for this component now connects to DeviceServiceStandIn's binder,
        // and that connection is how the screen's deviceEngine gets set.
        shadowOf(app).setComponentNameAndServiceForBindService(DeviceServiceStandIn.component(app), DeviceServiceStandIn.binder());
    }

    /** Fills the mATM screen, swipes the card and returns the receipt the screen opens. */
    private Activity transact(boolean withdrawal, String amount, String track2) {
        Activity_mATM screen = Robolectric.buildActivity(Activity_mATM.class, new Intent()).setup().get();
        // The binding finishes asynchronously, so the test waits for the engine before any card is
        // presented to it.
        waitUntil(() -> screen.deviceEngine != null);
        // Withdrawal needs no tap here; only the balance enquiry selects its radio button.
        if (!withdrawal) {
            screen.findViewById(R.id.rb_balance).performClick();
        }
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("9123456780");
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.btn_proceed).performClick();
        DeviceServiceStandIn.presentCard(track2);
        // peek leaves the intent queued and the next line takes it off. The receipt is built from
        // that same intent, so it gets the extras the mATM screen put on it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MAtm_receipt.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MAtm_receipt.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cashWithdrawalShowsSpeaksPrintsAndReportsReceipt() {
        // Track 2 data carrying a 16-digit card number; the receipt masks all but the last four,
        // giving XXXXXXXXXXXX2222.
        Activity receipt = transact(true, "500", ";6521601111112222=29122010000000000000?");
        assertEquals("Success", text(receipt, R.id.status));
        assertEquals("500", text(receipt, R.id.TXNAMTTextView));
        assertEquals("XXXXXXXXXXXX2222", text(receipt, R.id.cardTextView));
        // 9500.00 is 500 below the 10000.00 that the balance enquiry test reads.
        assertEquals("9500.00", text(receipt, R.id.user_bal));
        // The status update reaches the API after the receipt is shown, so the test waits for it
        // instead of reading the log at once.
        waitUntil(() -> api.log.stream().anyMatch(l -> l.startsWith("/mobile/matm/CashWithdrawalStatusUpdate") && l.contains("\"status\":\"Success\"")));
        // The speech engine reports itself ready; the receipt then speaks the outcome.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(speech.getLastSpokenText().endsWith("was Successful."));

        // No printer paired yet: Print opens the printer list; after pairing, the first print prints.
        receipt.findViewById(R.id.print).performClick();
        Intent scan = shadowOf(receipt).getNextStartedActivity();
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, scan).setup().get();
        shadowOf((ListView) scanning.findViewById(android.R.id.list)).performItemClick(0);
        // The result is delivered for the same scan intent, matching the request the receipt
        // started, with no data.
        shadowOf(receipt).receiveResult(scan, Activity.RESULT_OK, null);
        assertTrue(StandInPrinter.printedLines().contains("Txn Amount  :  500"));
        assertTrue(StandInPrinter.printedLines().contains("Balance     :  9500.00"));
    }

    @Test
    public void balanceEnquiryShowsSharesAndReportsReceipt() {
        // An empty amount and a bare card number, without the separators used in the withdrawal's
        // track data, are enough for a balance enquiry.
        Activity receipt = transact(false, "", "6521603333334444");
        assertEquals("Success", text(receipt, R.id.status));
        assertEquals("10000.00", text(receipt, R.id.user_bal));
        assertEquals("Balance Enquiry", text(receipt, R.id.transactionTypeTextView));
        waitUntil(() -> api.log.stream().anyMatch(l -> l.startsWith("/mobile/matm/BalanceInquiry/updateStatus")));

        receipt.findViewById(R.id.share).performClick();
        waitUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        // Share goes through the system chooser rather than a named app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(receipt).getNextStartedActivity().getAction());
    }

    @Test
    public void zeroAmountIsRefusedOnScreen() {
        Activity_mATM screen = Robolectric.buildActivity(Activity_mATM.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("9123456780");
        ((EditText) screen.findViewById(R.id.et_amount)).setText("0");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Enter amount greater than 0", text(screen, R.id.tv_amount_error));
        // An empty card status and no started activity show the flow stopped at validation, before
        // the card step.
        assertEquals("", text(screen, R.id.tv_card_status));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
