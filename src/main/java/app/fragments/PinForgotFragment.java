/*
 * Lets the signed-in user reset their PIN with a one-time code. Tapping the OTP label asks the
 * server to send a code, and the save button checks the entered PINs and code before posting them.
 * Both requests use the auth key, user id and token number that init reads from the "Mypreference"
 * shared preferences, so init must run before either call. Server replies marked "Success" or
 * "Fail" are shown as a message over the dashboard layout, and the loader or loading dialog is
 * dismissed when a request ends.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.pin_forgot_dto;
import com.app.supermulti.Dto.Request.pin_otp_dto;
import com.app.supermulti.Dto.Response.getforgetpin_res;
import com.app.supermulti.Dto.Response.getforgetpin_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinForgotFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    LoadingDialog progressDialog;
    /**
     * The two PIN fields are compared only on the device; only newPinInput's text is sent to the
     * server.
     */
    TextInputEditText newPinInput, otpInput, confirmPinInput;
    Button saveButton;
    TextView otpLabel;
    SharedPreferences preferences;
    /**
     * Both are read once in init, and each is null when its key was never stored; that value goes
     * into every request as is.
     */
    String authKey, userId;
    ProgressBar loader; String tokenNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.pin_forgot, container, false);
        init(rootView);
        return rootView;
    }

    void init(View rootView) {
        backLayout = rootView.findViewById(R.id.back);
        newPinInput = rootView.findViewById(R.id.newp);
        otpInput = rootView.findViewById(R.id.otp);
        confirmPinInput = rootView.findViewById(R.id.cnfmp);
        saveButton = rootView.findViewById(R.id.save);
        otpLabel = rootView.findViewById(R.id.otp_tv);
        loader = rootView.findViewById(R.id.loaderSmall);


        // Registers the default serif font here; onActivityCreated applies it to the view tree
        // once the view exists.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // MODE_PRIVATE keeps the preference file readable only by this app.
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        // The password variation masks the OTP and both PIN entries as they are typed.
        otpInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tokenNumber = preferences.getString("tokenNumber", null);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The label hides and the small loader shows while the code is requested; requestOtp's
        // callbacks reverse this on a null body, on "Success", on "Fail" and on a transport
        // failure.
        otpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the label stops a second tap while the first request is still running.
                otpLabel.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                requestOtp();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: new PIN, confirm PIN, match, OTP, network, and only the
                // first failing check shows a message. For example, new "1234" and confirm "1243"
                // give "PIN do not matched" even when the OTP is empty.
                if (newPinInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter new PIN", getActivity());
                } else if (confirmPinInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter confirm PIN", getActivity());
                }else if (!newPinInput.getText().toString().contentEquals(confirmPinInput.getText().toString())) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "PIN do not matched", getActivity());
                } else if (otpInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter OTP", getActivity());
                } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The dialog is shown before the request starts; submitPinReset's callbacks
                    // are what cancel it.
                    progressDialog.show();
                    submitPinReset();
                } else {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", getActivity());
                }
            }
        });

    }

    /**
     * Posts the user id, OTP, new PIN and token number, with the auth key as the "Authentication"
     * header. Retrofit runs the call asynchronously and delivers the result to the callback below.
     */
    private void submitPinReset() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        pin_forgot_dto.MOBILEAPPLICATION submit = new pin_forgot_dto.MOBILEAPPLICATION(userId, otpInput.getText().toString(), newPinInput.getText().toString(), tokenNumber);
        service.updatePinByOtp(keyMap, new pin_forgot_dto(submit)).enqueue(new Callback<getforgetpin_res>() {
            @Override
            public void onResponse(Call<getforgetpin_res> call, Response<getforgetpin_res> response) {
                getforgetpin_res otpDto = response.body();
                // Retrofit's body() is null for a non-2xx reply or an empty body; the dialog
                // closes with no message shown.
                if (otpDto == null) {
                    progressDialog.cancel();
                    return;
                }

                if (otpDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    String message = otpDto.getMOBILEAPPLICATION().getMessage();
                    // Any exception raised while showing the message is swallowed, so the dialog
                    // cancel below still runs.
                    try {
                        DialogUtils.showMessage(Dashboard.dashboardLayout, message, getActivity());
                    } catch (Exception exception) {
                    }
                    progressDialog.cancel();
                } else if (otpDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String message = otpDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(Dashboard.dashboardLayout, message, getActivity());
                    } catch (Exception exception) {

                    }
                    progressDialog.cancel();
                }

            }

            @Override
            public void onFailure(Call<getforgetpin_res> call, Throwable t) {
                // A network or parsing failure only closes the dialog; the user sees no message.
                progressDialog.cancel();
            }
        });
    }

    /**
     * Asks the server to send a code for this user, sending the user id and token number with the
     * auth key header. The server's message is shown on "Success" or "Fail".
     */
    private void requestOtp() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        pin_otp_dto.MOBILEAPPLICATION submit = new pin_otp_dto.MOBILEAPPLICATION(userId, tokenNumber);
        service.updatePinOtp(keyMap, new pin_otp_dto(submit)).enqueue(new Callback<getforgetpin_res_dto>() {
            @Override
            public void onResponse(Call<getforgetpin_res_dto> call, Response<getforgetpin_res_dto> response) {
                // A null body restores the label and hides the loader so the user can tap again.
                getforgetpin_res_dto otpDto = response.body();
                if (otpDto == null) {
                    loader.setVisibility(View.GONE);
                    otpLabel.setVisibility(View.VISIBLE);
                    return;
                }

                if (otpDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    String message = otpDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(Dashboard.dashboardLayout, message, getActivity());
                    } catch (Exception exception) {
                    }
                    loader.setVisibility(View.GONE);
                    otpLabel.setVisibility(View.VISIBLE);
                } else if (otpDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String message = otpDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(Dashboard.dashboardLayout, message, getActivity());
                    } catch (Exception exception) {

                    }
                    loader.setVisibility(View.GONE);
                    otpLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<getforgetpin_res_dto> call, Throwable t) {
                // On a transport failure the label comes back with no message shown.
                loader.setVisibility(View.GONE);
                otpLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the fragment's root view to be a ViewGroup, which the inflated layout
        // root provides.
        FontUtils.applyFont((ViewGroup) getView());
    }
}
