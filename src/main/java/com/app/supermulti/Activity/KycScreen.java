/*
 * Base class for the KYC step screens. A subclass calls setupScreen from onCreate, which sets the
 * layout, loads the session and starts a location lookup. Before sending a step it calls
 * hasLocation, and it passes stepReply as the callback of the step request. A photo flows through
 * pickImage, which remembers the target ImageView, then through onActivityResult, which stores the
 * bytes as Base64 in images under that view's id and shows a preview. Latitude and longitude
 * arrive asynchronously through onLocation, so they can still be null right after setupScreen.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.supermulti.Dto.Response.kyc_pan_res;
import com.app.supermulti.R;
import com.google.android.gms.location.LocationServices;

import app.fragments.OnboardingFormFragment;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the KYC step screens (kyc_new_pan, kyc_new_aadhar, kyc_new_shop, kyc_bank, kyc_new_video) share:
 * the session from preferences, the phone's location sent with each step, document photos taken with the
 * camera or picked from the gallery (kept as Base64 per ImageView), and the handling of the step's reply:
 * "Success" closes the screen so kyc_steps shows the new state, "Fail" shows the server's message.
 */
public abstract class KycScreen extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; results with
     * any other code are ignored there.
     */
    static final int CAMERA = 1, GALLERY = 11;

    SharedPreferences prefs;
    /**
     * latitude and longitude stay null until a last known location is delivered.
     */
    String authKey, userId, tokenNumber, latitude, longitude;
    View rootLayout;
    LoadingDialog progressDialog;
    /** Base64 photos by the id of the ImageView that shows them. */
    final Map<Integer, String> images = new HashMap<>();
    /**
     * Only the latest target is remembered: a second pickImage before the first result comes back
     * sends that result to the newer view.
     */
    ImageView imageTarget;

    void setupScreen(int layout) {
        setContentView(layout);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        rootLayout = findViewById(R.id.rl);
        // Every layout passed in must contain views with the ids rl and back.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        fetchLocation();
    }

    HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    void showMessage(String message) {
        DialogUtils.showMessage(rootLayout, message, this);
    }

    /** The location check every step makes before it is sent. */
    boolean hasLocation() {
        // A failed check also starts a new lookup, so a retry after the user turns location on can
        // pass.
        if (latitude == null || longitude == null) {
            fetchLocation();
            showMessage("Location Not Found ! Please turn on location and retry");
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    void fetchLocation() {
        // Permission is requested only when neither fine nor coarse location is granted; either
        // one is enough for the lookup.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The lookup stops here and resumes from onRequestPermissionsResult, which matches the
            // same request code 99.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
            return;
        }
        // getLastLocation can deliver null, for example when no fix exists yet; onLocation then
        // leaves the fields as they were.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, this::onLocation);
    }

    private void onLocation(Location location) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code checks the live permission state instead of grantResults, so either permission
        // being granted restarts the lookup, and a denial ends here silently.
        if (requestCode == 99 && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            fetchLocation();
        }
    }

    /** Asks camera or gallery for the photo the given ImageView shows. */
    void pickImage(ImageView target) {
        imageTarget = target;
        // The listeners go on the dialog class's static views after the dialog is built, so they
        // belong to this newest dialog.
        OnboardingFormFragment.ImageSourceDialog dialog = new OnboardingFormFragment.ImageSourceDialog(this, R.style.ThemeDialogCustom);
        OnboardingFormFragment.ImageSourceDialog.backLayout.setOnClickListener(v -> dialog.dismiss());
        OnboardingFormFragment.ImageSourceDialog.cameraLayout.setOnClickListener(v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        });
        OnboardingFormFragment.ImageSourceDialog.galleryLayout.setOnClickListener(v -> {
            dialog.dismiss();
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY);
        });
        dialog.show();
    }

    byte[] read(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream, and the > 0 test also stops it
            // on a zero-length read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, empty data, no target or an unknown request code keeps the earlier
        // photo unchanged.
        if (resultCode != RESULT_OK || data == null || imageTarget == null || (requestCode != CAMERA && requestCode != GALLERY)) {
            return;
        }
        try {
            byte[] photo;
            Bitmap preview;
            if (requestCode == CAMERA) {
                // Without EXTRA_OUTPUT the camera returns its picture in the "data" extra.
                preview = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // The camera thumbnail is re-encoded as JPEG at quality 90, while gallery files
                // keep their own bytes and format.
                preview.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                photo = jpeg.toByteArray();
            } else {
                photo = read(data.getData());
                // The bytes are decoded only for the preview; decodeByteArray returns null for
                // data it cannot decode, which leaves the view empty while the bytes are still
                // stored.
                preview = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            }
            // Keying by view id makes a later pick for the same view replace the earlier one;
            // NO_WRAP yields a single line without newlines.
            images.put(imageTarget.getId(), Base64.encodeToString(photo, Base64.NO_WRAP));
            imageTarget.setImageBitmap(preview);
        } catch (IOException | RuntimeException e) {
            showMessage("Could not read the photo");
        }
    }

    /** The reply every KYC step gives. */
    Callback<kyc_pan_res> stepReply() {
        return new Callback<kyc_pan_res>() {
            @Override
            public void onResponse(Call<kyc_pan_res> call, Response<kyc_pan_res> response) {
                progressDialog.cancel();
                kyc_pan_res res = response.body();
                if (res == null) {
                    showMessage("Something went wrong ! Please retry");
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    Toast.makeText(getApplicationContext(), res.getMOBILEAPPLICATION().getMessage(), Toast.LENGTH_SHORT).show();
                    // Closing the screen returns to kyc_steps, which then shows the new state.
                    finish();
                } else {
                    showMessage(res.getMOBILEAPPLICATION().getMessage());
                }
            }

            @Override
            public void onFailure(Call<kyc_pan_res> call, Throwable t) {
                progressDialog.cancel();
                // The failure's own message is shown as it is, and it may be null.
                showMessage(t.getMessage());
            }
        };
    }
}
