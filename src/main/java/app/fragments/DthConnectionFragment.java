/*
 * Runs a form that requests a new DTH connection. onCreateView fills the operator and a locked
 * amount from Dynamic_operator's static values, shows or hides the PIN row from the operator's
 * transfer-PIN setting, and wires the buttons. The submit listener checks the fields in order
 * through validateField, which marks the first bad field in red. It then calls submitRecharge,
 * which posts the form and either opens Thankyou_recharge or shows the server's message. The auth
 * key, user id and token come from the "Mypreference" store and are read once each time the view
 * is created.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthConnectionFragment extends Fragment {

    View rootView;
    /**
     * This field, the four static inputs and pinLayout belong to the class, not the instance, so
     * they point at the views of the most recently created instance and keep them until another
     * instance replaces them.
     */
    public static TextView operatorLabel;
    RelativeLayout contentLayout,operatorLayout,scanLayout;
    Button submitButton;
    public static TextInputEditText mobileInput,pinInput,addressInput,nameInput;

    SharedPreferences prefs;
    /**
     * Created in onCreateView; its constructor publishes the dialog's views through
     * DthInfoDialog's static fields.
     */
    DthInfoDialog infoDialog;
    TextInputEditText amountInput;
    ProgressBar loader;
    TextView editMobileLabel,editNameLabel,editOperatorLabel,editAmountLabel,editPinLabel,editAddressLabel;
    TextInputLayout mobileLayout,amountLayout,nameLayout,pinInputLayout,addressLayout;
    LoadingDialog progressDialog;
    public static RelativeLayout pinLayout;

    /**
     * Read from preferences in onCreateView and sent with every submit; a missing key leaves the
     * value null.
     */
    String authKey;
    String userId;
    String tokenNumber;

    public DthConnectionFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, Bundle
            savedInstanceState) {

        rootView = inflater.inflate(R.layout.dth_connection,container,
                false);

        // Passes the bundled font asset to FontUtils for the SERIF family before any styling;
        // onActivityCreated later runs FontUtils.applyFont over the inflated tree.
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Full-screen translucent loading dialog, shown just before submitRecharge and cancelled
        // on every callback path.
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        infoDialog = new DthInfoDialog(getContext(),R.style.ThemeDialogCustom);

        operatorLabel = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        contentLayout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        pinInput = rootView.findViewById(R.id.pin);
        // In this layout the name field has the id amountRangeTv; DthInfoDialog reads the same id
        // from its own layout as its amount text.
        nameInput = rootView.findViewById(R.id.amountRangeTv);
        addressInput = rootView.findViewById(R.id.address);
        pinLayout = rootView.findViewById(R.id.pinrl);
        scanLayout = rootView.findViewById(R.id.scan);
        loader = rootView.findViewById(R.id.loaderSmall);
        editMobileLabel = rootView.findViewById(R.id.edit_mobile);
        editOperatorLabel = rootView.findViewById(R.id.edit_op);
        editAmountLabel = rootView.findViewById(R.id.edit_amt);
        editNameLabel = rootView.findViewById(R.id.edit_name);
        editAddressLabel = rootView.findViewById(R.id.edit_address);
        editPinLabel = rootView.findViewById(R.id.edit_pin);
        mobileLayout = rootView.findViewById(R.id.layout_mob);
        amountLayout = rootView.findViewById(R.id.layout_amt);
        nameLayout = rootView.findViewById(R.id.layout_name);
        addressLayout = rootView.findViewById(R.id.layout_address);
        pinInputLayout = rootView.findViewById(R.id.layout_pin);

        // Writes into the host activity's static title view, so Mobile_Recharge.titleText must
        // already point at a view or this line throws.
        Mobile_Recharge.titleText.setText("DTH Connection");






        // The preference key for the auth key is spelled "authoKey", and reads must use exactly
        // that spelling.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey",null);
        userId = prefs.getString("userId",null);
        tokenNumber = prefs.getString("tokenNumber", null);


        operatorLabel.setText(Dynamic_operator.operatorName);
        // setSelected(true) is what starts marquee scrolling, if the layout gives this label
        // marquee ellipsizing.
        operatorLabel.setSelected(true);


        // The amount is fixed by the operator choice and locked, so the amt check on submit passes
        // only if Dynamic_operator.amount is non-empty.
        amountInput.setText(Dynamic_operator.amount);
        amountInput.setEnabled(false);

        // Only the exact values "on" and "off" change the PIN row; any other value leaves its
        // visibility and text as the layout set them.
        if(Dynamic_operator.operatorDetails.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {

            pinLayout.setVisibility(View.VISIBLE);
            pinInput.setText("");



        }else if(Dynamic_operator.operatorDetails.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")){
            pinLayout.setVisibility(View.GONE);
            // With the PIN turned off, the hidden field holds "0", and submitRecharge sends that
            // value as the PIN.
            pinInput.setText("0");

        }

        // Choosing another operator goes back to Dynamic_operator tagged "DTHConnection" and
        // finishes the host activity, so the new operator and amount are only read when this view
        // is created again.
        operatorLayout.setOnClickListener(v -> {


            Intent intent = new Intent(getContext(), Dynamic_operator.class);
            intent.putExtra("from_","DTHConnection");
            startActivity(intent);
            getActivity().finish();

        });
        submitButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());

                // The transfer-PIN flag is read again at tap time. When it is "on" the PIN is
                // validated too; otherwise the PIN is not checked and the field's current text is
                // sent.
                if (Dynamic_operator.operatorDetails.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on"))
                {
                    // && stops at the first false in the order name, mobile, address, amount, PIN,
                    // so only the first failing field shows its error. For example, with a name
                    // filled in and mobile "98765", it stops at the mobile length check with
                    // "Enter valid mobile number".
                    if (validateField("name",nameInput.getText().toString()) && validateField("mobile",mobileInput.getText().toString())
                            &&validateField("address",addressInput.getText().toString())

                    && validateField("amt",amountInput.getText().toString()) && validateField("pin",pinInput.getText().toString()))
                    {

                        // Connectivity is checked only after every field passes; when offline, a
                        // message is shown and no request is sent.
                        if (NetworkUtils.isNetworkAvailable(getContext()))
                        {
                            // The dialog is cancelled in onFailure and in every outcome of
                            // onResponse.
                            progressDialog.show();
                            submitRecharge();

                        } else
                        {
                            DialogUtils.showMessage(contentLayout,"No Internet Connection",getActivity());
                        }
                    }
                }else
                {
                    if (validateField("name",nameInput.getText().toString()) && validateField("mobile",mobileInput.getText().toString())
                    &&validateField("address",addressInput.getText().toString())
                            && validateField("amt",amountInput.getText().toString()))
                    {

                        if (NetworkUtils.isNetworkAvailable(getContext()))
                        {
                            // Same submit path as the PIN branch; the PIN sent is whatever the
                            // field holds, which is "0" when the flag was "off" at view creation.
                            progressDialog.show();
                            submitRecharge();

                        } else
                        {
                            DialogUtils.showMessage(contentLayout,"No Internet Connection",getActivity());
                        }
                    }
                }
            }
        });

        // Opens AadharScanner tagged "connection" without finishing the host, so this form stays
        // underneath it.
        scanLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AadharScanner.class);
            intent.putExtra("from_","connection");
            startActivity(intent);
        });
        return rootView;
    }

    /**
     * Returns whether one field's value is acceptable and updates the error labels as a side
     * effect. An empty value always fails: a known type gets a red message, a red border and
     * focus, and every other label is blanked. A non-empty mobile needs at least 10 characters and
     * a non-empty PIN at least 4; any other non-empty type passes.
     */
    public boolean validateField(String type, String value)
    {

        if (value.isEmpty())
        {

            if(type.contentEquals("name"))
            {
                editNameLabel.setTextColor(Color.RED);
                editNameLabel.setText("Enter the name");
                editNameLabel.setVisibility(View.VISIBLE);
                nameLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                // Calling clearFocus then requestFocus moves focus back into this field even when
                // it already had focus.
                nameInput.clearFocus();
                nameInput.requestFocus();
                editAmountLabel.setText("");
                editOperatorLabel.setText("");
                editMobileLabel.setText("");
                editAddressLabel.setText("");
                editPinLabel.setText("");
                return false;


            }
            if (type.contentEquals("mobile"))
            {
                editMobileLabel.setTextColor(Color.RED);
                editMobileLabel.setText("Enter mobile number");
                editMobileLabel.setVisibility(View.VISIBLE);
                mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                mobileInput.clearFocus();
                mobileInput.requestFocus();
                editAmountLabel.setText("");
                editOperatorLabel.setText("");
                editNameLabel.setText("");
                editAddressLabel.setText("");
                editPinLabel.setText("");
                return false;

            }
            if(type.contentEquals("address"))
            {
                editAddressLabel.setTextColor(Color.RED);
                editAddressLabel.setText("Enter address");
                editAddressLabel.setVisibility(View.VISIBLE);
                addressLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                addressInput.clearFocus();
                addressInput.requestFocus();
                editMobileLabel.setText("");
                editOperatorLabel.setText("");
                editNameLabel.setText("");
                editAmountLabel.setText("");
                editPinLabel.setText("");
                return false;

            }
            // The "oid" case marks the operator row by swapping in a red border drawable rather
            // than setting a text-field stroke.
            if (type.contentEquals("oid"))
            {
                editOperatorLabel.setTextColor(Color.RED);
                editOperatorLabel.setText("Select operator");
                editOperatorLabel.setVisibility(View.VISIBLE);
                operatorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                editAmountLabel.setText("");
                editMobileLabel.setText("");
                editNameLabel.setText("");
                editAddressLabel.setText("");
                editPinLabel.setText("");
                return false;

            }
            if (type.contentEquals("amt"))
            {
                editAmountLabel.setText("Enter Amount");
                editAmountLabel.setTextColor(Color.RED);
                editAmountLabel.setVisibility(View.VISIBLE);
                amountInput.clearFocus();
                amountInput.requestFocus();
                amountLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editMobileLabel.setText("");
                editOperatorLabel.setText("");
                editNameLabel.setText("");
                editAddressLabel.setText("");
                editPinLabel.setText("");
                return false;

            }
            if (type.contentEquals("pin"))
            {
                editPinLabel.setText("Enter PIN");
                editPinLabel.setTextColor(Color.RED);
                editPinLabel.setVisibility(View.VISIBLE);
                pinInput.clearFocus();
                pinInput.requestFocus();
                pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                editAmountLabel.setText("");
                editOperatorLabel.setText("");
                editNameLabel.setText("");
                editAddressLabel.setText("");
                editMobileLabel.setText("");
                return false;

            }
            // An empty value whose type matches none of the cases above still fails, after all
            // labels are blanked.
            editAmountLabel.setText("");
            editOperatorLabel.setText("");
            editNameLabel.setText("");
            editAddressLabel.setText("");
            editPinLabel.setText("");
            editMobileLabel.setText("");
            return false;

        }
        else {
            if (type.contentEquals("mobile"))
            {
                // Only the length is checked, not the characters: "98765432" (8 characters) fails,
                // while any 10 or more characters pass.
                if (value.length() < 10)
                {
                    editMobileLabel.setText("Enter valid mobile number");
                    editMobileLabel.setVisibility(View.VISIBLE);
                    mobileLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    mobileInput.clearFocus();
                    mobileInput.requestFocus();
                    editMobileLabel.setTextColor(Color.RED);
                    editAmountLabel.setText("");
                    editOperatorLabel.setText("");
                    editNameLabel.setText("");
                    editAddressLabel.setText("");
                    editPinLabel.setText("");
                    return false;


                }
                // A valid mobile returns here without the reset at the end, so its red border
                // stays until a later check that passes (address or amount) reaches that reset.
                return true;
            }
            if (type.contentEquals("pin"))
            {
                // A PIN of 3 characters fails and one of 4 or more passes; its content is not
                // checked.
                if (value.length() < 4)
                {
                    editPinLabel.setText("Enter valid PIN");
                    editPinLabel.setTextColor(Color.RED);
                    editPinLabel.setVisibility(View.VISIBLE);
                    pinInput.clearFocus();
                    pinInput.requestFocus();
                    editAmountLabel.setText("");
                    editOperatorLabel.setText("");
                    editNameLabel.setText("");
                    editAddressLabel.setText("");
                    editMobileLabel.setText("");
                    pinInputLayout.setBoxStrokeColor(Color.rgb(230, 106, 106));
                    return false;



                }
                return true;

            }

        }
        // Reached only for a non-empty name, address, amt or unlisted type. It clears all labels
        // and returns the mobile, amount and PIN borders to grey; the name and address borders
        // keep their current color.
        editAmountLabel.setText("");
        editOperatorLabel.setText("");
        editNameLabel.setText("");
        editAddressLabel.setText("");
        editMobileLabel.setText("");
        editPinLabel.setText("");
        mobileLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        amountLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        pinInputLayout.setBoxStrokeColor(Color.rgb(169, 169, 169));
        return true;
    }

    /**
     * Sends the form asynchronously with Retrofit. The caller must show progressDialog first,
     * since every callback path cancels it. The operator id comes from Mobile_Recharge.operatorId,
     * not from the label on this screen.
     */
    private void submitRecharge()
    {
        // The auth key travels in an "Authentication" header, passed as a header map.
        HashMap<String, String> hs = new HashMap<>();
        hs.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getInstance().create(ApiService.class);
        // Argument order must match the DTO constructor: user id, name, mobile, address, amount,
        // PIN, operator id, token.
        get_dthconn_dto.MOBILEAPPLICATION mobileapplication = new get_dthconn_dto.MOBILEAPPLICATION(userId,nameInput.getText().toString(),mobileInput.getText().toString(),
                addressInput.getText().toString(),amountInput.getText().toString(),
                pinInput.getText().toString(),Mobile_Recharge.operatorId,tokenNumber);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views directly.
        apiService.connectDth(hs,new
                get_dthconn_dto(mobileapplication)).enqueue(new Callback<get_dthconn_res_dto>()
        {
            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response)
            {
                get_dthconn_res_dto getDthConn = response.body();
                // A missing body, which Retrofit gives for non-2xx replies, or a missing inner
                // object ends quietly once the dialog is closed.
                if (getDthConn == null || getDthConn.getMOBILEAPPLICATION() == null)
                {
                    progressDialog.cancel();
                    return;
                }
                // Only the exact strings "Success" and "Fail" are acted on; any other value only
                // closes the dialog.
                if ("Success".equals(getDthConn.getMOBILEAPPLICATION().getResponse()))
                {
                    // commit writes the new balance synchronously, before the receipt screen is
                    // started.
                    prefs.edit().putString("currentBalance",getDthConn.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // A screen left while the reply was on its way has no context to start the receipt from.
                    if (!isAdded()) return;
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance",getDthConn.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount",getDthConn.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus",getDthConn.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId",getDthConn.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number",getDthConn.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt time is the device clock when the reply arrives, not a value
                    // from the server.
                    intent.putExtra("date",System.currentTimeMillis());
                    intent.putExtra("Message",getDthConn.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr",getDthConn.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);

                } else if ("Fail".equals(getDthConn.getMOBILEAPPLICATION().getResponse())) {
                    progressDialog.cancel();
                    String res = getDthConn.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the server message is swallowed, so the
                    // callback still ends normally.
                    try{
                        DialogUtils.showMessage(contentLayout,res,getActivity());
                    }
                    catch (Exception ex)
                    {

                    }


                } else {
                    progressDialog.cancel();
                }

            }

            @Override
            public void onFailure(Call<get_dthconn_res_dto> call, Throwable t)
            {

                // A network or parse failure closes the dialog and tells the user the outcome is
                // unknown.
                progressDialog.cancel();
                try{
                    DialogUtils.showMessage(contentLayout,"Request status unknown. Please check your transactions before retrying.",getActivity());
                }
                catch (Exception ex)
                {

                }

            }
        });


    }

    /**
     * Runs after onCreateView, so getView() returns the inflated tree that applyFont restyles.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * The constructor inflates dialog_dthinfo and stores its views in static fields, so
     * constructing another instance replaces those references.
     */
    public static class DthInfoDialog extends Dialog {

        public static TextView statusText, amountText, idText, balanceText, rechargeText, dateText, planText;
        public static RelativeLayout backLayout, rootLayout;

        public DthInfoDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_dthinfo);

            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            idText = findViewById(R.id.id);
            statusText = findViewById(R.id.status);
            amountText = findViewById(R.id.amountRangeTv);
            balanceText = findViewById(R.id.bal);
            rechargeText = findViewById(R.id.rech);
            dateText = findViewById(R.id.rcdate);
            planText = findViewById(R.id.plan);
        }
    }
}
