/*
 * Lets the user edit a child account's name, outlet name, email, address, PIN and, for
 * channel-type accounts, its slab, then sends the changes. onCreateView fills the fields from the
 * static values in ProfileStrings. When the cached child list response in SlabCache reports slab
 * type "Channel", it builds the slab spinner from that cached slab list; otherwise the spinner is
 * hidden and the child's current slab id is kept. The submit button checks the fields in turn.
 * submitProfileUpdate then posts every field with the chosen slab id, child id and session token,
 * and on "Success" shows the server message and pops back.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.adapter.ProfileStrings;
import app.api.ApiService;

import com.app.supermulti.Activity.Edit_profile;
import com.app.supermulti.Dto.Request.getupdatechildprofile_dto;
import com.app.supermulti.Dto.Response.getupdatechildprofileres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditChildProfileFragment extends Fragment {
    View rootView;
    SharedPreferences prefs;
    String authKey, userId,tokenNumber;
    LoadingDialog progressDialog;
    TextInputEditText nameField, outletNameField,  mailField, addressField, pinField;
    Button submitButton;
    LinearLayout messageLayout;
    RelativeLayout backButton;
    Spinner slabSpinner;
    ScrollView scrollView;
    /**
     * The slab id sent with the update. It comes from the spinner's selection in Channel mode, or
     * from ProfileStrings.slabId otherwise.
     */
    String selectedSlabId;
    /**
     * Static and shared by all instances, so it is cleared before each rebuild. Each entry's
     * toString supplies the spinner label.
     */
    public static List<SlabItem> slabItems = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.edit_user, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        backButton = rootView.findViewById(R.id.back);
        nameField = rootView.findViewById(R.id.amountRangeTv);
        outletNameField = rootView.findViewById(R.id.oname);
        scrollView = rootView.findViewById(R.id.sv);

        mailField = rootView.findViewById(R.id.mail);
        addressField = rootView.findViewById(R.id.addr);
        pinField = rootView.findViewById(R.id.pin);
        messageLayout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.btn);
        slabSpinner = rootView.findViewById(R.id.typslab);

        // let the multi-line address field scroll inside the scroll view
        addressField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stopping the ScrollView from intercepting this gesture lets the field take the
                // drag. Returning false lets the EditText still handle the touch itself.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // ProfileStrings must already hold the chosen child's values; a null leaves that field
        // blank.
        nameField.setText(ProfileStrings.name);
        outletNameField.setText(ProfileStrings.outletName);

        mailField.setText(ProfileStrings.email);
        addressField.setText(ProfileStrings.address);
        pinField.setText(ProfileStrings.pin);

        // SlabCache.childListResponse must be loaded before this screen opens. The comparison is
        // exact and case-sensitive, so only "Channel" shows the spinner.
        if(SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabType().contentEquals("Channel")){
            slabSpinner.setVisibility(View.VISIBLE);

            if (slabItems != null)
                slabItems.clear();

            for(int i = 0; i< SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabList().size(); i++){
                slabItems.add(new SlabItem(SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i).getSlabId(),
                        SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i).getSlabName()));
            }

            // Spinner positions equal slab list indexes because slabItems is built from that list
            // in the same order, and the selection loop below relies on this.
            ArrayAdapter<SlabItem> slabAdapter = new ArrayAdapter<SlabItem>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, slabItems);
            slabAdapter.setDropDownViewResource(R.layout.outer_spinner);
            slabSpinner.setAdapter(slabAdapter);

            // Selects the slab whose name equals the child's current slab. If several match, the
            // last one wins; with no match the spinner stays on position 0.
            if(ProfileStrings.slabName != null){
                for(int i=0; i< SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabList().size(); i++){
                    if(ProfileStrings.slabName.contentEquals(SlabCache.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i).getSlabName())){
                        slabSpinner.setSelection(i);
                    }
                }
            }
        }else {
            slabSpinner.setVisibility(View.GONE);
            // The hidden spinner has no adapter, so its listener never fires and this id is the
            // one sent.
            selectedSlabId = ProfileStrings.slabId;
        }

        // A Spinner with an adapter reports its initial selection once laid out. So in Channel
        // mode selectedSlabId gets a value even if the user never opens the dropdown.
        slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SlabItem slabItem = (SlabItem) parent.getItemAtPosition(position);
                selectedSlabId = slabItem.slabId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first empty field, showing one
                // message. The request is sent only when all five fields are filled and a network
                // is present. Values are not trimmed, so a field holding only spaces passes.
                if(nameField.getText().toString().isEmpty()){
                    DialogUtils.showMessage(Edit_profile.rootLayout,"Enter name",getActivity());
                    }
                else if(outletNameField.getText().toString().isEmpty()){
                    DialogUtils.showMessage(Edit_profile.rootLayout,"Enter outlet name",getActivity());
                    }

                else if(mailField.getText().toString().isEmpty()){
                    DialogUtils.showMessage(Edit_profile.rootLayout,"Enter mail id",getActivity());
                }
                else if(addressField.getText().toString().isEmpty()){
                    DialogUtils.showMessage(Edit_profile.rootLayout,"Enter address",getActivity());
                }
                else if (pinField.getText().toString().isEmpty()){
                    DialogUtils.showMessage(Edit_profile.rootLayout,"Enter PIN",getActivity());
                }
                else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    submitProfileUpdate();
                }else{
                    DialogUtils.showMessage(Edit_profile.rootLayout,"No Internet Connection",getActivity());
                }
            }
        });
        return rootView;
    }

    private void submitProfileUpdate() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Argument order must match the MOBILEAPPLICATION constructor: user id, child id, slab id,
        // name, outlet name, email, PIN, address, token, with PIN before address.
        getupdatechildprofile_dto.MOBILEAPPLICATION object = new getupdatechildprofile_dto.MOBILEAPPLICATION(userId,
                ProfileStrings.childId, selectedSlabId, nameField.getText().toString(), outletNameField.getText().toString(),
                mailField.getText().toString(), pinField.getText().toString(), addressField.getText().toString(), tokenNumber);

        getupdatechildprofile_dto request = new getupdatechildprofile_dto(object);

        Call<getupdatechildprofileres_dto> call = apiService.updateChildProfile(headers, request);

        call.enqueue(new Callback<getupdatechildprofileres_dto>() {
            @Override
            public void onResponse( Call<getupdatechildprofileres_dto> call,  Response<getupdatechildprofileres_dto> response) {
                getupdatechildprofileres_dto userProfileUpdateResp = response.body();
                // A null body, as Retrofit gives for non-2xx replies, only closes the dialog and
                // shows no message.
                if (userProfileUpdateResp == null) {
                    progressDialog.cancel();
                    return;
                }
                if (userProfileUpdateResp.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The reply carries the balance, which is cached as "currentBalance", as
                    // CommissionSlabFragment also does.
                    prefs .edit().putString("currentBalance",userProfileUpdateResp.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String mesg  = userProfileUpdateResp.getMOBILEAPPLICATION().getMessage();
                    progressDialog.cancel();

                    // The message is shown on this fragment's own messageLayout before the screen
                    // is popped.
                    DialogUtils.showMessage(messageLayout,mesg,getActivity());
                    // isAdded guards the pop, because getActivity returns null once the fragment
                    // has been detached while the request ran.
                    if (isAdded()) getActivity().onBackPressed();
                }else if (userProfileUpdateResp.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String mesg = userProfileUpdateResp.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(messageLayout,mesg,getActivity());
                }
            }

            @Override
            public void onFailure( Call<getupdatechildprofileres_dto> call,  Throwable t) {
                // On a network failure the dialog is closed and the user stays on the form with
                // their edits intact.
                progressDialog.cancel();
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());

        }

    /**
     * Inner class pairing a slab's id with its display name. ArrayAdapter labels each spinner row
     * with toString, which is why that method returns the name.
     */
    class SlabItem {
        String slabId;
        String slabName;

        public SlabItem(String slabId, String slabName) {
            this.slabId = slabId;
            this.slabName = slabName;
        }

        @Override
        public String toString() {
            return slabName;
        }
    }
}
