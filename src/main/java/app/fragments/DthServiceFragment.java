/*
 * Collects a DTH connection request (name, mobile number, address, a fixed amount and an optional
 * transfer PIN), checks the fields one by one, and sends them with Retrofit together with the auth
 * key, user id and token saved in shared preferences. The operator name, amount and transfer-PIN
 * setting are read from static fields on Dynamic_operator, and the operator id from
 * Mobile_Recharge. So Dynamic_operator.operatorResponse must already be set, and
 * Mobile_Recharge.titleText must exist, before onCreateView runs. On a "Success" reply the new
 * balance is saved and a receipt screen opens. Other replies only close the loader, some after
 * showing a message.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.utils.DebouncedClickListener;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.api.ApiService;

import com.app.supermulti.Activity.AadharScanner;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are looked up in onCreateView, so the click handlers and validateField can only be
 * used after it has run. Several inputs are public static fields: each new view replaces them, and
 * the most recently created fragment's views win.
 */
public class DthServiceFragment extends Fragment {

    View rootView;
    DthInfoDialog infoDialog;
    /**
     * Shown just before submitRecharge and cancelled on every callback path, including the path
     * whose reply is neither "Success" nor "Fail".
     */
    LoadingDialog loaderDialog;

    /**
     * Static, so this holds the last inflated view and keeps it after the fragment's view is gone.
     */
    public static TextInputEditText mobileInput;
    TextInputEditText amountInput;
    public static TextInputEditText nameInput;
    public static TextInputEditText addressInput;
    public static TextInputEditText pinInput;
    Button submitButton;

    public static RelativeLayout pinRow;
    RelativeLayout operatorRow;
    RelativeLayout contentLayout;
    RelativeLayout scanButton;

    public static TextView operatorText;
    TextView editAddressText;
    TextView editPinText;
    TextView editMobileText;
    TextView editOperatorText;
    TextView editAmountText;
    TextView editNameText;

    ProgressBar loaderSmall;

    TextInputLayout mobileLayout;
    TextInputLayout amountLayout;
    TextInputLayout nameLayout;
    TextInputLayout addressLayout;
    TextInputLayout pinLayout;

