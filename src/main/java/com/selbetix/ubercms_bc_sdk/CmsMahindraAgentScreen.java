/*
 * An Android screen that looks up an employee from the code typed into et_sap_code, shows the
 * returned name and mobile number for a yes/no confirmation, and then posts a payment-initiate
 * request before moving to CmsOtpScreen. A tap on iv_go runs EmployeeLookupTask, which stores the
 * result in employeeDetails. Choosing rb_yes reveals the amount field. Submit builds a
 * PaymentReqModel and a SendOtpModel from employeeDetails and stores both in CmsConstants before
 * PaymentTask posts the payment. Both tasks report failures through the shared
 * CmsConstants.errorMessage: each clears it in onPreExecute, doInBackground may set it, and
 * showErrorDialog shows it and clears it on the UI thread. A lookup must succeed before submit,
 * because submit reads employeeDetails.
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

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.EmployeeDetails;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import dialogs.MessageDialog;
import app.db.LocalDatabase;

import java.io.InputStream;
import java.util.Date;

public class CmsMahindraAgentScreen extends Activity {

    private EditText et_sap_code, et_amount;
    private ImageView iv_go;
    private TextView tv_screen_name, tv_trade_bal, tv_emp_name, tv_mob_num;
    private RadioGroup rg_employee;
    private LinearLayout layout_emp_details, layout_amount;
    private Button btn_submit;
    private Context context;
    private MessageDialog messageDialog;
    /**
     * One Gson instance serializes the request models for both background tasks.
     */
    private Gson gson = new Gson();
    private LocalDatabase prefs;
    /**
     * Set by either task when a response has status code 10006; showErrorDialog reads it and
     * resets it to choose which MessageDialog variant to build.
     */
    private boolean isSessionExpired = false;
    /**
     * Taken from the "AMOUNT" intent extra; when not blank, onCreate fills et_amount with it and
     * locks the field.
     */
    private String amount;
    /**
     * Boxed values: they stay null when there is no intent, and are 0 when the extras are missing.
     * They are sent only with the payment request.
     */
    private Double latitude, longitude;
    private double pendingAmount = 0;
    /**
     * Written by PaymentTask.doInBackground on the worker thread and read in onPostExecute on the
     * UI thread.
     */
    private PaymentResponse mahindraPaymentResponse;
    /**
     * Set only by a successful lookup and cleared at the start of each lookup, so it is null while
     * a lookup runs or after it fails.
     */
    private EmployeeDetails employeeDetails;

    /**
     * One listener serves both iv_go and btn_submit. Each branch either starts a task or sets
     * stringId to the message to show in an alert.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // -1 means no alert is shown; the check below only alerts for positive ids.
            int stringId = -1;
            if (id == ViewIds.iv_go) {
                String sapCode = et_sap_code.getText().toString().trim();
                // A blank code raises the valid_sap alert without any network call.
                if (AppUtils.isNotBlank(sapCode)) {
                    AppUtils.hideKeyboard(et_sap_code);
                    MahindraReqModel mahindraReqModel = new MahindraReqModel();
                    mahindraReqModel.setSapCode(sapCode);
                    // The same constant 522 is set on every request model built in this listener.
                    int supersuperMerchantId = 522;
                    mahindraReqModel.setCorporateSuperMerchantId(supersuperMerchantId);
                    // Every tap starts a new lookup, even if one is already running.
                    new EmployeeLookupTask().execute(mahindraReqModel);
                } else {
                    stringId = StringIds.valid_sap;
                }
            } else if (id == ViewIds.btn_submit) {
                String amt = et_amount.getText().toString().trim();
                // Text with no non-zero digit, such as "0.0" or ".", is rejected here. The rest is
                // passed to Double.valueOf.
                if (employeeDetails == null) {
                    // Reached when no lookup has succeeded since the last one started, even if an
                    // amount was typed.
                    stringId = StringIds.valid_sap;
                } else if (AppUtils.isNotBlank(amt) && amt.matches(".*[1-9].*")) {
                    double convertedAmount = Double.valueOf(amt);
                    try {
                        AppUtils.hideKeyboard(et_amount);
                        PaymentReqModel mahindraPaymentReqModel = new PaymentReqModel();
                        SendOtpModel sendOtpModel = new SendOtpModel();
                        int corporateSuperMerchantId = 522;
                        // The agency code and the mobile number are copied into both models only
                        // when they are not blank; otherwise those fields are left unset.
                        String agencyCode = employeeDetails.getAgencyCode();
                        if (AppUtils.isNotBlank(agencyCode)) {
                            mahindraPaymentReqModel.setAgencyCode(agencyCode);
                            sendOtpModel.setAgencyCode(agencyCode);
                        }
                        mahindraPaymentReqModel.setAmount(convertedAmount);
                        sendOtpModel.setAmount(convertedAmount);
                        // The agency name comes from the employee name and is set without a blank
                        // check, and only on the payment model.
                        mahindraPaymentReqModel.setAgencyName(employeeDetails.getEmployeeName());
                        String mobileNumber = employeeDetails.getMobileNumber();
                        if (AppUtils.isNotBlank(mobileNumber)) {
                            mahindraPaymentReqModel.setMobileNumber(mobileNumber);
                            sendOtpModel.setMobileNumber(mobileNumber);
                        }
                        // The stored username becomes bcLoginId on the payment model and bcId on
                        // the OTP model.
                        String username = prefs.preferences.getValue("USERNAME_PREF");
                        if (AppUtils.isNotBlank(username)) {
                            mahindraPaymentReqModel.setBcLoginId(username);
                            sendOtpModel.setBcId(username);
                        }
                        mahindraPaymentReqModel.setBcLatitude(latitude);
                        mahindraPaymentReqModel.setBcLongitude(longitude);
                        // Day-month-year with 24-hour time. Each model gets its own new Date(), so
                        // the two timestamps can differ if a second passes between the calls.
                        sendOtpModel.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                        sendOtpModel.setCorporateSuperMerchantId(corporateSuperMerchantId);
                        mahindraPaymentReqModel.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                        mahindraPaymentReqModel.setCorporateSuperMerchantId(522);
                        // Both request models are kept in shared static fields. The payment task
                        // is then started from paymentRequest, not from the local variable.
                        CmsConstants.sendOtpModel = sendOtpModel;
                        CmsConstants.paymentRequest = mahindraPaymentReqModel;
                        AppUtils.log("paymentreqmodel" + mahindraPaymentReqModel.toString());
                        new PaymentTask().execute(CmsConstants.paymentRequest);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    stringId = StringIds.valid_amount;
                }
            }
            if (stringId > 0) {
                AppUtils.showAlert(CmsMahindraAgentScreen.this, getString(stringId));
            }

        }
    };

    /**
     * Confirms or rejects the employee shown after a lookup. rb_yes only reveals the amount field,
     * and rb_no resets the screen for a new code.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
            if (selectedId == ViewIds.rb_yes) {
                layout_amount.setVisibility(View.VISIBLE);
            } else if (selectedId == ViewIds.rb_no) {
                AppUtils.showToast(context, getString(StringIds.re_enter_sap));
                et_sap_code.setText("");
                // On Android, clearCheck calls this listener again with -1. That id matches
                // neither branch, so the reset does not repeat.
                rg_employee.clearCheck();
                layout_emp_details.setVisibility(View.GONE);
                layout_amount.setVisibility(View.GONE);
                AppUtils.showAlert(CmsMahindraAgentScreen.this, getString(StringIds.reenter_sap));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_mahindra_agent_screen);
        context = this;
        // Gives access to the stored preferences that submit reads USERNAME_PREF from.
        prefs = new LocalDatabase(this);
        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("AMOUNT");
            // getDoubleExtra gives 0 when the extra is absent.
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }
        tv_screen_name = (TextView) findViewById(ViewIds.tv_screen_name);
        tv_screen_name.setText(getString(StringIds.mahindra));
        tv_trade_bal = (TextView) findViewById(ViewIds.tv_trade_bal);
        et_sap_code = (EditText) findViewById(ViewIds.et_sap_code);
        iv_go = (ImageView) findViewById(ViewIds.iv_go);
        iv_go.setOnClickListener(onClickListener);
        tv_emp_name = (TextView) findViewById(ViewIds.tv_emp_name);
        tv_mob_num = (TextView) findViewById(ViewIds.tv_mob_num);
        rg_employee = (RadioGroup) findViewById(ViewIds.rg_employee);
        rg_employee.setOnCheckedChangeListener(checkedChangeListener);
        layout_emp_details = (LinearLayout) findViewById(ViewIds.layout_emp_details);
        layout_amount = (LinearLayout) findViewById(ViewIds.layout_amount);
        et_amount = (EditText) findViewById(ViewIds.et_amount);
        btn_submit = (Button) findViewById(ViewIds.btn_submit);
        btn_submit.setOnClickListener(onClickListener);
        // Clears an OTP model set by an earlier submit, so it does not linger until this screen
        // submits again.
        CmsConstants.sendOtpModel = null;
        // A preset amount cannot be edited; the field is disabled and drawn at half opacity to
        // show that.
        if (AppUtils.isNotBlank(amount)) {
            et_amount.setText(amount);
            et_amount.setEnabled(false);
            et_amount.setAlpha(0.5f);
        } else {
            et_amount.setEnabled(true);
            et_amount.setAlpha(1.0f);
        }
    }

    // Shows the pending error message, if any; returns true when there was none.
    private boolean showErrorDialog() {
        // Both null and an empty string count as no error, and onPreExecute uses "" to clear it.
        boolean shouldProceed = true;
        if (CmsConstants.errorMessage != null) {
            if (CmsConstants.errorMessage.length() > 0) {
                shouldProceed = false;
                // The flag is reset here, so the session-expired variant applies to this one
                // dialog only.
                if (isSessionExpired) {
                    isSessionExpired = false;
                    messageDialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
                } else {
                    messageDialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
                }
                messageDialog.setTitle(getString(StringIds.alert_dialog_title));
                messageDialog.setCancelable(false);
                // Cleared once shown, so a later call does not show the same message again.
                CmsConstants.errorMessage = "";
                AppUtils.dismissLoading();
                messageDialog.show();
            }
        }
        return shouldProceed;
    }

    /**
     * Posts the payment request as JSON to the payment-initiate URL. Its result goes into
     * mahindraPaymentResponse and CmsConstants rather than the return value, which is always null.
     */
    class PaymentTask extends AsyncTask<PaymentReqModel, Object, String> {

        @Override
        protected String doInBackground(PaymentReqModel... reqModels) {
            try {
                String getPaymentUrl = ApiUrls.postPaymentInitiateV2Url();
                String json = "";
                PaymentReqModel paymentReqModel = reqModels[0];
                // With a blank URL or a null model, json stays empty, so no request is sent and no
                // error is recorded.
                if (AppUtils.isNotBlank(getPaymentUrl) && paymentReqModel != null) {
                    json = gson.toJson(paymentReqModel);
                }
                if (AppUtils.isNotBlank(json)) {
                    AppUtils.log(json);
                    InputStream inputStream = ServiceClient.postJsonStream(getPaymentUrl, json, context);
                    // A null stream also records no error, so onPostExecute shows no dialog.
                    if (inputStream != null) {
                        mahindraPaymentResponse = AppUtils.parseJson(inputStream, PaymentResponse.class);
                        String errorMessage;
                        if (mahindraPaymentResponse != null) {
                            AppUtils.log(mahindraPaymentResponse.toString());
                            long statusCode = mahindraPaymentResponse.getStatusCode();
                            // Every status other than 10006 stores the response as paymentSuccess,
                            // whether or not isStatus is true. Success or failure is decided later
                            // in onPostExecute.
                            if (statusCode != 10006L) {
                                CmsConstants.paymentSuccess = mahindraPaymentResponse;
                            } else {
                                isSessionExpired = true;
                                errorMessage = mahindraPaymentResponse.getMessage();
                                CmsConstants.errorMessage = errorMessage;
                            }

                        } else {
                            errorMessage = getString(StringIds.response_null);
                            CmsConstants.errorMessage = errorMessage;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception message is used only when no message was already set, so an
                // earlier, more specific message is kept.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            // Continues only when no error dialog was shown.
            if (showErrorDialog()) {
                AppUtils.dismissLoading();
                if (mahindraPaymentResponse != null) {
                    if (mahindraPaymentResponse.isStatus()) {
                        if (AppUtils.isNotBlank(mahindraPaymentResponse.getMessage())) {
                            // On success the response message is kept as cmsToken for the OTP
                            // step. A blank message opens nothing and leaves the user on this
                            // screen.
                            CmsConstants.cmsToken = mahindraPaymentResponse.getMessage();
                            openOtpScreen();
                        }
                    } else {
                        // A failed status takes its own message and reuses showErrorDialog to
                        // display it, since the first call found no pending error.
                        CmsConstants.errorMessage = "";
                        if (AppUtils.isNotBlank((mahindraPaymentResponse.getMessage()))) {
                            CmsConstants.errorMessage = mahindraPaymentResponse.getMessage();
                            showErrorDialog();
                        }
                    }
                }
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // Dismisses any loading indicator already open before showing a new one, so only one
            // is visible.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Posts the code and the merchant id to the lookup URL. On success it stores the returned
     * EmployeeDetails and shows the name and number for confirmation.
     */
    class EmployeeLookupTask extends AsyncTask<MahindraReqModel, Object, String> {

        @Override
        protected String doInBackground(MahindraReqModel... reqModels) {
            try {
                String getUrl = ApiUrls.autoCoRequestUrl();
                String json = "";
                MahindraReqModel mahindraReqModel = reqModels[0];
                if (AppUtils.isNotBlank(getUrl) && mahindraReqModel != null) {
                    json = gson.toJson(mahindraReqModel);
                }
                if (AppUtils.isNotBlank(json)) {
                    AppUtils.log(json);
                    InputStream inputStream = ServiceClient.postJsonStream(getUrl, json, context);
                    if (inputStream != null) {
                        MahindraResponse mahindraResponse = AppUtils.parseJson(inputStream, MahindraResponse.class);
                        String errorMsg = null;
                        if (mahindraResponse != null) {
                            AppUtils.log(mahindraResponse.toString());
                            long statusCode = mahindraResponse.getStatusCode();
                            // Status 10006 takes the session-expired path, so showErrorDialog
                            // builds the session-expired dialog variant.
                            if (statusCode == 10006L) {
                                isSessionExpired = true;
                                errorMsg = mahindraResponse.getMessage();
                            } else {
                                if (mahindraResponse.isStatus()) {
                                    EmployeeDetails details = mahindraResponse.getData();
                                    if (details != null) {
                                        // Returning here skips the errorMessage assignment below,
                                        // so errorMessage stays "" from onPreExecute and no dialog
                                        // appears.
                                        employeeDetails = details;
                                        return null;
                                    } else {
                                        // A success status without a data object is reported with
                                        // this literal text.
                                        errorMsg = "No data";
                                    }
                                } else {
                                    errorMsg = mahindraResponse.getMessage();
                                }
                            }
                        } else {
                            errorMsg = getString(StringIds.response_null);
                        }
                        // If the server message is null, no dialog appears, and onPostExecute does
                        // nothing further because employeeDetails is still null.
                        CmsConstants.errorMessage = errorMsg;
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            if (showErrorDialog()) {
                AppUtils.dismissLoading();
                if (employeeDetails != null) {
                    // Clears the previous yes/no answer, so each newly looked-up employee must be
                    // confirmed again.
                    rg_employee.clearCheck();
                    String employeeName = employeeDetails.getEmployeeName();
                    String mobileNumber = employeeDetails.getMobileNumber();
                    // Details are shown only when both name and mobile number are present;
                    // otherwise the panel is hidden, but employeeDetails stays set.
                    if (AppUtils.isNotBlank(employeeName) && AppUtils.isNotBlank(mobileNumber)) {
                        tv_emp_name.setText(employeeName);
                        tv_mob_num.setText(mobileNumber);
                        layout_emp_details.setVisibility(View.VISIBLE);
                    } else {
                        layout_emp_details.setVisibility(View.GONE);
                    }

                }
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            // Cleared before each lookup, so a failed lookup leaves no stale employee for submit
            // to use.
            employeeDetails = null;
        }
    }

    /**
     * Opens the OTP screen with FLAG_ACTIVITY_FORWARD_RESULT, which passes this activity's result
     * target to CmsOtpScreen. finish then removes this screen from the back stack.
     */
    private void openOtpScreen() {
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
