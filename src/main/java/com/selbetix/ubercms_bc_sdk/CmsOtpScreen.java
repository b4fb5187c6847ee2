/*
 * Shows an OTP entry screen for a payment collection and fills its mobile, amount and code views
 * from request models held in static CmsConstants fields. It then sends the entered OTP to an
 * endpoint chosen by CmsConstants.corporateSuperMerchantId. onCreate reads the intent extras,
 * starts a 30-second ResendTimer that keeps the resend button disabled, and populates the views.
 * The click listener starts ResendOtpTask or OtpSubmitTask, and for id 771 it shows ConfirmDialog
 * first. Both tasks report back only by writing CmsConstants.errorMessage and retryFlag on the
 * background thread, which showStatusDialog reads in onPostExecute. A submit with no error clears
 * the shared request models, keeps the response in CmsConstants.paymentResponse and opens
 * CmsSuccessScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Activity whose state is split between its own fields (views, flags, timer) and static
 * CmsConstants fields that the caller fills before starting it and that the tasks read and
 * overwrite.
 */
public class CmsOtpScreen extends Activity {

    /**
     * Set to this in onCreate and used by both tasks for the loading indicator and for
     * ServiceClient, so no task may start before onCreate has run.
     */
    private Context context;
    private TextView screenNameView;
    /**
     * One Gson instance is shared for parsing the "request" extra and for serializing every
     * request body in both tasks.
     */
    private Gson gson = new Gson();
    /**
     * Holds the last status dialog built by showStatusDialog; it is replaced on each error and
     * never read elsewhere.
     */
    private MessageDialog progressDialog;
    private EditText otpInput;
    private TextView timerView;
    private Button resendButton;
    /**
     * Points at the running countdown; ResendOtpTask replaces it with a new instance after a
     * successful resend, and onDestroy cancels whichever instance is current.
     */
    private CountDownTimer resendTimer;
    private TextView mobileView;
    private TextView amountView;
    private Button collectButton;
    private TextView codeView;
    private TextView codeLabelView;
    /**
     * Set to true by either task when the response status code is 10006, then read and reset to
     * false by showStatusDialog, which passes it as the last MessageDialog argument.
     */
    private boolean retryFlag = false;
    /**
     * With a 1,000 ms tick, the 30,000 ms timeout gives about thirty onTick calls, showing roughly
     * 00:30 down to 00:01 before onFinish enables resend.
     */
    private final long timeoutMillis = 30_000;
    private final long tickMillis = 1_000;
    private LinearLayout codeLayout;
    /**
     * Read from the IS_CUSTOMER extra. It picks the endpoint for ids 442 and 771 and the
     * transaction id source for 410, and it is forwarded to CmsSuccessScreen.
     */
    private boolean isCustomer = false;
    private boolean isCenter = false;
    PaymentReqModel otpRequest;

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.btn_resend) {
                AppUtils.log("resend + resend otp");
                // Runs with the static paymentRequest, which may be null; ResendOtpTask then falls
                // back to the samastaPaymentRequest branches for ids 326 and 771.
                new ResendOtpTask().execute(CmsConstants.paymentRequest);
            } else if (id == ViewIds.btn_collect) {
                // Trimmed so that input of only spaces counts as blank and shows the valid_otp
                // alert instead of being submitted.
                String otp = otpInput.getText().toString().trim();
                if (AppUtils.isNotBlank(otp)) {
                    // For super merchant id 771 the user must confirm in ConfirmDialog before submitting.
                    // All other ids submit at once.
                    if (CmsConstants.corporateSuperMerchantId == 771) {
                        showConfirmDialog("Are you sure you want to proceed");
                    } else {
                        new OtpSubmitTask().execute(otp);
                    }

                } else {
                    AppUtils.showAlert(CmsOtpScreen.this, getString(StringIds.valid_otp));
                }
            }
        }
    };

    /**
     * Runs only after a submit with no error message. The response itself stays in
     * CmsConstants.paymentResponse, so only the customer flag travels as an extra.
     */
    private void openSuccessScreen() {
        Intent collectScreen = new Intent(context, CmsSuccessScreen.class);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to CmsSuccessScreen, so
        // a result set there goes to whoever started the OTP screen.
        collectScreen.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        collectScreen.putExtra("IS_CUSTOMER", isCustomer);
        startActivity(collectScreen);
        // Finishing here removes the OTP screen from the back stack, so back from the success
        // screen does not return to it.
        finish();
    }

    /**
     * Returns true when CmsConstants.errorMessage is null or empty, meaning the caller may
     * continue. Otherwise it shows a non-cancelable dialog and returns false. For example,
     * errorMessage "Invalid OTP" with retryFlag true builds the dialog with last argument true,
     * resets retryFlag and returns false.
     */
    private boolean showStatusDialog() {
        boolean flag = true;
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            if (retryFlag) {
                retryFlag = false;
                progressDialog = new MessageDialog(CmsOtpScreen.this, CmsConstants.errorMessage, false, true);
            } else {
                progressDialog = new MessageDialog(CmsOtpScreen.this, CmsConstants.errorMessage, false, false);
            }
            progressDialog.setTitle(getString(StringIds.alert_dialog_title));
            progressDialog.setCancelable(false);
            // Clearing the message to "" means a later check sees no error unless a new task sets
            // one again.
            CmsConstants.errorMessage = "";
            // The loading indicator is dismissed before the dialog shows, so the indicator does
            // not stay over the message.
            AppUtils.dismissLoading();
            progressDialog.show();
            flag = false;
        }
        return flag;
    }

    /**
     * Guarded by isFinishing because showing a dialog on a finishing activity fails. Any exception
     * is only logged, so the user then gets no confirmation and no submit.
     */
    private void showConfirmDialog(String message) {
        try {
            if (!isFinishing()) {
                ConfirmDialog addLeadConfirmDialog = new ConfirmDialog(message);
                addLeadConfirmDialog.show();
                // Applied after show but still in effect: back presses and outside taps do not
                // close the dialog, so only its yes and no buttons do.
                addLeadConfirmDialog.setCancelable(false);

            }
        } catch (Exception e) {
            AppUtils.logMessage(e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle extras) {
        super.onCreate(extras);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(LayoutIds.cms_otp_screen);
        AppUtils.log("OTP model +"+CmsConstants.paymentRequest);
        // Assigned before the timer and any task start, since the tasks read it for the loading
        // indicator and network calls.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            String request = intent.getStringExtra("request");
            // otpRequest is the JSON request passed in by the caller. The id-20 submit uses
            // it, and so does the resend call when no token is set. Gson returns null for a null
            // string, so a missing extra leaves otpRequest null.
            otpRequest = gson.fromJson(request,PaymentReqModel.class);
            // Defaults to false when the extra is absent, which selects the non-customer paths in
            // onCreate and in OtpSubmitTask.
            isCustomer = intent.getBooleanExtra("IS_CUSTOMER", false);
            isCenter = intent.getBooleanExtra("IS_CENTER", false);
        }
        screenNameView = (TextView) findViewById(ViewIds.tv_screen_name);
        otpInput = (EditText) findViewById(ViewIds.et_otp);
        timerView = (TextView) findViewById(ViewIds.tv_timer);
        mobileView = (TextView) findViewById(ViewIds.tv_mob_num);
        amountView = (TextView) findViewById(ViewIds.tv_amount);
        codeView = (TextView) findViewById(ViewIds.tv_code);
        codeLabelView = (TextView) findViewById(ViewIds.tv_code_label);
        codeLayout = (LinearLayout) findViewById(ViewIds.layout_code);
        resendButton = (Button) findViewById(ViewIds.btn_resend);
        // Both buttons share clickListener, which tells them apart by view id.
        resendButton.setOnClickListener(clickListener);
        collectButton = (Button) findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);
        resendTimer = new ResendTimer(timeoutMillis, tickMillis);
        // Started at once so resend stays disabled for the first 30 seconds after the screen
        // opens.
        resendTimer.start();

        // Stays 0 when no branch sets it, for example for an id not listed below or a branch whose
        // model is null, and the later blocks then show 0.
        double amount = 0;

        // Each branch sets the title and the amount from the model used by that id. finish()
        // does not return, so the code below still runs, and every later block checks its model
        // for null before using it.
        if (CmsConstants.corporateSuperMerchantId != 442) {

            if (CmsConstants.corporateSuperMerchantId == 771) {
                // Id 771 reads its mobile, amount and agency code from samastaPaymentRequest, like
                // the non-customer path of id 326.
                screenNameView.setText(getString(StringIds.midLand));
                if (CmsConstants.samastaPaymentRequest == null) {
                    finish();
                } else {
                    String code = CmsConstants.samastaPaymentRequest.getAgencyCode();
                    String mobile = CmsConstants.samastaPaymentRequest.getMobileNumber();
                    amount = CmsConstants.samastaPaymentRequest.getAmount();
                    if (AppUtils.isNotBlank(mobile)) {
                        mobileView.setText(mobile);
                    }
                    amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
                    if (AppUtils.isNotBlank(code)) {
                        codeView.setText(code);
                    }
                }
            } else if (CmsConstants.corporateSuperMerchantId == 522) {
                screenNameView.setText(getString(StringIds.mahindra));
                AppUtils.logMessage("test1");
                if (CmsConstants.paymentRequest == null) {
                    finish();
                } else {
                    amount = CmsConstants.paymentRequest.getAmount();
                }
            }else if (CmsConstants.corporateSuperMerchantId == 612) {
                screenNameView.setText(getString(StringIds.amul));
                AppUtils.logMessage("test1");
                if (CmsConstants.paymentRequest == null) {
                    finish();
                } else {
                    amount = CmsConstants.paymentRequest.getAmount();
                }
            } else if (CmsConstants.corporateSuperMerchantId == 410) {
                screenNameView.setText(getString(StringIds.svatantra));
                AppUtils.logMessage("test1");

                if (CmsConstants.svatantraDevicePaymentRequest == null) {
                    finish();
                } else {
                    // Id 410 takes the drop amount from svatantraDevicePaymentRequest, while ids
                    // 522, 612, 611 and 665 take getAmount from paymentRequest.
                    amount = CmsConstants.svatantraDevicePaymentRequest.getDropAmount();
                    String mobile = CmsConstants.svatantraDevicePaymentRequest.getMobileNumber();
                    String code = CmsConstants.svatantraDevicePaymentRequest.getGroupCode();
                    AppUtils.log("amount"+amount+mobile+code);
                    if (AppUtils.isNotBlank(mobile)) {
                        mobileView.setText(mobile);
                    }
                    amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
                    if (AppUtils.isNotBlank(code)) {
                        codeView.setText(code);
                    }
                }
                // Only the non-customer flow of id 410 relabels the code field as a token number;
                // the customer flow keeps the layout's label.
                if(!isCustomer)
                codeLabelView.setText(getString(StringIds.token_number));
            }else if (CmsConstants.corporateSuperMerchantId == 20) {
                screenNameView.setText(getString(StringIds.satya));
                if (CmsConstants.paymentRequest == null) {
                    finish();
                } else {
                    // Id 20 uses the drop amount of paymentRequest, unlike the other
                    // paymentRequest ids, which use getAmount.
                    amount = CmsConstants.paymentRequest.getDropAmount();
                }
            }else if (CmsConstants.corporateSuperMerchantId == 611) {
                screenNameView.setText(getString(StringIds.muthoot));
                if (CmsConstants.paymentRequest == null) {
                    finish();
                } else {
                    amount = CmsConstants.paymentRequest.getAmount();
                }
            }else if (CmsConstants.corporateSuperMerchantId == 665) {
                screenNameView.setText(getString(StringIds.hero));
                if (CmsConstants.paymentRequest == null) {
                    finish();
                } else {
                    amount = CmsConstants.paymentRequest.getAmount();
                }
            }
            else if (CmsConstants.corporateSuperMerchantId == 326) {
                screenNameView.setText(getString(StringIds.samasta));
                if (CmsConstants.samastaPaymentRequest == null) {
                    finish();
                } else {
                    // In the customer flow the code row is hidden, so only mobile and amount are
                    // shown; the non-customer flow shows the agency code.
                    if (isCustomer) {
                        String mobile = CmsConstants.samastaPaymentRequest.getMobileNumber();
                        amount = CmsConstants.samastaPaymentRequest.getAmount();
                        if (AppUtils.isNotBlank(mobile)) {
                            mobileView.setText(mobile);
                        }
                        amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
                        codeLayout.setVisibility(View.GONE);
                    } else {
                        String code = CmsConstants.samastaPaymentRequest.getAgencyCode();
                        String mobile = CmsConstants.samastaPaymentRequest.getMobileNumber();
                        amount = CmsConstants.samastaPaymentRequest.getAmount();
                        if (AppUtils.isNotBlank(mobile)) {
                            mobileView.setText(mobile);
                        }
                        amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
                        if (AppUtils.isNotBlank(code)) {
                            codeView.setText(code);
                        }
                    }
                }
            }

        } else {
            // Id 442 is the only value handled outside the main chain, and its title is set before
            // the null checks.
            screenNameView.setText(getString(StringIds.bajaj));


            // The 442 flow needs both paymentRequest and sendOtpModel. If either is null the screen
            // closes.
            if (!isCustomer && CmsConstants.paymentRequest == null || CmsConstants.paymentRequest == null || CmsConstants.sendOtpModel == null) {
                finish();
            } else {
                amount = CmsConstants.paymentRequest.getAmount();

            }

        }
        // These blocks run after the super merchant id branch and overwrite the mobile, amount and code
        // views. The last non-blank value written wins, so in the final block the mapper's group
        // code replaces its agency code.
        if (CmsConstants.sendOtpModel != null) {
            String mobile = CmsConstants.sendOtpModel.getMobileNumber();
            if (AppUtils.isNotBlank(mobile)) {
                mobileView.setText(mobile);
            }
            // The amount is the value picked by the branch above, so rewriting the view here shows
            // the same figure formatted the same way.
            amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
            String code = CmsConstants.sendOtpModel.getAgencyCode();
            if (AppUtils.isNotBlank(code)) {
                codeView.setText(code);
            }
        }

        if (CmsConstants.paymentRequest != null) {
            String mobile = CmsConstants.paymentRequest.getMobileNumber();
            if (AppUtils.isNotBlank(mobile)) {
                mobileView.setText(mobile);
            }
            amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
            // A blank agency code leaves whatever code an earlier step wrote in the view.
            String code = CmsConstants.paymentRequest.getAgencyCode();
            if (AppUtils.isNotBlank(code)) {
                codeView.setText(code);
            }
        }
        if (CmsConstants.paymentRequest != null) {
            String mobile = CmsConstants.paymentRequest.getMobileNumber();
            if (AppUtils.isNotBlank(mobile)) {
                mobileView.setText(mobile);
            }
            amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
            String code = CmsConstants.paymentRequest.getAgencyCode();
            if (AppUtils.isNotBlank(code)) {
                codeView.setText(code);
            }
        }

        if (CmsConstants.paymentRequest != null) {
            String mobile = CmsConstants.paymentRequest.getMobileNumber();
            if (AppUtils.isNotBlank(mobile)) {
                mobileView.setText(mobile);
            }
            amountView.setText(AppUtils.formatNumber(amount, "#,##,##,##0"));
            // This block uses the group code rather than the agency code, so for paymentRequest a
            // non-blank group code ends up in codeView.
            String code = CmsConstants.paymentRequest.getGroupCode();
            if (AppUtils.isNotBlank(code)) {
                codeView.setText(code);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish callback touches views of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static class, so its callbacks update the outer activity's resend button and
     * timer view directly.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The resend button is enabled again only when the full countdown ends.
            resendButton.setEnabled(true);
            resendButton.setAlpha(1.0F);
            resendTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button and dims it to half alpha, so it stays unusable for
            // the whole countdown, including after a restart from ResendOtpTask.
            resendButton.setEnabled(false);
            resendButton.setAlpha(0.5F);
            // Whole minutes minus whole hours, then whole seconds minus whole minutes. For
            // example, 75,000 ms gives 1 minute and 75 − 60 = 15 seconds, shown as "01:15", and
            // 29,000 ms shows "00:29".
            timerView.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }
    }



    /**
     * Asks the server to send the OTP again. It is executed with CmsConstants.paymentRequest, and for
     * ids 326 and 771 a null paymentRequest selects the samastaPaymentRequest branches. It always returns null,
     * and the outcome reaches onPostExecute only through CmsConstants.errorMessage and retryFlag.
     */
    class ResendOtpTask extends AsyncTask<PaymentReqModel, Object, String> {
        @Override
        protected String doInBackground(PaymentReqModel... params) {
            try {
                String endPoint = ApiUrls.resendOtpUrl();
                String request = "";
                // A null argument means the static paymentRequest was null when the task started,
                // so only ids 326 and 771 can still build a body.
                if (params[0] == null) {
                    if (CmsConstants.corporateSuperMerchantId == 326) {
                        if (CmsConstants.samastaPaymentRequest != null) {
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                // The token is written into the shared model before serializing,
                                // so the JSON carries it and the model keeps it afterwards.
                                CmsConstants.samastaPaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                                request = gson.toJson(CmsConstants.samastaPaymentRequest);
                            }else {
                                // Without a token, the body is the model parsed from the intent's
                                // "request" extra instead of the static one.
                                request = gson.toJson(otpRequest);
                                AppUtils.log("request"+otpRequest.toString());
                            }
                        }
                    } else if (CmsConstants.corporateSuperMerchantId == 771) {
                        if (CmsConstants.samastaPaymentRequest != null) {
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.samastaPaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                                request = gson.toJson(CmsConstants.samastaPaymentRequest);
                            }else {
                                request = gson.toJson(otpRequest);
                                AppUtils.log("request"+otpRequest.toString());
                            }
                        }
                    }

                } else {
                    if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                        // params[0] is the same object as CmsConstants.paymentRequest when started
                        // from the click listener, so setting the token on the static field
                        // changes the body serialized next.
                        CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        request = gson.toJson(params[0]);
                    }else {
                        request = gson.toJson(otpRequest);
                        AppUtils.log("request"+otpRequest.toString());
                    }
                }
                // When the endpoint or body is blank, or the stream is null, nothing sets
                // errorMessage. onPostExecute then takes the success path and restarts the timer.
                if (AppUtils.isNotBlank(endPoint) && AppUtils.isNotBlank(request)) {
                    InputStream inputStream = ServiceClient.postJsonStream(endPoint, request, context);
                    if (inputStream != null) {
                        GeneralResponse response = AppUtils.parseJson(inputStream, GeneralResponse.class);
                        if (response != null) {
                            // Status 10006 sets both the retry flag and the message; any other
                            // response with a false status sets only the message.
                            if (response.getStatusCode() == 10006) {
                                retryFlag = true;
                                CmsConstants.errorMessage = response.getMessage();
                            } else if (!response.isStatus()) {
                                CmsConstants.errorMessage = response.getMessage();
                            }

                        } else {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A message already set by the response check is kept; only an empty one is
                // replaced by the exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            // The result is always null; the outcome travels only through
            // CmsConstants.errorMessage and retryFlag.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Any earlier loading indicator is closed first so only one is showing. errorMessage
            // is cleared so a leftover message from a previous call is not shown as this call's
            // error.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
            AppUtils.log("otp task");
        }

        @Override
        protected void onPostExecute(String status) {
            // The countdown restarts only when no error was reported. After an error no new timer
            // starts, so the button keeps the enabled state onFinish left it in.
            if (showStatusDialog()) {
                AppUtils.dismissLoading();
                resendTimer = new ResendTimer(timeoutMillis, tickMillis);
                resendTimer.start();
            }
            super.onPostExecute(status);
        }
    }


    /**
     * Sends the OTP with the request model chosen by CmsConstants.corporateSuperMerchantId. Each branch puts the
     * OTP and, where present, the transaction id into the model, and most set the corporate super
     * merchant id to that value. The result is passed back only through static fields.
     */
    class OtpSubmitTask extends AsyncTask<String, Object, String> {
        @Override
        protected String doInBackground(String... params) {

            try {
                // Already trimmed and checked non-blank by the caller, either the click listener
                // or ConfirmDialog.
                String otp = params[0];
                AppUtils.log("otp");
                String request = "";
                String endPoint = "";

                // Each branch below leaves request and endPoint empty when its model is null,
                // which sends nothing and reports "Unable to process the request".
                if (CmsConstants.corporateSuperMerchantId == 442) {
                    if (isCustomer) {
                        if (CmsConstants.paymentRequest == null) {

                        } else {
                            CmsConstants.paymentRequest.setOtp(otp);
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                            }

                            request = gson.toJson(CmsConstants.paymentRequest);
                            // Id 442 posts to a customer or non-customer V2 endpoint depending on
                            // isCustomer, and it does not set the corporate super merchant id on
                            // the model.
                            endPoint = ApiUrls.financeCoCustomerPostPaymentV2Url();
                        }
                    } else {

                        if (CmsConstants.paymentRequest == null) {

                        } else {
                            CmsConstants.paymentRequest.setOtp(otp);
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                            }
                            request = gson.toJson(CmsConstants.paymentRequest);
                            endPoint = ApiUrls.financeCoPostPaymentV2Url();
                        }
                    }

                } else if (CmsConstants.corporateSuperMerchantId == 522) {
                    if (CmsConstants.paymentRequest == null) {

                    }else {
                        CmsConstants.paymentRequest.setOtp(otp);
                        if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                            CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        }
                        // The id is written into the body, so the server receives the same id that
                        // picked this branch.
                        CmsConstants.paymentRequest.setCorporateSuperMerchantId(522);
                        request = gson.toJson(CmsConstants.paymentRequest);
                        endPoint = ApiUrls.postPaymentV3Url();
                    }
                } else if (CmsConstants.corporateSuperMerchantId == 771) {
                    if (isCustomer) {
                        if (CmsConstants.samastaPaymentRequest == null) {

                        } else {
                            CmsConstants.samastaPaymentRequest.setOtp(otp);
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.samastaPaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                            }
                            request = gson.toJson(CmsConstants.samastaPaymentRequest);
                            // Id 771 uses the same cash-drop customer endpoint as 326 only for
                            // customers; the non-customer path posts to the V3 payment URL.
                            endPoint = ApiUrls.cashDropCustomerPostPaymentUrl();
                        }
                    } else {

                        if (CmsConstants.samastaPaymentRequest == null) {

                        } else {
                            CmsConstants.samastaPaymentRequest.setOtp(otp);
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.samastaPaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                            }
                            request = gson.toJson(CmsConstants.samastaPaymentRequest);
                            endPoint = ApiUrls.postPaymentV3Url();
                        }
                    }

                } else if (CmsConstants.corporateSuperMerchantId == 326) {

                    if (CmsConstants.samastaPaymentRequest == null) {

                    } else {
                        CmsConstants.samastaPaymentRequest.setOtp(otp);
                        CmsConstants.samastaPaymentRequest.setCorporateSuperMerchantId(326);
                        if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                            CmsConstants.samastaPaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        }
                        request = gson.toJson(CmsConstants.samastaPaymentRequest);
                        endPoint = ApiUrls.cashDropCustomerPostPaymentUrl();
                    }
                } else if (CmsConstants.corporateSuperMerchantId == 612) {
                    if (CmsConstants.paymentRequest == null) {

                    } else {
                        CmsConstants.paymentRequest.setOtp(otp);
                        if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                            CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        }
                        CmsConstants.paymentRequest.setCorporateSuperMerchantId(612);
                        request = gson.toJson(CmsConstants.paymentRequest);
                        endPoint = ApiUrls.postPaymentV3Url();
                    }
                } else if (CmsConstants.corporateSuperMerchantId == 665) {
                    if (CmsConstants.paymentRequest == null) {

                    } else {
                        CmsConstants.paymentRequest.setOtp(otp);
                        if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                            CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        }
                        CmsConstants.paymentRequest.setCorporateSuperMerchantId(665);
                        request = gson.toJson(CmsConstants.paymentRequest);
                        endPoint = ApiUrls.postPaymentV3Url();
                    }
                } else if (CmsConstants.corporateSuperMerchantId == 611) {
                    if (CmsConstants.paymentRequest == null) {

                    } else {
                        CmsConstants.paymentRequest.setOtp(otp);
                        if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                            CmsConstants.paymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                        }
                        CmsConstants.paymentRequest.setCorporateSuperMerchantId(611);
                        request = gson.toJson(CmsConstants.paymentRequest);
                        // Id 611 builds its endpoint with postPaymentV3Endpoint, while 522, 612,
                        // 665 and non-customer 771 use postPaymentV3Url.
                        endPoint = ApiUrls.postPaymentV3Endpoint();
                    }
                } else if (CmsConstants.corporateSuperMerchantId == 410) {
                    if (CmsConstants.svatantraDevicePaymentRequest == null) {

                    } else {
                        CmsConstants.svatantraDevicePaymentRequest.setOtp(otp);
                        CmsConstants.svatantraDevicePaymentRequest.setCorporateSuperMerchantId(410);
                        AppUtils.log("requestsvat"+CmsConstants.svatantraDevicePaymentRequest.toString());
                        if (isCustomer) {
                            // In the customer flow for id 410 the transaction id comes from
                            // svatantraInitiateResponse data instead of CmsConstants.cmsToken.
                            String transID = CmsConstants.svatantraInitiateResponse.getData().getFingpayTransactionId();
                            if(AppUtils.isNotBlank(transID)) {
                                // A blank transaction id from the initiate response leaves the
                                // model's existing value. A null response or data object throws,
                                // and the catch below turns the exception text into the error
                                // message.
                                CmsConstants.svatantraDevicePaymentRequest.setFingpayTransactionId(transID);
                            }

                        } else {
                            if(AppUtils.isNotBlank(CmsConstants.cmsToken)) {
                                CmsConstants.svatantraDevicePaymentRequest.setFingpayTransactionId(CmsConstants.cmsToken);
                            }
                        }

                        request = gson.toJson(CmsConstants.svatantraDevicePaymentRequest);
                        endPoint = ApiUrls.microFinancePostPaymentV3Url();
                    }
                }else if (CmsConstants.corporateSuperMerchantId == 20) {
                    // Id 20 posts the model parsed from the intent extra, not a static
                    // CmsConstants model, and it never sets a token on it.
                    if (otpRequest == null) {

                    } else {
                        otpRequest.setOtp(otp);
                        otpRequest.setCorporateSuperMerchantId(20);
                        AppUtils.log("request"+otpRequest.toString());
                        request = gson.toJson(otpRequest);
                        endPoint = ApiUrls.microFinancePostPaymentV2Url();
                    }
                }


                // The request goes out only when the super merchant id branch above found its model and
                // filled both the endpoint and the body. If it did not, nothing is sent and
                // errorMessage is set so the screen does not report success.
                if (AppUtils.isNotBlank(endPoint) && AppUtils.isNotBlank(request)) {
                    AppUtils.log(request);
                    InputStream inputStream = ServiceClient.postJsonStream(endPoint, request, context);
                    if (inputStream != null) {

                        PaymentResponse responseModel = AppUtils.parseJson(inputStream, PaymentResponse.class);
                        if (responseModel != null) {
                            AppUtils.log(responseModel.toString());
                            // Status 10006 keeps the message and sets retryFlag but does not store
                            // the response, so CmsConstants.paymentResponse keeps its earlier
                            // value.
                            if (responseModel.getStatusCode() == 10006) {
                                retryFlag = true;
                                CmsConstants.errorMessage = responseModel.getMessage();
                            }else {
                                // Any response other than 10006 is kept in CmsConstants.paymentResponse
                                // instead of being passed in the intent. The success screen
                                // receives only the IS_CUSTOMER flag as an extra.
                                CmsConstants.paymentResponse = responseModel;
                                // A stored response with a false status still blocks the success
                                // screen, because the message makes showStatusDialog return false.
                                if (!responseModel.isStatus()) CmsConstants.errorMessage = responseModel.getMessage();
                            }
                        } else {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }

                    }

                } else {
                    CmsConstants.errorMessage = "Unable to process the request";
                }
            } catch (Exception e) {
                // The catch only fills an empty errorMessage, so a message set before the
                // exception is kept and shown instead of the exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            // Cleared before the background work so that showStatusDialog reports only this
            // submit's outcome.
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected void onPostExecute(String status) {
            // On success every shared request model is set to null so a later flow cannot reuse
            // this payment's data. paymentResponse is left set for the next screen.
            if (showStatusDialog()) {
                AppUtils.dismissLoading();
                CmsConstants.sendOtpModel = null;
                CmsConstants.bajajPaymentRequest = null;
                CmsConstants.mahindraPaymentRequest = null;
                CmsConstants.paymentRequest = null;
                CmsConstants.svatantraPaymentRequest = null;
                CmsConstants.muthootPaymentRequest = null;
                CmsConstants.heroPaymentRequest = null;
                CmsConstants.samastaPaymentRequest = null;
                CmsConstants.svatantraDevicePaymentRequest = null;
                openSuccessScreen();
            }
            super.onPostExecute(status);
        }
    }


    /**
     * Asks the user to confirm before the OTP is submitted.
     */
    public class ConfirmDialog extends Dialog {

        private Button noButton, yesButton;
        private String message;
        private TextView messageView;

        public ConfirmDialog(String message) {
            // Built on the activity's context with the CustomAlertDialog style, so it is tied to
            // the activity's window.
            super(CmsOtpScreen.this, Styles.CustomAlertDialog);
            this.message = message;

        }

        @Override
        protected void onCreate(Bundle saveInstance) {
            super.onCreate(saveInstance);
            // The no-title feature has to be requested before setContentView, or Android rejects
            // the request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(LayoutIds.custom_popup);
            messageView = (TextView) findViewById(ViewIds.tv_message);
            messageView.setText("Are you sure you want to proceed?");
            yesButton = (Button) findViewById(ViewIds.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the OTP is read again at click time, so edits
                    // made while the dialog was open are used. A blank value submits nothing.
                    ConfirmDialog.this.dismiss();
                    String otp = otpInput.getText().toString().trim();
                    if (AppUtils.isNotBlank(otp)) {
                        new OtpSubmitTask().execute(otp);
                    }

                }
            });
            noButton = (Button) findViewById(ViewIds.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without submitting leaves the OTP input unchanged for another try.
                    ConfirmDialog.this.dismiss();

                }
            });
        }
    }

}
