/*
 * Tests of a distributor's network screens, with DIST signed in before each test. host puts a
 * fragment into a bare AppCompatActivity; SlabCache carries the child list, the transfer form and
 * list, and the ledger list, while MarginFragment shows margins in tabs. Screen checks are paired
 * with checks on the server's records (parentId, balances). The static helpers addChild, type and
 * shown are also used by FundRequestTest.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import android.widget.Button;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

/** Network management of a distributor: child users, fund transfers, own margins. */
public class NetworkTest extends AppTest {
    static final String DIST = "9000000001";

    @Before
    public void session() {
        signIn(DIST, "dist@123");
    }

    /** Shows the fragment in a plain activity. */
    AppCompatActivity host(Fragment fragment) {
        // Clears the static response so a wait on it sees only this screen's load.
        SlabCache.childListResponse = null;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static String rowText(RecyclerView rv, int position, int id) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownMarginsAreListedPerTab() {
        MarginFragment fragment = new MarginFragment();
        host(fragment);
        // The tab fragment's static list is null until the tab is built, so all three conditions
        // are polled.
        waitUntil(() -> MarginPrepaidFragment.recyclerView != null && MarginPrepaidFragment.recyclerView.getAdapter() != null
                && MarginPrepaidFragment.recyclerView.isAttachedToWindow());
        RecyclerView prepaid = MarginPrepaidFragment.recyclerView;
        waitUntil(() -> prepaid.getChildCount() == 2);
        assertEquals("Airtel", rowText(prepaid, 0, R.id.operator));
        // Margins show with " %", as "2.5 %".
        assertEquals("2.5 %", rowText(prepaid, 0, R.id.margin));
        // Tab 1 is DMT and tab 3 FASTag; tab 2 is not visited.
        fragment.tabLayout.getTabAt(1).select();
        waitUntil(() -> MarginDmtFragment.recyclerView.isAttachedToWindow() && MarginDmtFragment.recyclerView.getChildCount() == 1);
        assertEquals("Surcharge", rowText(MarginDmtFragment.recyclerView, 0, R.id.type));
        fragment.tabLayout.getTabAt(3).select();
        waitUntil(() -> FastagMarginFragment.recyclerView.isAttachedToWindow() && FastagMarginFragment.recyclerView.getChildCount() == 1);
        assertTrue(rowText(FastagMarginFragment.recyclerView, 0, R.id.operator).contains("FASTag"));
    }

    /** Adds a user of the distributor ("Ravi", "Ravi Store", the mobile number) on the screen's form, once its list is in. */
    static void addChild(SlabCache screen, String mobile) {
        waitUntil(() -> screen.childList.getAdapter() != null);
        View root = screen.getView();
        type(root, R.id.child_name, "Ravi");
        type(root, R.id.child_outlet, "Ravi Store");
        type(root, R.id.child_mobile, mobile);
        root.findViewById(R.id.child_add).performClick();
        // One row is expected, so callers must start from a list with no children.
        waitUntil(() -> screen.childList.getChildCount() == 1);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Whether a text (e.g. a Snackbar message) is on the activity's screen. */
    static boolean shown(AppCompatActivity activity, String text) {
        // Searches the whole decor view, so a Snackbar attached outside the fragment is found too.
        return find(activity.getWindow().getDecorView(), text);
    }

    static boolean find(View v, String text) {
        // Matching is by prefix, so a longer message that begins with the text also counts.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return true;
        if (v instanceof ViewGroup) {
            // Depth-first over every child; the first match ends the search.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static Button rowButton(RecyclerView rv, int position, int id) {
        return rv.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void childUserIsAddedSwitchedAndEdited() {
        SlabCache screen = new SlabCache();
        AppCompatActivity activity = host(screen);
        addChild(screen, "9123456780");
        // The server records the distributor as the new user's parent.
        assertEquals(DIST, api.users.get("9123456780").parentId);
        rowButton(screen.childList, 0, R.id.child_row_status).performClick();
        // The status button toggles the child, and the row's info then ends with "Inactive".
        waitUntil(() -> rowText(screen.childList, 0, R.id.child_row_info).endsWith("Inactive"));
        rowButton(screen.childList, 0, R.id.child_row_password).performClick();
        waitUntil(() -> shown(activity, "New password sent"));
        rowButton(screen.childList, 0, R.id.child_row_edit).performClick();
        // Runs the fragment transaction the edit button posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The edit fragment replaces SlabCache in the content container.
        EditChildProfileFragment edit = (EditChildProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View form = edit.getView();
        type(form, R.id.amountRangeTv, "Ravi Kumar");
        type(form, R.id.mail, "ravi@example.com");
        type(form, R.id.addr, "Main Road");
        type(form, R.id.pin, "560001");
        form.findViewById(R.id.btn).performClick();
        // Saving brings a SlabCache back, a new instance, so it is looked up again before reading
        // rows.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SlabCache);
        SlabCache back = (SlabCache) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitUntil(() -> back.childList.getChildCount() == 1 && rowText(back.childList, 0, R.id.child_row_name).startsWith("Ravi Kumar"));
    }

    @Test
    public void emptyNameOrAmountIsRefused() {
        SlabCache screen = new SlabCache();
        AppCompatActivity activity = host(screen);
        // Waits for the first child list so the refusal is tested on a loaded screen.
        waitUntil(() -> SlabCache.childListResponse != null);
        // The name field is left empty.
        type(screen.getView(), R.id.child_outlet, "Ravi Store");
        type(screen.getView(), R.id.child_mobile, "9123456789");
        screen.getView().findViewById(R.id.child_add).performClick();
        waitUntil(() -> shown(activity, "Enter name"));
        assertTrue(api.log.stream().noneMatch(l -> l.startsWith("/mobile/AddUser")));
        addChild(screen, "9123456781");
        // Let the messages time out, so the next one can show.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        rowButton(screen.childList, 0, R.id.child_row_transfer).performClick();
        // No amount or PIN is typed before sending.
        screen.getView().findViewById(R.id.transfer_send).performClick();
        waitUntil(() -> shown(activity, "Enter amount"));
        // The refused transfer leaves the distributor's 20000 untouched.
        assertEquals(20000.0, api.users.get(DIST).balance, 0.001);
    }

    @Test
    public void fundTransferDebitsParentCreditsChildShowsInHistoryAndLedger() {
        SlabCache screen = new SlabCache();
        host(screen);
        addChild(screen, "9123456782");
        ApiStandIn.User c = api.users.get("9123456782");
        rowButton(screen.childList, 0, R.id.child_row_transfer).performClick();
        type(screen.getView(), R.id.transfer_amount, "500");
        type(screen.getView(), R.id.transfer_pin, "1234");
        screen.getView().findViewById(R.id.transfer_send).performClick();
        waitUntil(() -> screen.transferList.getChildCount() == 1);
        // 20000 - 500 = 19500 for the distributor, and the child gets the 500.
        assertEquals(19500.0, api.users.get(DIST).balance, 0.001);
        assertEquals(500.0, c.balance, 0.001);
        assertEquals("Pending Credit", rowText(screen.transferList, 0, R.id.autocredit));
        // A transfer starts as "Pending Credit"; tapping its row opens a dialog whose yes button
        // confirms the credit.
        screen.transferList.getLayoutManager().findViewByPosition(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The list is measured on every poll before its first row is read.
        waitUntil(() -> { screen.transferList.measure(0, 0); return "Credited".equals(rowText(screen.transferList, 0, R.id.autocredit)); });
        rowButton(screen.childList, 0, R.id.child_row_ledger).performClick();
        waitUntil(() -> screen.ledgerList.getChildCount() == 1);
        // The child's ledger shows the credit as "+ ₹ 500.00".
        assertEquals("+ ₹ 500.00", rowText(screen.ledgerList, 0, R.id.amt));
    }
}
