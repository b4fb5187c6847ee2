/*
 * Shows a read-only form of applicant details taken from the launching intent, then runs a
 * two-step instant registration. Tapping the get-OTP view sends the shown mobile number to the OTP
 * service. Tapping next sends the typed OTP to the registration service. Both calls read the same
 * saved credentials, loaded once in onCreate: the auth key for the Authentication header, the user
 * id and the token number. They also share one loading dialog that the click handlers show and the
 * callbacks close. The server's message is shown on the root layout.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;

import com.app.supermulti.Dto.Request.bc_otp_dto;
import com.app.supermulti.Dto.Request.bc_register_instant;
import com.app.supermulti.Dto.Response.bc_otp_res;
import com.app.supermulti.Dto.Response.bc_regInstant_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtil;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class bcform_instant extends AppCompatActivity {

    /**
     * Preferences file "Mypreference", read once in onCreate for the credentials below; this
     * screen writes nothing to it.
     */
    SharedPreferences prefs;
    /**
     * Read once in onCreate, so if the stored values change while this screen is open, the
     * requests still use the old ones; a missing key leaves the field null.
     */
    String userId, tokenNumber, authKey;
    TextView getOtpView;
    TextInputEditText nameInput, mobileInput, emailInput, addressInput, pinInput,companyInput,
            panInput, otpInput;
    RelativeLayout rootLayout, backLayout;
    /**
     * One dialog shared by both network calls; it is shown before a call is enqueued and cancelled
     * inside that call's callbacks.
     */
    LoadingDialog progressDialog;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcform_instant);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        /**Declarations**/
        nameInput=findViewById(R.id.fname);
        mobileInput = findViewById(R.id.mob);
        nextButton = findViewById(R.id.submit);
        emailInput = findViewById(R.id.email);
        addressInput = findViewById(R.id.address);
        mobileInput = findViewById(R.id.mob);
        panInput = findViewById(R.id.pan);
        companyInput = findViewById(R.id.company);
        pinInput = findViewById(R.id.pin);

        otpInput = findViewById(R.id.otp);
        getOtpView = findViewById(R.id.getotp);
        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        // Reassigns nextButton, so the click listener set below goes to the view with id next, not
        // the one with id submit.
        nextButton = findViewById(R.id.next);

        // The translucent, title-less theme lets the dialog overlay the form instead of replacing
        // it.
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = this.getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);


        /**Setting data to input fields**/
        nameInput.setText(getIntent().getStringExtra("name"));
        // A null key listener keeps the text visible but stops typing; every pre-filled field gets
        // the same treatment, so of the text inputs only the OTP field can be edited.
        nameInput.setKeyListener(null);
        mobileInput.setText(getIntent().getStringExtra("mobile"));
        mobileInput.setKeyListener(null);
        addressInput.setText(getIntent().getStringExtra("address"));
        addressInput.setKeyListener(null);
        emailInput.setText(getIntent().getStringExtra("email"));
        emailInput.setKeyListener(null);
        panInput.setText(getIntent().getStringExtra("pan"));
        panInput.setKeyListener(null);
        companyInput.setText(getIntent().getStringExtra("company"));
        companyInput.setKeyListener(null);
        pinInput.setText(getIntent().getStringExtra("pin"));
        pinInput.setKeyListener(null);

        /**Click listeners**/
        getOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the dialog is shown, so an offline tap only shows
                // a message and never leaves the dialog open.
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    requestOtp();

                }else
                {
                    MessageUtil.show(rootLayout,"No Internet Connection",bcform_instant.this);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty OTP is rejected here without a request; text made only of spaces is not
                // empty and is sent as typed.
                if(otpInput.getText().toString().isEmpty())
                {
                    MessageUtil.show(rootLayout,"Enter OTP",bcform_instant.this);
                }
                else if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        registerInstant();
                    }
                    else
                    {
                        MessageUtil.show(rootLayout,"No Internet Connection",bcform_instant.this);
                    }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish comes before the transition override so the closing screen slides out to
                // the right instead of using the default animation.
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

    }

    /**
     * Send OTP API CAll
     * **/
    private void requestOtp() {
        HashMap<String, String> headers = new HashMap<>();
        // The saved auth key travels in a header named Authentication; registerInstant builds the
        // same header.
        headers.put("Authentication", authKey);

        ApiService service = RetrofitClientInstance.getRetrofit().create(ApiService.class);
        // The body wraps the user id, the mobile number from the read-only field (filled from the
        // "mobile" extra) and the token number.
        bc_otp_dto.MOBILEAPPLICATION mobileapplication = new bc_otp_dto.MOBILEAPPLICATION(userId,mobileInput.getText().toString(),tokenNumber);
        Call<bc_otp_res> call = service.sendInstantRegisterOtp(headers, new bc_otp_dto(mobileapplication));
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<bc_otp_res>() {
            @Override
            public void onFailure(Call<bc_otp_res> call, Throwable t) {
                progressDialog.cancel();
                MessageUtil.show(rootLayout, "Unable to send OTP. Please try again", bcform_instant.this);
            }

            @Override
            public void onResponse(Call<bc_otp_res> call, Response<bc_otp_res> response) {
                bc_otp_res otp_res = response.body();
                // A null body comes from a non-2xx HTTP code or an empty body and is reported the
                // same way as a network failure.
                if(otp_res == null)
                {
                    progressDialog.cancel();
                    MessageUtil.show(rootLayout, "Unable to send OTP. Please try again", bcform_instant.this);
                    return;
                }
                // Success and Fail are handled alike: the dialog closes and the server's own
                // message is shown, so a failure reason from the server reaches the user.
                if(otp_res.getMOBILEAPPLICATION().getResponse().equals("Success")||otp_res.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    String message = otp_res.getMOBILEAPPLICATION().getMessage();
                    MessageUtil.show(rootLayout, message, bcform_instant.this);
                }
            }
        });
    }

    /**
     * Verify OTP and Register Customer API Call
     * */
    private void registerInstant()
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofit().create(ApiService.class);
        // Only the user id, the typed OTP and the token number are sent; the other form fields are
        // not part of this request.
        bc_register_instant.MOBILEAPPLICATION mobileApplication = new bc_register_instant.MOBILEAPPLICATION(userId,otpInput.getText().toString(),tokenNumber);
        Call<bc_regInstant_res> call = service.registerInstantBc(headers,new bc_register_instant(mobileApplication));
        call.enqueue(new Callback<bc_regInstant_res>() {
            @Override
            public void onFailure(Call<bc_regInstant_res> call, Throwable t) {
                progressDialog.cancel();
                MessageUtil.show(rootLayout, "Registration failed. Please try again", bcform_instant.this);
            }

            @Override
            public void onResponse(Call<bc_regInstant_res> call, Response<bc_regInstant_res> response) {
                bc_regInstant_res instant_res = response.body();
                if(instant_res == null)
                {
                    progressDialog.cancel();
                    MessageUtil.show(rootLayout, "Registration failed. Please try again", bcform_instant.this);
                    return;
                }
                // Success and Fail both end with the server message; a successful registration
                // neither closes this screen nor moves to another one.
                if(instant_res.getMOBILEAPPLICATION().getResponse().equals("Success")||instant_res.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    String message = instant_res.getMOBILEAPPLICATION().getMessage();
                    MessageUtil.show(rootLayout, message, bcform_instant.this);
                }
            }
        });

    }
}
