package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.app.supermulti.Dto.Request.aepsbc_req_dto;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The AEPS entry, opened by the Dashboard's AEPS tile. It finds the phone's location and asks the
 * AEPS server whether this retailer is onboarded (IsUserOnboard). The reply is kept for the AEPS
 * screens: the retailer's own mobile and Aadhaar for the finger check, the e-KYC state (authStatus
 * "No" sends those screens to the OTP check), and the details the onboarding form and the BC
 * registration prefill. From here the retailer opens the AEPS counter, the retailer verification
 * or, when not onboarded, the instant BC registration or the onboarding form (stepform).
 */
public class activity_aeps extends AppCompatActivity {

    /**
     * "Yes" once the retailer's AEPS e-KYC is done; "No" sends AepsMainActivity and AepsNR_Verify
     * to Verify_otp_aeps.
     */
    public static String authStatus;
    /**
     * The retailer's own mobile and Aadhaar, sent with the retailer's finger in Twofa.
     */
    public static String mobileNumber;
    public static String aadhaarNumber;
    /**
     * The IsUserOnboard reply: user detail for the onboarding form, account detail for its bank page.
     */
    public static AepsbcResDto profileResponse;
    public static AepsbcResDto onboardingDetails;

    LinearLayout rootLayout;
    TextView statusText;
    Button servicesButton, verifyButton, registerButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    String isOnboard;
    String currentLatitude, currentLongitude;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            onLocationFound(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);

        rootLayout = findViewById(R.id.rlparent);
        statusText = findViewById(R.id.aeps_status);
        servicesButton = findViewById(R.id.aeps_services);
        verifyButton = findViewById(R.id.aeps_retailer_verify);
        registerButton = findViewById(R.id.aeps_bc_register);
        findViewById(R.id.close).setOnClickListener(v -> finish());

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        servicesButton.setOnClickListener(this::onServicesClicked);
        verifyButton.setOnClickListener(this::onVerifyClicked);
        registerButton.setOnClickListener(this::onRegisterClicked);

        fetchLocation();
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            checkOnboarding();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
    }

    void checkOnboarding() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        Call<AepsbcResDto> call = apiService.checkUserOnboard(headers, new aepsbc_req_dto(new aepsbc_req_dto.MOBILEAPPLICATION(userId, tokenNumber)));
        call.enqueue(new Callback<AepsbcResDto>() {
            @Override
            public void onResponse(Call<AepsbcResDto> call, Response<AepsbcResDto> response) {
                progressDialog.dismiss();
                AepsbcResDto reply = response.body();
                if (reply == null) {
                    DialogUtils.showMessage(rootLayout, "Server error " + response.code(), activity_aeps.this);
                } else if (reply.getMobileApplication().getResponse().equals("Success")) {
                    profileResponse = reply;
                    onboardingDetails = reply;
                    isOnboard = reply.getMobileApplication().getIsOnboard();
                    authStatus = reply.getMobileApplication().getAuthStatus();
                    if (reply.getMobileApplication().getUserDetail() != null) {
                        mobileNumber = reply.getMobileApplication().getUserDetail().getMobileNumber();
                        aadhaarNumber = reply.getMobileApplication().getUserDetail().getAadharNumber();
                    }
                    if ("Yes".equalsIgnoreCase(isOnboard)) {
                        statusText.setText("AEPS is active for your outlet.");
                        registerButton.setVisibility(View.GONE);
                    } else {
                        statusText.setText(reply.getMobileApplication().getMessage());
                        registerButton.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.aeps_onboarding_form).setVisibility(registerButton.getVisibility());
                } else {
                    DialogUtils.showMessage(rootLayout, reply.getMobileApplication().getMessage(), activity_aeps.this);
                }
            }

            @Override
            public void onFailure(Call<AepsbcResDto> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showMessage(rootLayout, t.getMessage(), activity_aeps.this);
            }
        });
    }

    /**
     * The AEPS screens need an onboarded retailer and a location fix; the fix goes to
     * AepsMainActivity in the extras it reads.
     */
    private boolean readyForAeps() {
        if (!"Yes".equalsIgnoreCase(isOnboard)) {
            DialogUtils.showMessage(rootLayout, "Complete the BC registration to use AEPS", this);
            return false;
        }
        if (currentLatitude == null || currentLongitude == null) {
            fetchLocation();
            DialogUtils.showMessage(rootLayout, "Location Not Found ! Please turn on location and retry", this);
            return false;
        }
        return true;
    }

    private void onServicesClicked(View view) {
        if (readyForAeps()) {
            Intent intent = new Intent(this, AepsMainActivity.class);
            intent.putExtra("latitude", currentLatitude);
            intent.putExtra("longitude", currentLongitude);
            startActivity(intent);
        }
    }

    /** AepsNR_Verify reads the fix from AepsMainActivity's coordinates and "from_" for the bank type. */
    private void onVerifyClicked(View view) {
        if (readyForAeps()) {
            AepsMainActivity.latitude = currentLatitude;
            AepsMainActivity.longitude = currentLongitude;
            Intent intent = new Intent(this, AepsNR_Verify.class);
            intent.putExtra("from_", "aeps");
            startActivity(intent);
        }
    }

    private void onRegisterClicked(View view) {
        Intent intent = new Intent(this, bcform_instant.class);
        if (profileResponse != null && profileResponse.getMobileApplication().getUserDetail() != null) {
            AepsbcResDto.UserDetail user = profileResponse.getMobileApplication().getUserDetail();
            intent.putExtra("name", user.getName());
            intent.putExtra("mobile", user.getMobileNumber());
            intent.putExtra("address", user.getAddress());
            intent.putExtra("email", user.getEmail());
            intent.putExtra("pan", user.getPanNumber());
            intent.putExtra("company", user.getOutletName());
            intent.putExtra("pin", user.getPincode());
        }
        startActivity(intent);
    }

    /** The onboarding form (android:onClick in the layout), beside the BC registration; its pages read this reply. */
    public void openOnboardingForm(View view) {
        startActivity(new Intent(this, stepform.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the BC registration: ask again, the retailer may be onboarded now.
        progressDialog.show();
        checkOnboarding();
    }

    /**
     * The last known fix of the network or GPS provider, else the next network update. Without
     * location permission it asks for it and tries again on the answer.
     */
    @SuppressLint("MissingPermission")
    void fetchLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location != null) {
            onLocationFound(location);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    /**
     * Keeps the fix; the first fix on this phone becomes the reference point ("latitude",
     * "longitude") the AEPS screens keep transactions within 50 km of.
     */
    void onLocationFound(Location location) {
        currentLatitude = String.valueOf(location.getLatitude());
        currentLongitude = String.valueOf(location.getLongitude());
        if (preferences.getString("latitude", null) == null || preferences.getString("longitude", null) == null) {
            preferences.edit().putString("latitude", currentLatitude).putString("longitude", currentLongitude).apply();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 99 && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            fetchLocation();
        }
    }
}
