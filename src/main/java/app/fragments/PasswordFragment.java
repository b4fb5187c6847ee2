/*
 * Checks the three fields in order, sends the old and new values with userId and tokenNumber, and
 * clears the form when the server answers Success. Four hooks supply what differs between forms:
 * layout() the layout, oldField() the id of the old-value field, noun() the word used in messages,
 * and send() the API call. PinFragment overrides all four to reuse everything else for the PIN
 * form. Every message is anchored on Dashboard.dashboardLayout. The loading dialog is shown by the
 * save click and cancelled in both callbacks of update().
 */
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the login password (opened from settings): the old password, the new one twice, then
 * UpdatePassword. PinFragment uses the same form for the transaction PIN.
 */
public class PasswordFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    TextInputEditText oldInput, newInput, confirmInput;
    Button saveButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout() and oldField() are called while the view is built, so a subclass override takes
        // effect here. The new and confirm fields are looked up by the same ids whichever layout
        // is inflated.
        rootView = inflater.inflate(layout(), container, false);
        backLayout = rootView.findViewById(R.id.back);
        oldInput = rootView.findViewById(oldField());
        newInput = rootView.findViewById(R.id.newp);
        confirmInput = rootView.findViewById(R.id.cnfmp);
        saveButton = rootView.findViewById(R.id.save);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> getActivity().onBackPressed());

        saveButton.setOnClickListener(v -> {
            // The first failing check wins, so a click shows at most one message. No request is
            // sent until all three fields are filled and the new values match.
            if (oldInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter old " + noun(), getActivity());
            } else if (newInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter new " + noun(), getActivity());
            } else if (confirmInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Enter confirm " + noun(), getActivity());
            } else if (!newInput.getText().toString().contentEquals(confirmInput.getText().toString())) {
                // Capitalises the first letter of noun(): "password" gives "Password do not
                // matched", while "PIN" stays "PIN do not matched".
                DialogUtils.showMessage(Dashboard.dashboardLayout, Character.toUpperCase(noun().charAt(0)) + noun().substring(1) + " do not matched", getActivity());
            } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                progressDialog.show();
                update();
            } else {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", getActivity());
            }
        });
        return rootView;
    }

    /**
     * The field values are read when the request is built, after the click handler has validated
     * them.
     */
    private void update() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        getupdatepass_dto.MOBILEAPPLICATION submit = new getupdatepass_dto.MOBILEAPPLICATION(userId,
                oldInput.getText().toString(), newInput.getText().toString(), tokenNumber);
        // send() picks the endpoint: updatePassword here and updatePin in PinFragment. Both use
        // the same request and reply types.
        send(service, keyMap, new getupdatepass_dto(submit)).enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {
                progressDialog.cancel();
                getupdatepassres_dto res = response.body();
                // A null body gets "Unable to update " plus noun(), the same text a network
                // failure shows.
                if (res == null) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Unable to update " + noun(), getActivity());
                    return;
                }
                // Only Success clears the three fields. The server's message is shown in both
                // cases.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    oldInput.setText("");
                    newInput.setText("");
                    confirmInput.setText("");
                }
                DialogUtils.showMessage(Dashboard.dashboardLayout, res.getMOBILEAPPLICATION().getMessage(), getActivity());
            }

            @Override
            public void onFailure(Call<getupdatepassres_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Unable to update " + noun(), getActivity());
            }
        });
    }

    /**
     * Hook for the layout to inflate. PinFragment returns change_pin.
     */
    int layout() {
        return R.layout.change_password;
    }

    int oldField() {
        return R.id.oldp;
    }

    /**
     * Used in every user-facing message, and the mismatch message reads its first character, so it
     * must not return an empty string.
     */
    String noun() {
        return "password";
    }

    Call<getupdatepassres_dto> send(ApiService service, Map<String, String> keyMap, getupdatepass_dto body) {
        return service.updatePassword(keyMap, body);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
