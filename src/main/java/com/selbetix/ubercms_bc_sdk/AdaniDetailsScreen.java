/*
 * Displays the fetched bill, collects the depositor's name, mobile number and amount, and requests
 * a payment OTP for that bill. onCreate reads an optional fixed amount and the coordinates from
 * the intent, then populateFields copies the non-blank bill fields into the views. Pressing pay
 * validates the inputs and opens ConfirmDialog. Its yes button builds a PaymentRequest from the
 * current field values and CmsConstants.billDetails, then runs PaymentTask. That task stores a
 * good reply in CmsConstants.adaniPaymentOtpResponse and otherwise leaves text in
 * CmsConstants.errorMessage, which showPaymentResult turns into an alert or, when it is empty,
 * into a move to AdaniOtpScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.db.LocalDatabase;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniPaymentOtpResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniPaymentOtpResponseModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.PaymentRequest;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;

import java.io.InputStream;

/**
 * Shows the bill held in CmsConstants.billDetails and requests a payment OTP for it. billDetails
 * must be set before this screen starts, because populateFields dereferences it unconditionally.
 */
public class AdaniDetailsScreen extends Activity{

    private Context context;
    private LocalDatabase prefs;
    /**
     * Written by PaymentTask on a background thread when the reply carries a session status code,
     * then read and reset by showPaymentResult on the UI thread.
     */
    private boolean sessionExpired;
    private Button payButton;
    private EditText nameEdit;
    private EditText numberEdit;
    private EditText amountEdit;
    private TextView emailView;
    private TextView billNumView;
    private TextView billDateView;
    private TextView dueDateView;
    private TextView coaView;
    private TextView partnerTypeView;
    private TextView messageFlagView;
    private TextView messageView;
    private TextView timeDiffView;
    private TextView fpidView;
    private TextView customerIdView;
    private TextView customerNameView;
    private MessageDialog messageDialog;
    /**
     * The AMOUNT extra. When present it locks the amount field, though populateFields may still
     * replace that field's text with the bill amount.
     */
    private String amount;
    private Double latitude;
    private Double longitude;
    private Gson gson = new Gson();

