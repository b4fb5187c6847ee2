/*
 * Shared setup for the profile-area tests: signs in as the demo user, keeps its record, grants
 * both location permissions, and gives the network provider an enabled state and a last known fix.
 * The helpers type and read text by view id and fetch the next screen a screen started.
 */
package com.app.supermulti;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** Base of the profile, settings, KYC and onboarding tests: the demo user signed in as Login does, and a location fix. */
public abstract class ProfileAreaTest extends AppTest {
    protected ApiStandIn.User demo;

    @Before
    public void signInDemo() throws Exception {
        signIn();
        demo = api.users.get("9876543210");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // Stamped with the current time, so the fix is as recent as the test run.
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next Activity the screen started, waiting for the stand-in's reply. */
    protected static Intent nextStarted(Activity activity) {
        // A one-slot array lets the lambda keep the Intent: getNextStartedActivity consumes it, so
        // a second call would miss it. The wait ends in an AssertionError after 10 s if nothing
        // was started.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

}
