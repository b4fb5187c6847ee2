/*
 * Shows one of three lists in a single RecyclerView, chosen by the "plan" extra. The circle list
 * comes straight from Mobile_Recharge.stateList with no network call. Both plan lists first check
 * connectivity and show the loading dialog, then send one request whose callback closes the dialog
 * and either installs an adapter or shows the server's message. The operator and circle are read
 * from Mobile_Recharge's static fields when the request is built, so they must be set before this
 * screen opens. Credentials come from the "Mypreference" shared preferences.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.get_dthplan_dto;
import com.app.supermulti.Dto.Request.get_plan_dto;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.BrowsePlanAdapter;
import app.adapter.PlanAdapter;
import app.adapter.StateAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plans or circles for the current recharge. "plan"="plan_pre" lists the mobile plans of the
 * picked operator and circle (other/GetPlan, PlanAdapter); "plan"="plan" lists the DTH plans of
 * the operator for the customer number in "mobile" (other/DthPlan, BrowsePlanAdapter); without
 * "plan" it lists the circles (Mobile_Recharge.stateList, StateAdapter). A tap in the list fills
 * the form and closes this screen.
 */
public class Browse_plan extends AppCompatActivity {

    RelativeLayout backLayout, rootLayout;
    TextView titleText;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * planType picks the mode: null for circles, "plan_pre" for mobile plans, any other value for
     * DTH plans; mobile is only sent by the DTH request.
     */
    String authKey, userId, tokenNumber, planType, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout.setOnClickListener(v -> finish());

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each key reads null if it was never stored, and is then sent to the server as null.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        planType = getIntent().getStringExtra("plan");
        mobile = getIntent().getStringExtra("mobile");

        // Circle mode returns before the connectivity check, so it works offline and never shows
        // the loading dialog.
        if (planType == null) {
            titleText.setText("Select Circle");
            recyclerView.setAdapter(new StateAdapter(this, Mobile_Recharge.stateList, this));
            return;
        }
        titleText.setText("Browse Plans");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
            return;
        }
        // Shown once here; each callback's first step cancels it, on a reply and on a failure
        // alike.
        loadingDialog.show();
        // Only an exact "plan_pre" loads mobile plans; "plan" and every other non-null value take
        // the DTH branch.
        if (planType.contentEquals("plan_pre")) {
            loadMobilePlans();
        } else {
            loadDthPlans();
        }
    }

    /**
     * Builds a fresh map for each call, holding just the stored key under "Authentication".
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    private void loadMobilePlans() {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Field order is user, operator, circle, token; the operator and circle are the static
        // values at the moment of the call.
        get_plan_dto request = new get_plan_dto(new get_plan_dto.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorId, Mobile_Recharge.stateId, tokenNumber));
        apiService.getPlan(headers(), request).enqueue(new Callback<get_plan_res_dto>() {
            @Override
            public void onResponse(Call<get_plan_res_dto> call, Response<get_plan_res_dto> response) {
                loadingDialog.cancel();
                get_plan_res_dto res = response.body();
                // A null body comes from a non-2xx status or an empty reply; the dialog is already
                // closed, the list stays empty and nothing is shown.
                if (res == null) {
                    return;
                }
                // The response text is compared exactly, so any value other than "Success" or
                // "Fail" leaves the list empty with no message.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    recyclerView.setAdapter(new PlanAdapter(Browse_plan.this, res.getMOBILEAPPLICATION().getResult(), Browse_plan.this));
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(rootLayout, res.getMOBILEAPPLICATION().getMessage(), Browse_plan.this);
                }
            }

            @Override
            public void onFailure(Call<get_plan_res_dto> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown.
                loadingDialog.cancel();
            }
        });
    }

    private void loadDthPlans() {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The DTH request sends the customer number from the "mobile" extra and the operator, but
        // no circle.
        get_dthplan_dto request = new get_dthplan_dto(new get_dthplan_dto.MOBILEAPPLICATION(userId, mobile, Mobile_Recharge.operatorId, tokenNumber));
        apiService.getDthPlan(headers(), request).enqueue(new Callback<get_dthplan_res_dto>() {
            @Override
            public void onResponse(Call<get_dthplan_res_dto> call, Response<get_dthplan_res_dto> response) {
                loadingDialog.cancel();
                get_dthplan_res_dto res = response.body();
                if (res == null) {
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    recyclerView.setAdapter(new BrowsePlanAdapter(Browse_plan.this, res.getMOBILEAPPLICATION().getResult(), Browse_plan.this));
                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // A "Fail" reply shows the server's own message text.
                    DialogUtils.showMessage(rootLayout, res.getMOBILEAPPLICATION().getMessage(), Browse_plan.this);
                }
            }

            @Override
            public void onFailure(Call<get_dthplan_res_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }
}
