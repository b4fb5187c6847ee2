/*
 * Registers a money-transfer remitter in two steps: the user first requests an OTP for the entered
 * name, mobile, pincode and address, then submits the same details with the OTP. Both steps send
 * the session's auth key as a header and its user id and token in the body, through Retrofit calls
 * whose callbacks restore the UI and show the server's message. Submit reads the trimmed inputs
 * into fields, checks them in a fixed order with validateField, and only then calls
 * registerRemitter, which builds its request from those fields. A successful registration opens
 * Beneficiary_list and closes this screen.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;

import com.app.supermulti.Dto.Request.remitter_otp_dto;
import com.app.supermulti.Dto.Request.remittter_reg_dto;
import com.app.supermulti.Dto.Response.remitterOtpres_dto;
import com.app.supermulti.Dto.Response.remitter_regres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for registering a remitter; all state lives in view references and string fields filled
 * in onCreate or by the submit click.
 */
public class Remitter_reg extends AppCompatActivity {
    RelativeLayout rootLayout,backLayout;
    TextView getOtpView;
    ScrollView scrollView;
    TextInputEditText firstNameInput,lastNameInput,addressInput,mobileInput,pincodeInput, otpInput;
    TextInputLayout firstNameLayout,lastNameLayout,mobileLayout,otpLayout,pincodeLayout,addressLayout;
    TextView firstNameError,lastNameError,mobileError,otpError,addressError,pincodeError;
    Button submitButton;
    ProgressBar loader;
    SharedPreferences preferences;
    /**
     * Session values read once in onCreate; each is null when its key was never stored, and all
     * three go into both requests.
     */
    String authKey,userId,token;
    /**
     * Snapshot of the form taken by the submit click; validateField reads mobile and pincode from
     * here, so the snapshot must be taken before validation runs.
     */
    String firstName,lastName,mobile,address,otp,pincode;
    /**
     * Blocking dialog used only while registering; the OTP request uses the inline loader and
     * hides the Get OTP link instead.
     */
    LoadingDialog progressDialog;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_remitter_reg);
        // Slide-in animation that pairs with the out_from_right exit used by the back layout and
        // by onBackPressed.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        scrollView =findViewById(R.id.sv);
        backLayout = findViewById(R.id.back);
        submitButton = findViewById(R.id.submit);
        addressInput = findViewById(R.id.addr);
        firstNameInput = findViewById(R.id.fname);
        lastNameInput = findViewById(R.id.lname);
        mobileInput = findViewById(R.id.mob);
        pincodeInput = findViewById(R.id.pin);
        otpInput = findViewById(R.id.otp);
        getOtpView = findViewById(R.id.getotp);
        rootLayout = findViewById(R.id.rl);
        loader =findViewById(R.id.loaderSmall);
        firstNameError =findViewById(R.id.fnameT);
        lastNameError =findViewById(R.id.lnameT);
        mobileError =findViewById(R.id.mobT);
        pincodeError =findViewById(R.id.pincodeT);
        addressError =findViewById(R.id.addressT);
        otpError =findViewById(R.id.otpT);
        firstNameLayout = findViewById(R.id.firstnameB);
        lastNameLayout = findViewById(R.id.lastnameB);
        mobileLayout = findViewById(R.id.mobileB);
        pincodeLayout = findViewById(R.id.pincodeB);
        addressLayout = findViewById(R.id.addressB);
        otpLayout = findViewById(R.id.otpB);
        // The translucent, title-less theme lets the loading dialog sit over the form without a
        // visible window frame.
        progressDialog = new LoadingDialog(Remitter_reg.this, android.R.style.Theme_Translucent_NoTitleBar);
        // Mode 0 is Context.MODE_PRIVATE, so the file can only be read by this app.
        preferences = getSharedPreferences("Mypreference", ((0x0)));
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        token = preferences.getString("tokenNumber", null);
        // Stops the enclosing ScrollView from taking the touch stream while the address field is
        // touched, so that field can scroll its own content; returning false still lets the field
        // handle the touch normally.
        addressInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Prefills the mobile number from the static field on Remitter_number, so the number
        // entered on that screen carries over here.
        mobileInput.setText(Remitter_number.savedMobile);
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the keyboard once the number reaches ten characters; a shorter or longer
                // value leaves the keyboard up.
                if (editable.length() == 10) {
                    try{
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e){
                        // no focused view to hide the keyboard from
                    }
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        // Only emptiness is checked before asking for an OTP: there are no length checks, no
        // trimming and no address check, unlike on submit, so a value of spaces passes here.
        getOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstNameInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter first name",Remitter_reg.this);
                }
                else if(lastNameInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter last name",Remitter_reg.this);
                }
                else if(mobileInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter mobile number",Remitter_reg.this);
                }
                else if(pincodeInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Enter PIN", Remitter_reg.this);
                }
                else {
                    // While the request is in flight the link is hidden, so it cannot be tapped
                    // again; both callbacks bring it back.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        loader.setVisibility(View.VISIBLE);
                        getOtpView.setVisibility(View.GONE);
                        requestOtp();
                    } else {
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", Remitter_reg.this);

                    }

                }
            }
        });
        // Trims the five text fields but keeps the OTP as typed, then validates in the order first
        // name, last name, mobile, pincode, address, OTP.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
                mobile = mobileInput.getText().toString().trim();
                pincode = pincodeInput.getText().toString().trim();
                address = addressInput.getText().toString().trim();
                otp = otpInput.getText().toString();
                // Each check runs only if the one before it passed, so the first failing field is
                // the one highlighted; for example, an empty last name together with a short
                // mobile reports only the last name.
                if(validateField("fname",firstName)){
                    if(validateField("lname",lastName)){
                        if(validateField("mobile",mobile)){
                            if(validateField("pincode",pincode)){
                                if(validateField("address",address)){
                                    if(validateField("otp",otp)){
                                        // The dialog is shown before the call is queued, and every
                                        // callback path of registerRemitter cancels it.
                                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                            progressDialog.show();
                                            registerRemitter();
                                        } else {
                                            DialogUtils.showMessage(rootLayout, "No Internet Connection", Remitter_reg.this);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
    }
    /**
     * Asks the server to send a registration OTP; it reads the inputs directly from the views, not
     * from the snapshot fields, so it can run before submit is ever pressed.
     */
    private void requestOtp() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getClient().create(ApiService.class);
        // Values are sent exactly as typed, untrimmed, and the address is included even though the
        // OTP click does not require it.
        Call<remitterOtpres_dto> call = apiService.sendRemitterRegisterOtp(headers, new remitter_otp_dto(new remitter_otp_dto.MOBILEAPPLICATION(userId,mobileInput.getText().toString(),firstNameInput.getText().toString(),lastNameInput.getText().toString(),pincodeInput.getText().toString(),addressInput.getText().toString(),token)));
        call.enqueue(new Callback<remitterOtpres_dto>() {
            @Override
            public void onResponse(Call<remitterOtpres_dto> call, Response<remitterOtpres_dto> response) {
                remitterOtpres_dto responseData = response.body();
                // Retrofit returns a null body for a non-2xx HTTP status or an empty body, so the
                // link is restored without any message.
                if (responseData == null) {
                    loader.setVisibility(View.GONE);
                    getOtpView.setVisibility(View.VISIBLE);
                    return;
                }
                // Either outcome from the server ends the request the same way: the loader goes
                // and the server's own message is shown.
                if(responseData.getMOBILEAPPLICATION().getResponse().equals("Success")||responseData.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loader.setVisibility(View.GONE);
                    getOtpView.setVisibility(View.VISIBLE);
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout, message, Remitter_reg.this);
                }
            }

            @Override
            public void onFailure(Call<remitterOtpres_dto> call, Throwable t) {
                // A network or conversion failure restores the link so the user can try again.
                loader.setVisibility(View.GONE);
                getOtpView.setVisibility(View.VISIBLE);
                DialogUtils.showMessage(rootLayout, "Unable to send the OTP. Please try again.", Remitter_reg.this);
            }
        });
    }
    /**
     * Sends the registration with the OTP; it relies on the submit click having filled the
     * snapshot fields and shown progressDialog first.
     */
    private void registerRemitter() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getClient().create(ApiService.class);
        // The request uses the trimmed values that were validated, and the OTP as entered.
        Call<remitter_regres_dto> call = apiService.registerRemitter(headers, new remittter_reg_dto(new remittter_reg_dto.MOBILEAPPLICATION(userId,mobile,firstName,lastName,pincode,address,otp,token)));
        call.enqueue(new Callback<remitter_regres_dto>() {
            @Override
            public void onResponse(Call<remitter_regres_dto> call, Response<remitter_regres_dto> response) {
                remitter_regres_dto responseData = response.body();
                // A null body closes the dialog silently, leaving the form as it was so it can be
                // submitted again.
                if (responseData == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only the exact response string "Success" counts as registered; "Fail" shows the
                // server's message and keeps the form.
                if(responseData.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    progressDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout, message, Remitter_reg.this);
                    // The message is shown just before this activity finishes, then the
                    // beneficiary list opens in its place.
                    Intent in = new Intent(Remitter_reg.this, Beneficiary_list.class);
                    startActivity(in);
                    finish();
                }
                else if(responseData.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout, message, Remitter_reg.this);
                }
            }
            @Override
            public void onFailure(Call<remitter_regres_dto> call, Throwable t) {
                // A transport failure dismisses the dialog and shows a message.
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Registration failed. Please try again.", Remitter_reg.this);
            }
        });
    }

    /**
     * Returns whether one field's value is acceptable; on failure it marks that field red, focuses
     * it and resets the other boxes to grey with their error texts cleared, so at most one error
     * shows at a time.
     */
    private boolean validateField(String fieldName,String providedInput) {
        // An empty value fails for every field name; which branch runs is chosen by the name
        // string, so a name not listed here returns false with no UI change.
        if (providedInput.isEmpty()) {
            // contentEquals compares characters, so the name must match exactly, including case.
            if(fieldName.contentEquals("fname")) {
                firstNameError.setVisibility(View.VISIBLE);
                firstNameError.setTextColor(Color.RED);
                firstNameError.setText("Enter the first name");
                firstNameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                // Clearing focus before requesting it moves the cursor to the field even when it
                // already had focus.
                firstNameInput.clearFocus();
                firstNameInput.requestFocus();
                // Grey (169,169,169) is the normal box colour, and (230,106,106) marks the field
                // in error.
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                otpError.setText("");
                pincodeError.setText("");
                mobileError.setText("");
                addressError.setText("");
            }
            else if(fieldName.contentEquals("lname")) {
                lastNameError.setVisibility(View.VISIBLE);
                lastNameError.setTextColor(Color.RED);
                lastNameError.setText("Enter the last name");
                lastNameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                lastNameInput.clearFocus();
                lastNameInput.requestFocus();
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeError.setText("");
                mobileError.setText("");
                firstNameError.setText("");
                otpError.setText("");
                addressError.setText("");
            }
            else if(fieldName.contentEquals("mobile")) {
                mobileError.setVisibility(View.VISIBLE);
                mobileError.setTextColor(Color.RED);
                mobileError.setText("Enter the mobile number");
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                pincodeError.setText("");
                firstNameError.setText("");
                otpError.setText("");
                addressError.setText("");
            }
            else if(fieldName.contentEquals("pincode")) {
                pincodeError.setVisibility(View.VISIBLE);
                pincodeError.setTextColor(Color.RED);
                pincodeError.setText("Enter the pincode");
                pincodeLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                pincodeInput.clearFocus();
                pincodeInput.requestFocus();
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                mobileError.setText("");
                firstNameError.setText("");
                otpError.setText("");
                addressError.setText("");
            }
            else if(fieldName.contentEquals("address")) {
                addressError.setVisibility(View.VISIBLE);
                addressError.setTextColor(Color.RED);
                addressError.setText("Enter the address");
                addressLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                addressInput.clearFocus();
                addressInput.requestFocus();
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                pincodeError.setText("");
                otpError.setText("");
                mobileError.setText("");
                firstNameError.setText("");
            }
            else if(fieldName.contentEquals("otp")) {
                otpError.setVisibility(View.VISIBLE);
                otpError.setTextColor(Color.RED);
                otpError.setText("Enter the OTP");
                otpLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                otpInput.clearFocus();
                otpInput.requestFocus();
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                pincodeError.setText("");
                mobileError.setText("");
                addressError.setText("");
                firstNameError.setText("");
            }
            // Every empty case ends here, whichever branch ran above.
            return false;
        }
        else {
            // Non-empty mobile and pincode get a minimum-length check, and the lengths come from
            // the snapshot fields, not from providedInput.
            if(fieldName.contentEquals("mobile")) {
                // Fewer than ten characters fails, for example "98765" has length 5; there is no
                // upper bound, so twelve digits pass.
                if(mobile.length() < 10){
                    mobileError.setVisibility(View.VISIBLE);
                    mobileError.setTextColor(Color.RED);
                    mobileError.setText("Enter the mobile number");
                    mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    mobileInput.clearFocus();
                    mobileInput.requestFocus();
                    lastNameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    pincodeLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    addressLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    firstNameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                    lastNameError.setText("");
                    pincodeError.setText("");
                    firstNameError.setText("");
                    addressError.setText("");
                    return false;
                }
                else{
                    // Passing here leaves the box colours and error texts from earlier checks as
                    // they are; a later field that passes through the final branch resets them.
                    return true;
                }
            }
            else if(fieldName.contentEquals("pincode")) {
                // A pincode shorter than six characters fails, for example "5600" has length 4,
                // and gets a different message from the empty case.
                if(pincode.length() < 6){
                    pincodeError.setVisibility(View.VISIBLE);
                    pincodeError.setTextColor(Color.RED);
                    pincodeError.setText("Enter valid pincode");
                    pincodeLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    pincodeInput.clearFocus();
                    pincodeInput.requestFocus();
                    lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                    addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                    mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                    firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                    lastNameError.setText("");
                    mobileError.setText("");
                    firstNameError.setText("");
                    addressError.setText("");
                    return false;
                }
                else{
                    return true;
                }
            }
            else {
                // Any other non-empty field passes, and every box and error text is reset, which
                // also clears marks left by an earlier failed submit.
                firstNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pincodeLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                mobileLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                addressLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                otpLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                lastNameError.setText("");
                pincodeError.setText("");
                mobileError.setText("");
                firstNameError.setText("");
                addressError.setText("");
                otpError.setText("");
                return true;
            }
        }

    }

    /**
     * Uses the same exit animation as the back layout, so both ways of leaving look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
}
