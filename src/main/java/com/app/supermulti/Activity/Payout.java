/*
 * Lists the user's payout bank accounts and sends an NEFT or IMPS transfer to the chosen one.
 * onResume fetches the accounts, and showAccounts binds them to BankAccountAdapter with this
 * activity as the NEFT and IMPS listener. A selection fills PaymentInfoDialog with the account
 * details, the transfer type and a prefilled amount. The dialog's transfer button runs
 * onTransferClicked, which checks the amount and the network before submitPayout posts the
 * transfer. The dialog's views live in static fields that its constructor fills, so onCreate must
 * build the dialog before wiring its buttons.
 */
package com.app.supermulti.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BankAccountAdapter;
import app.api.ApiService;

import com.app.supermulti.R;
import com.app.supermulti.Dto.Request.payout_AccountDetails_req_dto;
import com.app.supermulti.Dto.Request.payout_dto;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.getpayoutres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.google.android.material.textfield.TextInputEditText;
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

public class Payout extends AppCompatActivity implements BankAccountAdapter.OnNeftListener, BankAccountAdapter.OnImpsListener {
    RecyclerView recyclerView;
    TextView balanceText;
    /**
     * PIN switch from the last account fetch. "on" shows the PIN field in the dialog, "off" hides
     * it, and any other value leaves it as it was.
     */
    public static String transferPin = "";
    RelativeLayout backLayout;
    /**
     * Static fields are shared by all instances of this class, and each onCreate overwrites them.
     */
    public static RelativeLayout rootLayout;
    public static LoadingDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Credentials read from the Mypreference store in onCreate and sent with every request from
     * this screen.
     */
    public static String authKey, userId, tokenNumber;
    /**
     * Balance read once in onCreate. It is shown in the header and used to prefill the amount in
     * the transfer dialog.
     */
    private String balance ;
    /**
     * A single dialog reused for every selection. Its views are reached through
     * PaymentInfoDialog's static fields.
     */
    PaymentInfoDialog paymentDialog;

    /**
     * Accounts from the latest fetch; each reply clears the list before refilling it.
     */
    List<account_payout_res.UserAccount> accounts = new ArrayList<account_payout_res.UserAccount>();

    /**
     * Opens the add-bank screen. On return, onResume fetches the accounts again, so a newly added
     * account appears in the list.
     */
    private void openAddBank(View view) {
        Intent intent = new Intent(this, AddBankDetail.class);
        startActivity(intent);
    }

    /**
     * Closes the transfer dialog without sending anything.
     */
    private void dismissDialog(View view) {
        paymentDialog.dismiss();
    }

    private void onBackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    /**
     * Only an empty amount is rejected here; otherwise the text is sent exactly as typed.
     */
    private void onTransferClicked(View view) {
        if (PaymentInfoDialog.amountInput.getText().toString().length() == 0) {
            Toast.makeText(Payout.this, "Enter Amount", Toast.LENGTH_SHORT).show();
        } else {
            Boolean isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
            if (isInternetPresent) {
                progressDialog.show();
                submitPayout();
            } else {
                DialogUtils.showMessage(rootLayout, "No Internet Connection", Payout.this);
            }
        }
    }

    /**
     * Hides the progress dialog and builds a new adapter. Registering this activity routes taps to
     * onNeftSelected or onImpsSelected, passing the tapped position and the list.
     */
    private void showAccounts(List<account_payout_res.UserAccount> accountRecords) {
        progressDialog.cancel();

        BankAccountAdapter adapter = new BankAccountAdapter(this, accountRecords, this);
        recyclerView.setAdapter(adapter);
        adapter.setNeftListener(this);
        adapter.setImpsListener(this);
    }

