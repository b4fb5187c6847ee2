/*
 * Runs a two-step bill payment for one biller: the typed number is fetched into a bill, then paid.
 * onCreate reads the category, operator and PIN switch from the intent, and the auth key, user id
 * and token from the "Mypreference" store. The fetch button calls fetchBill, which picks the
 * category's call through fetchCall; on success it records referenceId and billNumber and reveals
 * the bill. The pay button requires the typed number to still equal billNumber. payBill then sends
 * the request built by payCall and, on success, opens Thankyou_recharge and closes this screen.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Request.fastag_billPay_req;
import com.app.supermulti.Dto.Request.gas_billPay_req;
import com.app.supermulti.Dto.Request.insurance_billPay_req;
import com.app.supermulti.Dto.Request.loan_billPay_req;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.api.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bill of one biller picked on Dynamic_operator: the consumer number is typed, the bill is
 * fetched with the category's fetch path and shown, then paid with the category's pay path and
 * request. The receipt is Thankyou_recharge (its bill-pay branch). Extras: "from_" (the category),
 * "operatorId", "operatorName", "isTransferPin" ("on" asks for the transfer PIN).
 */
public class Bill_payment extends AppCompatActivity {

    RelativeLayout rootLayout, backLayout, pinLayout;
    LinearLayout billLayout;
    TextView titleText, operatorText, numberLabel, editNumberText, editAmountText, editPinText;
    TextView customerNameText, billNumberText, billDateText, dueAmountText;
    TextInputEditText numberInput, amountInput, pinInput;
    Button fetchButton, payButton;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * These are read once in onCreate. Every request built later quotes userId, operatorId and
     * tokenNumber, and headers() sends authKey.
     */
    String fromType, operatorId, operatorName, isTransferPin, authKey, userId, tokenNumber;
    /** The fetched bill's reference and the number it was fetched for; the payment quotes both. */
    String referenceId = "", billNumber = "";

    /** The heading of a category, as on its Dashboard tile. */
    public static String categoryTitle(String fromType) {
        // A null category gets the generic heading here, because the switch below would throw on a
        // null string.
        if (fromType == null) {
            return "Bill Payment";
        }
        // Matching is case-sensitive, so "gas" falls to the default heading. The endings "Bill",
        // "Recharge" and "Premium" matter to payBill, which strips them for the receipt's bill
        // name.
        switch (fromType) {
            case "Electricity": return "Electricity Bill";
            case "GAS": return "Gas Bill";
            case "FASTag": return "FASTag Recharge";
            case "LoanRepayment": return "Loan Repayment";
            case "Landline": return "Landline Bill";
            case "Insurance": return "Insurance Premium";
            case "DTHConnection": return "DTH Connection";
            case "DTHService": return "DTH Services";
            default: return "Bill Payment";
        }
    }

