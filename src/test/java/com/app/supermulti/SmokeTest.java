/*
 * Checks that Robolectric starts the application and resolves its app_name string resource, with
 * no server or sign-in involved.
 */
package com.app.supermulti;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getString(R.string.app_name));
    }
}
