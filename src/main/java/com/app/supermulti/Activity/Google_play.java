/*
 * Buys a Google Play recharge code for a typed mobile number and amount. onCreate loads the
 * session and, when online, calls fetchOperators, which fills the spinner and decides whether a
 * PIN field is shown. The pay button validates the form and calls pay, which on "Success" stores
 * the new balance and opens the receipt with the reply's fields as extras. Spinner positions line
 * up with the operators list because the names are built from that list in the same order, and pay
 * relies on that to find the picked record.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Google Play recharge code. The Dashboard tile sends "from_"="GooglePlay", which is the operator
 * type asked of GetBillPaymentOperator; the code is bought for the typed mobile number and amount
 * through the generic BillPayment, and the receipt is Thankyou_recharge.
 */
public class Google_play extends AppCompatActivity {

    RelativeLayout rootLayout, backLayout, pinLayout;
    Spinner operatorSpinner;
    TextInputEditText mobileInput, amountInput, pinInput;
    TextView editMobileText, editAmountText, editPinText;
    Button payButton;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * isTransferPin stays null until the operator reply arrives; while it is null the PIN check on
     * the pay button is skipped.
     */
    String fromType, isTransferPin, authKey, userId, tokenNumber;
    /**
     * Spinner position i stands for operators.get(i); the list stays empty until a successful
     * reply.
     */
    List<billPayment_res.Record> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_play);

        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        operatorSpinner = findViewById(R.id.operator);
        mobileInput = findViewById(R.id.mobile);
        amountInput = findViewById(R.id.amt);
        pinInput = findViewById(R.id.pin);
        pinLayout = findViewById(R.id.pinrl);
        editMobileText = findViewById(R.id.edit_mobile);
        editAmountText = findViewById(R.id.edit_amt);
        editPinText = findViewById(R.id.edit_pin);
        payButton = findViewById(R.id.login);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        fromType = getIntent().getStringExtra("from_");

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> finish());

        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            fetchOperators();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }

        payButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(Google_play.this);
                String mobile = mobileInput.getText().toString().trim();
                String amount = amountInput.getText().toString().trim();
                String pin = pinInput.getText().toString();
                // The checks run in order and only the first one that fails is reported; an empty
                // list means the operator reply has not arrived or did not succeed.
                if (operators.isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Select operator", Google_play.this);
                } else if (mobile.length() < 10) {
                    showError(editMobileText, "Enter 10 digit mobile number");
                } else if (amount.isEmpty()) {
                    showError(editAmountText, "Enter Amount");
                } else if ("on".equals(isTransferPin) && pin.length() < 4) {
                    showError(editPinText, "Enter 4 digit PIN");
                } else if (NetworkUtils.isNetworkAvailable(Google_play.this)) {
                    // The three error labels are cleared only after every check passes, so a
                    // message from an earlier failed attempt stays visible until then.
                    editMobileText.setText("");
                    editAmountText.setText("");
                    editPinText.setText("");
                    loadingDialog.show();
                    // The spinner position indexes operators directly, which works because the
                    // names were added in list order.
                    pay(operators.get(operatorSpinner.getSelectedItemPosition()), mobile, amount, pin);
                } else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", Google_play.this);
                }
            }
        });
    }

    void showError(TextView errorText, String message) {
        errorText.setTextColor(Color.RED);
        errorText.setText(message);
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    private void fetchOperators() {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<billPayment_res> call = apiService.getBillPaymentOperators(headers(), new getBillPayment_req_dto(new getBillPayment_req_dto.MOBILEAPPLICATION(userId, fromType, tokenNumber)));
        call.enqueue(new Callback<billPayment_res>() {
            @Override
            public void onFailure(Call<billPayment_res> call, Throwable t) {
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Could not load the operators", Google_play.this);
            }

            @Override
            public void onResponse(Call<billPayment_res> call, Response<billPayment_res> response) {
                loadingDialog.cancel();
                billPayment_res operatorRes = response.body();
                // A null body returns with nothing shown; operators stays empty, so the pay button
                // then answers "Select operator".
                if (operatorRes == null) {
                    return;
                }
                if (operatorRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    isTransferPin = operatorRes.getMOBILEAPPLICATION().getIsTransferPin();
                    // The PIN row appears only for the exact value "on"; otherwise it is hidden
                    // and the field is set to "0", which pay then sends as the PIN.
                    pinLayout.setVisibility("on".equals(isTransferPin) ? View.VISIBLE : View.GONE);
                    pinInput.setText("on".equals(isTransferPin) ? "" : "0");
                    operators.clear();
                    operators.addAll(operatorRes.getMOBILEAPPLICATION().getRecord());
                    List<String> names = new ArrayList<>();
                    for (billPayment_res.Record record : operators) {
                        names.add(record.getOperatorName());
                    }
                    // A new adapter is built for each reply from names in the same order as
                    // operators.
                    operatorSpinner.setAdapter(new ArrayAdapter<>(Google_play.this, android.R.layout.simple_spinner_dropdown_item, names));
                } else {
                    DialogUtils.showMessage(rootLayout, operatorRes.getMOBILEAPPLICATION().getMessage(), Google_play.this);
                }
            }
        });
    }

    private void pay(billPayment_res.Record record, String mobile, String amount, String pin) {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The values fill the request constructor by position, so their order has to follow that
        // constructor; the mobile number and an empty string take two of those positions.
        Call<getmobilerechargeres_dto> call = apiService.payBill(headers(), new bill_payment_req(new bill_payment_req.MOBILEAPPLICATION(userId, record.getOperatorId(), mobile, amount, "", pin, tokenNumber)));
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Payment could not be sent", Google_play.this);
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                loadingDialog.cancel();
                getmobilerechargeres_dto payRes = response.body();
                if (payRes == null) {
                    // A missing body after the request was sent leaves the outcome unknown, so the
                    // message asks the user to check transactions instead of simply retrying.
                    DialogUtils.showMessage(rootLayout, "Payment could not be confirmed; check your transactions before trying again", Google_play.this);
                    return;
                }
                if (payRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The reply's balance is stored before the receipt opens, so later screens
                    // reading "currentBalance" see it.
                    prefs.edit().putString("currentBalance", payRes.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    Intent intent = new Intent(Google_play.this, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", payRes.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", payRes.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", payRes.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", payRes.getMOBILEAPPLICATION().getTransactionNumber());
                    // The key "Mobile Number" contains a space, and Thankyou_recharge has to read
                    // it with the same spelling.
                    intent.putExtra("Mobile Number", payRes.getMOBILEAPPLICATION().getAccountNumber());
                    // Thankyou_recharge reads the date as a String of seconds.
                    intent.putExtra("date", String.valueOf(System.currentTimeMillis() / 1000));
                    intent.putExtra("Message", payRes.getMOBILEAPPLICATION().getMessage());
                    startActivity(intent);
                    // Finishing removes the filled form, so Back from the receipt does not return
                    // to it.
                    finish();
                } else {
                    DialogUtils.showMessage(rootLayout, payRes.getMOBILEAPPLICATION().getMessage(), Google_play.this);
                }
            }
        });
    }
}
