/*
 * Adds a beneficiary record through a remote API: the user picks a bank, can fetch an IFSC code
 * for it, can verify the account so the holder's name is filled in, and then submits name,
 * account, IFSC and mobile number. Each of the three network actions checks connectivity, shows
 * the shared loading dialog and enqueues a Retrofit call whose callbacks cancel the dialog and
 * either update the form or show a message. Credentials are read from the "Mypreference" shared
 * preferences in onCreate, while the requests also read static values held by Remitter_number,
 * Beneficiary_list and the static bankName. Submit validates the four fields in a fixed order,
 * stops at the first failure, and only then calls addBeneficiary, which on success replaces the
 * existing list screen with a new one.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.ifsc_req;
import com.app.supermulti.Dto.Request.verifybeneficiary_dto;
import com.app.supermulti.Dto.Response.add_benefres_dto;
import com.app.supermulti.Dto.Response.ifsc_res;
import com.app.supermulti.Dto.Response.verify_benefres_dto;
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

public class Add_beneficiary extends AppCompatActivity {
    RelativeLayout rootLayout, backLayout;
    /**
     * Class-wide bank name sent by all three requests; nothing in this class assigns it, so each
     * request uses whatever value it holds at call time, possibly null.
     */
    public static String bankName;
    /**
     * Static so it can be reached without an instance of this activity; onDestroy releases it,
     * because a static reference to a view keeps its activity reachable after destruction.
     */
    public static TextView bankView;

    Button submitButton;
    TextView getIfscView, verifyView;
    TextInputEditText nameInput, accountInput, ifscInput, mobileInput;

    SharedPreferences preferences;
    /**
     * Read once in onCreate; each is null when its preference key was never saved, and the
     * requests then send null.
     */
    String authKey, userId, tokenNumber;
    /**
     * One dialog shared by the three requests: it is shown just before a call is enqueued and
     * cancelled from that call's callbacks.
     */
    LoadingDialog progressDialog;

    /**
     * Filled by the submit handler just before validation; validateField and addBeneficiary read
     * these fields, not the text boxes.
     */
    String beneficiaryName, accountNumber, ifscCode, mobileNumber;

    /**
     * Error texts and outlined boxes, one pair per input, which validateField colours red for the
     * failing input and grey for the others.
     */
    TextView nameErrorView, accountErrorView, ifscErrorView, mobileErrorView;
    TextInputLayout nameLayout, accountLayout, ifscLayout, mobileLayout;

    @Override
    public void onBackPressed() {
        // Plays the same exit animation as the back arrow, so both ways out look alike.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static view only when it belongs to this instance; if a newer instance has
        // already stored its own view, comparing the context keeps that one intact.
        if (bankView != null && bankView.getContext() == this) {
            bankView = null;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Enter animation that pairs with the out_from_right exit used on leaving.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        //initialize component
        rootLayout = findViewById(R.id.rl);
        backLayout= findViewById(R.id.back);
        bankView = findViewById(R.id.bank);
        submitButton = findViewById(R.id.submit);
        nameInput = findViewById(R.id.amountRangeTv);
        getIfscView = findViewById(R.id.get_ifsc);
        accountInput = findViewById(R.id.acc);
        mobileInput = findViewById(R.id.mob);
        ifscInput = findViewById(R.id.ifsc);
        verifyView = findViewById(R.id.verify);
        nameErrorView = findViewById(R.id.nameT);
        accountErrorView = findViewById(R.id.accountT);
        ifscErrorView = findViewById(R.id.ifscT);
        mobileErrorView = findViewById(R.id.mobileT);
        nameLayout = findViewById(R.id.nameB);
        accountLayout = findViewById(R.id.accountB);
        ifscLayout = findViewById(R.id.ifscB);
        mobileLayout = findViewById(R.id.mobileB);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        //getting data from shared preference
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The key "authoKey" must match the key used when the value was saved, or null is sent as
        // the header.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here skips onBackPressed, so the exit animation is repeated
                // explicitly.
                Add_beneficiary.this.finish();
                overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
            }
        });

        //on click to open bank list
        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity and no result is requested, so the chosen bank does
                // not come back through an activity result.
                Intent intent=new Intent(Add_beneficiary.this, Select_bankdmt.class);
                startActivity(intent);
            }
        });

        //on click to fetch ifsc code
        getIfscView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the dialog is shown, so going offline never
                // leaves a spinner open.
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    fetchIfsc();
                }
                else {
                    DialogUtils.showMessage(rootLayout,"No Internet Connection",Add_beneficiary.this);
                }
            }
        });


        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable mobileNumber) {
                // Hides the keyboard only when the length is exactly 10: typing the tenth digit
                // hides it, while 9 or 11 characters do not.
                if(mobileNumber.length()==10){
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Any exception here, such as one from a null focused view, is ignored so
                        // typing carries on unaffected.
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
                    }
                    catch (Exception e){

                    }
                }
            }
        });

        verifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification checks only for empty, untrimmed text, in the order name, account,
                // mobile, IFSC; a box holding only spaces passes this check.
                if(nameInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter beneficiary name",Add_beneficiary.this);
                }
                else if(accountInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter account number",Add_beneficiary.this);
                }
                else if(mobileInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter mobile number",Add_beneficiary.this);
                }
                else if(ifscInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter IFSC",Add_beneficiary.this);
                }
                else{
                    if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        verifyBeneficiary();
                    }
                    else {
                        DialogUtils.showMessage(rootLayout,"No Internet Connection",Add_beneficiary.this);
                    }
                }
            }
        });

        // on click to submit the request
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed values are stored in fields first, because the account and IFSC
                // checks in validateField read these fields rather than their value argument.
                beneficiaryName = nameInput.getText().toString().trim();
                accountNumber = accountInput.getText().toString().trim();
                ifscCode = ifscInput.getText().toString().trim();
                mobileNumber = mobileInput.getText().toString().trim();

                // Nesting stops at the first failing field, so only one field is highlighted at a
                // time; the order is name, account, IFSC, mobile.
                if (validateField("name", beneficiaryName)){
                    if (validateField("account", accountNumber)){
                        if (validateField("ifsc", ifscCode)){
                            if (validateField("mobile", mobileNumber)){
                                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                    progressDialog.show();
                                    addBeneficiary();
                                } else {
                                    DialogUtils.showMessage(rootLayout,"No Internet Connection",Add_beneficiary.this);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    // checks one field, highlights it on error and clears the other fields' errors
    private boolean validateField(String field, String value) {
        // The empty check runs before any length rule and applies to all four fields: the matching
        // field gets a red box, red text and focus, the other three are cleared and greyed, and
        // false is returned.
        if(value.isEmpty()) {
            // clearFocus before requestFocus moves focus to the field even if it already had it.
            if (field.contentEquals("name")) {
                nameErrorView.setVisibility(View.VISIBLE);
                nameErrorView.setTextColor(Color.RED);
                nameErrorView.setText("Enter the name ");
                nameInput.clearFocus();
                nameInput.requestFocus();
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileErrorView.setText("");
                accountErrorView.setText("");
                ifscErrorView.setText("");
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            } else if (field.contentEquals("account")) {
                accountErrorView.setVisibility(View.VISIBLE);
                accountErrorView.setTextColor(Color.RED);
                accountErrorView.setText("Enter the account number ");
                accountInput.clearFocus();
                accountInput.requestFocus();
                accountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileErrorView.setText("");
                ifscErrorView.setText("");
                nameErrorView.setText("");
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            } else if (field.contentEquals("ifsc")) {
                ifscErrorView.setVisibility(View.VISIBLE);
                ifscErrorView.setTextColor(Color.RED);
                ifscErrorView.setText("Enter the ifsc code ");
                ifscInput.clearFocus();
                ifscInput.requestFocus();
                ifscLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileErrorView.setText("");
                accountErrorView.setText("");
                nameErrorView.setText("");
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            } else if (field.contentEquals("mobile")) {
                mobileErrorView.setVisibility(View.VISIBLE);
                mobileErrorView.setTextColor(Color.RED);
                mobileErrorView.setText("Enter the mobile number ");
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                accountErrorView.setText("");
                ifscErrorView.setText("");
                nameErrorView.setText("");
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            }
            return false;
        }
        // Account rule: at most 20 characters after trimming; 21 digits fail and 12 pass.
        if (field.contentEquals("account")) {
            if (accountNumber.length() > 20){
                accountErrorView.setVisibility(View.VISIBLE);
                accountErrorView.setTextColor(Color.RED);
                accountErrorView.setText("Enter valid account number ");
                accountInput.clearFocus();
                accountInput.requestFocus();
                accountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileErrorView.setText("");
                ifscErrorView.setText("");
                nameErrorView.setText("");
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                return false;
            }
            return true;
        }
        else if (field.contentEquals("ifsc")) {
            // IFSC rule: at least 6 characters; a 5-character code fails and 11 characters pass.
            if (ifscCode.length() < 6){
                ifscErrorView.setVisibility(View.VISIBLE);
                ifscErrorView.setTextColor(Color.RED);
                ifscErrorView.setText("Enter valid ifsc code ");
                ifscInput.clearFocus();
                ifscInput.requestFocus();
                ifscLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileErrorView.setText("");
                accountErrorView.setText("");
                nameErrorView.setText("");
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                return false;
            }
            // Success for account and IFSC returns without clearing any highlights; they stay
            // until the mobile check passes.
            return true;
        }
        else {
            // Non-empty name and mobile end here with no format or length rule; since mobile is
            // checked last, its pass clears every error and greys every box before the request is
            // sent.
            ifscErrorView.setText("");
            mobileErrorView.setText("");
            accountErrorView.setText("");
            nameErrorView.setText("");
            ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            return true;
        }
    }

    //function to add beneficiary
    private void addBeneficiary(){
        HashMap<String, String> header = new HashMap<String, String>();
        // The auth key read in onCreate goes in an "Authentication" header.
        header.put("Authentication",authKey);
        ApiService apiService =  RetrofitClientInstance.getRetrofit().create(ApiService.class);

        // The request uses the trimmed fields set by the submit handler. It
        // also uses Remitter_number.savedMobile, Beneficiary_list.senderId and the static
        // bankName.
        Call<add_benefres_dto> call = apiService.registerBeneficiary(header, new addbeneficiary_dto(new addbeneficiary_dto.MOBILEAPPLICATION(userId, Remitter_number.savedMobile,
                beneficiaryName, ifscCode, accountNumber, bankName,
                Beneficiary_list.senderId, mobileNumber, tokenNumber )));
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which is why they can update views directly.
        call.enqueue(new Callback<add_benefres_dto>() {
            @Override
            public void onResponse(Call<add_benefres_dto> call, Response<add_benefres_dto> response) {
                add_benefres_dto mainResponse  = response.body();
                // An empty body, for example from an HTTP error status, only closes the dialog and
                // shows nothing.
                if(mainResponse == null){
                    progressDialog.cancel();
                    return;
                }
                // The dialog is cancelled only for an empty body, in the "Success" and "Fail"
                // branches and in onFailure.
                if(mainResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    progressDialog.cancel();
                    String message = mainResponse.getMOBILEAPPLICATION().getMessage();
                    // Uses the application context so the toast can still show after this activity
                    // finishes just below.
                    Toast.makeText(Add_beneficiary.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Finishes the list screen held in the static instance and starts a new one,
                    // then closes this screen, so the user goes back to a freshly built list.
                    Beneficiary_list.instance.finish();
                    Intent intent=new Intent(Add_beneficiary.this, Beneficiary_list.class);
                    startActivity(intent);
                    finish();
                }
                else if (mainResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    String message = mainResponse.getMOBILEAPPLICATION().getMessage();
                    // On "Fail" the server's own message is shown and the form is left as it is,
                    // so the user can correct it and submit again.
                    DialogUtils.showMessage(rootLayout,message,Add_beneficiary.this);
                }
            }

            @Override
            public void onFailure(Call<add_benefres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    //function to verify the account with the bank; the holder's name goes into the name box
    private void verifyBeneficiary(){
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authentication",authKey);
        ApiService apiService =  RetrofitClientInstance.getRetrofit().create(ApiService.class);

        // Sends the untrimmed text taken straight from the boxes, because the trimmed fields are
        // only set by the submit handler, which may not have run yet.
        Call<verify_benefres_dto> call = apiService.verifyBeneficiary(header, new verifybeneficiary_dto(new verifybeneficiary_dto.MOBILEAPPLICATION(userId,
                Remitter_number.savedMobile, accountInput.getText().toString(), ifscInput.getText().toString(), bankName, tokenNumber)));
        call.enqueue(new Callback<verify_benefres_dto>() {
            @Override
            public void onResponse(Call<verify_benefres_dto> call, Response<verify_benefres_dto> response) {
                // Unlike addBeneficiary, the dialog is cancelled before the body is inspected, so
                // every response closes it.
                progressDialog.cancel();
                verify_benefres_dto main = response.body();
                if(main == null){
                    return;
                }
                if(main.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // Only a "Success" response overwrites the name box with the holder's name
                    // returned by the server.
                    nameInput.setText(main.getMOBILEAPPLICATION().getBeneficiaryName());
                }
                // The server's message is shown for every non-empty response, success or not.
                DialogUtils.showMessage(rootLayout,main.getMOBILEAPPLICATION().getMessage(),Add_beneficiary.this);
            }
            @Override
            public void onFailure(Call<verify_benefres_dto> call, Throwable t) {
                // A network failure only closes the dialog; nothing tells the user the call
                // failed.
                progressDialog.cancel();
            }
        });
    }

    //function to fetch ifsc code
    private void fetchIfsc(){
        HashMap<String, String> header = new HashMap<String, String>();
        // Uses the static credentials held by Beneficiary_list instead of the values this activity
        // read from preferences; bankName is the only input taken from this screen.
        header.put("Authentication",Beneficiary_list.authKey);
        ApiService apiService =  RetrofitClientInstance.getRetrofit().create(ApiService.class);

        // The request carries only the user id, the bank name and the token, so the code returned
        // depends on the selected bank alone.
        Call<ifsc_res> call = apiService.getIfscCode(header, new ifsc_req(new ifsc_req.MOBILEAPPLICATION(Beneficiary_list.userId, bankName,
                Beneficiary_list.tokenNumber)));

        call.enqueue(new Callback<ifsc_res>() {
            @Override
            public void onResponse(Call<ifsc_res> call, Response<ifsc_res> response) {
                ifsc_res main   = response.body();
                if(main == null){
                    progressDialog.cancel();
                    return;
                }
                // The response object is read through getMobileApplication here, while the other
                // two responses use getMOBILEAPPLICATION.
                if(main.getMobileApplication().getResponse().equals("Success")){
                    progressDialog.cancel();
                    // A fetched code replaces whatever the user typed in the IFSC box.
                    ifscInput.setText(main.getMobileApplication().getIfsc().toString());
                }
                else if(main.getMobileApplication().getResponse().equals("Fail")){
                    String message = main.getMobileApplication().getMessage();
                    progressDialog.cancel();
                    // On "Fail" the server's message is shown and the IFSC box keeps its current
                    // text.
                    DialogUtils.showMessage(rootLayout,message,Add_beneficiary.this);
                }
            }
            @Override
            public void onFailure(Call<ifsc_res> call, Throwable t) {
                // As with the other requests, a failed call only closes the dialog.
                progressDialog.cancel();
            }
        });
    }

}
