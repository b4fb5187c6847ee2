/*
 * Fund-request tests through Dashboard > settings > Fund requests. Before each test the
 * distributor DIST adds RETAILER from the add-user tile with NetworkTest.addChild, and the
 * password the server generated is read from `api.users`. open signs a user in, walks to the
 * fund-request screen and returns the FundRequestFragment once its list has an adapter; requests
 * are sent from that screen's form and checked in its list rows. The received list is reached with
 * the request_received button, so a request made by RETAILER appears for DIST only there.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


/** Fund requests from settings: a retailer of the distributor asks for funds; the distributor sees what it received. */
public class FundRequestTest extends AppTest {
    static final String DIST = "9000000001";
    static final String RETAILER = "9123456700";

    /**
     * Read from the server's record after the retailer is added, since the server, not the form,
     * sets it.
     */
    String retailerPassword;

    /** The distributor adds its retailer on the home screen's add-user tile; the server sends the retailer its password. */
    @Before
    public void retailerOfDistributor() {
        signIn(DIST, "dist@123");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.adduser).performClick();
        // The add-user tile puts a SlabCache into the frame, which addChild needs.
        waitUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SlabCache);
        NetworkTest.addChild((SlabCache) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame), RETAILER);
        retailerPassword = api.users.get(RETAILER).password;
    }

    /** Signs in, opens Dashboard > settings > Fund requests, and waits for the made list. */
    FundRequestFragment open(String userId, String password) throws Exception {
        signIn(userId, password);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.fundrequest) != null);
        dashboard.findViewById(R.id.fundrequest).performClick();
        // The lambda cannot assign a captured local, so the fragment it finds is stored in a
        // one-element array.
        Fragment[] shown = new Fragment[1];
        waitUntil(() -> (shown[0] = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame)) instanceof FundRequestFragment
                && ((FundRequestFragment) shown[0]).requestList.getAdapter() != null);
        return (FundRequestFragment) shown[0];
    }

    static String row(RecyclerView list, int id) {
        // Reads a cell of the first row only.
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void requestShowsInMadeListAsPending() throws Exception {
        FundRequestFragment screen = open(RETAILER, retailerPassword);
        type(screen.getView(), R.id.request_amount, "2500");
        type(screen.getView(), R.id.request_mode, "IMPS");
        type(screen.getView(), R.id.request_reference, "UTR778899");
        screen.getView().findViewById(R.id.request_send).performClick();
        // The request appears in the made list without reopening the screen.
        waitUntil(() -> screen.requestList.getChildCount() == 1);
        assertEquals("₹ 2500.00", row(screen.requestList, R.id.amt));
        assertEquals("Ref ID : UTR778899", row(screen.requestList, R.id.rid));
        // The made row names the distributor as "Demo Distribution:" followed by its id.
        assertEquals("Demo Distribution:" + DIST, row(screen.requestList, R.id.ref_to));
        assertEquals("Pending", row(screen.requestList, R.id.status));
        // A pending request has no response time, shown as "-".
        assertEquals("-", row(screen.requestList, R.id.res_time));
    }

    @Test
    public void parentSeesRequestReceived() throws Exception {
        FundRequestFragment retailer = open(RETAILER, retailerPassword);
        type(retailer.getView(), R.id.request_amount, "700");
        // Only the amount is filled; mode and reference left empty still send.
        retailer.getView().findViewById(R.id.request_send).performClick();
        waitUntil(() -> retailer.requestList.getChildCount() == 1);
        FundRequestFragment screen = open(DIST, "dist@123");
        // The distributor made no request, so its default made list is empty.
        assertEquals(0, screen.requestList.getChildCount());
        screen.getView().findViewById(R.id.request_received).performClick();
        waitUntil(() -> screen.requestList.getChildCount() == 1);
        // A received row names the requester as name (outlet, mobile).
        assertEquals("Ravi (Ravi Store, " + RETAILER + ")", row(screen.requestList, R.id.ref_to));
        assertEquals("₹ 700.00", row(screen.requestList, R.id.amt));
    }

    @Test
    public void emptyAmountIsRefusedOnScreen() throws Exception {
        FundRequestFragment screen = open(RETAILER, retailerPassword);
        screen.getView().findViewById(R.id.request_send).performClick();
        waitUntil(() -> NetworkTest.shown((AppCompatActivity) screen.getActivity(), "Enter amount"));
        // No AddFundRequest request is in the whole log, so the empty amount is refused on the
        // device.
        assertTrue(api.log.stream().noneMatch(l -> l.startsWith("/mobile/AddFundRequest")));
    }
}
