package com.app.supermulti.fragment;

import static org.junit.Assert.assertEquals;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.ProfileAreaTest;
import com.app.supermulti.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings tab: the stored profile, logout, change of password and PIN, PIN reset by OTP. */
public class SettingsTest extends ProfileAreaTest {
    Dashboard dashboard;
    String password, pin;

    @Before
    public void openSettings() {
        password = demo.password;
        pin = demo.pin;
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.logout) != null);
    }

    @After
    public void restore() {
        demo.password = password;
        demo.pin = pin;
    }

    @Test
    public void showsProfileAndLogsOut() {
        assertEquals("Demo Retailer", text(dashboard, R.id.name));
        assertEquals("+91 9876543210", text(dashboard, R.id.mob));
        assertEquals("Demo Mobile Shop", text(dashboard, R.id.outletname));
        dashboard.findViewById(R.id.logout).performClick();
        settings.LogoutDialog.yesButton.performClick();
        assertEquals(Login.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void changePasswordAndPin() {
        dashboard.findViewById(R.id.password).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.oldp) != null);
        type(dashboard, R.id.oldp, "demo@123");
        type(dashboard, R.id.newp, "secret@9");
        type(dashboard, R.id.cnfmp, "secret@9");
        dashboard.findViewById(R.id.save).performClick();
        waitUntil(() -> "Password changed successfully".equals(message(dashboard)));
        assertEquals("secret@9", demo.password);

        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.pin) != null);
        dashboard.findViewById(R.id.pin).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.oldpin) != null);
        type(dashboard, R.id.oldpin, "1234");
        type(dashboard, R.id.newp, "4321");
        type(dashboard, R.id.cnfmp, "4312");
        dashboard.findViewById(R.id.save).performClick();
        assertEquals("PIN do not matched", message(dashboard));
        type(dashboard, R.id.cnfmp, "4321");
        dashboard.findViewById(R.id.save).performClick();
        waitUntil(() -> "PIN changed successfully".equals(message(dashboard)));
        assertEquals("4321", demo.pin);
    }

    @Test
    public void forgotPinByOtp() {
        dashboard.findViewById(R.id.pin).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.forgot) != null);
        dashboard.findViewById(R.id.forgot).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.otp_tv) != null);
        type(dashboard, R.id.newp, "5678");
        type(dashboard, R.id.cnfmp, "5678");
        dashboard.findViewById(R.id.save).performClick();
        assertEquals("Enter OTP", message(dashboard));

        dashboard.findViewById(R.id.otp_tv).performClick();
        waitUntil(() -> demo.data.containsKey("pinOtp") && String.valueOf(message(dashboard)).startsWith("OTP sent to"));
        type(dashboard, R.id.otp, (String) demo.data.get("pinOtp"));
        dashboard.findViewById(R.id.save).performClick();
        waitUntil(() -> "PIN changed successfully".equals(message(dashboard)));
        assertEquals("5678", demo.pin);
    }
}
