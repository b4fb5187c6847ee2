/*
 * Drives Login through AppTest's launch and signIn helpers against the api server. start() taps
 * away the welcome slide shown on a new install, and the local type() fills both fields and taps
 * login in one step. Results are checked on the next started Intent, the "Mypreference"
 * preferences, the screen text from ScreenPrinter and the server's request log.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.app.supermulti.ScreenPrinter;

import app.fragments.WelcomeSlideFragment;
import app.utils.PrefKeys;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

public class LoginTest extends AppTest {

    /** The first start of a new install: a tap on the welcome slide goes on to the form. */
    private Login start() {
        Login login = launch();
        login.findViewById(R.id.login_welcome).performClick();
        return login;
    }

    private void type(Login login, String userId, String password) {
        ((EditText) login.findViewById(R.id.login_user)).setText(userId);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginOpensDashboardWithSessionStored() {
        // signIn returns the Intent that Login started after the login reply.
        Intent next = signIn("9876543210", "demo@123");

        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        ApiStandIn.User demo = api.users.get("9876543210");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        assertEquals(demo.authKey, prefs.getString("authoKey", null));
        assertEquals(demo.token, prefs.getString("tokenNumber", null));
        assertEquals("9876543210", prefs.getString("userId", null));
        assertEquals("Demo Retailer", prefs.getString("name", null));
        assertEquals("Retailer", prefs.getString("userType", null));
        assertEquals("yes", prefs.getString("isLocked1", null));
        // The state and city lists for Edit_profile follow from GeneralApi.
        waitUntil(() -> prefs.getString(PrefKeys.STATE_CITY, "").contains("Karnataka"));
    }

    @Test
    public void welcomeSlideShowsOnceBeforeTheForm() {
        Login first = launch();
        View slide = first.findViewById(R.id.login_welcome);
        assertEquals(View.VISIBLE, slide.getVisibility());
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.login_welcome) instanceof WelcomeSlideFragment);
        slide.performClick();
        assertEquals(View.GONE, slide.getVisibility());
        // A second launch in the same install keeps the slide hidden, so it shows only once.
        assertEquals(View.GONE, launch().findViewById(R.id.login_welcome).getVisibility());
    }

    @Test
    public void emptyPasswordIsRefusedOnScreen() {
        Login login = start();
        // Log size before the tap, so only requests made by this attempt are checked; a login
        // request line starts "/mobile/Login " with a trailing space.
        int before = api.log.size();
        type(login, "9876543210", "");
        waitUntil(() -> ScreenPrinter.print(login).contains("Please enter password"));
        assertTrue(api.log.subList(before, api.log.size()).stream().noneMatch(r -> r.startsWith("/mobile/Login ")));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Login login = start();
        type(login, "9876543210", "wrong-password");
        waitUntil(() -> ScreenPrinter.print(login).contains("Invalid user id or password"));
        // After the refusal the login screen stays open and no session key is stored.
        assertTrue(!login.isFinishing());
        assertNull(login.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("authoKey", null));
    }
}
