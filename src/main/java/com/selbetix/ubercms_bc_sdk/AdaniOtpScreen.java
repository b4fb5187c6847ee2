/*
 * Shows the details of a pending payment held in shared static state, takes an OTP and posts it to
 * the gas bill payment URL in the background. A tap on the collect button checks that the OTP is
 * not blank. It then builds an AdaniOtpRequestModel from the OTP, the stored payment OTP response
 * in CmsConstants and the location passed in the intent, and runs CollectTask. The task reports
 * only through CmsConstants.errorMessage, CmsConstants.cashDepositResponse and retryFlag.
 * onPostExecute then either shows the pending error in a dialog or moves to the next screen.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniOtpRequestModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.CashDepositApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CashDepositionDetails;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;

import java.io.InputStream;

public class AdaniOtpScreen extends Activity {
    private Gson gson = new Gson();
    private Context context;
    private TextView screenNameView,mobileNumberView,amountView,customerIdView,customerNameView;
    private EditText otpField;
    private Button collectButton;
    private MessageDialog dialog;
    /**
     * Set on the background thread when the response carries one of the two retry status codes. It
     * is read and reset by showPendingError on the UI thread.
     */
    private boolean retryFlag = false;
    /**
     * Boxed so that they stay null when there is no launching intent. When the intent lacks the
     * extras they get the default of 0, and they go into the request as they are.
     */
    private Double latitude;
    private Double longitude;
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view.getId() == ViewIds.btn_collect) {
                // Trimmed, so an OTP made only of spaces counts as blank and shows the valid_otp
                // alert instead of sending.
                String otp = otpField.getText().toString().trim();
                if (AppUtils.isNotBlank(otp)){
                    try {
                        AdaniOtpRequestModel model = new AdaniOtpRequestModel();
                        model.setOtp(otp);
                        // Assumes the stored OTP response and its data were filled before this
                        // screen opened. A NullPointerException here lands in the Throwable catch
                        // below, so only a stack trace is printed and no request is sent.
                        String amount = CmsConstants.adaniPaymentOtpResponse.getData().getAmount();
                        AppUtils.log("amount "+ CmsConstants.adaniPaymentOtpResponse.getData().getAmount());
                        // Amount and mobile number are copied only when not blank, so a blank
                        // value leaves the model field at its default.
                        if (AppUtils.isNotBlank(amount))
                            model.setAmount(amount);

                        String mobNum = CmsConstants.adaniPaymentOtpResponse.getData().getDepositorMobileNumber();
                        if (AppUtils.isNotBlank(mobNum))
                            model.setDepositorMobileNumber(mobNum);
                        AppUtils.log("num :"+CmsConstants.adaniPaymentOtpResponse.getData().getDepositorMobileNumber() );

                        // The logged id comes from billDetails, while the id placed in the model
                        // comes from the stored OTP response.
                        AppUtils.log("fpid :"+CmsConstants.billDetails.getFpPkId());
                        model.setFpPkId(CmsConstants.adaniPaymentOtpResponse.getData().getFpPkId());

                        model.setBillDetailsFpPkId(CmsConstants.adaniPaymentOtpResponse.getData().getBillDetailsFpPkId());

                        model.setMerchantId("2");
                        AppUtils.log("merchantid :2");
                        model.setLongitude(longitude);
                        model.setLatitude(latitude);
                        // Each tap with a non-blank OTP starts a new task, and its result is
                        // handled in onPostExecute.
                        new CollectTask().execute(model);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                else{
                    AppUtils.showAlert(AdaniOtpScreen.this,getString(StringIds.valid_otp));
                }
            }
        }
    };
    /**
     * With FLAG_ACTIVITY_FORWARD_RESULT, a result set by the next screen goes to whoever started
     * this one for a result. This screen itself stays on the back stack.
     */
    private void goToNextScreen() {
        AppUtils.log("gonextAdaniOtpScreen");
        Intent intent = new Intent(context,CmsIciciTestScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }
    /**
     * Returns true when errorMessage is null or empty. Otherwise it shows a non-cancelable dialog
     * with that message, passing true as the last constructor argument only when retryFlag was
     * set, and then returns false.
     */
    private boolean showPendingError() {
        boolean successFlag = true;
        String errMsg = CmsConstants.errorMessage;
        if (errMsg != null && errMsg.length() > 0) {
            if (retryFlag) {
                dialog = new MessageDialog(AdaniOtpScreen.this,
                        CmsConstants.errorMessage, false, true);
                // Reset so that a later error without a retry status code gets the plain dialog.
                retryFlag = false;
            } else {
                dialog = new MessageDialog(AdaniOtpScreen.this,
                        CmsConstants.errorMessage, false, false);
            }

            dialog.setTitle(getString(StringIds.alert_dialog_title));
            dialog.setCancelable(false);
            // Cleared before showing, so the same message is not shown again by a later call.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();

            dialog.show();
            successFlag = false;
        }
        return successFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are filled from shared state rather than from intent extras. A blank value
        // leaves the view with its layout text.
        setContentView(LayoutIds.adani_otp_screen);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getDoubleExtra("LATITUDE",0);
            longitude = intent.getDoubleExtra("LONGITUDE",0);
        }
        screenNameView= (TextView) findViewById(ViewIds.tv_screen_name);
        otpField = (EditText) findViewById(ViewIds.et_otp);

        mobileNumberView= (TextView) findViewById(ViewIds.tv_mob_num);
        amountView= (TextView) findViewById(ViewIds.tv_amount);

        customerIdView = (TextView) findViewById(ViewIds.tv_customer_id);
        customerNameView= (TextView) findViewById(ViewIds.tv_customer_name);

        collectButton = (Button) findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(collectClickListener);

        String amount = CmsConstants.adaniPaymentOtpResponse.getData().getAmount();
        if (AppUtils.isNotBlank(amount))
            amountView.setText(amount);

        // The customer id is taken from billDetails, unlike the other fields, which come from the
        // stored OTP response.
        String cid = CmsConstants.billDetails.getCustomerId();
        if (AppUtils.isNotBlank(cid))
            customerIdView.setText(cid);

        String custName = CmsConstants.adaniPaymentOtpResponse.getData().getDepositorName();
        if (AppUtils.isNotBlank(custName))
            customerNameView.setText(custName);

        String mobNo= CmsConstants.adaniPaymentOtpResponse.getData().getDepositorMobileNumber();
        if (AppUtils.isNotBlank(mobNo))
            mobileNumberView.setText(mobNo);
    }

    /**
     * Results come back only through CmsConstants.errorMessage and cashDepositResponse. doInBackground
     * always returns null, so onPostExecute judges success only by whether errorMessage is empty.
     */
    class CollectTask extends AsyncTask<AdaniOtpRequestModel, Object, String> {

        @Override
        protected String doInBackground(AdaniOtpRequestModel... params) {
            try {
                String apiUrl = ApiUrls.gasBillPaymentUrl();
                AppUtils.log("2");
                AdaniOtpRequestModel model = params[0];
                String postJson ="";
                // postJson stays "" when the URL is blank or the model is null, which leads to the
                // final else branch and the response_null message.
                if (AppUtils.isNotBlank(apiUrl) && model != null) {
                    postJson = gson.toJson(model);
                }
                // With a blank URL, a null model or a null response stream, errorMessage is set
                // so onPostExecute does not proceed.
                if (AppUtils.isNotBlank(postJson)) {
                    AppUtils.log(postJson);
                    InputStream jsonStream = ServiceClient.postJsonStream(apiUrl,
                            postJson, context);
                    if (jsonStream != null) {
                        CashDepositApiResponse responseObj = AppUtils.parseJson(jsonStream, CashDepositApiResponse.class);
                        if (responseObj != null) {
                            AppUtils.log(responseObj.toString());
                            long statusCode = responseObj.getStatusCode();
                            // These two status codes are checked before the status flag, so they
                            // always mark the call for retry and show the server message, whatever
                            // isStatus returns.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                retryFlag = true;
                                CmsConstants.errorMessage = responseObj.getMessage();
                            } else {
                                // Success needs both a true status and non-null data. Only then is
                                // the whole response kept in CmsConstants.cashDepositResponse and
                                // errorMessage left empty.
                                if (responseObj.isStatus() && responseObj.getData() != null) {
                                    if (responseObj.getData() != null) {
                                        CmsConstants.cashDepositResponse = responseObj;
                                        AppUtils.log("response :" + responseObj);
                                        CashDepositionDetails cashRespModel = responseObj.getData();
                                        if (cashRespModel != null) {
                                            AppUtils.log("response data :" + cashRespModel);
                                            AppUtils.log("amount :" + cashRespModel.getAmount());

                                        } else {
                                            CmsConstants.errorMessage = "No data";
                                        }
                                    } else {
                                        CmsConstants.errorMessage = getString(StringIds.response_null);
                                    }
                                } else {
                                    CmsConstants.errorMessage = responseObj.getMessage();
                                }
                            }
                        } else {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                } else {
                    CmsConstants.errorMessage = getString(StringIds.response_null);
                }
            } catch (Exception e) {
                // As with a null stream, a message that is already set wins over the exception
                // text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)){
                    CmsConstants.errorMessage = e.toString();}
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Success is judged only by errorMessage being empty after doInBackground. For
            // example, a response with status true and data set leaves it "" and leads to the next
            // screen.
            boolean successFlag = showPendingError();
            if (successFlag) {
                AppUtils.dismissLoading();
                goToNextScreen();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Any earlier loading indicator is dismissed first. errorMessage is cleared so that a
            // message left from an earlier call is not read as this call's failure.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            AppUtils.log("1");
        }
    }

}
