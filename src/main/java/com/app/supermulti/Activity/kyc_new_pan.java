/*
 * Checks the PAN number and card photo and sends them with the location as one UserPanKyc request.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.app.supermulti.Dto.Request.kycpanCard_req;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.utils.NetworkUtils;

/**
 * KYC step 1: the PAN number and a photo of the PAN card (UserPanKyc).
 */
public class kyc_new_pan extends KycScreen {
    TextInputEditText panInput;
    ImageView panImage;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.kyc_new_pan);
        panInput = findViewById(R.id.pan_number);
        panImage = findViewById(R.id.pan_image);
        submitButton = findViewById(R.id.submit);
        findViewById(R.id.pick).setOnClickListener(v -> pickImage(panImage));
        submitButton.setOnClickListener(v -> submit());
    }

    /**
     * Only the first failing check shows its message; the request is sent only when all pass.
     */
    void submit() {
        // Upper-casing before the pattern check lets lower-case input pass. For example,
        // abcde1234f becomes ABCDE1234F, which fits five letters, four digits and a letter.
        String pan = panInput.getText().toString().trim().toUpperCase();
        // Tested before the pattern so that an empty field gets its own prompt rather than the
        // invalid-number one.
        if (pan.isEmpty()) {
            showMessage("Enter PAN number");
        } else if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            showMessage("Enter valid PAN number");
        } else if (!images.containsKey(R.id.pan_image)) {
            showMessage("Upload PAN card photo");
        } else if (!hasLocation()) {
            return;
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            // The photo is fetched by the id of the ImageView it was picked into, which is the key
            // the check above tested.
            kycpanCard_req.MOBILEAPPLICATION request = new kycpanCard_req.MOBILEAPPLICATION(userId, pan,
                    images.get(R.id.pan_image), latitude, longitude, tokenNumber);
            apiService.submitPanKyc(headers(), new kycpanCard_req(request)).enqueue(stepReply());
        } else {
            showMessage("No Internet Connection");
        }
    }
}
