/*
 * Shows the user's progress through the five KYC rows (PAN, Aadhaar, shop, bank, video) and sends
 * taps to the matching step screen. onCreate binds the views, reads the saved credentials,
 * registers the row handlers and requests the status. onResume requests it again. loadKycStatus
 * posts userId and tokenNumber with authKey in a header; a Success reply fills each row's message
 * and icon and stores the reply in kycStatus. The row click handlers read that stored reply to
 * choose between a toast and opening the step screen.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.kyc_status_req;
import com.app.supermulti.Dto.Response.kyc_status_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.api.ApiService;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class kyc_steps extends AppCompatActivity {
    LoadingDialog progressDialog;
    TextView panText,aadhaarText,bankText,shopText,videoText;
    LinearLayout panLayout,aadhaarLayout,bankLayout,shopLayout,videoLayout;
    RelativeLayout editLayout,backLayout,rootLayout;
    ScrollView scrollView;
    SharedPreferences preferences;
    /**
     * Credentials read from the Mypreference store in onCreate; each is null if its key was never
     * saved, and loadKycStatus sends them as they are.
     */
    String authKey,userId,tokenNumber;
    ImageView panImage,aadhaarImage,shopImage,bankImage,videoImage;
    /**
     * The last stored status reply, read by all five row click handlers; it stays null until a
     * reply with a body arrives that is not a Fail reply.
     */
    kyc_status_res kycStatus;

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection no request is made, and the rows and kycStatus keep whatever they
        // last held.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            loadKycStatus();
        }
        else {
            DialogUtils.showMessage(rootLayout,"No Internet Connection",kyc_steps.this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kycsteps);

        progressDialog = new LoadingDialog(kyc_steps.this,android.R.style.Theme_Translucent_NoTitleBar);
        FontUtils.setDefaultFont(kyc_steps.this,"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        panText = findViewById(R.id.pantxt);
        aadhaarText = findViewById(R.id.aadhaartxt);
        shopText = findViewById(R.id.shoptxt);
        bankText = findViewById(R.id.banktxt);
        videoText = findViewById(R.id.vidtxt);

        panLayout = findViewById(R.id.pan);
        editLayout = findViewById(R.id.edit);
        aadhaarLayout = findViewById(R.id.aadhar);
        shopLayout = findViewById(R.id.shop);
        bankLayout = findViewById(R.id.bank);
        rootLayout = findViewById(R.id.rl);
        videoLayout = findViewById(R.id.video);
        backLayout = findViewById(R.id.back);
        scrollView=findViewById(R.id.sv);
        panImage = findViewById(R.id.panimg);
        aadhaarImage = findViewById(R.id.aadhaarimg);
        shopImage = findViewById(R.id.shopimg);
        panImage = findViewById(R.id.panimg);
        bankImage = findViewById(R.id.bankimg);
        videoImage = findViewById(R.id.vidimg);

        // The key names read below, including the spelling authoKey, must match the ones under
        // which the values were stored, or getString returns the null default.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        authKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

        // The first request is made only after the three credentials are read, because
        // loadKycStatus reads those fields when it builds the header and body.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            loadKycStatus();
        }
        else {
            DialogUtils.showMessage(rootLayout,"No Internet Connection",kyc_steps.this);
        }

        // Back closes the screen; overridePendingTransition is called right after finish so the
        // out_from_right animation applies to this exit.
        backLayout.setOnClickListener(v->{
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
        });

        // A null status opens the PAN screen. An exact, case-sensitive "Approved" or "Pending"
        // shows a toast such as "Verification Pending" and stays here. Any other value, for
        // example "Rejected" or "approved", opens the PAN screen.
        panLayout.setOnClickListener(v->{
            if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus()!=null) {
                if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().contentEquals("Approved") || kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().contentEquals("Pending")){
                    Toast.makeText(getApplicationContext(), "Verification "+kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().toString(), Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(new Intent(kyc_steps.this,kyc_new_pan.class));
                }
            }
            else {
                startActivity(new Intent(kyc_steps.this,kyc_new_pan.class));
            }
        });

        // Same rule as the PAN row, applied to the Aadhaar status and opening the Aadhaar screen.
        aadhaarLayout.setOnClickListener(v->{
            if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus()!=null) {
                if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().contentEquals("Approved") || kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().contentEquals("Pending")){
                    Toast.makeText(getApplicationContext(), "Verification "+kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().toString(), Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(new Intent(kyc_steps.this,kyc_new_aadhar.class));
                }
            }
            else {
                startActivity(new Intent(kyc_steps.this,kyc_new_aadhar.class));
            }
        });

        // Same rule as the PAN row, applied to the shop status and opening the shop screen.
        shopLayout.setOnClickListener(v->{
            if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus()!=null) {
                if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().contentEquals("Approved") || kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().contentEquals("Pending")){
                    Toast.makeText(getApplicationContext(), "Verification "+kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().toString(), Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(new Intent(kyc_steps.this,kyc_new_shop.class));
                }
            }
            else {
                startActivity(new Intent(kyc_steps.this,kyc_new_shop.class));
            }
        });

        // Same rule as the PAN row, applied to the bank status; this row opens kyc_bank.
        bankLayout.setOnClickListener(v->{
            if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus()!=null) {
                if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().contentEquals("Approved") || kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().contentEquals("Pending")){
                    Toast.makeText(getApplicationContext(), "Verification "+kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().toString(), Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(new Intent(kyc_steps.this,kyc_bank.class));
                }
            }
            else {
                startActivity(new Intent(kyc_steps.this,kyc_bank.class));
            }
        });

        // Same rule as the PAN row, applied to the video status and opening the video screen.
        videoLayout.setOnClickListener(v->{
            if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus()!=null) {
                if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().contentEquals("Approved") || kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().contentEquals("Pending")){
                    Toast.makeText(getApplicationContext(), "Verification "+kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().toString(), Toast.LENGTH_SHORT).show();
                }
                else {
                    startActivity(new Intent(kyc_steps.this,kyc_new_video.class));
                }
            }
            else {
                startActivity(new Intent(kyc_steps.this,kyc_new_video.class));
            }
        });
    }

    /**
     * Builds the Authentication header from authKey and a body wrapping userId and tokenNumber,
     * then enqueues the call. It returns at once; kycStatus and the views change only later, in
     * the callback, which Retrofit on Android runs on the main thread so it can touch views.
     */
    private void loadKycStatus() {

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication",authKey);

        ApiService api= RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        kyc_status_req.MOBILEAPPLICATION mobileApplication=new kyc_status_req.MOBILEAPPLICATION(userId,tokenNumber);
        kyc_status_req kciReq=new kyc_status_req(mobileApplication);

        api.getUserKycStatus(headerMap,kciReq).enqueue(new Callback<kyc_status_res>() {
            @Override
            public void onResponse(Call<kyc_status_res> call, Response<kyc_status_res> response) {

                // Each response, except an empty or Fail one, replaces the stored status that the
                // row click handlers read.
                kyc_status_res previousStatus = kycStatus;
                kycStatus =  response.body();
                // Retrofit gives a null body for a non-2xx status or an empty reply; in that case
                // the previous status is put back and only the loading dialog is closed.
                if (kycStatus == null) {
                    kycStatus = previousStatus;
                    progressDialog.cancel();
                    return;
                }
                if (kycStatus.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // Each of the five row blocks sets the row's text only when its message is
                    // non-null, so a missing message leaves the text already shown.
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanMessage()!=null){
                        panText.setText(kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanMessage().toString());
                    }
                    // Pending, Approved and Rejected map to the pending, success and fail icons by
                    // exact match; any other value, for example "pending", leaves the icon
                    // unchanged. The same mapping repeats for each row below.
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus()!=null){
                        if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().contentEquals("Pending")){
                            panImage.setImageDrawable(getResources().getDrawable(R.drawable.pendinggif));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().contentEquals("Approved")){
                            panImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getPanStatus().contentEquals("Rejected")){
                            panImage.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        }
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarMessage()!=null){
                        aadhaarText.setText(kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarMessage().toString());
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus()!=null){
                        if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().contentEquals("Pending")){
                            aadhaarImage.setImageDrawable(getResources().getDrawable(R.drawable.pendinggif));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().contentEquals("Approved")){
                            aadhaarImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getAadhaarStatus().contentEquals("Rejected")){
                            aadhaarImage.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        }
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopMessage()!=null){
                        shopText.setText(kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopMessage().toString());
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus()!=null){
                        if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().contentEquals("Pending")){
                            shopImage.setImageDrawable(getResources().getDrawable(R.drawable.pendinggif));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().contentEquals("Approved")){
                            shopImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getShopStatus().contentEquals("Rejected")){
                            shopImage.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        }
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankMessage()!=null){
                        bankText.setText(kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankMessage().toString());
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus()!=null){
                        if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().contentEquals("Pending")){
                            bankImage.setImageDrawable(getResources().getDrawable(R.drawable.pendinggif));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().contentEquals("Approved")){
                            bankImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getBankStatus().contentEquals("Rejected")){
                            bankImage.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        }
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoMessage()!=null){
                        videoText.setText(kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoMessage().toString());
                    }
                    if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus()!=null){
                        if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().contentEquals("Pending")){
                            videoImage.setImageDrawable(getResources().getDrawable(R.drawable.pendinggif));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().contentEquals("Approved")){
                            videoImage.setImageDrawable(getResources().getDrawable(R.drawable.success));
                        }
                        else if (kycStatus.getMOBILEAPPLICATION().getKycDetails().getVideoStatus().contentEquals("Rejected")){
                            videoImage.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        }
                    }
                    // The scroll view is made visible only here, after a Success reply has filled
                    // the rows.
                    scrollView.setVisibility(View.VISIBLE);
                    progressDialog.cancel();
                }
                else if (kycStatus.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    // The message is taken from the failed reply before kycStatus is set back,
                    // because after that the field holds the older reply.
                    String Message=kycStatus.getMOBILEAPPLICATION().getMessage();
                    kycStatus = previousStatus;
                    // Any exception thrown while showing the message is caught and ignored; the
                    // dialog is already closed by then.
                    try {
                        DialogUtils.showMessage(rootLayout,Message,kyc_steps.this);
                    }catch (Exception ex){
                    }
                }
            }

            @Override
            public void onFailure(Call<kyc_status_res> call, Throwable t) {
                // Concatenating with an empty string turns a null throwable message into the text
                // "null" instead of throwing.
                Toast.makeText(kyc_steps.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("kok---","err: "+t.getMessage());
                progressDialog.cancel();
            }
        });
    }
}
