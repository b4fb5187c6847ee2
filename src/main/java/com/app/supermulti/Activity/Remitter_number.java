/*
 * Collects a remitter's mobile number, validates it and asks the server whether that number is
 * registered, then opens either the beneficiary list or the registration screen. onCreate reads
 * the stored auth key, user id and token, links the history, ledger, funds-received and
 * fund-transfer tiles to their screens, and sets the submit handler. On submit the handler runs
 * validateMobile, stores the number in the static savedMobile, checks connectivity, shows the
 * loading dialog and calls fetchRemitterDetails. fetchRemitterDetails sends the request
 * asynchronously and routes on the response.
 */
package com.app.supermulti.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;

import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remitter_number extends AppCompatActivity {
    RelativeLayout backLayout,rootLayout,ledgerLayout,historyLayout,transferLayout,fundRcvLayout;
    Button loginButton;
    /**
     * Raw field text, read again on each submit click and passed to validateMobile.
     */
    String mobileInput;

    TextInputEditText mobileEditText;
    TextInputLayout mobileInputLayout;
    TextView mobileErrorText;
    LoadingDialog loadingDialog;
    /**
     * Static, so it outlives this activity instance; it holds the last number that passed
     * validation and is set before fetchRemitterDetails reads it for the request body.
     */
    public static String savedMobile="";
    SharedPreferences preferences ;
    String authKey;
    String userId;
    String tokenNumber;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing screen leaves with the slide-right animation instead
        // of the default transition.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_rem_number);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loginButton = findViewById(R.id.login);
        mobileEditText = findViewById(R.id.mob);
        ledgerLayout=findViewById(R.id.ledger);
        historyLayout=findViewById(R.id.history);
        transferLayout=findViewById(R.id.transfer);
        fundRcvLayout=findViewById(R.id.fund_rcv);
        mobileErrorText=findViewById(R.id.dmt_mobile);
        mobileInputLayout=findViewById(R.id.dmt_mobleB);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);


        // Each key falls back to null when absent, and that null is passed on unchanged to the
        // request header and body.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=preferences.getString("authoKey",null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The keyboard hides only when the length is exactly 10, so
                // typing the tenth digit hides it, while a paste that jumps from 9 to 11
                // characters does not.
                int length=s.length();
                // Hide the keyboard once a full 10-digit number is entered
                if(length==10){
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // hideSoftInputFromWindow needs the window token of the focused view; flag
                        // 0 adds no extra conditions on hiding.
                        inputMethodManager.hideSoftInputFromWindow(Remitter_number.this.getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e){

                    }
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same exit animation as the back button so both ways out look alike.
                finish();
                overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Remitter_number.this,DMT_transactionHistory.class);
                startActivity(intent);
            }
        });
        ledgerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Remitter_number.this,dmt_ledger.class);
                startActivity(intent);
            }
        });

        fundRcvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Remitter_number.this,dmt_fundRcvd.class);
                startActivity(intent);
            }
        });
        transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Remitter_number.this,dmt_fundTransfer.class);
                startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the value reflects any edits made since the last attempt.
                mobileInput = mobileEditText.getText().toString();

                if (validateMobile(mobileInput)) {

                    savedMobile = mobileEditText.getText().toString();
                    // Connectivity is checked before the dialog is shown, so offline taps only
                    // show a message and never leave a spinner open.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // Every path in the callback that ends the request cancels this dialog.
                        loadingDialog.show();
                        fetchRemitterDetails();
                    }
                    else {
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", Remitter_number.this);
                    }
                }
            }
        });
    }

    private void fetchRemitterDetails() {
        // The auth key read in onCreate goes under the "Authentication" header name.
        HashMap<String, String> header=new HashMap<>();
        header.put("Authentication",authKey);
        // A fresh service proxy is built from the shared Retrofit instance on every request.
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // The argument order is user id, mobile, token and must match the constructor of the
        // nested request type.
        remitterDetails_dto.MOBILEAPPLICATION mobileApplication = new remitterDetails_dto.MOBILEAPPLICATION(
                userId,savedMobile,tokenNumber
        );


        remitterDetails_dto dto = (new remitterDetails_dto(mobileApplication));
        // enqueue runs the call off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the UI calls below need no extra posting.
        api.getRemitterInfo(header,dto).enqueue(new Callback<remitter_detailsres_dto>() {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> call, Response<remitter_detailsres_dto> response) {
                remitter_detailsres_dto dto = response.body();
                // A null body, for example on a non-2xx status, closes the dialog and shows a
                // generic message to the user.
                if (dto == null) {
                    loadingDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Something went wrong, please try again", Remitter_number.this);
                    return;
                }
                // The match is exact and case-sensitive; a value such as "success" falls through
                // to the generic error branch.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    loadingDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();

                    Intent intent;
                    // Only the exact value "Yes" counts as registered; any other value, for
                    // example "No", opens registration instead.
                    if (dto.getMOBILEAPPLICATION().getIsRegister().contentEquals("Yes")){

                        intent=new Intent(Remitter_number.this, Beneficiary_list.class);
                    }else {
                        intent=new Intent(Remitter_number.this,Remitter_reg.class);
                    }
                    // This activity is not finished, so Back from either destination returns here
                    // with the number still in the field.
                    startActivity(intent);

                } else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    // The server's own message is shown so the user sees the reason for the
                    // rejection.
                    DialogUtils.showMessage(rootLayout,message,Remitter_number.this);
                } else {
                    loadingDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Something went wrong, please try again", Remitter_number.this);
                }

            }

            @Override
            public void onFailure(Call<remitter_detailsres_dto> call, Throwable t) {
                // Transport errors close the dialog and show a message.
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Something went wrong, please try again", Remitter_number.this);
            }

        });
    }


    /**
     * Returns true only for non-empty input of at least 10 characters, and updates the error text
     * and box color to match the result.
     */
    private boolean validateMobile(String mobileInput) {
        if (mobileInput.isEmpty()) {
            mobileErrorText.setTextColor(Color.RED);
            mobileErrorText.setText("Enter the mobile number");
            mobileInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));
            // Clearing then requesting focus moves the cursor back into the empty field.
            mobileEditText.clearFocus();
            mobileEditText.requestFocus();
            return false;
        }
        else if (mobileInput.length() < 10) {
            mobileErrorText.setTextColor(Color.RED);
            mobileErrorText.setText("Enter valid mobile number");
            mobileInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));
            return false;
        }
        else {
            // A valid entry removes any earlier error text and restores the grey border.
            mobileErrorText.setText("");
            mobileInputLayout.setBoxStrokeColor(Color.rgb(169,169,169));
            return true;
        }
    }

}