    SharedPreferences preferences;
    /**
     * The three credentials below are read once in onCreateView and may be null if the keys were
     * never stored; they are sent exactly as read.
     */
    String authKey;
    String userId;
    String tokenNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dth_service, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loaderDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        infoDialog = new DthInfoDialog(getContext(), R.style.ThemeDialogCustom);
        operatorText = rootView.findViewById(R.id.operator);
        operatorRow = rootView.findViewById(R.id.oprl);
        contentLayout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        pinInput = rootView.findViewById(R.id.pin);
        nameInput = rootView.findViewById(R.id.amountRangeTv);
        addressInput = rootView.findViewById(R.id.address);
        pinRow = rootView.findViewById(R.id.pinrl);
        scanButton = rootView.findViewById(R.id.scan);
        loaderSmall = rootView.findViewById(R.id.loaderSmall);
        editMobileText = rootView.findViewById(R.id.edit_mobile);
        editOperatorText = rootView.findViewById(R.id.edit_op);
        editAmountText = rootView.findViewById(R.id.edit_amt);
        editNameText = rootView.findViewById(R.id.edit_name);
        editAddressText = rootView.findViewById(R.id.edit_address);
        editPinText = rootView.findViewById(R.id.edit_pin);
        mobileLayout = rootView.findViewById(R.id.layout_mob);
        amountLayout = rootView.findViewById(R.id.layout_amt);
        nameLayout = rootView.findViewById(R.id.layout_name);
        addressLayout = rootView.findViewById(R.id.layout_address);
        pinLayout = rootView.findViewById(R.id.layout_pin);
        // Writes to a static view on Mobile_Recharge, so that activity must have set titleText
        // before this fragment is created.
        Mobile_Recharge.titleText.setText("DTH Services");
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The amount chosen on the operator screen is shown but disabled, so the value submitted
        // is always the one Dynamic_operator supplied.
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        // Selecting the TextView is what lets marquee ellipsizing scroll, if the layout uses it.
        operatorText.setSelected(true);
        amountInput.setText(Dynamic_operator.selectedAmount);
        amountInput.setEnabled(false);
        // The two settings are checked separately. A value other than "on" or "off" leaves the PIN
        // row as the layout declares it and leaves the PIN text untouched.
        if (Dynamic_operator.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinRow.setVisibility(View.VISIBLE);
            pinInput.setText("");
        }
        // Without a transfer PIN the request is sent with "0" as the PIN
        if (Dynamic_operator.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinRow.setVisibility(View.GONE);
            pinInput.setText("0");
        }
        // Reopens the operator picker with from_ = "DTHService" and finishes the host activity, so
        // a new choice is shown by a freshly built screen.
        operatorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DthServiceFragment.this.getContext(), Dynamic_operator.class);
                intent.putExtra("from_", "DTHService");
                startActivity(intent);
                getActivity().finish();
            }
        });
        // The nested ifs stop at the first failing field, so only one error hint is shown at a
        // time, in the order name, mobile, address, amount, then PIN.
        submitButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                // The keyboard is hidden first so that it does not cover any error hint or message
                // that follows.
                NetworkUtils.hideKeyboard(getActivity());
                // Only the "on" branch checks the PIN. With "off" the PIN is already "0", which
                // would fail the four-character minimum if it were checked.
                if (Dynamic_operator.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                    if (validateField("name", nameInput.getText().toString()))
                        if (validateField("mobile", mobileInput.getText().toString()))
                            if (validateField("address", addressInput.getText().toString()))
                                if (validateField("amt", amountInput.getText().toString()))
                                    if (validateField("pin", pinInput.getText().toString()))
                                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                                            // The loader goes up before the call because
                                            // submitRecharge returns at once and the callbacks
                                            // close it later.
                                            loaderDialog.show();
                                            submitRecharge();
                                        } else {
                                            DialogUtils.showMessage(contentLayout, "No Internet Connection", getActivity());
                                        }
                } else {
                    if (validateField("name", nameInput.getText().toString()))
                        if (validateField("mobile", mobileInput.getText().toString()))
                            if (validateField("address", addressInput.getText().toString()))
                                if (validateField("amt", amountInput.getText().toString()))
                                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                                        loaderDialog.show();
                                        submitRecharge();
                                    } else {
                                        DialogUtils.showMessage(contentLayout, "No Internet Connection", getActivity());
                                    }
                }

            }
        });
        // Starts the scanner with from_ = "service" and, unlike the operator row, keeps this
        // activity open.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DthServiceFragment.this.getContext(), AadharScanner.class);
                intent.putExtra("from_", "service");
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Sends the request asynchronously. The caller must already have shown loaderDialog, since
     * each callback branch cancels it. Field values are read from the inputs at call time.
     */
    private void submitRecharge() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The arguments are positional, so their order must match the
        // get_dthconn_dto.MOBILEAPPLICATION constructor. The amount is the disabled field's text
        // and the PIN is either the user's entry or "0".
        get_dthconn_dto.MOBILEAPPLICATION mobileapplication = new get_dthconn_dto.MOBILEAPPLICATION(userId, nameInput.getText().toString(), mobileInput.getText().toString(), addressInput.getText().toString(), amountInput.getText().toString(), pinInput.getText().toString(), Mobile_Recharge.operatorId, tokenNumber);
        get_dthconn_dto requestDto = new get_dthconn_dto(mobileapplication);
        // The map carries only the "Authentication" entry built above, next to the request body.
        Call<get_dthconn_res_dto> call = apiService.connectDth(params, requestDto);
        // enqueue returns immediately. On Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<get_dthconn_res_dto>() {
            @Override
            public void onFailure(Call<get_dthconn_res_dto> call, Throwable throwable) {
                // A network or parse failure closes the loader and tells the user the outcome is
                // unknown.
                loaderDialog.cancel();
                // Any exception raised while showing the message is swallowed, so the callback
                // always finishes after the loader is closed.
                try {
                    DialogUtils.showMessage(contentLayout, "Request status unknown. Please check your transactions before retrying.", getActivity());
                } catch (Exception e) {

                }
            }

            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response) {
                // Retrofit returns a null body for non-2xx responses and for empty bodies, so both
                // end up in the "could not be confirmed" message below.
                get_dthconn_res_dto resDto = response.body();
                if (resDto == null) {
                    loaderDialog.cancel();
                    try {
                        DialogUtils.showMessage(contentLayout, "Payment could not be confirmed; check your transactions before trying again", getActivity());
                    } catch (Exception e) {

                    }
                    return;
                }
                // The comparison is exact and case-sensitive. For example, "success" matches
                // neither branch and falls to the last else, which closes the loader silently.
                if (resDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the saved balance is already stored when
                    // the receipt activity starts.
                    preferences.edit().putString("currentBalance", resDto.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    // The loader is cancelled before the isAdded check so that it closes even when
                    // the receipt screen cannot be opened.
                    loaderDialog.cancel();
                    // A screen left while the reply was on its way has no context to start the receipt from.
                    if (!isAdded()) return;
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance", resDto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", resDto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", resDto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", resDto.getMOBILEAPPLICATION().getTransactionNumber());
                    // The key contains a space and carries the account number from the reply, not
                    // the mobile number that was typed.
                    intent.putExtra("Mobile Number", resDto.getMOBILEAPPLICATION().getAccountNumber());
                    // Device time taken when the reply arrives, in epoch milliseconds, not a time
                    // sent by the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", resDto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", resDto.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);
                } else if (resDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loaderDialog.cancel();
                    // The server's own text is shown as is.
                    String errorMsg = resDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(contentLayout, errorMsg, getActivity());
                    } catch (Exception e) {

                    }
                } else {
                    loaderDialog.cancel();
                }
            }
        });
    }

    /**
     * Returns false and shows a red hint, a red box stroke and focus on the offending field. An
     * empty value fails for every field name. A non-empty mobile number needs at least 10
     * characters and a non-empty PIN needs at least 4. Every other non-empty value passes and
     * resets the hints. For example, ("mobile", "98765") has length 5, which is less than 10, so
     * it returns false with "Enter valid mobile number".
     */
    public boolean validateField(String field, String value) {
        if (value.isEmpty()) {
            if (field.contentEquals("name")) {
                editNameText.setTextColor(Color.RED);
                editNameText.setText("Enter the name");
                editNameText.setVisibility(View.VISIBLE);
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                nameInput.clearFocus();
                nameInput.requestFocus();
                // Each failure clears the text of the other hints so that only the current error
                // is readable. Their visibility is not changed, so they stay visible but blank.
                editAmountText.setText("");
                editOperatorText.setText("");
                editMobileText.setText("");
                editAddressText.setText("");
                editPinText.setText("");
                return false;
            }
            if (field.contentEquals("mobile")) {
                editMobileText.setTextColor(Color.RED);
                editMobileText.setText("Enter mobile number");
                editMobileText.setVisibility(View.VISIBLE);
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                editAmountText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editPinText.setText("");
                return false;
            }
            if (field.contentEquals("address")) {
                editAddressText.setTextColor(Color.RED);
                editAddressText.setText("Enter address");
                editAddressText.setVisibility(View.VISIBLE);
                addressLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                addressInput.clearFocus();
                addressInput.requestFocus();
                editMobileText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAmountText.setText("");
                editPinText.setText("");
                return false;
            }
            // The operator row has no TextInputLayout, so its error is marked by swapping the
            // row's background drawable instead of a stroke colour.
            if (field.contentEquals("oid")) {
                editOperatorText.setTextColor(Color.RED);
                editOperatorText.setText("Select operator");
                editOperatorText.setVisibility(View.VISIBLE);
                operatorRow.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                editAmountText.setText("");
                editMobileText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editPinText.setText("");
                return false;
            }
            if (field.contentEquals("amt")) {
                editAmountText.setText("Enter Amount");
                editAmountText.setTextColor(Color.RED);
                editAmountText.setVisibility(View.VISIBLE);
                amountInput.clearFocus();
                amountInput.requestFocus();
                amountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editMobileText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editPinText.setText("");
                return false;
            }
            if (field.contentEquals("pin")) {
                editPinText.setText("Enter PIN");
                editPinText.setTextColor(Color.RED);
                editPinText.setVisibility(View.VISIBLE);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editAmountText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editMobileText.setText("");
                return false;
            }
            // An empty value under any other field name still fails, but only clears the hints
            // without marking a field.
            editAmountText.setText("");
            editOperatorText.setText("");
            editNameText.setText("");
            editAddressText.setText("");
            editPinText.setText("");
            editMobileText.setText("");
            return false;
        }
        // Only the length is checked, not whether the characters are digits. "abcdefghij" passes,
        // and so do values longer than 10.
        if (field.contentEquals("mobile")) {
            if (value.length() < 10) {
                editMobileText.setText("Enter valid mobile number");
                editMobileText.setVisibility(View.VISIBLE);
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                editMobileText.setTextColor(Color.RED);
                editAmountText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editPinText.setText("");
                return false;
            }
            // Passing returns early, so the hint reset and grey strokes below are not applied for
            // a valid mobile number.
            return true;
        }
        // With the PIN row shown, "123" fails and "1234" passes. The early return also skips the
        // reset below.
        if (field.contentEquals("pin")) {
            if (value.length() < 4) {
                editPinText.setText("Enter valid PIN");
                editPinText.setTextColor(Color.RED);
                editPinText.setVisibility(View.VISIBLE);
                pinInput.clearFocus();
                pinInput.requestFocus();
                editAmountText.setText("");
                editOperatorText.setText("");
                editNameText.setText("");
                editAddressText.setText("");
                editMobileText.setText("");
                pinLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                return false;
            }
            return true;
        }
        // Reached for non-empty name, address and amount, and for unknown field names. It clears
        // every hint's text and resets the mobile, amount and PIN strokes to grey (169, 169, 169).
        editAmountText.setText("");
        editOperatorText.setText("");
        editNameText.setText("");
        editAddressText.setText("");
        editMobileText.setText("");
        editPinText.setText("");
        mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        amountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        pinLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        return true;
    }

    /**
     * Runs after onCreateView has returned the root view, so getView() is that view and the font
     * pass can walk all of its children.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * A dialog whose views are looked up once in the constructor and kept in public static fields.
     * Each new instance overwrites them, so they always refer to the last dialog built. The
     * fragment builds one in onCreateView.
     */
    public static class DthInfoDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static RelativeLayout rootLayout;
        public static TextView statusText;
        public static TextView amountRangeText;
        public static TextView idText;
        public static TextView balanceText;
        public static TextView rechargeText;
        public static TextView rechargeDateText;
        public static TextView planText;

        public DthInfoDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content must be set before the findViewById calls below, otherwise they would
            // find nothing.
            setContentView(R.layout.dialog_dthinfo);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            idText = findViewById(R.id.id);
            statusText = findViewById(R.id.status);
            // This id belongs to the dialog's own layout. Its lookup here is separate from the
            // fragment's name field, which reuses the same id name.
            amountRangeText = findViewById(R.id.amountRangeTv);
            balanceText = findViewById(R.id.bal);
            rechargeText = findViewById(R.id.rech);
            rechargeDateText = findViewById(R.id.rcdate);
            planText = findViewById(R.id.plan);
        }
    }
}
