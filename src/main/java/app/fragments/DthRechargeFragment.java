/*
 * Collects a DTH customer number, operator, amount and, when required, a PIN, then submits a
 * recharge and opens a receipt screen on success. State from other screens arrives through static
 * fields: the operator name, operator id and PIN setting from Mobile_Recharge, and a prefilled
 * number from operator. The proceed button runs validateField over each field, copies the values
 * into static fields and opens ConfirmDialog, whose own proceed button calls rechargeDth. The
 * offer link calls fetchDthInfo, which fills and shows DthInfoDialog. Both dialogs expose their
 * views as static fields, so they are built in onCreateView before any listener touches them and
 * released in onDestroyView.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_infodth_dto;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Response.dthinfo_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inputs and labels below are looked up once in onCreateView; the handlers and both request
 * methods read the live view text at the moment they run rather than a saved copy.
 */
public class DthRechargeFragment extends Fragment {

    View rootView;

    RelativeLayout rootLayout;
    LoadingDialog loadingDialog;
    ConfirmDialog confirmDialog;
    DthInfoDialog infoDialog;
    /**
     * Static, so each newly created view hierarchy replaces the reference left by an earlier
     * instance of this fragment.
     */
    public static TextView operatorLabel;
    RelativeLayout operatorLayout;
    /**
     * pinInput holds "0" rather than staying empty when the PIN setting is "off", and rechargeDth
     * sends its text either way.
     */
    public static TextInputEditText mobileInput, amountInput, pinInput;
    TextView operatorError, mobileError, amountError, pinError;
    TextInputLayout amountLayout, mobileLayout, pinInputLayout;
    ProgressBar loader;
    /**
     * Shown or hidden in onCreateView according to Mobile_Recharge.transferPin.
     */
    public static RelativeLayout pinRowLayout;
    TextView planLabel, offerLabel;
    Button proceedButton;

    /**
     * Read from the "Mypreference" store in onCreateView and null when a key is absent; authKey
     * goes into the "Authentication" header, and userId and tokenNumber go into the body of both
     * requests.
     */
    String authKey, userId,tokenNumber;
    // operatorImageUrl is the operator logo shown in the confirm dialog
    public static String customerNumber, rechargeAmount, operatorName, operatorImageUrl;

    /**
     * Also written after a successful recharge, which stores the returned balance under
     * "currentBalance".
     */
    SharedPreferences preferences;

