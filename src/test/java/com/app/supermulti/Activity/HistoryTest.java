package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RechargeHistoryAdapter;
import app.adapter.RechargeHistoryAdapter2;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** Transaction history from the settings tab: earlier recharges listed, dispute, DTH refresh, shop order detail. */
public class HistoryTest extends AppTest {
    ApiStandIn.User demo;
    String authKey;

    @Before
    public void session() throws Exception {
        signIn();
        demo = api.users.get("9876543210");
        authKey = RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE)
                .getString("authoKey", null);
    }

    private JsonObject post(String path, String inner) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port() + "/mobile/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authentication", authKey);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"MOBILE_APPLICATION\":" + inner + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("MOBILE_APPLICATION");
        }
    }

    private void recharge(String operatorId, String number, String amount) throws Exception {
        JsonObject reply = post("MobileRecharge", "{\"userId\":\"9876543210\",\"mobileNumber\":\"" + number + "\",\"operatorId\":\""
                + operatorId + "\",\"amount\":\"" + amount + "\",\"stateId\":\"1\",\"transferPin\":\"1234\"}");
        assertEquals("Success", reply.get("response").getAsString());
    }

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
        recharge("11", "9812345678", "149");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.transaction_history) != null);
        dashboard.findViewById(R.id.transaction_history).performClick();
        Transaction_history screen = Robolectric.buildActivity(Transaction_history.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        View first = row(list, 0);
        assertTrue(list.getAdapter() instanceof RechargeHistoryAdapter2);
        assertEquals("Skyline Prepaid", text(first, R.id.operator));
        assertEquals("9812345678", text(first, R.id.mob));
        assertEquals("₹ 149.00", text(first, R.id.bal));
        assertEquals("Success", text(first, R.id.status));

        screen.findViewById(R.id.tab_recharges).performClick();
        waitUntil(() -> list.getAdapter() instanceof RechargeHistoryAdapter);
        row(list, 0).performClick();
        RechargeHistoryAdapter.RechargeDetailDialog.shareLayout.performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Consumer ID - 9812345678") && shared.contains(" | "));
    }

    @Test
    public void disputeFromARowReachesTheStandIn() throws Exception {
        recharge("11", "9812345678", "149");
        openFirstRow();
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeButton.performClick();
        RechargeHistoryAdapter2.DisputeDialog.messageInput.setText("Recharge not received");
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        waitUntil(() -> disputes() != null);
        assertEquals("Recharge not received", disputes().get(0).get("message"));
        assertEquals("9812345678", disputes().get(0).get("mobileNumber"));
        View anchor = RechargeHistoryAdapter2.RechargeDetailDialog.rootLayout;
        waitUntil(() -> message(anchor) != null && message(anchor).startsWith("Dispute on"));
    }

    @Test
    public void emptyDisputeIsRefusedOnScreen() throws Exception {
        recharge("11", "9812345678", "149");
        openFirstRow();
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeButton.performClick();
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        View anchor = RechargeHistoryAdapter2.DisputeDialog.rootLayout;
        waitUntil(() -> "Enter a message".equals(message(anchor)));
        assertFalse(api.log.stream().anyMatch(l -> l.startsWith("/mobile/AddDispute")));
    }

    @Test
    public void dthRefreshAsksForTheRechargedNumber() throws Exception {
        recharge("31", "1234567890", "300");
        openFirstRow();
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDetailDialog.refreshButton.getVisibility());
        RechargeHistoryAdapter2.RechargeDetailDialog.refreshButton.performClick();
        View anchor = RechargeHistoryAdapter2.RechargeDetailDialog.rootLayout;
        waitUntil(() -> message(anchor) != null);
        assertEquals("Starview DTH recharge of Rs 300.00 to 1234567890 is Success", message(anchor));
        assertEquals(View.GONE, RechargeHistoryAdapter2.RechargeDetailDialog.smallLoader.getVisibility());
    }

    @Test
    public void shopOrderRowShowsItsItemsAndStage() throws Exception {
        post("shopping/AddToCart", "{\"productId\":\"P101\",\"quantity\":\"2\",\"color\":\"Black\",\"size\":\"\"}");
        post("shopping/UpdateShippingAddress", "{\"name\":\"Demo Retailer\",\"mobileNumber\":\"9876543210\",\"address\":\"12 Market Road\","
                + "\"city\":\"Pune\",\"state\":\"Maharashtra\",\"pincode\":\"411001\"}");
        assertEquals("Success", post("shopping/PlaceOrder", "{\"transferPin\":\"1234\"}").get("response").getAsString());
        openFirstRow();
        RecyclerView items = RechargeHistoryAdapter2.RechargeDetailDialog.recyclerView;
        View item = row(items, 0);
        assertEquals("2", text(item, R.id.qty).replaceAll("[^0-9]", ""));
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDetailDialog.orderedIcon.getVisibility());
    }
}
