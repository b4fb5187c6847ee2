/*
 * Lists the billers of one bill category and hands the tapped one to the screen that takes the
 * payment. onCreate reads the category from the intent and the session from preferences, then
 * starts fetchOperators only when the network is up. fetchOperators fills both the operators list
 * and the static reply fields from a single successful reply. OperatorListAdapter draws that list
 * and routes each tap to pickOperator, which refuses billers marked DOWN, copies the biller into
 * the statics, starts the next screen and finishes this one.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Biller picker of one bill category. The Dashboard tile names the category in the "from_" extra
 * (Electricity, GAS, FASTag, LoanRepayment, Landline, Insurance, DTHConnection, DTHService), which
 * is sent as the operator type of GetBillPaymentOperator. A tap on a biller keeps it in the statics
 * below and opens Bill_payment, or Mobile_Recharge with the DTH form for the two DTH categories.
 */
public class Dynamic_operator extends AppCompatActivity {

    /**
     * The picked biller. DthConnectionFragment reads operatorName, amount and operatorDetails;
     * DthServiceFragment reads the same values as selectedOperatorName, selectedAmount and
     * operatorResponse, so both names are set.
     */
    public static String operatorName, selectedOperatorName, amount, selectedAmount;
    /**
     * Both names hold the same reply object, set together on success; pickOperator also reads the
     * isTransferPin flag from it.
     */
    public static billPayment_res operatorDetails, operatorResponse;

    RelativeLayout rootLayout, backLayout;
    TextView titleText, emptyText;
    RecyclerView operatorRecycler;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    String fromType, authKey, userId, tokenNumber;
    /**
     * Backing list of the adapter, which reads it by position; it is cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the current contents.
     */
    List<billPayment_res.Record> operators = new ArrayList<>();
    OperatorListAdapter operatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_operator);

        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        emptyText = findViewById(R.id.empty);
        operatorRecycler = findViewById(R.id.recyclerView);
        operatorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        operatorAdapter = new OperatorListAdapter();
        operatorRecycler.setAdapter(operatorAdapter);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // fromType does three jobs: it gives the title, it is the operator type in the request
        // body, and it chooses the DTH route in pickOperator.
        fromType = getIntent().getStringExtra("from_");
        titleText.setText(Bill_payment.categoryTitle(fromType));

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key leaves its field null, and the value is sent as it is in the header or the
        // request body.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> finish());

        // The loading dialog is shown only when a request actually starts, and both callbacks of
        // that request cancel it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            fetchOperators();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
    }

    private void fetchOperators() {
        HashMap<String, String> headers = new HashMap<>();
        // The session key travels in the Authentication header, while userId, fromType and
        // tokenNumber go in the request body.
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<billPayment_res> call = apiService.getBillPaymentOperators(headers, new getBillPayment_req_dto(new getBillPayment_req_dto.MOBILEAPPLICATION(userId, fromType, tokenNumber)));
        call.enqueue(new Callback<billPayment_res>() {
            @Override
            public void onFailure(Call<billPayment_res> call, Throwable t) {
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Could not load the billers", Dynamic_operator.this);
            }

            @Override
            public void onResponse(Call<billPayment_res> call, Response<billPayment_res> response) {
                loadingDialog.cancel();
                // Retrofit gives a null body for a non-2xx reply or an empty body; the empty text
                // keeps the screen from looking blank.
                billPayment_res operatorRes = response.body();
                if (operatorRes == null) {
                    emptyText.setVisibility(View.VISIBLE);
                    DialogUtils.showMessage(rootLayout, "Could not load the billers", Dynamic_operator.this);
                    return;
                }
                // Only the exact string "Success" counts; any other value shows the server's own
                // message.
                if (operatorRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    if (operatorRes.getMOBILEAPPLICATION().getCurrentBalance() != null) {
                        // commit() writes synchronously, so the new balance is in preferences
                        // before the list is drawn.
                        prefs.edit().putString("currentBalance", operatorRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    }
                    operatorDetails = operatorRes;
                    operatorResponse = operatorRes;
                    // Clearing before addAll means a later reply replaces the list instead of
                    // appending to it.
                    operators.clear();
                    operators.addAll(operatorRes.getMOBILEAPPLICATION().getRecord());
                    operatorAdapter.notifyDataSetChanged();
                    // A successful reply with no records also shows the empty text.
                    emptyText.setVisibility(operators.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    DialogUtils.showMessage(rootLayout, operatorRes.getMOBILEAPPLICATION().getMessage(), Dynamic_operator.this);
                }
            }
        });
    }

    /** Keeps the picked biller and opens the screen that takes the bill (or the DTH form). */
    void pickOperator(billPayment_res.Record record) {
        // The constant is on the left of equals, so a null status counts as available rather than
        // throwing.
        if ("DOWN".equals(record.getStatus())) {
            DialogUtils.showMessage(rootLayout, "Currently this operator is down.", this);
            return;
        }
        operatorName = record.getOperatorName();
        selectedOperatorName = record.getOperatorName();
        amount = record.getAmount();
        selectedAmount = record.getAmount();

        Intent intent;
        // Mobile_Recharge gets the operator id through its static field and only the category as
        // an extra; every other category gets the id, the name and the PIN flag as extras.
        if ("DTHConnection".equals(fromType) || "DTHService".equals(fromType)) {
            Mobile_Recharge.operatorId = record.getOperatorId();
            intent = new Intent(this, Mobile_Recharge.class);
            intent.putExtra("from_", fromType);
        } else {
            intent = new Intent(this, Bill_payment.class);
            intent.putExtra("from_", fromType);
            intent.putExtra("operatorId", record.getOperatorId());
            intent.putExtra("operatorName", record.getOperatorName());
            // operatorDetails is the reply that filled this list, because both are set in the same
            // success branch.
            intent.putExtra("isTransferPin", operatorDetails.getMOBILEAPPLICATION().getIsTransferPin());
        }
        startActivity(intent);
        // Finishing removes the picker, so Back from the next screen skips it.
        finish();
    }

    class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorHolder> {

        @Override
        public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_operator_item, parent, false);
            return new OperatorHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OperatorHolder holder, int position) {
            billPayment_res.Record record = operators.get(position);
            holder.nameText.setText(record.getOperatorName());
            // This is the same DOWN test as pickOperator, so a row shown in red is exactly a row
            // whose tap is refused.
            if ("DOWN".equals(record.getStatus())) {
                holder.statusText.setText("Down");
                holder.statusText.setTextColor(Color.RED);
            } else {
                // A null amount shows an empty label rather than "₹ null"; an amount of "199"
                // shows "₹ 199".
                holder.statusText.setText(record.getAmount() == null ? "" : "₹ " + record.getAmount());
                holder.statusText.setTextColor(Color.DKGRAY);
            }
            // The listener is set again on every bind, so a recycled row always opens the record
            // that is bound to it now.
            holder.itemView.setOnClickListener(v -> pickOperator(record));
        }

        @Override
        public int getItemCount() {
            return operators.size();
        }

        class OperatorHolder extends RecyclerView.ViewHolder {
            TextView nameText, statusText;

            OperatorHolder(View v) {
                super(v);
                nameText = v.findViewById(R.id.operator);
                statusText = v.findViewById(R.id.status);
            }
        }
    }
}
