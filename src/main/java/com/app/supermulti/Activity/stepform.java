/*
 * Runs the AEPS onboarding form. On start it reads the saved login values and asks the location
 * provider for the last known position. When a network is available, it also posts the user id and
 * token to the onboarding check. A "Success" reply is stored in activity_aeps's static fields and
 * fills the static mobile and email fields. Only then is the four-page FormPager attached, so the
 * pages never exist without that reply. The pages and this activity share state through the public
 * static fields, and onActivityResult turns a returned image into the Base64 document string.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.supermulti.Dto.Request.aepsbc_req_dto;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.gms.location.LocationServices;

import app.api.ApiService;
import app.ui.FormPager;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AEPS onboarding step form. It asks the AEPS server for the retailer's details (IsUserOnboard), which
 * prefill the four pages FormPager shows (personal, address, shop, bank), and finds the phone's location
 * sent with the form. The bank page's document photo comes back here (camera 1, gallery 11).
 */
public class stepform extends AppCompatActivity {

    /** Read-only mobile and email shown on the personal page. */
    public static String mobileNumber, emailAddress;
    /** The step marks the pages tick once their Next is pressed. */
    public static ImageView stepIcon, stepTwoIcon, stepThreeIcon, bankStepIcon;
    /** Where the camera writes the document photo ("file:" + path), set by the bank page. */
    public static String currentPhotoPath;
    /**
     * Last known coordinates as decimal strings, set by onLocation. Because the fields are static,
     * they keep whatever value they already held when the provider has no fix or permission is
     * refused.
     */
    public static String latitude, longitude;
    /** The chosen document, Base64, sent with the form. */
    public static String documentImage;

    RelativeLayout rootLayout, backLayout;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Read from the "Mypreference" store, and each is null when its key was never saved.
     * loadDetails uses them for the Authentication header and the request body.
     */
    String authKey, userId, tokenNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stepform);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        stepIcon = findViewById(R.id.step1);
        stepTwoIcon = findViewById(R.id.step2);
        stepThreeIcon = findViewById(R.id.step3);
        bankStepIcon = findViewById(R.id.step4);
        // The pager is kept in FormPager's static field so the pages can reach it. Its adapter is
        // set later, and only after a successful reply.
        FormPager.pager = findViewById(R.id.pager);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Cleared on every start because the field is static and would otherwise carry a document
        // from an earlier form into this one.
        documentImage = null;

        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> finish());
        // Location is requested whether or not the device is online, so coordinates can arrive
        // while the details request is still running.
        fetchLocation();
        // Offline, only a message is shown. No request is made and the pager gets no adapter, so
        // the form stays empty until the activity is opened again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            loadDetails();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
    }

    private void loadDetails() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // The body wraps the user id and token in one MOBILEAPPLICATION entry. Retrofit's enqueue
        // runs the call off the main thread and delivers the callbacks back on it, which lets them
        // touch views.
        Call<AepsbcResDto> call = apiService.checkUserOnboard(headers, new aepsbc_req_dto(new aepsbc_req_dto.MOBILEAPPLICATION(userId, tokenNumber)));
        call.enqueue(new Callback<AepsbcResDto>() {
            @Override
            public void onResponse(Call<AepsbcResDto> call, Response<AepsbcResDto> response) {
                // The loading dialog is closed first, so no later return leaves it showing.
                progressDialog.cancel();
                AepsbcResDto reply = response.body();
                // body() is null for a non-2xx status or an empty body, and the status code is
                // shown instead, e.g. "Server error 500".
                if (reply == null) {
                    DialogUtils.showMessage(rootLayout, "Server error " + response.code(), stepform.this);
                    return;
                }
                // The comparison is exact and case-sensitive, so "success" takes the else branch
                // and shows the server's own message.
                if (reply.getMobileApplication().getResponse().equals("Success")) {
                    // Both static fields receive the same reply object for later screens to read.
                    activity_aeps.profileResponse = reply;
                    activity_aeps.onboardingDetails = reply;
                    mobileNumber = reply.getMobileApplication().getUserDetail().getMobileNumber();
                    emailAddress = reply.getMobileApplication().getUserDetail().getEmail();
                    // Every page stays built: the bank page reads the other pages' fields on submit.
                    FormPager.pager.setOffscreenPageLimit(3);
                    FormPager.pager.setAdapter(new FormPager(getSupportFragmentManager()));
                } else {
                    DialogUtils.showMessage(rootLayout, reply.getMobileApplication().getMessage(), stepform.this);
                }
            }

            @Override
            public void onFailure(Call<AepsbcResDto> call, Throwable t) {
                progressDialog.cancel();
                // Network errors, timeouts and body-parsing failures arrive here. The throwable's
                // message is shown as it is and may be null.
                DialogUtils.showMessage(rootLayout, t.getMessage(), stepform.this);
            }
        });
    }

    /**
     * The warning is silenced because the check below returns before the provider is called when
     * neither permission is held.
     */
    @SuppressLint("MissingPermission")
    void fetchLocation() {
        // Permission is requested only when neither location permission is granted; holding either
        // one goes straight to the last known location. Code 99 is the one
        // onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
            return;
        }
        // getLastLocation returns a cached fix rather than a fresh one and can succeed with null.
        // Binding the listener to this activity drops it when the activity stops.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, this::onLocation);
    }

    private void onLocation(Location location) {
        // A null location leaves both coordinate fields as they were.
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permissions instead of reading grantResults, so coarse location alone is
        // enough. When both are still denied nothing happens, so no new request loop starts.
        if (requestCode == 99 && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            fetchLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker result ends here and leaves documentImage as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 1 reads the camera file from currentPhotoPath and code 11 reads the gallery URI
        // from the returned data. Any other code, or a gallery result without data, gives null and
        // is ignored.
        Uri image = requestCode == 1 ? Uri.parse(currentPhotoPath) : requestCode == 11 && data != null ? data.getData() : null;
        if (image == null) {
            return;
        }
        // try-with-resources closes the stream. The image is copied in 8 KB chunks until read
        // reports no more bytes.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on a single line. Every 3 bytes become 4 characters,
            // so a 300 KB photo becomes 400 KB of text held in the static field.
            documentImage = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            ((TextView) findViewById(R.id.document)).setText("Document attached");
        } catch (IOException | RuntimeException e) {
            // IO failures and runtime errors, such as an unreadable URI, end in this one message
            // instead of a crash.
            DialogUtils.showMessage(rootLayout, "Could not read the document", this);
        }
    }
}
