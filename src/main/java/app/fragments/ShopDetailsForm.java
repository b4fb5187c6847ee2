package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.FormPager;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;

/**
 * Shop step of the form: the shop name, prefilled with the outlet name of the loaded profile.
 */
public class ShopDetailsForm extends Fragment {

    View rootView;
    Button nextButton;
    /**
     * Static, like the other pages' fields: the bank page reads it when the form is submitted.
     */
    public static TextInputEditText shopName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutform3, container, false);
        shopName = rootView.findViewById(R.id.shopname);
        nextButton = rootView.findViewById(R.id.next);
        shopName.setText(activity_aeps.profileResponse.getMobileApplication().getUserDetail().getOutletName());
        nextButton.setOnClickListener(view -> {
            stepform.stepThreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            FormPager.pager.setCurrentItem(3);
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
