package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiStandIn;
import standin.api.ReportRoutes;

/** The report fragments the Dashboard hosts: ledger, day book, profit, invoices. */
public class ReportTest extends AppTest {
    /**
     * This is the retailer account that session signs in as; its records are seeded by booked and
     * ReportRoutes.record.
     */
    ApiStandIn.User demo;

    @Before
    public void session() {
        signIn();
        demo = api.users.get("9876543210");
    }

    /** Opens the screen that a row of the Dashboard's settings tab starts. */
    @SuppressWarnings("unchecked")
    <A extends android.app.Activity> A fromSettings(int row, String... login) throws Exception {
        // Passing a login pair switches the session before the Dashboard is built, e.g. to the
        // distributor in the top-performers test; both elements are required.
        if (login.length > 0) signIn(login[0], login[1]);
        com.app.supermulti.Activity.Dashboard dashboard = Robolectric.buildActivity(com.app.supermulti.Activity.Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(row) != null);
        dashboard.findViewById(row).performClick();
        // The started screen's class is loaded by name and cast to the caller's type A, so a
        // caller expecting the wrong screen gets a ClassCastException at its assignment.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its getView() is non-null once host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * A row of the server's book dated daysAgo days back with a 3% commission: what earlier days and the server's
     * commission rates left, which no screen makes (a recharge made on the app today books no commission here).
     */
    JsonObject booked(String operator, double amount, int daysAgo) {
        // The mobile number is derived from the amount, so 40 gives "98000400" and 100 gives
        // "980001000". The commission is 3%, so 200 books 6 and 100 books 3.
        JsonObject row = ReportRoutes.record(demo, "Prepaid", operator, "98000" + (int) (amount * 10), amount, amount * 0.03, "Success", false);
        // The time is moved back by whole days in milliseconds, with a long literal keeping the
        // product in long arithmetic. transactionTime gives the same instant in seconds, as a
        // string.
        row.addProperty("time", System.currentTimeMillis() - daysAgo * 86400000L);
        row.addProperty("transactionTime", String.valueOf((System.currentTimeMillis() - daysAgo * 86400000L) / 1000));
        return row;
    }

    static void pick(Calendar day) {
        // The latest dialog must be the date picker just opened by the caller's click, or the cast
        // fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the date listener run before the test
        // goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The ledger report with a recharge booked five days ago, its first page loaded. */
    private LedgerReportFragment bookedLedger() {
        booked("Airtel", 40, 5);
        // ReportRoutes.book is called for the demo user after the row is recorded and before the
        // ledger fragment loads.
        ReportRoutes.book(demo);
        LedgerReportFragment ledger = host(new LedgerReportFragment());
        // An adapter being set marks the first page as loaded.
        waitUntil(() -> ((RecyclerView) ledger.getView().findViewById(R.id.rv)).getAdapter() != null);
        return ledger;
    }

    /** The ledger's date filter, from and to five days ago, applied: the one row booked that day. */
    private Calendar filterFiveDaysAgo(LedgerReportFragment ledger, RecyclerView rv) {
        ledger.getView().findViewById(R.id.date_ll).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        // From and to are both set to the same day five days back, which leaves exactly the one
        // row booked by bookedLedger.
        LedgerReportFragment.DateRangeDialog.fromLayout.performClick();
        pick(day);
        LedgerReportFragment.DateRangeDialog.toLayout.performClick();
        pick(day);
        LedgerReportFragment.DateRangeDialog.applyButton.performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        return day;
    }

    @Test
    public void ledgerLoadsRowsAndFiltersByPickedDates() {
        LedgerReportFragment ledger = bookedLedger();
        RecyclerView rv = ledger.getView().findViewById(R.id.rv);
        int all = rv.getAdapter().getItemCount();
        // The unfiltered ledger must hold more rows than the single one the filter leaves, so the
        // drop to one row shows the filter acting.
        assertTrue(all >= 2);

        Calendar day = filterFiveDaysAgo(ledger, rv);
        // The last request must carry the picked day formatted as dd-MM-yyyy.
        assertTrue(api.log.get(api.log.size() - 1).contains(new java.text.SimpleDateFormat("dd-MM-yyyy").format(day.getTime())));
    }

    @Test
    public void ledgerFilterClearedShowsAllRowsAgain() {
        LedgerReportFragment ledger = bookedLedger();
        RecyclerView rv = ledger.getView().findViewById(R.id.rv);
        int all = rv.getAdapter().getItemCount();
        filterFiveDaysAgo(ledger, rv);

        // Closing the filter restores the full row count and reloads from page 0.
        ledger.getView().findViewById(R.id.close1).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == all);
        assertTrue(api.log.get(api.log.size() - 1).contains("\"pageIndex\":\"0\""));
    }

    @Test
    public void dayBookTotalsThePickedDay() {
        booked("Jio", 100, 2);
        DaybookFragment daybook = host(new DaybookFragment());
        // Today's totals load first behind the loading dialog; the day is picked once they are in.
        waitUntil(() -> !daybook.loadingDialog.isShowing());
        daybook.getView().findViewById(R.id.date_ll).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        pick(day);
        android.widget.TextView debit = daybook.getView().findViewById(R.id.debit);
        // The Jio row booked two days back for 100 must be the picked day's whole debit, shown as
        // "₹ 100.00".
        waitUntil(() -> debit.getText().toString().equals("\u20b9 100.00"));
    }

    @Test
    public void notificationsPageOnScroll() {
        // Twelve recharges are made through the screens, for 1 to 12 rupees; -1 skips the operator
        // pick.
        for (int i = 1; i <= 12; i++) RechargeTestBase.prepaid("9812345678", String.valueOf(i), -1);
        com.app.supermulti.Activity.Notification screen =
                Robolectric.buildActivity(com.app.supermulti.Activity.Notification.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // The first page shows 10 of the 12 items.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Scrolling far past the end requests the next page, checked by pageIndex "1" in the last
        // request.
        rv.scrollBy(0, 5000);
        waitUntil(() -> rv.getAdapter().getItemCount() > 10);
        assertTrue(api.log.get(api.log.size() - 1).contains("\"pageIndex\":\"1\""));
    }

    @Test
    public void prepaidProfitTabShowsTodaysCommission() throws Exception {
        booked("Airtel", 200, 0);
        booked("Airtel", 100, 0);
        com.app.supermulti.Activity.Profit_report screen = fromSettings(R.id.profit_report);
        android.widget.TextView mine = screen.findViewById(R.id.percent_my);
        // Two bookings today at 3% give 6 + 3 = 9, shown as "₹ 9.00".
        waitUntil(() -> mine.getText().toString().equals("\u20b9 9.00"));
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Both bookings share one operator and appear as a single row.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void todaysSummaryShowsTheDaysBanking() throws Exception {
        // The server's book of the day's AEPS withdrawal (the stand-in's AEPS host books none on the AEPS screens).
        ReportRoutes.record(demo, "AEPS", "Cash withdrawal", "XXXX1234", 500, 2.5, "Success", true);
        com.app.supermulti.Activity.Summary screen = fromSettings(R.id.todays_summary);
        android.widget.TextView aeps = screen.findViewById(R.id.transaction_aeps);
        waitUntil(() -> aeps.getText().toString().contains("500.00"));
    }

    @Test
    public void todaysSummaryListsTheDistributorsTopPerformers() throws Exception {
        // The demo retailer is a user of the distributor: the server's record, which no screen sets for an existing user.
        demo.parentId = "9000000001";
        // A recharge of 250 by the retailer puts it among the distributor's performers for today.
        RechargeTestBase.prepaid("9800011111", "250", -1);
        com.app.supermulti.Activity.Summary screen = fromSettings(R.id.todays_summary, "9000000001", "dist@123");
        RecyclerView rv = screen.findViewById(R.id.rv_performers);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("Demo Mobile Shop", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.oname)).getText().toString());
        assertEquals("\u20b9 250.00", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.amt)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.call).performClick();
        // The call button dials the retailer's own number, taken from its row.
        assertEquals("tel:9876543210", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
