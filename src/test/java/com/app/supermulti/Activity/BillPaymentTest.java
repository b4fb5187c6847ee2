/*
 * Exercises the bill payment screens under Robolectric: a biller picker lists operators per
 * category, Bill_payment fetches a bill by consumer number and pays it with a transfer PIN, and a
 * receipt screen shows and prints the result. Each payment is proven twice, by the demo user's
 * balance against its value at setup and by the request paths in api.log. Screens are built either
 * from the Intent the previous screen queued or from one made by openBill.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

/** Bill payments: biller list (Dynamic_operator), fetch and pay per category (Bill_payment), Google Play. */
public class BillPaymentTest extends AppTest {
    ApiStandIn.User demo;
    double startBalance;
    /**
     * The Intent signIn returns; the Dashboard is built from it so it opens as a signed-in home
     * screen.
     */
    Intent signedIn;

    @Before
    public void session() throws Exception {
        signedIn = signIn();
        demo = api.users.get("9876543210");
        // The balance is read once after sign-in, and every debit assertion is measured against
        // it.
        startBalance = demo.balance;
    }

    @Test
    public void electricityBillerFetchPayReceipt() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class, signedIn).setup().get();
        home.findViewById(R.id.electricity).performClick();
        Dynamic_operator picker = Robolectric.buildActivity(Dynamic_operator.class, nextStarted(home)).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The electricity category must list exactly three billers before a row is clicked.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The list is laid out first, since without a layout pass the RecyclerView has no child
        // rows to click.
        layout(list);
        list.getChildAt(0).performClick();
        Intent billIntent = nextStarted(picker);
        assertEquals(Bill_payment.class.getName(), billIntent.getComponent().getClassName());

        Bill_payment bill = Robolectric.buildActivity(Bill_payment.class, billIntent).setup().get();
        assertEquals("State Electricity Board", text(bill, R.id.operator));
        type(bill, R.id.number, "1100220033");
        bill.findViewById(R.id.fetch).performClick();
        waitUntil(() -> bill.findViewById(R.id.billll).getVisibility() == View.VISIBLE);
        // The due amount comes from the fetched bill, and later checks reuse it for the debit and
        // the receipt text.
        String due = text(bill, R.id.amt);
        // The customer name follows the consumer number's last four digits: 1100220033 gives
        // "Customer 0033".
        assertEquals("Customer 0033", text(bill, R.id.amountRangeTv));
        assertEquals("₹ " + due, text(bill, R.id.due_amount));

        type(bill, R.id.pin, "1234");
        bill.findViewById(R.id.login).performClick();
        Intent receipt = nextStarted(bill);
        // The balance must fall by exactly the fetched due; 0.001 absorbs double rounding.
        assertEquals(startBalance - Double.parseDouble(due), demo.balance, 0.001);
        // Log lines start with the path followed by a space, so the trailing space keeps
        // "BillFetch" from matching a longer path.
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/BillFetch ")));
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/ElectricityBillPay ")));

        Thankyou_recharge done = Robolectric.buildActivity(Thankyou_recharge.class, receipt).setup().get();
        assertEquals("State Electricity Board payment of Rs " + due + " for 1100220033 successful", text(done, R.id.msg));
        assertEquals("Transaction Success", text(done, R.id.status_txt));
        assertEquals("1100220033", text(done, R.id.num));

        // The printed slip, after pairing the printer from Print.
        StandInPrinter.clear();
        done.findViewById(R.id.print).performClick();
        Intent scan = nextStarted(done);
        ScanningActivity printers = Robolectric.buildActivity(ScanningActivity.class, scan).setup().get();
        // The shadow clicks row 0 of the printer list, which pairs the first printer.
        shadowOf((ListView) printers.findViewById(android.R.id.list)).performItemClick(0);
        // RESULT_OK from the scanner makes the receipt print its slip.
        shadowOf(done).receiveResult(scan, Activity.RESULT_OK, null);
        // On failure, the message argument shows every printed line.
        assertTrue(StandInPrinter.printedLines().toString(), StandInPrinter.printedLines().contains("Electricity Bill Payment Success"));
    }

    @Test
    public void eachCategoryFetchesAndPaysOnItsOwnPath() {
        // Each row holds a category, its operator id, its fetch endpoint and its pay endpoint;
        // Insurance and LoanRepayment pay on their own name.
        String[][] categories = {{"GAS", "G01", "GasBillFetch", "GasBillPay"}, {"FASTag", "F01", "FastagBillFetch", "FastagPay"},
                {"LoanRepayment", "L01", "LoanRepaymentBillFetch", "LoanRepayment"}, {"Landline", "T01", "LandlineBillFetch", "LandlineBillPay"},
                {"Insurance", "I01", "InsuranceBillFetch", "Insurance"}};
        for (String[] c : categories) {
            Bill_payment bill = openBill(c[0], c[1]);
            type(bill, R.id.number, "KA01AB1234");
            bill.findViewById(R.id.fetch).performClick();
            waitUntil(() -> bill.findViewById(R.id.billll).getVisibility() == View.VISIBLE);
            // The amount is overwritten with 10 after the fetch, so each category debits the same
            // sum.
            type(bill, R.id.amt, "10");
            type(bill, R.id.pin, "1234");
            bill.findViewById(R.id.login).performClick();
            Intent receipt = nextStarted(bill);
            assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
            assertTrue(c[0], api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/" + c[2] + " ")));
            // The pay request must carry the typed number, not only hit the right path.
            assertTrue(c[0], api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/" + c[3] + " ") && l.contains("KA01AB1234")));
        }
        // Five categories at 10 each give a total debit of 50.
        assertEquals(startBalance - 50, demo.balance, 0.001);
    }

    @Test
    public void emptyNumberRefusedAndWrongPinFails() {
        Bill_payment bill = openBill("Electricity", "E02");
        // The log size is taken before the empty fetch, so any request it sent would show up as
        // growth.
        int calls = api.log.size();
        bill.findViewById(R.id.fetch).performClick();
        // The validation message is read as the text of the edit_number view.
        assertEquals("Enter the consumer number", text(bill, R.id.edit_number));
        // Idling two seconds of looper time gives any delayed request a chance to run before the
        // count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(calls, api.log.size());

        type(bill, R.id.number, "5566778899");
        bill.findViewById(R.id.fetch).performClick();
        waitUntil(() -> bill.findViewById(R.id.billll).getVisibility() == View.VISIBLE);
        // The PIN 9999 differs from 1234, the one the other tests pay with successfully.
        type(bill, R.id.pin, "9999");
        bill.findViewById(R.id.login).performClick();
        waitUntil(() -> "Invalid transfer PIN".equals(message(bill)));
        assertNull(shadowOf(bill).getNextStartedActivity());
        // A refused PIN leaves the balance unchanged and opens no receipt.
        assertEquals(startBalance, demo.balance, 0.001);
    }

    @Test
    public void payServerErrorAsksToCheckTransactions() {
        Bill_payment bill = openBill("Electricity", "E01");
        type(bill, R.id.number, "1100220033");
        bill.findViewById(R.id.fetch).performClick();
        waitUntil(() -> bill.findViewById(R.id.billll).getVisibility() == View.VISIBLE);
        // Only the pay endpoint is made to throw, after the fetch has already succeeded, so the
        // failure hits the pay step alone.
        api.route("/mobile/billpayment/ElectricityBillPay", call -> { throw new IllegalStateException(); });
        type(bill, R.id.pin, "1234");
        bill.findViewById(R.id.login).performClick();
        waitUntil(() -> "Payment could not be confirmed; check your transactions before trying again".equals(message(bill)));
        // A payment that could not be confirmed opens no receipt.
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void dthBillerOpensTheDthFormWithItsPrice() {
        // Opened without the Dashboard, with only the category extra set.
        Dynamic_operator picker = Robolectric.buildActivity(Dynamic_operator.class,
                new Intent().putExtra("from_", "DTHConnection")).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The second of the two DTH billers is picked.
        list.getChildAt(1).performClick();
        Intent next = nextStarted(picker);
        assertEquals(Mobile_Recharge.class.getName(), next.getComponent().getClassName());
        assertEquals("DTHConnection", next.getStringExtra("from_"));
        // The static operator id is set by the picker before the form is built.
        assertEquals("D02", Mobile_Recharge.operatorId);
        Mobile_Recharge form = Robolectric.buildActivity(Mobile_Recharge.class, next).setup().get();
        assertEquals("Star DTH New Connection", text(form, R.id.operator));
        // The DTH form opens with the biller's price, 1799, already in the amount field.
        assertEquals("1799", text(form, R.id.amt));
    }

    @Test
    public void googlePlayCodeBought() {
        Google_play screen = Robolectric.buildActivity(Google_play.class, new Intent().putExtra("from_", "GooglePlay")).setup().get();
        // The operator spinner is filled asynchronously, so the form is used only once the spinner
        // has an adapter.
        waitUntil(() -> ((android.widget.Spinner) screen.findViewById(R.id.operator)).getAdapter() != null);
        type(screen, R.id.mobile, "9123456789");
        type(screen, R.id.amt, "100");
        type(screen, R.id.pin, "1234");
        screen.findViewById(R.id.login).performClick();
        Intent receipt = nextStarted(screen);
        // The receipt message carries a Google Play code starting with GP.
        assertTrue(receipt.getStringExtra("Message").startsWith("Google Play code GP"));
        assertEquals("9123456789", receipt.getStringExtra("Mobile Number"));
        assertEquals(startBalance - 100, demo.balance, 0.001);
        // Google Play goes through the generic BillPayment endpoint, not a category-specific one.
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/billpayment/BillPayment ")));
    }

    static Bill_payment openBill(String category, String operatorId) {
        // The picker is skipped: the category, operator id and a "<category> biller" name go
        // straight in as extras, with isTransferPin "on".
        Intent intent = new Intent().putExtra("from_", category).putExtra("operatorId", operatorId)
                .putExtra("operatorName", category + " biller").putExtra("isTransferPin", "on");
        return Robolectric.buildActivity(Bill_payment.class, intent).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Unlike AepsTest's version, this takes the very next queued start with no filtering.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laid out at a fixed 1080 by 1920 so the RecyclerView creates its visible child rows.
        view.layout(0, 0, 1080, 1920);
    }

}
