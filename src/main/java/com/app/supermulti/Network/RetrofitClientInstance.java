package com.app.supermulti.Network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's API server. Its base URL is the setting supermulti.api.url (a JVM system
 * property), which points at an API server on this machine by default.
 */
public class RetrofitClientInstance {
    public static final String BASE_URL_SETTING = "supermulti.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/mobile/";

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        synchronized (RetrofitClientInstance.class) {
            if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
                retrofit = build(baseUrl);
            }
            return retrofit;
        }
    }

    public static Retrofit getInstance() {
        return getRetrofitInstance();
    }

    public static Retrofit getRetrofit() {
        return getRetrofitInstance();
    }

    public static Retrofit getClient() {
        return getRetrofitInstance();
    }

    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies are handled on the main thread, as Retrofit does on a device (off a device it
                // would call back on OkHttp's thread).
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }
}
