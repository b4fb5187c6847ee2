/*
 * Scans a cash-deposit QR code, checks that its note and coin counts add up to the total it
 * states, builds a payment request form from its fields and posts it on a background task. It then
 * either shows an error dialog or moves on to the result screen. Control runs from the scan
 * button, through the scanner's activity result, into onActivityResult, which starts
 * PostPaymentTask. The task clears the static CmsConstants.errorMessage before posting and fills
 * either that field or CmsConstants.cashDepositResponse. The main-thread step that follows chooses
 * between the dialog and the next screen by whether errorMessage is still empty.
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
import org.json.JSONException;
import org.json.JSONObject;
import dialogs.MessageDialog;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajPaymentRequestForm;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfo;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.CashDepositApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CashDepositionDetails;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.util.Date;

public class CmsIciciPostScreen extends Activity
{
    private TextView screenNameView;
    private Button scanButton;
    private Context context;
    private boolean hasScanResult = false;
    /**
     * One Gson instance serves both the QR parsing on the main thread and the request
     * serialization in PostPaymentTask; Gson instances can be shared across threads.
     */
    private Gson gson = new Gson();
    private MessageDialog alertDialog;
    private LocalDatabase prefHelper;
    /**
     * Set on the worker thread when the server answers with status 10006 or 10018, and cleared
     * when the next dialog is built. AsyncTask runs onPostExecute after doInBackground completes,
     * so that dialog sees the value written during the post.
     */
    private boolean retryPending;


    /**
     * Only the scan button starts the scanner; the scanned text arrives later through
     * onActivityResult, not through this listener.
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
                    IntentIntegrator integrator = new IntentIntegrator(CmsIciciPostScreen.this);
                    // The SAVE_HISTORY extra, set to false, travels in the scan intent to the
                    // scanner app.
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
     * FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the result screen, so
     * whatever started this screen gets its result from there. Finishing here keeps this screen
     * out of the back stack.
     */
    private void openTestScreen()
    {
        Intent i = new Intent(context, CmsIciciTestScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
        finish();
    }



    /**
     * Returns true when no error is pending, so the caller may go on. Otherwise it builds a
     * non-cancelable dialog with the pending message, clears CmsConstants.errorMessage so the text
     * is not shown twice, hides the loader, shows the dialog and returns false. A null message and
     * an empty message both count as no error.
     */
    private boolean showErrorDialogIfAny()
    {
        boolean sundaySubmit = true;
        String errorMessage = CmsConstants.errorMessage;
        if (errorMessage != null && errorMessage.length() > 0)
        {
            // The fourth MessageDialog argument is true only for the one dialog that follows a
            // 10006 or 10018 status. The flag is reset at once, so any later failure gets false.
            if (retryPending)
            {
                retryPending = false;
                alertDialog = new MessageDialog(CmsIciciPostScreen.this, CmsConstants.errorMessage, false, true);
            }
            else
            {
                alertDialog = new MessageDialog(CmsIciciPostScreen.this, CmsConstants.errorMessage, false, false);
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
     * Handles the scanner's answer. Only a non-blank scan that parses into a QrInfo and whose
     * stated total equals the sum of its counts leads to a post; a parsed scan whose sums differ
     * gets a total-mismatch alert instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (resultCode == Activity.RESULT_CANCELED)
        {
            hasScanResult = false;
        }
        // parseActivityResult returns null for request codes the scanner did not use, so unrelated
        // activity results pass through with no effect.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null)
        {
            String content = scanResult.getContents();
            // A cancelled or empty scan has blank contents and is dropped without any message.
            if (AppUtils.isNotBlank(content))
            {
                hasScanResult = true;
                AppUtils.log("Scan Content : " + content);
                QrInfo qrInfo = null;
                // Text that is not valid JSON for QrInfo is only printed and leaves qrInfo null,
                // so nothing further happens for that scan.
                try
                {
                    qrInfo = gson.fromJson(content, QrInfo.class);
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
                if (qrInfo != null)
                {
                    AppUtils.log(qrInfo.toString());
                    double scannedAmount = qrInfo.getTotalAmount();
                    // Note counts are multiplied by their face values in int arithmetic, and the
                    // coins figure is added as a single amount. For example, 2 of 500, 3 of 100
                    // and coins 5 give 1000 + 300 + 5 = 1305.
                    double denomTotalAmt = qrInfo.getDenominations10() * 10 + qrInfo.getDenominations20() * 20 + qrInfo.getDenominations50() * 50
                            + qrInfo.getDenominations100() * 100 + qrInfo.getDenominations200() * 200 + qrInfo.getDenominations500() * 500
                            + qrInfo.getDenominations2000() * 2000 + qrInfo.getDenominationsCoins();
                    // The comparison is exact double equality. A stated total of 1305.0 passes
                    // with the counts above, while 1300 or 1305.5 shows the mismatch alert.
                    if (scannedAmount == denomTotalAmt)
                    {
                        BajajPaymentRequestForm model = new BajajPaymentRequestForm();
                        int dictd10 = qrInfo.getDenominations10();
                        int dictd20 = qrInfo.getDenominations20();
                        int dictd50 = qrInfo.getDenominations50();
                        int dictd100 = qrInfo.getDenominations100();
                        int dictd200 = qrInfo.getDenominations200();
                        int dictd500 = qrInfo.getDenominations500();
                        int dictd2000 = qrInfo.getDenominations2000();
                        int dictdCoins = qrInfo.getDenominationsCoins();


                        // The merchant id is copied from the cached login data only when both the
                        // cache and the id are non-null; otherwise the agency id stays at the
                        // form's default.
                        MerchantLoginData dataCache = CmsConstants.merchantLoginData;
                        if (dataCache != null)
                        {
                            Integer mId = dataCache.getMerchantId();
                            if (mId != null)
                            {
                                model.setAgencyId(mId);
                            }

                        }

                        String dateTime = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                        model.setAgencyCode(dateTime);

                        model.setAmount(scannedAmount);

                        // Each optional QR string below is copied only when non-blank, so a blank
                        // or missing value leaves the matching form field at its default.
                        String dpSlipNum = qrInfo.getDepositSlipNumber();
                        if (AppUtils.isNotBlank(dpSlipNum))
                        {
                            model.setAgencyName(dpSlipNum);
                        }

                        String stopid = qrInfo.getStopId();
                        if (AppUtils.isNotBlank(stopid))
                        {
                            model.setMobileNumber(stopid);
                        }

                        String custCode = qrInfo.getCustCode();
                        if (AppUtils.isNotBlank(custCode))
                        {
                            model.setBcLoginId(custCode);
                        }

                        String hieCode = qrInfo.getHierarchyCode();
                        if (AppUtils.isNotBlank(hieCode))
                        {
                            model.setOtp(hieCode);
                        }

                        // The eight counts go into one JSON string stored on the form through
                        // setDate. If a put throws, the exception is printed and the form is sent
                        // without that string.
                        JSONObject denominationsJson = new JSONObject();

                        try
                        {
                            denominationsJson.put("denominations10", dictd10);
                            denominationsJson.put("denominations20", dictd20);
                            denominationsJson.put("denominations50", dictd50);
                            denominationsJson.put("denominations100", dictd100);
                            denominationsJson.put("denominations200", dictd200);
                            denominationsJson.put("denominations500", dictd500);
                            denominationsJson.put("denominations2000", dictd2000);
                            denominationsJson.put("denominationCoins", dictdCoins);
                            model.setDate(denominationsJson.toString());
                            AppUtils.log("obj :" + denominationsJson.toString());

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        model.setFingpayTransactionId("9000000000");

                        model.setReceiptNumber("retailercode 1234");

                        AppUtils.log("fp qr acmebank:"+model.toString());


                        // Started from the main thread, as AsyncTask requires. Every accepted scan
                        // starts its own task and gets its own form.
                        new PostPaymentTask().execute(model);

                    }
                    else
                    {
                        AppUtils.showAlert(CmsIciciPostScreen.this, getString(StringIds.total_mismatch));
                    }


                }
            }


        }
    }

    /**
     * Loads the scan layout, stores the activity as context for the background task and helpers,
     * and wires the scan button. The screen then waits for a tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_scan_screen);
        context = this;
        prefHelper = new LocalDatabase(this);

        screenNameView = findViewById(ViewIds.tv_screen_name);
        screenNameView.setText(getString(StringIds.asaia));

        scanButton = findViewById(ViewIds.btn_scan_qr);
        scanButton.setOnClickListener(scanClickListener);

    }

    /**
     * Posts one form to bcCashDepositUrl. It always returns null: success is reported through
     * CmsConstants.cashDepositResponse and failure through CmsConstants.errorMessage.
     */
    class PostPaymentTask extends AsyncTask<BajajPaymentRequestForm, Object, String>
    {

        /**
         * Serializes the form only when the deposit URL is non-blank and a form was passed. The
         * response stream is parsed into a CashDepositApiResponse and sorted into retry status,
         * success with data, server message, or generic null-response text.
         */
        @Override
        protected String doInBackground(BajajPaymentRequestForm... models)
        {
            try
            {
                String bcCashDepositUrl = ApiUrls.bcCashDepositUrl();
                String requestData = "";
                BajajPaymentRequestForm model = models[0];

                if (AppUtils.isNotBlank(bcCashDepositUrl))
                {
                    if (model != null)
                    {
                        requestData = gson.toJson(model);
                    }
                }

                if (AppUtils.isNotBlank(requestData))
                {
                    AppUtils.log(requestData);
                    // The network post runs here on the AsyncTask worker thread, which keeps it
                    // off the main thread.
                    InputStream responseStream = ServiceClient.postJsonStream(bcCashDepositUrl, requestData, context);
                    if (responseStream != null)
                    {
                        CashDepositApiResponse response = AppUtils.parseJson(responseStream, CashDepositApiResponse.class);
                        String error;

                        if (response != null)
                        {
                            AppUtils.log(response.toString());
                            long statusCode = response.getStatusCode();
                            // These two statuses are tested before the status flag, so they always
                            // take the error path and mark the next dialog through retryPending.
                            if (statusCode == 10006 || statusCode == 10018)
                            {
                                retryPending = true;
                                error = response.getMessage();
                            }
                            else
                            {
                                // Success needs both the status flag and non-null data. Only then
                                // is cashDepositResponse replaced, and CmsIciciTestScreen reads that field
                                // directly.
                                if (response.isStatus() && response.getData() != null)
                                {
                                    CmsConstants.cashDepositResponse = response;
                                    AppUtils.log("response :" + response);
                                    CashDepositionDetails cashresponse = response.getData();

                                    if (cashresponse != null)
                                    {
                                        AppUtils.log("response data :" + cashresponse);
                                        AppUtils.log("amount :" + cashresponse.getAmount());
                                        return null;
                                    }
                                    else
                                    {
                                        error = "No data";
                                    }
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
                        // showErrorDialogIfAny to show once the task ends.
                        CmsConstants.errorMessage = error;
                    }
                    else if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }

            }
            catch (Exception e)
            {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                {
                    CmsConstants.errorMessage = e.toString();
                }
            }

            return null;
        }

        /**
         * Runs on the main thread after the post. With no pending error it hides the loader and
         * opens the result screen, which reads the cashDepositResponse stored during the post.
         */
        @Override
        protected void onPostExecute(String s)
        {
            if (showErrorDialogIfAny())
            {
                AppUtils.dismissLoading();
                openTestScreen();
            }



            super.onPostExecute(s);
        }

        /**
         * Clears any message left from an earlier attempt before posting, so it cannot block or
         * replace this result. The loader is dismissed before being shown again, so only one is up
         * at a time.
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
