/*
 * Tests of the disputes list under the Dashboard's settings tab for the signed-in demo user.
 * openSettings leaves the Dashboard on that tab; raiseDispute goes through Transaction_history,
 * the row's detail dialog and the dispute dialog, then waits for the new entry in the "disputes"
 * list of the user's server data. The listing test changes one server entry by hand, then checks
 * the order, amounts and statuses the screen shows.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Transaction_history;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.adapter.RechargeHistoryAdapter2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The disputes list, from the settings tab. */
public class DisputeTest extends AppTest {
    /**
     * Set by openSettings before each test; raiseDispute starts the history screen from it.
     */
    Dashboard dashboard;

    @Before
    public void openSettings() throws Exception {
        signIn();
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.disputes) != null);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, String>> disputes() {
        // Reads the server's live list for the demo user; before any dispute it is an empty list,
        // so size() is 0.
        return (List<Map<String, String>>) api.users.get("9876543210").data.getOrDefault("disputes", Collections.emptyList());
    }

    /** Raises a dispute on history row `position` (newest first): settings' Transaction history, the row, Dispute, Send. */
    void raiseDispute(int position) {
        // The count before sending lets the wait below notice the one new entry.
        int raised = disputes().size();
        dashboard.findViewById(R.id.transaction_history).performClick();
        Transaction_history history = Robolectric.buildActivity(Transaction_history.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Rows are newest first, so after recharges of 149 and then 20, position 0 is the 20 and
        // position 1 the 149.
        RechargeTestBase.row(history.findViewById(R.id.rv), position).performClick();
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeButton.performClick();
        RechargeHistoryAdapter2.DisputeDialog.messageInput.setText("Recharge not received");
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        // Waits on the server's data rather than the screen, since the dialog gives no result the
        // test reads.
        waitUntil(() -> disputes().size() > raised);
    }

    static TextView cell(RecyclerView rv, int position, int id) {
        return rv.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void listsRaisedDisputesNewestFirst() {
        RechargeTestBase.prepaid("9812345678", "149", -1);
        RechargeTestBase.prepaid("9812345678", "20", -1);
        // The 149 recharge is disputed first, so disputes().get(0) is its entry and get(1) the
        // 20's.
        raiseDispute(1);
        raiseDispute(0);
        // The complaint desk refunds the first: the server's answer, which no screen of the app gives.
        disputes().get(0).put("requestStatus", "Refunded");

        dashboard.findViewById(R.id.disputes).performClick();
        waitUntil(() -> {
            RecyclerView rv = dashboard.findViewById(R.id.rv);
            // findViewByPosition returns null until a row is laid out, so the wait requires the
            // second row.
            return rv != null && rv.getAdapter() != null && rv.getLayoutManager().findViewByPosition(1) != null;
        });
        RecyclerView rv = dashboard.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The newest dispute, the 20's at get(1), comes first in the list.
        assertEquals("Trans ID : " + disputes().get(1).get("transactionNumber"), cell(rv, 0, R.id.tid).getText().toString());
        assertEquals("Pending", cell(rv, 0, R.id.status).getText().toString());
        assertEquals("\u20b9 149.00", cell(rv, 1, R.id.amt).getText().toString());
        // The server's "Refunded" is shown as "Refunded Success", in the dgreen colour checked
        // next.
        assertEquals("Refunded Success", cell(rv, 1, R.id.status).getText().toString());
        assertEquals(dashboard.getResources().getColor(R.color.dgreen), cell(rv, 1, R.id.status).getCurrentTextColor());
    }

    @Test
    public void noDisputeShowsTheServersMessage() {
        dashboard.findViewById(R.id.disputes).performClick();
        waitUntil(() -> {
            TextView t = dashboard.findViewById(com.google.android.material.R.id.snackbar_text);
            return t != null && t.getText().toString().equals("No dispute found");
        });
        // When the server has no dispute, the list is left with no adapter.
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rv)).getAdapter());
    }
}
