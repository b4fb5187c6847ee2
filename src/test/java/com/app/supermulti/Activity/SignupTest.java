package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

public class SignupTest extends AppTest {

    @Test
    public void signupFromLoginCreatesTheAccount() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_welcome).performClick();
        login.findViewById(R.id.login_signup).performClick();
        Intent toSignup = shadowOf(login).getNextStartedActivity();
        assertEquals(Signup.class.getName(), toSignup.getComponent().getClassName());

        Signup signup = Robolectric.buildActivity(Signup.class, toSignup).setup().get();
        signup.findViewById(R.id.disrl).performClick();
        ((EditText) signup.findViewById(R.id.amountRangeTv)).setText("New Shop Owner");
        ((EditText) signup.findViewById(R.id.outlet)).setText("Corner Store");
        ((EditText) signup.findViewById(R.id.mobile)).setText("9123400001");
        ((EditText) signup.findViewById(R.id.pin)).setText("4321");
        signup.findViewById(R.id.next).performClick();
        waitUntil(signup::isFinishing);

        assertEquals(Login.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        ApiStandIn.User created = api.users.get("9123400001");
        assertNotNull(created);
        assertEquals("Distributor", created.userType);
        assertEquals("Corner Store", created.outletName);
        assertEquals("4321", created.pin);
    }
}
