/*
 * Looks up a reference id on the server, shows the returned details, and on confirmation posts the
 * payment before handing over to Successscreen. The reference is either typed in or fixed by a
 * REFERENCE_ID extra. The merchant id, IMEI, super-merchant id and location also come from the
 * launching intent. ReferenceLookupTask stores the returned details in the static
 * CmsConstants.validateDetails, and every later step reads from there rather than from the text
 * field: submitConfirmation, ConfirmTask and the screens opened next. Each AsyncTask signals
 * failure only by leaving text in CmsConstants.errorMessage, which showErrorIfAny turns into a
 * dialog, so a lookup must succeed before confirmation is tapped.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.LocalDatabase;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.ValidateDetails;
import com.selbetix.ubercms_bc_sdk.data.ValidateApiResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.ReferenceConfirmationReqModel;
import com.selbetix.ubercms_bc_sdk.data.ReferenceModel;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import dialogs.ErrorDialog;

import java.io.InputStream;

public class ReferenceScreen extends Activity {

    private Button btnNext, btnConfirm;
    private Context context;
    private String imei, merchantId, superMerchantId, referenceId, transactionId;
    /**
     * Both default to 0 when the intent lacks them, and both are sent with every lookup.
     */
    private double longitude, latitude;
    private EditText referenceIdEt;
    private LocalDatabase deviceHelper;
    private Gson gson = new Gson();
    private ErrorDialog errorDialog;
    private TextView tvAmount, tvName, tvReferenceId;
    /**
     * clReference holds the reference entry and clDetails the looked-up details; the lookup's
     * onPostExecute swaps which of the two is visible.
     */
    private LinearLayout clDetails, clReference;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_next) {

                // Trimming means surrounding spaces are not sent, and an entry made only of spaces
                // is rejected by the alert below.
                String referenceIdStr = referenceIdEt.getText().toString().trim();
                if (AppUtils.isNotBlank(referenceIdStr)) {
                    ReferenceModel lookupRequest = new ReferenceModel();
                    lookupRequest.setReferenceId(referenceIdStr);
                    // The BC location and login id travel with the reference so the server
                    // receives them alongside the lookup.
                    lookupRequest.setBcLatitude(latitude);
                    lookupRequest.setBcLongitude(longitude);
                    lookupRequest.setBcLoginId(merchantId);
                    new ReferenceLookupTask().execute(lookupRequest);
                } else {
                    AppUtils.showAlertWithOptions(ReferenceScreen.this, "Please enter a valid Reference Id", false, true, false, false, false);
                }
            } else if(v.getId() == R.id.btn_confirm){
                submitConfirmation();
            }
        }
    };

    /**
     * Confirmation sends ids from CmsConstants.validateDetails, not the text field. It relies on a
     * successful lookup having replaced validateDetails first.
     */
    private void submitConfirmation(){
        AppUtils.log("go next");
        ReferenceConfirmationReqModel confirmationRequest = new ReferenceConfirmationReqModel();
        confirmationRequest.setFingpayTransactionId(CmsConstants.validateDetails.getFingPayTransactionId());
        confirmationRequest.setReferenceId(CmsConstants.validateDetails.getReferenceId());
        new ConfirmTask().execute(confirmationRequest);
    }

    /**
     * Returns true when there is no message to show, which callers take as success. Exceptions are
     * logged and the flag is returned as it stands at that point. Because flag is set to false
     * before show(), a failure inside show() still returns false.
     */
    private boolean showErrorIfAny() {
        boolean flag = true;
        try {
            // No dialog is shown on a finishing activity, so the message is neither displayed nor
            // cleared and true is returned.
            if (isFinishing()) {
                return flag;
            }

            if (CmsConstants.errorMessage != null
                    && CmsConstants.errorMessage.length() > 0) {
                errorDialog = new ErrorDialog(this, CmsConstants.errorMessage,
                        true, false, false, false, true);

                errorDialog.setTitle(getString(R.string.alert_dialog_title));
                errorDialog.setCancelable(false);
                // Cleared so the message is shown once and is not read as a later task's failure.
                CmsConstants.errorMessage = "";
                AppUtils.dismissLoading();

                flag = false;
                errorDialog.show();

            }


        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reference_screen);

        context = this;

        deviceHelper = new LocalDatabase(this);
        referenceIdEt = (EditText) findViewById(R.id.et_refernceid);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(onClickListener);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(onClickListener);

        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvReferenceId = (TextView) findViewById(R.id.tv_refid);

        clDetails = (LinearLayout) findViewById(R.id.details_layout);
        clReference = (LinearLayout) findViewById(R.id.ref_lv);

        Intent intent = getIntent();

        if (intent != null) {
            merchantId = intent.getStringExtra("MERCHANT_ID");

            AppUtils.log("merchant id:" + merchantId);

            imei = intent
                    .getStringExtra("IMEI");

            latitude = intent.getDoubleExtra("LATITUDE", 0);

            longitude = intent.getDoubleExtra("LONGITUDE", 0);

            superMerchantId = intent
                    .getStringExtra("SUPER_MERCHANTID");

            referenceId = intent.getStringExtra("REFERENCE_ID");

        }
        // A REFERENCE_ID extra fixes the id: the field is filled, disabled and dimmed to half
        // opacity, so only that reference can be looked up. Without it the field stays editable at
        // full opacity.
        if (AppUtils.isNotBlank(referenceId)) {
            referenceIdEt.setText(referenceId);
            referenceIdEt.setEnabled(false);
            referenceIdEt.setAlpha((float) 0.5);
        } else {
            referenceIdEt.setEnabled(true);
            referenceIdEt.setAlpha((float) 1);
        }

    }

    /**
     * Closes the screen with a failure result for the caller. TRANS_STATUS is always false,
     * MESSAGE carries the text and TXN_ID carries the transactionId field. A non-blank message
     * gives RESULT_OK, so the caller reads the failure from TRANS_STATUS; a null or blank message
     * gives RESULT_CANCELED.
     */
    public void closeWithError(String message) {
        AppUtils.log("closeError");

        Intent returnIntent = new Intent();
        returnIntent.putExtra("TRANS_STATUS", false);
        AppUtils.log("TRANS_STATUS : " + false);
        returnIntent.putExtra("MESSAGE", message);
        AppUtils.log("MESSAGE : " + message);
        returnIntent.putExtra("TXN_ID", transactionId);
        AppUtils.log("TXN ID :" + transactionId);

        if (AppUtils.isNotBlank(message)) {
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }

        finish();
    }


    class ReferenceLookupTask extends
            AsyncTask<ReferenceModel, Object, Object> {

        @Override
        protected void onPreExecute() {
            // Cleared before the request so that onPostExecute sees only this lookup's outcome.
            CmsConstants.errorMessage = "";
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
        }

        @Override
        protected Object doInBackground(ReferenceModel... params) {
            try {

                String url = ApiUrls.validateRequestUrl();
                ReferenceModel lookupRequest = params[0];
                if (AppUtils.isNotBlank(url) && lookupRequest != null) {
                    String data = gson.toJson(lookupRequest);
                    AppUtils.log("data :" + data.toString());
                    if (AppUtils.isNotBlank(data)) {
                        InputStream istream = ServiceClient
                                .postJsonStreamWithMerchant(url, data, context,
                                        imei, superMerchantId);
                        if (istream != null) {

                            ValidateApiResponse response = (ValidateApiResponse) AppUtils
                                    .parseResponse(
                                            istream,
                                            ValidateApiResponse.class,
                                            AppUtils.isGzipEnabled(context),
                                            context);
                            if (response != null) {
                                AppUtils.log(response.toString());
                                // Both a true status and non-null data are needed. For example, a
                                // true status with null data takes the else branch and records
                                // response.getMessage() as the error.
                                if (response.isStatus() && (response.getData() != null)) {
                                    ValidateDetails validateDetails = response.getData();
                                    if (validateDetails != null) {
                                        // Replaces the shared validateDetails. onPostExecute,
                                        // submitConfirmation and later screens all read from it.
                                        CmsConstants.validateDetails = validateDetails;
                                    }
                                    return null;
                                } else {
                                    CmsConstants.errorMessage = response.getMessage();
                                }
                            } else {
                                CmsConstants.errorMessage = getString(R.string.response_null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A message set before the exception is kept; only a blank one is replaced by the
                // exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            // The outcome reaches onPostExecute only through errorMessage, never through this
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // The loader is not touched once the activity is finishing, and any exception from
                // dismissing it is logged rather than thrown.
                if (!isFinishing()) {
                    AppUtils.dismissLoading();
                }
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }

            if (showErrorIfAny()) {
                // A flag of 1 sends the flow to the denominations screen with the same merchant,
                // IMEI and location extras. Any other value keeps the user here to review the
                // details and confirm.
                if (CmsConstants.validateDetails.getShowDenominationsFlag() == 1) {
                    Intent denominationIntent = new Intent(context, CmsIciciDenominationsScreen.class);
                    denominationIntent.putExtra("LATITUDE", latitude);
                    denominationIntent.putExtra("LONGITUDE", longitude);
                    denominationIntent.putExtra("MERCHANT_ID", merchantId);
                    denominationIntent.putExtra("IMEI", imei);
                    denominationIntent.putExtra("SUPER_MERCHANTID", superMerchantId);
                    // Forwarding the result lets the denominations screen answer this screen's
                    // caller directly; finish() then removes this screen.
                    denominationIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(denominationIntent);
                    finish();
                } else {
                    // Swapping the panels replaces the entry field with the looked-up name, amount
                    // and reference id for checking before confirmation.
                    clReference.setVisibility(View.GONE);
                    clDetails.setVisibility(View.VISIBLE);
                    String name = CmsConstants.validateDetails.getName();
                    tvName.setText(name);
                    String amount = String.valueOf(CmsConstants.validateDetails.getDropAmount());
                    tvAmount.setText(amount);
                    // This local variable shadows the referenceId field, which keeps the value
                    // from the intent.
                    String referenceId = CmsConstants.validateDetails.getReferenceId();
                    tvReferenceId.setText(referenceId);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the stored transaction and reference ids to the payment URL. On success the response
     * goes to CmsConstants.paymentResponse for Successscreen.
     */
    class ConfirmTask extends AsyncTask<ReferenceConfirmationReqModel, Object, Object> {

        @Override
        protected void onPreExecute() {
            CmsConstants.errorMessage = "";
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
        }

        @Override
        protected Object doInBackground(ReferenceConfirmationReqModel... params) {
            try {

                // Confirmation posts to the same payment URL that OTP verification uses in
                // OtpRefIdScreen.
                String url = ApiUrls.postPaymentUrl();
                ReferenceConfirmationReqModel confirmReq = params[0];
                if (AppUtils.isNotBlank(url) && confirmReq != null) {
                    String data = gson.toJson(confirmReq);
                    if (AppUtils.isNotBlank(data)) {
                        InputStream istream = ServiceClient.postJsonStreamWithMerchant(url, data, context, imei, superMerchantId);
                        if (istream != null) {
                            PaymentResponse response = (PaymentResponse) AppUtils.parseResponse(istream, PaymentResponse.class, AppUtils.isGzipEnabled(context), context);
                            if (response != null) {
                                AppUtils.log(response.toString());
                                if (response.isStatus()) {
                                    // Successscreen reads paymentResponse when the receipt button is
                                    // pressed.
                                    CmsConstants.paymentResponse = response;

                                    return null;
                                } else {
                                    CmsConstants.errorMessage = response
                                            .getMessage();
                                }
                            } else {
                                CmsConstants.errorMessage = getString(R.string.response_null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A message set before the exception is kept; only a blank one is replaced by the
                // exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            // onPostExecute judges the result from errorMessage alone, and a blank message there
            // counts as success.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (showErrorIfAny()) {
                Intent successIntent = new Intent(context, Successscreen.class);
                // Forwarding the result lets Successscreen's setResult reach this screen's caller;
                // finish() removes this screen from the stack.
                successIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(successIntent);
                finish();
            }

            // This runs on both paths; on the error path showErrorIfAny has already dismissed the
            // loader.
            AppUtils.dismissLoading();
            super.onPostExecute(result);
        }
    }

}
