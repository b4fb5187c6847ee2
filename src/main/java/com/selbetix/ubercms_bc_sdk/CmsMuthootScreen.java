/*
 * Runs a two-step collection flow: look up an employee by ID, let the user confirm the returned
 * name and number, then submit a payment receipt and hand off to the OTP screen. The Go tap starts
 * FetchDetailsTask, whose result lands in customerDetails and drives which sections are visible.
 * Confirming with Yes reveals the amount and receipt inputs, and Next builds a PaymentReqModel
 * that SubmitReceiptTask posts. Both tasks report failures through the static
 * CmsConstants.errorMessage, which they fill on the background thread and showErrorIfPresent shows
 * on the UI thread. The sessionExpired flag, set when a response carries status 10006, picks the
 * dialog variant.
 */
package com.selbetix.ubercms_bc_sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.db.LocalDatabase;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CustomerDetails;
import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Lookup and submit results are kept in fields so the background tasks can write them before their
 * onPostExecute and the click handlers read them.
 */
public class CmsMuthootScreen extends Activity {
    private Context context;

    //Data-Model
    private LocalDatabase prefs;
    private Gson gson = new Gson();
    private MessageDialog messageDialog;
    /**
     * Set by either task on a 10006 status; showErrorIfPresent reads it once, resets it and passes
     * true as the last MessageDialog argument.
     */
    private boolean sessionExpired = false;
    private double defaultAmount = 0.0;
    /**
     * Read from the launching intent with 0.0 when an extra is missing, and copied unchanged into
     * the payment request.
     */
    private Double latitude, longitude;
    /**
     * When non-blank, the amount field is prefilled with it and locked so the user cannot edit it.
     */
    private String amountExtra;
    /**
     * Cleared in FetchDetailsTask.onPreExecute and set only when a lookup succeeds with data; its
     * mobile number and name feed the payment request.
     */
    private CustomerDetails customerDetails;
    /**
     * Recorded when the lookup starts, not when it succeeds, and later sent as the agency code.
     */
    private String fetchedEmployeeId;
    /**
     * Written in SubmitReceiptTask.doInBackground and read in its onPostExecute to decide between
     * opening the OTP screen and showing the server message.
     */
    private PaymentResponse receiptResponse;

    //WidgetIds
    private TextView screenNameView, tradeBalanceView;

    private EditText employeeIdField;
    private ImageView goButton;
    private RadioGroup employeeRadioGroup;
    private LinearLayout employeeLayout;
    private TextView employeeNameView, employeeNumberView;

    private LinearLayout amountLayout;
    private EditText amountField, receiptField;
    private TextView receiptDateView;
    private Button nextButton;

    /*---- DatePicker variables ----*/
    private int year, month,dayOfMonth;

