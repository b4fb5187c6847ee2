/*
 * Collects a bank account for the signed-in user and sends it to the server. onClick trims the
 * five text fields and checks them in a fixed order through validateField, which marks the first
 * empty or invalid one. Only when all of them pass and the network is up does it show the loading
 * dialog and call submitBankDetail. That call posts the values, the spinner's account type, and
 * the user id and token read from the "Mypreference" shared preferences, with the stored key as
 * the Authentication header. A "Success" reply shows a toast and closes the screen; a "Fail" reply
 * or a transport error shows a message and keeps the screen open.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import java.util.HashMap;

import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Input widgets, paired by name with the *Error texts and *Layout boxes that validateField
     * colours.
     */
    TextInputEditText nameInput, bankInput, accountInput, ifscInput, branchInput;
    Button submitButton;
    FrameLayout rootLayout;
    TextView titleText,accountError,ifscError,branchError,bankError,nameError;
    /**
     * Trimmed copies of the inputs, taken on submit. These, not the raw field text, are validated
     * and sent.
     */
    String nameValue, bankValue, branchValue, accountValue, ifscValue;
    RelativeLayout backButton;
    LinearLayout toolbar;
    Spinner accountTypeSpinner;
    /**
     * Set by onItemSelected; stays null until the spinner reports a selection.
     */
    String accountType;
    SharedPreferences prefs;
    TextInputLayout bankLayout,nameLayout,ifscLayout,accountLayout,branchLayout;
    LoadingDialog loadingDialog;
    /**
     * Read from shared preferences in initViews; each one is null when its key is absent.
     */
    String authKey,userId,tokenNumber;

    /**
     * Runs asynchronously: Retrofit delivers onResponse or onFailure. The failure, null-body,
     * Success and Fail paths each cancel the loading dialog that onClick showed.
     */
    private void submitBankDetail() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The values trimmed in onClick for validation are the ones sent. accountType is whatever
        // the spinner last set.
        getupdatebank_dto.MOBILEAPPLICATION mobile_application = new getupdatebank_dto.MOBILEAPPLICATION(userId, nameValue, bankValue, accountValue, accountType, branchValue, ifscValue, tokenNumber);
        getupdatebank_dto updateBank = new getupdatebank_dto(mobile_application);

        Call<getupdatebankres_dto> addBankRes = apiService.addBankAccount(headerMap, updateBank);
        addBankRes.enqueue(new Callback<getupdatebankres_dto>() {
            @Override
            public void onFailure(Call<getupdatebankres_dto> call, Throwable t) {
                DialogUtils.showMessage(rootLayout, t.getMessage(), AddBankDetail.this);
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<getupdatebankres_dto> call, Response<getupdatebankres_dto> response) {
                getupdatebankres_dto getUpdateBankResDto = response.body();
                // The body is logged as JSON before the null check, so a missing body logs as the
                // text null.
                Log.i("addBank", new Gson().toJson(getUpdateBankResDto));
                // A null body, as from an unsuccessful HTTP status, falls back to showing the HTTP
                // status message.
                if (getUpdateBankResDto == null) {
                    loadingDialog.cancel();
                    DialogUtils.showMessage(rootLayout, response.message(), AddBankDetail.this);
                    return;
                }



                // The reply string is matched exactly and case-sensitively. "Success" closes the
                // screen, "Fail" shows the server's message, and any other value takes neither
                // branch.
                if (getUpdateBankResDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {


                    String message = getUpdateBankResDto.getMOBILEAPPLICATION().getMessage();
                    loadingDialog.cancel();
                    Toast.makeText(AddBankDetail.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }else if (getUpdateBankResDto.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String message = getUpdateBankResDto.getMOBILEAPPLICATION().getMessage();

                    try {

                        DialogUtils.showMessage(rootLayout, message, AddBankDetail.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Finds every widget and loads the stored credentials; onCreate calls it before touching any
     * view.
     */
    private void initViews() {
        nameInput = (TextInputEditText) findViewById(R.id.amountRangeTv);
        bankInput = (TextInputEditText) findViewById(R.id.bname);
        accountInput = (TextInputEditText) findViewById(R.id.acc);
        ifscInput = (TextInputEditText) findViewById(R.id.ifsc);
        submitButton = (Button) findViewById(R.id.submit);
        accountTypeSpinner = (Spinner) findViewById(R.id.typeacc);
        branchInput = (TextInputEditText) findViewById(R.id.bankBranchName);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.txtTv);
        rootLayout = (FrameLayout) findViewById(R.id.rl);
        nameError = (TextView) findViewById(R.id.nameT);
        bankError = (TextView) findViewById(R.id.bankT);
        branchError = (TextView) findViewById(R.id.branchT);
        accountError = (TextView) findViewById(R.id.accountT);
        ifscError = (TextView) findViewById(R.id.ifscT);
        nameLayout = (TextInputLayout) findViewById(R.id.nameB);
        bankLayout = (TextInputLayout) findViewById(R.id.bankB);
        branchLayout = (TextInputLayout) findViewById(R.id.branchB);
        accountLayout = (TextInputLayout) findViewById(R.id.accountB);
        ifscLayout = (TextInputLayout) findViewById(R.id.ifscB);

        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        prefs = getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);

        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
    }

    /**
     * Returns true if value is non-empty and, for "ifsc", matches PrefKeys.IFSC_PATTERN. On an
     * empty value it shows that field's error, gives its box a red outline and refocuses it, while
     * every other field's box turns grey and its error text is cleared. An unknown fieldName with
     * an empty value just returns false.
     */
    private boolean validateField(String fieldName, String value) {
        if (value.isEmpty()) {
            if (fieldName.contentEquals("name")) {
                nameError.setVisibility(View.VISIBLE);
                nameError.setTextColor(Color.RED);
                nameError.setText("Enter the Bank holder name");
                // The failed field gets the red outline and the other four get grey, so only one
                // field is marked at a time.
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameInput.clearFocus();
                nameInput.requestFocus();
                bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                bankError.setText("");
                branchError.setText("");
                accountError.setText("");
                ifscError.setText("");
                return false;
            } else if (fieldName.contentEquals("bank")) {
                bankError.setVisibility(View.VISIBLE);
                bankError.setTextColor(Color.RED);
                bankError.setText("Enter the Bank name");
                bankLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                bankInput.clearFocus();
                bankInput.requestFocus();
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameError.setText("");
                branchError.setText("");
                accountError.setText("");
                ifscError.setText("");
                return false;
            } else if (fieldName.contentEquals("account")) {
                accountError.setVisibility(View.VISIBLE);
                accountError.setTextColor(Color.RED);
                accountError.setText("Enter the account number");
                accountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                accountInput.clearFocus();
                accountInput.requestFocus();
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameError.setText("");
                branchError.setText("");
                bankError.setText("");
                ifscError.setText("");

                return false;
            } else if (fieldName.contentEquals("branch")) {
                branchError.setVisibility(View.VISIBLE);
                branchError.setTextColor(Color.RED);
                branchError.setText("Enter the branch name");
                branchLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                branchInput.clearFocus();
                branchInput.requestFocus();
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameError.setText("");
                accountError.setText("");
                bankError.setText("");
                ifscError.setText("");

                return false;
            } else if (fieldName.contentEquals("ifsc")) {
                ifscError.setVisibility(View.VISIBLE);
                ifscError.setTextColor(Color.RED);
                ifscError.setText("Enter the ifsc code ");
                ifscLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                ifscInput.clearFocus();
                ifscInput.requestFocus();
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                nameError.setText("");
                accountError.setText("");
                bankError.setText("");
                branchError.setText("");

                return false;
            }
            return false;
        } else {
            if (fieldName.contentEquals("ifsc")) {

                // The pattern is checked against the field's current text, not the trimmed value
                // argument, so spaces around the code count against the match.
                if (ifscInput.getText().toString().matches(PrefKeys.IFSC_PATTERN)) {

                    return true;
                } else {
                    ifscError.setVisibility(View.VISIBLE);
                    ifscError.setTextColor(Color.RED);
                    ifscError.setText("Enter the valid ifsc code");
                    ifscLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    ifscInput.clearFocus();
                    ifscInput.requestFocus();
                    nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    nameError.setText("");
                    accountError.setText("");
                    bankError.setText("");
                    branchError.setText("");

                    return false;
                }
            } else {
                // A passing non-ifsc field resets all five boxes and error texts, which clears any
                // mark left by an earlier submit. The error views stay visible, with empty text.
                nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                ifscLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                accountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                bankLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                branchLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));

                ifscError.setText("");
                nameError.setText("");
                accountError.setText("");
                bankError.setText("");
                branchError.setText("");
            }
        }

        // Reached only by non-empty fields other than "ifsc".
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankaccount);

        initViews();

        // The toolbar is shown, the title hidden and the button labelled Submit.
        toolbar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        submitButton.setText("Submit");

        // The activity is the click listener for both back and submit; onClick tells them apart by
        // view identity.
        backButton.setOnClickListener(this);

        // Entries come from R.array.acctype, and onItemSelected maps their positions to account
        // type strings.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.acctype, R.layout.support_simple_spinner_dropdown_item);

// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.outer_spinner);
// Apply the adapter to the spinner
        accountTypeSpinner.setAdapter(adapter);
        accountTypeSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives "Current Account" and 1 gives "Saving Account"; any other position
        // keeps the previous value.
        switch (position) {
            case 0:
                accountType = "Current Account";
                break;
            case 1:
                accountType = "Saving Account";
                break;
            default:

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            nameValue = nameInput.getText().toString().trim();
            bankValue = bankInput.getText().toString().trim();
            accountValue = accountInput.getText().toString().trim();
            branchValue = branchInput.getText().toString().trim();
            ifscValue = ifscInput.getText().toString().trim();

            // The nested ifs stop at the first failure, in the order name, bank, account, branch,
            // ifsc. Example: name "abc" with bank "  " trimmed to "" means name passes and clears
            // all marks, bank is marked, and account, branch and ifsc are never checked.
            if (validateField("name", nameValue))
                if (validateField("bank", bankValue))
                    if (validateField("account", accountValue))
                        if (validateField("branch", branchValue))
                            if (validateField("ifsc", ifscValue)) {
                                // The dialog is shown before the async call and is cancelled in
                                // submitBankDetail's callbacks.
                                if (NetworkUtils.isNetworkAvailable(this)) {
                                    loadingDialog.show();
                                    submitBankDetail();
                                } else {
                                    DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
                                }
                            }
        } else if (view == backButton) {
            // Back only finishes the screen; nothing that was typed is saved.
            finish();
        }
    }
}
