package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the transaction PIN (opened from settings): the old PIN, the new one twice, then UpdatePin.
 * "Forgot PIN?" opens PinForgotFragment, which resets it by OTP.
 */
public class PinFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    TextInputEditText oldPinInput, newPinInput, confirmPinInput;
    Button saveButton;
    TextView forgotText;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_pin, container, false);
        backLayout = rootView.findViewById(R.id.back);
        oldPinInput = rootView.findViewById(R.id.oldpin);
        newPinInput = rootView.findViewById(R.id.newp);
        confirmPinInput = rootView.findViewById(R.id.cnfmp);
        forgotText = rootView.findViewById(R.id.forgot);
        saveButton = rootView.findViewById(R.id.save);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> getActivity().onBackPressed());
        forgotText.setOnClickListener(v -> ((Dashboard) getActivity()).showFragment(new PinForgotFragment()));

        saveButton.setOnClickListener(v -> {
            if (oldPinInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter old PIN", getActivity());
            } else if (newPinInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter new PIN", getActivity());
            } else if (confirmPinInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter confirm PIN", getActivity());
            } else if (!newPinInput.getText().toString().contentEquals(confirmPinInput.getText().toString())) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "PIN do not matched", getActivity());
            } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                progressDialog.show();
                updatePin();
            } else {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", getActivity());
            }
        });
        return rootView;
    }

    private void updatePin() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        getupdatepass_dto.MOBILEAPPLICATION submit = new getupdatepass_dto.MOBILEAPPLICATION(userId,
                oldPinInput.getText().toString(), newPinInput.getText().toString(), tokenNumber);
        service.updatePin(keyMap, new getupdatepass_dto(submit)).enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {
                progressDialog.cancel();
                getupdatepassres_dto res = response.body();
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    oldPinInput.setText("");
                    newPinInput.setText("");
                    confirmPinInput.setText("");
                }
                DialogUtils.showMessage(Dashboard.dashboardLayout, res.getMOBILEAPPLICATION().getMessage(), getActivity());
            }

            @Override
            public void onFailure(Call<getupdatepassres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
