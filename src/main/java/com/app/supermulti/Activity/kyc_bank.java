/*
 * Collects the settlement bank, account number, IFSC and a cheque or passbook photo. It checks
 * them in a fixed order and sends one UserBankKyc request through the shared KYC screen. The bank
 * name arrives from the bank picker through the static fields, so this screen reads bankName only
 * when Submit is tapped.
 */
package com.app.supermulti.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.supermulti.Dto.Request.kycBank_req;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

/**
 * KYC step 4: the settlement bank account with a photo of a cancelled cheque or passbook (UserBankKyc).
 * The bank is picked in Select_bank_kyc, whose list (BankAdapter) writes bankName and bankNameText.
 */
public class kyc_bank extends KycScreen {
    public static String bankName;
    @SuppressLint("StaticFieldLeak")
    public static TextView bankNameText;
    TextInputEditText accountNumberInput, ifscInput;
    ImageView documentImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.kyc_bank);
        // Cleared on each create so that a bank picked on an earlier visit does not pass the first
        // check of submit.
        bankName = "";
        bankNameText = findViewById(R.id.bank);
        accountNumberInput = findViewById(R.id.account_number);
        ifscInput = findViewById(R.id.ifsc);
        documentImage = findViewById(R.id.doc_image);
        bankNameText.setOnClickListener(v -> startActivity(new Intent(this, Select_bank_kyc.class)));
        findViewById(R.id.pick).setOnClickListener(v -> pickImage(documentImage));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    /**
     * Checks run top to bottom and only the first failing one shows its message. The request goes
     * out only when all pass, with the photo looked up by the id of the view it was picked into.
     */
    void submit() {
        String accountNumber = accountNumberInput.getText().toString().trim();
        // Upper-cased before matching, so an IFSC typed in lower case is still accepted and is
        // sent in upper case.
        String ifsc = ifscInput.getText().toString().trim().toUpperCase();
        if (bankName.isEmpty()) {
            showMessage("Select bank");
        } else if (accountNumber.isEmpty()) {
            showMessage("Enter account number");
        } else if (!ifsc.matches(PrefKeys.IFSC_PATTERN)) {
            showMessage("Enter valid IFSC code");
        } else if (!images.containsKey(R.id.doc_image)) {
            showMessage("Upload cheque or passbook photo");
        } else if (!hasLocation()) {
            return;
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            kycBank_req.MOBILEAPPLICATION request = new kycBank_req.MOBILEAPPLICATION(userId, accountNumber, ifsc, bankName,
                    images.get(R.id.doc_image), latitude, longitude, tokenNumber);
            apiService.submitBankKyc(headers(), new kycBank_req(request)).enqueue(stepReply());
        } else {
            showMessage("No Internet Connection");
        }
    }
}
