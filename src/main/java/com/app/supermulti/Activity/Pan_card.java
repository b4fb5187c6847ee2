/*
 * Runs a PAN card screen that first asks the server for the user's PAN setup and then shows one of
 * two forms: an activation form (name, PAN, Aadhaar, address, state, district, pincode) or a
 * coupon purchase form (coupon count, amount, PIN). onCreate reads the session values from shared
 * preferences and starts loadPanDetails, whose reply picks the form and, for activation, chains
 * loadStates; the state spinner's selection in turn calls loadDistricts. The pay button runs
 * validateField over the visible form's fields in order, then calls submitPanActivation or
 * submitPanCard. Each of the five server calls is an asynchronous Retrofit request that carries
 * the stored auth key under an Authentication entry in a map, uses the one shared LoadingDialog,
 * and on success writes the returned current balance back to the preferences.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;

import com.app.supermulti.Dto.Request.getStates_req_dto;
import com.app.supermulti.Dto.Request.get_paniddetails_dto;
import com.app.supermulti.Dto.Request.getdistrict_req_dto;
import com.app.supermulti.Dto.Request.panActivation_req;
import com.app.supermulti.Dto.Request.panCard_req;
import com.app.supermulti.Dto.Response.getStates_res_dto;
import com.app.supermulti.Dto.Response.get_planid_res;
import com.app.supermulti.Dto.Response.getdistrict_res_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.panres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the views, the session values and the choices made so far in fields, because the spinner
 * listeners, the pay button and the Retrofit callbacks all run later and read them from here.
 */
public class Pan_card extends AppCompatActivity {
    TextView operatorText,balanceText, nameError, panError, aadharError, addressError, stateError, districtError, pincodeError, couponError, amountError, pinError;
    SharedPreferences prefs;
    /**
     * Only selectedCoupon gets an initializer in this declaration; the other Strings start as null
     * until the preferences or a spinner listener fill them.
     */
    String currentBalance, authKey, userId, tokenNumber, selectedStateId, selectedDistrictId, selectedCoupon  = "";

    /**
     * Filled by loadPanDetails: operatorId and serviceAmount serve the activation form,
     * couponOperatorId and couponAmount the coupon form, where couponAmount is the per-coupon
     * price the coupon listener multiplies.
     */
    String operatorId = "", serviceAmount  = "", couponAmount  = "", couponOperatorId  = "";

    ArrayAdapter districtAdapter, stateAdapter, couponAdapter;
    RelativeLayout backLayout, stateContainer, districtContainer,  operatorLayout, pinContainer,  rootLayout;