    /*------------------------- On Create Method ----------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_muthoot);
        context = this;
        prefs = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null) {
            amountExtra = intent.getStringExtra("AMOUNT");
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
        }

        screenNameView = (TextView) findViewById(R.id.tv_screen_name);
        screenNameView.setText(getString(R.string.muthoot));

        tradeBalanceView = (TextView) findViewById(R.id.tv_trade_bal);

        employeeIdField = (EditText) findViewById(R.id.et_employee_id);
        goButton = (ImageView) findViewById(R.id.iv_go);
        goButton.setOnClickListener(clickListener);
        employeeRadioGroup = (RadioGroup) findViewById(R.id.rg_employee);
        employeeRadioGroup.setOnCheckedChangeListener(checkedListener);
        employeeLayout = (LinearLayout) findViewById(R.id.layout_employee);
        employeeNameView = (TextView) findViewById(R.id.tv_employee_name);
        employeeNumberView = (TextView) findViewById(R.id.tv_employee_number);

        amountLayout = (LinearLayout) findViewById(R.id.layout_amount);
        amountField = (EditText) findViewById(R.id.et_amount);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(clickListener);

        // A non-blank amount extra is shown at half opacity and disabled; otherwise the field
        // stays fully editable.
        if (AppUtils.isNotBlank(amountExtra)) {
            amountField.setText(amountExtra);
            amountField.setEnabled(false);
            amountField.setAlpha(0.5f);
        } else {
            amountField.setEnabled(true);
            amountField.setAlpha(1f);
        }

        receiptField = (EditText) findViewById(R.id.et_receipt);
        receiptDateView = (TextView) findViewById(R.id.et_receipt_date);
        receiptDateView.setOnClickListener(clickListener);

    }

    /*------------------------- Check for Errors if any ---------------*/
    private boolean showErrorIfPresent() {

        // Returns false after showing a pending error and true when there is none, so callers
        // continue only on true. The message is cleared before the dialog opens, which keeps the
        // same error from showing twice, and the loading indicator is dismissed first.
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            if (sessionExpired) {
                sessionExpired = false;
                messageDialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
            } else {
                messageDialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
            }
            messageDialog.setTitle(getString(R.string.alert_dialog_title));
            messageDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            messageDialog.show();
            return false;
        }
        return true;
    }

    /*------------------------- ClickListener --------------------------*/
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Stays 0 only on paths that return early; every path that reaches getString below has
            // set a real string resource.
            int alertString = 0;
            if (id == R.id.iv_go) {
                String employeeId = employeeIdField.getText().toString().trim();
                if (AppUtils.isNotBlank(employeeId)) {
                    AppUtils.hideKeyboard(employeeIdField);
                    MuthootReqModel request = new MuthootReqModel();
                    request.setSapCode(employeeId);
                    // The lookup and the payment request both send the same fixed value 611.
                    request.setCorporateSuperMerchantId(611);
                    // Saved before the request completes, so the agency code matches the ID typed
                    // at the latest Go tap.
                    fetchedEmployeeId = employeeId;
                    new FetchDetailsTask().execute(request);
                    return;
                } else {
                    alertString = R.string.valid_employee;
                }
            } else if (id == R.id.et_receipt_date) {
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so a picked monthOfYear of 2 is
                                // written as 3; days and months are not zero-padded, giving text
                                // such as 5-3-2024 in day-month-year order.
                                receiptDateView.setText(Integer.toString(dayOfMonth) + "-"
                                        + Integer.toString(monthOfYear + 1) + "-" + Integer.toString(year));
                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.show();
                return;
            } else if (id == R.id.btn_next) {
                String amount = amountField.getText().toString().trim();
                String receiptNumber = receiptField.getText().toString().trim();
                String receiptDate = receiptDateView.getText().toString().trim();

                // Rejects blank input and text with no non-zero digit, such as "0.0" or ".".
                if (AppUtils.isNotBlank(amount) && amount.matches(".*[1-9].*")) {
                    // Checks run in order amount, receipt number, receipt date, and only the first
                    // failing one is reported.
                    if (AppUtils.isNotBlank(receiptNumber)) {
                        if (AppUtils.isNotBlank(receiptDate)) {
                            Double value = Double.valueOf(amount);
                            try {
                                AppUtils.hideKeyboard(amountField);
                                PaymentReqModel request = new PaymentReqModel();
                                request.setAmount(Double.valueOf(amount));
                                // The agency code is the one used for the last employee fetch, so
                                // it matches the confirmed employee details.
                                String agencyCode = fetchedEmployeeId;
                                // The agency code is left unset when no lookup has been started.
                                if (AppUtils.isNotBlank(agencyCode)) {
                                    request.setAgencyCode(agencyCode);
                                }
                                request.setReceiptNumber(receiptNumber);
                                request.setReceiptDate(receiptDate);
                                request.setCorporateSuperMerchantId(611);
                                // Needs customerDetails from a successful lookup. Next only
                                // becomes visible through the Yes choice, and each new lookup
                                // hides it and clears customerDetails in onPreExecute.
                                request.setMobileNumber(customerDetails.getMobileNumber());
                                String agencyName = customerDetails.getName();
                                if (AppUtils.isNotBlank(agencyName)) {
                                    request.setAgencyName(agencyName);
                                }

                                // The agent login ID comes from the stored USERNAME_PREF
                                // preference and is omitted when blank.
                                String agentId = prefs.preferences.getValue("USERNAME_PREF");
                                if (AppUtils.isNotBlank(agentId)) {
                                    request.setBcLoginId(agentId);
                                }
                                request.setBcLatitude(latitude);
                                request.setBcLongitude(longitude);
                                // The request timestamp is zero-padded with seconds, unlike the
                                // unpadded receipt date typed through the picker.
                                String date = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                                request.setDate(date);

                                // The request is kept in CmsConstants.paymentRequest as well as
                                // passed to the task.
                                CmsConstants.paymentRequest = request;
                                new SubmitReceiptTask().execute(CmsConstants.paymentRequest);
                                return;
                            } catch (Throwable t) {
                                t.printStackTrace();
                                return;
                            }
                        } else {
                            alertString = R.string.valid_date;
                        }
                    } else {
                        alertString = R.string.valid_receipt;
                    }
                } else {
                    alertString = R.string.valid_amount;
                }
            } else {
                return;
            }
            // Shared alert path for every validation failure above.
            String alert = getString(alertString);
            AppUtils.showAlert(CmsMuthootScreen.this, alert);
        }
    };

    /*------------------------- RadioButtonCheckedChangeListener ----------------------------*/
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // Yes shows the amount section and Next; the employee details stay visible.
            if (id == R.id.rb_yes) {
                amountLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (id == R.id.rb_no) {
                AppUtils.showToast(context, getString(R.string.reenter_employee));
                // Clearing the check fires this listener again with -1, which matches neither
                // branch, so the reset runs only once.
                employeeIdField.setText("");
                employeeRadioGroup.clearCheck();
                employeeLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                AppUtils.showAlert(CmsMuthootScreen.this, getString(R.string.reenter_employee));
            }
        }
    };

    /*------------------------- Fetching Employee Details ----------------------------*/
    class FetchDetailsTask extends AsyncTask<MuthootReqModel, Object, String> {
        /**
         * Posts the lookup as JSON and always returns null; the outcome travels through
         * customerDetails on success or CmsConstants.errorMessage on failure. A 10006 status is
         * checked before the status flag, so an expired session is always reported as such.
         */
        @Override
        protected String doInBackground(MuthootReqModel... params) {

            String errorMsg = null;
            try {
                String url = ApiUrls.agentRequestV3Url();
                String json = "";
                MuthootReqModel request = params[0];
                // If the URL is blank or no request was passed, json stays empty, no call is made
                // and no error is set, so onPostExecute shows nothing.
                if (AppUtils.isNotBlank(url) && request != null) {
                    json = gson.toJson(request);
                }
                if (AppUtils.isNotBlank(json)) {
                    AppUtils.log(json);
                    InputStream response = ServiceClient.postJsonStream(url, json, context);

                    // A null stream sets no error message, so the screen just drops the loading
                    // indicator with no details shown.
                    if (response != null) {
                        MuthootResponse responseObj = AppUtils.parseJson(response, MuthootResponse.class);

                        if (responseObj != null) {
                            AppUtils.log(responseObj.toString());
                            // 10006: session no longer valid
                            if(responseObj.getStatusCode()==10006L) {
                                sessionExpired = true;
                                errorMsg = responseObj.getMessage();
                            }
                            else if (responseObj.isStatus()) {
                                CustomerDetails data = responseObj.getData();
                                if (data != null) {
                                    customerDetails = data;
                                    return null;
                                }else{
                                    errorMsg = "No data";
                                }
                            } else {
                                errorMsg = responseObj.getMessage();
                            }

                        } else {
                            errorMsg = getString(R.string.response_null);
                        }
                        // Reached only on failure branches, because success returns before this
                        // line.
                        CmsConstants.errorMessage = errorMsg;
                    }
                }
            } catch (Exception e) {
                // An exception does not overwrite a message that is already set; it only fills an
                // empty one with the exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            // Nothing more is done when an error dialog was shown; otherwise the details are shown
            // if the lookup filled customerDetails.
            if (showErrorIfPresent()) {
                AppUtils.dismissLoading();
                if (customerDetails != null) {
                    // Any earlier Yes/No choice is cleared so each fetched employee must be
                    // confirmed again.
                    employeeRadioGroup.clearCheck();
                    String employeeName = customerDetails.getName();
                    String employeeNumber = customerDetails.getMobileNumber();
                    // Both name and mobile number must be non-blank for the details section to
                    // appear.
                    if (AppUtils.isNotBlank(employeeName) && AppUtils.isNotBlank(employeeNumber)) {
                        employeeNameView.setText(employeeName);
                        employeeNumberView.setText(employeeNumber);
                        employeeLayout.setVisibility(View.VISIBLE);
                    }else{
                        employeeLayout.setVisibility(View.GONE);
                    }
                }
            }
            super.onPostExecute(msg);
        }

        @Override
        protected void onPreExecute() {
            // Resets the shared error, the previous lookup result and the visible sections, so a
            // stale employee or amount section never stays on screen during a new lookup.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            customerDetails = null;
            employeeLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /*------------------------- Submitting Payment Details ----------------------------*/
    class SubmitReceiptTask extends AsyncTask<PaymentReqModel, Object, String> {
        /**
         * Follows the same post-and-parse steps as the lookup, but any non-10006 response is
         * stored as is, whatever its status. The status and message are checked later in
         * onPostExecute, and an unreadable response sets the response_null message.
         */
        @Override
        protected String doInBackground(PaymentReqModel... params) {
            String errorMsg = null;
            try {
                String url = ApiUrls.postPaymentInitiateV2Endpoint();
                String json = "";
                PaymentReqModel request = params[0];
                if (AppUtils.isNotBlank(url) && request != null) {
                    json = gson.toJson(request);
                }
                if (AppUtils.isNotBlank(json)) {
                    AppUtils.log(json);
                    InputStream response = ServiceClient.postJsonStream(url, json, context);

                    if (response != null) {
                        receiptResponse = AppUtils.parseJson(response, PaymentResponse.class);
                        if (receiptResponse != null) {
                            AppUtils.log(receiptResponse.toString());
                            // 10006: session no longer valid
                            if (receiptResponse.getStatusCode()==10006L){
                                sessionExpired = true;
                                errorMsg =receiptResponse.getMessage();
                            }else{
                                CmsConstants.paymentResponse = receiptResponse;
                                return null;
                            }
                        } else {
                            errorMsg = getString(R.string.response_null);
                        }
                        CmsConstants.errorMessage = errorMsg;
                    }
                }
            } catch (Exception e) {
                if(!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (showErrorIfPresent()) {
                AppUtils.dismissLoading();
                // On success the response message is used as the CMS token and must be non-blank
                // before the OTP screen opens.
                if (receiptResponse!=null && receiptResponse.isStatus()){
                    String token = receiptResponse.getMessage();
                    if (AppUtils.isNotBlank(token)){
                        CmsConstants.cmsToken = receiptResponse.getMessage();
                        openOtpScreen();
                    }
                }else{
                    // On a failed status the server message, if any, goes through
                    // showErrorIfPresent again so it appears in the same alert dialog; with no
                    // message nothing is shown.
                    CmsConstants.errorMessage = "";
                    if (receiptResponse != null && AppUtils.isNotBlank(receiptResponse.getMessage())){
                        CmsConstants.errorMessage = receiptResponse.getMessage();
                        showErrorIfPresent();
                    }
                }

            }
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            // Clears any earlier error so only this submission's failure can be shown.
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /*------------------------- Intent Method ----------------------------*/
    private void openOtpScreen() {
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the OTP screen,
        // and finish removes this screen so Back does not return to it.
        Intent intent = new Intent(CmsMuthootScreen.this, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
