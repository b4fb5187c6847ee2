/*
 * Looks up a record by the number the user types and shows its details. After the user confirms
 * them, it posts a payment request and moves to the OTP screen. Tapping Go runs
 * AnnexureLookupTask, which stores the found record in annexureData and fills the detail views.
 * The Yes/No radio group then either reveals a prefilled amount and mobile section or clears the
 * form. Next validates the inputs, keeps a PaymentReqModel in CmsConstants.paymentRequest and runs
 * AnnexureSubmitTask. Both tasks report failures through the static CmsConstants.errorMessage,
 * which showPendingMessage shows as a dialog on the UI thread.
 */
package com.selbetix.ubercms_bc_sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.HeroReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.HeroEmpDetailModel;
import com.selbetix.ubercms_bc_sdk.data.HeroResponse;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;
import app.db.LocalDatabase;

import java.io.InputStream;
import java.util.Date;

public class CmsHeroScreen extends Activity {

    private Context context;
    private LocalDatabase sessionPrefs;

    private Gson gson = new Gson();
    private MessageDialog dialog;

    /**
     * Set on a background thread when a task gets status code 10006. showPendingMessage consumes
     * it for one dialog.
     */
    private boolean retryPending;

    private TextView screenNameView;
    private LinearLayout amountLayout, annexureLayout;
    private EditText amountInput, annexureNoInput, mobileInput;
    private Button nextButton;
    /**
     * Written by AnnexureSubmitTask on its background thread. Its onPostExecute reads it to choose
     * between opening the OTP screen and showing the message.
     */
    private PaymentResponse annexureResponse;
    /**
     * The amount passed in under the AMOUNT extra. When present, it fills a locked, dimmed amount
     * field.
     */
    private String amount;
    /**
     * These stay null with no intent, and getDoubleExtra gives 0 when an extra is missing. Both
     * are sent as the BC coordinates in the payment request.
     */
    private Double latitude;
    private Double longitude;

    private TextView agencyNameView, annexureNoView, agencyMobileView, agencyEmailView, annexureDateView, annexureAmountView;
    private TextView tradeBalanceView;

    private ImageView goButton;
    private RadioGroup annexureRadioGroup;

    /**
     * The record from the last successful lookup. It is cleared before each lookup, so a failed
     * one leaves it null. The radio listener and the Next handler both check it.
     */
    private HeroEmpDetailModel annexureData;

