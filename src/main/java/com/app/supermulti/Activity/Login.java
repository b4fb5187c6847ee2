/*
 * Signs a user in and keeps the session in shared preferences for the other screens. A tap on the
 * login button checks the fields and the network, shows the shared progress dialog and calls
 * login(), whose callbacks always cancel that dialog. On a "Success" reply, saveSession() stores
 * the profile, a state/city fetch starts without being awaited, and Dashboard opens in place of
 * this screen. The inner reset dialog is built once in onCreate and reuses the activity's progress
 * dialog and form fields: first sendOtp(), then resetPassword() for the same user id. The welcome
 * slide is shown only while neither "authoKey" nor "welcomeShown" is stored.
 */
package com.app.supermulti.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.getforgetpass_dto;
import com.app.supermulti.Dto.Request.getforgetpassotp_dto;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Response.getforgetpassotpres_dto;
import com.app.supermulti.Dto.Response.getforgetpassres_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.api.ApiService;
import app.fragments.WelcomeSlideFragment;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first screen: signs in with user id and password and keeps the session in the preferences
 * "Mypreference" that every other screen reads, then opens Dashboard. Also offers the password
 * reset by OTP and the way to sign-up (SignupVerification, then Signup). A new install's first start shows the welcome slide over the form.
 */
public class Login extends AppCompatActivity {

    /** Path of the login call, resolved against the API base URL. */
    public static final String LOGIN_PATH = "Login";

