/*
 * Builds the first step of a multi-step form: the view is inflated, its fields are prefilled from
 * the user detail in activity_aeps.profileResponse and from stepform's mobile number and email,
 * and those two fields are locked. The Next button validates the editable fields. Only when every
 * check passes does it set stepDone, swap stepform's step icon to the done drawable and move
 * FormPager.pager to page 1. The field references are static, so each new view replaces the ones
 * held before.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.FormPager;

import com.app.supermulti.R;
import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;

public class PersonalDetailsForm extends Fragment {

    View rootView;
    RelativeLayout formLayout;
    Button nextButton;
    public static TextInputEditText nameField,mobileField, emailField,altMobileField,panField,aadharField;
    public static String formValue;
    public static Boolean stepDone;
    String emailPattern;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.layoutform1,container,false);

        nameField=(TextInputEditText)rootView.findViewById(R.id.fname);

        mobileField=(TextInputEditText)rootView.findViewById(R.id.mob);

        altMobileField=(TextInputEditText)rootView.findViewById(R.id.altmob);

        emailField=(TextInputEditText)rootView.findViewById(R.id.email);

        nextButton=(Button)rootView.findViewById(R.id.next);

        formLayout=(RelativeLayout)rootView.findViewById(R.id.rl);

        panField=(TextInputEditText)rootView.findViewById(R.id.pan);

        aadharField=(TextInputEditText)rootView.findViewById(R.id.aadhar);

        // Each prefill walks profileResponse down to the user detail, so the profile response and
        // its nested objects must be loaded before this view is built, or the chain throws
        // NullPointerException.
        nameField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getName());

        altMobileField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getAlternateMobile());

        panField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getPanNumber());

        aadharField.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getAadharNumber());

        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        mobileField.setText(stepform.mobileNumber);

        emailField.setText(stepform.emailAddress);

        mobileField.setEnabled(false);

        emailField.setEnabled(false);

        nextButton.setOnClickListener(this::onNextClicked);

        return rootView;
    }

    private void onNextClicked(View view) {

        boolean valid = true;

        // Every check runs instead of stopping at the first failure, so all wrong fields show an
        // error at once; valid only records whether any check failed.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError("Enter name");
            valid = false;
        }

        if (panField.getText().toString().trim().isEmpty()) {
            panField.setError("Enter PAN number");
            valid = false;
        }

        if (aadharField.getText().toString().trim().isEmpty()) {
            aadharField.setError("Enter Aadhaar number");
            valid = false;
        }

        if (!emailField.getText().toString().trim().matches(emailPattern)) {
            emailField.setError("Enter a valid email");
            valid = false;
        }

        if (!valid) {
            return;
        }

        stepDone=true;

        stepform.stepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));

        FormPager.pager.setCurrentItem(1);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontUtils.applyFont((ViewGroup) getView());
    }
}
