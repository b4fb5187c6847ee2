/*
 * Runs the retailer's AEPS e-KYC as three server calls that share state through the activity's
 * fields. sendOtp fills primaryKeyId and encodeFPTxnId. verifyOtp needs primaryKeyId and, on
 * success, reveals the scan button. The scan button launches the selected RD service, and
 * onActivityResult turns its PID XML into JSON for performEkyc. Both ids travel with the last two
 * calls, so a newer OTP replaces the ids used for verification and capture.
 */
package com.app.supermulti.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.OtpRequest;
import com.app.supermulti.Dto.Request.VerifyOtpReq;
import com.app.supermulti.Dto.Response.OtpResponse;
import com.app.supermulti.Dto.Response.SendFingerReq;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import json.XmlJsonConverter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The retailer's AEPS e-KYC, opened by the AEPS screens while activity_aeps.authStatus is "No"
 * (extras "latitude", "longitude" and "device"): an OTP to the retailer's mobile (sendOtp), its
 * check (verifyOtp), then the retailer's finger on the chosen RD device (Ekyc). On success the
 * retailer's authStatus becomes "Yes" and the screen closes.
 */
public class Verify_otp_aeps extends AppCompatActivity {

    /**
     * Tags the RD capture launch so onActivityResult handles only replies to that launch.
     */
    private final int captureRequestCode = 15;

