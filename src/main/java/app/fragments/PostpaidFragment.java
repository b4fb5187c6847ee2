/*
 * Lets a user pay a postpaid mobile bill. Typing a ten-character number starts an operator and
 * state lookup. An optional bill fetch fills a bill dialog, and its due amount can be copied into
 * the amount field. The submit button validates the form and opens a confirmation dialog, and
 * proceeding sends the payment. Each of the three Retrofit calls carries the stored auth key,
 * shows a shared loading dialog before it starts and cancels it in its callback. Operator id,
 * state id, transfer-PIN mode and the operator and state lists live in static fields of
 * Mobile_Recharge, which this fragment both reads and rewrites.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.R;
import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.postpaid_billPay_req;
import com.app.supermulti.Dto.Request.postpaidbill_fetch_req;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form views, the two dialogs and the values from the last bill fetch; the views are
 * only usable after onCreateView has run.
 */
public class PostpaidFragment extends Fragment {

    RelativeLayout operatorRow, stateRow,rootLayout;
    /**
     * These views are static, so they outlive any one fragment instance and point to the views of
     * the most recently created layout.
     */
    public static RelativeLayout pinContainer;
    Button submitButton;
    TextView billText;
    public static TextView operatorText,stateText;
    /**
     * Static. The transfer-PIN handling writes pinInput and puts "0" in it when no PIN is
     * required, so the payment request still carries a value.
     */
    public static TextInputEditText mobileInput,amountInput,pinInput;
    View rootView;
    TextInputLayout mobileInputLayout,amountInputLayout,pinInputLayout;
    TextView editMobileText, editOperatorText, editCircleText, editAmountText, editPinText;
    /**
     * Static values copied when the confirm dialog opens. operatorIconUrl is set by
     * fetchOperatorDetails when a returned operator matches, and it is read when the confirm
     * dialog loads its image.
     */
    public static String operatorName, mobileNumber, amount, stateName, operatorIconUrl;
    ConfirmDialog confirmDialog;
    LoadingDialog loadingDialog;
    PostpaidBillDialog billDialog;
    /**
     * referenceId and cstNumber go together: cstNumber is the number a bill was fetched for and
     * referenceId is the reference that fetch returned. payPostpaidBill sends the reference only
     * when the current number still equals cstNumber.
     */
    String emptyText = "", referenceId = "", cstNumber = "", blankText = "", emptyValue = "", blankValue = "", emptyString = "";
    /**
     * Read once from shared preferences in onCreateView. Each is null if its key was never stored,
     * and all three are sent with every request.
     */
    String authKey, userId, tokenNumber;
    SharedPreferences prefs;




    public PostpaidFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the form, reads the credentials and PIN mode, and wires every listener; the request
     * methods below read fields set here, so this must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.postpaidnew, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // One loading dialog is shared by all three requests: each caller shows it and the
        // request's callback cancels it.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        confirmDialog = new ConfirmDialog(getContext(), R.style.ThemeDialogCustom);

        operatorText = rootView.findViewById(R.id.operator);

        billText = rootView.findViewById(R.id.bill);

