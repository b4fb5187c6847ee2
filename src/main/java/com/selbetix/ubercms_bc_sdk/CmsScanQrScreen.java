/*
 * Runs a two-step QR cash-collection flow. The scan button launches the ZXing scanner through
 * IntentIntegrator. onActivityResult builds a QrRequestModel from the scanned text, the
 * coordinates given in the launching intent and a stored username, and FetchInfoTask posts it to
 * fetch an amount. On success a CashDropDialog shows that amount, and its yes button posts the
 * same kind of request through ConfirmDropTask, whose response is kept in CmsConstants and
 * rendered in the details panel. The OK button then returns that stored response to the caller,
 * while errors pass from the background threads to the UI through CmsConstants.errorMessage and
 * showErrorIfAny.
 */
package com.selbetix.ubercms_bc_sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.CmsApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsDetails;
import com.selbetix.ubercms_bc_sdk.data.CollectCashApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CollectCashDetails;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;

/**
 * When opened from CmsScreen, the intent carries FLAG_ACTIVITY_FORWARD_RESULT, so the result set
 * in finishWithResult goes to CmsScreen's caller rather than to CmsScreen.
 */
public class CmsScanQrScreen extends Activity {

    /**
     * Set to this activity in onCreate. The tasks use it for the loading indicator and for
     * ServiceClient, so it must be set before any task runs.
     */
    private Context context;
    private boolean scanSucceeded = false;

    private Button scanButton;

    private LinearLayout detailsLayout;

    private ImageView statusIcon;

    private TextView statusText;
    private TextView amountText;

    private Button okButton;

    /**
     * Text of the latest scan. It is set in onActivityResult and read in
     * FetchInfoTask.onPostExecute to hand it to the confirm dialog.
     */
    private String scanContent;

    private LocalDatabase prefs;

    /**
     * Either task sets this on its background thread when the server returns status code 10006 or
     * 10018. showErrorIfAny reads it and resets it, so it affects only the next error dialog.
     */
    private boolean sessionExpired = false;

    private Gson gson = new Gson();

    /**
     * Result of the latest amount fetch. FetchInfoTask sets it to null before each request, so a
     * failed fetch cannot open the dialog with an earlier amount.
     */
    private CollectCashDetails info;

    /**
     * Read once in onCreate from the LATITUDE and LONGITUDE extras; an absent extra gives 0.0.
     * Both values are copied into every request model.
     */
    private Double latitude;
    private Double longitude;

    private boolean busy = false;

    private MessageDialog dialog;

    /**
     * Shared by the scan and OK buttons, and branches on the clicked view's id.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.btn_scan) {
                // Hides the previous outcome before a new scan so an old status is not left next
                // to a new flow.
                detailsLayout.setVisibility(View.GONE);

                try {
                    IntentIntegrator integrator = new IntentIntegrator(CmsScanQrScreen.this);
                    // The SAVE_HISTORY extra is passed to the scanner as false.
                    integrator.addExtra("SAVE_HISTORY", false);
                    integrator.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == ViewIds.btn_ok) {
                // OK does nothing until a confirm response has been stored in cmsApiResponse. After
                // that it closes the screen with that response.
                CmsApiResponse tokenResponse = CmsConstants.cmsApiResponse;
                if (tokenResponse != null) {
                    finishWithResult(tokenResponse);
                }
            }
        }
    };

    /**
     * Returns true when CmsConstants.errorMessage is null or empty. Otherwise it shows that
     * message in a non-cancelable dialog, clears it to "" so the same error is not shown twice,
     * dismisses the loading indicator and returns false. Callers take their success path only on
     * true. A pending session-expired flag changes the dialog's last constructor argument to true
     * and is reset here.
     */
    private boolean showErrorIfAny() {
        boolean result = true;

        if ((CmsConstants.errorMessage != null) && (CmsConstants.errorMessage.length() > 0)) {
            if (sessionExpired) {
                sessionExpired = false;
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
            } else {
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
            }

            dialog.setTitle(getString(StringIds.alert_dialog_title));
            dialog.setCancelable(false);
            CmsConstants.errorMessage = "";

            AppUtils.dismissLoading();

            dialog.show();
            result = false;
        }

        return result;
    }

