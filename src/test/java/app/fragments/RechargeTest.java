package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.offers;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.R;
import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import standin.api.ApiStandIn;

/** Prepaid recharge and postpaid bill, from Mobile_Recharge as the Dashboard tiles start it, to their receipts. */
public class RechargeTest extends RechargeTestBase {
    /** Series 9876 is the Skyline network, 501 the Mumbai circle, on the stand-in. */
    static final String NUMBER = "9876501234";

    /**
     * Focus is requested before the text is set, so the field is in the state a user's typing
     * leaves it in; RechargeTestBase.prepaid uses the same order.
     */
    static void typeNumber(View input, String number) {
        input.requestFocus();
        ((android.widget.EditText) input).setText(number);
    }

    @Test
    public void prepaidRechargeEndsOnTheReceipt() {
        // The "Prepaid" value of the from_ extra selects the prepaid form, which the title check
        // on the next line confirms.
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Prepaid"));
        assertEquals("Prepaid Recharge", Mobile_Recharge.titleText.getText().toString());
        typeNumber(PrepaidRechargeFragment.mobileInput, NUMBER);
        // The circle name is filled in asynchronously from the typed number, so the operator and
        // PIN layout are only checked once "Mumbai" has arrived.
        waitUntil(() -> "Mumbai".contentEquals(PrepaidRechargeFragment.stateNameView.getText()));
        assertEquals("Skyline Prepaid", PrepaidRechargeFragment.operatorNameView.getText().toString());
        assertEquals(View.VISIBLE, PrepaidRechargeFragment.pinLayout.getVisibility());

        PrepaidRechargeFragment.amountInput.setText("199");
        PrepaidRechargeFragment.pinInput.setText("1234");
        // The login button submits the form and opens the confirmation dialog, whose circle text
        // must carry the looked-up circle.
        host.findViewById(R.id.login).performClick();
        assertEquals("Mumbai", PrepaidRechargeFragment.ConfirmationDialog.circleText.getText().toString());
        PrepaidRechargeFragment.ConfirmationDialog.proceedPayButton.performClick();
        Intent receipt = nextStarted(host);
        assertEquals(startBalance - 199, demo.balance, 0.001);

        // The captured receipt Intent is replayed into a fresh Thankyou_recharge, so every field
        // it shows comes from that Intent's extras.
        Thankyou_recharge done = start(Thankyou_recharge.class, receipt);
        assertEquals("Transaction Success", text(done, R.id.status_txt));
        assertEquals("199.00", text(done, R.id.rqamt));
        assertEquals(NUMBER, text(done, R.id.num));
        // "Dr" marks the debit, and the amount is shown with two decimals, as 199 becomes
        // "199.00".
        assertEquals("Dr 199.00", text(done, R.id.crdr));
        assertEquals("Skyline Prepaid recharge of Rs 199.00 to " + NUMBER + " is successful", text(done, R.id.msg));

        done.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps the real send Intent in EXTRA_INTENT; that Intent
        // carries a PNG whose stream Uri belongs to the com.app.supermulti.provider authority.
        Intent chooser = nextStarted(done);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("com.app.supermulti.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // No printer paired yet: Print opens the printer list; after pairing, the first print prints.
        StandInPrinter.clear();
        done.findViewById(R.id.print).performClick();
        // With the printer store cleared, Print starts the scanning screen instead of printing.
        Intent scan = nextStarted(done);
        ScanningActivity printers = start(ScanningActivity.class, scan);
        // Clicking the first list row pairs that printer.
        shadowOf((ListView) printers.findViewById(android.R.id.list)).performItemClick(0);
        // The result must be delivered for the same scan Intent that was started, so the receipt
        // matches it to its request and prints.
        shadowOf(done).receiveResult(scan, Activity.RESULT_OK, null);
        List<String> lines = StandInPrinter.printedLines();
        assertTrue(lines.toString(), lines.contains(demo.outletName));
        assertTrue(lines.toString(), lines.contains("Mobile No.  :  " + NUMBER));
        assertTrue(lines.toString(), lines.contains("Txn Amount  :  199.00"));
        // The printed time must equal the receipt's date view exactly, so both are formatted from
        // the same value.
        assertTrue(lines.toString(), lines.contains("Time    :  " + text(done, R.id.date)));
        assertTrue(lines.toString(), lines.contains("Helpline :  " + demo.email + " / 9000000001"));
    }

    @Test
    public void rechargeReplyAfterThePhoneIsTurnedKeepsTheNewBalance() {
        // An ActivityController is kept instead of a started activity, because the test needs
        // recreate() later.
        ActivityController<Mobile_Recharge> form = Robolectric.buildActivity(Mobile_Recharge.class, from("Prepaid")).setup();
        typeNumber(PrepaidRechargeFragment.mobileInput, NUMBER);
        waitUntil(() -> "Mumbai".contentEquals(PrepaidRechargeFragment.stateNameView.getText()));
        PrepaidRechargeFragment.amountInput.setText("199");
        PrepaidRechargeFragment.pinInput.setText("1234");
        form.get().findViewById(R.id.login).performClick();
        // The original route handler is captured before it is replaced, so the wrapper can
        // delegate to it after its delay.
        ApiStandIn.Route recharge = api.route("/mobile/MobileRecharge");
        api.route("/mobile/MobileRecharge", call -> { Thread.sleep(500); return recharge.handle(call); });
        PrepaidRechargeFragment.ConfirmationDialog.proceedPayButton.performClick();
        form.recreate();
        SharedPreferences prefs = form.get().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Preferences are read through the recreated activity. The stored "currentBalance" string
        // must equal ApiStandIn.money of the new balance, e.g. startBalance minus 199.
        waitUntil(() -> ApiStandIn.money(startBalance - 199).equals(prefs.getString("currentBalance", null)));
    }

    @Test
    public void operatorCirclePlanAndOfferPicksFillTheForm() {
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Prepaid"));
        typeNumber(PrepaidRechargeFragment.mobileInput, NUMBER);
        waitUntil(() -> PrepaidRechargeFragment.stateNameView.length() > 0);

        host.findViewById(R.id.oprl).performClick();
        // Row 1 of the operator list picks "Orbit Prepaid" and then starts the circle list, taken
        // from the picker as its next screen.
        operator picker = start(operator.class, nextStarted(host));
        row(picker.findViewById(R.id.rv), 1).findViewById(R.id.recyclerview).performClick();
        assertEquals("Orbit Prepaid", PrepaidRechargeFragment.operatorNameView.getText().toString());
        Browse_plan circles = start(Browse_plan.class, nextStarted(picker));
        // Row 2 of the circle list sets "Karnataka" and finishes that list.
        row(circles.findViewById(R.id.rv), 2).findViewById(R.id.state_code).performClick();
        assertEquals("Karnataka", PrepaidRechargeFragment.stateNameView.getText().toString());
        assertTrue(circles.isFinishing());

        host.findViewById(R.id.plan).performClick();
        Browse_plan plans = start(Browse_plan.class, nextStarted(host));
        View plan = row(plans.findViewById(R.id.rv), 1);
        // The plan details end with the picked circle, so the plan list follows the circle chosen
        // above and not the number's own circle.
        assertTrue(text(plan, R.id.details).endsWith("in Karnataka"));
        // Clicking a plan's amount copies it, here 309, into the amount field.
        plan.findViewById(R.id.amount).performClick();
        assertEquals("309", PrepaidRechargeFragment.amountInput.getText().toString());

        host.findViewById(R.id.offer).performClick();
        offers offerList = start(offers.class, nextStarted(host));
        // An offer pick overwrites the plan amount, 309 becoming 209, and closes the offer list.
        row(offerList.findViewById(R.id.rv), 0).findViewById(R.id.amount).performClick();
        assertEquals("209", PrepaidRechargeFragment.amountInput.getText().toString());
        assertTrue(offerList.isFinishing());
    }

    @Test
    public void postpaidBillIsFetchedAndPaidWithThePin() {
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Postpaid"));
        assertEquals("Postpaid Bill", Mobile_Recharge.titleText.getText().toString());
        typeNumber(PostpaidFragment.mobileInput, NUMBER);
        // The postpaid form resolves the operator from the number; the PIN container only becomes
        // visible once that lookup is done.
        waitUntil(() -> "Skyline Postpaid".contentEquals(PostpaidFragment.operatorText.getText()));
        assertEquals(View.VISIBLE, PostpaidFragment.pinContainer.getVisibility());

        host.findViewById(R.id.bill).performClick();
        // The bill dialog's due amount appears only after the fetch reply, so it is waited for
        // before reading.
        waitUntil(() -> PostpaidFragment.PostpaidBillDialog.dueAmountText.length() > 0);
        String due = PostpaidFragment.PostpaidBillDialog.dueAmountText.getText().toString().replace("₹ ", "");
        PostpaidFragment.PostpaidBillDialog.sendButton.performClick();
        // The "₹ " prefix is stripped and the due amount rounded to whole rupees, which sendButton
        // copies into the amount field; e.g. "499.50" becomes 500 under Math.round.
        long amount = Math.round(Double.parseDouble(due));
        assertEquals(String.valueOf(amount), PostpaidFragment.amountInput.getText().toString());

        PostpaidFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        PostpaidFragment.ConfirmDialog.proceedButton.performClick();
        Intent receipt = nextStarted(host);
        // The receipt carries the rounded amount with two decimals, e.g. 500 becomes "500.00".
        assertEquals(amount + ".00", receipt.getStringExtra("RequestAmount"));
        assertEquals(startBalance - amount, demo.balance, 0.001);
        // The bill-pay request must quote the reference returned by the fetch, which starts with
        // "REF".
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/PostpaidBillPay ") && l.contains("\"referenceId\":\"REF")));
        Thankyou_recharge done = start(Thankyou_recharge.class, receipt);
        assertEquals("Transaction Success", text(done, R.id.status_txt));
    }

    @Test
    public void postpaidPayForAnotherNumberQuotesNoFetchedReference() {
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Postpaid"));
        typeNumber(PostpaidFragment.mobileInput, NUMBER);
        waitUntil(() -> "Skyline Postpaid".contentEquals(PostpaidFragment.operatorText.getText()));
        host.findViewById(R.id.bill).performClick();
        waitUntil(() -> PostpaidFragment.PostpaidBillDialog.dueAmountText.length() > 0);
        PostpaidFragment.PostpaidBillDialog.sendButton.performClick();

        // The user then pays another number (of the Orbit network) instead.
        typeNumber(PostpaidFragment.mobileInput, "9877501234");
        // Retyping the number triggers a fresh operator lookup, so the new network name is awaited
        // before paying.
        waitUntil(() -> "Orbit Postpaid".contentEquals(PostpaidFragment.operatorText.getText()));
        PostpaidFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        PostpaidFragment.ConfirmDialog.proceedButton.performClick();
        nextStarted(host);
        // The first PostpaidBillPay entry in the log is the one for the changed number. Its
        // referenceId must be empty, since the fetched reference belongs to the other number.
        String pay = api.log.stream().filter(l -> l.startsWith("/mobile/billpayment/PostpaidBillPay ")).findFirst().get();
        assertTrue(pay, pay.contains("\"mobileNumber\":\"9877501234\"") && pay.contains("\"referenceId\":\"\""));
    }

    @Test
    public void emptyNumberOrAmountIsRefusedOnScreen() {
        int requests = api.log.size();
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Prepaid"));
        host.findViewById(R.id.login).performClick();
        // An empty number stops the submit on screen, and the message is read back as the text of
        // the number field.
        assertEquals("Enter the mobile number", text(host, R.id.edit_mobile));

        typeNumber(PrepaidRechargeFragment.mobileInput, NUMBER);
        waitUntil(() -> PrepaidRechargeFragment.stateNameView.length() > 0);
        // The system clock is moved two seconds on, so the second login click does not follow the
        // first on the same instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        host.findViewById(R.id.login).performClick();
        assertEquals("Enter Amount", text(host, R.id.edit_amt));
        // No MobileRecharge request was sent after the snapshot, so both refusals happened without
        // reaching the server.
        assertFalse(api.log.subList(requests, api.log.size()).stream().anyMatch(l -> l.startsWith("/mobile/MobileRecharge ")));
    }

    @Test
    public void wrongPinGetsTheStandInsRefusal() {
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Prepaid"));
        typeNumber(PrepaidRechargeFragment.mobileInput, NUMBER);
        waitUntil(() -> PrepaidRechargeFragment.stateNameView.length() > 0);
        PrepaidRechargeFragment.amountInput.setText("199");
        PrepaidRechargeFragment.pinInput.setText("9999");
        host.findViewById(R.id.login).performClick();
        PrepaidRechargeFragment.ConfirmationDialog.proceedPayButton.performClick();
        // The refusal shows up as a message on the host; the balance is checked unchanged to
        // confirm nothing was debited.
        waitUntil(() -> message(host) != null);
        assertEquals("Invalid transfer PIN", message(host));
        assertEquals(startBalance, demo.balance, 0.001);
    }
}