    /**
     * Inflates the layout, builds both dialogs, binds every view, applies the incoming operator
     * and PIN settings, then attaches the click handlers; the dialogs must exist first because the
     * last handlers reach their static button and back views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dth, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The loading dialog is shared by both requests; each network path shows it before
        // enqueuing, and every callback branch cancels it.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Constructing the dialogs here runs their constructors, which assign the static view
        // fields used below and in fetchDthInfo.
        confirmDialog=new ConfirmDialog(getContext(),R.style.ThemeDialogCustom);
        infoDialog=new DthInfoDialog(getContext(),R.style.ThemeDialogCustom);
        operatorLabel=rootView.findViewById(R.id.operator);
        operatorLayout=rootView.findViewById(R.id.oprl);
        planLabel=rootView.findViewById(R.id.plan);
        offerLabel=rootView.findViewById(R.id.offer);
        rootLayout=rootView.findViewById(R.id.rl);
        proceedButton=rootView.findViewById(R.id.login);
        mobileInput=rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        pinInput = rootView.findViewById(R.id.pin);
        pinRowLayout = rootView.findViewById(R.id.pinrl);
        loader = rootView.findViewById(R.id.loaderSmall);
        mobileError = rootView.findViewById(R.id.edit_mobile);
        operatorError = rootView.findViewById(R.id.edit_op);
        amountError = rootView.findViewById(R.id.edit_amt);
        pinError = rootView.findViewById(R.id.edit_pin);
        mobileLayout = rootView.findViewById(R.id.layout_mob);
        amountLayout = rootView.findViewById(R.id.layout_amt);
        pinInputLayout = rootView.findViewById(R.id.layout_pin);
        // Writes the title through the host activity's static title view.
        Mobile_Recharge.titleText.setText("DTH Recharge");
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // A number typed before visiting the operator picker comes back through this static field
        // and is restored here.
        if (operator.customerNumber!=null){
            mobileInput.setText(operator.customerNumber);
        }

        operatorLabel.setText(Mobile_Recharge.operatorName);
        operatorLabel.setSelected(true);

        // An empty setting leaves the PIN row as the layout declares it. "on" shows the row with
        // an empty PIN so the user must type one; "off" hides it and fills "0" so the request
        // still carries a value. Any other text changes nothing.
        if (!(Mobile_Recharge.transferPin.length() == 0)) {
            if (Mobile_Recharge.transferPin.contentEquals("on")) {
                pinRowLayout.setVisibility(RelativeLayout.VISIBLE);
                pinInput.setText("");
            }
            if (Mobile_Recharge.transferPin.contentEquals("off")) {
                pinRowLayout.setVisibility(RelativeLayout.GONE);
                pinInput.setText("0");
            }
        }

        // Hands the typed number and the "DTH" source tag to the picker, then finishes the host
        // activity.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent = new Intent(getContext(), operator.class);
                 intent.putExtra("cstNumber",mobileInput.getText().toString());
                 intent.putExtra("from_","DTH");
                 startActivity(intent);
                 getActivity().finish();
            }
        });

        planLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // Checks run in order and stop at the first failure: empty, then length outside 5
                // to 18 inclusive, then no operator id. For example "1234" gets "Enter valid
                // customer number", while "12345" passes on to the operator check.
                if(mobileInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter customer number",getActivity());
                } else if (mobileInput.getText().toString().length() < 5 || mobileInput.getText().toString().length() > 18) {
                    DialogUtils.showMessage(rootLayout,"Enter valid customer number",getActivity());
                }else
                if (Mobile_Recharge.operatorId.length() == 0) {
                    DialogUtils.showMessage(rootLayout,"Select Operator",getActivity());
                }
                else{
                    // Browse_plan receives the typed number with the "plan" and "dth" extras;
                    // without a network only a message is shown.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent=new Intent(getContext(),Browse_plan.class);
                        intent.putExtra("plan","plan");
                        intent.putExtra("mobile",mobileInput.getText().toString());
                        intent.putExtra("from_","dth");
                        startActivity(intent);
                    } else {
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        offerLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // Same three checks as the plan link, with a different operator message.
                if(mobileInput.getText().toString().isEmpty()){
                    DialogUtils.showMessage(rootLayout,"Enter customer number",getActivity());
                } else if (mobileInput.getText().toString().length() < 5 || mobileInput.getText().toString().length() > 18) {
                    DialogUtils.showMessage(rootLayout,"Enter valid customer number",getActivity());
                }
                else
                if (Mobile_Recharge.operatorId.length() == 0) {
                    DialogUtils.showMessage(rootLayout,"Select any operator",getActivity());
                }
                else{
                    // The loading dialog is shown before the request. fetchDthInfo cancels it on
                    // failure and on every response.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        fetchDthInfo();
                    } else {
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });



        // Taps go through DebouncedClickListener, built with 1500, which calls onDebouncedClick.
        proceedButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // An empty number only marks the number field; the other fields are not checked
                // until it has text.
                if (mobileInput.getText().toString().isEmpty()) {
                    validateField("mobile", mobileInput.getText().toString());
                } else {
                    // The && chain short-circuits, so only the first failing field gets its
                    // message. With "on" the PIN is checked last; any other setting, including
                    // "off" where the PIN holds "0", skips it. Because a passing "oid" or "amt"
                    // check resets every message and box stroke, a chain that passes leaves no
                    // stale error text behind.
                    if (Mobile_Recharge.transferPin.contentEquals("on")) {
                        if (validateField("mobile", mobileInput.getText().toString()) &&
                                validateField("oid", Mobile_Recharge.operatorId.toString()) &&
                                validateField("amt", amountInput.getText().toString()) &&
                                validateField("pin", pinInput.getText().toString())) {
                            // The values are copied into static fields before the dialog shows;
                            // operatorName comes from the label text, not from Mobile_Recharge.
                            customerNumber = mobileInput.getText().toString();
                            rechargeAmount = amountInput.getText().toString();
                            operatorName = operatorLabel.getText().toString();
                            confirmDialog.show();
                            ConfirmDialog.mobileText.setText(customerNumber);
                            ConfirmDialog.operatorText.setText(operatorName);
                            ConfirmDialog.amountText.setText(rechargeAmount);
                            // The empty-string prefix hands load a String even when
                            // operatorImageUrl is null.
                            Picasso.get().load("" + operatorImageUrl).into(ConfirmDialog.operatorImage);
                        }
                    } else {
                        // Same path as above without the PIN check.
                        if (validateField("mobile", mobileInput.getText().toString()) &&
                                validateField("oid", Mobile_Recharge.operatorId.toString()) &&
                                validateField("amt", amountInput.getText().toString())) {
                            customerNumber = mobileInput.getText().toString();
                            rechargeAmount = amountInput.getText().toString();
                            operatorName = operatorLabel.getText().toString();
                            confirmDialog.show();
                            ConfirmDialog.mobileText.setText(customerNumber);
                            ConfirmDialog.operatorText.setText(operatorName);
                            ConfirmDialog.amountText.setText(rechargeAmount);
                            Picasso.get().load("" + operatorImageUrl).into(ConfirmDialog.operatorImage);
                        }
                    }
                }
            }
        });

        // The static button belongs to the dialog constructed above. The request is enqueued
        // before the confirm dialog closes; without a network the dialog stays open for another
        // attempt.
        ConfirmDialog.proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    rechargeDth();
                    confirmDialog.dismiss();
                } else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                }
            }
        });

        // Closing the confirm dialog leaves the form as it was, so the user can edit the fields
        // and confirm again.
        ConfirmDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        return rootView;
    }

    /**
     * Each construction reassigns the static fields from its own layout, so they point at the most
     * recently built ConfirmDialog.
     */
    public static class ConfirmDialog extends Dialog {

