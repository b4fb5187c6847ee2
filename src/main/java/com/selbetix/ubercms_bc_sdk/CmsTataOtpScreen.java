/*
 * Runs the OTP step of a payment collection. The payment request model and the QR response arrive
 * as intent extras, and the QR response fills the amount and code views. Collect posts the model
 * with the typed OTP to the post-payment URL, and Resend posts the same model to the resend URL;
 * both run as AsyncTasks that hand results back through static CmsConstants fields. A shared
 * countdown disables Resend until it runs out. A successful collect opens CmsSuccessScreen and
 * forwards this activity's result to it.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataInitPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import dialogs.MessageDialog;

public class CmsTataOtpScreen extends Activity {
    /**
     * Shared by both tasks to serialise the request model to JSON on their background threads.
     */
    private Gson gson = new Gson();
    private Context context;
    private CountDownTimer timer;
    private TextView screenNameView, amountView, codeView;
    private EditText otpInput;
    private TextView timerView;
    private TextView mobileView;
    private Button resendButton, collectButton;
    private MessageDialog alertDialog;

    private LinearLayout codeLayout;

    private TataInitPaymentReqModel postModel;
    private TataCapitalQrResponseModel responseModel;

    /**
     * Set on a background thread when the server reports an expired OTP. showErrorIfAny reads it
     * once and resets it, so only the next dialog uses the expired-OTP form.
     */
    private boolean otpExpired = false;
    /**
     * The countdown lasts 30 seconds and ticks every second; Resend stays disabled for that whole
     * time.
     */
    private final long timeoutMillis = 30000;
    private final long tickMillis = 1000;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Resend needs no OTP and does nothing while postModel is null, for example when the
            // intent had no "postmodel" extra.
            if (id == ViewIds.btn_resend) {
                if (postModel != null)
                    new ResendOtpTask().execute(postModel);

            } else if (id == ViewIds.btn_collect) {
                // Surrounding spaces are trimmed, so input made only of spaces counts as blank and
                // triggers the alert instead of a request.
                String otp = otpInput.getText().toString().trim();
                if (AppUtils.isNotBlank(otp)) {
                    AppUtils.hideKeyboard(otpInput);

                    if (postModel != null) {
                        // This writes the OTP into the shared postModel itself, so a later Resend
                        // also sends the last OTP that was entered.
                        postModel.setOtp(otp);
                        new CollectOtpTask().execute(postModel);
                    }
                } else
                    AppUtils.showAlert(CmsTataOtpScreen.this, getString(StringIds.valid_otp));
            }
        }
    };

    class CollectOtpTask extends AsyncTask<TataInitPaymentReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            // Any loading indicator still showing is dismissed before a new one opens, and the
            // earlier error is cleared so that onPostExecute reports only this run's outcome.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);

        }

        @Override
        protected String doInBackground(TataInitPaymentReqModel... params) {
            try {
                String url = ApiUrls.qrScanPostPaymentUrl();
                String postData = "";

                TataInitPaymentReqModel postdata = params[0];
                // postData stays empty if the URL is blank or no model was passed, and then no
                // request is made at all.
                if (AppUtils.isNotBlank(url) && postdata != null) {
                    AppUtils.log("otp screen :" + postdata.toString());
                    postData = gson.toJson(postdata);
                }

                if (AppUtils.isNotBlank(postData)) {
                    AppUtils.log(postData);
                    InputStream is = ServiceClient.postJsonStream(url, postData, context);
                    if (is != null) {
                        // When the stream is null nothing is parsed and errorMessage stays empty,
                        // so onPostExecute only dismisses the loading indicator.
                        TataCapitalPostPaymentResponse response = AppUtils.parseJson(is, TataCapitalPostPaymentResponse.class);
                        String msg = "";

                        if (response != null) {
                            AppUtils.log(response.toString());
                            long statusCode = response.getStatusCode();

                            // Status codes 10006 and 10018 set otpExpired, so the error dialog is
                            // built in its expired-OTP form. Their message is shown even if the
                            // response also reports status true.
                            if (statusCode == 10006 || statusCode == 10018) {
                                otpExpired = true;
                                msg = response.getMessage();
                            } else {
                                if (response.isStatus()) {
                                    // The successful response is handed to the next screen through
                                    // this static field, and onPostExecute checks it to decide
                                    // whether to navigate.
                                    CmsConstants.tataPostPaymentResponse = response;
                                    return null;
                                } else
                                    msg = response.getMessage();
                            }
                        } else
                            msg = getString(StringIds.response_null);

                        CmsConstants.errorMessage = msg;
                    }
                }
            } catch (Exception e) {
                // An error message that was already set is kept; the exception text is used only
                // when none exists.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // showErrorIfAny returns true only when no error is pending. Navigation happens only
            // in that case, and only if a response was stored.
            if (showErrorIfAny()) {
                AppUtils.dismissLoading();
                if (CmsConstants.tataPostPaymentResponse != null)
                    openSuccessScreen();
            }
            super.onPostExecute(result);
        }
    }

    class ResendOtpTask extends AsyncTask<TataInitPaymentReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(TataInitPaymentReqModel... params) {
            try {
                String url = ApiUrls.resendOtpUrl();
                String postData = "";

                TataInitPaymentReqModel postdata = params[0];
                if (AppUtils.isNotBlank(url) && postdata != null) {
                    postData = gson.toJson(postdata);
                }

                if (AppUtils.isNotBlank(postData)) {
                    AppUtils.log(postData);
                    InputStream is = ServiceClient.postJsonStream(url, postData, context);
                    if (is != null) {
                        GeneralResponse response = AppUtils.parseJson(is, GeneralResponse.class);
                        String msg = "";

                        if (response != null) {
                            AppUtils.log(response.toString());
                            long statusCode = response.getStatusCode();

                            // The resend path treats the same two expiry codes as collect does.
                            if (statusCode == 10006 || statusCode == 10018) {
                                otpExpired = true;
                                msg = response.getMessage();
                            } else {
                                if (response.isStatus())
                                    return null;
                                else
                                    msg = response.getMessage();
                            }
                        } else if (AppUtils.isNotBlank(CmsConstants.errorMessage))
                            return null;
                        else
                            msg = getString(StringIds.response_null);

                        CmsConstants.errorMessage = msg;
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
        protected void onPostExecute(String result) {
            if (showErrorIfAny()) {
                AppUtils.dismissLoading();

                // A successful resend replaces the timer field with a fresh 30-second countdown,
                // which disables Resend again on its first tick.
                timer = new OtpCountDownTimer(timeoutMillis, tickMillis);
                timer.start();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Returns false after it shows a dialog and true when no message is pending, so callers run
     * their success steps only on true. It also clears the message and dismisses loading before
     * showing, so the same error cannot be shown twice.
     */
    private boolean showErrorIfAny() {

        if ((CmsConstants.errorMessage != null) && (CmsConstants.errorMessage.length() > 0)) {
            if (otpExpired) {
                otpExpired = false;
                alertDialog = new MessageDialog(CmsTataOtpScreen.this,
                        CmsConstants.errorMessage, false, true);
            } else {
                alertDialog = new MessageDialog(CmsTataOtpScreen.this,
                        CmsConstants.errorMessage, false, false);
            }
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();

            return false;
        }
        return true;
    }

    private void openSuccessScreen() {
        Intent i = new Intent(context, CmsSuccessScreen.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to
        // CmsSuccessScreen, and finish() then removes the OTP screen from the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_otp);

        context = CmsTataOtpScreen.this;

        screenNameView = findViewById(ViewIds.tv_screen_name);
        // Any other super merchant id keeps the title from the layout.
        if (CmsConstants.corporateSuperMerchantId == 1099)
            screenNameView.setText("Tata Capital");
        else if (CmsConstants.corporateSuperMerchantId == 1108)
            screenNameView.setText("Leyan Global");
        else if (CmsConstants.corporateSuperMerchantId == 1117)
            screenNameView.setText("NIF");

        otpInput = findViewById(ViewIds.et_otp);
        timerView = findViewById(ViewIds.tv_timer);
        mobileView = findViewById(ViewIds.tv_mob_num);
        amountView = findViewById(ViewIds.tv_amount);
        codeView = findViewById(ViewIds.tv_code);

        resendButton = findViewById(ViewIds.btn_resend);
        resendButton.setOnClickListener(clickListener);

        collectButton = findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);

        codeLayout = findViewById(ViewIds.layout_code);

        // The countdown starts before the intent is read, so Resend is locked from the moment the
        // screen opens.
        timer = new OtpCountDownTimer(timeoutMillis, tickMillis);
        timer.start();

        Intent intent = getIntent();

        if (intent != null) {
            postModel = (TataInitPaymentReqModel) intent.getSerializableExtra("postmodel");
            responseModel = (TataCapitalQrResponseModel) intent.getSerializableExtra("RESP_MODEL");
            // The mobile number is shown as given; a missing extra gives null, which leaves the
            // view empty.
            String mobile = getIntent().getStringExtra("mobile");
            mobileView.setText(mobile);
        }

        if (responseModel != null) {
            String amount = AppUtils.formatAmount(responseModel.getTotalAmount());
            if (AppUtils.isNotBlank(amount))
                amountView.setText(amount);

            String code = responseModel.getCode();
            // The code row is shown only for a non-blank code. Otherwise it is hidden, so no empty
            // label appears.
            if (AppUtils.isNotBlank(code)) {
                codeView.setText(code);
                codeLayout.setVisibility(View.VISIBLE);
            } else
                codeLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching views after the activity has been
        // destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    class OtpCountDownTimer extends CountDownTimer {

        public OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables Resend and restores full opacity once the countdown ends.
            resendButton.setEnabled(true);
            resendButton.setAlpha(1f);
            timer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendButton.setEnabled(false);
            resendButton.setAlpha(0.5f);
            // Formats the remaining time as mm:ss, using whole minutes within the hour and seconds
            // within the minute. For example, 29,400 ms gives 0 minutes and 29 seconds, shown as
            // "00:29".
            timerView.setText("" + String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }
    }
}
