package com.app.supermulti.Network;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the AEPS host. Its base URL is the setting supermulti.aeps.url (a JVM system property),
 * which points at an API server on this machine by default.
 */
public class RetrofitClientInstanceAeps {
    public static final String BASE_URL_SETTING = "supermulti.aeps.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/aeps/";

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        synchronized (RetrofitClientInstanceAeps.class) {
            if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
                retrofit = RetrofitClientInstance.build(baseUrl);
            }
            return retrofit;
        }
    }
}
