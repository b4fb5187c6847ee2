package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

public class SignupTest extends AppTest {

    /** A new process starts with no referral (the field is static and would outlive an earlier test). */
    @Before
    public void noReferralYet() {
        Signup.referrer = "0";
    }

    @Test
    public void signupFromLoginCreatesTheAccount() {
        Signup signup = openSignup();
        signup.findViewById(R.id.disrl).performClick();
        submit(signup, "9123400001");

        assertEquals(Login.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        ApiStandIn.User created = api.users.get("9123400001");
        assertNotNull(created);
        assertEquals("Distributor", created.userType);
        assertEquals("Corner Store", created.outletName);
        assertEquals("4321", created.pin);
    }

    @Test
    public void referralOfTheDistributorAllowsOnlyRetailers() {
        referrer("9000000001");
        Signup signup = openSignup();
        waitUntil(() -> !signup.findViewById(R.id.disrl).isClickable());
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/GetChildTypes ") && l.contains("\"9000000001\"")));
        assertFalse(signup.findViewById(R.id.mdrl).isClickable());
        assertTrue(signup.findViewById(R.id.retrl).isClickable());
        submit(signup, "9123400002");

        ApiStandIn.User created = api.users.get("9123400002");
        assertEquals("Retailer", created.userType);
        assertEquals("9000000001", created.parentId);
    }

    @Test
    public void campaignReferrerIsNoReferral() {
        referrer("utm_source=google-play&utm_medium=organic");
        Signup signup = openSignup();
        waitUntil(() -> signup.installReferrerClient.isReady());
        assertTrue(signup.findViewById(R.id.mdrl).isClickable() && signup.findViewById(R.id.disrl).isClickable());
        submit(signup, "9123400003");

        assertTrue(api.log.stream().noneMatch(l -> l.startsWith("/mobile/GetChildTypes ")));
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/SignupUser ") && l.contains("\"referralId\":\"0\"")));
    }

    /** Login's sign-up link opens Signup. */
    private Signup openSignup() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_welcome).performClick();
        login.findViewById(R.id.login_signup).performClick();
        Intent toSignup = shadowOf(login).getNextStartedActivity();
        assertEquals(Signup.class.getName(), toSignup.getComponent().getClassName());
        return Robolectric.buildActivity(Signup.class, toSignup).setup().get();
    }

    /** Fills the form for a new shop with this mobile number and signs up. */
    private static void submit(Signup signup, String mobile) {
        ((EditText) signup.findViewById(R.id.amountRangeTv)).setText("New Shop Owner");
        ((EditText) signup.findViewById(R.id.outlet)).setText("Corner Store");
        ((EditText) signup.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) signup.findViewById(R.id.pin)).setText("4321");
        signup.findViewById(R.id.next).performClick();
        waitUntil(signup::isFinishing);
    }
}
