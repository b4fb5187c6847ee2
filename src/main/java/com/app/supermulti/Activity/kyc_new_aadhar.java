/*
 * Runs Aadhaar KYC in three stages on one screen: an OTP request for the typed number, OTP
 * verification, and the document upload. A successful request shows the OTP section. A successful
 * verification records the number in verifiedAadhaar, shows the holder's name, hides the OTP
 * section and shows the photo section. submit sends only when the typed number still equals
 * verifiedAadhaar, so changing the number after verification forces the OTP steps again. All three
 * calls share the progress dialog and the message helper of the base screen.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.supermulti.Dto.Request.kycaadharCard_req;
import com.app.supermulti.Dto.Request.validate_aadhar_req;
import com.app.supermulti.Dto.Request.validate_aadharotp_req;
import com.app.supermulti.Dto.Response.validate_aadhar_res;
import com.app.supermulti.Dto.Response.validate_aadharotp_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import validator.AadhaarValidator;

/**
 * KYC step 2: the Aadhaar number, checked with an OTP to the mobile linked to it (ValidateAadhaar,
 * ValidateAadhaarOtp), then photos of its front and back (UserAadhaarKyc).
 */
public class kyc_new_aadhar extends KycScreen {
    TextInputEditText aadhaarInput, otpInput;
    LinearLayout otpLayout, documentLayout;
    TextView nameText;
    ImageView frontImage, backImage;
    /** The number the OTP was checked for; documents are sent for this number only. */
    String verifiedAadhaar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.kyc_new_aadhar);
        aadhaarInput = findViewById(R.id.aadhaar_number);
        otpInput = findViewById(R.id.aadhaar_otp);
        otpLayout = findViewById(R.id.otp_layout);
        documentLayout = findViewById(R.id.document_layout);
        nameText = findViewById(R.id.aadhaar_name);
        frontImage = findViewById(R.id.front_image);
        backImage = findViewById(R.id.back_image);
        findViewById(R.id.validate).setOnClickListener(v -> requestOtp());
        findViewById(R.id.verify).setOnClickListener(v -> verifyOtp());
        findViewById(R.id.pick_front).setOnClickListener(v -> pickImage(frontImage));
        findViewById(R.id.pick_back).setOnClickListener(v -> pickImage(backImage));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    /**
     * Validates the number locally with AadhaarValidator before any network call, so an invalid
     * number never reaches ValidateAadhaar.
     */
    void requestOtp() {
        String aadhaar = aadhaarInput.getText().toString().trim();
        if (!AadhaarValidator.isValid(aadhaar)) {
            showMessage("Enter valid Aadhaar number");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage("No Internet Connection");
            return;
        }
        progressDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.validateAadhaar(headers(), new validate_aadhar_req(new validate_aadhar_req.MOBILEAPPLICATION(userId, aadhaar, tokenNumber)))
                .enqueue(new Callback<validate_aadhar_res>() {
                    @Override
                    public void onResponse(Call<validate_aadhar_res> call, Response<validate_aadhar_res> response) {
                        progressDialog.cancel();
                        validate_aadhar_res res = response.body();
                        // A reply without a body, as Retrofit gives for an error status, ends
                        // here. The dialog is already closed above.
                        if (res == null) {
                            showMessage("Something went wrong, please try again");
                            return;
                        }
                        // The OTP section opens only on Success, but the server's message is shown
                        // in either case.
                        if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                            otpLayout.setVisibility(View.VISIBLE);
                        }
                        showMessage(res.getMOBILEAPPLICATION().getMessage());
                    }

                    @Override
                    public void onFailure(Call<validate_aadhar_res> call, Throwable t) {
                        progressDialog.cancel();
                        showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Reads the number again from the field rather than taking it from the OTP request. The server
     * therefore checks the OTP against whatever the field holds at the moment Verify is tapped.
     */
    void verifyOtp() {
        String aadhaar = aadhaarInput.getText().toString().trim();
        // Only emptiness is checked here; the OTP's length and digits are left to the server.
        if (otpInput.getText().toString().trim().isEmpty()) {
            showMessage("Enter OTP");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage("No Internet Connection");
            return;
        }
        progressDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.validateAadhaarOtp(headers(), new validate_aadharotp_req(new validate_aadharotp_req.MOBILEAPPLICATION(userId, aadhaar,
                        otpInput.getText().toString().trim(), tokenNumber)))
                .enqueue(new Callback<validate_aadharotp_res>() {
                    @Override
                    public void onResponse(Call<validate_aadharotp_res> call, Response<validate_aadharotp_res> response) {
                        progressDialog.cancel();
                        validate_aadharotp_res res = response.body();
                        if (res == null) {
                            showMessage("Something went wrong, please try again");
                            return;
                        }
                        if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                            // aadhaar was captured before the call, so an edit made while the
                            // request was in flight does not become the verified number.
                            verifiedAadhaar = aadhaar;
                            nameText.setText(res.getMOBILEAPPLICATION().getName());
                            // Hiding the OTP section and showing the photo section moves the user
                            // to the last stage. A failed verification leaves the OTP section open
                            // for another try.
                            otpLayout.setVisibility(View.GONE);
                            documentLayout.setVisibility(View.VISIBLE);
                        }
                        showMessage(res.getMOBILEAPPLICATION().getMessage());
                    }

                    @Override
                    public void onFailure(Call<validate_aadharotp_res> call, Throwable t) {
                        progressDialog.cancel();
                        showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Checks run in order: verified number matching the field, front photo, back photo, location,
     * then network. The first check that fails stops the submit.
     */
    void submit() {
        // A null verifiedAadhaar means no OTP has succeeded yet on this screen. An unequal one
        // means the field was edited after verification, for example a number changed by one digit
        // after its OTP succeeded.
        if (verifiedAadhaar == null || !verifiedAadhaar.equals(aadhaarInput.getText().toString().trim())) {
            showMessage("Verify the Aadhaar number by OTP");
        } else if (!images.containsKey(R.id.front_image)) {
            showMessage("Upload Aadhaar front photo");
        } else if (!images.containsKey(R.id.back_image)) {
            showMessage("Upload Aadhaar back photo");
        } else if (!hasLocation()) {
            return;
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            // Sends verifiedAadhaar rather than reading the field again; the check above makes the
            // two equal at this point.
            kycaadharCard_req.MOBILEAPPLICATION request = new kycaadharCard_req.MOBILEAPPLICATION(userId, verifiedAadhaar,
                    images.get(R.id.front_image), images.get(R.id.back_image), latitude, longitude, tokenNumber);
            apiService.submitAadhaarKyc(headers(), new kycaadharCard_req(request)).enqueue(stepReply());
        } else {
            showMessage("No Internet Connection");
        }
    }
}
