/*
 * Tests the settings tab of Dashboard against the demo user's record on the API server, after
 * ProfileAreaTest's sign-in. Each test opens Dashboard and its settings tab and waits for the
 * tab's views. Screen replies are read from the snackbar text through message, and saved values
 * from the demo record. The password and PIN taken before each test are written back afterwards,
 * since changePasswordAndPin and forgotPinByOtp change them.
 */
package com.app.supermulti.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.contactus;
import com.app.supermulti.ProfileAreaTest;
import com.app.supermulti.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings tab: the stored profile, logout, change of password and PIN, PIN reset by OTP, the support contacts, the BC certificate. */
public class SettingsTest extends ProfileAreaTest {
    Dashboard dashboard;
    /**
     * Copied before each test so restore can put them back.
     */
    String password, pin;

    @Before
    public void openSettings() {
        password = demo.password;
        pin = demo.pin;
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.tab_settings).performClick();
        // findViewById answers null until the tab's views are in the Dashboard, so the looper runs
        // until the logout button appears.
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
        // The confirmation dialog's yes button, reached through a static field of settings.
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

        // Opening the tab again brings back the PIN button, which the password form replaced.
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.pin) != null);
        dashboard.findViewById(R.id.pin).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.oldpin) != null);
        type(dashboard, R.id.oldpin, "1234");
        type(dashboard, R.id.newp, "4321");
        type(dashboard, R.id.cnfmp, "4312");
        dashboard.findViewById(R.id.save).performClick();
        // There is no wait here: the mismatch is reported without a server reply, once message has
        // run the looper.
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
        // Without an OTP the form refuses at once.
        assertEquals("Enter OTP", message(dashboard));

        dashboard.findViewById(R.id.otp_tv).performClick();
        // String.valueOf turns a missing snackbar into "null", so startsWith cannot throw before
        // the message shows.
        waitUntil(() -> demo.data.containsKey("pinOtp") && String.valueOf(message(dashboard)).startsWith("OTP sent to"));
        // The OTP the server stored under pinOtp is typed as the user would read it.
        type(dashboard, R.id.otp, (String) demo.data.get("pinOtp"));
        dashboard.findViewById(R.id.save).performClick();
        waitUntil(() -> "PIN changed successfully".equals(message(dashboard)));
        assertEquals("5678", demo.pin);
    }

    @Test
    public void contactUsCallsAndMails() {
        // The support numbers and mail ids are those Login stored.
        dashboard.findViewById(R.id.contact_us).performClick();
        Intent next = nextStarted(dashboard);
        assertEquals(contactus.class.getName(), next.getComponent().getClassName());
        contactus screen = Robolectric.buildActivity(contactus.class, next).setup().get();
        assertEquals("9000000002", text(screen, R.id.no2));
        screen.findViewById(R.id.call1).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        screen.findViewById(R.id.save2).performClick();
        // The save button asks for an insert of the contact.
        assertEquals(Intent.ACTION_INSERT, nextStarted(screen).getAction());
        screen.findViewById(R.id.mail1).performClick();
        // The mail action's data ends in the support address.
        assertTrue(nextStarted(screen).getDataString().endsWith("support@example.com"));
    }

    @Test
    public void certificateDownloadsAndOpens() throws Exception {
        // A Dashboard with a context of its own, as on a phone (Robolectric's phone-like mode): the download's
        // receiver that settings registers on it is handed the Dashboard, which opens the PDF.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        } finally {
            // Cleared in finally so later activities get the ordinary context again.
            System.clearProperty("robolectric.createActivityContexts");
        }
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> dashboard.findViewById(R.id.download_certificate) != null);
        dashboard.findViewById(R.id.download_certificate).performClick();
        // Waits through the download and its completion broadcast until Dashboard starts the PDF
        // viewer.
        Intent view = nextStarted(dashboard);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        try (InputStream in = dashboard.getContentResolver().openInputStream(view.getData())) {
            // ISO-8859-1 maps each byte to one char, so the PDF's header and text operators
            // compare as written.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-"));
            // The certificate carries the demo user's name as a PDF text string.
            assertTrue(pdf.contains("(Name: " + demo.name + ")"));
        }
    }
}
