/*
 * Scans a QR code whose JSON holds denomination counts and account details, checks that the
 * declared total matches the counted notes and coins, and posts the record with the location,
 * login and device details to the server. onActivityResult builds a QrPostModel, keeps it in the
 * postModel field and hands it to SubmitTask. The task reports failures through the static
 * CmsConstants.errorMessage, which showPendingMessage turns into a dialog on the UI thread. On
 * success the task writes the server's status id and transaction id into the model and stores the
 * response and QR details in CmsConstants. The screen then passes the serialized model on to the
 * agent screen and closes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfo;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;
import app.db.LocalDatabase;

import java.io.InputStream;

public class CmsConfidencePetroleumScanScreen extends Activity {

    private Context context;
    private MessageDialog dialog;
    private TextView screenNameView;
    private LocalDatabase sessionPrefs;
    /**
     * These stay null when the activity has no intent. Otherwise getDoubleExtra gives 0 for a
     * missing extra. Both are sent as the BC coordinates in the post model.
     */
    private Double latitude;
    private Double longitude;
    private Button scanButton;
    private boolean hasScanResult = false;
    private Gson gson = new Gson();
    /**
     * Set on the background thread when the server returns status code 10006 or 10018.
     * showPendingMessage reads it and resets it, so the flag affects only the next dialog.
     */
    private boolean retryPending;
    /**
     * The model last built from a scan. SubmitTask writes the server's ids into it and
     * openAgentScreen serializes it, so it must be set before the task runs.
     */
    QrPostModel postModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_scan_screen);

        context = this;

        // The login name stored under USERNAME_PREF is read from these preferences when the post
        // model is built.
        sessionPrefs = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }

        screenNameView = (TextView) findViewById(ViewIds.tv_screen_name);
        screenNameView.setText(getString(StringIds.confidence_petroleum));

        scanButton = (Button) findViewById(ViewIds.btn_scan_qr);
        scanButton.setOnClickListener(scanClickListener);

    }

    /**
     * Starts the zxing scanner, and the scan comes back through onActivityResult. SAVE_HISTORY
     * false keeps the scan out of the scanner's history. Any error while launching is printed, and
     * the screen stays as it is.
     */
    private View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            int id = view.getId();
            if (id == ViewIds.btn_scan_qr) {
                try {
                    IntentIntegrator qr = new IntentIntegrator(CmsConfidencePetroleumScanScreen.this);
                    qr.addExtra("SAVE_HISTORY", false);
                    qr.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * If the static CmsConstants.errorMessage holds text, shows it in a non-cancelable dialog and
     * returns false. Returns true when there is nothing to show, so callers can continue. The
     * message is cleared before the dialog opens, so the same text is not shown twice.
     * retryPending picks the dialog built with true as its last argument.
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
     * A cancelled scan, or a result with no contents, does nothing more. parseActivityResult
     * returns null for request codes not started by IntentIntegrator, so results from other
     * activities are ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            hasScanResult = false;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String contents = result.getContents();
            if (AppUtils.isNotBlank(contents)) {
                hasScanResult = true;
                AppUtils.log("Scan Content : " + contents);
                QrInfo qrInfo = null;
                try {
                    // Contents that are not valid JSON for QrInfo are caught and leave qrInfo
                    // null. In that case nothing is posted and no alert is shown.
                    qrInfo = gson.fromJson(contents, QrInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (qrInfo != null) {
                    AppUtils.log(qrInfo.toString());

                    // The declared total must equal the sum of the counted denominations
                    if (qrInfo.getTotalAmount() == qrInfo.getDenominations10() * 10 + qrInfo.getDenominations20() * 20
                            + qrInfo.getDenominations50() * 50 + qrInfo.getDenominations100() * 100
                            + qrInfo.getDenominations200() * 200 + qrInfo.getDenominations500() * 500
                            + qrInfo.getDenominations2000() * 2000 + qrInfo.getDenominationsCoins()) {

                        QrPostModel postModel = new QrPostModel();
                        QrInfoPostModel infoPostModel = new QrInfoPostModel();

                        // Optional text fields are copied only when non-blank, so blank QR values
                        // stay unset in the post model. The eight denomination counts and the
                        // total are always copied.
                        String bank = qrInfo.getBank();
                        if (AppUtils.isNotBlank(bank)) {
                            infoPostModel.setBank(bank);
                        }
                        infoPostModel.setDenominationsCoins(qrInfo.getDenominationsCoins());
                        infoPostModel.setDenominations2000(qrInfo.getDenominations2000());
                        infoPostModel.setDenominations500(qrInfo.getDenominations500());
                        infoPostModel.setDenominations200(qrInfo.getDenominations200());
                        infoPostModel.setDenominations100(qrInfo.getDenominations100());
                        infoPostModel.setDenominations50(qrInfo.getDenominations50());
                        infoPostModel.setDenominations20(qrInfo.getDenominations20());
                        infoPostModel.setDenominations10(qrInfo.getDenominations10());

                        String stopId = qrInfo.getStopId();
                        if (AppUtils.isNotBlank(stopId)) {
                            infoPostModel.setStopId(stopId);
                        }

                        String divisionCode = qrInfo.getDivisionCode();
                        if (AppUtils.isNotBlank(divisionCode)) {
                            infoPostModel.setDivisionCode(divisionCode);
                        }

                        if (AppUtils.isNotBlank(qrInfo.getSubCustCode())) {
                            infoPostModel.setSubCustCode(qrInfo.getSubCustCode());
                        }

                        if (AppUtils.isNotBlank(qrInfo.getDepositSlipNumber())) {
                            infoPostModel.setDepositSlipNumber(qrInfo.getDepositSlipNumber());
                        }

                        infoPostModel.setTotalAmount(qrInfo.getTotalAmount());

                        if (AppUtils.isNotBlank(qrInfo.getCustCode())) {
                            infoPostModel.setCustCode(qrInfo.getCustCode());
                        }

                        if (AppUtils.isNotBlank(qrInfo.getHierarchyCode())) {
                            infoPostModel.setHierarchyCode(qrInfo.getHierarchyCode());
                        }

                        if (AppUtils.isNotBlank(qrInfo.getAccountNumber())) {
                            infoPostModel.setAccountNumber(qrInfo.getAccountNumber());
                        }

                        postModel.setQrInfo(infoPostModel);
                        postModel.setBcLatitude(latitude);
                        postModel.setBcLongitude(longitude);
                        // The BC id comes from the merchant data held in CmsConstants. When there
                        // is no login data or no merchant id, it is left unset.
                        MerchantLoginData loginData = CmsConstants.merchantLoginData;
                        if (loginData != null) {
                            Integer bcId = loginData.getMerchantId();
                            if (bcId != null) {
                                postModel.setBcId(bcId);
                            }
                        }
                        postModel.setBcLoginId(sessionPrefs.preferences.getValue("USERNAME_PREF"));
                        postModel.setCorporateId(443);
                        postModel.setImei(AppUtils.getImei(context));
                        // The local model shadows the field here. Storing it lets SubmitTask and
                        // openAgentScreen work on the same object.
                        this.postModel = postModel;
                        AppUtils.log("fp postmodel icici:"+ postModel.toString());
                        new SubmitTask().execute(postModel);
                    } else {
                        AppUtils.showAlert(this, getString(StringIds.total_mismatch));
                    }
                }
            }
        }
    }

    /**
     * Runs the post off the UI thread. onPreExecute clears any old error and shows the loader.
     * doInBackground sets CmsConstants.errorMessage on failure. onPostExecute then shows that
     * message or moves on to the agent screen.
     */
    class SubmitTask extends AsyncTask<QrPostModel, Object, String> {
        @Override protected String doInBackground(QrPostModel... dataModels) {
            try {
                String url = ApiUrls.bankDropCashUrl();
                String postData = "";
                QrPostModel requestModel = dataModels[0];
                // With no URL or no model, postData stays empty, so no request is made.
                if (AppUtils.isNotBlank(url) && requestModel != null) {
                    postData = gson.toJson(requestModel);
                }
                if (AppUtils.isNotBlank(postData)) {
                    AppUtils.log(postData);
                    InputStream input = ServiceClient.postJsonStream(url, postData, context);
                    if (input != null) {
                        QrResponse response = AppUtils.parseJson(input, QrResponse.class);
                        String message;
                        if (response != null) {
                            AppUtils.log(response.toString());
                            // These two status codes keep the server's message and mark the dialog
                            // as a retry case. They are tested before isStatus, so they apply even
                            // when the status flag is set.
                            if (response.getStatusCode() == 10006
                                || response.getStatusCode() == 10018) {
                                retryPending = true;
                                message = response.getMessage();
                            } else if (response.isStatus()) {
                                CmsConstants.qrResponse = response;
                                // If the response has no data object, these calls throw, and the
                                // catch turns the exception text into the error message. The
                                // returned ids are written into both the request and the field
                                // model, so the JSON passed to the agent screen carries them.
                                String fpTxnId = response.getData().getFingPayTransactionId();
                                int txnId = response.getData().getStatusId();
                                requestModel.setStatusId(txnId);
                                postModel.setStatusId(txnId);
                                requestModel.setFingPayTransactionId(fpTxnId);
                                postModel.setFingPayTransactionId(fpTxnId);
                                CmsConstants.qrInfo = requestModel.getQrInfo();
                                return null;

                            } else
                                message = response.getMessage();
                        } else
                            message = getString(StringIds.response_null);
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                // A message already set in this run is kept. Otherwise the exception text becomes
                // the message, so a failure here still ends in a dialog.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        /**
         * doInBackground returns null on every path, so the outcome is read from
         * CmsConstants.errorMessage alone. A pending message opens the dialog; otherwise the agent
         * screen opens.
         */
        @Override protected void onPostExecute(String email) {
            if (showPendingMessage()) {
                AppUtils.dismissLoading();

                openAgentScreen();
            }
            super.onPostExecute(email);
        }

        /**
         * Any loader still showing is dismissed first, so only one is open. The error text is
         * cleared so a message from an earlier run cannot block this one.
         */
        @Override protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Passes the model as JSON under the postmodel extra. FLAG_ACTIVITY_FORWARD_RESULT hands this
     * activity's result target to the agent screen, and finish removes this screen from the back
     * stack.
     */
    private void openAgentScreen() {
        Intent intent = new Intent(context, CmsConfidencePetroleumAgentScreen.class);
        intent.putExtra("postmodel", new Gson().toJson((postModel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
