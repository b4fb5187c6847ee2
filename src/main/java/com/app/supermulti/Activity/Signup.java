/*
 * Runs a signup form in which the user enters name, outlet, mobile number and PIN, picks one of
 * three categories (Retailer, Distributor or Master Distributor), and sends them with Retrofit; on
 * "Success" it opens Login and finishes. When no "refid" is stored in preferences, onCreate asks
 * the Play install referrer service for the install referrer. A referrer without "utm_source" is
 * passed to loadUserTypes, which greys out and disables the category tiles the server reports as
 * "FALSE". The tile click listeners and submitSignup share the static category and referrer fields
 * and the three enabled flags, while the mobile number, OTPs and email come from the launching
 * intent's extras.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.app.supermulti.Dto.Request.get_utype_dto;
import com.app.supermulti.Dto.Request.signup_dto;
import com.app.supermulti.Dto.Response.get_utype_res_dto;
import com.app.supermulti.Dto.Response.signupres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.api.ApiService;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup extends AppCompatActivity {
    /**
     * Starts as "0" and keeps that value unless a non-campaign install referrer replaces it in
     * onCreate; submitSignup sends it as the referral field. Because it is static, it holds its
     * value across instances for as long as the process lives.
     */
    public static String referrer = "0";
    /**
     * Static so that any code in the class can read them; onDestroy nulls them so the destroyed
     * activity's views are not kept alive through the class.
     */
    public static EditText nameInput, outletInput, mobileInput, pinInput;
    /**
     * onCreate sets it to "Retailer", each tile listener overwrites it with its own label, and
     * submitSignup sends it unchanged as the first request field.
     */
    public static String category;
    SharedPreferences preferences;
    String userId, tokenNumber, authKey, deviceId;

    RelativeLayout nextButton, backButton;

    TextView masterDistributorLabel;
    TextView distributorLabel;
    TextView retailerLabel;
    RelativeLayout masterDistributorLayout;
    RelativeLayout distributorLayout;
    RelativeLayout retailerLayout;
    RelativeLayout rootLayout;

    ImageView masterDistributorIcon;
    ImageView distributorIcon;
    ImageView retailerIcon;

    /**
     * An empty string means the tile is selectable; loadUserTypes sets "false" for tiles the
     * server disallows, and the click listeners then skip repainting those tiles black.
     */
    String masterDistributorEnabled="";
    String distributorEnabled="";
    String retailerEnabled="" ;
    /**
     * Shown before each network call and cancelled in that call's callbacks.
     */
    LoadingDialog progressDialog;

    /**
     * Read from intent extras in onCreate; they stay null when the activity starts without extras
     * and are passed to the request as they are.
     */
    String mobileOtp;
    String mailOtp;
    String email;

    /**
     * Kept as a field so that both the setup callback and onDestroy can end the connection.
     */
    InstallReferrerClient installReferrerClient;


    /**
     * Wraps refid in the request DTO and calls getChildTypes asynchronously; Retrofit delivers
     * these callbacks on the main thread, so the view changes below are allowed there.
     */
    private void loadUserTypes(String refid) {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        get_utype_dto.MOBILEAPPLICATION mobileapplication = new get_utype_dto.MOBILEAPPLICATION(refid);
        get_utype_dto request = new get_utype_dto(mobileapplication);
        Call<get_utype_res_dto> call = apiService.getChildTypes(request);


        call.enqueue(new Callback<get_utype_res_dto>() {
            @Override
            public void onFailure(Call<get_utype_res_dto> call, Throwable t) {
                // On a transport failure only the dialog closes, and every tile stays selectable.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<get_utype_res_dto> call, Response<get_utype_res_dto> response) {
                // Retrofit returns a null body for non-2xx responses or an empty body, so this
                // guard also covers server errors.
                get_utype_res_dto getUtypeResDto = response.body();
                if (getUtypeResDto == null) {
                    progressDialog.cancel();
                    return;
                }

                // The dialog is closed on "Success", "Fail", an empty body or a transport failure.
                if (getUtypeResDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    progressDialog.cancel();
                    // Each check uses exact, case-sensitive matching, so only "FALSE" disables a
                    // tile; "TRUE" or "false" leave it active. This callback can run only after
                    // onCreate has returned and registered the listeners, which is why
                    // setClickable(false) here is not undone by setOnClickListener, which makes a
                    // view clickable.
                    if(getUtypeResDto.getMOBILEAPPLICATION().getDistributor().contentEquals("FALSE"))
                    {   distributorEnabled = "false";
                        distributorLabel.setTextColor(getResources().getColor(R.color.txtgrey));
                        distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                        distributorIcon.setImageResource(R.drawable.ic_disgrey);
                        distributorLayout.setClickable(false);}
                    if(getUtypeResDto.getMOBILEAPPLICATION().getMasterDistributor().contentEquals("FALSE"))
                   {   masterDistributorEnabled="false";
                       masterDistributorLabel.setTextColor(getResources().getColor(R.color.txtgrey));
                       masterDistributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                       masterDistributorIcon.setImageResource(R.drawable.ic_mdgrey);
                       masterDistributorLayout.setClickable(false);
                   }
                    if(getUtypeResDto.getMOBILEAPPLICATION().getRetailer().contentEquals("FALSE"))
                    {
                        retailerEnabled ="false";
                        retailerLabel.setTextColor(getResources().getColor(R.color.txtgrey));
                        retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                        retailerIcon.setImageResource(R.drawable.ic_retailergrey);
                        retailerLayout.setClickable(false);

                    }


                } else if (getUtypeResDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String msg = getUtypeResDto.getMOBILEAPPLICATION().getMessage();
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, msg, Signup.this);
                }

            }
        });


    }


    /**
     * Reads the input fields at call time, so it depends on the next button's validation having
     * passed; the three trailing empty strings fill the remaining request fields.
     */
    private void submitSignup()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        signup_dto.MOBILE_APPLICATION mobile_application = new signup_dto.MOBILE_APPLICATION(category,
                nameInput.getText().toString(), outletInput.getText().toString(),
                mobileInput.getText().toString(), referrer,email,mobileOtp,mailOtp,deviceId,pinInput.getText().toString(),"","","");

        signup_dto request = new signup_dto(mobile_application);

        Call<signupres_dto> call = apiService.signupUser(request);
