/*
 * Runs a micro-ATM withdrawal or balance enquiry with the terminal's card reader. onCreate binds
 * to the device service, which fills deviceEngine asynchronously; until it connects,
 * onProceedClick refuses to continue. onProceedClick checks the form, writes the chosen service,
 * amount and bank into the static fields, and starts a card search. A swipe leads to onCardSwiped,
 * which stores the card number and calls withdrawCash or enquireBalance; their replies go to
 * onTransactionReply, which opens MAtm_receipt and finishes this screen. The proceed button stays
 * disabled from the search until a card error, a network failure or a reply re-enables it.
 */
package com.app.supermulti.Activity.MAtm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.bal_enquiry_req;
import com.app.supermulti.Dto.Request.cash_withdraw_req;
import com.app.supermulti.Dto.Request.status_req_cw;
import com.app.supermulti.Dto.Response.balenquiryRes;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.morefun.yapi.device.reader.mag.OnSearchMagCardListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import engine.DeviceServiceEngine;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Micro-ATM: the retailer picks cash withdrawal or balance enquiry, the customer's bank and mobile
 * (and the amount for a withdrawal), the customer swipes the card on the terminal's card reader, and
 * the transaction goes to the server. MAtm_receipt then shows the outcome; it reads the choices
 * made here from the static fields below.
 */
public class Activity_mATM extends AppCompatActivity {
    /** "CASH WITHDRAWAL" or "BALANCE ENQUIRY". */
    public static String selectedService;
    /** The service as spoken on the receipt. */
    public static String serviceName;
    /**
     * The amount as typed for a withdrawal, or "0" for a balance enquiry.
     */
    public static String enteredAmount;
    /**
     * The text of the bank spinner's selected item when Proceed was tapped.
     */
    public static String selectedBank;

    /** Intent action of the terminal's device service. */
    static final String DEVICE_SERVICE_ACTION = "com.morefun.ysdk.service";
    /** Seconds the card reader waits for a swipe. */
    static final int CARD_TIMEOUT = 60;

    RadioGroup serviceGroup;
    RadioButton withdrawalRadio, balanceRadio;
    Spinner bankSpinner;
    EditText mobileInput, amountInput;
    TextView mobileErrorText, amountErrorText, cardStatusText;
    LinearLayout amountLayout, parentLayout;
    Button proceedButton;
    ImageView backButton;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Read once in onCreate from the session Login saved; latitude and longitude fall back to
     * empty strings when absent.
     */
    String userId, tokenNumber, authoKey, latitude, longitude;
    /**
     * Set by onProceedClick and onCardSwiped; the requests, the status report and the receipt all
     * read them.
     */
    String mobileNumber, cardNumber;
    /**
     * Null until the service connects and again after it disconnects; onProceedClick and onDestroy
     * test it before use.
     */
    DeviceServiceEngine deviceEngine;
    /**
     * What bindService returned; onDestroy unbinds only when the bind succeeded.
     */
    boolean deviceBound;

