/*
 * Drives a distributor payment flow on one screen: the user enters a distributor code and the
 * screen POSTs it as JSON to look the distributor up, shows the returned name and mobile number,
 * asks for a yes/no confirmation, then takes an amount and POSTs a payment-initiation request.
 * Each network call runs in an AsyncTask whose background step writes the result into a field, or
 * an error text into the static CmsConstants.errorMessage, and whose UI step reads them back
 * through showPendingMessage. A successful payment response stores its message as
 * CmsConstants.cmsToken and replaces this screen with CmsOtpScreen. Next only proceeds once a
 * lookup has filled distributorDetails, and choosing No clears it again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AmulReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.AmulResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.AmulResponseData;
import com.selbetix.ubercms_bc_sdk.cmsdata.AmulResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.util.Date;

public class CmsAmulScreen extends Activity {

    private Context context;
    private LocalDatabase preferences;
    private Gson gson = new Gson();
    /**
     * Amount passed in by the caller; when present it is shown read-only, so the user cannot
     * change what is submitted.
     */
    private String prefilledAmount;
    /**
     * Taken from the launching intent with 0 as the default, so a caller that sends no location
     * submits 0,0.
     */
    private Double latitude, longitude;
    /**
     * Set when the payment service answers with the pending status code, and consumed (reset) by
     * the next dialog showPendingMessage builds, which then gets the alternate dialog flag.
     */
    private boolean retryPending = false;
    private double pendingAmount = 0;

    private TextView screenNameView, balanceView;
    private EditText distributorIdInput, amountInput;
    private ImageView goImage;
    private RadioGroup distributorRadioGroup, distributorRadioGroupAlt;
    private LinearLayout distributorLayout, amountLayout;
    private TextView distributorNameView, distributorNumberView;
    private Button nextButton;

    private AmulResponseModel distributorRecord = null;
    private MessageDialog alertDialog;
    /**
     * Written on the lookup task's background thread and read on the UI thread; null means there
     * is no confirmed lookup, and the Next handler refuses to submit in that case.
     */
    private AmulResponseData distributorDetails;
    /**
     * Last payment response, reset before each submission so onPostExecute never acts on a
     * previous attempt.
     */
    private PaymentResponse submitResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_amul_screen);
        context = this;
        preferences = new LocalDatabase(this);
        Intent intent = getIntent();
        if (intent != null) {
            prefilledAmount = intent.getStringExtra("AMOUNT");
            latitude = intent.getDoubleExtra("LATITUDE", 0d);
            longitude = intent.getDoubleExtra("LONGITUDE", 0d);
        }
        screenNameView = (TextView) findViewById(R.id.tv_screen_name);
        screenNameView.setText(getString(R.string.amul));
        balanceView = (TextView) findViewById(R.id.tv_trade_bal);
        distributorIdInput = (EditText) findViewById(R.id.et_distributor_id);
        goImage = (ImageView) findViewById(R.id.iv_go);
        goImage.setOnClickListener(clickListener);
        distributorRadioGroup = (RadioGroup) findViewById(R.id.rg_distributor);
        distributorRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        distributorLayout = (LinearLayout) findViewById(R.id.layout_distributor);
        distributorNameView = (TextView) findViewById(R.id.tv_distributor_name);
        distributorNumberView = (TextView) findViewById(R.id.tv_distributor_number);
        distributorRadioGroupAlt = (RadioGroup) findViewById(R.id.rg_distributor);
        distributorRadioGroupAlt.setOnCheckedChangeListener(checkedChangeListener);
        amountInput = (EditText) findViewById(R.id.et_amount);
        amountLayout = (LinearLayout) findViewById(R.id.layout_amount);
        if (AppUtils.isNotBlank(prefilledAmount)) {
            amountInput.setText(prefilledAmount);
            amountInput.setEnabled(false);
            amountInput.setAlpha(0.5f);
        } else {
            amountInput.setEnabled(true);
            amountInput.setAlpha(1.0f);
        }
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(clickListener);

        // Clears static OTP and payment state left over from an earlier run, so later screens
        // cannot pick up a stale request.
        CmsConstants.sendOtpModel = null;
        CmsConstants.paymentRequest = null;
    }

    /**
     * Handles the go icon (distributor lookup) and the Next button (payment submission), told
     * apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_go) {
                // The trimmed code becomes the SAP code of the lookup request; a blank code shows
                // an alert and sends nothing.
                String distributorCode = distributorIdInput.getText().toString().trim();
                if (AppUtils.isNotBlank(distributorCode)) {
                    AppUtils.hideKeyboard(distributorIdInput);
                    AmulReqModel amulReqModel = new AmulReqModel();
                    amulReqModel.setSapCode(distributorCode);
                    amulReqModel.setCorporateSuperMerchantId(612);
                    new DistributorLookupTask().execute(amulReqModel);
                } else {
                    AppUtils.showAlert(CmsAmulScreen.this, getString(R.string.valid_distributor));
                }
            } else if (id == R.id.btn_next) {
                String amount = amountInput.getText().toString().trim();
                // Blank text and text with no non-zero digit, such as "0.0" or "00", are rejected here.
                if (AppUtils.isNotBlank(amount) && amount.matches(".*[1-9].*")) {
                    try {
                        // parsed inside the guarded block, so a malformed amount is reported below
                        Double.valueOf(amount).doubleValue();
                        // Example: "1.5" passes both checks; "1..5" passes the digit check but
                        // fails to parse, and the NumberFormatException branch below shows the
                        // amount alert instead of submitting.
                        if (distributorDetails == null) {
                            AppUtils.showAlert(CmsAmulScreen.this, getString(R.string.valid_distributor));
                            return;
                        }
                        AppUtils.hideKeyboard(amountInput);
                        PaymentReqModel paymentRequest = new PaymentReqModel();
                        paymentRequest.setAmount(Double.valueOf(amount).doubleValue());
                        // The agency code is read from the input again at submit time rather than
                        // taken from the lookup result.
                        String distributorCode = distributorIdInput.getText().toString().trim();
                        if (AppUtils.isNotBlank(distributorCode)) {
                            paymentRequest.setAgencyCode(distributorCode);
                        }
                        paymentRequest.setCorporateSuperMerchantId(612);
                        paymentRequest.setMobileNumber(distributorDetails.getMobileNumber());
                        String agencyName = distributorDetails.getAgencyName();
                        if (AppUtils.isNotBlank(agencyName)) {
                            paymentRequest.setAgencyName(agencyName);
                        }
                        // The login id comes from stored preferences and is only set when
                        // non-blank.
                        String loginId = preferences.preferences.getValue("USERNAME_PREF");
                        if (AppUtils.isNotBlank(loginId)) {
                            paymentRequest.setBcLoginId(loginId);
                        }
                        paymentRequest.setBcLatitude(latitude);
                        paymentRequest.setBcLongitude(longitude);
                        // Timestamp is day-month-year with 24-hour time and seconds.
                        String date = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                        paymentRequest.setDate(date);
                        // Kept in the static CmsConstants.paymentRequest before the task starts,
                        // so it stays reachable after this activity finishes.
                        CmsConstants.paymentRequest = paymentRequest;
                        new PaymentSubmitTask().execute(paymentRequest);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any other throwable is only printed, so the user sees no alert for it.
                        if (e instanceof NumberFormatException) {
                            AppUtils.showAlert(CmsAmulScreen.this, getString(R.string.valid_amount));
                        }
                    }
                } else {
                    AppUtils.showAlert(CmsAmulScreen.this, getString(R.string.valid_amount));
                }
            }
        }
    };

    /**
     * Both radio groups share this listener; the Yes/No choice gates the amount step after a
     * lookup.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = checkedId;
            // Yes reveals the amount entry and the Next button. No clears the code and hides both
            // layouts and the Next button so a new lookup starts from scratch.
            if (id == R.id.rb_yes) {
                amountLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (id == R.id.rb_no) {
                AppUtils.showToast(context, getString(R.string.reenter_distributor));
                distributorIdInput.setText("");
                // Clearing the check fires this listener again with no checked id, which matches
                // neither branch and so does nothing.
                distributorRadioGroup.clearCheck();
                distributorLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                // Dropping the lookup result makes Next refuse to submit until a new lookup
                // succeeds.
                distributorDetails = null;
                AppUtils.showAlert(CmsAmulScreen.this, getString(R.string.reenter_distributor));
            }
        }
    };

    /**
     * Looks up a distributor; a result is kept only when the response status is true and its data
     * is present.
     */
    class DistributorLookupTask extends AsyncTask<AmulReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            // Any loader still showing is dismissed before a new one is shown, and the error text
            // and previous result are cleared so this run's outcome alone decides onPostExecute.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            distributorDetails = null;
        }

        @Override
        protected String doInBackground(AmulReqModel... params) {
            try {
                String apiUrl = ApiUrls.agentRequestV2Url();
                String message = "";
                AmulReqModel amulReqModel = params[0];
                if (AppUtils.isNotBlank(apiUrl) && amulReqModel != null) {
                    message = gson.toJson(amulReqModel);
                }
                if (AppUtils.isNotBlank(message)) {
                    AppUtils.log(message);
                    InputStream inputStream = ServiceClient.postJsonStream(apiUrl, message, context);
                    // A null stream sets no error and leaves distributorDetails null, so
                    // onPostExecute only dismisses the loader and shows nothing.
                    if (inputStream != null) {
                        AmulResponse amulResponse = AppUtils.parseJson(inputStream, AmulResponse.class);
                        if (amulResponse != null) {
                            AppUtils.log(amulResponse.toString());
                            if (amulResponse.isStatus()) {
                                AmulResponseData amulResponseData = amulResponse.getData();
                                if (amulResponseData != null) {
                                    distributorDetails = amulResponseData;
                                } else {
                                    CmsConstants.errorMessage = "No data";
                                }
                            } else {
                                message = amulResponse.getMessage();
                                CmsConstants.errorMessage = message;
                            }
                        } else {
                            CmsConstants.errorMessage = getString(R.string.response_null);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception fills the error text only when no message was recorded earlier in
                // this run.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // showPendingMessage returns false once it has shown an error dialog, so the
            // distributor views are updated only on a run without an error.
            if (showPendingMessage()) {
                AppUtils.dismissLoading();
                if (distributorDetails != null) {
                    // Clearing the Yes/No choice makes the user confirm the newly shown
                    // distributor again.
                    distributorRadioGroup.clearCheck();
                    String name = distributorDetails.getAgencyName();
                    String mobile = distributorDetails.getMobileNumber();
                    // The details row is shown only when both name and mobile number are
                    // non-blank; otherwise it is hidden, although distributorDetails stays set.
                    if (AppUtils.isNotBlank(name) && AppUtils.isNotBlank(mobile)) {
                        distributorNameView.setText(name);
                        distributorNumberView.setText(mobile);
                        distributorLayout.setVisibility(View.VISIBLE);
                    } else {
                        distributorLayout.setVisibility(View.GONE);
                    }
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Submits the payment-initiation request; apart from the pending code, a parsed response is
     * handed to onPostExecute through submitResponse and CmsConstants.paymentResponse.
     */
    class PaymentSubmitTask extends AsyncTask<PaymentReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            submitResponse = null;
        }

        @Override
        protected String doInBackground(PaymentReqModel... params) {
            try {
                String apiUrl = ApiUrls.postPaymentInitiateV2Url();
                String message = "";
                PaymentReqModel paymentReqModel = params[0];
                if (AppUtils.isNotBlank(apiUrl) && paymentReqModel != null) {
                    message = gson.toJson(paymentReqModel);
                }
                if (AppUtils.isNotBlank(message)) {
                    AppUtils.log(message);
                    InputStream inputStream = ServiceClient.postJsonStream(apiUrl, message, context);
                    if (inputStream != null) {
                        submitResponse = AppUtils.parseJson(inputStream, PaymentResponse.class);
                        if (submitResponse != null) {
                            AppUtils.log(submitResponse.toString());
                            // A 10006 status code falls through to line 279 with retryPending set.
                            // Any other parsed response is stored in CmsConstants.paymentResponse and
                            // returns early, leaving errorMessage empty so onPostExecute reaches
                            // the isStatus check.
                            long pendingCode = 10006;
                            if (submitResponse.getStatusCode() == pendingCode) {
                                retryPending = true;
                                message = submitResponse.getMessage();
                            } else {
                                CmsConstants.paymentResponse = submitResponse;
                                return null;
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        // Reached for the pending code or an unparsable body; the message becomes
                        // the error text that onPostExecute shows.
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                // Same rule as the lookup: an exception message never overwrites a message already
                // recorded.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // On the pending path the error text is set, so this call shows the dialog with the
            // retry flag and skips the rest.
            if (showPendingMessage()) {
                AppUtils.dismissLoading();
                // A true status with a non-blank message continues to OTP; a true status with a
                // blank message does nothing further.
                if (submitResponse != null && submitResponse.isStatus()) {
                    if (AppUtils.isNotBlank(submitResponse.getMessage())) {
                        // The response message is the token, stored before the OTP screen is
                        // started.
                        CmsConstants.cmsToken = submitResponse.getMessage();
                        openOtpScreen();
                    }
                } else {
                    // Cleared first so a false status without a message shows no dialog; with a
                    // message, the second call below shows it.
                    CmsConstants.errorMessage = "";
                    if (submitResponse != null && AppUtils.isNotBlank(submitResponse.getMessage())) {
                        CmsConstants.errorMessage = submitResponse.getMessage();
                        showPendingMessage();
                    }
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Shows any pending error text in a non-cancelable dialog, clears the text and dismisses the
     * loader, then returns false; returns true when no text is pending. Example: errorMessage "No
     * data" gives a dialog and false, and an empty or null errorMessage gives true.
     */
    private boolean showPendingMessage() {
        boolean triggerBlueCallback = true;
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            // The flag is cleared here so only one dialog uses the alternate flag per pending
            // response.
            if (retryPending) {
                retryPending = false;
                alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
            } else {
                alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
            }
            alertDialog.setTitle(getString(R.string.alert_dialog_title));
            alertDialog.setCancelable(false);
            // Cleared before the dialog is shown, so calling this again shows nothing until a new
            // error is recorded.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
            triggerBlueCallback = false;
        }
        return triggerBlueCallback;
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the OTP screen, and
     * finish removes this screen from the back stack.
     */
    private void openOtpScreen() {
        Intent intent = new Intent(this, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
