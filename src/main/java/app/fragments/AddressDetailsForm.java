/*
 * Shows the address step of a multi-step form and prefills its four fields from the user detail in
 * the static activity_aeps.profileResponse. The fields and two string values are static, so code
 * outside this fragment can read them. The next button does not check the fields. It sets
 * formValid, marks the step-two icon as done and moves the shared pager forward.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.FormPager;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

/**
 * Address step of the form. The fields are prefilled from activity_aeps.profileResponse, which must
 * be loaded before this view is created.
 */
public class AddressDetailsForm extends Fragment {
    RelativeLayout layout;
    Button nextButton;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    View rootView;
    /**
     * Static fields point at the views of the most recently created instance of this fragment.
     */
    public static TextInputEditText addressField, cityField, stateField, pinField;
    public static String cityValue, pinValue;
    public static Boolean formValid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutform2, container, false);
        addressField = rootView.findViewById(R.id.add);
        cityField = rootView.findViewById(R.id.city);
        pinField = rootView.findViewById(R.id.pin);
        stateField = rootView.findViewById(R.id.state);
        nextButton = rootView.findViewById(R.id.next);
        layout = rootView.findViewById(R.id.rl);
        // Each line walks the chain from the static profile response, so a null response or a null
        // link in the chain throws here.
        addressField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getAddress());
        cityField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getCityName());
        stateField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getStateName());
        pinField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getPincode());
        // Both values are reset to empty each time the view is created; they are not copied from
        // the prefilled fields.
        cityValue = "";
        pinValue = "";
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        nextButton.setOnClickListener((View view) -> {
            // Pager positions start at zero, so position 2 is the third page.
            formValid = true;
            stepform.stepTwoIcon.setImageDrawable(getResources().
                    getDrawable(R.drawable.ic_done));
            FormPager.pager.setCurrentItem(2);
        });
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
