/*
 * Checks registration from the login screen. openSignUp and typeOtps reach SignupVerification,
 * verify passes the mobile and e-mail OTP step, and submit completes the Signup screen, after
 * which the created user is read back from api.users. The tests cover a wrong then correct mobile
 * OTP, a distributor's referral that limits the choice to retailers, and a campaign referrer
 * string that counts as no referral.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

public class SignupTest extends AppTest {

    /** A new process starts with no referral (the field is static and would outlive an earlier test). */
    @Before
    public void noReferralYet() {
        Signup.referrer = "0";
    }

    @Test
    public void signupFromLoginVerifiesMobileAndEmail() {
        SignupVerification step = openSignUp();
        typeOtps(step, "9123400001", "new.shop@example.com");
        // The OTP issued for this number. The code typed next always differs from it: 111111 when
        // the real one is 000000, otherwise 000000.
        String otp = api.signupOtps.get("9123400001");
        ((EditText) step.findViewById(R.id.mobile_otp)).setText("000000".equals(otp) ? "111111" : "000000");
        step.findViewById(R.id.next).performClick();
        waitUntil(() -> "Invalid OTP".equals(message(step)));
        assertFalse(step.isFinishing());
        ((EditText) step.findViewById(R.id.mobile_otp)).setText(otp);
        Signup signup = verify(step);
        assertEquals("9123400001", ((EditText) signup.findViewById(R.id.mobile)).getText().toString());
        // The verified mobile is carried into the form and locked.
        assertFalse(signup.findViewById(R.id.mobile).isEnabled());
        // Chooses the distributor type, checked below as userType.
        signup.findViewById(R.id.disrl).performClick();
        submit(signup);

        assertEquals(Login.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        ApiStandIn.User created = api.users.get("9123400001");
        assertEquals("Distributor", created.userType);
        assertEquals("Corner Store", created.outletName);
        assertEquals("new.shop@example.com", created.email);
        assertEquals("4321", created.pin);
        // The new account signs in and reaches the home screen.
        assertEquals(Dashboard.class.getName(), signIn(created.userId, created.password).getComponent().getClassName());
    }

    @Test
    public void referralOfTheDistributorAllowsOnlyRetailers() {
        referrer("9000000001");
        Signup signup = openSignup("9123400002");
        // The distributor row turns unclickable once the referrer's allowed child types are
        // loaded.
        waitUntil(() -> !signup.findViewById(R.id.disrl).isClickable());
        // The child-type lookup is made with the referrer's number.
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/GetChildTypes ") && l.contains("\"9000000001\"")));
        assertFalse(signup.findViewById(R.id.mdrl).isClickable());
        assertTrue(signup.findViewById(R.id.retrl).isClickable());
        submit(signup);

        ApiStandIn.User created = api.users.get("9123400002");
        assertEquals("Retailer", created.userType);
        // The referrer's number becomes the new user's parent.
        assertEquals("9000000001", created.parentId);
    }

    @Test
    public void campaignReferrerIsNoReferral() {
        referrer("utm_source=google-play&utm_medium=organic");
        Signup signup = openSignup("9123400003");
        // Waits until a service connection has been released, then checks that both the mdrl and
        // disrl rows are still clickable.
        waitUntil(() -> !shadowOf(signup.getApplication()).getUnboundServiceConnections().isEmpty());
        assertTrue(signup.findViewById(R.id.mdrl).isClickable() && signup.findViewById(R.id.disrl).isClickable());
        submit(signup);

        // The campaign string is not treated as a referrer: no child-type lookup is made, and the
        // sign-up request carries referralId 0.
        assertTrue(api.log.stream().noneMatch(l -> l.startsWith("/mobile/GetChildTypes ")));
        assertTrue(api.log.stream().anyMatch(l -> l.startsWith("/mobile/SignupUser ") && l.contains("\"referralId\":\"0\"")));
    }

    /** Login's sign-up link, this mobile number verified: the Signup screen. */
    private Signup openSignup(String mobile) {
        // Unlike the inherited openSignUp, this also verifies the given number, using an e-mail
        // built from it.
        SignupVerification step = openSignUp();
        typeOtps(step, mobile, "shop" + mobile + "@example.com");
        return verify(step);
    }
}
