/*
 * Drives the Dashboard activity under Robolectric after AppTest's signIn. It checks that each
 * bottom tab loads its fragment into the R.id.frame container and makes its indicator visible, and
 * that back returns to DashboardFragment with the home indicator shown. The helper shown() reads
 * whichever fragment sits in the frame, and each switch is awaited with waitUntil rather than
 * asserted straight after the click. The last part opens a screen from settings, checks that back
 * returns home, and then checks that a second back, on home, finishes the activity.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.app.supermulti.fragment.settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.fragments.CallUsFragment;
import app.fragments.DashboardFragment;
import app.fragments.DaybookFragment;
import app.fragments.LedgerReportFragment;
import app.fragments.PasswordFragment;

/** Dashboard's bottom tabs load their fragments; back from any of them returns to the home tab. */
public class DashboardTest extends AppTest {

    /**
     * Returns the fragment R.id.frame holds at this moment, or null if no fragment is attached
     * there.
     */
    private static Fragment shown(Dashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void tabsLoadTheirFragmentsAndBackReturnsHome() throws Exception {
        signIn();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(shown(dashboard) instanceof DashboardFragment);

        // The three arrays are parallel by index: entry i pairs a tab id, the fragment class it
        // must load and the static indicator view it must show. For example, i = 1 pairs
        // tab_daybook, DaybookFragment and thirdTabIndicator.
        int[] tabs = {R.id.tab_ledger, R.id.tab_daybook, R.id.tab_callus, R.id.tab_settings};
        Class<?>[] fragments = {LedgerReportFragment.class, DaybookFragment.class, CallUsFragment.class, settings.class};
        View[] indicators = {Dashboard.secondTabIndicator, Dashboard.thirdTabIndicator, Dashboard.fourthTabIndicator,
                Dashboard.fifthTabIndicator};
        for (int i = 0; i < tabs.length; i++) {
            dashboard.findViewById(tabs[i]).performClick();
            // Copied to a local so the lambda captures an effectively final value instead of the
            // changing loop index.
            Class<?> tab = fragments[i];
            waitUntil(() -> tab.isInstance(shown(dashboard)));
            assertEquals(View.VISIBLE, indicators[i].getVisibility());

            // Back is pressed after every tab, so each iteration starts from the home tab.
            dashboard.onBackPressed();
            waitUntil(() -> shown(dashboard) instanceof DashboardFragment);
            assertEquals(View.VISIBLE, Dashboard.homeTabIndicator.getVisibility());
        }

        // A screen opened from settings goes back home too, and back on home leaves the app.
        dashboard.findViewById(R.id.tab_settings).performClick();
        waitUntil(() -> shown(dashboard) instanceof settings);
        dashboard.findViewById(R.id.password).performClick();
        waitUntil(() -> shown(dashboard) instanceof PasswordFragment);
        dashboard.onBackPressed();
        waitUntil(() -> shown(dashboard) instanceof DashboardFragment);
        // The first back, from PasswordFragment, returns home without finishing the activity; only
        // the second back, on home, finishes it.
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
