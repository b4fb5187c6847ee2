/*
 * Collects a mobile number and an e-mail address, asks the server to send an OTP to each, and
 * verifies both before moving on to signup. Every button goes through send, which shows the first
 * validation message or a no-network message, or else shows the loader and runs the request. Next
 * chains the calls: success in verifyMobile runs verifyEmail, and success there runs openSignup.
 * The loader stays up across the chain and is cancelled only at its end or on the first failure.
 * The two OTP-request buttons share the otpSent callback, which only reports the server's message.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.get_Verif_otp_req;
import com.app.supermulti.Dto.Request.get_emailVerif_otp_req;
import com.app.supermulti.Dto.Request.get_mail_otp_req;
import com.app.supermulti.Dto.Request.get_mobileVerif_otp_req;
import com.app.supermulti.Dto.Response.get_mobile_verify_res;
import com.app.supermulti.Dto.Response.get_otp_verify_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The step before Signup: an OTP is sent to the mobile number and to the e-mail address, both are verified, then
 * Signup opens with the verified number and address and the two OTPs (extras "mnumber", "mobotp", "mail",
 * "mailotp").
 */
public class SignupVerification extends AppCompatActivity {
    EditText mobileInput, mobileOtpInput, emailInput, emailOtpInput;
    RelativeLayout rootLayout;
    LoadingDialog progressDialog;
    ApiService apiService;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_verification);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // One service instance shared by all four calls.
        apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        rootLayout = findViewById(R.id.rl);
        mobileInput = findViewById(R.id.mobile);
        mobileOtpInput = findViewById(R.id.mobile_otp);
        emailInput = findViewById(R.id.email);
        emailOtpInput = findViewById(R.id.email_otp);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.mobile_getotp).setOnClickListener(v -> send(mobileError(), () -> apiService.getMobileOtp(
                new get_mobileVerif_otp_req(new get_mobileVerif_otp_req.MOBILEAPPLICATION(mobile()))).enqueue(otpSent())));
        findViewById(R.id.email_getotp).setOnClickListener(v -> send(emailError(), () -> apiService.getEmailOtp(
                new get_emailVerif_otp_req(new get_emailVerif_otp_req.MOBILEAPPLICATION(email()))).enqueue(otpSent())));
        // The ternary picks the first problem in form order: mobile, mobile OTP, e-mail, e-mail
        // OTP. Null means every field is filled, and verifyMobile runs.
        findViewById(R.id.next).setOnClickListener(v -> send(mobileError() != null ? mobileError()
                : mobileOtpInput.getText().toString().isEmpty() ? "Please enter OTP"
                : emailError() != null ? emailError()
                : emailOtpInput.getText().toString().isEmpty() ? "Please enter OTP" : null, this::verifyMobile));
    }

    /** Shows the form's problem, if any; else, online, shows the loader and sends the request. */
    private void send(String error, Runnable request) {
        // The first check wins: a form error is shown even when offline.
        if (error != null) {
            DialogUtils.showMessage(rootLayout, error, this);
        } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        } else {
            progressDialog.show();
            // The runnable only enqueues a call; the callbacks it registers cancel the loader.
            request.run();
        }
    }

    private String mobile() {
        return mobileInput.getText().toString().trim();
    }

    private String email() {
        return emailInput.getText().toString().trim();
    }

    private String mobileError() {
        // Only the length is checked: "12345" fails, while "9876543210" or any longer text passes;
        // no character check is made here.
        return mobile().isEmpty() ? "Please enter mobile number"
                : mobile().length() < 10 ? "Please enter valid mobile number" : null;
    }

    private String emailError() {
        // An empty field is reported before the pattern is tried.
        return email().isEmpty() ? "Please enter mail id" : !email().matches(emailPattern) ? "Invalid email address" : null;
    }

    /** Both OTP requests show the server's message, sent or refused. */
    private Callback<get_mobile_verify_res> otpSent() {
        return new Callback<get_mobile_verify_res>() {
            @Override
            public void onResponse(Call<get_mobile_verify_res> call, Response<get_mobile_verify_res> response) {
                progressDialog.cancel();
                // A null body, for example on a non-2xx status, gets a generic message.
                if (response.body() == null) {
                    DialogUtils.showMessage(rootLayout, "Something went wrong, please try again", SignupVerification.this);
                    return;
                }
                DialogUtils.showMessage(rootLayout, response.body().getMOBILEAPPLICATION().getMessage(), SignupVerification.this);
            }

            @Override
            public void onFailure(Call<get_mobile_verify_res> call, Throwable t) {
                progressDialog.cancel();
                // Shows the transport error's own message as it is.
                DialogUtils.showMessage(rootLayout, t.getMessage(), SignupVerification.this);
            }
        };
    }

    private void verifyMobile() {
        // Starts the chain; the loader shown by send stays visible until a callback or openSignup
        // cancels it.
        apiService.verifyMobileOtp(new get_Verif_otp_req(new get_Verif_otp_req.MOBILEAPPLICATION(mobile(),
                mobileOtpInput.getText().toString().trim()))).enqueue(verified(this::verifyEmail));
    }

    private void verifyEmail() {
        // Reached only after the mobile OTP was accepted.
        apiService.verifyEmailOtp(new get_mail_otp_req(new get_mail_otp_req.MOBILEAPPLICATION(email(),
                emailOtpInput.getText().toString().trim()))).enqueue(verified(this::openSignup));
    }

    private void openSignup() {
        // Closes the loader that has stayed up since Next was pressed.
        progressDialog.cancel();
        Intent intent = new Intent(this, Signup.class);
        intent.putExtra("mnumber", mobile());
        intent.putExtra("mobotp", mobileOtpInput.getText().toString().trim());
        intent.putExtra("mail", email());
        intent.putExtra("mailotp", emailOtpInput.getText().toString().trim());
        startActivity(intent);
        // finish removes this step from the back stack, so Back from Signup does not return here.
        finish();
    }

    /** A verify call's reply: on "Success" the next step runs, on "Fail" its message shows. */
    private Callback<get_otp_verify_res> verified(Runnable next) {
        return new Callback<get_otp_verify_res>() {
            @Override
            public void onResponse(Call<get_otp_verify_res> call, Response<get_otp_verify_res> response) {
                if (response.body() == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Something went wrong, please try again", SignupVerification.this);
                    return;
                }
                get_otp_verify_res.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                // Anything other than exactly "Success" stops the chain and shows the server's
                // message.
                if (reply.getResponse().equals("Success")) {
                    // The loader is left up here; the next step or its own callback closes it.
                    next.run();
                } else {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, reply.getMessage(), SignupVerification.this);
                }
            }

            @Override
            public void onFailure(Call<get_otp_verify_res> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, t.getMessage(), SignupVerification.this);
            }
        };
    }
}
