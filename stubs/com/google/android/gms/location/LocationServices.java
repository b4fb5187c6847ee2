/*
 * Stand-in for play-services-location's LocationServices (the entry to the fused location and location settings
 * clients). The real clients talk to the Google Play services app, which this phone (Robolectric) doesn't have: the
 * library's handler thread stops on the first call. These clients answer from the phone's own location providers
 * (android.location.LocationManager) instead. Only the members the app calls are here.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
