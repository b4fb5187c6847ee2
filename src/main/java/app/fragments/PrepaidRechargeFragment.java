/*
 * Runs a prepaid mobile-recharge form and talks to the recharge server in two steps. When the
 * number field reaches ten characters, loadOperators fetches the operator and circle lists and any
 * preselected values, and stores them in static fields of Mobile_Recharge. The plan and offer
 * links check the form before opening their screens. The recharge button validates the fields,
 * copies them into static snapshots and fills a ConfirmationDialog; its proceed button calls
 * submitRecharge, which on "Success" saves the balance and opens the receipt screen. State is
 * shared through public static fields, so the ConfirmationDialog must be built before its buttons
 * are wired.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepaidRechargeFragment extends Fragment {
    /**
     * Static, so any class can reach these views without a fragment instance. Each onCreateView
     * call replaces them, and listeners read their text at click time.
     */
    public static TextView operatorNameView, stateNameView;
    /**
     * Set only in loadOperators, when the server names a preselected operator that matches the
     * filtered list; Picasso then loads it into the confirmation dialog.
     */
    public static String operatorIcon;
    View rootView;
    RelativeLayout operatorLayout, rootLayout, stateLayout;
    TextView planText, offerText;
    Button rechargeButton;
    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Static input fields, rebound on every onCreateView; submitRecharge reads their live text,
     * not the snapshots below.
     */
    public static TextInputEditText mobileInput, amountInput, pinInput;
    TextView mobileError, operatorError, circleError, amountError, pinError;
    /**
     * Shown only when the transfer PIN setting is "on"; with "off" it is hidden and the PIN text
     * is set to "0".
     */
    public static RelativeLayout pinLayout;
    /**
     * These four snapshots are filled just before the confirmation dialog opens, and only to show
     * its text; the request itself is built from the inputs.
     */
    public static String mobileNumber;
    public static String amount;
    public static String stateName;
    public static String operatorName;

    /**
     * Read from the "Mypreference" store in onCreateView, so any missing key is null. authKey goes
     * in the "Authentication" header, and userId and tokenNumber go inside each request body.
     */
    String userId, tokenNumber, authKey;
    /**
     * Created once per view; its constructor assigns the static widgets that the proceed and back
     * listeners below are attached to.
     */
    ConfirmationDialog confirmationDialog;
    TextInputLayout mobileInputLayout, amountInputLayout, pinInputLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prepaid_recharge, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Both dialogs must exist before any listener runs. The ConfirmationDialog constructor in
        // particular fills ConfirmationDialog.proceedPayButton and backConfirm, which are
        // dereferenced further down in this method.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        confirmationDialog = new ConfirmationDialog(getContext(), R.style.ThemeDialogCustom);
        operatorNameView = rootView.findViewById(R.id.operator);
        stateNameView = rootView.findViewById(R.id.statetv);
        operatorLayout = rootView.findViewById(R.id.oprl);
        stateLayout = rootView.findViewById(R.id.state);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        rechargeButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        pinInput = rootView.findViewById(R.id.pin);
        pinLayout = rootView.findViewById(R.id.pinrl);
        mobileError = rootView.findViewById(R.id.edit_mobile);
        operatorError = rootView.findViewById(R.id.edit_op);
        circleError = rootView.findViewById(R.id.edit_circle);
        amountError = rootView.findViewById(R.id.edit_amt);
        pinError = rootView.findViewById(R.id.edit_pin);
        mobileInputLayout = rootView.findViewById(R.id.layout_mob);
        amountInputLayout = rootView.findViewById(R.id.layout_amt);
        pinInputLayout = rootView.findViewById(R.id.layout_pin);

        // Shared with the rest of the app: currentBalance is written back to this same store after
        // each successful server reply.
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        Mobile_Recharge.titleText.setText("Prepaid Recharge");

        // Sets the PIN row from the last known transfer PIN setting. "on" shows an empty PIN
        // field, and "off" hides it and preloads "0", which is then sent as the PIN. Null or any
        // other value leaves the layout's own default.
        if (Mobile_Recharge.transferPin != null) {
            if (Mobile_Recharge.transferPin.contentEquals("on")) {
                pinLayout.setVisibility(View.VISIBLE);
                pinInput.setText("");
            }
            if (Mobile_Recharge.transferPin.contentEquals("off")) {
                pinLayout.setVisibility(View.GONE);
                pinInput.setText("0");
            }
        }

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, but only an edit that leaves exactly ten characters starts a
            // lookup. Typing the tenth digit, or pasting ten digits, fires once, and deleting one
            // digit and retyping it fires again.
            @Override
            public void afterTextChanged(Editable s) {

                // A complete 10-digit number triggers the operator lookup
                if (s.length() == 10) {
                    // Any exception here, such as from hiding the keyboard, is caught and ignored;
                    // loadOperators runs only if the steps before it finished.
                    try {
                        // The loadOperators callbacks cancel this dialog on failure and on every
                        // reply.
                        loadingDialog.show();

                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only while an input method is taking text, so the
                        // user sees the lookup result unobscured.
                        if (inputManager.isAcceptingText())
                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        loadOperators();
                    } catch (Exception e) {

                    }
                }
            }
        });


        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operator picker gets the typed number and "Prepaid" as its origin.
                Intent OpAct = new Intent(getContext(), operator.class);
                OpAct.putExtra("cstNumber", mobileInput.getText().toString());
                OpAct.putExtra("from_", "Prepaid");
                startActivity(OpAct);

            }
        });
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent SrAct=null;
                // An empty operator name means none is chosen yet, so the circle row opens the
                // operator picker instead; otherwise it opens Browse_plan with no extras.
                if(operatorNameView.getText().toString().isEmpty()){
                    SrAct = new Intent(getContext(), operator.class);
                }
                else {
                    SrAct = new Intent(getContext(), Browse_plan.class);
                }
                startActivity(SrAct);

            }
        });
        planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());

                // Checks run in this order and the first one that fails shows its message and
                // stops. For example, "98765" is not empty but is shorter than 10, so it gets
                // "Enter a valid mobile number" without the operator or circle being checked.
                if (mobileInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                } else if (mobileInput.getText().toString().length() < 10) {
                    DialogUtils.showMessage(rootLayout, "Enter a valid mobile number", getActivity());
                }
                else if (((Mobile_Recharge.operatorId.length() == 0)))
                {
                    DialogUtils.showMessage(rootLayout, "Select Operator", getActivity());
                }
                else if ((Mobile_Recharge.stateId.length() == 0)) {
                    DialogUtils.showMessage(rootLayout, "Select Circle Code", getActivity());
                }
                else {
                    // The network check comes only after the form passes. The "plan_pre" and
                    // "prepaid" extras are what Browse_plan receives on this path.
                    if(NetworkUtils.isNetworkAvailable(getContext())){
                    Intent j = new Intent(getContext(), Browse_plan.class);
                    j.putExtra("plan", "plan_pre");
                    j.putExtra("mobile", mobileInput.getText().toString());
                    j.putExtra("from_","prepaid");
                    startActivity(j);
                }
                    else{
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
            }}
        });
        offerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());

                // Uses the same four checks as the plan link, in the same order, before the
                // network check.
                if (mobileInput.getText().toString().isEmpty()) {
                    DialogUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                } else if (mobileInput.getText().toString().length() < 10) {
                    DialogUtils.showMessage(rootLayout, "Enter a valid mobile number", getActivity());
                } else if (((Mobile_Recharge.operatorId.length() == 0))) {
                    DialogUtils.showMessage(rootLayout, "Select Operator", getActivity());
                } else if ((Mobile_Recharge.stateId.length() == 0)) {
                    DialogUtils.showMessage(rootLayout, "Select circle Code", getActivity());
                }
                else {
                    if(NetworkUtils.isNetworkAvailable(getContext())){
                    Intent offers = new Intent(getContext(), com.app.supermulti.Activity.offers.class);
                    offers.putExtra("mobile", mobileInput.getText().toString());
                    offers.putExtra("from_","prepaid");
                    startActivity(offers);
                }
                    else{
                        DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
            }}
        });

        rechargeButton.setOnClickListener(new DebouncedClickListener(1500) {

            @Override
            public void onDebouncedClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                Log.d("Oid_and_Sid",Mobile_Recharge.stateId+"---"+Mobile_Recharge.operatorId);
                Log.d("Oid_and_Sid", "---"+ Mobile_Recharge.transferPin);
                // An empty number shows only the mobile error, and the transfer PIN branch below
                // is not reached.
                if (mobileInput.getText().toString().isEmpty()) {
                    validateField("mobile", mobileInput.getText().toString());
                } else {
                    // Only the exact value "on" adds the PIN check. Any other value uses the
                    // four-field path, and pinInput's text, "0" when the setting is "off", is
                    // still sent by submitRecharge.
                    if (Mobile_Recharge.transferPin.contentEquals("on")) {
                        Log.d("Oid_and_Sid", "---1");
                        // Each check returns at the first invalid field, so only that field's
                        // error is shown while the others' texts are cleared by validateField.
                        if (!validateField("mobile", mobileInput.getText().toString())) {
                            return;
                        }
                        if (!validateField("oid", Mobile_Recharge.operatorId.toString())) {
                            return;
                        }
                        if (!validateField("sid", Mobile_Recharge.stateId.toString())) {
                            return;
                        }
                        if (!validateField("amt", amountInput.getText().toString())) {
                            return;
                        }
                        if (!validateField("pin", pinInput.getText().toString())) {
                            return;
                        }

                        // Copied only for display in the confirmation dialog; if the user edits a
                        // field while the dialog is open, submitRecharge sends the edited value.
                        mobileNumber=mobileInput.getText().toString();
                        amount=amountInput.getText().toString();
                        stateName=stateNameView.getText().toString();
                        operatorName=operatorNameView.getText().toString();

                        // The dialog's static views already exist from its constructor, so they
                        // can be filled after show() and still appear before the user confirms.
                        confirmationDialog.show();

                        ConfirmationDialog.mobileNumberText.setText(mobileNumber);
                        ConfirmationDialog.operatorText.setText(operatorName);
                        ConfirmationDialog.amountText.setText(amount);
                        ConfirmationDialog.circleText.setText(stateName);
                        Picasso.get().load(""+operatorIcon).into(ConfirmationDialog.operatorImg);

                    } else {
                        Log.d("Oid_and_Sid", "---2");
                        // Same order as the PIN branch, minus the PIN check.
                        if (!validateField("mobile", mobileInput.getText().toString())) {
                            return;
                        }

                        if (!validateField("oid", Mobile_Recharge.operatorId)) {
                            return;
                        }
                        if (!validateField("sid", Mobile_Recharge.stateId)) {
                            return;
                        }
                        if (!validateField("amt", amountInput.getText().toString())) {
                            return;
                        }


                        mobileNumber=mobileInput.getText().toString();
                        amount=amountInput.getText().toString();
                        stateName=stateNameView.getText().toString();
                        operatorName=operatorNameView.getText().toString();
                        confirmationDialog.show();

                        ConfirmationDialog.mobileNumberText.setText(mobileNumber);
                        ConfirmationDialog.operatorText.setText(operatorName);
                        ConfirmationDialog.amountText.setText(amount);
                        ConfirmationDialog.circleText.setText(stateName);
                        Picasso.get().load(""+operatorIcon).into(ConfirmationDialog.operatorImg);
                    }

                }
            }
        });
        // The listener is set on the static button of the most recently constructed
        // ConfirmationDialog, which is the one made in this call.
        ConfirmationDialog.proceedPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The loading dialog is closed by submitRecharge's callbacks: onFailure, or
                    // any reply.
                    loadingDialog.show();
                    submitRecharge();
                    // The request is asynchronous, so the confirmation dialog closes at once while
                    // the loading dialog stays up until a callback cancels it.
                    confirmationDialog.dismiss();
                }
                else {
                    DialogUtils.showMessage(rootLayout, "No Internet Connection", getActivity());

                }
            }
        });
        ConfirmationDialog.backConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });


        return rootView;
    }

    /**
     * Asks the server which operator and circle belong to the typed number. It rebuilds the shared
     * lists in Mobile_Recharge and fills the operator and circle rows. The number is read from the
     * input when the request is built, so an edit after this point does not change it.
     */
    private void loadOperators() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        get_opreq.MOBILEAPPLICATION application = new get_opreq.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), tokenNumber);
        get_opreq getOPreq = new get_opreq(application);

        // Retrofit on Android delivers these callbacks on the main thread, so they may touch views
        // directly.
        apiService.checkOperator(headers, getOPreq).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                // Retrofit gives a null body for non-2xx replies or an empty body; then the dialog
                // just closes with no message.
                getmoboperatorres_dto getmoboperatorres_dto = response.body();
                if (getmoboperatorres_dto == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Only "Success" rebuilds state, and only "Fail" shows the server's message; any
                // other value just closes the dialog.
                if (getmoboperatorres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The lists are cleared before refilling, so a second lookup replaces the
                    // previous number's operators and circles instead of adding to them.
                    if (Mobile_Recharge.operatorList != null) {
                        Mobile_Recharge.operatorList.clear();
                    }
                    if (Mobile_Recharge.stateList != null) {
                        Mobile_Recharge.stateList.clear();
                    }

                    // commit() writes synchronously, so the new balance is stored before the code
                    // below runs.
                    preferences.edit().putString("currentBalance", getmoboperatorres_dto.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    // Only "on" or "off" updates Mobile_Recharge.transferPin and the PIN row; any
                    // other value keeps the earlier setting.
                    if (getmoboperatorres_dto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        Mobile_Recharge.transferPin = getmoboperatorres_dto.getMOBILEAPPLICATION().getIsTransferPin();
                        pinLayout.setVisibility(View.VISIBLE);
                        pinInput.setText("");
                    }
                    if (getmoboperatorres_dto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        Mobile_Recharge.transferPin = getmoboperatorres_dto.getMOBILEAPPLICATION().getIsTransferPin();
                        pinLayout.setVisibility(View.GONE);
                        pinInput.setText("0");
                    }
                    // Keeps only records whose getOperatorType equals Mobile_Recharge.operatorType
                    // exactly; records of other types are dropped and cannot be preselected below.
                    for (int i = 0; i < getmoboperatorres_dto.getMOBILEAPPLICATION().getRecord().size(); i++) {

                        if ((getmoboperatorres_dto.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(Mobile_Recharge.operatorType))) {
                            Mobile_Recharge.operatorList.add(getmoboperatorres_dto.getMOBILEAPPLICATION().getRecord().get(i));

                        }

                    }
                    for (int i = 0; i < getmoboperatorres_dto.getMOBILEAPPLICATION().getStateList().size(); i++) {

                            // Every circle is copied without filtering.
                            Mobile_Recharge.stateList.add(getmoboperatorres_dto.getMOBILEAPPLICATION().getStateList().get(i));

                        }


                    // A selectOperator of "0" means no preselection, so the id and name are
                    // cleared and the user must pick an operator.
                    if (getmoboperatorres_dto.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
                        Mobile_Recharge.operatorId = "";
                        operatorNameView.setText("");
                    } else {
                        // Scans the filtered list for a matching selectOperator code. The loop
                        // does not stop at a match, so the last match wins; with no match, the
                        // earlier operatorId, name and icon stay as they were.
                        for (int i = 0; i < Mobile_Recharge.operatorList.size(); i++) {
                            if (getmoboperatorres_dto.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Mobile_Recharge.operatorList.get(i).getSelectOperator())) {
                                Mobile_Recharge.operatorId = Mobile_Recharge.operatorList.get(i).getOperatorId();
                                operatorNameView.setText(Mobile_Recharge.operatorList.get(i).getOperatorName());
                                operatorIcon = Mobile_Recharge.operatorList.get(i).getOperatorIcon();
                            }
                        }

                    }

                    // "0" likewise means no preselected circle and clears the id and name;
                    // otherwise the same last-match-wins scan runs over stateList.
                    if (getmoboperatorres_dto.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
                        Mobile_Recharge.stateId = "";
                        stateNameView.setText("");
                    } else {
                        for (int i = 0; i < Mobile_Recharge.stateList.size(); i++) {
                            if (getmoboperatorres_dto.getMOBILEAPPLICATION().getSelectState().contentEquals(Mobile_Recharge.stateList.get(i).getSelectState())) {
                                Mobile_Recharge.stateId = Mobile_Recharge.stateList.get(i).getStateId();
                                stateNameView.setText(Mobile_Recharge.stateList.get(i).getStateName());

                            }
                        }

                    }


                    loadingDialog.cancel();
                } else if (getmoboperatorres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    // The server's message text is shown unchanged.
                    String showbackmsg = getmoboperatorres_dto.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout, showbackmsg, getActivity());
                } else {
                    loadingDialog.cancel();
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty value that passes its key's check; every false result also
     * shows that field's error in red and clears the other error texts. An empty value fails for
     * every key, and an unknown key with an empty value clears all errors and returns false. A
     * non-empty value is length-checked only for "mobile" (at least 10) and "pin" (at least 4), so
     * any non-empty "oid", "sid" or "amt" passes.
     */
    public boolean validateField(String keycheck, String valuecheck) {


        Log.d("KeyValidation", keycheck);
        if (valuecheck.isEmpty()) {

            // Text inputs get a red outline, rgb 230,106,106, and take focus again. The operator
            // and circle rows below are not text inputs and are marked with a red border drawable
            // instead.
            if ((keycheck.contentEquals("mobile"))) {
                mobileError.setTextColor(Color.RED);
                mobileError.setVisibility(View.VISIBLE);
                mobileError.setText("Enter the mobile number");
                mobileInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                amountError.setText("");
                circleError.setText("");
                operatorError.setText("");
                pinError.setText("");
                return false;
            } else if ((keycheck.contentEquals("oid"))) {
                operatorError.setTextColor(Color.RED);
                operatorError.setText("Select operator");
                operatorError.setVisibility(View.VISIBLE);
                // Fixed rows such as the operator and circle ones cannot take focus like a text
                // field, so a red border drawable marks them.
                operatorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                mobileError.setText("");
                amountError.setText("");
                circleError.setText("");
                pinError.setText("");
                return false;
            } else if ((keycheck.contentEquals("sid"))) {
                circleError.setTextColor(Color.RED);
                circleError.setVisibility(View.VISIBLE);
                circleError.setText("Select state");
                stateLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                mobileError.setText("");
                amountError.setText("");
                operatorError.setText("");
                pinError.setText("");
                return false;
            }
             else if ((keycheck.contentEquals("amt"))) {
                 amountError.setText("Enter Amount");
                 amountError.setVisibility(View.VISIBLE);
                 amountError.setTextColor(Color.RED);
                 amountInput.clearFocus();
                 amountInput.requestFocus();
                 amountInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));

                mobileError.setText("");
                pinError.setText("");
                 circleError.setText("");
                 operatorError.setText("");

                 return false;
            } else if ((keycheck.contentEquals("pin"))) {
                pinError.setText("Enter PIN");
                pinError.setVisibility(View.VISIBLE);
                pinError.setTextColor(Color.RED);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));

                mobileError.setText("");
                amountError.setText("");
                circleError.setText("");
                operatorError.setText("");
                return false;
            } else {
                mobileError.setText("");
                amountError.setText("");
                operatorError.setText("");
                circleError.setText("");
                pinError.setText("");
                return false;

            }

        } else {
            if ((keycheck.contentEquals("mobile"))) {

                // For example, "987654321" (nine characters) fails with "Enter valid mobile
                // number", while ten characters pass.
                if (valuecheck.length() < 10) {
                    mobileError.setText("Enter valid mobile number");
                    mobileInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));
                    mobileInput.clearFocus();
                    mobileInput.requestFocus();
                    mobileError.setTextColor(Color.RED);
                    amountError.setText("");
                    circleError.setText("");
                    operatorError.setText("");
                    pinError.setText("");
                    return false;
                }
                return true;
            } else if ((keycheck.contentEquals("pin"))) {

                // A three-digit PIN such as "123" fails; four or more characters pass. This check
                // is only reached when the transfer PIN setting is "on".
                if (valuecheck.length() < 4) {
                    pinError.setText("Enter valid PIN");
                    pinError.setTextColor(Color.RED);
                    pinInput.clearFocus();
                    pinInput.requestFocus();
                    amountError.setText("");
                    circleError.setText("");
                    operatorError.setText("");
                    mobileError.setText("");
                    pinInputLayout.setBoxStrokeColor(Color.rgb(230,106,106));

                    return false;
                }
                return true;
            } else {
                amountError.setText("");
                circleError.setText("");
                operatorError.setText("");
                mobileError.setText("");
                pinError.setText("");
                mobileInputLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                amountInputLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                pinInputLayout.setBoxStrokeColor(Color.rgb(169,169,169));
                return true;
            }

        }
    }
    /**
     * Builds the request from the live inputs and the ids held in Mobile_Recharge at call time.
     * The caller shows the loading dialog first, and every callback path below cancels it.
     */
    private void submitRecharge() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Create request payload
        getmobilerecharge_dto.MOBILEAPPLICATION application = new getmobilerecharge_dto.MOBILEAPPLICATION(
                userId,
                mobileInput.getText().toString(),
                Mobile_Recharge.operatorId,
                amountInput.getText().toString(),
                Mobile_Recharge.stateId,
                pinInput.getText().toString(),

                tokenNumber);
        getmobilerecharge_dto requestPayload = new getmobilerecharge_dto(application);

        // A failure or an unreadable reply does not show whether the recharge was made, which is
        // why these messages ask the user to check transactions before retrying.
        apiService.rechargeMobile(headers, requestPayload).enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Any exception from showing the message, such as after the screen has been left,
                // is caught so the callback still ends without crashing.
                try {
                    DialogUtils.showMessage(rootLayout, "Recharge status could not be confirmed. Please check your transactions before retrying.", getActivity());
                } catch (Exception e) {
                }
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto getmobilerechargeres_dto = response.body();
                if (getmobilerechargeres_dto == null) {
                    loadingDialog.cancel();
                    try {
                        DialogUtils.showMessage(rootLayout, "Recharge could not be confirmed; check your transactions before trying again", getActivity());
                    } catch (Exception e) {
                    }
                    return;
                }
                // The full reply is logged as JSON through Gson.
                Log.d("Allresponse", new Gson().toJson(response.body()));
                Log.d("kok----", "----successsss");
                // Only the exact strings "Success" and "Fail" are acted on; any other value only
                // closes the loading dialog.
                if (getmobilerechargeres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is saved before the attached check below, so it is stored even
                    // when the receipt screen cannot be opened.
                    preferences.edit().putString("currentBalance", getmobilerechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();
                    // A screen left while the reply was on its way has no context to start the receipt from.
                    if (!isAdded()) return;
                        Intent i = new Intent(getContext(), Thankyou_recharge.class);
                        // These extras come straight from the server reply; "date" is the device
                        // clock when the reply arrived.
                        i.putExtra("currentBalance", getmobilerechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance());
                        i.putExtra("RequestAmount", getmobilerechargeres_dto.getMOBILEAPPLICATION().getTransactionAmount());
                        i.putExtra("PaymentStatus", getmobilerechargeres_dto.getMOBILEAPPLICATION().getRechargeStatus());
                        i.putExtra("TransactionId", getmobilerechargeres_dto.getMOBILEAPPLICATION().getTransactionNumber());
                        i.putExtra("Mobile Number", getmobilerechargeres_dto.getMOBILEAPPLICATION().getAccountNumber());
                        i.putExtra("date", System.currentTimeMillis());
                        i.putExtra("Message", getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage());
                        i.putExtra("Crdr", getmobilerechargeres_dto.getMOBILEAPPLICATION().getCrDrAmountt());

                    startActivity(i);

                } else if (getmobilerechargeres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String showbackmsg = getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(rootLayout, showbackmsg, getActivity());
                    } catch (Exception e) {
                    }
                } else {
                    loadingDialog.cancel();
                }
            }
        });
    }

    /**
     * Its widgets are static fields assigned by each construction, so the fragment reaches them by
     * class name, and the most recently built dialog owns them.
     */
    public static class ConfirmationDialog extends Dialog {

    public static Button proceedPayButton;
    public static ImageView operatorImg;
    public static TextView mobileNumberText, operatorText,amountText,circleText;
    public static RelativeLayout backConfirm;
    @SuppressLint("MissingInflatedId")
    public ConfirmationDialog(Context context, int themeResId) {

        super(context, themeResId);
        // Asks for a visible keyboard and lets the window resize around it while the dialog is
        // shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.dialog_payment_confirmation);
        // Back or an outside tap dismisses the dialog, just as the back_confirm view does.
        setCancelable(true);
        proceedPayButton = findViewById(R.id.proceedpay);

        backConfirm = findViewById(R.id.back_confirm);
        operatorImg = findViewById(R.id.operator_img);
        mobileNumberText = findViewById(R.id.mobile_number1);
         operatorText = findViewById(R.id.operator1);
        amountText = findViewById(R.id.amount1);
        circleText = findViewById(R.id.circle1);
    }
}
    /**
     * Fragment onCreate runs before onCreateView, so this call comes before the layout in
     * onCreateView is inflated; FontUtils.applyFont receives whatever getView() returns at that
     * point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontUtils.applyFont((ViewGroup) getView());

    }
}
