package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertNotNull;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H12ScratchTest {
    @Test
    public void token() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.app.supermulti.firebaseinitprovider");
        System.out.println("apps: " + FirebaseApp.getApps(RuntimeEnvironment.getApplication()));
        String t = FirebaseMessaging.getInstance().getToken().getResult();
        System.out.println("TOKEN " + t);
        assertNotNull(t);
    }
    @Test
    public void token2() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.app.supermulti.firebaseinitprovider");
        String t = FirebaseMessaging.getInstance().getToken().getResult();
        System.out.println("TOKEN2 " + t);
        assertNotNull(t);
    }
}
