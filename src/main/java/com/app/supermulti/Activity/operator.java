/*
 * Lists the operators of one recharge type for the user to pick. onCreate sets the shared
 * Mobile_Recharge.rechargeType and the static customerNumber from the intent, then fetches the
 * operators for that type if the device is online. A successful reply also stores the current
 * balance, the transfer-PIN flag and the circle list on Mobile_Recharge before the list is shown.
 * Screens opened from a tap can then read them from there.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.getmoboperator_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.OperatorAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Operator picker of a recharge type. The "from_" extra names the type (Prepaid, Postpaid, DTH)
 * and becomes Mobile_Recharge.rechargeType; without it the current type stays. "cstNumber" is the
 * customer number typed so far, kept in customerNumber for the form opened next. The operators of
 * the type come from GetMobileRechargeOperator; a tap is handled by OperatorAdapter.
 */
public class operator extends AppCompatActivity {

    /**
     * Static and set on each create, so it points at the root view of the most recently created
     * operator screen.
     */
    public static View rootView;
    /**
     * Static copy of the cstNumber extra; it becomes null when a screen is opened without that
     * extra.
     */
    public static String customerNumber;

    RelativeLayout backLayout;
    TextView titleText;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    List<getmoboperatorres_dto.Record> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        rootView = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout.setOnClickListener(v -> finish());

        if (getIntent().getStringExtra("from_") != null) {
            Mobile_Recharge.rechargeType = getIntent().getStringExtra("from_");
        }
        customerNumber = getIntent().getStringExtra("cstNumber");
        // Set after the extra is read so the title names the type the request will use, for
        // example Select Prepaid Operator.
        titleText.setText("Select " + Mobile_Recharge.rechargeType + " Operator");

        // The auth key, user id and token read here are sent with the operator request; any
        // missing key gives null.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Offline, no request is made and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            loadOperators();
        } else {
            DialogUtils.showMessage(rootView, "No Internet Connection", this);
        }
    }

    /**
     * Builds the request from rechargeType as it stands at the moment of the call, with the auth
     * key in an Authentication header.
     */
    private void loadOperators() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getmoboperator_dto request = new getmoboperator_dto(new getmoboperator_dto.MOBILEAPPLICATION(userId, Mobile_Recharge.rechargeType, tokenNumber));

        apiService.getMobileRechargeOperators(headers, request).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                loadingDialog.cancel();
                getmoboperatorres_dto res = response.body();
                // A missing body, as for an error status, gets a generic message.
                if (res == null) {
                    DialogUtils.showMessage(rootView, "Something went wrong, please try again", operator.this);
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously, before the list is built.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    // A null flag keeps the transfer-PIN setting already held on Mobile_Recharge.
                    if (res.getMOBILEAPPLICATION().getIsTransferPin() != null) {
                        Mobile_Recharge.transferPin = res.getMOBILEAPPLICATION().getIsTransferPin();
                    }
                    // The circles come with the operators, for the circle pick that follows.
                    if (res.getMOBILEAPPLICATION().getStateList() != null) {
                        // Cleared before refilling so the list holds only this reply's circles. A
                        // reply without a list keeps the earlier one.
                        Mobile_Recharge.stateList.clear();
                        Mobile_Recharge.stateList.addAll(res.getMOBILEAPPLICATION().getStateList());
                    }
                    // Cleared first so the list holds only this reply's operators.
                    operators.clear();
                    operators.addAll(res.getMOBILEAPPLICATION().getRecord());
                    recyclerView.setAdapter(new OperatorAdapter(operator.this, operators, operator.this));
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(rootView, res.getMOBILEAPPLICATION().getMessage(), operator.this);
                }
            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Network failures show the same generic message as an empty body, without the
                // exception's text.
                DialogUtils.showMessage(rootView, "Something went wrong, please try again", operator.this);
            }
        });
    }
}
