package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiStandIn;

/** The home tab: balances and name from GetBalance, the service tiles, the unpaid-ID charge. */
public class DashboardFragmentTest extends AppTest {

    private Dashboard open() {
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** A signed-in retailer whose ID charge is unpaid, with the given wallet balance. */
    private ApiStandIn.User unpaidUser(double balance) throws Exception {
        ApiStandIn.User u = new ApiStandIn.User();
        u.userId = u.mobile = "9123400002";
        u.password = "shop@123";
        u.pin = "1111";
        u.name = "Unpaid Retailer";
        u.outletName = "New Outlet";
        u.balance = balance;
        u.isPaid = "No";
        api.users.put(u.userId, u);
        signIn(u.userId, u.password);
        return u;
    }

    private void payFromUnpaidDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DashboardFragment.UnpaidIdDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pay ₹ 588.82", DashboardFragment.UnpaidIdDialog.payButton.getText().toString());
        DashboardFragment.UnpaidIdDialog.payButton.performClick();
    }

    @Test
    public void homeShowsBalanceAndName() throws Exception {
        signIn();
        ApiStandIn.User demo = api.users.get("9876543210");
        Dashboard dashboard = open();
        TextView balance = dashboard.findViewById(R.id.balance);
        waitUntil(() -> balance.getText().toString().equals("₹ " + ApiStandIn.money(demo.balance)));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.blnc).getVisibility());
        assertEquals("₹ " + ApiStandIn.money(demo.aepsBalance), ((TextView) dashboard.findViewById(R.id.aepsbal)).getText().toString());
        assertEquals(demo.name, ((TextView) dashboard.findViewById(R.id.amountRangeTv)).getText().toString());
    }

    @Test
    public void expiredSessionGoesBackToLogin() throws Exception {
        signIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("authoKey", "expired").commit();
        Dashboard dashboard = open();
        waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceTilesOpenTheirScreens() throws Exception {
        signIn();
        Dashboard dashboard = open();
        Object[][] tiles = {
                {R.id.kyc, "com.app.supermulti.Activity.kyc_steps", null},
                {R.id.aeps, "com.app.supermulti.Activity.activity_aeps", null},
                {R.id.money, "com.app.supermulti.Activity.Remitter_number", null},
                {R.id.prepaid, "com.app.supermulti.Activity.Mobile_Recharge", "Prepaid"},
                {R.id.electricity, "com.app.supermulti.Activity.Dynamic_operator", "Electricity"}};
        for (Object[] tile : tiles) {
            dashboard.findViewById((Integer) tile[0]).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(tile[1], next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("from_"));
        }
    }

    @Test
    public void unpaidIdChargeIsPaidFromTheWallet() throws Exception {
        ApiStandIn.User u = unpaidUser(1000.00);
        open();
        payFromUnpaidDialog();
        waitUntil(() -> "Yes".equals(u.isPaid) && ShadowDialog.getLatestDialog() instanceof DashboardFragment.CongratulationDialog);
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        assertTrue(DashboardFragment.CongratulationDialog.messageText.getText().toString().startsWith("Congratulations"));
        assertEquals(411.18, u.balance, 0.001);
    }

    @Test
    public void chargeRefusedOnLowBalanceShowsServerMessage() throws Exception {
        ApiStandIn.User u = unpaidUser(100.00);
        Dashboard dashboard = open();
        payFromUnpaidDialog();
        waitUntil(() -> dashboard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = dashboard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Insufficient wallet balance, please add 488.82", message.getText().toString());
        assertEquals("No", u.isPaid);
        assertEquals(100.00, u.balance, 0.001);
    }
}
