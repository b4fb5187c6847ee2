/*
 * Exercises the money transfer screens end to end against the api server held by AppTest, with the
 * demo user 9876543210 signed in before each test. The helpers chain screens the way the app
 * starts them: a Remitter_number lookup starts Remitter_reg, registration leads to
 * Beneficiary_list, and that list's add and send buttons start Add_beneficiary and
 * dmt_fundTransfer. Each next screen is built from the Intent its predecessor started, which
 * nextStarted reads. Fees are checked on the server's User record against the balance saved in
 * session(), and post() queries the server directly to confirm what the screens stored.
 * Remitter_number.savedMobile is static, so session() clears it and openBeneficiaries sets it
 * before building screens directly.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.StandInPrinter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;
import standin.api.DmtRoutes;

/** Money transfer: remitter lookup and registration, beneficiaries, sending money, the DMT reports. */
public class DmtTest extends AppTest {
    /**
     * The remitter number every test registers or looks up: ten digits, whereas the five-digit
     * "98765" is refused.
     */
    static final String REMITTER = "9123456780";
    ApiStandIn.User demo;
    /**
     * The demo user's balance at the start of each test; fees are asserted as differences from it,
     * such as 3.00 for account verification and 510.00 for a 500 transfer.
     */
    double startBalance;
    String authKey;