        operatorRow = (RelativeLayout) rootView.findViewById(R.id.oprl);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);

        submitButton = rootView.findViewById(R.id.login);


        mobileInput = rootView.findViewById(R.id.mobile);

        amountInput = rootView.findViewById(R.id.amt);


        stateText = rootView.findViewById(R.id.statetv);

        stateRow = rootView.findViewById(R.id.state);

        pinInput = rootView.findViewById(R.id.pin);

        pinContainer = rootView.findViewById(R.id.pinrl);


        editMobileText = rootView.findViewById(R.id.edit_mobile);

        editOperatorText = rootView.findViewById(R.id.edit_op);

        editCircleText = rootView.findViewById(R.id.edit_circle);

        editAmountText = rootView.findViewById(R.id.edit_amt);

        editPinText = rootView.findViewById(R.id.edit_pin);

        mobileInputLayout = rootView.findViewById(R.id.layout_mob);

        amountInputLayout = rootView.findViewById(R.id.layout_amt);

        pinInputLayout = rootView.findViewById(R.id.layout_pin);

        // Both dialogs must exist before their static buttons get listeners further down, since
        // those static fields are filled in by the dialog constructors.
        billDialog = new PostpaidBillDialog(getContext(), R.style.ThemeDialogCustom);

        // Writes to the host activity's static title view, so Mobile_Recharge must already have
        // set it up.
        Mobile_Recharge.titleText.setText("Postpaid Bill");

        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        authKey = prefs.getString("authoKey", null);

        userId = prefs.getString("userId", null);

        tokenNumber = prefs.getString("tokenNumber", null);

        // Restores the PIN row from the stored transfer-PIN mode. "on" shows an empty PIN field,
        // and "off" hides it and fills in "0". Any other value, or null, leaves the row as the
        // layout defines it.
        if (Mobile_Recharge.transferPin != null) {
            if (Mobile_Recharge.transferPin.contentEquals("on")) {
                pinContainer.setVisibility(View.VISIBLE);
                pinInput.setText("");
            }
            if (Mobile_Recharge.transferPin.contentEquals("off")) {
                pinContainer.setVisibility(View.GONE);
                pinInput.setText("0");
            }
        }

        operatorRow.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), operator.class);
            intent.putExtra("cstNumber",mobileInput.getText().toString());
            startActivity(intent);
        });

        // This is the listener that stays on the operator row, since a view keeps only its last
        // click listener. It passes the typed number and "Postpaid" to the operator screen.
        operatorRow.setOnClickListener(view -> {

            Intent intent = new Intent(getContext(), operator.class);
            intent.putExtra("cstNumber",mobileInput.getText().toString());
            intent.putExtra("from_", "Postpaid");
            startActivity(intent);
        });

        // If no operator name is shown yet, the user is sent to pick an operator first; once one
        // is shown, the state row opens Browse_plan instead.
        stateRow.setOnClickListener(view -> {

            Intent intent;
            if (operatorText.getText().toString().isEmpty()) {
                intent = new Intent(getContext(), operator.class);
            } else {
                intent = new Intent(getContext(), Browse_plan.class);
            }
            startActivity(intent);
        });

        // Fetching a bill needs only a non-empty number. cstNumber records which number the fetch
        // is for. referenceId is cleared first, so a failed or Fail reply leaves no reference from
        // an earlier number.
        billText.setOnClickListener(view -> {
            if (mobileInput.getText().toString().isEmpty()) {
                DialogUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
            } else {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    cstNumber = mobileInput.getText().toString();
                    referenceId = "";
                    fetchBillDetails();
                } else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                }
            }
        });

        // Clicks pass through a DebouncedClickListener built with 1500, and the form is only
        // checked from onDebouncedClick.
        submitButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                // An empty number goes straight to validateField, so only the mobile message
                // shows, whatever else is missing.
                if (mobileInput.getText().toString().isEmpty()) {
                    validateField("mobile", mobileInput.getText().toString());
                } else {
                    if (Mobile_Recharge.transferPin.contentEquals("on")) {

                        // The checks are chained with &&, so they run in order and stop at the
                        // first failure, leaving that field's message as the only one shown. For
                        // example, a valid number with an empty operatorId shows "Select operator"
                        // and never checks the state or amount.
                        if (validateField("mobile", mobileInput.getText().toString()) &&
                                validateField("oid", Mobile_Recharge.operatorId.toString()) &&
                                validateField("sid", Mobile_Recharge.stateId.toString()) &&
                                validateField("amt", amountInput.getText().toString()) &&
                                validateField("pin", pinInput.getText().toString())) {

                            // Values are copied into the static fields only after every check
                            // passes, then shown in the confirm dialog. The dialog's views exist
                            // from its constructor, so setting them after show() works.
                            mobileNumber = mobileInput.getText().toString();
                            amount = amountInput.getText().toString();
                            stateName = stateText.getText().toString();
                            operatorName = operatorText.getText().toString();
                            confirmDialog.show();
                            confirmDialog.mobileText.setText(mobileNumber);
                            confirmDialog.operatorText.setText(operatorName);
                            confirmDialog.amountText.setText(amount);
                            confirmDialog.circleText.setText(stateName);
                            // Loads the icon of the operator matched by the last operator lookup
                            // into the dialog's image view.
                            Picasso.get()
                                    .load("" + operatorIconUrl)
                                    .into(confirmDialog.operatorImage);
                        }

                    } else {
                        // With the transfer PIN off, the PIN is not checked; pinInput then holds
                        // the "0" set when the mode was read.
                        if (validateField("mobile", mobileInput.getText().toString()) &&
                                validateField("oid", Mobile_Recharge.operatorId.toString()) &&
                                validateField("sid", Mobile_Recharge.stateId.toString()) &&
                                validateField("amt", amountInput.getText().toString())) {

                            mobileNumber = mobileInput.getText().toString();
                            amount = amountInput.getText().toString();
                            stateName = stateText.getText().toString();
                            operatorName = operatorText.getText().toString();
                            confirmDialog.show();
                            confirmDialog.mobileText.setText(mobileNumber);
                            confirmDialog.operatorText.setText(operatorName);
                            confirmDialog.amountText.setText(amount);
                            confirmDialog.circleText.setText(stateName);
                            Picasso.get()
                                    .load("" + operatorIconUrl)
                                    .into(confirmDialog.operatorImage);
                        }
                    }
                }
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            // The lookup fires when the text becomes exactly 10 characters, for example on typing
            // the tenth digit; text of 9 or 11 characters does not trigger it. Any exception
            // inside the try block, such as from the keyboard or focus calls, is caught and
            // ignored.
            public void afterTextChanged(Editable s) {
                if (s.length() == 10){
                    try {
                        loadingDialog.show();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard only while it is taking input, using the window token
                        // of the view that currently has focus.
                        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                        fetchOperatorDetails();

                    }catch (Exception e){
                    }
                }
            }
        });


        // These listeners go on static views that the dialog constructors filled in, so they act
        // on the dialogs created earlier in this method.
        PostpaidBillDialog.backButton.setOnClickListener(view -> billDialog.dismiss());

        // The payment request is queued before the confirm dialog closes. enqueue returns at once,
        // so the dialog goes away while the reply is still pending, and the loading dialog stays
        // up until the callback.
        ConfirmDialog.proceedButton.setOnClickListener(view -> {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                loadingDialog.show();
                payPostpaidBill();
                confirmDialog.dismiss();
            } else {
                DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
            }
        });

        ConfirmDialog.backLayout.setOnClickListener(view -> confirmDialog.dismiss());

        // Copies the bill's due amount into the amount field, rounded to a whole number.
        PostpaidBillDialog.sendButton.setOnClickListener(view -> {

            String dueText = PostpaidBillDialog.dueAmountText.getText().toString();
            // fetchBillDetails sets the due text as "₹ " plus the amount, so the last part after
            // splitting on "₹" is the amount with a leading space, which parseFloat skips. For
            // example, "₹ 499.50" gives " 499.50", which parses to 499.5 and rounds to 500; "₹
            // 499.49" gives 499. Text that does not parse as a number makes parseFloat throw
            // NumberFormatException.
            String[] parts = dueText.split("₹");
            int roundedAmount = Math.round(Float.valueOf(Float.parseFloat(parts[parts.length - 1])));

            amountInput.setText(String.valueOf(roundedAmount));
            billDialog.dismiss();
        });

        return rootView;
    }

    /**
     * Asks the server for the bill of cstNumber under the selected operator. On Success it stores
     * the new balance, fills and shows the bill dialog, and keeps the reference id for
     * payPostpaidBill; on Fail it shows the server's message. Callers show the loading dialog and
     * set cstNumber before calling.
     */
    private void fetchBillDetails() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<get_billFetch_res> call = apiService.fetchPostpaidBill(hashMap, new postpaidbill_fetch_req(new postpaidbill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorId, cstNumber, "0", tokenNumber)));
        call.enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onFailure(Call<get_billFetch_res> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
                get_billFetch_res billfetchResponse = response.body();
                // A missing body, as with a non-2xx status, only closes the loading dialog.
                if (billfetchResponse == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (billfetchResponse.getMobileApplication().getResponse().equals("Success")) {
                    // commit writes the balance synchronously before the dialog is filled.
                    prefs.edit().putString("currentBalance", billfetchResponse.getMobileApplication().getCurrentBalance().toString()).commit();
                    PostpaidBillDialog.customerNameText.setText(billfetchResponse.getMobileApplication().getCustomername());
                    PostpaidBillDialog.billNumberText.setText(billfetchResponse.getMobileApplication().getBillNumber());
                    PostpaidBillDialog.billDateText.setText(billfetchResponse.getMobileApplication().getBillDate());
                    PostpaidBillDialog.dueAmountText.setText("₹ " + billfetchResponse.getMobileApplication().getDueamount());
                    // payPostpaidBill sends this reference as long as the number in the field
                    // still equals cstNumber.
                    referenceId = billfetchResponse.getMobileApplication().getReferenceId();
                    billDialog.show();
                    loadingDialog.cancel();
                } else if (billfetchResponse.getMobileApplication().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String messageidea = billfetchResponse.getMobileApplication().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, messageidea, getActivity());
                    }catch (Exception e){
                    }
                }
            }
        });
    }

    /**
     * Looks up the operator and state for the typed number. On Success it rebuilds
     * Mobile_Recharge's shared operator and state lists, updates the transfer-PIN mode and PIN
     * row, and preselects the operator and state the server names. On Fail it shows the server's
     * message.
     */
    private void fetchOperatorDetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<getmoboperatorres_dto> call = apiService.checkOperator(hashMap, new get_opreq(new get_opreq.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), tokenNumber)));
        call.enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                // Same missing-body handling as the bill fetch: only the loading dialog is closed.
                getmoboperatorres_dto getoperatorRes = response.body();
                if (getoperatorRes == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (getoperatorRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The shared lists are emptied before refilling, so a second lookup does not
                    // append to the results of the first.
                    if (Mobile_Recharge.operatorList != null) {
                        Mobile_Recharge.operatorList.clear();
                    }

                    if (Mobile_Recharge.stateList != null) {
                        Mobile_Recharge.stateList.clear();
                    }

                    prefs.edit().putString("currentBalance", getoperatorRes.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    // The server's PIN mode replaces the stored one and resets the PIN field, the
                    // same way onCreateView does at start.
                    if (getoperatorRes.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        Mobile_Recharge.transferPin = getoperatorRes.getMOBILEAPPLICATION().getIsTransferPin();
                        pinContainer.setVisibility(View.VISIBLE);
                        pinInput.setText("");
                    }

                    if (getoperatorRes.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        Mobile_Recharge.transferPin = getoperatorRes.getMOBILEAPPLICATION().getIsTransferPin();
                        pinContainer.setVisibility(View.GONE);
                        pinInput.setText("0");
                    }

                    // Only operator records whose type equals Mobile_Recharge.operatorType are
                    // kept; states are all copied without a filter.
                    for (int i = 0; i < getoperatorRes.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        if (getoperatorRes.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(Mobile_Recharge.operatorType)) {
                            Mobile_Recharge.operatorList.add(getoperatorRes.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                    }

                    for (int i = 0; i < getoperatorRes.getMOBILEAPPLICATION().getStateList().size(); i++) {
                        Mobile_Recharge.stateList.add(getoperatorRes.getMOBILEAPPLICATION().getStateList().get(i));
                    }

                    // A selectOperator of "0" clears the operator choice. Otherwise every list
                    // entry is compared with no break, so if several match, the last one sets the
                    // id, name and icon; with no match, the earlier choice stays.
                    if (getoperatorRes.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
                        Mobile_Recharge.operatorId = "";
                        operatorText.setText("");
                    } else {
                        for (int i = 0; i < Mobile_Recharge.operatorList.size(); i++) {
                            if (getoperatorRes.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Mobile_Recharge.operatorList.get(i).getSelectOperator())) {
                                Mobile_Recharge.operatorId = Mobile_Recharge.operatorList.get(i).getOperatorId();
                                operatorText.setText(Mobile_Recharge.operatorList.get(i).getOperatorName());
                                operatorIconUrl = Mobile_Recharge.operatorList.get(i).getOperatorIcon();
                            }
                        }
                    }

                    // The state is chosen the same way: "0" clears it, and otherwise the last
                    // matching entry of stateList wins.
                    if (getoperatorRes.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
                        Mobile_Recharge.stateId = "";
                        stateText.setText("");
                    } else {
                        for (int i = 0; i < Mobile_Recharge.stateList.size(); i++) {
                            if (getoperatorRes.getMOBILEAPPLICATION().getSelectState().contentEquals(Mobile_Recharge.stateList.get(i).getSelectState())) {
                                Mobile_Recharge.stateId = Mobile_Recharge.stateList.get(i).getStateId();
                                stateText.setText(Mobile_Recharge.stateList.get(i).getStateName());
                            }
                        }
                    }

                    loadingDialog.cancel();

                } else if (getoperatorRes.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String messageidea = getoperatorRes.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout,messageidea,getActivity());
                }
            }
        });
    }

    /**
     * Sends the payment for the current form with the selected operator and state ids. On Success
     * it stores the new balance and opens the receipt screen with the transaction details; on Fail
     * it shows the server's message. The caller shows the loading dialog first.
     */
    private void payPostpaidBill() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The mobile number, amount and PIN are read again from the inputs here, not from the
        // values saved when the confirm dialog opened. The reference id is the one from the last
        // successful bill fetch, or empty if no bill was fetched for the number now entered.
        Call<getmobilerechargeres_dto> call = apiService.payPostpaidBill(hashMap, new postpaid_billPay_req(new postpaid_billPay_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorId, Mobile_Recharge.stateId, mobileInput.getText().toString(), amountInput.getText().toString(), mobileInput.getText().toString().contentEquals(cstNumber) ? referenceId : "", pinInput.getText().toString(), tokenNumber)));
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto getrechargeres = response.body();
                // As with the other requests, a missing body only closes the loading dialog.
                if (getrechargeres == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (getrechargeres.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", getrechargeres.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();
                    // A screen left while the reply was on its way has no context to start the receipt from.
                    if (!isAdded()) return;
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    // Every receipt value comes from the server reply except the date, which is
                    // this device's current time in milliseconds.
                    intent.putExtra("currentBalance", getrechargeres.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", getrechargeres.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", getrechargeres.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", getrechargeres.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", getrechargeres.getMOBILEAPPLICATION().getAccountNumber());  //FOR SENDING INFORMATION TO THE NEXT ACTIVITY
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", getrechargeres.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", getrechargeres.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);
                } else if (getrechargeres.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String messageidea = getrechargeres.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, messageidea, getActivity());
                    }catch (Exception e){
                    }
                }
            }
        });
    }

    /**
     * Returns false for any empty value, for a mobile number under 10 characters and for a PIN
     * under 4 characters. Each failure shows its own message and clears the other field messages,
     * so only one error shows at a time.
     */
    public boolean validateField(String type, String updateText) {
        // Every empty value fails; the type only chooses which message and field turn red. An
        // unknown type with an empty value clears all messages and still returns false.
        if (updateText.isEmpty()) {
            if (type.contentEquals("mobile")) {
                editMobileText.setTextColor(Color.RED);
                editMobileText.setText("Enter the mobile number");
                mobileInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                editAmountText.setText("");
                editCircleText.setText("");
                editOperatorText.setText("");
                editPinText.setText("");
                return false;
            } else if (type.contentEquals("oid")) {
                editOperatorText.setTextColor(Color.RED);
                editOperatorText.setText("Select operator");
                operatorRow.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                editMobileText.setText("");
                editAmountText.setText("");
                editCircleText.setText("");
                editPinText.setText("");
                return false;
            } else if (type.contentEquals("sid")) {
                editCircleText.setTextColor(Color.RED);
                editCircleText.setText("Select state");
                stateRow.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                editMobileText.setText("");
                editAmountText.setText("");
                editOperatorText.setText("");
                editPinText.setText("");
                return false;
            } else if (type.contentEquals("amt")) {
                editAmountText.setText("Enter Amount");
                editAmountText.setTextColor(Color.RED);
                amountInput.clearFocus();
                amountInput.requestFocus();
                amountInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editMobileText.setText("");
                editPinText.setText("");
                editCircleText.setText("");
                editOperatorText.setText("");
                return false;
            } else if (type.contentEquals("pin")) {
                editPinText.setText("Enter PIN");
                editPinText.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editMobileText.setText("");
                editAmountText.setText("");
                editCircleText.setText("");
                editOperatorText.setText("");
                return false;
            } else {
                editMobileText.setText("");
                editAmountText.setText("");
                editOperatorText.setText("");
                editCircleText.setText("");
                editPinText.setText("");
                return false;
            }
        } else {
            // A non-empty mobile number of 10 or more characters, or a PIN of 4 or more, falls
            // through to the final true without clearing messages or colours. Only other field
            // types reset them.
            if (type.contentEquals("mobile")) {
                // A number under 10 characters fails, for example 9 digits; 10 or more passes, as
                // no upper bound is checked here.
                if (updateText.length() < 10) {
                    editMobileText.setText("Enter valid mobile number");
                    mobileInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    mobileInput.clearFocus();
                    mobileInput.requestFocus();
                    editMobileText.setTextColor(Color.RED);
                    editAmountText.setText("");
                    editCircleText.setText("");
                    editOperatorText.setText("");
                    editPinText.setText("");
                    return false;
                }
            } else if (type.contentEquals("pin")) {
                // A 3-character PIN fails and a 4-character one passes.
                if (updateText.length() < 4) {
                    editPinText.setText("Enter valid PIN");
                    editPinText.setTextColor(Color.RED);
                    pinInput.clearFocus();
                    pinInput.requestFocus();
                    editAmountText.setText("");
                    editCircleText.setText("");
                    editOperatorText.setText("");
                    editMobileText.setText("");
                    pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    return false;
                }
            } else {
                // Non-empty operator, state and amount values pass here, clearing every message
                // and turning the three input outlines back to grey.
                editAmountText.setText("");
                editCircleText.setText("");
                editOperatorText.setText("");
                editMobileText.setText("");
                editPinText.setText("");
                mobileInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                amountInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                pinInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
                return true;
            }
        }

        return true;

    }

    /**
     * Confirmation dialog that shows the number, operator, circle, amount and operator icon before
     * paying. Its views are static, so each new instance replaces the ones the previous instance
     * stored there; the fragment reaches them through those static fields.
     */
    public static class ConfirmDialog extends Dialog {

        public static Button proceedButton;
        public static RelativeLayout backLayout;
        public static ImageView operatorImage;
        public static TextView mobileText;
        public static TextView operatorText;
        public static TextView circleText;
        public static TextView amountText;

        @SuppressLint("MissingInflatedId")
        public ConfirmDialog(Context context, int themeResId) {
            // setContentView runs in the constructor, so findViewById finds the views right away
            // and they can be filled before the dialog is first shown.
            super(context, themeResId);

            Window window = getWindow();
            // Asks for the soft keyboard to be shown and for the window to resize around it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.dialog_payment_confirmation);
            setCancelable(true);
            proceedButton = findViewById(R.id.proceedpay);
            backLayout = findViewById(R.id.back_confirm);
            operatorImage = findViewById(R.id.operator_img);
            mobileText = findViewById(R.id.mobile_number1);
            operatorText = findViewById(R.id.operator1);
            amountText = findViewById(R.id.amount1);
            circleText = findViewById(R.id.circle1);

        }
    }

    /**
     * Shows a fetched bill: customer name, bill number, date and due amount, with back and send
     * buttons. As in ConfirmDialog, its views sit in static fields that each new instance
     * overwrites.
     */
    public static class PostpaidBillDialog extends Dialog {
        public static RelativeLayout backButton;
        public static RelativeLayout contentLayout;
        public static TextView customerNameText, billDateText, dueAmountText, billNumberText;
        public static Button sendButton;

        public PostpaidBillDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_postpaid_bill);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButton = findViewById(R.id.back);
            contentLayout = findViewById(R.id.rl);
            customerNameText = findViewById(R.id.amountRangeTv);
            billDateText = findViewById(R.id.date);
            dueAmountText = findViewById(R.id.Dueamount);
            billNumberText = findViewById(R.id.BillNumber);
            sendButton = findViewById(R.id.send);
        }
    }

    /**
     * Runs after onCreateView, so getView returns the inflated layout and the font is applied
     * across its view tree.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewGroup root = (ViewGroup) getView();
        FontUtils.applyFont(root);
    }
}
