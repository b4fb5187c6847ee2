/*
 * Checks the shop name, address and shop-front photo and sends them with the location as one
 * UserShopKyc request.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.supermulti.Dto.Request.kycShop_req;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.utils.NetworkUtils;

/**
 * KYC step 3: the shop's name and address with a photo of the shop front (UserShopKyc).
 */
public class kyc_new_shop extends KycScreen {
    TextInputEditText shopNameInput, shopAddressInput;
    ImageView shopImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.kyc_new_shop);
        shopNameInput = findViewById(R.id.shop_name);
        shopAddressInput = findViewById(R.id.shop_address);
        shopImage = findViewById(R.id.shop_image);
        // Prefills the name from the stored outlet name. With none stored, the field starts empty
        // and submit asks for it.
        shopNameInput.setText(prefs.getString("outletName", ""));
        findViewById(R.id.pick).setOnClickListener(v -> pickImage(shopImage));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    /**
     * Fields are trimmed for both the checks and the request. A name of only spaces is therefore
     * rejected, and surrounding spaces are never sent.
     */
    void submit() {
        if (shopNameInput.getText().toString().trim().isEmpty()) {
            showMessage("Enter shop name");
        } else if (shopAddressInput.getText().toString().trim().isEmpty()) {
            showMessage("Enter shop address");
        } else if (!images.containsKey(R.id.shop_image)) {
            showMessage("Upload shop photo");
        } else if (!hasLocation()) {
            return;
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            // The photo is taken by the id of the ImageView it was picked into, matching the check
            // above.
            kycShop_req.MOBILEAPPLICATION request = new kycShop_req.MOBILEAPPLICATION(userId, shopNameInput.getText().toString().trim(),
                    shopAddressInput.getText().toString().trim(), images.get(R.id.shop_image), latitude, longitude, tokenNumber);
            apiService.submitShopKyc(headers(), new kycShop_req(request)).enqueue(stepReply());
        } else {
            showMessage("No Internet Connection");
        }
    }
}
