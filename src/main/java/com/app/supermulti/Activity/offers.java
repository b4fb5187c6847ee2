/*
 * Fetches recharge offers for a mobile number and lists them in a RecyclerView. onCreate reads the
 * saved credentials and the from_ extra, then calls loadOffers, which posts the user, mobile
 * number, operator, state and token with authKey in a header. A Success reply refills the shared
 * offerList, and bindOffers attaches a new OfferAdapter over it. Fail, empty and network-error
 * cases only close the dialog and show a message.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfferAdapter;

import com.app.supermulti.Dto.Request.get_offer_dto;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.api.ApiService;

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

public class offers extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout backLayout,rootLayout;
    LoadingDialog progressDialog;
    /**
     * Public and static, so it is one list for the whole process and keeps its contents after this
     * screen closes; each Success reply clears it and refills it in place instead of replacing it.
     */
    public static List<offer_res.Record> offerList = new ArrayList<>();
    SharedPreferences preferences;
    String authKey,userId,fromSource,tokenNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offers);

        FontUtils.setDefaultFont(offers.this,"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout=findViewById(R.id.back);
        rootLayout=findViewById(R.id.rl);
        recyclerView=findViewById(R.id.rv);
        progressDialog = new LoadingDialog(offers.this,android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getApplicationContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);
        authKey = preferences.getString("authoKey",null);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // from_ is only handed on to OfferAdapter; it is null when the starting intent carries no
        // such extra.
        fromSource = getIntent().getStringExtra("from_");

        // Without a connection no request is made and no adapter is attached, so the list shows
        // nothing.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
            progressDialog.show();
            loadOffers();
        }else {
            DialogUtils.showMessage(rootLayout,"No Internet Connection",offers.this);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offers.this.finish();
            }
        });
    }

    /**
     * The mobile extra is read from the intent when the request is built; if the intent lacks it,
     * null is sent.
     */
    private void loadOffers() {

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication",authKey);

        ApiService api= RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // operatorId and stateId are read at request time, so they must already be set before
        // this screen loads.
        get_offer_dto.MOBILEAPPLICATION mobileApplication=new get_offer_dto.MOBILEAPPLICATION(userId,getIntent().getStringExtra("mobile"),Mobile_Recharge.operatorId,Mobile_Recharge.stateId,tokenNumber);
        get_offer_dto request=new get_offer_dto(mobileApplication);

        api.getOffers(headerMap,request).enqueue(new Callback<offer_res>() {
            @Override
            public void onResponse(Call<offer_res> call, Response<offer_res> response) {

                offer_res offerRes =  response.body();
                // Retrofit leaves the body null for a non-2xx status, so an HTTP error and an
                // empty reply get the same generic message as a network failure.
                if (!response.isSuccessful() || offerRes == null){
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout,"Unable to load offers. Please try again.",offers.this);
                    return;
                }
                if (offerRes.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    if (offerList!=null){
                        offerList.clear();
                    }
                    // Records are copied one by one into the existing static list. A reply with
                    // zero records leaves the list empty, and an empty adapter is still bound.
                    for (int i=0;i<offerRes.getMOBILEAPPLICATION().getRecord().size();i++){
                        offerList.add(offerRes.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    bindOffers();
                    progressDialog.cancel();
                }
                else if (offerRes.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    String Message=offerRes.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout,Message,offers.this);
                }

            }

            // A network failure cancels the dialog and shows a message to the user.
            @Override
            public void onFailure(Call<offer_res> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout,"Unable to load offers. Please try again.",offers.this);
            }
        });
    }

    /**
     * Creates a fresh adapter on each call over the same static list, passing this activity in two
     * arguments along with fromSource.
     */
    private void bindOffers() {
        OfferAdapter offerAdapter=new OfferAdapter(offers.this,offerList,fromSource,offers.this);
        recyclerView.setAdapter(offerAdapter);
    }
}
