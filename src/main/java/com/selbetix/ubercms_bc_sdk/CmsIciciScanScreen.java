/*
 * Scans a cash-drop QR code, checks that its note and coin counts add up to the total it states,
 * and copies its fields into a nested post model. Alongside them go the location passed in, the
 * cached merchant id, a stored login id and the device IMEI; SubmitScanTask then posts the model.
 * Before the post it clears the static CmsConstants.errorMessage, during it fills either
 * CmsConstants.qrResponse and qrInfo or that message, and afterwards it shows a dialog or opens
 * the agent screen. The postModel field ties these steps together: it is set before the task
 * starts, updated with the server's status and transaction id, and handed on to the agent screen
 * as JSON.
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
import app.db.LocalDatabase;
import dialogs.MessageDialog;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfo;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;

public class CmsIciciScanScreen extends Activity
{
    private TextView screenNameView;
    private Button scanButton;
    private Context context;
    private boolean hasScanResult = false;
    /**
     * Shared by the QR parsing on the main thread and the request serialization on the worker
     * thread; Gson instances can be shared across threads.
     */
    private Gson gson = new Gson();
    private MessageDialog alertDialog;
    /**
     * Set in onCreate from the launching intent and copied into every post model built by this
     * screen.
     */
    private Double latitude;
    private Double longitude;
    private LocalDatabase prefHelper;
    /**
     * The model of the latest accepted scan. SubmitScanTask writes the server's status id and
     * transaction id into it, and openAgentScreen forwards it, so it must be assigned before the
     * task starts.
     */
    QrPostModel postModel;
    /**
     * Set on the worker thread for status 10006 or 10018 and read and cleared by the dialog built
     * in onPostExecute, which AsyncTask runs after doInBackground.
     */
    private boolean retryPending;


    /**
     * Only the scan button starts the scanner; its text comes back through onActivityResult.
     * Launch failures are printed only.
     */
    private View.OnClickListener scanClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if(id == ViewIds.btn_scan_qr)
            {
                try
                {
                    IntentIntegrator integrator = new IntentIntegrator(CmsIciciScanScreen.this);
                    integrator.addExtra("SAVE_HISTORY", Boolean.FALSE);
                    integrator.initiateScan();
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }

            }
        }
    };

    /**
     * Sends postModel as JSON under the postmodel extra, so the agent screen receives the status
     * and transaction id filled in by the task. FLAG_ACTIVITY_FORWARD_RESULT passes this screen's
     * result target on, and finishing removes this screen from the back stack.
     */
    private void openAgentScreen()
    {
        Intent i = new Intent(context, CmsIciciAgentScreen.class);
        i.putExtra("postmodel",new Gson().toJson(postModel));
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
        finish();
    }



    /**
     * Returns true when CmsConstants.errorMessage is null or empty. Otherwise it shows that
     * message in a non-cancelable dialog, clears it, hides the loader and returns false, which
     * keeps the caller from opening the agent screen.
     */
    private boolean showErrorDialogIfAny()
    {
        boolean sundaySubmit = true;
        String errorMessage = CmsConstants.errorMessage;
        if (errorMessage != null && errorMessage.length() > 0)
        {
            // Only the dialog that follows a 10006 or 10018 status gets true as the fourth
            // argument, and the flag is reset so a later failure gets false.
            if (retryPending)
            {
                retryPending = false;
                alertDialog = new MessageDialog(CmsIciciScanScreen.this, CmsConstants.errorMessage, false, true);
            }
            else
            {
                alertDialog = new MessageDialog(CmsIciciScanScreen.this, CmsConstants.errorMessage, false, false);
            }
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
            sundaySubmit = false;
        }
        return sundaySubmit;
    }

    /**
     * Handles the scanner's answer. A non-blank scan that parses into a QrInfo and whose stated
     * total equals the sum of its counts becomes a post model and is submitted; a parsed scan
     * whose sums differ shows a total-mismatch alert.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (resultCode == Activity.RESULT_CANCELED)
        {
            hasScanResult = false;
        }
        // parseActivityResult gives null for request codes the scanner did not use, so other
        // results are ignored. A cancelled scan yields blank contents and is dropped.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null)
        {
            String content = scanResult.getContents();
            if (AppUtils.isNotBlank(content))
            {
                hasScanResult = true;
                AppUtils.log("Scan Content : " + content);
                QrInfo qrInfo = null;
                try
                {
                    qrInfo = gson.fromJson(content, QrInfo.class);
                }
                catch (JsonParseException e)
                {
                    // Invalid JSON is logged with the exception text and leaves qrInfo null, so
                    // the scan ends here without an alert.
                    AppUtils.log("Scan Content is not valid : " + e.toString());
                }
                if (qrInfo != null)
                {
                    AppUtils.log(qrInfo.toString());
                    double scannedAmount = qrInfo.getTotalAmount();
                    // Note counts are multiplied by face value in int arithmetic, and the coins
                    // figure is added as one amount. For example, 1 of 2000, 4 of 200, 3 of 10 and
                    // coins 2 give 2000 + 800 + 30 + 2 = 2832.
                    double denomTotalAmt = qrInfo.getDenominations10() * 10 + qrInfo.getDenominations20() * 20 + qrInfo.getDenominations50() * 50
                            + qrInfo.getDenominations100() * 100 + qrInfo.getDenominations200() * 200 + qrInfo.getDenominations500() * 500
                            + qrInfo.getDenominations2000() * 2000 + qrInfo.getDenominationsCoins();
                    // Exact double equality: a stated 2832.0 passes with those counts, while 2830
                    // or 2832.5 goes to the mismatch alert.
                    if (scannedAmount == denomTotalAmt)
                    {
                        QrPostModel model = new QrPostModel();
                        QrInfoPostModel qrInfoModel = new QrInfoPostModel();

                        // Optional strings are copied into the nested QR model only when
                        // non-blank. The eight counts and the total are copied as they are, zero
                        // included.
                        String bank = qrInfo.getBank();
                        if (AppUtils.isNotBlank(bank))
                        {
                            qrInfoModel.setBank(bank);
                        }

                        qrInfoModel.setDenominationsCoins(qrInfo.getDenominationsCoins());
                        qrInfoModel.setDenominations2000(qrInfo.getDenominations2000());
                        qrInfoModel.setDenominations500(qrInfo.getDenominations500());
                        qrInfoModel.setDenominations200(qrInfo.getDenominations200());
                        qrInfoModel.setDenominations100(qrInfo.getDenominations100());
                        qrInfoModel.setDenominations50(qrInfo.getDenominations50());
                        qrInfoModel.setDenominations20(qrInfo.getDenominations20());
                        qrInfoModel.setDenominations10(qrInfo.getDenominations10());

                        String stopId = qrInfo.getStopId();
                        if (AppUtils.isNotBlank(stopId))
                        {
                            qrInfoModel.setStopId(stopId);
                        }

                        String divisionCode = qrInfo.getDivisionCode();
                        if (AppUtils.isNotBlank(divisionCode))
                        {
                            qrInfoModel.setDivisionCode(divisionCode);
                        }

                        String subCustCode = qrInfo.getSubCustCode();
                        if (AppUtils.isNotBlank(subCustCode))
                        {
                            qrInfoModel.setSubCustCode(subCustCode);
                        }

                        String dpSlipNum = qrInfo.getDepositSlipNumber();
                        if (AppUtils.isNotBlank(dpSlipNum))
                        {
                            qrInfoModel.setDepositSlipNumber(dpSlipNum);
                        }

                        qrInfoModel.setTotalAmount(qrInfo.getTotalAmount());

                        String custCode = qrInfo.getCustCode();
                        if (AppUtils.isNotBlank(custCode))
                        {
                            qrInfoModel.setCustCode(custCode);
                        }

                        String hieCode = qrInfo.getHierarchyCode();
                        if (AppUtils.isNotBlank(hieCode))
                        {
                            qrInfoModel.setHierarchyCode(hieCode);
                        }

                        String accoutNum = qrInfo.getAccountNumber();
                        if (AppUtils.isNotBlank(accoutNum))
                        {
                            qrInfoModel.setAccountNumber(accoutNum);
                        }


                        model.setQrInfo(qrInfoModel);

                        model.setBcLatitude(latitude);
                        model.setBcLongitude(longitude);

                        // The merchant id becomes the BC id only when both the login cache and the
                        // id are non-null; otherwise the model's default stays.
                        MerchantLoginData dataCache = CmsConstants.merchantLoginData;
                        if (dataCache != null)
                        {
                            Integer mId = dataCache.getMerchantId();
                            if (mId != null)
                            {
                                model.setBcId(mId);
                            }

                        }
                        // The login id is read from the stored preference "USERNAME_PREF", not
                        // from merchantLoginData.
                        model.setBcLoginId(prefHelper.preferences.getValue("USERNAME_PREF"));
                        // The corporate id is the same fixed value for every post from this
                        // screen, and the IMEI comes from AppUtils using this activity's context.
                        model.setCorporateId(443);
                        model.setImei(AppUtils.getImei(context));
                        // Assigned before the task starts, so postModel and model are the same
                        // object during the post, and the task's setters on both reach it. A
                        // second accepted scan before the task ends would replace postModel.
                        postModel = model;
                        AppUtils.log("fp postmodel acmebank:"+postModel.toString());



                        // Started on the main thread, as AsyncTask requires; each accepted scan
                        // starts a new task.
                        new SubmitScanTask().execute(model);

                    }
                    else
                    {
                        AppUtils.showAlert(CmsIciciScanScreen.this, getString(StringIds.total_mismatch));
                    }


                }
            }


        }
    }

    /**
     * Loads the scan layout, keeps the activity as context, reads the location extras and wires
     * the scan button before any scan can begin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_scan_screen);
        context = this;
        prefHelper = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null)
        {
            // getDoubleExtra returns the 0.0 default when an extra is missing, so a launch without
            // location posts 0.0 for both coordinates.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
        }

        screenNameView = findViewById(ViewIds.tv_screen_name);
        screenNameView.setText(getString(StringIds.icici));

        scanButton = findViewById(ViewIds.btn_scan_qr);
        scanButton.setOnClickListener(scanClickListener);


    }


    /**
     * Posts one scan model. It always returns null: on success it fills CmsConstants.qrResponse and
     * qrInfo, and otherwise it sets CmsConstants.errorMessage.
     */
    class SubmitScanTask extends AsyncTask<QrPostModel, Object, String>
    {
        /**
         * Serializes and posts the model only when the drop-cash URL is non-blank and a model was
         * passed. The response becomes a QrResponse; retry statuses, a false status flag and a
         * null response each leave a message in CmsConstants.errorMessage.
         */
        @Override
        protected String doInBackground(QrPostModel... models)
        {
            try
            {
                String iciciDropCashUrl = ApiUrls.bankDropCashUrl();
                String requestData = "";
                QrPostModel model = models[0];

                if (AppUtils.isNotBlank(iciciDropCashUrl))
                {
                    if (model != null)
                    {
                        requestData = gson.toJson(model);
                    }
                }

                if (AppUtils.isNotBlank(requestData))
                {
                    AppUtils.log(requestData);
                    // The post runs on the AsyncTask worker thread, keeping network work off the
                    // main thread.
                    InputStream responseStream = ServiceClient.postJsonStream(iciciDropCashUrl, requestData, context);
                    if (responseStream != null)
                    {
                        QrResponse response = AppUtils.parseJson(responseStream, QrResponse.class);
                        String error;

                        if (response != null)
                        {
                            AppUtils.log(response.toString());
                            long statusCode = response.getStatusCode();
                            // Tested before the status flag, so these two codes always take the
                            // error path and mark the coming dialog through retryPending.
                            if (statusCode == 10006 || statusCode == 10018)
                            {
                                retryPending = true;
                                error = response.getMessage();
                            }
                            else
                            {
                                // On success the server's transaction id and status id are written
                                // into the model, and the response and nested QR model are stored
                                // in CmsConstants before returning, leaving errorMessage empty.
                                if (response.isStatus())
                                {
                                    CmsConstants.qrResponse = response;
                                    String fpTransId =  response.getData().getFingPayTransactionId();
                                    int fpStatusId = response.getData().getStatusId();
                                    model.setStatusId(fpStatusId);
                                    postModel.setStatusId(fpStatusId);

                                    model.setFingPayTransactionId(fpTransId);
                                    postModel.setFingPayTransactionId(fpTransId);



                                    CmsConstants.qrInfo = model.getQrInfo();
                                    return null;
                                }
                                else
                                {
                                    error = response.getMessage();
                                }

                            }
                        }
                        else
                        {
                            error = getString(StringIds.response_null);
                        }
                        // Each non-success branch above assigns error, and it is stored here for
                        // the dialog shown after the task.
                        CmsConstants.errorMessage = error;
                    }
                    else if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }
                else
                {
                    // A blank URL or missing model still leaves a message, so onPostExecute shows
                    // a dialog rather than opening the agent screen.
                    CmsConstants.errorMessage = getString(StringIds.response_null);
                }

            }
            catch (Exception e)
            {
                // An exception keeps a message that was already stored and otherwise records its
                // own text, so the user always sees why the post stopped.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))

                {
                    CmsConstants.errorMessage = e.toString();
                }
            }

            return null;
        }

        /**
         * Runs on the main thread once the post ends. The agent screen opens only when no error
         * message is pending; otherwise the dialog stays on this screen.
         */
        @Override
        protected void onPostExecute(String s)
        {
            if (showErrorDialogIfAny())
            {
                AppUtils.dismissLoading();
                openAgentScreen();
            }



            super.onPostExecute(s);
        }

        /**
         * Old messages are cleared before posting so that a stale error cannot stop this result.
         * The loader is dismissed before being shown again, so only one is visible.
         */
        @Override
        protected void onPreExecute()
        {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);

        }
    }
}
