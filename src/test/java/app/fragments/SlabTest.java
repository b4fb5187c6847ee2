/*
 * Signs in as the distributor, opens the Dashboard and reaches the commission slab list through
 * the settings tab before every test. Tests add a slab through the form, tap its row to open
 * SlabAdapter2.SlabDialog, and use that dialog's static layouts to switch the slab off, rename it,
 * or open a margin fragment inside R.id.frame. Margins are saved row by row with save, which waits
 * for the row's loader to hide and for a Snackbar message. Results are checked on screen and in
 * the distributor's first stored slab, read through slab().
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.adapter.SlabAdapter2;
import standin.api.SlabRoutes;

/** A distributor's commission slabs, from settings: add and list, edit and switch off, and each kind of margin. */
public class SlabTest extends AppTest {
    /**
     * The Dashboard that every helper looks views up in; openSlabs builds it once per test.
     */
    Dashboard dashboard;

    @Before
    public void openSlabs() throws Exception {
        signIn("9000000001", "dist@123");
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        openSlabList();
    }

    /** Settings tab, then its "Commission slabs" tile. */
    void openSlabList() {
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.slabll) != null);
        dashboard.findViewById(R.id.slabll).performClick();
        // slab_add appears only once the slab fragment's view is attached, so the form can be
        // filled after this.
        waitUntil(() -> dashboard.findViewById(R.id.slab_add) != null);
    }

    void type(int id, String text) {
        ((EditText) dashboard.findViewById(id)).setText(text);
    }

    /** Adds a slab on the screen and waits for it in the list. */
    RecyclerView addSlab(String name) {
        type(R.id.slab_name, name);
        type(R.id.slab_description, "For retailers");
        dashboard.findViewById(R.id.slab_add).performClick();
        RecyclerView slabs = dashboard.findViewById(R.id.slab_rv);
        // The wait needs exactly one row, which holds only while the new slab is the only one
        // listed.
        waitUntil(() -> slabs.getChildCount() == 1);
        return slabs;
    }

    /** Back to home, then the slab list again, with its one slab. */
    RecyclerView slabsAgain() {
        // Going back and reopening rebuilds the slab list, so a second option of the same slab can
        // be opened from a fresh row.
        dashboard.onBackPressed();
        openSlabList();
        RecyclerView slabs = dashboard.findViewById(R.id.slab_rv);
        waitUntil(() -> slabs.getChildCount() == 1);
        return slabs;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the slab row, then an option of the slab dialog, and returns the rows of the screen it opens. */
    RecyclerView open(RecyclerView slabs, View option, Class<? extends Fragment> screen) {
        slabs.getChildAt(0).performClick();
        option.performClick();
        // The fragment in R.id.frame must be the requested class before its rv is looked up, or an
        // rv left from an earlier screen could be found.
        waitUntil(() -> screen.isInstance(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame))
                && dashboard.findViewById(R.id.rv) != null);
        RecyclerView rows = dashboard.findViewById(R.id.rv);
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** Types a margin into a row and saves it, waiting for the stand-in's answer. */
    void save(View row, String amount) {
        ((EditText) row.findViewById(R.id.et)).setText(amount);
        row.findViewById(R.id.save).performClick();
        View loader = row.findViewById(R.id.loaderSmall);
        waitUntil(() -> loader.getVisibility() == View.GONE);
        assertTrue(shown("Margin updated successfully"));
    }

    boolean shown(String message) {
        // The main looper is idled so that a Snackbar shown in a posted step is in the view tree
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(dashboard.getWindow().getDecorView(), message);
    }

    /**
     * A depth-first walk of the view tree, matching only the Snackbar's text view and only on
     * exactly equal text.
     */
    static boolean find(View v, String text) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    SlabRoutes.Slab slab() {
        // The distributor's first stored slab, which is the one every test adds.
        return SlabRoutes.slabs(api.users.get("9000000001")).get(0);
    }

    @Test
    public void slabIsAddedAndListedEmptyNameRefused() {
        type(R.id.slab_description, "For retailers");
        dashboard.findViewById(R.id.slab_add).performClick();
        waitUntil(() -> shown("Enter slab name"));
        // An empty name is refused on screen, and no AddSlab request reaches the log.
        assertTrue(api.log.stream().noneMatch(l -> l.startsWith("/mobile/AddSlab")));
        View row = addSlab("Gold").getChildAt(0);
        assertEquals("Gold", text(row, R.id.amountRangeTv));
        assertEquals("Active", text(row, R.id.status));
    }

    @Test
    public void slabIsEditedAndSwitchedOff() {
        RecyclerView slabs = addSlab("Gold");
        slabs.getChildAt(0).performClick();
        // The dialog's switch turns the slab off; the row shows "Cancel" and the stored slab's
        // isActive becomes "off".
        SlabAdapter2.SlabDialog.simpleSwitch.performClick();
        waitUntil(() -> text(slabs.getChildAt(0), R.id.status).equals("Cancel"));
        slabs.getChildAt(0).performClick();
        SlabAdapter2.SlabDialog.editLayout.performClick();
        // The edit dialog renames the slab, and the new name replaces the old one in the row.
        SlabAdapter2.SlabEditDialog.amountRangeInput.setText("Gold Plus");
        SlabAdapter2.SlabEditDialog.transferButton.performClick();
        waitUntil(() -> text(slabs.getChildAt(0), R.id.amountRangeTv).equals("Gold Plus"));
        assertEquals("off", slab().isActive);
    }

    @Test
    public void rechargeMarginsAreEdited() {
        RecyclerView slabs = addSlab("Gold");
        RecyclerView rows = open(slabs, SlabAdapter2.SlabDialog.rechargeLayout, SlabSettingListFragment.class);
        View row = rows.getChildAt(0);
        assertEquals("Skyline Prepaid", text(row, R.id.amountRangeTv));
        assertEquals("Received: 3 | Commission | Percent", text(row, R.id.rcvcom));
        // Commission and percent are selected before the margin is saved, and the stored recharge
        // entry keyed "11" holds the saved "2.5" as its first element.
        row.findViewById(R.id.commission).performClick();
        row.findViewById(R.id.percent).performClick();
        save(row, "2.5");
        assertEquals("2.5", slab().recharge.get("11")[0]);
    }

    @Test
    public void dmtAndAepsCommissionsAreListedAndEdited() {
        RecyclerView slabs = addSlab("Gold");
        RecyclerView rows = open(slabs, SlabAdapter2.SlabDialog.dmtLayout, CommissionSlabFragment.class);
        View row = rows.getChildAt(0);
        assertEquals("Money Transfer  ₹ 100-1000", text(row, R.id.amountRangeTv));
        row.findViewById(R.id.surcharge).performClick();
        row.findViewById(R.id.fix).performClick();
        save(row, "10");
        assertEquals("2", slab().dmt.get("D1")[1]);
        // The AEPS margins are reached through the rebuilt list from slabsAgain, not through the
        // row already used for DMT.
        rows = open(slabsAgain(), SlabAdapter2.SlabDialog.aepsMarginLayout, CommissionSlabFragment.class);
        assertEquals("AEPS Cash Withdrawal  ₹ 100-3000", text(rows.getChildAt(0), R.id.amountRangeTv));
    }

    @Test
    public void payoutAndDenominationMarginsAreEdited() {
        RecyclerView slabs = addSlab("Gold");
        RecyclerView rows = open(slabs, SlabAdapter2.SlabDialog.settlementLayout, SettlementFragment.class);
        View row = rows.getChildAt(0);
        assertEquals("Received: 5 | Surcharge | Fixed", text(row, R.id.rcvcom));
        ((EditText) row.findViewById(R.id.et)).setText("250");
        row.findViewById(R.id.save).performClick();
        // 250 is refused with an error on the field, and that save sends nothing; the margin of 4
        // saved next is within the limit and is stored.
        assertEquals("Amount should be less than 200.", ((EditText) row.findViewById(R.id.et)).getError().toString());
        save(row, "4");
        assertEquals("4", slab().payout.get("P1")[0]);
        rows = open(slabsAgain(), SlabAdapter2.SlabDialog.denomLayout, DenominationFragment.class);
        // The denomination rows list each operator with its amount band, e.g. 10 to 99 for Skyline
        // Prepaid.
        assertEquals("Skyline Prepaid  ₹ 10-99", text(rows.getChildAt(0), R.id.amountRangeTv));
        save(rows.getChildAt(0), "1.5");
        assertEquals("1.5", slab().denom.get("11")[0]);
    }
}