    /**
     * Class to show message specific to request
     *
     */
    public class CashDropDialog extends Dialog {

        private TextView messageText;

        private Button yesButton;
        private Button noButton;

        private double amount;

        private String scanContent;

        /**
         * amount is only displayed. scanContent is the scan text as read, and it is sent again
         * with the confirm request.
         */
        public CashDropDialog(double amount, String scanContent) {
            // The dialog is an inner class, so it is owned by the activity and can use the
            // activity's latitude, longitude, prefs and tasks.
            super(CmsScanQrScreen.this, Styles.CustomAlertDialog);
            this.amount = amount;
            this.scanContent = scanContent;
        }

        @SuppressLint("InflateParams")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(LayoutIds.custom_popup);

            messageText = findViewById(ViewIds.tv_message);
            // The message is the cash_drop_amt string, a space, the formatted amount, ". " and
            // then the cash_drop_conf string.
            messageText.setText(getString(StringIds.cash_drop_amt) + " " + AppUtils.formatAmount(amount) + ". " + getString(StringIds.cash_drop_conf));

            yesButton = findViewById(ViewIds.btn_yes);

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is closed before the confirm task starts, so only the task's
                    // loading indicator stays on screen.
                    dismiss();
                    QrRequestModel requestModel = new QrRequestModel();
                    requestModel.setBcLatitude(latitude);
                    requestModel.setBcLongitude(longitude);
                    // The username is read from preferences each time. A blank value leaves the
                    // login id unset instead of sending an empty one.
                    String username = prefs.preferences.getValue("USERNAME_PREF");
                    if (AppUtils.isNotBlank(username)) {
                        requestModel.setBcLoginId(username);
                    }
                    // The same scan text that fetched the amount is sent again, so the confirm
                    // request refers to the same QR.
                    requestModel.setScannedQr(scanContent);