    private double pendingAmount = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_hero_screen);

        context = this;

        sessionPrefs = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }

        annexureLayout = (LinearLayout) findViewById(ViewIds.layout_annexure);
        annexureNoInput = (EditText) findViewById(ViewIds.et_annexure_no);

        screenNameView = (TextView) findViewById(ViewIds.tv_screen_name);
        screenNameView.setText(getString(StringIds.hero));

        amountLayout = (LinearLayout) findViewById(ViewIds.layout_amount);
        nextButton = (Button) findViewById(ViewIds.btn_next);
        nextButton.setOnClickListener(clickListener);

        annexureAmountView = (TextView) findViewById(ViewIds.tv_annexure_amount);
        annexureDateView = (TextView) findViewById(ViewIds.tv_annexure_date);
        agencyMobileView = (TextView) findViewById(ViewIds.tv_agency_mobile);
        agencyEmailView = (TextView) findViewById(ViewIds.tv_agency_email);
        agencyNameView = (TextView) findViewById(ViewIds.tv_agency_name);
        annexureNoView = (TextView) findViewById(ViewIds.tv_annexure_no);

        amountInput = (EditText) findViewById(ViewIds.et_amount);
        mobileInput = (EditText) findViewById(ViewIds.et_mobile);

        // A preset amount locks the field at half opacity so the user cannot edit it. Without one,
        // the field stays editable at full opacity.
        if (AppUtils.isNotBlank(amount)) {
            amountInput.setText(amount);
            amountInput.setEnabled(false);
            amountInput.setAlpha(0.5f);
        } else {
            amountInput.setEnabled(true);
            amountInput.setAlpha(1f);
        }

        tradeBalanceView = (TextView) findViewById(ViewIds.tv_trade_bal);

        goButton = (ImageView) findViewById(ViewIds.iv_go);
        goButton.setOnClickListener(clickListener);

        annexureRadioGroup = (RadioGroup) findViewById(ViewIds.rg_annexure);
        annexureRadioGroup.setOnCheckedChangeListener(radioListener);

    }

    /**
     * Yes shows the amount section only when the record supplies a numeric amount and a mobile
     * number. No resets the form so the user must look up a number again.
     */
    private RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == ViewIds.rb_yes) {
                amountLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                String amountString = annexureData != null ? annexureData.getAmount() : null;
                Integer finalAmount = null;
                // Double.parseDouble throws for a null or non-numeric amount. The catch leaves
                // finalAmount null, which hides the section below.
                try {
                    finalAmount = AppUtils.round(Double.parseDouble(amountString));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                String mobileString = annexureData != null ? annexureData.getMobileNumber() : null;
                // Amount and mobile are prefilled only when both are present and the amount is
                // numeric. Otherwise the amount section and Next stay hidden.
                if (finalAmount != null && AppUtils.isNotBlank(amountString) && AppUtils.isNotBlank(mobileString)) {
                    // This replaces any amount passed in through the AMOUNT extra, because setText
                    // works on a disabled field too.
                    amountInput.setText(String.valueOf(finalAmount));
                    mobileInput.setText(mobileString);
                }
                else
                {
                    amountLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

            } else if (checkedId == ViewIds.rb_no) {
                AppUtils.showToast(context, getString(StringIds.reenter_annexure));
                annexureNoInput.setText("");
                // clearCheck fires this listener again with an id of -1. That id matches neither
                // branch, so the reset does not repeat.
                annexureRadioGroup.clearCheck();
                annexureLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                AppUtils.showAlert(CmsHeroScreen.this, getString(StringIds.reenter_annexure));
            }
        }
    };

    /**
     * Go starts the lookup for the typed number. Next validates the amount and mobile and then
     * starts the payment submit.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.N)
        @Override public void onClick(View view) {
            int id = view.getId();
            if (id == ViewIds.iv_go) {

                String annexureNo = annexureNoInput.getText().toString().trim();

                if (AppUtils.isNotBlank(annexureNo)) {

                    AppUtils.hideKeyboard(annexureNoInput);

                    HeroReqModel reqModel = new HeroReqModel();

                    // The typed number is sent as the SAP code, together with the fixed super
                    // merchant id 665.
                    reqModel.setSapCode(annexureNo);
                    reqModel.setCorporateSuperMerchantId(665);

                    new AnnexureLookupTask().execute(reqModel);

                } else {
                    AppUtils.showAlert(CmsHeroScreen.this, getString(StringIds.valid_annexure));
                }

            } else if (id == ViewIds.btn_next) {

                String amountString = amountInput.getText().toString().trim();
                String mobileString = mobileInput.getText().toString().trim();

                // An amount with no non-zero digit, such as "0.0", "00" or ".", is rejected here.
                if (AppUtils.isNotBlank(amountString) && amountString.matches(".*[1-9].*")) {

                    // The only mobile check is a length of exactly 10 characters after trimming.
                    if (AppUtils.isNotBlank(mobileString) && mobileString.length() == 10) {

                        double amount = Double.valueOf(amountString);

                        try {
                            AppUtils.hideKeyboard(amountInput);
                            PaymentReqModel requestModel = new PaymentReqModel();
                            requestModel.setAmount(Double.valueOf(amountString));
                            String AnnexureNo = annexureNoInput.getText().toString().trim();
                            if (AppUtils.isNotBlank(AnnexureNo)) {
                                requestModel.setAgencyCode(AnnexureNo);
                            }
                            requestModel.setCorporateSuperMerchantId(665);
                            requestModel.setMobileNumber(mobileString);
                            // Without a record from a successful lookup, the request is dropped
                            // before any network call. CmsConstants.paymentRequest then keeps its
                            // old value.
                            if (annexureData == null) {
                                AppUtils.showAlert(CmsHeroScreen.this, getString(StringIds.reenter_annexure));
                                return;
                            }
                            String employer = annexureData.getEmployeeName();
                            if (AppUtils.isNotBlank(employer)) {
                                requestModel.setAgencyName(employer);
                            }
                            String username = sessionPrefs.preferences.getValue("USERNAME_PREF");
                            if (AppUtils.isNotBlank(username)) {
                                requestModel.setBcLoginId(username);
                            }
                            requestModel.setBcLatitude(latitude);
                            requestModel.setBcLongitude(longitude);
                            // The request carries the current device time as day-month-year with
                            // 24-hour time.
                            String now = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                            requestModel.setDate(now);

                            // Kept in CmsConstants so other screens can read the request that was
                            // sent.
                            CmsConstants.paymentRequest = requestModel;

                            new AnnexureSubmitTask().execute(requestModel);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    } else {
                        AppUtils.showAlert(CmsHeroScreen.this, getString(StringIds.valid_mobile));
                    }
                } else {
                    AppUtils.showAlert(CmsHeroScreen.this, getString(StringIds.valid_amount));
                }
            }
        }
    };

    /**
     * Runs the lookup off the UI thread. onPreExecute clears annexureData and the error text.
     * doInBackground stores the record or sets CmsConstants.errorMessage. onPostExecute then shows
     * either the dialog or the details.
     */
    class AnnexureLookupTask extends AsyncTask<HeroReqModel, Object, String> {

        @Override protected String doInBackground(HeroReqModel... dataModels) {
            try {
                String url = ApiUrls.agentRequestV3Url();
                String postData = "";
                HeroReqModel requestModel = dataModels[0];
                if (AppUtils.isNotBlank(url) && requestModel != null) {
                    postData = gson.toJson(requestModel);
                }
                if (AppUtils.isNotBlank(postData)) {
                    AppUtils.log(postData);
                    InputStream input = ServiceClient.postJsonStream(url, postData, context);
                    if (input != null) {
                        HeroResponse response = AppUtils.parseJson(input, HeroResponse.class);
                        String message;
                        if (response != null) {
                            AppUtils.log(response.toString());
                            // Status code 10006 keeps the server's message and marks the dialog as
                            // a retry case. It is tested before isStatus, so it applies even when
                            // the status flag is set.
                            if (response.getStatusCode() == 10006) {
                                retryPending = true;
                                message = response.getMessage();
                            } else if (response.isStatus()) {
                                HeroEmpDetailModel data = response.getData();
                                // A successful status with no data is still treated as a failure,
                                // with the message No data.
                                if (data != null) {
                                    annexureData = data;
                                    return null;
                                }
                                message = "No data";
                            } else
                                message = response.getMessage();
                        } else
                            message = getString(StringIds.response_null);
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                // A message already set in this run is kept. Otherwise the exception text becomes
                // the message that showPendingMessage displays.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }
            return null;
        }

        @Override protected void onPostExecute(String result) {
            // The result parameter is always null, so success is judged only by the absence of a
            // pending message and a non-null annexureData.
            if (showPendingMessage()) {
                AppUtils.dismissLoading();

                if (annexureData != null) {
                    // Unchecking the radio group makes the user confirm the new record again. The
                    // listener ignores the -1 id this sends.
                    annexureRadioGroup.clearCheck();

                    String name = annexureData.getEmployeeName();
                    String status = annexureData.getMobileNumber();

                    String annexureNo = annexureData.getSapCode();
                    String agencyName = annexureData.getEmployeeName();
                    String agencyMobile = annexureData.getMobileNumber();
                    String agencyEmail = annexureData.getEmailId();
                    String annexureDate = annexureData.getLoanDate();
                    String amountString = annexureData.getAmount();

                    // The details block is shown only when all six fields are non-blank. If any is
                    // missing it stays hidden, although annexureData is still set and Next can use
                    // it.
                    if (AppUtils.isNotBlank(annexureNo) && AppUtils.isNotBlank(agencyMobile)
                            && AppUtils.isNotBlank(agencyName) && AppUtils.isNotBlank(agencyEmail)
                            && AppUtils.isNotBlank(annexureDate) && AppUtils.isNotBlank(amountString)) {
                        annexureNoView.setText(annexureNo);
                        agencyNameView.setText(agencyName);
                        agencyMobileView.setText(agencyMobile);
                        agencyEmailView.setText(agencyEmail);
                        annexureDateView.setText((annexureDate));
                        annexureAmountView.setText(amountString);

                        annexureLayout.setVisibility(View.VISIBLE);
                    } else
                        annexureLayout.setVisibility(View.GONE);
                }
            }
            super.onPostExecute(result);
        }

        @Override protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            // Clearing the record here means a failed lookup cannot leave an older record for Next
            // to submit.
            annexureData = null;
        }
    }

    /**
     * Posts the payment request. Any response other than status code 10006 is stored in
     * CmsConstants.paymentResponse and left for onPostExecute, which checks its status.
     */
    class AnnexureSubmitTask extends AsyncTask<PaymentReqModel, Object, String> {
        @Override protected String doInBackground(PaymentReqModel... dataModels) {
            try {
                String url = ApiUrls.postPaymentInitiateV2Url();
                String postData = "";
                PaymentReqModel requestModel = dataModels[0];
                if (AppUtils.isNotBlank(url) && requestModel != null) {
                    postData = gson.toJson(requestModel);
                }
                if (AppUtils.isNotBlank(postData)) {
                    AppUtils.log(postData);
                    InputStream input = ServiceClient.postJsonStream(url, postData, context);
                    if (input != null) {
                        // The parsed response is kept in the field so onPostExecute can read it on
                        // the UI thread.
                        annexureResponse = AppUtils.parseJson(input, PaymentResponse.class);
                        String message;
                        if (annexureResponse != null) {
                            AppUtils.log(annexureResponse.toString());
                            if (annexureResponse.getStatusCode() == 10006) {
                                retryPending = true;
                                message = annexureResponse.getMessage();
                            } else {
                                CmsConstants.paymentResponse = annexureResponse;
                                return null;
                            }
                        } else
                            message = getString(StringIds.response_null);
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }
            return null;
        }

        /**
         * On success the response message serves as the token. A non-blank one is stored in
         * CmsConstants.cmsToken and opens the OTP screen. A blank one leaves the user here with
         * the loader dismissed.
         */
        @Override protected void onPostExecute(String email) {
            if (showPendingMessage()) {
                AppUtils.dismissLoading();

                if (annexureResponse != null && annexureResponse.isStatus()) {
                    String token = annexureResponse.getMessage();
                    if (AppUtils.isNotBlank(token)) {
                        CmsConstants.cmsToken = token;
                        openOtpScreen();
                    }
                } else {
                    // On a failed status, the old text is cleared and replaced by the server
                    // message, or by the response-null text when there is no response.
                    // showPendingMessage is then called again to display it.
                    CmsConstants.errorMessage = "";
                    String message = annexureResponse != null ? annexureResponse.getMessage()
                            : getString(StringIds.response_null);
                    if (AppUtils.isNotBlank(message)) {
                        CmsConstants.errorMessage = message;
                        showPendingMessage();
                    }
                }
            }
            super.onPostExecute(email);
        }

        /**
         * Any loader still showing is dismissed first, so only one is open. The error text is
         * cleared so a message from an earlier run cannot block this submit.
         */
        @Override protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * If CmsConstants.errorMessage holds text, shows it in a non-cancelable dialog, clears it and
     * returns false. Returns true when there is nothing to show, so callers can continue.
     * retryPending picks the dialog built with true as its last argument and is reset first, so
     * the choice applies to one dialog only.
     */
    private boolean showPendingMessage() {
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            if (retryPending) {
                retryPending = false;
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
            } else
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
            dialog.setTitle(getString(StringIds.alert_dialog_title));
            dialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * The token travels through CmsConstants.cmsToken, not the intent.
     * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to the OTP screen, and
     * finish removes this screen from the back stack.
     */
    private void openOtpScreen() {
        Intent intent = new Intent(this, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
