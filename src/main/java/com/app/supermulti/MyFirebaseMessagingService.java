package com.app.supermulti;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.l0_2;

/**
 * Both overrides only pass their argument on to the superclass. They add no behaviour beyond
 * FirebaseMessagingService.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    @Override
    public void q(l0_2 remoteMessage) {
        super.q(remoteMessage);

    }

    @Override
    public void s(String s) {
        super.s(s);
    }
}
