/*
 * Empty subclass of FirebaseInstanceIdService that adds no behavior.
 */
package com.selbetix.ubercms_bc_sdk;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