    /**
     * Builds the transfer from the dialog's current views: the type label written by the selection
     * callback, the typed amount, the account number shown, the PIN text (sent even when the PIN
     * field is hidden) and the stored token.
     */
    private void submitPayout() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        payout_dto.MOBILE_APPLICATION transfer = new payout_dto.MOBILE_APPLICATION(userId,
                PaymentInfoDialog.transferTypeText.getText().toString(),
                PaymentInfoDialog.amountInput.getText().toString(),
                PaymentInfoDialog.accountNumberText.getText().toString(),
                PaymentInfoDialog.pinInput.getText().toString(),
                tokenNumber
        );
        payout_dto request = new payout_dto(transfer);
        Call<getpayoutres_dto> call = apiService.requestPayout(headers, request);
        call.enqueue(new Callback<getpayoutres_dto>() {
            @Override
            public void onResponse(Call<getpayoutres_dto> call, Response<getpayoutres_dto> response) {
                getpayoutres_dto payoutResponse = response.body();
                // A missing body does not show whether the transfer went through, so the user is
                // told to check transactions rather than simply retry.
                if (payoutResponse == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Transfer status unknown. Please check your transactions before retrying.", Payout.this);
                    return;
                }

                // Logs the whole parsed reply as JSON under the payout_transfer tag.
                Gson gson = new Gson();
                String jsonResponse = gson.toJson(payoutResponse);
                Log.i("payout_transfer", jsonResponse);

                // On Success the new balance is saved under currentBalance and the receipt screen
                // opens with the reply fields. The currentBalance extra carries getAepsBalance,
                // not the value that was saved.
                if (payoutResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String message = payoutResponse.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(Payout.this, message, Toast.LENGTH_SHORT).show();
                    prefs.edit().putString("currentBalance", payoutResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    Intent cashIntent = new Intent(Payout.this, Thankyou_recharge.class)
                            .putExtra("from_", "Payout")
                            .putExtra("currentBalance", payoutResponse.getMOBILEAPPLICATION().getAepsBalance())
                            .putExtra("RequestAmount", PaymentInfoDialog.amountInput.getText().toString())
                            .putExtra("PaymentStatus", payoutResponse.getMOBILEAPPLICATION().getRechargeStatus())
                            .putExtra("TransactionId", payoutResponse.getMOBILEAPPLICATION().getTransactionNumber())
                            .putExtra("LiveId", payoutResponse.getMOBILEAPPLICATION().getLiveId())
                            .putExtra("AccountNumber", PaymentInfoDialog.accountNumberText.getText().toString())
                            .putExtra("date", payoutResponse.getMOBILEAPPLICATION().getTime())
                            .putExtra("Message", payoutResponse.getMOBILEAPPLICATION().getMessage());
                    startActivity(cashIntent);
                    progressDialog.cancel();
                } else if (payoutResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String err = payoutResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout, err, Payout.this);
                }
                // The dialog is dismissed after any parsed reply, success or not. A missing body
                // or a network failure returns earlier and leaves the dialog open.
                paymentDialog.dismiss();
            }

            @Override
            public void onFailure(Call<getpayoutres_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Transfer status unknown. Please check your transactions before retrying.", Payout.this);
            }
        });
    }

    /**
     * Posts userId and the token with the auth key header. On Success it records the transfer PIN
     * flag and replaces the account list.
     */
    private void fetchAccounts() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        payout_AccountDetails_req_dto.MOBILEAPPLICATION req = new payout_AccountDetails_req_dto.MOBILEAPPLICATION(userId, tokenNumber);
        payout_AccountDetails_req_dto payout_req = new payout_AccountDetails_req_dto(req);
        Call<account_payout_res> call = apiService.getPayoutAccountDetails(headers, payout_req);
        call.enqueue(new Callback<account_payout_res>() {
            @Override
            public void onResponse(Call<account_payout_res> call, Response<account_payout_res> response) {
                account_payout_res accountResponse = response.body();
                if (accountResponse == null) {
                    progressDialog.cancel();
                    DialogUtils.showMessage(rootLayout, "Unable to load accounts", Payout.this);
                    return;
                }

                // The list is emptied before the response is checked, so a Fail reply also leaves
                // it empty.
                if (accounts != null)
                    accounts.clear();
                if (accountResponse.getMobileApplication().getResponse().equals("Success")) {
                    transferPin = accountResponse.getMobileApplication().getIsTransferPin();
                    for (int index = 0; index < accountResponse.getMobileApplication().getUserAccount().size(); index++) {
                        accounts.add(accountResponse.getMobileApplication().getUserAccount().get(index));
                    }

                    // An empty account list shows "No data found" and keeps whatever adapter was
                    // set before.
                    if (accounts.size() > 0)
                        showAccounts(accounts);
                    else
                        DialogUtils.showMessage(rootLayout, "No data found", Payout.this);
                    progressDialog.cancel();
                } else if (accountResponse.getMobileApplication().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String err = accountResponse.getMobileApplication().getMessage();
                    DialogUtils.showMessage(rootLayout, err, Payout.this);
                }
            }

            // A network failure here only hides the progress dialog; no message is shown.
            @Override
            public void onFailure(Call<account_payout_res> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        // Built first because its constructor fills the static views that the listener wiring
        // below uses; wiring them earlier would reach null fields.
        paymentDialog = new PaymentInfoDialog(this, R.style.ThemeDialogCustom);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        balance = prefs.getString(PrefKeys.BALANCE, null);

        balanceText = findViewById(R.id.bal);
        balanceText.setText(balance);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.submit).setOnClickListener(this::openAddBank);

        backLayout.setOnClickListener(this::onBackClicked);

        PaymentInfoDialog.backLayout.setOnClickListener(this::dismissDialog);

        PaymentInfoDialog.transferButton.setOnClickListener(this::onTransferClicked);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Boolean isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (isInternetPresent) {
            progressDialog.show();
            fetchAccounts();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", Payout.this);
        }
    }

    @Override
    public void onNeftSelected(int pos, List<account_payout_res.UserAccount> accounts) {
        // contentEquals compares the text exactly, so case matters: a value of "ON" leaves the PIN
        // row unchanged.
        if (transferPin.contentEquals("on")){
            PaymentInfoDialog.pinLayout.setVisibility(View.VISIBLE);
        }else if (transferPin.contentEquals("off")){
            PaymentInfoDialog.pinLayout.setVisibility(View.GONE);
        }
        paymentDialog.show();
        // Prefills the stored balance as the amount and puts the cursor after it, so editing
        // starts from the end.
        PaymentInfoDialog.amountInput.setText(balance);
        PaymentInfoDialog.amountInput.setSelection(PaymentInfoDialog.amountInput.getText().length());
        // The account name is written into the view called amountRangeText.
        PaymentInfoDialog.amountRangeText.setText(accounts.get(pos).getAccountName());
        PaymentInfoDialog.bankNameText.setText(accounts.get(pos).getBankName());
        PaymentInfoDialog.accountNumberText.setText(accounts.get(pos).getAccountNumber());
        PaymentInfoDialog.ifscText.setText(accounts.get(pos).getIfscCode());
        // submitPayout sends this label as the transfer type.
        PaymentInfoDialog.transferTypeText.setText("NEFT");
    }

    @Override
    public void onImpsSelected(int pos, List<account_payout_res.UserAccount> accounts) {
        if (transferPin.contentEquals("on")){
            PaymentInfoDialog.pinLayout.setVisibility(View.VISIBLE);
        }else if (transferPin.contentEquals("off")){
            PaymentInfoDialog.pinLayout.setVisibility(View.GONE);
        }
        paymentDialog.show();
        PaymentInfoDialog.amountInput.setText(balance);
        PaymentInfoDialog.amountInput.setSelection(PaymentInfoDialog.amountInput.getText().length());
        PaymentInfoDialog.amountRangeText.setText(accounts.get(pos).getAccountName());
        PaymentInfoDialog.bankNameText.setText(accounts.get(pos).getBankName());
        PaymentInfoDialog.accountNumberText.setText(accounts.get(pos).getAccountNumber());
        PaymentInfoDialog.ifscText.setText(accounts.get(pos).getIfscCode());
        PaymentInfoDialog.transferTypeText.setText("IMPS");
    }

    /**
     * Dialog that holds the transfer form. Its views are static and set by each constructor call,
     * so they always point at the most recently built dialog and can be reached without an
     * instance.
     */
    public static class PaymentInfoDialog extends Dialog{
        public static TextView bankNameText, accountNumberText, ifscText, amountRangeText, transferTypeText;
        public static TextInputEditText amountInput, pinInput;
        public static Button transferButton;
        public static RelativeLayout parentLayout, backLayout;
        public static LinearLayout pinLayout;

        public PaymentInfoDialog(Context context, int themeResId) {
            super(context, themeResId);
            // Resizes the window for the keyboard and asks for the keyboard to show when the
            // dialog opens; the focus request on the amount field below works with this.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            setContentView(R.layout.dialog_payment_info);
            // Cancelable, so the back key closes it, as the dialog's own back control does.
            setCancelable(true);

            parentLayout = findViewById(R.id.rlparent);
            backLayout = findViewById(R.id.back);
            pinLayout = findViewById(R.id.pinll);
            amountInput = findViewById(R.id.amount_edt);
            amountInput.requestFocus();
            pinInput = findViewById(R.id.pin);
            transferButton = findViewById(R.id.transferBtn);
            bankNameText = findViewById(R.id.bname);
            accountNumberText = findViewById(R.id.acc);
            ifscText = findViewById(R.id.ifsc);
            amountRangeText = findViewById(R.id.amountRangeTv);
            transferTypeText = findViewById(R.id.transferType);
        }
    }
}