    LinearLayout rootLayout;
    EditText otpInput;
    Button sendOtpButton, verifyOtpButton, scanFingerButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Read once in onCreate from "Mypreference"; each may be null if the key was never stored, and
     * they are sent as they are.
     */
    String authKey, userId, tokenNumber;
    /**
     * Intent extras from the AEPS screen; a null device makes the scan button refuse with "Please
     * select a device".
     */
    String latitude, longitude, device;
    /**
     * Null until a sendOtp reply says "Success"; onVerifyOtpClicked refuses while primaryKeyId is
     * null, and sendEkyc sends whatever both hold.
     */
    String primaryKeyId, encodeFPTxnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp_aeps);

        rootLayout = findViewById(R.id.rl);
        otpInput = findViewById(R.id.otp);
        sendOtpButton = findViewById(R.id.send_otp);
        verifyOtpButton = findViewById(R.id.verify_otp);
        scanFingerButton = findViewById(R.id.scan_finger);
        findViewById(R.id.close).setOnClickListener(v -> finish());

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        device = getIntent().getStringExtra("device");

        sendOtpButton.setOnClickListener(this::onSendOtpClicked);
        verifyOtpButton.setOnClickListener(this::onVerifyOtpClicked);
        scanFingerButton.setOnClickListener(this::onScanFingerClicked);
    }

    /**
     * Builds a new map for each call, carrying authKey under the "Authentication" header name.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    /**
     * Mobile and Aadhaar come from activity_aeps statics filled by its onboarding lookup; PAN is
     * sent as null when that lookup left no user detail.
     */
    private void onSendOtpClicked(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
            return;
        }
        String panNumber = null;
        if (activity_aeps.profileResponse != null && activity_aeps.profileResponse.getMobileApplication().getUserDetail() != null) {
            panNumber = activity_aeps.profileResponse.getMobileApplication().getUserDetail().getPanNumber();
        }
        progressDialog.show();
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        OtpRequest request = new OtpRequest(new OtpRequest.MobileApplication(userId, activity_aeps.mobileNumber,
                activity_aeps.aadhaarNumber, panNumber, latitude, longitude, tokenNumber));
        apiService.sendOtp(headers(), request).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                progressDialog.dismiss();
                OtpResponse reply = response.body();
                // A null body (an HTTP error or an empty reply) shows only the status code, e.g.
                // "Server error 500".
                if (reply == null) {
                    DialogUtils.showMessage(rootLayout, "Server error " + response.code(), Verify_otp_aeps.this);
                    return;
                }
                // The compare is exact and case-sensitive, so "success" keeps the earlier ids; the
                // server message is shown in every case.
                if (reply.getMobileApplication().getResponse().equals("Success")) {
                    primaryKeyId = reply.getMobileApplication().getPrimaryKeyId();
                    encodeFPTxnId = reply.getMobileApplication().getEncodeFPTxnId();
                }
                DialogUtils.showMessage(rootLayout, reply.getMobileApplication().getMessage(), Verify_otp_aeps.this);
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showMessage(rootLayout, t.getMessage(), Verify_otp_aeps.this);
            }
        });
    }

    private void onVerifyOtpClicked(View view) {
        String otp = otpInput.getText().toString().trim();
        // The missing-OTP-send check comes before the empty-box check, so a typed OTP without a
        // send still gets "Send the OTP first".
        if (primaryKeyId == null) {
            DialogUtils.showMessage(rootLayout, "Send the OTP first", this);
            return;
        }
        if (otp.isEmpty()) {
            DialogUtils.showMessage(rootLayout, "Enter OTP", this);
            return;
        }
        progressDialog.show();
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // Pairs the typed OTP with the ids from the last successful send.
        VerifyOtpReq request = new VerifyOtpReq(new VerifyOtpReq.MobileApplication(userId, otp, primaryKeyId, encodeFPTxnId, tokenNumber));
        apiService.verifyOtp(headers(), request).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                progressDialog.dismiss();
                OtpResponse reply = response.body();
                if (reply == null) {
                    DialogUtils.showMessage(rootLayout, "Server error " + response.code(), Verify_otp_aeps.this);
                    return;
                }
                // Only a "Success" verify shows the scan button; a failed verify leaves it as it
                // was and shows the server message.
                if (reply.getMobileApplication().getResponse().equals("Success")) {
                    scanFingerButton.setVisibility(View.VISIBLE);
                }
                DialogUtils.showMessage(rootLayout, reply.getMobileApplication().getMessage(), Verify_otp_aeps.this);
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showMessage(rootLayout, t.getMessage(), Verify_otp_aeps.this);
            }
        });
    }

    /** The RD service of the device chosen on the AEPS screen (AepsMainActivity.rdPackage). */
    private void onScanFingerClicked(View view) {
        // rdPackage maps the device name to its RD service package; a null result means an
        // unrecognised name and stops here.
        String packageName = device == null ? null : AepsMainActivity.rdPackage(device);
        if (packageName == null) {
            DialogUtils.showMessage(rootLayout, "Please select a device", this);
            return;
        }
        Intent intent;
        // Only this device name uses the iris capture action and iris PID options; every other
        // device uses the fingerprint action.
        if ("Mantra Iris Scanner".equals(device)) {
            intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
            intent.putExtra("PID_OPTIONS", "<PidOptions><Opts env=\"P\" iCount=\"1\" iType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>");
        } else {
            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>");
        }
        // Pins the intent to the selected RD package, so if that app is missing,
        // startActivityForResult throws ActivityNotFoundException instead of offering another app.
        intent.setPackage(packageName);
        try {
            startActivityForResult(intent, captureRequestCode);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showMessage(rootLayout, "RD Service Not Installed", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply with data for this request goes on to parsing.
        if (requestCode != captureRequestCode || data == null) {
            return;
        }
        try {
            // The RD XML is converted to JSON, and success is read from PidData.Resp.errCode; a
            // missing key throws JSONException and shows the generic capture failure.
            JSONObject pid = XmlJsonConverter.toJsonObject(data.getStringExtra("PID_DATA"));
            JSONObject resp = pid.getJSONObject("PidData").getJSONObject("Resp");
            // Any non-zero errCode shows the device's errInfo text, or an empty message if errInfo
            // is absent, and stops before calling the server.
            if (resp.getInt("errCode") != 0) {
                DialogUtils.showMessage(rootLayout, resp.optString("errInfo"), this);
                return;
            }
            // The server receives the whole converted JSON text, not the raw XML from the RD
            // service.
            sendEkyc(pid.toString());
        } catch (JSONException e) {
            DialogUtils.showMessage(rootLayout, "Fingerprint capture failed", this);
        }
    }

    /**
     * Sends the OTP-stage ids, the captured PID JSON, the phone's IMEI from NetworkUtils and the
     * device name under the fixed label "AEPS e-KYC".
     */
    void sendEkyc(String pidData) {
        progressDialog.show();
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        SendFingerReq request = new SendFingerReq(new SendFingerReq.MobileApplication(userId, primaryKeyId, encodeFPTxnId,
                "AEPS e-KYC", pidData, NetworkUtils.getImei(this), device, tokenNumber));
        apiService.performEkyc(headers(), request).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                progressDialog.dismiss();
                OtpResponse reply = response.body();
                if (reply == null) {
                    DialogUtils.showMessage(rootLayout, "Server error " + response.code(), Verify_otp_aeps.this);
                } else if (reply.getMobileApplication().getResponse().equals("Success")) {
                    // Setting the static flag is what lets the AEPS screens proceed once this
                    // screen finishes; on any other reply the screen stays open for another
                    // capture.
                    activity_aeps.authStatus = "Yes";
                    Toast.makeText(Verify_otp_aeps.this, reply.getMobileApplication().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    DialogUtils.showMessage(rootLayout, reply.getMobileApplication().getMessage(), Verify_otp_aeps.this);
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showMessage(rootLayout, t.getMessage(), Verify_otp_aeps.this);
            }
        });
    }
}
