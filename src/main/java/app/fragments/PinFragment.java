package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiService;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.R;

import java.util.Map;

import retrofit2.Call;

/**
 * Changes the transaction PIN (opened from settings) with PasswordFragment's form: the old PIN, the new one twice,
 * then UpdatePin. "Forgot PIN?" opens PinForgotFragment, which resets it by OTP.
 */
public class PinFragment extends PasswordFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.forgot).setOnClickListener(v -> ((Dashboard) getActivity()).showFragment(new PinForgotFragment()));
        return view;
    }

    @Override
    int layout() {
        return R.layout.change_pin;
    }

    @Override
    int oldField() {
        return R.id.oldpin;
    }

    @Override
    String noun() {
        return "PIN";
    }

    @Override
    Call<getupdatepassres_dto> send(ApiService service, Map<String, String> keyMap, getupdatepass_dto body) {
        return service.updatePin(keyMap, body);
    }
}
