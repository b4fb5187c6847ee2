package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The disputes list, from the settings tab. */
public class DisputeTest extends AppTest {
    Dashboard dashboard;

    @Before
    public void openSettings() throws Exception {
        signIn();
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.disputes) != null);
    }

    /** A dispute kept the way the stand-in's AddDispute keeps it (User.data "disputes"). */
    static Map<String, String> dispute(String transactionNumber, String amount, String status) {
        Map<String, String> d = new HashMap<>();
        d.put("transactionNumber", transactionNumber);
        d.put("outletName", "Demo Mobile Shop");
        d.put("mobileNumber", "9812345678");
        d.put("operatorName", "Airtel");
        d.put("transactionAmount", amount);
        d.put("liveId", "LIVE" + transactionNumber);
        d.put("message", "Recharge not received");
        d.put("adminRemark", "");
        d.put("requestStatus", status);
        d.put("addDate", String.valueOf(System.currentTimeMillis() / 1000));
        return d;
    }

    static TextView cell(RecyclerView rv, int position, int id) {
        return rv.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void listsRaisedDisputesNewestFirst() {
        List<Map<String, String>> disputes = new ArrayList<>();
        disputes.add(dispute("TXN100001", "149.00", "Refunded"));
        disputes.add(dispute("TXN100002", "20.00", "Pending"));
        api.users.get("9876543210").data.put("disputes", disputes);

        dashboard.findViewById(R.id.disputes).performClick();
        waitUntil(() -> {
            RecyclerView rv = dashboard.findViewById(R.id.rv);
            return rv != null && rv.getAdapter() != null && rv.getLayoutManager().findViewByPosition(1) != null;
        });
        RecyclerView rv = dashboard.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Trans ID : TXN100002", cell(rv, 0, R.id.tid).getText().toString());
        assertEquals("Pending", cell(rv, 0, R.id.status).getText().toString());
        assertEquals("\u20b9 149.00", cell(rv, 1, R.id.amt).getText().toString());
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
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rv)).getAdapter());
    }
}
