/*
 * Checks the Transaction_history screen after earlier actions have left records on the server: a
 * prepaid or DTH recharge made through RechargeTestBase, or a shop order from ShopTest. Rows are
 * reached through row(), which waits for enough items, lays the list out and returns the holder's
 * view. Tapping the first row opens a detail dialog whose views the tests reach through static
 * fields of RechargeHistoryAdapter2 and RechargeHistoryAdapter. Snackbar messages are read from an
 * anchor's root view, and sent disputes from the user's server data.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RechargeHistoryAdapter;
import app.adapter.RechargeHistoryAdapter2;
import app.fragments.RechargeTestBase;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

/** Transaction history from the settings tab: earlier recharges listed, dispute, DTH refresh, shop order detail. */
public class HistoryTest extends AppTest {
    ApiStandIn.User demo;

    @Before
    public void session() {
        signIn();
        demo = api.users.get("9876543210");
    }

    /**
     * Waits until the adapter holds at least position + 1 items, then lays the list out 4000
     * pixels tall so the row at position gets a view holder; findViewHolderForAdapterPosition
     * returns null for rows that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(View anchor) {
        // Searches the anchor's window for the Snackbar text; null means no Snackbar is showing
        // there.
        TextView t = anchor.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** The history screen with its first row tapped, so the row's detail dialog is open. */
    private Transaction_history openFirstRow() {
        Transaction_history screen = Robolectric.buildActivity(Transaction_history.class).setup().get();
        row(screen.findViewById(R.id.rv), 0).performClick();
        assertTrue(RechargeHistoryAdapter2.RechargeDetailDialog.rootLayout.isShown());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> disputes() {
        return (List<Map<String, String>>) demo.data.get("disputes");
    }

    @Test
    public void settingsOpensHistoryWithAnEarlierRecharge() throws Exception {
        RechargeTestBase.prepaid("9812345678", "149", 0); // Skyline Prepaid picked
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.transaction_history) != null);
        dashboard.findViewById(R.id.transaction_history).performClick();
        Transaction_history screen = Robolectric.buildActivity(Transaction_history.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        View first = row(list, 0);
        // The screen opens on RechargeHistoryAdapter2; the recharges tab swaps the list to
        // RechargeHistoryAdapter.
        assertTrue(list.getAdapter() instanceof RechargeHistoryAdapter2);
        assertEquals("Skyline Prepaid", text(first, R.id.operator));
        assertEquals("9812345678", text(first, R.id.mob));
        assertEquals("₹ 149.00", text(first, R.id.bal));
        assertEquals("Success", text(first, R.id.status));

        screen.findViewById(R.id.tab_recharges).performClick();
        waitUntil(() -> list.getAdapter() instanceof RechargeHistoryAdapter);
        row(list, 0).performClick();
        RechargeHistoryAdapter.RechargeDetailDialog.shareLayout.performClick();
        // Share starts a chooser, so the text to send is found in the Intent carried under
        // EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the assertion message so that a failure prints it.
        assertTrue(shared, shared.contains("Consumer ID - 9812345678") && shared.contains(" | "));
    }

    @Test
    public void disputeFromARowReachesTheStandIn() throws Exception {
        RechargeTestBase.prepaid("9812345678", "149", 0); // Skyline Prepaid picked
        openFirstRow();
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeButton.performClick();
        RechargeHistoryAdapter2.DisputeDialog.messageInput.setText("Recharge not received");
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        waitUntil(() -> disputes() != null);
        assertEquals("Recharge not received", disputes().get(0).get("message"));
        assertEquals("9812345678", disputes().get(0).get("mobileNumber"));
        View anchor = RechargeHistoryAdapter2.RechargeDetailDialog.rootLayout;
        // The confirmation appears on the detail dialog's layout, not on the dispute dialog.
        waitUntil(() -> message(anchor) != null && message(anchor).startsWith("Dispute on"));
    }

    @Test
    public void emptyDisputeIsRefusedOnScreen() throws Exception {
        RechargeTestBase.prepaid("9812345678", "149", 0); // Skyline Prepaid picked
        openFirstRow();
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeButton.performClick();
        // With no message typed, the dispute dialog refuses, and no AddDispute request reaches the
        // server log.
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        View anchor = RechargeHistoryAdapter2.DisputeDialog.rootLayout;
        waitUntil(() -> "Enter a message".equals(message(anchor)));
        assertFalse(api.log.stream().anyMatch(l -> l.startsWith("/mobile/AddDispute")));
    }

    @Test
    public void dthRefreshAsksForTheRechargedNumber() throws Exception {
        RechargeTestBase.dth("1234567890", "300"); // Starview DTH
        openFirstRow();
        // A DTH row's detail dialog shows the refresh button.
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDetailDialog.refreshButton.getVisibility());
        RechargeHistoryAdapter2.RechargeDetailDialog.refreshButton.performClick();
        View anchor = RechargeHistoryAdapter2.RechargeDetailDialog.rootLayout;
        waitUntil(() -> message(anchor) != null);
        assertEquals("Starview DTH recharge of Rs 300.00 to 1234567890 is Success", message(anchor));
        // The small loader is hidden again once the status message appears.
        assertEquals(View.GONE, RechargeHistoryAdapter2.RechargeDetailDialog.smallLoader.getVisibility());
    }

    @Test
    public void shopOrderRowShowsItsItemsAndStage() throws Exception {
        ShopTest.addToCart(demo, "P101", "2");
        ShopTest.checkout(demo);
        // A cart total of zero marks the checkout as done, so the order is listed before the
        // history opens.
        waitUntil(() -> Cart.totalAmountText.getText().toString().equals("₹ 0.00"));
        openFirstRow();
        RecyclerView items = RechargeHistoryAdapter2.RechargeDetailDialog.recyclerView;
        View item = row(items, 0);
        // Keeping only the digits compares the quantity as "2" whatever label surrounds it.
        assertEquals("2", text(item, R.id.qty).replaceAll("[^0-9]", ""));
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDetailDialog.orderedIcon.getVisibility());
    }
}