    EditText userIdInput, passwordInput;
    Button loginButton;
    TextView forgotText, signupText;
    RelativeLayout rootLayout;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Created once in onCreate and only shown or dismissed after that, so what the dialog shows
     * after an OTP request (locked user id, visible reset fields) is still there when it is
     * reopened.
     */
    ForgotPasswordDialog forgotDialog;
    /**
     * Sent with every login request alongside the credentials.
     */
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Shared with the reset dialog; every request shows it first, and every callback of that
        // request cancels it.
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        FontUtils.setDefaultFont(Login.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        rootLayout = findViewById(R.id.login_root);
        userIdInput = findViewById(R.id.login_user);
        passwordInput = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        forgotText = findViewById(R.id.login_forgot);
        signupText = findViewById(R.id.login_signup);

        // The same preference file the other screens read; a stored "authoKey" also counts as an
        // existing session for the welcome-slide check below.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        deviceId = NetworkUtils.getDeviceId(getApplicationContext());
        forgotDialog = new ForgotPasswordDialog(this, R.style.ThemeDialogCustom);

        loginButton.setOnClickListener(v -> {
            // The user id is trimmed here and again when sent, but the password is checked and
            // sent exactly as typed, so a password of only spaces passes this check.
            if (userIdInput.getText().toString().trim().isEmpty()) {
                DialogUtils.showMessage(rootLayout, "Please enter user id", Login.this);
            } else if (passwordInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootLayout, "Please enter password", Login.this);
            } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                DialogUtils.showMessage(rootLayout, "No Internet Connection", Login.this);
            } else {
                progressDialog.show();
                login(userIdInput.getText().toString().trim(), passwordInput.getText().toString());
            }
        });

        forgotText.setOnClickListener(v -> {
            // Copies the form's user id into the dialog on every open, replacing anything typed
            // there earlier.
            forgotDialog.userInput.setText(userIdInput.getText().toString().trim());
            forgotDialog.show();
        });

        signupText.setOnClickListener(v -> {
            Intent intent = new Intent(Login.this, SignupVerification.class);
            startActivity(intent);
        });

        // The welcome slide, once, for a user with no session yet.
        if (savedInstanceState == null && preferences.getString("authoKey", null) == null
                && preferences.getString("welcomeShown", null) == null) {
            // The savedInstanceState check keeps a recreated activity from adding a second slide,
            // because the fragment manager restores the first one itself.
            findViewById(R.id.login_welcome).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.login_welcome, new WelcomeSlideFragment()).commit();
        }
    }

    /** A tap on the welcome slide (android:onClick in the layout) goes on to the login form. */
    public void closeWelcome(View view) {
        // commit() writes synchronously, so the flag is already stored if the app is closed right
        // after the tap; any non-null value hides the slide from then on.
        preferences.edit().putString("welcomeShown", "yes").commit();
        view.setVisibility(View.GONE);
    }

    private void login(String userId, String password) {
        // Also used inside the success callback for the state/city request, so it is built once
        // per attempt.
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        login_dto.MOBILEAPPLICATION mobileapplication = new login_dto.MOBILEAPPLICATION(userId, password, deviceId);
        Call<loginres_dto> call = apiService.postLogin(LOGIN_PATH, new login_dto(mobileapplication));
        call.enqueue(new Callback<loginres_dto>() {
            @Override
            public void onFailure(Call<loginres_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Unable to reach the server, please try again", Login.this);
            }

            @Override
            public void onResponse(Call<loginres_dto> call, Response<loginres_dto> response) {
                progressDialog.cancel();
                // Retrofit gives a null body for a non-2xx reply, so such a reply gets the same
                // message as a network failure.
                loginres_dto loginRes = response.body();
                if (loginRes == null) {
                    DialogUtils.showMessage(rootLayout, "Unable to reach the server, please try again", Login.this);
                } else if (loginRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Saved before Dashboard starts, so Dashboard finds the new session in the
                    // preferences.
                    saveSession(preferences, loginRes.getMOBILEAPPLICATION());
                    // The state and city lists Edit_profile reads from the prefs.
                    apiService.getGeneralApi().enqueue(new Callback<statecity_dto>() {
                        @Override
                        public void onResponse(Call<statecity_dto> call, Response<statecity_dto> response) {
                            // A null body goes through Gson as the text "null", which is what gets
                            // stored in that case.
                            preferences.edit().putString(PrefKeys.STATE_CITY, new Gson().toJson(response.body())).commit();
                        }

                        @Override
                        public void onFailure(Call<statecity_dto> call, Throwable t) {
                        }
                    });

                    Intent intent = new Intent(Login.this, Dashboard.class);
                    startActivity(intent);
                    // Finishing removes the login form from the back stack, so Back on Dashboard
                    // does not return here.
                    finish();
                } else {
                    DialogUtils.showMessage(rootLayout, loginRes.getMOBILEAPPLICATION().getMessage(), Login.this);
                }
            }
        });
    }

    /** Stores the session and profile values the other screens read from the preferences. */
    public static void saveSession(SharedPreferences preferences, loginres_dto.MOBILEAPPLICATION user) {
        // One editor and one synchronous commit for all keys; getCurrentBalance() and getBanner()
        // must not be null because toString() is called on them.
        preferences.edit()
                .putString("authoKey", user.getAuthoKey())
                .putString("userId", user.getUserId())
                .putString("tokenNumber", user.getTokenNumber())
                .putString("name", user.getName())
                .putString("userType", user.getUserType())
                .putString("parentId", user.getParentId())
                .putString("currentBalance", user.getCurrentBalance().toString())
                .putString("outletName", user.getOutletName())
                .putString("mob", user.getMobileNumber())
                .putString("email", user.getEmail())
                .putString("address", user.getAddress())
                .putString("mob1", user.getSupportMobile1())
                .putString("mob2", user.getSupportMobile2())
                .putString("mail1", user.getSupportEmail1())
                .putString("mail2", user.getSupportEmail2())
                .putString("news", user.getNews())
                .putString("banner_list", user.getBanner().toString())
                // Voice announcements on the receipts start enabled, as settings' switch shows them.
                .putString("isLocked1", preferences.getString("isLocked1", "yes"))
                .commit();
    }

    /**
     * Password reset: an OTP is sent to the user's registered mobile (ForgotPasswordOtp), then the
     * OTP and the new password are sent (ForgotPassword).
     */
    class ForgotPasswordDialog extends Dialog {
        EditText userInput, otpInput, newPasswordInput;
        Button sendOtpButton, resetButton;
        LinearLayout resetLayout, dialogRoot;
        TextView closeText;

        ForgotPasswordDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_forgot_password);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            dialogRoot = findViewById(R.id.forgot_root);
            userInput = findViewById(R.id.forgot_user);
            otpInput = findViewById(R.id.forgot_otp);
            newPasswordInput = findViewById(R.id.forgot_new_password);
            sendOtpButton = findViewById(R.id.forgot_send_otp);
            resetButton = findViewById(R.id.forgot_reset);
            resetLayout = findViewById(R.id.forgot_reset_layout);
            closeText = findViewById(R.id.forgot_close);

            // Closing only hides the dialog; its fields keep their text for the next open.
            closeText.setOnClickListener(v -> dismiss());

            sendOtpButton.setOnClickListener(v -> {
                if (userInput.getText().toString().trim().isEmpty()) {
                    DialogUtils.showMessage(dialogRoot, "Please enter user id", Login.this);
                } else {
                    // Uses the activity's progress dialog, which sendOtp's callbacks cancel.
                    progressDialog.show();
                    sendOtp(userInput.getText().toString().trim());
                }
            });

            resetButton.setOnClickListener(v -> {
                // Only the OTP and new password are checked here; the user id was already checked
                // before the OTP was sent, and its field is locked after that.
                if (otpInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(dialogRoot, "Please enter OTP", Login.this);
                } else if (newPasswordInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(dialogRoot, "Please enter new password", Login.this);
                } else {
                    progressDialog.show();
                    // The user id is trimmed as in sendOtp, so the reset is sent for the same id
                    // the OTP was requested for.
                    resetPassword(userInput.getText().toString().trim(), otpInput.getText().toString(),
                            newPasswordInput.getText().toString());
                }
            });
        }

        private void sendOtp(String userId) {
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            Call<getforgetpassotpres_dto> call = apiService.forgotPasswordOtp(
                    new getforgetpassotp_dto(new getforgetpassotp_dto.MOBILEAPPLICATION(userId)));
            call.enqueue(new Callback<getforgetpassotpres_dto>() {
                @Override
                public void onFailure(Call<getforgetpassotpres_dto> call, Throwable t) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(dialogRoot, "Unable to reach the server, please try again", Login.this);
                }

                @Override
                public void onResponse(Call<getforgetpassotpres_dto> call, Response<getforgetpassotpres_dto> response) {
                    progressDialog.cancel();
                    getforgetpassotpres_dto res = response.body();
                    // Null body (non-2xx reply): report it and leave the dialog as it is.
                    if (res == null) {
                        DialogUtils.showMessage(dialogRoot, "Unable to reach the server, please try again", Login.this);
                        return;
                    }
                    // Only a "Success" reply reveals the reset fields and locks the user id, so
                    // the later reset cannot be sent for a different id than the OTP.
                    if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        resetLayout.setVisibility(View.VISIBLE);
                        userInput.setEnabled(false);
                    }
                    // Shown for both outcomes; on success this is the server's confirmation,
                    // otherwise its reason for refusing.
                    DialogUtils.showMessage(dialogRoot, res.getMOBILEAPPLICATION().getMessage(), Login.this);
                }
            });
        }

        private void resetPassword(String userId, String otp, String newPassword) {
            ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            Call<getforgetpassres_dto> call = apiService.forgotPassword(
                    new getforgetpass_dto(new getforgetpass_dto.MOBILEAPPLICATION(userId, otp, newPassword)));
            call.enqueue(new Callback<getforgetpassres_dto>() {
                @Override
                public void onFailure(Call<getforgetpassres_dto> call, Throwable t) {
                    // A network failure here only stops the spinner; no message is shown and the
                    // dialog stays open for another try.
                    progressDialog.cancel();
                }

                @Override
                public void onResponse(Call<getforgetpassres_dto> call, Response<getforgetpassres_dto> response) {
                    progressDialog.cancel();
                    getforgetpassres_dto res = response.body();
                    if (res == null) {
                        DialogUtils.showMessage(dialogRoot, "Unable to reach the server, please try again", Login.this);
                        return;
                    }
                    if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        // The dialog is dismissed first, so the confirmation below goes on the
                        // login screen's root layout.
                        dismiss();
                        // The id the reset was sent for is put on the login form and the old
                        // password is cleared, ready for the new one.
                        userIdInput.setText(userId);
                        passwordInput.setText("");
                        DialogUtils.showMessage(rootLayout, res.getMOBILEAPPLICATION().getMessage(), Login.this);
                    } else {
                        // A refused reset stays in the dialog with the server's reason, so the OTP
                        // or password can be corrected and sent again.
                        DialogUtils.showMessage(dialogRoot, res.getMOBILEAPPLICATION().getMessage(), Login.this);
                    }
                }
            });
        }
    }
}