// Debug logs under the tag "kok---" record the request URL and the response body serialised to
// JSON.
Log.d("kok---",call.request().url().toString());
        call.enqueue(new Callback<signupres_dto>() {
            @Override
            public void onFailure(Call<signupres_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Signup failed. Please try again", Signup.this);
            }

            @Override
            public void onResponse(Call<signupres_dto> call, Response<signupres_dto> response) {
                Log.d("kok---", new Gson().toJson(response.body()));
                signupres_dto signupResponse = response.body();
                if (signupResponse == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Signup failed. Please try again", Signup.this);
                    return;
                }

                // On "Success" it shows the server message, starts Login and finishes, so back
                // navigation does not return to this form.
                if (signupResponse.getMOBILE_APPLICATION().getResponse().equals("Success")) {

                    String message = signupResponse.getMOBILE_APPLICATION().getMessage();

                    progressDialog.cancel();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Signup.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                    finish();
                }
                else if (signupResponse.getMOBILE_APPLICATION().getResponse().equals("Fail")) {
                    String message = signupResponse.getMOBILE_APPLICATION().getMessage();

                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, message, Signup.this);


                }
            }
        });



    }


    @Override
    protected void onDestroy() {
        // The client is null when a "refid" was already stored, because the referrer lookup never
        // ran.
        if (installReferrerClient != null) {
            installReferrerClient.endConnection();
        }
        nameInput = null;
        outletInput = null;
        mobileInput = null;
        pinInput = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the exit animation replaces the default one and
        // mirrors the entry animation set in onCreate.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_signup);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        // Created before any network call, because both request paths call show and cancel on it.
        progressDialog = new LoadingDialog(this,android.R.style.Theme_Translucent_NoTitleBar);

        // Replaces the SERIF default typeface with a bundled font asset before the views are used.
        FontUtils.setDefaultFont(Signup.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        nameInput = findViewById(R.id.amountRangeTv);
        outletInput = findViewById(R.id.outlet);
        mobileInput = findViewById(R.id.mobile);
        backButton = findViewById(R.id.back);

        nextButton = findViewById(R.id.next);
        masterDistributorLabel = findViewById(R.id.md);
        distributorLabel = findViewById(R.id.dis);
        retailerLabel = findViewById(R.id.ret);
        masterDistributorLayout = findViewById(R.id.mdrl);
        distributorLayout = findViewById(R.id.disrl);
        retailerLayout = findViewById(R.id.retrl);
        masterDistributorIcon = findViewById(R.id.mdimg);
        distributorIcon = findViewById(R.id.disimg);
        retailerIcon = findViewById(R.id.retimg) ;
        rootLayout = findViewById(R.id.rl);
        pinInput = findViewById(R.id.pin);
// initializing SharedPreferences

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // Sent with the signup request as the device identifier.
        deviceId = NetworkUtils.getDeviceId(getApplicationContext());

        // This is the category sent if the user taps none of the tiles.
        category = "Retailer";

        // With extras, the mobile field is filled from "mnumber" and disabled, so the number sent
        // is the one passed in. Without extras, the field stays editable and the OTPs and email
        // are null.
        if (getIntent().getExtras() != null) {
            String mobile = getIntent().getStringExtra("mnumber");

            mobileOtp = getIntent().getStringExtra("mobotp");
            mailOtp = getIntent().getStringExtra("mailotp");
            email = getIntent().getStringExtra("mail");

            mobileInput.setText(mobile);
            mobileInput.setEnabled(false);

        }

       // Without a stored referral id, read it from the install referrer and load the allowed user types
       if( preferences.getString("refid", null)==null)
       {
           // startConnection returns at once, and the listener runs later, once the referrer
           // service has answered.
           installReferrerClient = InstallReferrerClient.newBuilder(this).build();
           installReferrerClient.startConnection(new InstallReferrerStateListener() {
               @Override
               public void onInstallReferrerSetupFinished(int responseCode) {
                   switch (responseCode) {
                       // Only OK is handled; any other response code falls through to
                       // endConnection, leaving referrer at "0" and the tiles unchanged.
                       case InstallReferrerClient.InstallReferrerResponse.OK:


                           ReferrerDetails response = null;
                           try {
                               response = installReferrerClient.getInstallReferrer();
                           } catch (RemoteException e) {
                               e.printStackTrace();
                               // Breaking out of the switch skips the referrer handling, so a
                               // failed read leaves referrer at "0" and still closes the
                               // connection.
                               break;
                           }

                           Signup.referrer = response.getInstallReferrer();

                           // For example, "utm_source=google-play&utm_medium=organic" resets
                           // referrer to "0" and skips the lookup, while a value such as "12345"
                           // is sent to loadUserTypes as the reference id.
                           if (referrer.contains("utm_source")) {
                               referrer = "0";

                           }else
                           {
                               // The dialog is shown here because loadUserTypes expects it open
                               // and its callbacks cancel it.
                               progressDialog.show();
                               loadUserTypes(referrer);
                           }

                           break;
                   }
                   // Runs after every response code, including the error paths, so the service
                   // binding is released as soon as setup finishes.
                   installReferrerClient.endConnection();
               }

               @Override
               public void onInstallReferrerServiceDisconnected() {
               }
           });
       }


        // Each of the three tile listeners sets the exact category string sent to the server,
        // paints its own tile red and repaints the other two black, except tiles flagged "false".
        masterDistributorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                category = "Master Distributor";


                masterDistributorLabel.setTextColor(getResources().getColor(R.color.red));
                masterDistributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                masterDistributorIcon.setImageResource(R.drawable.ic_mdred);

                // Skipping a disabled tile keeps the grey look that loadUserTypes applied, instead
                // of making it look selectable again.
                if(!distributorEnabled.contentEquals("false")) {
                    distributorLabel.setTextColor(getResources().getColor(R.color.font_black));
                    distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    distributorIcon.setImageResource(R.drawable.ic_dis);
                }
                if(!retailerEnabled.contentEquals("false")) {
                    retailerLabel.setTextColor(getResources().getColor(R.color.font_black));
                    retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    retailerIcon.setImageResource(R.drawable.ic_retailer);
                }
            }
        });
        distributorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                category = "Distributor";
                distributorLabel.setTextColor(getResources().getColor(R.color.red));
                distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                distributorIcon.setImageResource(R.drawable.ic_disred);

                if(!masterDistributorEnabled.contentEquals("false")) {
                    masterDistributorLabel.setTextColor(getResources().getColor(R.color.font_black));
                    masterDistributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    masterDistributorIcon.setImageResource(R.drawable.ic_md);
                }
                if(!retailerEnabled.contentEquals("false")) {
                    retailerLabel.setTextColor(getResources().getColor(R.color.font_black));
                    retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    retailerIcon.setImageResource(R.drawable.ic_retailer);
                }
            }
        });
        retailerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                category = "Retailer";
                retailerLabel.setTextColor(getResources().getColor(R.color.red));
                retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                retailerIcon.setImageResource(R.drawable.ic_retailerred);
                if(!masterDistributorEnabled.contentEquals("false")){
                masterDistributorLabel.setTextColor(getResources().getColor(R.color.font_black));
                masterDistributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                masterDistributorIcon.setImageResource(R.drawable.ic_md);}

                if(!distributorEnabled.contentEquals("false")){
                    distributorLabel.setTextColor(getResources().getColor(R.color.font_black));
                    distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    distributorIcon.setImageResource(R.drawable.ic_dis);}
            }
        });


        // Unlike the system back, which just pops this activity with an animation, this button
        // starts a new Login activity and then finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Signup.this, Login.class);
                startActivity(i);
                finish();
            }
        });
        // The checks run in order and only the first failure is shown. For example, a 5-digit
        // mobile number such as "98765" passes the empty check but fails the length check; there
        // is only a minimum of 10 characters, so longer numbers are accepted.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;

                if (nameInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Please enter name", Signup.this);
                } else if (outletInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Please enter outlet name", Signup.this);

                } else if (mobileInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Please enter mobile number", Signup.this);

                } else if (mobileInput.getText().toString().length() < 10) {
                    DialogUtils.showMessage(rootLayout, "Please enter valid mobile number", Signup.this);

                } else if(pinInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout, "Please enter PIN number", Signup.this);

                }else if (category == null) {
                    DialogUtils.showMessage(rootLayout, "Please select any category", Signup.this);

                } else {


                    // Connectivity is checked before the dialog appears, so when offline only the
                    // message is shown and no request is sent.
                    Boolean isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
                    if (isInternetPresent) {
                        progressDialog.show();
                        submitSignup();
                    }else
                    {
                        msg= "No Internet Connection";
                        DialogUtils.showMessage(rootLayout,msg,Signup.this);}
                }
            }
        });

    }
}
