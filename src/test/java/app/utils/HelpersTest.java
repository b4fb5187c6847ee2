/*
 * Checks two shared helpers under Robolectric. AadhaarValidator accepts a twelve-digit number but
 * rejects it once the last digit changes, two digits swap or a digit is dropped.
 * NetworkUtils.isNetworkAvailable reports true in the default environment and false once the
 * shadowed ConnectivityManager has no active network.
 */
package app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import validator.AadhaarValidator;

/** The rules the shared helpers keep for every screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void aadhaarCheckDigitCatchesTypos() {
        assertTrue(AadhaarValidator.isValid("234123412346"));
        assertFalse(AadhaarValidator.isValid("234123412347")); // last digit mistyped
        assertFalse(AadhaarValidator.isValid("243123412346")); // two digits swapped
        assertFalse(AadhaarValidator.isValid("23412341234"));  // 11 digits
    }

    @Test
    public void networkAvailabilityComesFromConnectivityManager() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info is the only change between the two assertions,
        // so the false result must come from that lookup.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
