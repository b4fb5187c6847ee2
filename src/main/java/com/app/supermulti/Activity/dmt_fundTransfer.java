/*
 * Money-transfer form whose state comes from outside. Remitter_number.savedMobile fills the mobile
 * box. Beneficiary_list statics decide whether the PIN box shows, the charge text and the sender
 * id. Submit runs validate, then the network check, then transfer. Transfer posts the form and
 * either hands the reply to Banking_receipt and finishes, or shows the server message and stays.
 * Replies that say nothing about the outcome warn to check the history rather than resend.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends money from a remitter to a beneficiary's bank account. Opened from Remitter_number's transfer tile with
 * nothing filled in, or from a Beneficiary_list row with that beneficiary's "name", "account", "ifsc" and "bank".
 * The result is shown on Banking_receipt.
 */
public class dmt_fundTransfer extends AppCompatActivity {
    RelativeLayout rootLayout, backLayout;
    TextInputEditText mobileInput, nameInput, accountInput, ifscInput, amountInput, pinInput;
    TextInputLayout mobileLayout, pinLayout;
    TextView mobileError, nameError, accountError, ifscError, amountError, pinError, bankView, chargeView;
    RadioButton impsButton;
    Button submitButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    /**
     * Taken only from the "bank" extra and shown read-only; null when opened from the transfer
     * tile, and sent and passed to the receipt as it is.
     */
    String bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_fund_transfer);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        mobileInput = findViewById(R.id.mob);
        nameInput = findViewById(R.id.name);
        accountInput = findViewById(R.id.acc);
        ifscInput = findViewById(R.id.ifsc);
        amountInput = findViewById(R.id.amt);
        pinInput = findViewById(R.id.pin);
        mobileLayout = findViewById(R.id.mobileB);
        pinLayout = findViewById(R.id.pinB);
        mobileError = findViewById(R.id.mobT);
        nameError = findViewById(R.id.nameT);
        accountError = findViewById(R.id.accountT);
        ifscError = findViewById(R.id.ifscT);
        amountError = findViewById(R.id.amountT);
        pinError = findViewById(R.id.pinT);
        bankView = findViewById(R.id.bank);
        chargeView = findViewById(R.id.charge);
        impsButton = findViewById(R.id.imps);
        submitButton = findViewById(R.id.submit);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        mobileInput.setText(Remitter_number.savedMobile);
        // Extras absent when opened from the transfer tile set these boxes to empty text.
        nameInput.setText(getIntent().getStringExtra("name"));
        accountInput.setText(getIntent().getStringExtra("account"));
        ifscInput.setText(getIntent().getStringExtra("ifsc"));
        bank = getIntent().getStringExtra("bank");
        bankView.setText(bank);
        // The transfer PIN is asked unless the remitter lookup said it is switched off.
        if (Beneficiary_list.transferPin.contentEquals("off")) {
            // Hiding the layout also drops the PIN rule, because validate asks for a PIN only
            // while pinLayout is visible.
            pinLayout.setVisibility(View.GONE);
        }
        // The charge line is set only when the remitter lookup gave a commission, so otherwise the
        // layout's own text stays.
        if (Beneficiary_list.commissionAmount != null) {
            chargeView.setText("Charge : ₹ " + Beneficiary_list.commissionAmount);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Uses the same exit animation as onBackPressed, so both ways out slide the same
                // way.
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check, and the loading dialog stays up until
                // transfer's callback cancels it.
                if (validate()) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        transfer();
                    } else {
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", dmt_fundTransfer.this);
                    }
                }
            }
        });
    }

    /** Checks the boxes in screen order and marks the first one that fails. */
    private boolean validate() {
        // Clearing every error first means only the first failing box carries a message after this
        // run.
        mobileError.setText("");
        nameError.setText("");
        accountError.setText("");
        ifscError.setText("");
        amountError.setText("");
        pinError.setText("");
        String mobile = mobileInput.getText().toString().trim();
        if (mobile.isEmpty()) {
            return fail(mobileError, "Enter the mobile number");
        } else if (mobile.length() < 10) {
            return fail(mobileError, "Enter valid mobile number");
        } else if (nameInput.getText().toString().trim().isEmpty()) {
            return fail(nameError, "Enter the beneficiary name");
        } else if (accountInput.getText().toString().trim().isEmpty()) {
            return fail(accountError, "Enter the account number");
        } else if (ifscInput.getText().toString().trim().length() < 11) {
            return fail(ifscError, "Enter valid ifsc code");
        } else if (amountInput.getText().toString().trim().isEmpty()) {
            return fail(amountError, "Enter the amount");
        } else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().toString().trim().isEmpty()) {
            return fail(pinError, "Enter the transfer PIN");
        }
        return true;
    }

    /**
     * Returns false so each validate branch can mark its box and return in one step.
     */
    private boolean fail(TextView errorView, String message) {
        errorView.setTextColor(Color.RED);
        errorView.setText(message);
        return false;
    }

    private void transfer() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        final String mobile = mobileInput.getText().toString().trim();
        // Anything other than a checked IMPS button is sent as NEFT.
        final String transferType = impsButton.isChecked() ? "IMPS" : "NEFT";
        // The trimmed PIN box text is sent even when the box is hidden, which is then an empty
        // string unless text was typed before.
        paymenttransfer_dto dto = new paymenttransfer_dto(new paymenttransfer_dto.MOBILEAPPLICATION(userId, mobile,
                Beneficiary_list.senderId, nameInput.getText().toString().trim(), accountInput.getText().toString().trim(),
                ifscInput.getText().toString().trim(), bank, amountInput.getText().toString().trim(), transferType,
                pinInput.getText().toString().trim(), tokenNumber));
        api.transferPayment(header, dto).enqueue(new Callback<paymnet_transferres_dto>() {
            @Override
            public void onResponse(Call<paymnet_transferres_dto> call, Response<paymnet_transferres_dto> response) {
                progressDialog.cancel();
                paymnet_transferres_dto res = response.body();
                // A missing body does not say whether money moved, so the user is told to check
                // the history instead of resubmitting.
                if (res == null) {
                    DialogUtils.showMessage(rootLayout, "Transfer status unknown, check the history before trying again", dmt_fundTransfer.this);
                    return;
                }
                paymnet_transferres_dto.MOBILEAPPLICATION reply = res.getMOBILEAPPLICATION();
                if (reply.getResponse().equals("Success")) {
                    // The balance from the reply is stored as text so other screens reading
                    // "currentBalance" see the new figure.
                    preferences.edit().putString("currentBalance", String.valueOf(reply.getCurrentBalance())).apply();
                    Intent intent = new Intent(dmt_fundTransfer.this, Banking_receipt.class);
                    intent.putExtra("status", reply.getRechargeStatus());
                    intent.putExtra("message", reply.getMessage());
                    intent.putExtra("bank", bank);
                    intent.putExtra("txnnum", reply.getTransactionNumber());
                    intent.putExtra("txnamt", reply.getTransactionAmount());
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("time", reply.getTime());
                    intent.putExtra("rrn", reply.getLiveId());
                    intent.putExtra("type", "Money Transfer (" + transferType + ")");
                    // The account number from the reply is passed under the "adhaar" key.
                    intent.putExtra("adhaar", reply.getAccountNumber());
                    intent.putExtra("userbal", String.valueOf(reply.getCurrentBalance()));
                    intent.putExtra("otype", "DMT");
                    startActivity(intent);
                    // Finishing removes the filled form from the back stack, so Back from the
                    // receipt cannot resubmit it.
                    finish();
                } else {
                    DialogUtils.showMessage(rootLayout, reply.getMessage(), dmt_fundTransfer.this);
                }
            }

            @Override
            public void onFailure(Call<paymnet_transferres_dto> call, Throwable t) {
                progressDialog.cancel();
                // A network failure may come after the server received the request, so this
                // message also points to the history before any retry.
                DialogUtils.showMessage(rootLayout, "Transfer could not be sent, check the history before trying again", dmt_fundTransfer.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit animation as the back layout after the default back handling.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
}