    @Before
    public void session() {
        signIn();
        demo = api.users.get("9876543210");
        startBalance = demo.balance;
        // The session key signIn stored; post() sends it as the Authentication header so direct
        // server calls act as the signed-in user.
        authKey = RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE)
                .getString("authoKey", null);
        // Cleared because the static field would otherwise keep a number from an earlier test.
        Remitter_number.savedMobile = "";
    }

    @Test
    public void lookupOpensRegistrationOrBeneficiaries() throws Exception {
        Remitter_number screen = Robolectric.buildActivity(Remitter_number.class).setup().get();
        type(screen, R.id.mob, REMITTER);
        screen.findViewById(R.id.login).performClick();
        // An unregistered number leads to registration; after registerRemitter the same lookup
        // leads to the beneficiary list instead.
        assertEquals(Remitter_reg.class.getName(), nextStarted(screen).getComponent().getClassName());

        registerRemitter();
        screen.findViewById(R.id.login).performClick();
        assertEquals(Beneficiary_list.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void emptyOrShortMobileIsRefused() {
        Remitter_number screen = Robolectric.buildActivity(Remitter_number.class).setup().get();
        TextView error = screen.findViewById(R.id.dmt_mobile);
        screen.findViewById(R.id.login).performClick();
        assertEquals("Enter the mobile number", error.getText().toString());
        type(screen, R.id.mob, "98765");
        screen.findViewById(R.id.login).performClick();
        assertEquals("Enter valid mobile number", error.getText().toString());
        // Drains the main looper so that any pending start would already be recorded before
        // asserting that none happened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void registerRemitterWithOtp() {
        assertTrue(registerRemitter().isFinishing());
    }

    @Test
    public void listSearchAndDeleteBeneficiaries() throws Exception {
        registerRemitter();
        addBeneficiary("Ravi Kumar", "123456789012", 0, "SBIN0000001");
        addBeneficiary("Meena Shah", "998877665544", 1, "HDFC0000001");
        Beneficiary_list screen = openBeneficiaries();
        RecyclerView list = screen.findViewById(R.id.rv);
        // amountRangeTv on this screen holds the remitter's registered name, first and last name
        // joined.
        assertEquals("Asha Verma", ((TextView) screen.findViewById(R.id.amountRangeTv)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        type(screen, R.id.search_et, "meena");
        // Typing "meena" leaves one of the two rows, so the filter matches "Meena Shah" whatever
        // the letter case.
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows exist as child views only after measure and layout; getChildAt(0) is then the
        // single filtered row.
        layout(list);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        waitUntil(() -> "Beneficiary Meena Shah deleted".equals(message(screen)));
        // Confirms the deletion on the server rather than only in the list: one of the two
        // beneficiaries remains.
        JsonObject info = post("dmt/GetSenderInfo", "{\"mobileNumber\":\"" + REMITTER + "\"}");
        assertEquals(1, info.getAsJsonArray("beneficiaryList").size());
    }

    @Test
    public void addBeneficiaryWithBankIfscAndVerify() throws Exception {
        registerRemitter();
        Add_beneficiary screen = beneficiaryForm();
        // Row 0 of the bank list is State Bank of India; tapping it fills the form's bank field
        // and finishes the bank list.
        Select_bankdmt banks = pickBank(screen, 0);
        assertEquals("State Bank of India", ((TextView) screen.findViewById(R.id.bank)).getText().toString());
        assertTrue(banks.isFinishing());

        // get_ifsc fills the IFSC for the picked bank once its reply arrives, so the test waits
        // for the text.
        screen.findViewById(R.id.get_ifsc).performClick();
        EditText ifsc = screen.findViewById(R.id.ifsc);
        waitUntil(() -> ifsc.getText().toString().equals("SBIN0000001"));
        type(screen, R.id.acc, "555566667777");
        type(screen, R.id.amountRangeTv, "Ravi");
        type(screen, R.id.mob, "9988776655");
        // Verify replaces the typed name with the holder name the server returns, ACCOUNT HOLDER
        // 7777, and the balance drops by 3.00.
        screen.findViewById(R.id.verify).performClick();
        EditText name = screen.findViewById(R.id.amountRangeTv);
        waitUntil(() -> name.getText().toString().equals("ACCOUNT HOLDER 7777"));
        assertEquals(startBalance - 3.00, demo.balance, 0.001);

        // Submit stores the verified name, which the server's beneficiary list then shows.
        screen.findViewById(R.id.submit).performClick();
        assertEquals(Beneficiary_list.class.getName(), nextStarted(screen).getComponent().getClassName());
        JsonObject info = post("dmt/GetSenderInfo", "{\"mobileNumber\":\"" + REMITTER + "\"}");
        assertEquals("ACCOUNT HOLDER 7777", info.getAsJsonArray("beneficiaryList").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void sendMoneyEndsOnPrintedReceipt() throws Exception {
        registerRemitter();
        addBeneficiary("Ravi Kumar", "123456789012", 0, "SBIN0000001");
        dmt_fundTransfer screen = transferForm();
        // The form opened from the first row's send button arrives with that beneficiary's account
        // number already filled.
        assertEquals("123456789012", ((TextView) screen.findViewById(R.id.acc)).getText().toString());
        type(screen, R.id.amt, "500");
        type(screen, R.id.pin, "1234");
        screen.findViewById(R.id.submit).performClick();
        Intent receiptIntent = nextStarted(screen);
        // A 500 transfer takes 510.00 from the balance: the amount plus 10.00 on top.
        assertEquals(startBalance - 510.00, demo.balance, 0.001);

        // Clears lines from earlier tests and points Printooth at StandInPrinter's name and
        // address before the receipt is built, so the print button has a printer to write to.
        StandInPrinter.clear();
        Printooth.INSTANCE.init(screen);
        Printooth.INSTANCE.setPrinter(StandInPrinter.name(), StandInPrinter.address());
        Banking_receipt receipt = Robolectric.buildActivity(Banking_receipt.class, receiptIntent).setup().get();
        assertEquals("500.00", ((TextView) receipt.findViewById(R.id.TXNAMTTextView)).getText().toString());
        assertEquals("Success", ((TextView) receipt.findViewById(R.id.status)).getText().toString());
        assertEquals("123456789012", ((TextView) receipt.findViewById(R.id.adhaarNo)).getText().toString());
        receipt.findViewById(R.id.print).performClick();
        waitUntil(() -> !StandInPrinter.printedLines().isEmpty());
        // The first printed line is an image entry.
        assertTrue(StandInPrinter.printedLines().get(0).startsWith("[image"));
    }

    @Test
    public void wrongTransferPinShowsServerMessage() throws Exception {
        registerRemitter();
        addBeneficiary("Ravi Kumar", "123456789012", 0, "SBIN0000001");
        // Set by hand because this form is built directly rather than from a list row's Intent,
        // which is also why every field is typed.
        Remitter_number.savedMobile = REMITTER;
        dmt_fundTransfer screen = Robolectric.buildActivity(dmt_fundTransfer.class).setup().get();
        type(screen, R.id.name, "Ravi Kumar");
        type(screen, R.id.acc, "123456789012");
        type(screen, R.id.ifsc, "SBIN0000001");
        type(screen, R.id.amt, "100");
        type(screen, R.id.pin, "9999");
        screen.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Invalid transfer PIN".equals(message(screen)));
        // A refused PIN leaves the balance unchanged.
        assertEquals(startBalance, demo.balance, 0.001);
    }

    @Test
    public void transferServerErrorSaysStatusUnknown() {
        registerRemitter();
        addBeneficiary("Ravi Kumar", "123456789012", 0, "SBIN0000001");
        dmt_fundTransfer screen = transferForm();
        // Replaces the transfer route with one that throws, so the request fails on the server;
        // the screen then reports the status as unknown instead of a result.
        api.route("/mobile/dmt/PaymentTransfer", call -> { throw new IllegalStateException(); });
        type(screen, R.id.amt, "500");
        type(screen, R.id.pin, "1234");
        screen.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Transfer status unknown, check the history before trying again".equals(message(screen)));
    }

    @Test
    public void historiesLoadTheServersRows() throws Exception {
        registerRemitter();
        addBeneficiary("Ravi Kumar", "123456789012", 0, "SBIN0000001");
        dmt_fundTransfer transfer = transferForm();
        type(transfer, R.id.amt, "200");
        type(transfer, R.id.pin, "1234");
        transfer.findViewById(R.id.submit).performClick();
        // Waiting for the receipt start ensures the transfer has finished on the server before the
        // reports are read.
        nextStarted(transfer);
        // Funds a parent sent the user: the server's own entry, which no screen of the app makes.
        DmtRoutes.fundReceived(api, demo, "Parent Distributor", "9000000005", 1000.00, "Top up", "Credited");

        Remitter_number home = Robolectric.buildActivity(Remitter_number.class).setup().get();
        // Each report holds one row: the single transfer in history and ledger, and the funded
        // entry in fund received.
        assertEquals(1, rowsOf(home, R.id.history, DMT_transactionHistory.class));
        assertEquals(1, rowsOf(home, R.id.ledger, dmt_ledger.class));
        assertEquals(1, rowsOf(home, R.id.fund_rcv, dmt_fundRcvd.class));
    }

    // ---- helpers ----

    /** Taps a Remitter_number tile, opens the report it starts and counts the rows loaded from the stand-in. */
    int rowsOf(Remitter_number home, int tile, Class<? extends Activity> report) {
        home.findViewById(tile).performClick();
        Intent intent = nextStarted(home);
        assertEquals(report.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(report, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // The adapter is only checked for presence, so the wait ends once the report screen has
        // set one on the list.
        waitUntil(() -> rv.getAdapter() != null);
        layout(rv);
        return rv.getAdapter().getItemCount();
    }

    Beneficiary_list openBeneficiaries() {
        Remitter_number.savedMobile = REMITTER;
        Beneficiary_list screen = Robolectric.buildActivity(Beneficiary_list.class).setup().get();
        // A non-empty tlimit is what the test waits on before returning the screen, so callers do
        // not read the list before it has loaded.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tlimit)).getText().length() > 0);
        return screen;
    }

    /** Registers the remitter on Remitter_reg, as the lookup of a new number opens it, with the OTP sent to it; it goes on to the beneficiaries. */
    Remitter_reg registerRemitter() {
        Remitter_number lookup = Robolectric.buildActivity(Remitter_number.class).setup().get();
        type(lookup, R.id.mob, REMITTER);
        lookup.findViewById(R.id.login).performClick();
        Remitter_reg screen = Robolectric.buildActivity(Remitter_reg.class, nextStarted(lookup)).setup().get();
        type(screen, R.id.fname, "Asha");
        type(screen, R.id.lname, "Verma");
        type(screen, R.id.pin, "560001");
        type(screen, R.id.addr, "12 Market Road");
        screen.findViewById(R.id.getotp).performClick();
        // Waits for both the OTP stored under "dmt.otp." plus the number in the user's data, and
        // the getotp button being visible.
        waitUntil(() -> demo.data.containsKey("dmt.otp." + REMITTER) && screen.findViewById(R.id.getotp).getVisibility() == View.VISIBLE);
        // The OTP typed is the one the server saved in the user's data.
        type(screen, R.id.otp, (String) demo.data.get("dmt.otp." + REMITTER));
        screen.findViewById(R.id.submit).performClick();
        assertEquals(Beneficiary_list.class.getName(), nextStarted(screen).getComponent().getClassName());
        return screen;
    }

    /** Beneficiary_list's add: the new-beneficiary form. */
    Add_beneficiary beneficiaryForm() {
        Beneficiary_list list = openBeneficiaries();
        list.findViewById(R.id.add).performClick();
        return Robolectric.buildActivity(Add_beneficiary.class, nextStarted(list)).setup().get();
    }

    /** The form's bank field: the bank list, its row tapped. */
    static Select_bankdmt pickBank(Add_beneficiary screen, int row) {
        screen.findViewById(R.id.bank).performClick();
        Select_bankdmt banks = Robolectric.buildActivity(Select_bankdmt.class, nextStarted(screen)).setup().get();
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        waitUntil(() -> bankList.getAdapter() != null);
        layout(bankList);
        // Tapping the row fills the form's bank field and finishes the list, as
        // addBeneficiaryWithBankIfscAndVerify checks.
        bankList.getChildAt(row).performClick();
        return banks;
    }

    /** Adds a beneficiary of the remitter on the form (bank row, IFSC and account typed), unverified. */
    void addBeneficiary(String name, String account, int bankRow, String ifsc) {
        Add_beneficiary screen = beneficiaryForm();
        pickBank(screen, bankRow);
        type(screen, R.id.ifsc, ifsc);
        type(screen, R.id.acc, account);
        type(screen, R.id.amountRangeTv, name);
        type(screen, R.id.mob, "9988776655");
        // Without a verify tap the beneficiary is saved under the typed name.
        screen.findViewById(R.id.submit).performClick();
        assertEquals(Beneficiary_list.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** The send button of the beneficiary list's first row: the transfer form. */
    dmt_fundTransfer transferForm() {
        Beneficiary_list list = openBeneficiaries();
        RecyclerView rows = list.findViewById(R.id.rv);
        layout(rows);
        // The send button of the first laid-out row starts the transfer form with that
        // beneficiary.
        rows.getChildAt(0).findViewById(R.id.send).performClick();
        return Robolectric.buildActivity(dmt_fundTransfer.class, nextStarted(list)).setup().get();
    }

    /** Posts {"MOBILE_APPLICATION": body} to the stand-in with the session's key, answers the reply's inner object. */
    JsonObject post(String path, String body) throws Exception {
        // Every path goes to the server's local port under /mobile/.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port() + "/mobile/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (authKey != null) c.setRequestProperty("Authentication", authKey);
        try (OutputStream out = c.getOutputStream()) {
            // Wraps the body in the MOBILE_APPLICATION envelope; the reply is unwrapped from the
            // same key.
            out.write(("{\"MOBILE_APPLICATION\":" + body + "}").getBytes(StandardCharsets.UTF_8));
        }
        // With the \A delimiter, next() returns the whole response body as a single token.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("MOBILE_APPLICATION");
        }
    }

    /** The next Activity the screen started, waiting for the stand-in's reply. */
    static Intent nextStarted(Activity activity) {
        // The one-element array lets the lambda keep the Intent it polled, since captured locals
        // must be effectively final; getNextStartedActivity removes the Intent it returns, so it
        // has to be kept when it is found.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void layout(View view) {
        // Fixed 1080 by 1920 exact specs give a RecyclerView room to lay out its rows so that
        // getChildAt returns them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

}