    ScrollView yesScroll, noScroll;
    Button payButton;
    TextInputEditText nameInput, panInput, aadharInput, addressInput, pincodeInput, amountInput, pinInput;
    TextInputLayout nameLayout, panLayout, aadharLayout, addressLayout, pincodeLayout, amountLayout, pinLayout;
    /**
     * Static, so the list is shared by every instance of this activity and outlives it;
     * loadPanDetails empties it before loadStates appends, which keeps entries from piling up
     * across visits.
     */
    public static List<StateItem> stateList;
    List<DistrictItem> districtList;
    /**
     * Filled in loadPanDetails with a placeholder at index 0 followed by the counts 1 to 100.
     */
    ArrayList<String> couponList = new ArrayList<>();
    Spinner stateSpinner, districtSpinner, couponSpinner;
    LoadingDialog progressDialog;
    @Override
    public void onBackPressed(){
        // Runs the default back handling first, then plays the same exit slide the back layout
        // uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_card);
        // Enter animation for this screen; onBackPressed and the back layout play the matching
        // exit pair.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        progressDialog = new LoadingDialog(Pan_card.this, android.R.style.Theme_Translucent_NoTitleBar);

        FontUtils.setDefaultFont(Pan_card.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        operatorText = findViewById(R.id.operator);
        backLayout = findViewById(R.id.back);
        yesScroll = findViewById(R.id.sv_yes);
        noScroll = findViewById(R.id.sv_no);
        nameInput = findViewById(R.id.amountRangeTv);
        panInput = findViewById(R.id.pan);
        aadharInput = findViewById(R.id.aadhar);
        addressInput = findViewById(R.id.address);
        pincodeInput = findViewById(R.id.pincode);
        stateSpinner = findViewById(R.id.st);
        districtSpinner = findViewById(R.id.dist);
        operatorLayout = findViewById(R.id.oprl);
        rootLayout = findViewById(R.id.rl);
        couponSpinner = findViewById(R.id.coupons);
        amountInput = findViewById(R.id.amt);
        pinInput = findViewById(R.id.pin);
        pinContainer = findViewById(R.id.pinrl);
        payButton = findViewById(R.id.login);
        balanceText = findViewById(R.id.bal);

        nameError = findViewById(R.id.edit_name);
        panError = findViewById(R.id.edit_pan);
        aadharError = findViewById(R.id.edit_aadhar);
        addressError = findViewById(R.id.edit_address);
        stateError = findViewById(R.id.edit_state);
        districtError = findViewById(R.id.edit_dist);
        pincodeError = findViewById(R.id.edit_pin);
        couponError = findViewById(R.id.edit_coupon);
        pinError = findViewById(R.id.edit_pin_no);
        amountError = findViewById(R.id.edit_amt);

        nameLayout = findViewById(R.id.layout_name);
        panLayout = findViewById(R.id.layout_pan);
        aadharLayout = findViewById(R.id.layout_aadhar);
        addressLayout = findViewById(R.id.layout_address);
        pincodeLayout = findViewById(R.id.layout_pin);
        amountLayout = findViewById(R.id.layout_amt);
        pinLayout = findViewById(R.id.layout_pin_no);

        stateContainer = findViewById(R.id.state_rl);
        districtContainer = findViewById(R.id.dist_rl);

        // Reads the session values sent with every request in this class; the balance label is set
        // from the stored value only here, so later server replies update the stored balance but
        // not this label.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        currentBalance = prefs.getString("currentBalance", null);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        balanceText.setText("₹ " + currentBalance);

        // Nothing else starts the server chain, so without a connection the forms are not filled
        // and only the message is shown.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
            progressDialog.show();
            loadPanDetails();
        }
        else
            DialogUtils.showMessage(rootLayout, "No Internet Connection", Pan_card.this);

        // Choosing a state starts a fresh district lookup for it. This also fires for the first
        // state once loadStates sets the adapter, and the loadDistricts reply is what closes the
        // dialog opened in onCreate.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)view).setTextSize(getResources().getDimension(R.dimen._6sdp));

                StateItem parentItem = (StateItem) parent.getItemAtPosition(position);
                selectedStateId = parentItem.stateId;
                // Cleared so a district of the previous state cannot be submitted;
                // validateField("dis_id") fails until the new list's selection sets it again.
                selectedDistrictId = "";
                progressDialog.show();
                // The same list object is kept and only emptied, because loadDistricts appends to
                // this field from its callback.
                if(districtList == null)
                    districtList = new ArrayList<>();
                else
                    districtList.clear();
                loadDistricts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)view).setTextSize(getResources().getDimension(R.dimen._6sdp));
                // The adapter holds DistrictItem objects built in loadDistricts.
                // selectedDistrictId keeps the last picked id until another district or state is chosen.
                DistrictItem parentItem = (DistrictItem) parent.getItemAtPosition(position);
                selectedDistrictId = parentItem.districtId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Closes the screen with the same exit animation as the system back button.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        couponSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)view).setTextSize(getResources().getDimension(R.dimen._6sdp));
                // Index 0 is the "No. of coupons" placeholder added in loadPanDetails, so picking
                // it leaves selectedCoupon and the amount field as they were.
                if(position != 0)
                {
                    selectedCoupon = parent.getItemAtPosition(position).toString();
                    // The chosen count times the server's per-coupon price gives the amount; for
                    // example 3 coupons with a couponAmount of "50" put 150 in the amount field.
                    // parseInt throws NumberFormatException if either string is not a whole
                    // number.
                    int totalAmount = Integer.parseInt(selectedCoupon) *  Integer.parseInt(couponAmount);
                    amountInput.setText(String.valueOf(totalAmount));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Validates whichever form loadPanDetails made visible and submits it; in both branches
        // the connection is checked only after every field passed, and the dialog is shown just
        // before the request starts.
        payButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(Pan_card.this);
                // Activation form: each field is checked only after the previous one passed, so
                // the first empty or too short field is the only error shown, in the order name,
                // PAN, Aadhaar, address, state, district, pincode.
                if(yesScroll.getVisibility() == View.VISIBLE)
                {
                    if(validateField("name", nameInput.getText().toString()))
                    {
                        if(validateField("pan", panInput.getText().toString()))
                        {
                            if(validateField("aadhar", aadharInput.getText().toString())){
                                if(validateField("address", addressInput.getText().toString())){
                                    // State and district are checked through the ids stored by the
                                    // spinner listeners, not through the spinner text.
                                    if(validateField("sid", selectedStateId)){
                                        if(validateField("dis_id", selectedDistrictId)){
                                            if(validateField("pincode", pincodeInput.getText().toString())){
                                                if(NetworkUtils.isNetworkAvailable(Pan_card.this)){
                                                    progressDialog.show();
                                                    submitPanActivation();
                                                }
                                                else
                                                    DialogUtils.showMessage(rootLayout, "No Internet Connection", Pan_card.this);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if(noScroll.getVisibility() == View.VISIBLE)
                {
                    // selectedCoupon stays empty until a count other than the placeholder is
                    // picked, and an empty value fails this check.
                    if(validateField("coupon", selectedCoupon)){}
                    else
                        return;
                    if(validateField("amt", amountInput.getText().toString())){}
                    else
                        return;
                    if(validateField("pin", pinInput.getText().toString())){}
                    else
                        return;
                    if(NetworkUtils.isNetworkAvailable(Pan_card.this)){
                        progressDialog.show();
                        submitPanCard();
                    }
                    else
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", Pan_card.this);
                }
            }
        });


    }
    /**
     * Fetches the user's PAN setup with the user id and token, and its reply decides which form
     * the screen shows. A "No" registration form sets up the coupon spinner, the PIN container and
     * the coupon price, then closes the dialog; any other value shows the activation form, stores
     * the operator and price, puts the price on the pay button and leaves the dialog open while
     * loadStates runs.
     */
    private void loadPanDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        get_paniddetails_dto.MOBILEAPPLICATION mobileApplication = new get_paniddetails_dto.MOBILEAPPLICATION(userId, tokenNumber);

        Call<get_planid_res> call = apiService.getPanIdDetails(map,new get_paniddetails_dto(mobileApplication));

        call.enqueue(new Callback<get_planid_res>() {
            @Override
            public void onResponse(Call<get_planid_res> call, Response<get_planid_res> response) {

                get_planid_res res = response.body();
                // Retrofit leaves the body null for a non-2xx reply; this path only closes the
                // dialog and shows no message.
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // commit writes the new balance before the form is built; the label on this
                    // screen is not refreshed from it.
                    prefs.edit().putString("currentBalance",res.getMobileApplication().getCurrentBalance().toString()).commit();

                    // Without a registration form the coupon purchase screen is shown, otherwise the activation form
                    if(res.getMobileApplication().getRegistrationForm().contentEquals("No")){
                        // Index 0 is the placeholder the coupon listener skips, and the counts 1
                        // to 100 follow, so one successful reply leaves 101 entries in the list.
                        couponList.add(0, "No. of coupons");
                        for (int i = 1; i<=100; i++){
                            couponList.add(String.valueOf(i));
                        }
                        couponAdapter = new ArrayAdapter<>(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, couponList);
                        couponAdapter.setDropDownViewResource(R.layout.outer_spinner);
                        couponSpinner.setAdapter(couponAdapter);

                        // Only the exact values "off" and "on" change the PIN container; any other
                        // value leaves the visibility set by the layout.
                        if(res.getMobileApplication().getIsTransferPin().contentEquals("off")){
                            pinContainer.setVisibility(View.GONE);
                        }
                        if(res.getMobileApplication().getIsTransferPin().contentEquals("on")){
                            pinContainer.setVisibility(View.VISIBLE);
                        }

                        couponOperatorId = res.getMobileApplication().getCouponOperatorId();
                        couponAmount = res.getMobileApplication().getCouponAmount();

                        noScroll.setVisibility(View.VISIBLE);
                        progressDialog.cancel();
                    }
                    else{
                        // The dialog stays open on this branch; the district reply that follows
                        // the state list closes it.
                        yesScroll.setVisibility(View.VISIBLE);
                        operatorId = res.getMobileApplication().getOperatorId();
                        serviceAmount = res.getMobileApplication().getServiceAmount();
                        payButton.setText("Pay ₹ " + serviceAmount);
                        // The static list may still hold states from an earlier instance, so it is
                        // emptied before loadStates appends to it.
                        if(stateList == null)
                            stateList = new ArrayList<>();
                        else
                            stateList.clear();
                        loadStates();
                    }
                }
                else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String status = res.getMobileApplication().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, status, Pan_card.this);
                    }catch (Exception e){}
                }
            }

            // Network or conversion failures only close the dialog, with no message to the user.
            @Override
            public void onFailure(Call<get_planid_res> call, Throwable t) {
                progressDialog.cancel();
            }
        });

    }
    /**
     * Requests the state list for the user and turns each entry into a StateItem whose toString
     * gives the spinner its label. The success branch leaves the dialog open: setting the adapter
     * makes the spinner report its first selection, and the state listener's district request
     * closes the dialog when it returns.
     */
    private void loadStates() {
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        Call<getStates_res_dto> call = apiService.getAepsStates(map, new getStates_req_dto(new getStates_req_dto.MOBILEAPPLICATION(userId, tokenNumber)));
        call.enqueue(new Callback<getStates_res_dto>() {
            @Override
            public void onResponse(Call<getStates_res_dto> call, Response<getStates_res_dto> response) {

                getStates_res_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    for (int i = 0; i<res.getMOBILEAPPLICATION().getStates().size(); i++){

                        stateList.add(new StateItem(res.getMOBILEAPPLICATION().getStates().get(i).getStateid(),res.getMOBILEAPPLICATION().getStates().get(i).getStatename()));
                    }
                    // The adapter is given the static list itself, so later clears and refills of
                    // stateList change what this adapter shows.
                    stateAdapter = new ArrayAdapter<>(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, Pan_card.stateList);
                    stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    stateSpinner.setAdapter(stateAdapter);

                }
                else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String status = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, status, Pan_card.this);
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(Call<getStates_res_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });

    }

    /**
     * Requests the districts of the chosen state, appends them to districtList, which the state
     * listener has just emptied, and installs a new adapter. Its success branch closes the dialog
     * that the state listener opened.
     */
    private void loadDistricts() {
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Reads selectedStateId when the request is built, so it uses the state picked in the
        // listener that started this call.
        getdistrict_req_dto.MOBILEAPPLICATION mobileApplication = new getdistrict_req_dto.MOBILEAPPLICATION(userId, selectedStateId, tokenNumber);

        Call<getdistrict_res_dto> call = apiService.getDistrictByState(map,new getdistrict_req_dto(mobileApplication));

        call.enqueue(new Callback<getdistrict_res_dto>() {
            @Override
            public void onResponse(Call<getdistrict_res_dto> call, Response<getdistrict_res_dto> response) {

                getdistrict_res_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance",res.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    for (int i = 0; i<res.getMOBILEAPPLICATION().getDistrict().size(); i++){
                        districtList.add(new DistrictItem(res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictid(),res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictname()));
                    }
                    // A new adapter over the same list; once it is set the spinner reports its
                    // first district, which fills selectedDistrictId through the district
                    // listener.
                    districtAdapter = new ArrayAdapter<>(Pan_card.this, R.layout.support_simple_spinner_dropdown_item, districtList);
                    districtAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    districtSpinner.setAdapter(districtAdapter);

                    progressDialog.cancel();

                }
                else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String status = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, status, Pan_card.this);
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(Call<getdistrict_res_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });

    }
    /**
     * Pairs a district id with its display name; ArrayAdapter shows toString, so the spinner lists
     * names while the listener reads districtId. As a non-static inner class, each instance holds
     * a reference to the activity.
     */
    public class DistrictItem {
        public String districtId;
        String districtName;

        public DistrictItem(String districtId, String districtName) {
            this.districtId = districtId;
            this.districtName = districtName;
        }

        @Override
        public String toString() {
            return districtName;
        }
    }
    /**
     * The same pairing for states, declared static so instances can sit in the static stateList
     * without holding the activity.
     */
    public static class StateItem {
        public String stateId;
        String stateName;

        public StateItem(String stateId, String stateName) {
            this.stateId = stateId;
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }
    /**
     * Sends the activation form; the input texts and stored ids are read when the request is
     * built, which is after the pay button's checks passed. Success stores the new balance and
     * opens Dashboard; "Fail" shows the server message.
     */
    private void submitPanActivation() {
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        panActivation_req.MOBILEAPPLICATION mobileApplication = new panActivation_req.MOBILEAPPLICATION(userId, operatorId,
                nameInput.getText().toString(), panInput.getText().toString(), aadharInput.getText().toString(), addressInput.getText().toString(), selectedStateId,
                selectedDistrictId, pincodeInput.getText().toString(), tokenNumber);
        Call<panres_dto> call = apiService.activatePan(map, new panActivation_req(mobileApplication));

        call.enqueue(new Callback<panres_dto>() {
            @Override
            public void onResponse(Call<panres_dto> call, Response<panres_dto> response) {

                panres_dto res = response.body();
                // For a payment call a missing body leaves the outcome unknown, so the user is
                // told to check transactions before trying again.
                if (res == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Payment could not be confirmed; check your transactions before trying again", Pan_card.this);
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance",res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // Starts Dashboard without calling finish, so pressing back returns to this
                    // filled form.
                    Intent intent = new Intent(Pan_card.this, Dashboard.class);
                    startActivity(intent);
                }
                else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String status = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, status, Pan_card.this);
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(Call<panres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });

    }
    /**
     * Buys coupons with the coupon operator id, the selected count and the PIN text. Only
     * selectedCoupon goes into the request; the amount field derived from it is validated but not
     * sent.
     */
    private void submitPanCard() {
        Map<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        panCard_req.MOBILEAPPLICATION mobileApplication = new panCard_req.MOBILEAPPLICATION(userId, couponOperatorId, selectedCoupon,
                pinInput.getText().toString(), tokenNumber);
        Call<getmobilerechargeres_dto> call = apiService.payPancardCoupon(map, new panCard_req(mobileApplication));
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Payment could not be confirmed; check your transactions before trying again", Pan_card.this);
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Stores the balance from the reply, then hands the reply's fields to the
                    // receipt screen under these extra keys.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    Intent intent = new Intent(Pan_card.this, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", res.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", res.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", res.getMOBILEAPPLICATION().getTransactionNumber());
                    // The account number from the reply travels under the key "Mobile Number".
                    intent.putExtra("Mobile Number", res.getMOBILEAPPLICATION().getAccountNumber());
                    // The time passed on is the device clock when the reply arrived, in
                    // milliseconds since the epoch.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", res.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", res.getMOBILEAPPLICATION().getCrDrAmountt());

                    startActivity(intent);

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String status = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, status, Pan_card.this);
                    } catch (Exception e) {}
                }
            }
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Checks one value identified by type and updates that field's error text, outline colour and
     * focus. An empty value fails for every type: a known type shows its own message and clears
     * the other messages of the same form, while an unknown type clears all messages. A non-empty
     * pincode needs at least six characters and a non-empty PIN at least four; any other non-empty
     * value passes and resets all messages, outlines and container backgrounds.
     */
    public boolean validateField(String type, String data){
        // data must not be null, since isEmpty is called on it directly.
        if (data.isEmpty())
        {
            if (type.contentEquals("name"))
            {

                nameError.setTextColor(Color.RED);
                nameError.setText("Enter the name");
                nameError.setVisibility(TextView.VISIBLE);
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameInput.clearFocus();
                // Focus moves to the failing input so the user lands on the field that needs
                // input.
                nameInput.requestFocus();
                // The activation form's other messages are blanked so only the current failure is
                // shown.
                panError.setText("");
                aadharError.setText("");
                addressError.setText("");
                pincodeError.setText("");
                stateError.setText("");
                districtError.setText("");
                return false;
            }
            else if(type.contentEquals("pan")){
                panError.setTextColor(Color.RED);
                panError.setText("Enter PAN number");
                panError.setVisibility(TextView.VISIBLE);
                panLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                panInput.clearFocus();
                panInput.requestFocus();
                nameError.setText("");
                aadharError.setText("");
                addressError.setText("");
                pincodeError.setText("");
                stateError.setText("");
                districtError.setText("");
                return false;
            }
            else if(type.contentEquals("aadhar")){
                aadharError.setTextColor(Color.RED);
                aadharError.setText("Enter aadhar number");
                aadharError.setVisibility(TextView.VISIBLE);
                aadharLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                aadharInput.clearFocus();
                aadharInput.requestFocus();
                nameError.setText("");
                panError.setText("");
                addressError.setText("");
                pincodeError.setText("");
                stateError.setText("");
                districtError.setText("");
                return false;
            }
            else if(type.contentEquals("address")){
                addressError.setTextColor(Color.RED);
                addressError.setText("Enter address");
                addressError.setVisibility(TextView.VISIBLE);
                addressLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                addressInput.clearFocus();
                addressInput.requestFocus();
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                pincodeError.setText("");
                stateError.setText("");
                districtError.setText("");
                return false;
            }
            else if(type.contentEquals("sid")){
                stateError.setTextColor(Color.RED);
                stateError.setText("Select state");
                stateError.setVisibility(TextView.VISIBLE);
                // State and district are spinners without a TextInputLayout, so their error swaps
                // the container background to the red border drawable; the reset at the end
                // restores the normal drawable.
                stateContainer.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                pincodeError.setText("");
                addressError.setText("");
                districtError.setText("");
                return false;
            }
            else if(type.contentEquals("dis_id")){
                districtError.setText("Enter District");
                districtError.setTextColor(Color.RED);
                districtError.setVisibility(TextView.VISIBLE);
                districtContainer.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                pincodeError.setText("");
                addressError.setText("");
                stateError.setText("");
                return false;
            }
            else if(type.contentEquals("pincode")){
                pincodeError.setText("Enter pincode");
                pincodeError.setTextColor(Color.RED);
                pincodeError.setVisibility(TextView.VISIBLE);
                pincodeInput.clearFocus();
                pincodeInput.requestFocus();
                pincodeLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                districtError.setText("");
                addressError.setText("");
                stateError.setText("");
                return false;
            }
            else if(type.contentEquals("coupon")){
                couponError.setText("Select coupon");
                couponError.setTextColor(Color.RED);
                couponError.setVisibility(TextView.VISIBLE);
                operatorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                amountError.setText("");
                pinError.setText("");
                return false;
            }
            else if(type.contentEquals("amt")){
                amountError.setText("Enter amount");
                amountError.setTextColor(Color.RED);
                amountError.setVisibility(TextView.VISIBLE);
                amountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                couponError.setText("");
                pinError.setText("");
                return false;
            }
            else if(type.contentEquals("pin")){
                pinError.setText("Enter PIN");
                pinError.setTextColor(Color.RED);
                pinError.setVisibility(TextView.VISIBLE);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                amountError.setText("");
                couponError.setText("");
                return false;
            }
            else{
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                districtError.setText("");
                addressError.setText("");
                stateError.setText("");
                pincodeError.setText("");
                couponError.setText("");
                amountError.setText("");
                pinError.setText("");
                return false;
            }

        }
        // Length is only a minimum and the content is not checked: "56001" (5 characters) fails,
        // while "560001" passes.
        if(type.contentEquals("pincode")){
            if(data.length() < 6){
                pincodeError.setText("Enter valid pincode");
                pincodeError.setTextColor(Color.RED);
                pincodeError.setVisibility(TextView.VISIBLE);
                pincodeInput.clearFocus();
                pincodeInput.requestFocus();
                pincodeLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameError.setText("");
                panError.setText("");
                aadharError.setText("");
                districtError.setText("");
                addressError.setText("");
                stateError.setText("");
                return false;
            }
            // Returns before the shared reset below, so red outlines from earlier failures stay
            // until a field of another type passes.
            return true;
        }
        if(type.contentEquals("pin")){
            // "123" fails with "Enter valid PIN"; "1234" or anything longer passes.
            if(data.length() < 4){
                pinError.setText("Enter valid PIN");
                pinError.setTextColor(Color.RED);
                pinError.setVisibility(TextView.VISIBLE);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                amountError.setText("");
                couponError.setText("");
                return false;
            }
            return true;
        }
        // Reached for a non-empty value of a type without a length rule; because the pay button
        // checks fields in order, each passing field clears the errors left by an earlier attempt.
        nameError.setText("");
        panError.setText("");
        aadharError.setText("");
        districtError.setText("");
        addressError.setText("");
        stateError.setText("");
        pincodeError.setText("");
        couponError.setText("");
        amountError.setText("");
        pinError.setText("");
        // Outlines return to grey (169, 169, 169) after the red (230, 106, 106) set on failure.
        nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        panLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        aadharLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        addressLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        pincodeLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        stateContainer.setBackground(getResources().getDrawable(R.drawable.et_border_layout));
        districtContainer.setBackground(getResources().getDrawable(R.drawable.et_border_layout));
        operatorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layout));
        pinLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        amountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        return true;
    }
}