                    new ConfirmDropTask().execute(requestModel);
                }
            });

            noButton = findViewById(ViewIds.btn_no);

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Makes api call to confirm collect cash
     */
    class ConfirmDropTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        protected String doInBackground(QrRequestModel... params) {
            try {
                // Both shared results are cleared first. If this call fails, onPostExecute and the
                // OK button then cannot act on a response left from an earlier confirm.
                CmsConstants.cmsDetails = null;
                CmsConstants.cmsApiResponse = null;

                String serviceUrl = ApiUrls.bcRequestV2Url();
                // Stays "" when the URL is blank or the model is null. In that case no request is
                // sent, no error is recorded, and onPostExecute only dismisses the loading
                // indicator.
                String requestJson = "";
                QrRequestModel qrRequestModel = params[0];
                if (AppUtils.isNotBlank(serviceUrl)) {
                    if (qrRequestModel != null) {
                        requestJson = gson.toJson(qrRequestModel);
                    }
                }

                if (AppUtils.isNotBlank(requestJson)) {

                    AppUtils.log(requestJson);

                    InputStream responseStream = ServiceClient.postJsonStream(serviceUrl, requestJson, context);

                    String errorMessage = null;

                    if (responseStream != null) {
                        CmsApiResponse apiResponse = AppUtils.parseJson(responseStream, CmsApiResponse.class);
                        if (apiResponse != null) {
                            // The response is stored before its status is checked. A failed or
                            // session-expired response is therefore still what onPostExecute
                            // renders and what OK later returns.
                            CmsConstants.cmsApiResponse = apiResponse;
                            AppUtils.log(apiResponse.toString());
                            long statusCode = apiResponse.getStatusCode();
                            // These two codes mark the session as expired and use the server's
                            // message as the error.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                sessionExpired = true;
                                errorMessage = apiResponse.getMessage();
                            } else if (apiResponse.isStatus()) {
                                CmsDetails details = apiResponse.getData();
                                if (details != null) {
                                    CmsConstants.cmsDetails = details;
                                    // The success path returns without touching errorMessage, so
                                    // showErrorIfAny finds it empty.
                                    return null;
                                } else {
                                    errorMessage = "No data";
                                }
                            } else {
                                errorMessage = apiResponse.getMessage();
                            }
                        } else {
                            errorMessage = getString(StringIds.response_null);
                        }
                        // Every non-success branch above meets here, so exactly one message is
                        // recorded per parsed failure.
                        CmsConstants.errorMessage = errorMessage;
                    }
                }
            } catch (Exception e) {
                // An exception message is stored only if no error is already recorded. After
                // onPreExecute has cleared it, an exception during the request therefore shows
                // e.toString().
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            AppUtils.dismissLoading();
            // The return value is ignored, so an error dialog and the status panel can both
            // appear. For example, a response with status false and message "Limit" shows "Limit"
            // in the dialog and "Status : Limit" with the failure icon.
            showErrorIfAny();
            // The outcome comes only from cmsApiResponse and cmsDetails. A recorded errorMessage is shown in a dialog.
            CmsApiResponse apiResponse = CmsConstants.cmsApiResponse;
            if (apiResponse != null) {
                if (apiResponse.isStatus()) {
                    CmsDetails cmsDetails = CmsConstants.cmsDetails;
                    if (cmsDetails != null) {
                        // On success the status line shows the details' status code text. It is
                        // left unchanged when that text is blank.
                        String message = cmsDetails.getStatusCode();
                        if (AppUtils.isNotBlank(message)) {
                            statusText.setText("Status : " + message);
                        }

                        Double dropAmount = CmsConstants.cmsDetails.getDropAmount();
                        if (dropAmount != null) {

                            String amount = AppUtils.formatAmount(dropAmount);
                            if (AppUtils.isNotBlank(amount)) {
                                amountText.setText("Drop Amount : " + amount);
                            }
                        }

                        statusIcon.setImageResource(DrawableIds.right_icon);

                        detailsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    String message = CmsConstants.cmsApiResponse.getMessage();
                    if (!AppUtils.isNotBlank(message)) {
                        // A failure with a blank server message is still shown, as "Status :
                        // Failed".
                        message = "Failed";
                    }

                    statusText.setText("Status : " + message);

                    statusIcon.setImageResource(DrawableIds.failure_icon);
                    detailsLayout.setVisibility(View.VISIBLE);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Any open loading indicator is closed before a new one opens. errorMessage is cleared
            // so showErrorIfAny reports only this call's error.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Makes api call to get the collect cash details for the scanned QR
     */
    class FetchInfoTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        protected String doInBackground(QrRequestModel... params) {
            try {

                // Reset on the background thread before the request, so info is non-null in
                // onPostExecute only when this fetch succeeded.
                info = null;
                String serviceUrl = ApiUrls.amountDroppedUrl();
                String requestJson = "";
                QrRequestModel qrRequestModel = params[0];
                if (AppUtils.isNotBlank(serviceUrl)) {
                    if (qrRequestModel != null) {
                        requestJson = gson.toJson(qrRequestModel);
                    }
                }

                if (AppUtils.isNotBlank(requestJson)) {

                    AppUtils.log(requestJson);

                    InputStream responseStream = ServiceClient.postJsonStream(serviceUrl, requestJson, context);

                    String errorMessage = null;

                    if (responseStream != null) {
                        CollectCashApiResponse dataResponse = AppUtils.parseJson(responseStream,
                                CollectCashApiResponse.class);

                        if (dataResponse != null) {

                            AppUtils.log(dataResponse.toString());

                            long statusCode = dataResponse.getStatusCode();
                            // Handled like ConfirmDropTask: these codes set sessionExpired and use
                            // the server message.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                sessionExpired = true;
                                errorMessage = dataResponse.getMessage();
                            } else if (dataResponse.isStatus()) {
                                CollectCashDetails collectCashDetails = dataResponse.getData();
                                if (collectCashDetails != null) {
                                    info = collectCashDetails;
                                    return null;
                                } else {
                                    errorMessage = "No data";
                                }
                            } else {
                                errorMessage = dataResponse.getMessage();
                            }
                        } else {
                            errorMessage = getString(StringIds.response_null);
                        }

                        // Recorded only when a response stream came back. Success returns earlier
                        // and leaves the message empty.
                        CmsConstants.errorMessage = errorMessage;
                    }
                }
            } catch (Exception e) {
                // Keeps an already recorded message and otherwise uses the exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The amount dialog opens only when no error was recorded and details were stored.
            // info is read only on that path.
            if (showErrorIfAny()) {
                AppUtils.dismissLoading();

                if (info != null) {
                    double amount = info.getAmount();

                    // Passes the field scanContent, which is the text of the scan that started
                    // this fetch.
                    showCashDropDialog(amount, scanContent);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Made non-cancelable, so the back key and outside touches do not close it; only the yes or no
     * button does.
     */
    private void showCashDropDialog(double amount, String scanContent) {
        Dialog dialog = new CashDropDialog(amount, scanContent);
        dialog.show();
        dialog.setCancelable(false);

    }

    /**
     * Builds the result intent. TRANS_STATUS comes from isStatus and MESSAGE from the response
     * message. TXN_ID and TRANS_TIMESTAMP are added only when the data holds non-blank values. The
     * activity always finishes with RESULT_OK, so callers must read TRANS_STATUS to learn the
     * outcome.
     */
    public void finishWithResult(CmsApiResponse tokenResponse) {

        AppUtils.log("close : " + tokenResponse.toString());

        String message = tokenResponse.getMessage();
        // Shows the server message briefly before the screen closes.
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();
        Intent i = new Intent();
        i.putExtra("TRANS_STATUS", tokenResponse.isStatus());
        AppUtils.log("TRANS_STATUS : true");
        i.putExtra("MESSAGE", message);
        AppUtils.log("MESSAGE : " + message);

        CmsDetails details = tokenResponse.getData();
        if (details != null) {
            String value = details.getMerchantTxnId();
            if (AppUtils.isNotBlank(value)) {
                i.putExtra("TXN_ID", value);
                AppUtils.log("TX_ID : " + value);
            }

            value = details.getTransactionTimestamp();
            if (AppUtils.isNotBlank(value)) {
                i.putExtra("TRANS_TIMESTAMP", value);
                AppUtils.log("TRANS_TIMESTAMP : " + value);
            }
        }

        AppUtils.log("Result ok");
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled scan is marked as failed, but the result is still parsed below.
        if (resultCode == RESULT_CANCELED) {
            scanSucceeded = false;
        }

        // IntentIntegrator returns null for a request code that is not the scanner's, and then
        // nothing here runs.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // A cancelled scan yields null contents, so the blank check below stops it and no
            // fetch starts.
            scanContent = result.getContents();

            if (AppUtils.isNotBlank(scanContent)) {
                scanSucceeded = true;
                // Sent as scanned; the request's JSON escapes any double quotes itself.

                AppUtils.log("Scan Content : " + scanContent);

                QrRequestModel requestModel = new QrRequestModel();
                requestModel.setBcLatitude(latitude);
                requestModel.setBcLongitude(longitude);
                // Username handling matches the confirm request: read from preferences and sent
                // only when not blank.
                String username = prefs.preferences.getValue("USERNAME_PREF");
                if (AppUtils.isNotBlank(username)) {
                    requestModel.setBcLoginId(username);
                }
                requestModel.setScannedQr(scanContent);

                // The only place that starts an amount fetch, one fetch per non-blank scan result.
                new FetchInfoTask().execute(requestModel);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.cms_scanqr_screen);

        context = this;

        // Kept for the username lookups made when each request model is built.
        prefs = new LocalDatabase(this);
        Intent mainIntent = getIntent();
        if (mainIntent != null) {
            // getDoubleExtra returns 0 when an extra is missing, so the requests then carry 0.0
            // coordinates.
            latitude = mainIntent.getDoubleExtra("LATITUDE", 0);
            longitude = mainIntent.getDoubleExtra("LONGITUDE", 0);
        }
        scanButton = (Button) findViewById(ViewIds.btn_scan);
        // Both buttons share one listener, which tells them apart by view id.
        scanButton.setOnClickListener(clickListener);

        detailsLayout = (LinearLayout) findViewById(ViewIds.layout_details);
        statusIcon = (ImageView) findViewById(ViewIds.iv_status);
        statusText = (TextView) findViewById(ViewIds.tv_status);
        amountText = (TextView) findViewById(ViewIds.tv_amount);

        okButton = (Button) findViewById(ViewIds.btn_ok);
        okButton.setOnClickListener(clickListener);

    }
}
