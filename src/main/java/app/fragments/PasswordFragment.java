package app.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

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
 * Changes the login password (opened from settings): the old password, the new one twice, then
 * UpdatePassword.
 */
public class PasswordFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    Button saveButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password, container, false);
        backLayout = rootView.findViewById(R.id.back);
        oldPasswordInput = rootView.findViewById(R.id.oldp);
        newPasswordInput = rootView.findViewById(R.id.newp);
        confirmPasswordInput = rootView.findViewById(R.id.cnfmp);
        saveButton = rootView.findViewById(R.id.save);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> getActivity().onBackPressed());

        saveButton.setOnClickListener(v -> {
            if (oldPasswordInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter old password", getActivity());
            } else if (newPasswordInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter new password", getActivity());
            } else if (confirmPasswordInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter confirm password", getActivity());
            } else if (!newPasswordInput.getText().toString().contentEquals(confirmPasswordInput.getText().toString())) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Password do not matched", getActivity());
            } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                progressDialog.show();
                updatePassword();
            } else {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", getActivity());
            }
        });
        return rootView;
    }

    private void updatePassword() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        getupdatepass_dto.MOBILEAPPLICATION submit = new getupdatepass_dto.MOBILEAPPLICATION(userId,
                oldPasswordInput.getText().toString(), newPasswordInput.getText().toString(), tokenNumber);
        service.updatePassword(keyMap, new getupdatepass_dto(submit)).enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {
                progressDialog.cancel();
                getupdatepassres_dto res = response.body();
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    oldPasswordInput.setText("");
                    newPasswordInput.setText("");
                    confirmPasswordInput.setText("");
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
