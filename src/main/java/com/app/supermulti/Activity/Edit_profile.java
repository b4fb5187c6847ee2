/*
 * Loads the signed-in user's profile from the server into an edit form, lets the user change it,
 * and posts the edited values back. Login values come from the "Mypreference" preferences, and the
 * state and city lists come from a JSON string cached there under PrefKeys.STATE_CITY. The cities
 * are split into parallel lists, and the state spinner filters them into the city spinner.
 * fetchProfile fills the fields, then selects the saved state and city through initialCityId and
 * the spinner listeners. On submit the name, outlet name and email are validated in that order
 * before updateProfile sends every field, the spinner ids, the gender label and the static
 * coordinates. Each onResume starts the location chain that sets those coordinates: permission,
 * then settings check, then last known location, then a network-provider listener that onPause
 * removes.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiService;

import com.app.supermulti.Dto.Request.getprofiledet_dto;
import com.app.supermulti.Dto.Request.getupdateprofile_dto;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.Dto.Response.getupdateprofileres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;

public class Edit_profile extends AppCompatActivity {
    /**
     * genderText starts empty, so an update sent before any radio button is checked posts "".
     * initialCityId holds the city id from the fetched profile, and the state listener uses it to
     * reselect that city after rebuilding the city list.
     */
    String userId, authKey, tokenNumber, outletNameText, emailText, pinText,genderText = "",initialCityId;
    Spinner statePicker, cityPicker;
    RadioButton radioMale, radioFemale,radioOther;
    TextInputEditText nameInput, lastNameInput, mobileInput, emailInput, outletNameInput, gstInput,addressInput,
            pinInput;
    ScrollView scrollView;
    String nameText;
    TextView nameError, outletNameError, emailError,pinError,addressError;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout rootLayout;
    RelativeLayout backLayout;
    Button submitButton;
    public static String defaultValue = "";
    LoadingDialog loadingDialog;
    public String prefix = "";
    String fallbackText = "";
    TextInputLayout nameLayout, outletLayout, emailLayout,pinLayout,addressLayout, nameLayoutAlt;
    ArrayAdapter stateAdapter, cityAdapter;
    /**
     * states feeds the state spinner. cityList holds only the cities of the currently selected
     * state, and the spinner listener rebuilds it on each state change.
     */
    List<StateItem> states;
    List<CityItem> cityList;
    /**
     * The three lists run in parallel, one entry per city from the cached JSON, so index j in each
     * describes the same city.
     */
    List<String> cityNames, citiesStateIds, cityIds;
    SharedPreferences prefs;
    /**
     * These are static, stay null until a location fix reaches locationText, and are sent as they
     * are by updateProfile.
     */
    public static String latitude, longitude;
    /**
     * Set only by the spinner listeners. These are the ids updateProfile sends, not the ids read
     * from the profile.
     */
    String stateId, cityId;
    RadioGroup genderGroup;
    /**
     * Request code for permission dialogs started by requestLocationPermission;
     * onRequestPermissionsResult matches on it.
     */
    private static final int ACCESS_LOCATION_REQUEST_CODE = 99;
    /**
     * Request code passed to the location-settings resolution dialog.
     */
    private static final int GPS_SETTINGS = 51;
    private FusedLocationProviderClient locationClient;
    /**
     * Fallback listener on the network provider, kept in a field so onPause and later fallbacks
     * can unregister it.
     */
    private LocationListener networkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        radioOther = findViewById(R.id.radioOther);

        nameInput = findViewById(R.id.amountRangeTv);
        outletNameInput = findViewById(R.id.oname);
        lastNameInput = findViewById(R.id.lname);
        mobileInput = findViewById(R.id.mob);
        emailInput = findViewById(R.id.mail);
        submitButton = findViewById(R.id.submit);
        nameLayout = findViewById(R.id.name_1);
        outletLayout = findViewById(R.id.oname_1);
        emailLayout = findViewById(R.id.email_1);
        nameError = findViewById(R.id.edit_name);
        outletNameError = findViewById(R.id.edit_oname);
        emailError = findViewById(R.id.edit_email);
        backLayout = findViewById(R.id.back);
        cityPicker = findViewById(R.id.city);
        statePicker = findViewById(R.id.state);
        gstInput = findViewById(R.id.gst);
        pinInput = findViewById(R.id.pin);
        genderGroup = findViewById(R.id.radiogrp);
        pinError = findViewById(R.id.edit_pincode);
        addressError = findViewById(R.id.edit_address);
        addressInput = findViewById(R.id.addr);
        scrollView = findViewById(R.id.sv);
        rootLayout = findViewById(R.id.rl);
        nameLayout = findViewById(R.id.name_1);
        nameLayoutAlt = findViewById(R.id.name_l);
        outletLayout = findViewById(R.id.oname_1);
        emailLayout = findViewById(R.id.email_1);
        pinLayout = findViewById(R.id.pin_1);
        addressLayout = findViewById(R.id.address_1);
        loadingDialog = new LoadingDialog(Edit_profile.this, android.R.style.Theme_Translucent_NoTitleBar);

        // The auth key, user id and token default to null when absent and are sent as they are in
        // both requests.
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // The state and city data is read from this cached JSON rather than fetched, so the loops
        // below need it stored before this screen opens.
        statecity_dto statecityDto = new Gson().fromJson(prefs.getString(PrefKeys.STATE_CITY, ""), statecity_dto.class);

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Let the address field scroll inside the outer ScrollView
        addressInput.setOnTouchListener((view, motionEvent) -> {
            // This stops the ScrollView from taking vertical drags that start inside the
            // multi-line address field.
            scrollView.requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally.
            return false;
        });

        // Stores the label of the checked button, e.g. "Female". clearCheck reports id -1,
        // findViewById returns null for it, and genderText becomes "".
        genderGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton = findViewById(i);
            String value = radioButton == null ? "" : radioButton.getText().toString();
            genderText = value;
        });

        // On a fresh onCreate both lists are null, so they are allocated here. The else branch
        // empties existing lists instead of reallocating them.
        if (states == null && cityList == null) {
            states = new ArrayList<StateItem>();
            cityList = new ArrayList<CityItem>();
            cityNames = new ArrayList<>();
            citiesStateIds = new ArrayList<>();
            cityIds = new ArrayList<>();
        } else {
            states.clear();
            cityList.clear();
            cityIds.clear();
            citiesStateIds.clear();
            cityNames.clear();
        }

        // Wraps each state's id and name. StateItem.toString returns the name, so the adapter
        // shows names while the listener reads ids.
        for (int i = 0; i < statecityDto.getMOBILE_APPLICATION().getState().size(); i++) {
            states.add(new StateItem(statecityDto.getMOBILE_APPLICATION().getState().get(i).getStateId(),
                    statecityDto.getMOBILE_APPLICATION().getState().get(i).getStateName()));
        }

        // Three passes over the same city list fill the parallel lists at matching indexes. For
        // example, the city at index 5 has its id in cityIds[5], its name in cityNames[5] and its
        // state in citiesStateIds[5].
        for (int j = 0; j < statecityDto.getMOBILE_APPLICATION().getCity().size(); j++) {
            cityIds.add(statecityDto.getMOBILE_APPLICATION().getCity().get(j).getCityId());
        }

        for (int j = 0; j < statecityDto.getMOBILE_APPLICATION().getCity().size(); j++) {
            cityNames.add(statecityDto.getMOBILE_APPLICATION().getCity().get(j).getCityName());
        }

        for (int j = 0; j < statecityDto.getMOBILE_APPLICATION().getCity().size(); j++) {
            citiesStateIds.add(statecityDto.getMOBILE_APPLICATION().getCity().get(j).getStateId());
        }

        stateAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, states);
        stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
        // Setting the adapter makes the spinner select position 0 and fire onItemSelected after
        // layout, so the first state's cities are built before the profile arrives.
        statePicker.setAdapter(stateAdapter);
        statePicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: selecting a state with id "7" scans citiesStateIds and copies every
                // city whose state id is "7" into cityList, in stored order.
                StateItem stateItem = (StateItem) adapterView.getItemAtPosition(i);
                stateId = stateItem.stateId;

                if (cityList == null) {
                    cityList = new ArrayList<CityItem>(); // Initialise the list
                } else {
                    cityList.clear();
                }

                for (int j = 0; j < citiesStateIds.size(); j++) {
                    if (citiesStateIds.get(j).contentEquals(stateItem.stateId)) {
                        String cityId = cityIds.get(j);
                        String cityName = cityNames.get(j);
                        cityList.add(new CityItem(cityId, cityName));
                    }
                }

                // A new adapter is built on each state change. setAdapter resets the city
                // selection to position 0, so cityId becomes that state's first city unless the
                // loop below finds initialCityId.
                cityAdapter = new ArrayAdapter(Edit_profile.this, R.layout.support_simple_spinner_dropdown_item,
                        cityList);
                cityAdapter.setDropDownViewResource(R.layout.outer_spinner);
                cityAdapter.notifyDataSetChanged(); // Notify the adapter
                cityPicker.setAdapter(cityAdapter);

                // Example: with initialCityId "42" and the third city of the rebuilt list having
                // id "42", setSelection(2) runs. If no city matches, the first city stays
                // selected.
                if (initialCityId != null) {
                    for (int j = 0; j < cityList.size(); j++) {
                        if (cityList.get(j).cityId.contentEquals(initialCityId)) {
                            cityPicker.setSelection(j);
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cityPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CityItem cityItem = (CityItem) adapterView.getItemAtPosition(i);
                // cityId always follows the visible city selection; it is the value updateProfile
                // sends.
                cityId = cityItem.cityId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The loading dialog is shown only when a request actually starts, and each fetchProfile
        // callback path that handles the result cancels it.
        if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getApplicationContext()))) {
            loadingDialog.show();
            fetchProfile();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", Edit_profile.this);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(final View v) {
                // The values are read into fields because validateField's email branch reads
                // emailText rather than its argument.
                nameText = nameInput.getText().toString();
                outletNameText = outletNameInput.getText().toString();
                emailText = emailInput.getText().toString();

                // Validation stops at the first failing field, in the order name, outlet name,
                // email. Only these three fields are checked before sending.
                if (validateField("name", nameText)) {

                    if (validateField("oname", outletNameText)) {

                        if (validateField("email", emailText)) {

                            if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getApplicationContext()))) {
                                loadingDialog.show();
                                updateProfile();
                            } else {
                                DialogUtils.showMessage(rootLayout, "No Internet Connection", Edit_profile.this);
                            }

                        }

                    }

                }
            }
        });




    }


    /**
     * Sends the user id and token in the body and the auth key in an "Authentication" header. A
     * transport failure only dismisses the dialog, with no message.
     */
    private void fetchProfile() {
        final HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getprofiledet_dto.MOBILEAPPLICATION application = new getprofiledet_dto.MOBILEAPPLICATION(userId, tokenNumber);
        getprofiledet_dto request = new getprofiledet_dto(application);
        Call<getprofiledetres_dto> call = apiService.getProfileDetails(headerMap, request);
        Log.d("kok---", "res----" + call.request().url());
        call.enqueue(new Callback<getprofiledetres_dto>() {
            @Override
            public void onFailure(Call<getprofiledetres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<getprofiledetres_dto> call, Response<getprofiledetres_dto> response) {
                getprofiledetres_dto dto = response.body();
                Log.d("kok---", "---res:  " + new Gson().toJson(response.body()));
                // Retrofit gives a null body for non-2xx responses, so server errors end here as
                // well as empty payloads.
                if (dto == null || dto.getMOBILEAPPLICATION() == null) {
                    loadingDialog.cancel();
                    Toast.makeText(getApplicationContext(), "Unable to load profile", Toast.LENGTH_LONG).show();
                    return;
                }
                // On "Success" the balance is cached in preferences and each form field is
                // overwritten with the server's value.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    nameInput.setText(dto.getMOBILEAPPLICATION().getProfile().getName());
                    outletNameInput.setText(dto.getMOBILEAPPLICATION().getProfile().getOutletName());
                    emailInput.setText(dto.getMOBILEAPPLICATION().getProfile().getEmail());
                    mobileInput.setText(dto.getMOBILEAPPLICATION().getProfile().getMobileNumber());
                    gstInput.setText(dto.getMOBILEAPPLICATION().getProfile().getGstin());
                    pinInput.setText(dto.getMOBILEAPPLICATION().getProfile().getPincode());
                    addressInput.setText(dto.getMOBILEAPPLICATION().getProfile().getAddress());
                    lastNameInput.setText(dto.getMOBILEAPPLICATION().getProfile().getLname());
                    // This is set before the state selection below, so the state listener can find
                    // the saved city when it rebuilds the list.
                    initialCityId = dto.getMOBILEAPPLICATION().getProfile().getCityId();
                    String gender = dto.getMOBILEAPPLICATION().getProfile().getGender();
                    if(gender != null){
                        switch (gender) {
                            case "Male":
                                radioMale.setChecked(true);
                                break;
                            case "Female":
                                radioFemale.setChecked(true);
                                break;
                            case "Other":
                                radioOther.setChecked(true);
                                break;
                            default:
                                genderGroup.clearCheck();
                        }
                    }
                    // When the saved state is already selected, for example at index 0,
                    // setSelection(j) changes nothing and fires no listener. The city is therefore
                    // matched directly against the current cityList. For any other index,
                    // setSelection(j) fires the listener, which rebuilds the cities and applies
                    // initialCityId.
                    for(int j =0;j<states.size();j++){
                        if(states.get(j).stateId.contentEquals(dto.getMOBILEAPPLICATION().getProfile().getStateId())){
                            if (j == statePicker.getSelectedItemPosition() && initialCityId != null) {
                                for (int k = 0; k < cityList.size(); k++) {
                                    if (cityList.get(k).cityId.contentEquals(initialCityId)) {
                                        cityPicker.setSelection(k);
                                    }
                                }
                            }
                            statePicker.setSelection(j);
                        }
                    }
                    loadingDialog.cancel();

                } else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Sends the text of every field plus the spinner ids, gender label, static coordinates and
     * token. The coordinates are null if no location fix has arrived yet.
     */
    private void updateProfile() {
        final HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getupdateprofile_dto.MOBILEAPPLICATION application = new getupdateprofile_dto.MOBILEAPPLICATION(userId, nameInput.getText().toString(),
                lastNameInput.getText().toString(), outletNameInput.getText().toString(), emailInput.getText().toString(), gstInput.getText().toString(),
                addressInput.getText().toString(), pinInput.getText().toString(),cityId,stateId,genderText, latitude, longitude, tokenNumber);
        getupdateprofile_dto request = new getupdateprofile_dto(application);
        Call<getupdateprofileres_dto> call = apiService.updateProfile(headerMap, request);
        call.enqueue(new Callback<getupdateprofileres_dto>() {
            @Override
            public void onFailure(Call<getupdateprofileres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<getupdateprofileres_dto> call, Response<getupdateprofileres_dto> response) {
                Log.d("kok---", "res----" + new Gson().toJson(response.body()));
                getupdateprofileres_dto dto = response.body();
                if (dto == null || dto.getMOBILEAPPLICATION() == null) {
                    loadingDialog.cancel();
                    Toast.makeText(getApplicationContext(), "Unable to update profile", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On "Success" the balance and the returned record's outlet name, name, email and
                // address are saved to preferences, the server message is shown, and the screen
                // closes.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String msg = dto.getMOBILEAPPLICATION().getMessage();
                    String outletName = dto.getMOBILEAPPLICATION().getRecord().getOutletName();
                    String name = dto.getMOBILEAPPLICATION().getRecord().getName();
                    String email = dto.getMOBILEAPPLICATION().getRecord().getEmail();
                    String address = dto.getMOBILEAPPLICATION().getRecord().getAddress();
                    editor.putString("outletName", outletName).putString("name", name).putString("email", email).putString("address", address).commit();
                    loadingDialog.cancel();
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    finish();

                } else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    Log.d("kok---", "res  msg----" + message);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * fieldtype picks the field. An empty value for a known field gets red error text and a red
     * outline, takes focus, clears the error text of the fields checked after it, and returns
     * false. An empty value with an unknown fieldtype clears all errors and still returns false.
     */
    @SuppressLint("ResourceAsColor")
    public boolean validateField(String fieldtype, String fieldValue) {
        if (fieldValue.isEmpty()) {
            if (fieldtype.contentEquals("name")) {
                nameError.setTextColor(Color.RED);
                nameError.setText("Enter the name");
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameInput.clearFocus();
                nameInput.requestFocus();
                outletNameError.setText("");
                emailError.setText("");
                pinError.setText("");
                addressError.setText("");
                return false;
            } else if (fieldtype.contentEquals("oname")) {
                outletNameError.setText("Enter the outlet name");
                outletLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                outletNameError.setTextColor(Color.RED);
                outletNameInput.clearFocus();
                outletNameInput.requestFocus();
                emailError.setText("");
                pinError.setText("");
                addressError.setText("");
                return false;
            } else if (fieldtype.contentEquals("email")) {
                emailError.setText("Enter email Id");
                emailLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                emailInput.clearFocus();
                emailInput.requestFocus();
                emailError.setTextColor(Color.RED);
                pinError.setText("");
                addressError.setText("");
                return false;

            }
            else if (fieldtype.contentEquals("pin")) {
                pinError.setText("Enter pincode number");
                pinError.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                emailError.setText("");
                addressError.setText("");
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                return false;

            }
            else if (fieldtype.contentEquals("addr")) {
                addressError.setText("Enter address");
                addressError.setTextColor(Color.RED);
                addressInput.clearFocus();
                addressInput.requestFocus();
                outletNameError.setText("");
                emailError.setText("");
                pinError.setText("");
                addressLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                return false;

            }
            nameError.setText("");
            outletNameError.setText("");
            emailError.setText("");
            pinError.setText("");
            addressError.setText("");
            return false;
        } else if (fieldtype.contentEquals("email")) {
            // The match is made on the emailText field, not on fieldValue, so callers must set
            // emailText first, as the submit handler does.
            if (!emailText.matches(PrefKeys.EMAIL_PATTERN)) {
                emailError.setText("Enter valid email");
                emailLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                emailInput.clearFocus();
                emailInput.requestFocus();
                emailError.setTextColor(Color.RED);
                pinError.setText("");
                addressError.setText("");
                return false;
            }
            return true;
        }
        else if (fieldtype.contentEquals("pin")) {
            if (pinText.toString().length() < 4) {
                pinError.setText("Enter valid pincode number");
                pinError.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                addressError.setText("");
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                return false;
            }
            return true;
        }
        // A non-empty name or outlet name clears every error and resets every outline to gray.
        // Example: with name "A" and an empty outlet name, the name pass resets everything, then
        // the outlet pass marks only the outlet field red.
        nameError.setText("");
        outletNameError.setText("");
        emailError.setText("");
        pinError.setText("");
        addressError.setText("");
        nameLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        outletLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        emailLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        addressLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        pinLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        return true;
    }


    /**
     * Permission is requested only when both fine and coarse location are denied. The
     * high-accuracy request (10 s interval, 5 s fastest, 3 updates) is used here only to check
     * device location settings. A passing check leads to onLocationSettingsSatisfied, and a
     * failing one to onLocationSettingsFailed.
     */
    @SuppressLint("MissingPermission")
    public void startLocationRequest() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000L);
            locationRequest.setNumUpdates(3);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

            task.addOnSuccessListener(this::onLocationSettingsSatisfied);
            task.addOnFailureListener(this,this::onLocationSettingsFailed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 99 restarts the location chain only when the first result is granted and both fine
        // and coarse are now held. Code 101 comes from the fallback in onLocationReceived and
        // takes no further action.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case ACCESS_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLocationRequest();
                }


                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                    }

                }
                break;

            // other 'case' lines to check for other
            // permissions this app might request
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Only a ResolvableApiException shows the system dialog for enabling location, with code 51.
     * Any other exception, or a failure to send the intent, ends the location attempt.
     */
    private void onLocationSettingsFailed(Exception e) {
        if (e instanceof ResolvableApiException) {
            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
            try {
                resolvableApiException.startResolutionForResult(this, GPS_SETTINGS);
            } catch (IntentSender.SendIntentException sendIntentException) {
                sendIntentException.printStackTrace();
            }
        }
    }

    /**
     * The explanation dialog appears only when both permissions need a rationale, and its OK
     * button asks for both. Otherwise only fine location is requested directly.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {

            new AlertDialog.Builder(this).setTitle("Location Permission Needed").setMessage("this app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", this::onLocationRationaleOk).create().show();


        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .ACCESS_FINE_LOCATION}, ACCESS_LOCATION_REQUEST_CODE);

        }
    }

    private void onLocationRationaleOk(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_LOCATION_REQUEST_CODE);

    }



    /**
     * The whole location chain reruns on every resume, so coming back from a permission or
     * settings dialog retries it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocationRequest();
    }

    /**
     * Only the network-provider fallback holds a listener, so removing it here stops background
     * updates. Clearing the field keeps a later pause from removing it twice.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (networkListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(networkListener);
            networkListener = null;
        }
    }

    /**
     * The last known location can be null when the device has no recent fix. The fallback then
     * replaces any earlier listener with one on the network provider, asking for updates at least
     * every 1000 ms with no minimum distance.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            locationText(location);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ContextCompat.checkSelfPermission(Edit_profile.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Edit_profile.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

            }
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }
            networkListener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    locationText(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener);
        }
    }

    /**
     * Stores the coordinates as decimal strings, e.g. 12.9716 becomes "12.9716", in the static
     * fields read by updateProfile.
     */
    private void locationText(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
    }
    /**
     * Two separate getLastLocation calls are made, one for the success path and one for the
     * failure path. Failures are ignored, so the coordinates keep their previous values.
     */
    private void onLocationSettingsSatisfied(LocationSettingsResponse locationSettingsResponse) {
        locationClient.getLastLocation().addOnSuccessListener(this, this::onLocationReceived);

        locationClient.getLastLocation().addOnFailureListener(this, Edit_profile::ignoreLocationError);
    }

    private static void ignoreLocationError(Exception e) { }

    /**
     * Spinner item for a state. toString supplies the displayed name, and stateId is compared by
     * content with the city lists and the profile.
     */
    class StateItem{
        String stateId,stateName;
        public StateItem(String stateId,String stateName){
            this.stateId = stateId;
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    /**
     * Spinner item for a city of the selected state. toString supplies the displayed name, and
     * cityId is matched against initialCityId and copied into the cityId field on selection.
     */
    static class CityItem{
        String cityId,cityName;
        public CityItem(String cityId,String cityName){
            this.cityId = cityId;
            this.cityName = cityName;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }
}