    private View.OnClickListener payClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            // One listener serves the screen, so the id check limits it to the pay button.
            if(v.getId() == ViewIds.btn_pay){
                String name = nameEdit.getText().toString().trim();
                String amount = amountEdit.getText().toString().trim();
                String mobile = numberEdit.getText().toString().trim();

                // Starts as valid_name so the outermost else needs no assignment; each deeper
                // failure swaps in its own message id.
                int messageID = StringIds.valid_name;
                if(AppUtils.isNotBlank(name)){
                  // The mobile number must be exactly 10 characters after trimming; its characters
                  // are not checked further here.
                  if(AppUtils.isNotBlank(mobile) && mobile.length() == 10){
                      // Rejects a blank amount, or one with no non-zero digit such as "0.0" or a lone ".".
                      if(AppUtils.isNotBlank(amount) && amount.matches(".*[1-9].*") && !amount.equalsIgnoreCase(".")){
                          // Passing validation only opens the confirmation, and no request is sent
                          // until the user confirms.
                          showConfirmDialog("Are you sure you want to proceed");
                      }else {
                          messageID = StringIds.valid_amount;

                          AppUtils.showAlert(AdaniDetailsScreen.this,getString(messageID));
                      }

                  }else {
                      messageID = StringIds.valid_mobile;
                      AppUtils.showAlert(AdaniDetailsScreen.this,getString(messageID));
                  }
                }else {
                    AppUtils.showAlert(AdaniDetailsScreen.this,getString(messageID));
                }
            }
        }
    };

    private void showConfirmDialog(String message) {
        try {
            // Skips the dialog when the activity is finishing, because showing it against a
            // closing window would fail.
            if (!isFinishing()) {
                Dialog dialog = new ConfirmDialog(message);
                dialog.show();
                // Non-cancelable, so Back or an outside tap cannot close it and only the yes or no
                // button does.
                dialog.setCancelable(false);
            }
        } catch (Exception e) {
            AppUtils.logMessage(e.toString());
        }
    }

    /**
     * Two-button confirmation in the CustomAlertDialog style. As an inner class it reads the
     * screen's fields and starts PaymentTask directly.
     */
    public class ConfirmDialog extends Dialog {

        private String message;
        private TextView messageView;
        private Button yesButton;
        private Button noButton;

        public ConfirmDialog(String message) {
            super(AdaniDetailsScreen.this, Styles.CustomAlertDialog);
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(LayoutIds.custom_popup);

            messageView = (TextView) findViewById(ViewIds.tv_message);
            messageView.setText("Are you sure you want to proceed?");

            yesButton = (Button) findViewById(ViewIds.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissed before the request is built, so the dialog is gone when the
                    // loading indicator appears.
                    ConfirmDialog.this.dismiss();

                    try{

                        PaymentRequest request = new PaymentRequest();
                        // Values are read again from the fields here rather than passed from the
                        // pay listener.
                        request.setAmount(amountEdit.getText().toString().trim());
                        request.setDepositorMobileNumber(numberEdit.getText().toString().trim());
                        request.setDepositorName(nameEdit.getText().toString().trim());
                        // The bill's fpPkId ties the payment to the bill fetched on the customer
                        // id screen.
                        request.setFpPkId(CmsConstants.billDetails.getFpPkId());
                        request.setLatitude(latitude);
                        request.setLongitude(longitude);

                        // A new task is created for each confirmation because an AsyncTask runs
                        // only once.
                        new AdaniDetailsScreen.PaymentTask().execute(request);

                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                }
            });

            noButton = (Button) findViewById(ViewIds.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                            ConfirmDialog.this.dismiss();
                }
            });
        }
    }

    class PaymentTask extends AsyncTask<PaymentRequest,Object,String>{

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            // Cleared so that an empty message after the run means success; the catch and the
            // final fallback write only when it is blank.
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(PaymentRequest... params) {
            try{

                String url = ApiUrls.gasBillPaymentOtpUrl();

                String requestJson = "";
                PaymentRequest request = params[0];
                // When the url is blank or the request is null, requestJson stays empty and
                // nothing is posted; the fallback below then supplies response_null.
                if(AppUtils.isNotBlank(url) && request != null){

                    requestJson = gson.toJson(request);
                }

                if(AppUtils.isNotBlank(requestJson)){
                        AppUtils.log(requestJson);

                    // A null stream skips the parsing block and leaves errorMessage to the
                    // fallback below.
                    InputStream inputStream = ServiceClient.postJsonStream(url,requestJson,context);
                    String errorMsg ;

                    if(inputStream != null){

                        AdaniPaymentOtpResponse response = AppUtils.parseJson(inputStream,AdaniPaymentOtpResponse.class);

                        if(response != null){

                            AppUtils.log(response.toString());

                            long statusCode = response.getStatusCode();

                            // The session codes are checked before the status flag here, so they
                            // produce an error even when status is true.
                            if(statusCode == 10006 || statusCode == 10018){
                                errorMsg = response.getMessage();
                                sessionExpired = true;
                            }else{

                                if(response.isStatus()){
                                    if(response.getData() != null){

                                        // Published for the OTP screen, which opens only after
                                        // this path returns.
                                        CmsConstants.adaniPaymentOtpResponse = response;
                                        AppUtils.log("response :"+response);

                                        AdaniPaymentOtpResponseModel data = response.getData();

                                        if(data != null){

                                            AppUtils.log("response data :"+data);
                                            // Returning here skips setting errorMessage, leaving
                                            // it empty so onPostExecute moves on.
                                            return null;
                                        }else {
                                            errorMsg = "No data";
                                        }

                                    }else {
                                        errorMsg = getString(StringIds.response_null);
                                    }

                                }else {
                                    errorMsg = response.getMessage();
                                }
                            }

                        }else{
                            errorMsg = getString(StringIds.response_null);
                        }

                        // Reached only with a non-null stream, and every branch above has set
                        // errorMsg by this point.
                        CmsConstants.errorMessage = errorMsg;
                    }
                }

            }catch (Exception e){

                // Keeps any message already set and otherwise records the exception text.
                if(!AppUtils.isNotBlank(CmsConstants.errorMessage)){

                    CmsConstants.errorMessage = e.toString();
                }
            }

            // Every path that reaches here failed, so make sure an error is pending.
            if(!AppUtils.isNotBlank(CmsConstants.errorMessage)){
                CmsConstants.errorMessage = getString(StringIds.response_null);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // showPaymentResult dismisses the indicator itself on failure, so it is dismissed here
            // only on success.
            if (showPaymentResult()) {
                AppUtils.dismissLoading();

                openOtpScreen();
            }

            super.onPostExecute(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.details_adani_screen);
        context = this;
        prefs = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null) {

            // getStringExtra gives null when no AMOUNT was passed, and a null amount leaves the
            // field editable below.
            amount = intent.getStringExtra("AMOUNT");
            latitude = intent.getDoubleExtra("LATITUDE",0.0d);
            longitude = intent.getDoubleExtra("LONGITUDE",0.0d);
        }

        emailView = (TextView)findViewById(ViewIds.tv_email_id);
        billNumView =(TextView)findViewById(ViewIds.tv_bill_num);
        billDateView = (TextView)findViewById(ViewIds.tv_bill_date);
        dueDateView = (TextView)findViewById(ViewIds.tv_due_date);
        coaView = (TextView)findViewById(ViewIds.tv_coa);
        partnerTypeView= (TextView)findViewById(ViewIds.tv_partner_type);
        messageFlagView =  (TextView)findViewById(ViewIds.tv_message_flag);
        messageView = (TextView)findViewById(ViewIds.tv_message);
        timeDiffView = (TextView)findViewById(ViewIds.tv_time_diff);
        fpidView = (TextView)findViewById(ViewIds.tv_fpid);
        customerIdView =  (TextView)findViewById(ViewIds.tv_customer_id);
        customerNameView = (TextView)findViewById(ViewIds.tv_cust_name);

        nameEdit = (EditText)findViewById(ViewIds.et_name);
        numberEdit = (EditText)findViewById(ViewIds.et_num);
        amountEdit = (EditText)findViewById(ViewIds.et_amount);

        payButton = (Button)findViewById(ViewIds.btn_pay);
        payButton.setOnClickListener(payClickListener);

        // A supplied amount is shown at half opacity and cannot be edited; otherwise the field is
        // enabled at full opacity.
        if(AppUtils.isNotBlank(amount)){
            amountEdit.setText(amount);
            amountEdit.setEnabled(false);
            amountEdit.setAlpha(0.5f);
        }else {
            amountEdit.setEnabled(true);
            amountEdit.setAlpha(1F);
        }

        // Runs last because it writes into the views found above. It also sets the amount text
        // whenever the bill amount is non-blank, replacing the text from the AMOUNT extra.
        populateFields();
    }

    /**
     * Each bill field is copied only when non-blank, so a blank value leaves the view's existing
     * text in place; only the customer name is set to an empty string when blank.
     */
    private void populateFields() {

        String email = CmsConstants.billDetails.getEmailId();
        if(AppUtils.isNotBlank(email)){
            emailView.setText(email);
        }

        String billNumber = CmsConstants.billDetails.getBillNumber();
        if(AppUtils.isNotBlank(billNumber)){
            billNumView.setText(billNumber);
        }

        String billDate = CmsConstants.billDetails.getBillDate();
        if(AppUtils.isNotBlank(billDate)){
            billDateView.setText(billDate);
        }

        String dueDate = CmsConstants.billDetails.getDueDate();
        if(AppUtils.isNotBlank(dueDate)){
            dueDateView.setText(dueDate);
        }

        String amount = CmsConstants.billDetails.getAmount();
        if(AppUtils.isNotBlank(amount)){
            amountEdit.setText(amount);
        }

        String coa = CmsConstants.billDetails.getCurrentOutstandingAmount();
        if(AppUtils.isNotBlank(coa)){
            coaView.setText(coa);
        }

        String partnerType = CmsConstants.billDetails.getPartnerType();
        if(AppUtils.isNotBlank(partnerType)){
            partnerTypeView.setText(partnerType);
        }

        String messageFlag = CmsConstants.billDetails.getMsgFlag();
        if(AppUtils.isNotBlank(messageFlag)){
            messageFlagView.setText(messageFlag);
        }

        String message = CmsConstants.billDetails.getMessage();
        if(AppUtils.isNotBlank(message)){
            messageView.setText(message);
        }

        String timeDiff = CmsConstants.billDetails.getTimeDiff();
        if(AppUtils.isNotBlank(timeDiff)){
            timeDiffView.setText(timeDiff);
        }

        String fpId = String.valueOf(CmsConstants.billDetails.getFpPkId());
        if(AppUtils.isNotBlank(fpId)){
            fpidView.setText(fpId);
        }

        String customerId = CmsConstants.billDetails.getCustomerId();
        if(AppUtils.isNotBlank(customerId)){
            customerIdView.setText(customerId);
        }

        String customerName = CmsConstants.billDetails.getName();
        AppUtils.log("cust name :"+customerName);

        if(AppUtils.isNotBlank(customerName)){
            customerNameView.setText(customerName);
        }else customerNameView.setText("");
    }

    /**
     * Returns true only when no error is pending; otherwise it shows the message in a
     * non-cancelable MessageDialog flagged with sessionExpired and returns false.
     */
    private boolean showPaymentResult() {

        boolean proceed = true;

        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {

            if(sessionExpired){
                // Reset once used, so a later unrelated error is not shown as an expired session.
                sessionExpired = false;
                messageDialog = new MessageDialog(AdaniDetailsScreen.this, CmsConstants.errorMessage, false, true);
            }else messageDialog = new MessageDialog(AdaniDetailsScreen.this, CmsConstants.errorMessage, false, false);

            messageDialog.setTitle(getString(StringIds.alert_dialog_title));
            messageDialog.setCancelable(false);

            // Cleared before showing so the next PaymentTask starts with no pending message.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();

            messageDialog.show();

            proceed = false;
        }

        return proceed;
    }

    private void openOtpScreen() {

        AppUtils.log("gonext");

        Intent mainIntent = new Intent(context,AdaniOtpScreen.class);
        // Passes this screen's result target on to the OTP screen. finish drops this screen from
        // the back stack, and the coordinates travel on as extras.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        mainIntent.putExtra("LATITUDE",latitude);
        mainIntent.putExtra("LONGITUDE",longitude);
        startActivity(mainIntent);
        finish();
    }

}