        public static ImageView operatorImage;
        public static TextView mobileText, operatorText, amountText;
        public static Button proceedButton;
        public static RelativeLayout backLayout;


        @SuppressLint("MissingInflatedId")
        public ConfirmDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // Keeps the keyboard visible and resizes the window around it while the dialog is
            // shown.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.dth_alertdialog_confirm);
            // Cancelable, so the back key also closes it without recharging.
            setCancelable(true);

            proceedButton = findViewById(R.id.proceedpay);
            backLayout=findViewById(R.id.back_confirm);

            operatorImage = findViewById(R.id.operator_img);
            mobileText = findViewById(R.id.mobile_number1);
            operatorText = findViewById(R.id.operator1);
            amountText = findViewById(R.id.amount1);
        }}
    /**
     * Same static-view arrangement as ConfirmDialog; fetchDthInfo fills the text fields before
     * showing it.
     */
    public static class DthInfoDialog extends Dialog {

        public static RelativeLayout backLayout,rootLayout;
        public static TextView statusText,customerNameText,idText
                ,balanceText
                ,rechargeText
                ,dateText
                ,planText;

        public DthInfoDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dthinfo);
            // Applies the same default font as the fragment.
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=findViewById(R.id.back);
            rootLayout=findViewById(R.id.rl);

            idText= findViewById(R.id.id);
            statusText=findViewById(R.id.status);
            customerNameText=findViewById(R.id.amountRangeTv);
            balanceText=findViewById(R.id.bal);
            rechargeText=findViewById(R.id.rech);
            dateText=findViewById(R.id.rcdate);
            planText=findViewById(R.id.plan);
        }
    }

    /**
     * Builds the customer-info request from the typed number, the current operator id, userId and
     * tokenNumber, with authKey in the "Authentication" header. The call is asynchronous; the
     * caller has already shown the loading dialog, and every branch of both callbacks cancels it.
     */
    private void fetchDthInfo(){
        HashMap<String, String> headerAuthorization = new HashMap<>();
        headerAuthorization.put("Authentication", authKey);

        ApiService service= RetrofitClientInstance.getInstance().create(ApiService.class);
        Call<dthinfo_res> call=service.getDthCustomerInfo(headerAuthorization,new get_infodth_dto(
                new get_infodth_dto.MOBILEAPPLICATION(userId,
                        mobileInput.getText().toString(),
                        Mobile_Recharge.operatorId,
                        tokenNumber
                )
        ));

        call.enqueue(new Callback<dthinfo_res>() {
            @Override
            public void onResponse(@NonNull Call<dthinfo_res> call, @NonNull Response<dthinfo_res> response) {
                dthinfo_res responseBody = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so nothing is shown
                // and only the loader closes.
                if (responseBody == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Only the exact, case-sensitive strings "Success" and "Fail" are handled. Other
                // values only close the loading dialog shown by the caller.
                if (responseBody.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // A success with no records closes the loader without opening the dialog.
                    if (responseBody.getMOBILEAPPLICATION().getRecord().isEmpty()) {
                        loadingDialog.cancel();
                        return;
                    }
                    // Only the first record is shown; the id field echoes the typed number rather
                    // than a value from the reply. Balance and monthly recharge are prefixed with
                    // the rupee sign as plain text.
                    DthInfoDialog.idText.setText(mobileInput.getText().toString());
                    DthInfoDialog.customerNameText.setText(responseBody.getMOBILEAPPLICATION().getRecord().get(0).getCustomerName());
                    DthInfoDialog.balanceText.setText("₹ "+responseBody.getMOBILEAPPLICATION().getRecord().get(0).getBalance());
                    DthInfoDialog.rechargeText.setText("₹ "+responseBody.getMOBILEAPPLICATION().getRecord().get(0).getMonthlyRecharge());
                    DthInfoDialog.statusText.setText(responseBody.getMOBILEAPPLICATION().getRecord().get(0).getStatus());
                    DthInfoDialog.dateText.setText(responseBody.getMOBILEAPPLICATION().getRecord().get(0).getNextRechargeDate());
                    DthInfoDialog.planText.setText(responseBody.getMOBILEAPPLICATION().getRecord().get(0).getplanname());

                    // The dialog opens with the new text before the loader closes.
                    infoDialog.show();
                    loadingDialog.cancel();
                } else if (responseBody.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message=responseBody.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout,message,getActivity());
                } else {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onFailure(@NonNull Call<dthinfo_res> call, @NonNull Throwable t) {
                loadingDialog.cancel();
            }
        });

        // Set on every call, after the request is enqueued, replacing the previous listener on the
        // same static view.
        DthInfoDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });

    }

    /**
     * Sends the recharge with the typed number, operator id, amount, a fixed "1", the PIN text and
     * tokenNumber. The loader was shown by the confirm button, and each callback branch cancels it
     * before anything else.
     */
    private void rechargeDth(){
        HashMap<String, String> headerAuthorization = new HashMap<>();
        headerAuthorization.put("Authentication", authKey);

        ApiService service= RetrofitClientInstance.getInstance().create(ApiService.class);
        Call<getmobilerechargeres_dto> call=service.rechargeMobile(headerAuthorization,new getmobilerecharge_dto(
                new getmobilerecharge_dto.MOBILEAPPLICATION(userId,
                        mobileInput.getText().toString(),
                        Mobile_Recharge.operatorId,amountInput.getText().toString(),
                        "1",
                        pinInput.getText().toString(),
                        tokenNumber
                )
        ));

        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(@NonNull Call<getmobilerechargeres_dto> call, @NonNull Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto responseBody = response.body();
                // A null body means the outcome is unknown, so the message asks the user to check
                // transactions instead of reporting a failure. Any exception from showMessage is
                // swallowed so the callback ends normally.
                if (responseBody == null) {
                    loadingDialog.cancel();
                    try {
                        DialogUtils.showMessage(rootLayout,"Recharge status could not be confirmed. Please check your transactions before retrying.",getActivity());
                    }catch (Exception e){}
                    return;
                }
                if (responseBody.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit writes the new balance synchronously, so it is stored before the
                    // receipt screen starts.
                    preferences.edit().putString("currentBalance",responseBody.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();
                    // A screen left while the reply was on its way has no context to start the receipt from.
                    if (!isAdded()) return;
                    // The receipt gets its values from the reply; "date" is the device time when
                    // the reply arrived.
                    Intent i =new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("currentBalance",responseBody.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount",responseBody.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus",responseBody.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId",responseBody.getMOBILEAPPLICATION().getTransactionNumber());
                    i.putExtra("Mobile Number",responseBody.getMOBILEAPPLICATION().getAccountNumber());
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message",responseBody.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr",responseBody.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(i);
                } else if (responseBody.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message=responseBody.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout,message,getActivity());
                    }catch (Exception e){}
                } else {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onFailure(@NonNull Call<getmobilerechargeres_dto> call, @NonNull Throwable t) {
                // A transport failure gives the same unknown-outcome message as a null body,
                // because the request may still have reached the server.
                loadingDialog.cancel();
                try {
                    DialogUtils.showMessage(rootLayout,"Recharge status could not be confirmed. Please check your transactions before retrying.",getActivity());
                }catch (Exception e){}
            }
        });

    }

    /**
     * Returns false for any empty value, showing that field's message and clearing the other
     * three. For text, "mobile" needs at least 5 characters and "pin" at least 4; those two return
     * true without touching other messages. Any other field name with text, such as "oid" or
     * "amt", clears all messages and resets the three box strokes to grey. Example: mobile "1234"
     * fails, "12345" passes.
     */
    public boolean validateField(String field, String value) {
        if (value.isEmpty()) {
            if (field.contentEquals("mobile")) {
                mobileError.setTextColor(Color.RED);
                mobileError.setText("Enter the customer Id");
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                amountError.setText("");
                operatorError.setText("");
                pinError.setText("");
                return false;
            } if (field.contentEquals("oid")) {
                operatorError.setTextColor(Color.RED);
                operatorError.setText("Select operator");
                operatorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                mobileError.setText("");
                amountError.setText("");
                pinError.setText("");
                return false;
            } if (field.contentEquals("amt")) {
                amountError.setText("Enter Amount");
                amountError.setTextColor(Color.RED);
                amountInput.clearFocus();
                amountInput.requestFocus();
                amountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileError.setText("");
                pinError.setText("");
                operatorError.setText("");
                return false;
            } if (field.contentEquals("pin")) {
                pinError.setText("Enter PIN");
                pinError.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileError.setText("");
                amountError.setText("");
                operatorError.setText("");
                return false;
            } else {
                // An unknown field name with an empty value still fails, but with no message
                // shown.
                mobileError.setText("");
                amountError.setText("");
                operatorError.setText("");
                pinError.setText("");
                return false;
            }
        }

        if (field.contentEquals("mobile")) {
            // Only a lower bound applies here; the 18-character cap is checked only by the plan
            // and offer links.
            if (value.length() < 5) {
                mobileError.setText("Enter valid customer Id");
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                mobileError.setTextColor(Color.RED);
                amountError.setText("");
                operatorError.setText("");
                pinError.setText("");
                return false;
            }
            return true;
        }
        if (field.contentEquals("pin")) {
            // A PIN of "123" fails and "1234" passes; the "0" set when the PIN is off never
            // reaches this check because that path skips it.
            if (value.length() < 4) {
                pinError.setText("Enter valid PIN");
                pinError.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                amountError.setText("");
                operatorError.setText("");
                mobileError.setText("");
                pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                return false;
            }
            return true;
        } else {
            // This reset is the only place the error box strokes return to grey.
            operatorError.setText("");
            mobileError.setText("");
            amountError.setText("");
            pinError.setText("");
            mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            amountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
            pinInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        }
        return true;
    }

    /**
     * The static dialog fields are cleared only when they still point at this fragment's own
     * dialogs, so a newer instance that has already rebuilt them keeps its references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (confirmDialog != null && ConfirmDialog.proceedButton == confirmDialog.findViewById(R.id.proceedpay)) {
            ConfirmDialog.operatorImage = null;
            ConfirmDialog.mobileText = null;
            ConfirmDialog.operatorText = null;
            ConfirmDialog.amountText = null;
            ConfirmDialog.proceedButton = null;
            ConfirmDialog.backLayout = null;
        }
        if (infoDialog != null && DthInfoDialog.backLayout == infoDialog.findViewById(R.id.back)) {
            DthInfoDialog.backLayout = null;
            DthInfoDialog.rootLayout = null;
            DthInfoDialog.statusText = null;
            DthInfoDialog.customerNameText = null;
            DthInfoDialog.idText = null;
            DthInfoDialog.balanceText = null;
            DthInfoDialog.rechargeText = null;
            DthInfoDialog.dateText = null;
            DthInfoDialog.planText = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