    /** What the biller knows the customer by, per category. */
    static String numberName(String fromType) {
        // Null is mapped to an empty string so the switch cannot throw, and it falls to "Consumer
        // number". The label also feeds the error text in lower case, for example "Enter the
        // policy number".
        switch (fromType == null ? "" : fromType) {
            case "FASTag": return "Vehicle number";
            case "LoanRepayment": return "Loan account number";
            case "Landline": return "Landline number with STD code";
            case "Insurance": return "Policy number";
            default: return "Consumer number";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment);

        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        operatorText = findViewById(R.id.operator);
        numberLabel = findViewById(R.id.number_label);
        numberInput = findViewById(R.id.number);
        editNumberText = findViewById(R.id.edit_number);
        fetchButton = findViewById(R.id.fetch);
        billLayout = findViewById(R.id.billll);
        customerNameText = findViewById(R.id.amountRangeTv);
        billNumberText = findViewById(R.id.bill_number);
        billDateText = findViewById(R.id.bill_date);
        dueAmountText = findViewById(R.id.due_amount);
        amountInput = findViewById(R.id.amt);
        editAmountText = findViewById(R.id.edit_amt);
        pinLayout = findViewById(R.id.pinrl);
        pinInput = findViewById(R.id.pin);
        editPinText = findViewById(R.id.edit_pin);
        payButton = findViewById(R.id.login);
        // Created once and reused: each request shows it, and each of that request's callbacks
        // cancels it.
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        fromType = getIntent().getStringExtra("from_");
        operatorId = getIntent().getStringExtra("operatorId");
        operatorName = getIntent().getStringExtra("operatorName");
        isTransferPin = getIntent().getStringExtra("isTransferPin");

        // fetchBill and payBill write the balance they receive back into this store under
        // "currentBalance".
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        titleText.setText(categoryTitle(fromType));
        operatorText.setText(operatorName);
        numberLabel.setText(numberName(fromType));
        numberInput.setHint(numberName(fromType));
        // The bill details stay hidden until fetchBill gets a "Success" reply and reveals them.
        billLayout.setVisibility(View.GONE);

        // With the PIN switched off the PIN row is hidden and "0" is sent, as on the recharge forms.
        if ("on".equals(isTransferPin)) {
            pinLayout.setVisibility(View.VISIBLE);
            // The field is cleared so the user must type the PIN; the pay handler then requires at
            // least four characters.
            pinInput.setText("");
        } else {
            pinLayout.setVisibility(View.GONE);
            pinInput.setText("0");
        }

        backLayout.setOnClickListener(v -> finish());

        // A second tap within 1.5 seconds of the last accepted one is dropped, so one tap sends
        // one fetch.
        fetchButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(Bill_payment.this);
                String number = numberInput.getText().toString().trim();
                // An empty number fails on the device with the category's own wording, and no
                // request is sent.
                if (number.isEmpty()) {
                    showError(editNumberText, "Enter the " + numberName(fromType).toLowerCase());
                    return;
                }
                // Clears an earlier error on the number line before the request goes out.
                editNumberText.setText("");
                if (NetworkUtils.isNetworkAvailable(Bill_payment.this)) {
                    loadingDialog.show();
                    fetchBill(number);
                } else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", Bill_payment.this);
                }
            }
        });

        payButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(Bill_payment.this);
                String number = numberInput.getText().toString().trim();
                String amount = amountInput.getText().toString().trim();
                String pin = pinInput.getText().toString();
                // Checks run in order and stop at the first failure, each writing to its own error
                // line. The request goes out only when all checks pass and a network is up.
                if (number.isEmpty()) {
                    showError(editNumberText, "Enter the " + numberName(fromType).toLowerCase());
                } else if (!number.equals(billNumber)) {
                    showError(editNumberText, "Fetch the bill of this number first");
                } else if (amount.isEmpty()) {
                    showError(editAmountText, "Enter Amount");
                } else if ("on".equals(isTransferPin) && pin.length() < 4) {
                    showError(editPinText, "Enter 4 digit PIN");
                } else if (NetworkUtils.isNetworkAvailable(Bill_payment.this)) {
                    // All three error lines are cleared only once the request is about to be sent.
                    editNumberText.setText("");
                    editAmountText.setText("");
                    editPinText.setText("");
                    loadingDialog.show();
                    payBill(number, amount, pin);
                } else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", Bill_payment.this);
                }
            }
        });
    }

    /**
     * Error lines are reused: this call turns the text red and shows the line. A later accepted
     * attempt sets the text back to empty rather than hiding the line.
     */
    void showError(TextView errorText, String message) {
        errorText.setTextColor(Color.RED);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh map per request, carrying the stored auth key under "Authentication".
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    /** The fetch path of the category; electricity and the rest use the generic BillFetch. */
    private Call<get_billFetch_res> fetchCall(ApiService apiService, bill_fetch_req request) {
        // Electricity, both DTH categories, unknown categories and a null category all use the
        // generic fetchBill.
        switch (fromType == null ? "" : fromType) {
            case "GAS": return apiService.fetchGasBill(headers(), request);
            case "FASTag": return apiService.fetchFastagBill(headers(), request);
            case "LoanRepayment": return apiService.fetchLoanRepaymentBill(headers(), request);
            case "Landline": return apiService.fetchLandlineBill(headers(), request);
            case "Insurance": return apiService.fetchInsuranceBill(headers(), request);
            default: return apiService.fetchBill(headers(), request);
        }
    }

    private void fetchBill(String number) {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Every fetch path gets the same bill_fetch_req shape, with its fourth value fixed at "0".
        Call<get_billFetch_res> call = fetchCall(apiService, new bill_fetch_req(new bill_fetch_req.MOBILEAPPLICATION(userId, operatorId, number, "0", tokenNumber)));
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                // The dialog is cancelled first in both callbacks, so it goes away whether the
                // call answers or fails.
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Could not fetch the bill", Bill_payment.this);
            }

            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                loadingDialog.cancel();
                get_billFetch_res billRes = response.body();
                // An empty body, as Retrofit gives for an HTTP error status, returns with no
                // message and leaves any earlier bill on screen.
                if (billRes == null) {
                    return;
                }
                // Any response other than exactly "Success" shows the server's message and leaves
                // referenceId and billNumber unchanged.
                if (billRes.getMobileApplication().getResponse().equals("Success")) {
                    // The balance is stored only when the reply includes one; commit writes it
                    // synchronously.
                    if (billRes.getMobileApplication().getCurrentBalance() != null) {
                        prefs.edit().putString("currentBalance", billRes.getMobileApplication().getCurrentBalance().toString()).commit();
                    }
                    // The pay check and payCall rely on these two values. A later successful fetch
                    // for another number overwrites both.
                    referenceId = billRes.getMobileApplication().getReferenceId();
                    billNumber = number;
                    customerNameText.setText(billRes.getMobileApplication().getCustomername());
                    billNumberText.setText(billRes.getMobileApplication().getBillNumber());
                    billDateText.setText(billRes.getMobileApplication().getBillDate());
                    dueAmountText.setText("₹ " + billRes.getMobileApplication().getDueamount());
                    // The due amount becomes the default payment: a due of 1250 shows "₹ 1250" and
                    // fills the amount field with 1250.
                    amountInput.setText(billRes.getMobileApplication().getDueamount());
                    billLayout.setVisibility(View.VISIBLE);
                } else {
                    DialogUtils.showMessage(rootLayout, billRes.getMobileApplication().getMessage(), Bill_payment.this);
                }
            }
        });
    }

    /** The pay path and request of the category; a category without its own goes to BillPayment. */
    private Call<getmobilerechargeres_dto> payCall(ApiService apiService, String number, String amount, String pin) {
        // Each category has its own endpoint and request type, all built from the same seven
        // values in the same order, including the referenceId from the last fetch.
        switch (fromType == null ? "" : fromType) {
            case "Electricity":
                return apiService.payElectricityBill(headers(), new electricity_billPay_req(new electricity_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            case "GAS":
                return apiService.payGasBill(headers(), new gas_billPay_req(new gas_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            case "FASTag":
                return apiService.payFastagBill(headers(), new fastag_billPay_req(new fastag_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            case "LoanRepayment":
                return apiService.payLoanRepayment(headers(), new loan_billPay_req(new loan_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            case "Landline":
                // Landline sends the electricity request shape to its own landline path.
                return apiService.payLandlineBill(headers(), new electricity_billPay_req(new electricity_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            case "Insurance":
                return apiService.payInsuranceBill(headers(), new insurance_billPay_req(new insurance_billPay_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
            // DTHConnection, DTHService, a null category and unknown categories go to the generic
            // bill payment.
            default:
                return apiService.payBill(headers(), new bill_payment_req(new bill_payment_req.MOBILEAPPLICATION(userId, operatorId, number, amount, referenceId, pin, tokenNumber)));
        }
    }

    private void payBill(String number, String amount, String pin) {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        payCall(apiService, number, amount, pin).enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Payment could not be sent", Bill_payment.this);
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                loadingDialog.cancel();
                getmobilerechargeres_dto payRes = response.body();
                // A missing body is not treated as a failure, since the payment may have gone
                // through. The message sends the user to their transactions instead of inviting a
                // retry.
                if (payRes == null) {
                    DialogUtils.showMessage(rootLayout, "Payment could not be confirmed; check your transactions before trying again", Bill_payment.this);
                    return;
                }
                // On success the new balance is stored, the receipt opens, and this screen
                // finishes, so Back does not return to the paid form.
                if (payRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", payRes.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    Intent intent = new Intent(Bill_payment.this, Thankyou_recharge.class);
                    intent.putExtra("from_billpay", "billpay");
                    // Drops a final " Bill", " Recharge" or " Premium" from the heading.
                    // "Electricity Bill" becomes "Electricity" and "FASTag Recharge" becomes
                    // "FASTag", while "Loan Repayment" stays whole.
                    intent.putExtra("BillName", categoryTitle(fromType).replaceFirst(" (Bill|Recharge|Premium)$", ""));
                    intent.putExtra("Operatorid", operatorId);
                    intent.putExtra("Operator", operatorName);
                    // The amount, status, transaction number and account number all come from the
                    // pay reply, not from the form.
                    intent.putExtra("RequestAmount", payRes.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", payRes.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", payRes.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("AccNumber", payRes.getMOBILEAPPLICATION().getAccountNumber());
                    // Thankyou_recharge reads the date as a String of seconds.
                    intent.putExtra("date", String.valueOf(System.currentTimeMillis() / 1000));
                    intent.putExtra("Message", payRes.getMOBILEAPPLICATION().getMessage());
                    startActivity(intent);
                    finish();
                } else {
                    // A non-Success reply shows the server's message and keeps the form filled, so
                    // the user can correct it and pay again.
                    DialogUtils.showMessage(rootLayout, payRes.getMOBILEAPPLICATION().getMessage(), Bill_payment.this);
                }
            }
        });
    }
}
