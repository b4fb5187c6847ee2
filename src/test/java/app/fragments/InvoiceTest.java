/*
 * A single test signs the demo user in, opens the settings tab's invoice list and checks it is
 * filled from the server: an InvoiceAdapter with 8 items, the loading layout hidden, and a
 * download button on the first row.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import app.adapter.InvoiceAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The invoice list, from the settings tab. */
public class InvoiceTest extends AppTest {

    @Test
    public void settingsOpensTheInvoiceList() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.invoice) != null);
        dashboard.findViewById(R.id.invoice).performClick();
        // Waits until the loading layout exists, which means the invoice screen has been inflated.
        waitUntil(() -> dashboard.findViewById(R.id.loadItemsLayout_recyclerView) != null);

        RecyclerView rv = dashboard.findViewById(R.id.rv);
        assertEquals(InvoiceAdapter.class, rv.getAdapter().getClass());
        // Eight is the number of invoices the server holds for the demo user.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, dashboard.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility());
        assertEquals(View.VISIBLE, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.download).getVisibility());
    }
}