    private final ServiceConnection deviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the binder into a DeviceServiceEngine proxy for the card reader and card
            // calls.
            deviceEngine = DeviceServiceEngine.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the next Proceed reports that the card reader is not connected.
            deviceEngine = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm);

        parentLayout = findViewById(R.id.matm_parent);
        serviceGroup = findViewById(R.id.rg_service);
        withdrawalRadio = findViewById(R.id.rb_withdrawal);
        balanceRadio = findViewById(R.id.rb_balance);
        bankSpinner = findViewById(R.id.sp_bank);
        mobileInput = findViewById(R.id.et_mobile);
        mobileErrorText = findViewById(R.id.tv_mobile_error);
        amountLayout = findViewById(R.id.amount_ll);
        amountInput = findViewById(R.id.et_amount);
        amountErrorText = findViewById(R.id.tv_amount_error);
        cardStatusText = findViewById(R.id.tv_card_status);
        proceedButton = findViewById(R.id.btn_proceed);
        backButton = findViewById(R.id.back_image);
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // The values the login stored; authoKey goes into the header of each request, the others
        // into the request bodies.
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        authoKey = preferences.getString("authoKey", null);
        latitude = preferences.getString("latitude", "");
        longitude = preferences.getString("longitude", "");

        // The balance enquiry takes no amount.
        serviceGroup.setOnCheckedChangeListener((group, checkedId) ->
                amountLayout.setVisibility(checkedId == R.id.rb_balance ? View.GONE : View.VISIBLE));
        backButton.setOnClickListener(v -> finish());
        proceedButton.setOnClickListener(v -> onProceedClick());

        // setPackage limits the intent to this app's own package; binding is asynchronous, so
        // deviceEngine is still null when onCreate returns.
        deviceBound = bindService(new Intent(DEVICE_SERVICE_ACTION).setPackage(getPackageName()), deviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending card search so its listener cannot call back into a destroyed screen.
        if (deviceEngine != null) {
            try {
                deviceEngine.getMagReader().stopSearch();
            } catch (RemoteException ignored) {
                // the device service is gone
            }
        }
        if (deviceBound) {
            unbindService(deviceConnection);
        }
        super.onDestroy();
    }

    private void onProceedClick() {
        // Clears the previous attempt's errors, so only the current ones are shown.
        mobileErrorText.setText("");
        amountErrorText.setText("");
        mobileNumber = mobileInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        // If neither radio button is checked, this is false and the request goes on as a balance
        // enquiry.
        boolean withdrawal = withdrawalRadio.isChecked();

        // Ten digits starting with 6 to 9: "9876543210" passes, while "5876543210" or a number
        // with a "+91" prefix is rejected.
        if (!mobileNumber.matches("[6-9][0-9]{9}")) {
            mobileErrorText.setText("Enter valid mobile number");
            return;
        }
        if (withdrawal) {
            if (amount.isEmpty()) {
                amountErrorText.setText("Enter amount");
                return;
            }
            try {
                // "0" or "-5" gets the greater-than-zero message and "abc" the valid-amount one;
                // the amount is later sent as the typed text, not as the parsed number.
                if (Double.parseDouble(amount) <= 0) {
                    amountErrorText.setText("Enter amount greater than 0");
                    return;
                }
            } catch (NumberFormatException e) {
                amountErrorText.setText("Enter valid amount");
                return;
            }
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessage(parentLayout, "No Internet Connection", this);
            return;
        }
        // Checked last, since the service connection can be lost at any time after onCreate.
        if (deviceEngine == null) {
            DialogUtils.showMessage(parentLayout, "Card reader not connected", this);
            return;
        }

        // Written before the swipe so the receipt screen can read them after this screen finishes.
        if (withdrawal) {
            selectedService = "CASH WITHDRAWAL";
            serviceName = "Cash Withdrawal of Rs ";
            enteredAmount = amount;
        } else {
            selectedService = "BALANCE ENQUIRY";
            serviceName = "Balance Enquiry";
            enteredAmount = "0";
        }
        selectedBank = bankSpinner.getSelectedItem().toString();

        // Prevents a second search while one is pending; onCardError, onTransactionFailure and
        // onTransactionReply turn it back on.
        proceedButton.setEnabled(false);
        cardStatusText.setText("Swipe the customer's card");
        try {
            // The reader's callbacks may arrive off the main thread, so both post their work to
            // the UI thread before touching views.
            deviceEngine.getMagReader().searchCard(new OnSearchMagCardListener.Stub() {
                @Override
                public void onCardRead(Bundle card) {
                    runOnUiThread(() -> onCardSwiped(card));
                }

                @Override
                public void onError(int code, String message) {
                    runOnUiThread(() -> onCardError(message));
                }
            }, CARD_TIMEOUT);
        } catch (RemoteException e) {
            // A failed call to the service is handled like a reader error, which re-enables
            // Proceed.
            onCardError("Card reader not connected");
        }
    }

    private void onCardSwiped(Bundle card) {
        // The full card number, as the card reader returns it; maskedCard() needs at least four
        // characters here.
        cardNumber = card.getString(OnSearchMagCardListener.PAN);
        try {
            // A failed beep is ignored because the card has already been read.
            deviceEngine.getCard().beep(100);
        } catch (RemoteException ignored) {
            // no beep; the card is read
        }
        cardStatusText.setText("Card read: " + maskedCard());
        // The service saved in onProceedClick decides which request is sent.
        if ("CASH WITHDRAWAL".equals(selectedService)) {
            withdrawCash();
        } else {
            enquireBalance();
        }
    }

    private void onCardError(String message) {
        cardStatusText.setText(message);
        proceedButton.setEnabled(true);
    }

    /** The card number as a receipt shows it: all but the last four digits hidden. */
    private String maskedCard() {
        StringBuilder masked = new StringBuilder();
        // A 16-digit number gives twelve X's followed by its last four digits; a four-digit number
        // gives no X's.
        for (int i = 0; i < cardNumber.length() - 4; i++) {
            masked.append('X');
        }
        return masked.append(cardNumber.substring(cardNumber.length() - 4)).toString();
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headerMap = new HashMap<>();
        // Every request sends the stored authoKey under the header name "Authentication".
        headerMap.put("Authentication", authoKey);
        return headerMap;
    }

    private void withdrawCash() {
        progressDialog.show();
        ApiService requester = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request carries the full card number; the log line below uses only the masked form.
        cash_withdraw_req.MobileApplication app = new cash_withdraw_req.MobileApplication(userId, mobileNumber, enteredAmount, cardNumber, latitude, longitude, tokenNumber);
        cash_withdraw_req req = new cash_withdraw_req(app);
        Log.i("matm req", "cash withdrawal for card " + maskedCard());
        requester.withdrawMatmCash(headers(), req).enqueue(new Callback<balenquiryRes>() {
            @Override
            public void onResponse(Call<balenquiryRes> call, Response<balenquiryRes> response) {
                // The body is null for a non-2xx reply; onTransactionReply handles that case.
                progressDialog.dismiss();
                onTransactionReply(response.body(), "CASHW", "Cash Withdrawal");
            }

            @Override
            public void onFailure(Call<balenquiryRes> call, Throwable t) {
                progressDialog.dismiss();
                onTransactionFailure(t);
            }
        });
    }

    private void enquireBalance() {
        progressDialog.show();
        ApiService requester = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        bal_enquiry_req.MobileApplication app = new bal_enquiry_req.MobileApplication(userId, mobileNumber, cardNumber, latitude, longitude, tokenNumber);
        bal_enquiry_req req = new bal_enquiry_req(app);
        Log.i("matm req", "balance enquiry for card " + maskedCard());
        requester.getMatmBalanceInquiry(headers(), req).enqueue(new Callback<balenquiryRes>() {
            @Override
            public void onResponse(Call<balenquiryRes> call, Response<balenquiryRes> response) {
                progressDialog.dismiss();
                onTransactionReply(response.body(), "BALENQ", "Balance Enquiry");
            }

            @Override
            public void onFailure(Call<balenquiryRes> call, Throwable t) {
                progressDialog.dismiss();
                onTransactionFailure(t);
            }
        });
    }

    /**
     * Re-enables Proceed and clears the card status so the retailer can swipe again.
     */
    private void onTransactionFailure(Throwable t) {
        proceedButton.setEnabled(true);
        cardStatusText.setText("");
        DialogUtils.showMessage(parentLayout, t.getMessage(), this);
    }

    /**
     * A reply that carries a transaction id (done or declined by the bank) opens the receipt; any
     * other reply (the request was refused) stays on this screen with its message. A withdrawal's
     * outcome is reported back to the server here; the receipt reports a balance enquiry's.
     */
    private void onTransactionReply(balenquiryRes res, String from, String type) {
        proceedButton.setEnabled(true);
        cardStatusText.setText("");
        // A null body (non-2xx reply) keeps the form so the transaction can be retried.
        if (res == null) {
            DialogUtils.showMessage(parentLayout, "Something went wrong", this);
            return;
        }
        balenquiryRes.MobileApplication reply = res.getMobileApplication();
        // No transaction id means the request was refused, so no receipt is shown.
        if (reply.getTransactionId() == null) {
            DialogUtils.showMessage(parentLayout, reply.getMessage(), this);
            return;
        }
        // The receipt receives "true" or "false", while the status report sends "Success" or
        // "Failed" for the same outcome.
        String status = reply.getResponse().equals("Success") ? "true" : "false";
        if (from.equals("CASHW")) {
            // Sent without waiting for an answer; the receipt opens whatever the status call
            // returns.
            sendWithdrawalStatus(reply.getTransactionId(), status.equals("true") ? "Success" : "Failed");
        }
        // Updates the stored balance so other screens that read "currentBalance" show the new
        // value.
        if (reply.getCurrentBalance() != null) {
            preferences.edit().putString("currentBalance", reply.getCurrentBalance().toString()).commit();
        }

        Intent intent = new Intent(this, MAtm_receipt.class);
        intent.putExtra("from_", from);
        intent.putExtra("status", status);
        intent.putExtra("message", reply.getMessage());
        intent.putExtra("balance", reply.getAccountBalance());
        intent.putExtra("card", maskedCard());
        intent.putExtra("bank", selectedBank);
        intent.putExtra("txnnum", reply.getTransactionId());
        intent.putExtra("txnamt", enteredAmount);
        intent.putExtra("mobile", mobileNumber);
        // Local time at the moment of the reply, formatted as day-month-year with a 12-hour clock
        // and AM/PM.
        intent.putExtra("time", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()));
        intent.putExtra("rrn", reply.getRrn());
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing keeps Back on the receipt from returning to a form that still holds the swiped
        // card.
        finish();
    }

    private void sendWithdrawalStatus(String txnNumber, String status) {
        ApiService requester = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The status report carries only the masked card number.
        status_req_cw.MobileApplication app = new status_req_cw.MobileApplication(userId, txnNumber, status, maskedCard(), enteredAmount, selectedBank, tokenNumber);
        requester.updateCashWithdrawalStatus(headers(), new status_req_cw(app)).enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                // The status reply is only logged; neither outcome changes this screen or the
                // receipt.
                Log.i("matm status", new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<statusRes> call, Throwable t) {
            }
        });
    }
}
