package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** Wallet: payout to a saved bank account, adding and deleting payout accounts. */
public class WalletTest extends AppTest {
    ApiStandIn.User demo;
    double startAeps;

    @Before
    public void signIn() {
        demo = api.users.get("9876543210");
        startAeps = demo.aepsBalance;
        if (demo.authKey == null) demo.authKey = "wallet-session";
        demo.data.remove("payoutAccounts");
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("authoKey", demo.authKey).putString("userId", demo.userId)
                .putString("tokenNumber", "T1").putString("currentBalance", "1200.00").commit();
    }

    @After
    public void restore() {
        demo.aepsBalance = startAeps;
        demo.data.remove("payoutAccounts");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> accounts() {
        return (List<Map<String, String>>) demo.data.computeIfAbsent("payoutAccounts",
                k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>());
    }

    private void seedAccount(String name, String number) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("accountName", name);
        a.put("bankName", "State Bank of India");
        a.put("accountNumber", number);
        a.put("accountType", "Saving Account");
        a.put("branchName", "Main Road");
        a.put("ifscCode", "SBIN0001234");
        accounts().add(a);
    }

    private static View row(RecyclerView list, int index) {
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
        seedAccount("Demo Retailer", "123456789012");
        Payout payout = Robolectric.buildActivity(Payout.class, new Intent()).setup().get();
        RecyclerView list = payout.findViewById(R.id.recyclerview);
        row(list, 0).findViewById(R.id.impsBtn).performClick();
        Payout.PaymentInfoDialog.amountInput.setText("200");
        Payout.PaymentInfoDialog.pinInput.setText("1234");
        Payout.PaymentInfoDialog.transferButton.performClick();
        waitUntil(() -> shadowOf(payout).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(payout).getNextStartedActivity();
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Payout", receipt.getStringExtra("from_"));
        assertEquals("123456789012", receipt.getStringExtra("AccountNumber"));
        assertEquals(String.format(java.util.Locale.US, "%.2f", startAeps - 200), receipt.getStringExtra("currentBalance"));
        assertEquals(startAeps - 200, demo.aepsBalance, 0.001);
    }

    @Test
    public void addBankAccountIsSavedAndEmptyIfscRefused() {
        AddBankDetail form = Robolectric.buildActivity(AddBankDetail.class, new Intent()).setup().get();
        type(form.getWindow().getDecorView(), R.id.amountRangeTv, "Demo Retailer");
        type(form.getWindow().getDecorView(), R.id.bname, "HDFC Bank");
        type(form.getWindow().getDecorView(), R.id.bankBranchName, "Main Road");
        type(form.getWindow().getDecorView(), R.id.acc, "50100012345678");
        form.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ifscT).getVisibility());
        assertTrue(accounts().isEmpty());

        type(form.getWindow().getDecorView(), R.id.ifsc, "HDFC0000123");
        form.findViewById(R.id.submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals(1, accounts().size());
        assertEquals("50100012345678", accounts().get(0).get("accountNumber"));
        assertEquals("HDFC0000123", accounts().get(0).get("ifscCode"));
    }

    @Test
    public void deleteRemovesTheTappedAccount() {
        seedAccount("First Holder", "111111111111");
        seedAccount("Second Holder", "222222222222");
        Payout payout = Robolectric.buildActivity(Payout.class, new Intent()).setup().get();
        RecyclerView list = payout.findViewById(R.id.recyclerview);
        row(list, 1);
        row(list, 0).findViewById(R.id.delBtn).performClick();
        app.adapter.BankAccountAdapter.DeleteBankDialog.yesButton.performClick();
        waitUntil(() -> accounts().size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("222222222222", accounts().get(0).get("accountNumber"));
    }
}
