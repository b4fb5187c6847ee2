/*
 * Drives the wallet screens through their views and checks the results against the user record the
 * API server keeps. Each test signs in first, then keeps the demo user's record and its AEPS
 * balance at that moment. addAccount fills and submits the AddBankDetail form that a Payout opens.
 * payoutWith repeats that for each account, waiting for each form to finish before the next, then
 * pauses and resumes Payout so its list reloads. row lays the RecyclerView out by hand until a row
 * exists, and the tests tap buttons inside those rows and the dialogs' static fields.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStandIn;

/** Wallet: payout to a saved bank account, adding and deleting payout accounts. */
public class WalletTest extends AppTest {
    /**
     * Read after the screens act, so the assertions see the balance and the data map as the server
     * updated them.
     */
    ApiStandIn.User demo;
    /**
     * Taken per test, so the payout check is relative to whatever balance the sign-in left: with
     * 1000.0, a 200 payout expects 800.0.
     */
    double startAeps;

    @Before
    public void session() throws Exception {
        signIn();
        demo = api.users.get("9876543210");
        startAeps = demo.aepsBalance;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> accounts() {
        // With no payoutAccounts entry yet this gives an empty list, so emptiness can be checked
        // before any account is saved.
        return (List<Map<String, String>>) demo.data.getOrDefault("payoutAccounts", java.util.Collections.emptyList());
    }

    /** Payout's add button, the bank form filled as typed, the account type picked by its label; returns the form. */
    private AddBankDetail addAccount(Payout payout, String holder, String number, String type, String ifsc) {
        payout.findViewById(R.id.submit).performClick();
        // getNextStartedActivity consumes the Intent the add button started, so each call of
        // addAccount needs its own click.
        AddBankDetail form = Robolectric.buildActivity(AddBankDetail.class, shadowOf(payout).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        type(root, R.id.amountRangeTv, holder);
        type(root, R.id.bname, "HDFC Bank");
        type(root, R.id.bankBranchName, "Main Road");
        type(root, R.id.acc, number);
        type(root, R.id.ifsc, ifsc);
        Spinner types = form.findViewById(R.id.typeacc);
        // Selects the item whose text equals the label. With no match the default stays; with
        // several, the last one wins.
        for (int i = 0; i < types.getCount(); i++) {
            if (type.equals(types.getItemAtPosition(i).toString())) types.setSelection(i);
        }
        // Runs whatever the selection posted on the main looper before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit).performClick();
        return form;
    }

    /** Payout with the accounts added through its form, back on the list (which reloads on resume). */
    private Payout payoutWith(String... numbers) {
        ActivityController<Payout> payout = Robolectric.buildActivity(Payout.class, new Intent()).setup();
        for (String number : numbers) {
            // Waiting for the form to finish before the next click keeps each started Intent
            // paired with its own form.
            waitUntil(addAccount(payout.get(), "Holder " + number, number, "Savings", "HDFC0000123")::isFinishing);
        }
        return payout.pause().resume().get();
    }

    private static View row(RecyclerView list, int index) {
        // Robolectric gives the RecyclerView no layout pass, so each try measures and lays it out
        // at 1080x1920. Rows exist as children only after that, once the adapter has the server's
        // data.
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > index;
        });
        return list.getChildAt(index);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void payoutByImpsWithPinEndsOnReceipt() {
        Payout payout = payoutWith("123456789012");
        RecyclerView list = payout.findViewById(R.id.recyclerview);
        row(list, 0).findViewById(R.id.impsBtn).performClick();
        Payout.PaymentInfoDialog.amountInput.setText("200");
        Payout.PaymentInfoDialog.pinInput.setText("1234");
        Payout.PaymentInfoDialog.transferButton.performClick();
        // peek leaves the Intent in place so the next line can take it.
        waitUntil(() -> shadowOf(payout).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(payout).getNextStartedActivity();
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Payout", receipt.getStringExtra("from_"));
        assertEquals("123456789012", receipt.getStringExtra("AccountNumber"));
        // Locale.US with two decimals, so 1000.0 minus 200 gives "800.00" whatever the machine's
        // locale.
        assertEquals(String.format(java.util.Locale.US, "%.2f", startAeps - 200), receipt.getStringExtra("currentBalance"));
        assertEquals(startAeps - 200, demo.aepsBalance, 0.001);
    }

    @Test
    public void addBankAccountIsSavedWithItsTypeAndEmptyIfscRefused() {
        Payout payout = Robolectric.buildActivity(Payout.class, new Intent()).setup().get();
        AddBankDetail form = addAccount(payout, "Demo Retailer", "50100012345678", "Savings", "");
        // An empty IFSC shows the error view and saves nothing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ifscT).getVisibility());
        assertTrue(accounts().isEmpty());

        // The same form is corrected and submitted again.
        type(form.getWindow().getDecorView(), R.id.ifsc, "HDFC0000123");
        form.findViewById(R.id.submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals(1, accounts().size());
        assertEquals("50100012345678", accounts().get(0).get("accountNumber"));
        assertEquals("HDFC0000123", accounts().get(0).get("ifscCode"));
        // The form stores its own wording for the picked type: Savings is saved as Saving Account.
        assertEquals("Saving Account", accounts().get(0).get("accountType"));
    }

    @Test
    public void deleteRemovesTheTappedAccount() {
        Payout payout = payoutWith("111111111111", "222222222222");
        RecyclerView list = payout.findViewById(R.id.recyclerview);
        // Waits until both rows are laid out, so the tap on the first row cannot come before the
        // second exists.
        row(list, 1);
        row(list, 0).findViewById(R.id.delBtn).performClick();
        app.adapter.BankAccountAdapter.DeleteBankDialog.yesButton.performClick();
        // Both the server's list and the adapter must drop to one, so the screen has reloaded too.
        waitUntil(() -> accounts().size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("222222222222", accounts().get(0).get("accountNumber"));
    }
}
