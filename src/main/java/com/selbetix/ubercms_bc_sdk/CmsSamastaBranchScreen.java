/*
 * Drives a branch collection screen with two paths. On the customer path, a token ID, or a branch
 * ID plus center number, is looked up on the service and then paid or passed on to the center
 * screen. On the agent path, a scanned QR is checked for its drop amount and then confirmed as a
 * cash drop. Each network step is an AsyncTask that posts Gson JSON through ServiceClient and
 * hands its outcome back through static fields of CmsConstants, not through the task's return
 * value. Each task's onPreExecute clears CmsConstants.errorMessage, doInBackground fills it on
 * failure, and onPostExecute calls showPendingError before acting on any result. Next screens are
 * opened with FLAG_ACTIVITY_FORWARD_RESULT and this screen finishes, so their result goes straight
 * to this screen's caller, while the cash drop path returns through finishWithResult.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCustTokenCenterReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenDemand;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsDetails;
import com.selbetix.ubercms_bc_sdk.data.CollectCashApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CollectCashDetails;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.Date;

/**
 * Reads MERCHANT_ID, IMEI, LATITUDE, LONGITUDE, SUPER_MERCHANTID and AMOUNT from its starting
 * intent, and is expected to be started for a result, since both finishWithResult and the
 * forwarded screens answer that caller.
 */
public class CmsSamastaBranchScreen extends Activity {

    /**
     * Set to this activity in onCreate; the tasks use it for the loading indicator and for
     * ServiceClient calls.
     */
    private Context context;

    private String merchantId;
    private String imei;
    /**
     * Taken from the AMOUNT extra and passed unchanged to the OTP and center screens; the customer
     * payment sends the looked-up deposit amount, not this value.
     */
    private String amount;
    private String superMerchantId;
    /**
     * Boxed from getDoubleExtra, so they read 0.0 when the extra is absent; they go into every
     * request model and onward intent.
     */
    private Double latitude;
    private Double longitude;

    private LocalDatabase localDatabase;

    private Gson gson = new Gson();
    private boolean sessionExpired = false;

    private TextView screenNameText;
    private Button nextButton;
    private EditText tokenIdInput;
    private Button scanButton;
    /**
     * Written by DropInfoTask on its background thread and read in its onPostExecute; it is reset
     * to null at the start of each run, so a failed check never reopens the dialog for an earlier
     * QR.
     */
    private CollectCashDetails cashDetails;

    private RadioGroup typeGroup;
    private RadioGroup customerTypeGroup;
    /**
     * False until the center option is picked; it decides what the next button does and which
     * response type TokenLookupTask parses.
     */
    private boolean isCenter = false;

    private LinearLayout tokenLayout;
    private LinearLayout centerLayout;
    private LinearLayout agentLayout;
    private LinearLayout customerLayout;

    private LinearLayout detailsLayout;
    private TextView statusText;
    private TextView amountText;
    private ImageView statusIcon;

    private ImageView goTokenView;

    private EditText centerNumberInput;
    private EditText branchIdInput;
    private TextView branchIdTokenText;
    private TextView custAmountText;
    private Button okButton;

    private LinearLayout mobileLayout;
    private LinearLayout tokenDetailsLayout;
    private EditText mobileInput;
    private RadioGroup detailsGroup;

    /**
     * The last non-blank scan, kept so DropInfoTask's onPostExecute can hand the same QR to the
     * confirmation dialog.
     */
    private String scanContent;
    private boolean scanActive = false;

    private MessageDialog messageDialog;

    /**
     * One listener serves every clickable view and branches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_next) {
                // In center mode the next button starts a center lookup; in token mode it submits
                // the payment for the token already looked up.
                if (isCenter) {
                    String centerNumber = centerNumberInput.getText().toString().trim();
                    String branchId = branchIdInput.getText().toString().trim();
                    // The center number is checked first, so with both fields blank only the
                    // center number alert shows.
                    if(AppUtils.isNotBlank(centerNumber)) {
                        if (AppUtils.isNotBlank(branchId)) {
                            AppUtils.hideKeyboard(centerNumberInput);
                            SamastaCustTokenCenterReqModel reqModel = new SamastaCustTokenCenterReqModel();
                            reqModel.setBranchId(branchId);
                            reqModel.setCenterId(centerNumber);
                            // The center lookup sends loan fetch type 2; the token lookup sends 3
                            // and the demand fetch 1, all to the same serviceAgentRequestV3 URL
                            // with corporate super merchant id 326.
                            reqModel.setCorporateSuperMerchantId(326);
                            reqModel.setLoanFetchType(2);
                            TokenLookupTask task = new TokenLookupTask();
                            task.execute(reqModel);
                        } else {
                            AppUtils.showAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_branch_id));
                        }
                    } else {
                        AppUtils.showAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_center_num));
                    }
                } else {
                    // Until a token lookup has stored data, the tap is ignored without any alert.
                    if (CmsConstants.samastaTokenResponse == null || CmsConstants.samastaTokenResponse.getData() == null) {
                        return;
                    }
                    String mobile = mobileInput.getText().toString().trim();
                    // The mobile must be exactly 10 characters after trimming: "9876543210"
                    // passes, while "987654321" or "+919876543210" brings up the valid_mobile
                    // alert. Its characters are not otherwise checked here.
                    if (AppUtils.isNotBlank(mobile) && mobile.length() == 10) {
                        SamastaTokenDemand samastaOptions = CmsConstants.samastaTokenResponse.getData();
                        SamastaPaymentReqModel reqModel = new SamastaPaymentReqModel();
                        // The agency code and amount come from the token lookup result held in
                        // samastaTokenResponse. They are not taken from anything the user typed on this
                        // screen.
                        reqModel.setAgencyCode(samastaOptions.getTokenId());
                        reqModel.setMobileNumber(mobile);
                        reqModel.setCorporateSuperMerchantId(326);
                        // The request date is the device clock at tap time, as text in "dd-MM-yyyy
                        // HH:mm:ss" form.
                        String formattedDate = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
                        reqModel.setDate(formattedDate);
                        reqModel.setBcLatitude(latitude);
                        reqModel.setBcLongitude(longitude);
                        // Unlike the QR requests, the login ID is set here even when the stored
                        // USERNAME_PREF value is blank.
                        reqModel.setBcLoginId(localDatabase.preferences.getValue("USERNAME_PREF"));
                        reqModel.setAmount(samastaOptions.getDepositAmount());
                        // Along with the fields copied out of it, the whole demand object is sent
                        // in the request.
                        reqModel.setSamastaTokenDemand(samastaOptions);
                        Transaction transaction = new Transaction();
                        transaction.execute(reqModel);
                    } else {
                        AppUtils.showAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_mobile));
                    }
                }
            } else if (id == R.id.iv_go_token) {
                // Despite the variable name, this is the token ID typed into tokenIdInput.
                String bankCode = tokenIdInput.getText().toString().trim();
                if (AppUtils.isNotBlank(bankCode)) {
                    AppUtils.hideKeyboard(tokenIdInput);
                    SamastaCustTokenCenterReqModel reqModel = new SamastaCustTokenCenterReqModel();
                    reqModel.setTokenId(bankCode);
                    reqModel.setCorporateSuperMerchantId(326);
                    reqModel.setLoanFetchType(3);
                    TokenLookupTask task = new TokenLookupTask();
                    task.execute(reqModel);
                } else {
                    AppUtils.showAlert(CmsSamastaBranchScreen.this, getString(R.string.valid_token_id));
                }
            } else if (id == R.id.btn_scan) {
                // Hides the outcome panel of an earlier cash drop before a new scan starts.
                detailsLayout.setVisibility(View.GONE);
                try {
                    // The scanner runs as an activity started for a result, so its answer comes
                    // back in onActivityResult. Any Throwable raised while starting it is only
                    // printed, and the screen stays as it was.
                    IntentIntegrator qrScanIntegrator = new IntentIntegrator(CmsSamastaBranchScreen.this);
                    qrScanIntegrator.addExtra("SAVE_HISTORY", false);
                    qrScanIntegrator.initiateScan();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (id == R.id.btn_ok) {
                // CmsConstants.cmsApiResponse holds the last cash drop response, successful or not.
                // Without one, the button does nothing.
                CmsApiResponse apiResponse = CmsConstants.cmsApiResponse;
                if (apiResponse != null) {
                    finishWithResult(apiResponse);
                }
            } else if (id == R.id.btn_groups) {
                // The branch's demands fill the local demand cache the group screen lists.
                new DemandFetchTask().execute(branchIdInput.getText().toString().trim());
            }
        }
    };

    /** The branch's groups from the local demand cache; the result goes on as from the centre screen. */
    private void openGroupScreen() {
        // The group screen's search reads the branch from CmsConstants.selectedSamastaDemand.
        CmsConstants.selectedSamastaDemand = new SamastaDemandData();
        CmsConstants.selectedSamastaDemand.setBranchCode(branchIdInput.getText().toString().trim());
        // Like the other forward screens, FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result
        // slot to the group screen, and finish then removes this screen from the stack.
        Intent intent = new Intent(context, CmsSamastaGroupScren.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("BRANCH_ID", branchIdInput.getText().toString().trim());
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        startActivity(intent);
        finish();
    }

    /**
     * Called only after a successful payment initiation, when CmsConstants.cmsToken already holds
     * the server's message. IS_CUSTOMER is always true, and IS_CENTER carries the current mode.
     */
    private void openOtpScreen() {
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("IMEI", imei);
        intent.putExtra("IS_CUSTOMER", true);
        intent.putExtra("IS_CENTER", isCenter);
        startActivity(intent);
        finish();
    }

    /**
     * Only TokenLookupTask calls this, and only when isCenter is true, so CENTER_ID is put on that
     * path. The center response itself travels through CmsConstants.samastaCenterResponse.
     */
    private void openCenterScreen() {
        Intent intent = new Intent(context, CmsSamastaCenterScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        if (isCenter) {
            intent.putExtra("CENTER_ID", centerNumberInput.getText().toString().trim());
        }
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("IMEI", imei);
        startActivity(intent);
        finish();
    }

    /**
     * One listener handles three radio groups and branches on the group id first, then on the
     * checked button.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int groupId = group.getId();
            if (groupId == R.id.rg_type) {
                if (checkedId == R.id.rb_customer) {
                    customerLayout.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_agent) {
                    customerLayout.setVisibility(View.GONE);
                    agentLayout.setVisibility(View.VISIBLE);
                }
            } else if (groupId == R.id.rg_customer_type) {
                if (checkedId == R.id.rb_token) {
                    // Switching the customer type drops both cached lookup responses. The next
                    // button then cannot pay with a token fetched under the other mode, and a
                    // later lookup starts from empty fields.
                    CmsConstants.samastaCenterResponse = null;
                    CmsConstants.samastaTokenResponse = null;
                    isCenter = false;
                    tokenLayout.setVisibility(View.VISIBLE);
                    centerLayout.setVisibility(View.GONE);
                    // The token details stay hidden until a new token lookup fills them in.
                    tokenDetailsLayout.setVisibility(View.GONE);
                    tokenIdInput.setText("");
                } else if (checkedId == R.id.rb_center) {
                    CmsConstants.samastaCenterResponse = null;
                    CmsConstants.samastaTokenResponse = null;
                    isCenter = true;
                    tokenLayout.setVisibility(View.GONE);
                    centerLayout.setVisibility(View.VISIBLE);
                    tokenDetailsLayout.setVisibility(View.GONE);
                    branchIdInput.setText("");
                    centerNumberInput.setText("");
                    // In center mode the next button is shown at once. In token mode its
                    // visibility is left alone, and TokenLookupTask shows it after a successful
                    // lookup.
                    nextButton.setVisibility(View.VISIBLE);
                }
            } else if (groupId == R.id.rg_details) {
                if (checkedId == R.id.rb_details_yes) {
                    mobileLayout.setVisibility(View.VISIBLE);
                    // The mobile field is emptied each time "yes" is chosen, so an earlier number
                    // is never reused.
                    mobileInput.setText("");
                } else if (checkedId == R.id.rb_details_no) {
                    mobileLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            scanActive = false;
        }
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            scanContent = scanResult.getContents();
            if (AppUtils.isNotBlank(scanContent)) {
                scanActive = true;
                // Sent as scanned; the request's JSON escapes any double quotes itself.
                AppUtils.log("Scan Content : " + scanContent);
                QrRequestModel requestModel = new QrRequestModel();
                requestModel.setBcLatitude(latitude);
                requestModel.setBcLongitude(longitude);
                // The login ID is only set when USERNAME_PREF holds a non-blank value.
                String userName = localDatabase.preferences.getValue("USERNAME_PREF");
                if (AppUtils.isNotBlank(userName)) {
                    requestModel.setBcLoginId(userName);
                }
                requestModel.setScannedQr(scanContent);
                DropInfoTask task = new DropInfoTask();
                task.execute(requestModel);
            }
        }
    }

    /**
     * The drop amount comes from DropInfoTask's CollectCashDetails. The dialog keeps the QR text,
     * so confirming sends the same QR that was checked.
     */
    private void showCashDropDialog(double dropAmount, String scanContent) {
        final Dialog dialog = new CashDropDialog(dropAmount, scanContent);
        dialog.show();
        // Made non-cancelable, so back and outside touches do nothing; only the yes and no buttons
        // close it.
        dialog.setCancelable(false);
    }

    /**
     * Always sets RESULT_OK, even for a failed cash drop; the caller learns the outcome from
     * TRANS_STATUS. TXN_ID and TRANS_TIMESTAMP are added only when the response has data and the
     * values are non-blank, so the caller must allow for them being absent.
     */
    public void finishWithResult(CmsApiResponse apiResponse) {
        AppUtils.log("close : " + apiResponse.toString());
        String message = apiResponse.getMessage();
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", apiResponse.isStatus());
        AppUtils.log("TRANS_STATUS : " + apiResponse.isStatus());
        intent.putExtra("MESSAGE", message);
        AppUtils.log("MESSAGE : " + message);

        CmsDetails cmsDetails = apiResponse.getData();
        if (cmsDetails != null) {
            String txnId = cmsDetails.getMerchantTxnId();
            if (AppUtils.isNotBlank(txnId)) {
                intent.putExtra("TXN_ID", txnId);
                AppUtils.log("TX_ID : " + txnId);

            }
            String timeStamp = cmsDetails.getTransactionTimestamp();
            if (AppUtils.isNotBlank(timeStamp)) {
                intent.putExtra("TRANS_TIMESTAMP", timeStamp);
                AppUtils.log("TRANS_TIMESTAMP : " + timeStamp);
            }
        }
        AppUtils.log("Result ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_samasta_branch_screen);
        context = this;
        localDatabase = new LocalDatabase(this);

        // Extras are read only when an intent is present; otherwise the fields keep their defaults
        // and latitude and longitude stay null.
        Intent intent = getIntent();
        if (intent != null) {
            merchantId = intent.getStringExtra("MERCHANT_ID");
            AppUtils.log("merchant id:" + merchantId);
            imei = intent.getStringExtra("IMEI");
            AppUtils.log("imei :" + imei);
            latitude = intent.getDoubleExtra("LATITUDE", 0.00);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.00);
            superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
            amount = intent.getStringExtra("AMOUNT");
        }

        screenNameText = (TextView) findViewById(R.id.tv_screen_name);
        // The title shows the selected corporate's super merchant name when one is set and
        // non-blank; otherwise the layout's own text stays.
        CorporateMasterModel cmsEntry = CmsConstants.selectedCorporate;
        if (cmsEntry != null) {
            String superMerchantName = cmsEntry.getSuperMerchantName();
            if (AppUtils.isNotBlank(superMerchantName)) {
                screenNameText.setText(superMerchantName);
            }
        }

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(clickListener);

        agentLayout = (LinearLayout) findViewById(R.id.layout_agent);

        scanButton = (Button) findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(clickListener);

        detailsLayout = (LinearLayout) findViewById(R.id.layout_details);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        amountText = (TextView) findViewById(R.id.tv_amount);

        customerLayout = (LinearLayout) findViewById(R.id.layout_customer);

        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);

        customerTypeGroup = (RadioGroup) findViewById(R.id.rg_customer_type);
        customerTypeGroup.setOnCheckedChangeListener(checkedChangeListener);

        tokenLayout = (LinearLayout) findViewById(R.id.layout_token);
        tokenDetailsLayout = (LinearLayout) findViewById(R.id.layout_token_details);
        tokenIdInput = (EditText) findViewById(R.id.et_token_id);
        goTokenView = (ImageView) findViewById(R.id.iv_go_token);
        goTokenView.setOnClickListener(clickListener);
        branchIdTokenText = (TextView) findViewById(R.id.tv_branch_id_token);
        custAmountText = (TextView) findViewById(R.id.tv_cust_amt);

        detailsGroup = (RadioGroup) findViewById(R.id.rg_details);
        detailsGroup.setOnCheckedChangeListener(checkedChangeListener);

        mobileLayout = (LinearLayout) findViewById(R.id.layout_mobile);
        mobileInput = (EditText) findViewById(R.id.et_mobile);

        centerLayout = (LinearLayout) findViewById(R.id.layout_center);
        centerNumberInput = (EditText) findViewById(R.id.et_center_number);
        branchIdInput = (EditText) findViewById(R.id.et_branch_id);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(clickListener);
        // The groups button is wired straight to the shared listener without being kept in a
        // field.
        findViewById(R.id.btn_groups).setOnClickListener(clickListener);
    }

    /**
     * Asks the agent to confirm the drop amount for a scanned QR. "Yes" dismisses it and starts
     * CashDropTask for that QR; "no" only dismisses it.
     */
    public class CashDropDialog extends Dialog {

        private TextView messageText;
        private Button yesButton;
        private Button noButton;

        private double amount;
        private String scannedQr;

        public CashDropDialog(double amount, String scannedQr) {
            // Built on the outer activity with the CustomAlertDialog style, so its views and
            // strings come from the same resources.
            super(CmsSamastaBranchScreen.this, R.style.CustomAlertDialog);
            this.amount = amount;
            this.scannedQr = scannedQr;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before setContentView, or Android raises an
            // error.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_popup);
            messageText = (TextView) findViewById(R.id.tv_message);
            // For an amount of 1500.0 the text reads cash_drop_amt, a space,
            // AppUtils.formatAmount(1500.0), a period, then cash_drop_conf.
            String message = getString(R.string.cash_drop_amt) + " " + AppUtils.formatAmount(amount) + ". " + getString(R.string.cash_drop_conf);
            messageText.setText(message);

            yesButton = (Button) findViewById(R.id.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the task starts, so the loading indicator shows over the
                    // screen, not behind the dialog.
                    dismiss();

                    // Builds a fresh request with the same location and login as the scan check,
                    // but it is sent to the bcRequestV2 URL to perform the drop.
                    QrRequestModel requestModel = new QrRequestModel();
                    requestModel.setBcLatitude(latitude);
                    requestModel.setBcLongitude(longitude);
                    String userName = localDatabase.preferences.getValue("USERNAME_PREF");
                    if (AppUtils.isNotBlank(userName)) {
                        requestModel.setBcLoginId(userName);
                    }
                    requestModel.setScannedQr(scannedQr);
                    CashDropTask task = new CashDropTask();
                    task.execute(requestModel);
                }
            });
            noButton = (Button) findViewById(R.id.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Initiates the customer payment. On success, the response's message becomes the OTP token and
     * the OTP screen opens.
     */
    class Transaction extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        protected String doInBackground(SamastaPaymentReqModel... params) {
            try {
                // Cleared first so onPostExecute only acts on a response from this run.
                CmsConstants.paymentResponse = null;
                String transUrl = ApiUrls.customerInitiatePaymentUrl();
                String requestData = "";
                SamastaPaymentReqModel paymentReq = params[0];
                // With a blank URL or a null model nothing is posted and no error is recorded;
                // onPostExecute then finds no response and only stops the loading indicator.
                if (AppUtils.isNotBlank(transUrl) && paymentReq != null) {
                    requestData = gson.toJson(paymentReq);
                }
                if (AppUtils.isNotBlank(requestData)) {
                    AppUtils.log(requestData);
                    // The outgoing request is kept in CmsConstants.samastaPaymentRequest before posting, so it
                    // is available later even if the call fails.
                    CmsConstants.samastaPaymentRequest = paymentReq;
                    InputStream responseStream = ServiceClient.postJsonStream(transUrl, requestData, context);
                    // A null stream also records no error here, so the screen just stops loading.
                    if (responseStream != null) {
                        PaymentResponse paymentResponse = AppUtils.parseJson(responseStream, PaymentResponse.class);
                        String message = "";
                        if (paymentResponse != null) {
                            AppUtils.log(paymentResponse.toString());

                            long responseCode = paymentResponse.getStatusCode();
                            // Status code 10006 marks sessionExpired and shows the server message
                            // as the error. This task checks only 10006, while DropInfoTask and
                            // CashDropTask also check 10018.
                            if (responseCode == 10006L) {
                                sessionExpired = true;
                                message = paymentResponse.getMessage();
                            } else {
                                if (paymentResponse.isStatus()) {
                                    // A successful response is passed to onPostExecute through
                                    // CmsConstants.paymentResponse, and errorMessage stays empty. Its
                                    // message is then used as the OTP token.
                                    CmsConstants.paymentResponse = paymentResponse;
                                    return null;
                                } else {
                                    message = paymentResponse.getMessage();
                                }
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                // An exception keeps any message already recorded since onPreExecute cleared it,
                // and otherwise records the exception's text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // showPendingError shows the dialog and stops the loading indicator itself when it
            // returns false.
            boolean noError = showPendingError();
            if (noError) {
                AppUtils.dismissLoading();
                if (CmsConstants.paymentResponse != null) {
                    PaymentResponse paymentResponse = CmsConstants.paymentResponse;
                    if (paymentResponse.isStatus()) {
                        String message = paymentResponse.getMessage();
                        // A successful response with a blank message yields no token, and the
                        // screen stays where it is.
                        if (AppUtils.isNotBlank(message)) {
                            CmsConstants.cmsToken = message;
                            openOtpScreen();
                        }
                    }
                }
            }


            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Any indicator already showing is dismissed before a new one starts, so only one
            // shows at a time.
            AppUtils.dismissLoading();

            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Asks the amountDropped URL about the scanned QR. On success it stores CollectCashDetails in
     * the outer field, and onPostExecute opens the confirmation dialog with its amount.
     */
    class DropInfoTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        protected String doInBackground(QrRequestModel... params) {
            try {
                CmsSamastaBranchScreen.this.cashDetails = null;
                String infoUrl = ApiUrls.amountDroppedUrl();
                String requestData = "";
                QrRequestModel dataModel = params[0];
                if (AppUtils.isNotBlank(infoUrl) && dataModel != null) {
                    requestData = gson.toJson(dataModel);
                }
                if (AppUtils.isNotBlank(requestData)) {
                    AppUtils.log(requestData);
                    InputStream responseStream = ServiceClient.postJsonStream(infoUrl, requestData, context);
                    if (responseStream != null) {
                        CollectCashApiResponse apiResponse = AppUtils.parseJson(responseStream, CollectCashApiResponse.class);
                        String message = "";
                        if (apiResponse != null) {
                            AppUtils.log(apiResponse.toString());

                            long responseCode = apiResponse.getStatusCode();
                            // Both 10006 and 10018 mark sessionExpired and show the server
                            // message.
                            if (responseCode == 10006L || responseCode == 10018L) {
                                sessionExpired = true;
                                message = apiResponse.getMessage();
                            } else {
                                if (apiResponse.isStatus()) {
                                    CollectCashDetails cashDetails = apiResponse.getData();
                                    if (cashDetails != null) {
                                        CmsSamastaBranchScreen.this.cashDetails = cashDetails;
                                        return null;
                                    } else {
                                        // A successful status without data is treated as a failure
                                        // with the message "No data".
                                        message = "No data";
                                    }
                                } else {
                                    message = apiResponse.getMessage();
                                }
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        CmsConstants.errorMessage = message;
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
            boolean noError = showPendingError();
            if (noError) {
                AppUtils.dismissLoading();
                // scanContent is read from the outer field when this runs, so a newer scan that
                // finished first would supply its QR instead.
                if (cashDetails != null) {
                    double dropAmount = cashDetails.getAmount();
                    CmsSamastaBranchScreen.this.showCashDropDialog(dropAmount, scanContent);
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
     * Performs the cash drop for a confirmed QR and shows its outcome in detailsLayout; the OK
     * button later returns the stored response.
     */
    class CashDropTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        protected String doInBackground(QrRequestModel... params) {
            try {
                // Cleared first so details or a response from an earlier cash drop are never shown
                // or returned for this one. A non-null cmsDetails after the task means the call
                // succeeded and returned data.
                CmsConstants.cmsDetails = null;
                CmsConstants.cmsApiResponse = null;
                String scanQrUrl = ApiUrls.bcRequestV2Url();
                String requestData = "";
                QrRequestModel dataModel = params[0];
                if (AppUtils.isNotBlank(scanQrUrl) && dataModel != null) {
                    requestData = gson.toJson(dataModel);
                }
                if (AppUtils.isNotBlank(requestData)) {
                    AppUtils.log(requestData);
                    InputStream responseStream = ServiceClient.postJsonStream(scanQrUrl, requestData, context);
                    if (responseStream != null) {
                        CmsApiResponse apiResponse = AppUtils.parseJson(responseStream, CmsApiResponse.class);
                        String message = "";
                        if (apiResponse != null) {
                            AppUtils.log(apiResponse.toString());
                            // Stored before any status check, so even failed or session-expired
                            // responses can be returned by the OK button.
                            CmsConstants.cmsApiResponse = apiResponse;
                            long responseCode = apiResponse.getStatusCode();
                            if (responseCode == 10006L || responseCode == 10018L) {
                                sessionExpired = true;
                                message = apiResponse.getMessage();
                            } else {
                                if (apiResponse.isStatus()) {
                                    CmsDetails cmsDetails = apiResponse.getData();
                                    if (cmsDetails != null) {
                                        CmsConstants.cmsDetails = cmsDetails;
                                        return null;
                                    } else {
                                        message = "No data";
                                    }
                                } else {
                                    message = apiResponse.getMessage();
                                }
                            }
                        } else {
                            message = getString(R.string.response_null);
                        }
                        CmsConstants.errorMessage = message;
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        /**
         * The outcome is drawn into detailsLayout from CmsConstants.cmsApiResponse. When no
         * response was parsed, cmsApiResponse stays null, nothing is drawn and showPendingError
         * shows the recorded error.
         */
        @Override
        protected void onPostExecute(String result) {
            AppUtils.dismissLoading();
            if (CmsConstants.cmsApiResponse != null) {
                if (CmsConstants.cmsApiResponse.isStatus()) {
                    if (CmsConstants.cmsDetails != null) {
                        // The details' own status code is shown as text, separate from the
                        // response's boolean status.
                        String statusCode = CmsConstants.cmsDetails.getStatusCode();
                        if (AppUtils.isNotBlank(statusCode)) {
                            statusText.setText("Status : " + statusCode);
                        }
                        // The drop amount is a boxed Double; when it is null or formats to blank,
                        // the amount line keeps its earlier text.
                        Double dropAmount = CmsConstants.cmsDetails.getDropAmount();
                        if (dropAmount != null) {
                            String dropAmt = AppUtils.formatAmount(dropAmount);
                            if (AppUtils.isNotBlank(dropAmt)) {
                                amountText.setText("Drop Amount : " + dropAmt);
                            }
                        }
                        statusIcon.setImageResource(R.drawable.right_icon);
                        detailsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A blank failure message is shown as "Failed".
                    String message = CmsConstants.cmsApiResponse.getMessage();
                    if (!AppUtils.isNotBlank(message)) {
                        message = "Failed";
                    }
                    statusText.setText("Status : " + message);
                    statusIcon.setImageResource(R.drawable.failure_icon);
                    detailsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                showPendingError();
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

    /** Fetches a branch's demand rows (loan fetch type 1) and stores them in the local demand table. */
    class DemandFetchTask extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... branchIds) {
            try {
                SamastaCustTokenCenterReqModel reqModel = new SamastaCustTokenCenterReqModel();
                reqModel.setBranchId(branchIds[0]);
                reqModel.setCorporateSuperMerchantId(326);
                reqModel.setLoanFetchType(1);
                // Posts to the same URL as the token and center lookups; a null stream is treated
                // like an unparsable reply.
                InputStream responseStream = ServiceClient.postJsonStream(ApiUrls.serviceAgentRequestV3Url(), gson.toJson(reqModel), context);
                SamastaDemandResponse reply = responseStream == null ? null
                        : AppUtils.parseJson(responseStream, SamastaDemandResponse.class);
                if (reply == null) {
                    if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                        CmsConstants.errorMessage = getString(R.string.response_null);
                    }
                } else if (!reply.isStatus()) {
                    CmsConstants.errorMessage = reply.getMessage();
                } else if (reply.getData() != null) {
                    // Demands are stored under the branch ID and under "326" as text, the same id
                    // the request sent.
                    localDatabase.demands.storeDemands(branchIds[0], String.valueOf(326), reply.getData());
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            AppUtils.dismissLoading();
            // The group screen opens only when no error was recorded; a successful reply without
            // data still opens it over whatever the cache holds.
            if (showPendingError()) {
                openGroupScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            AppUtils.showLoading(context);
        }
    }

    /**
     * Looks up either a center or a token, depending on isCenter, and leaves the successful
     * response in CmsConstants for onPostExecute.
     */
    public class TokenLookupTask extends AsyncTask<SamastaCustTokenCenterReqModel, Object, Object> {

        @Override
        protected Void doInBackground(SamastaCustTokenCenterReqModel... params) {
            try {
                SamastaCustTokenCenterReqModel transactionRequest = params[0];
                String requestBody = gson.toJson(transactionRequest);
                String destUrl = ApiUrls.serviceAgentRequestV3Url();
                if (AppUtils.isNotBlank(destUrl) && AppUtils.isNotBlank(requestBody)) {
                    InputStream responseStream = ServiceClient.postJsonStream(destUrl, requestBody, context);
                    String message = "";
                    if (responseStream != null) {
                        // isCenter chooses both the response type to parse and the static field to
                        // fill: samastaCenterResponse for a center lookup, samastaTokenResponse for a token lookup.
                        // onPostExecute reads the same flag to decide which of the two to act on.
                        if (isCenter) {
                            SamastaCenterResponse cmsResponse = AppUtils.parseJson(responseStream, SamastaCenterResponse.class);
                            if (cmsResponse != null) {
                                AppUtils.log(cmsResponse.toString());
                                if (cmsResponse.isStatus()) {
                                    CmsConstants.samastaCenterResponse = cmsResponse;
                                    return null;
                                } else {
                                    message = cmsResponse.getMessage();
                                }
                            } else {
                                // When parsing fails, a message already recorded since
                                // onPreExecute is kept; only when none exists is response_null
                                // recorded.
                                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                                    message = getString(R.string.response_null);
                                } else {
                                    return null;
                                }
                            }
                        } else {
                            SamastaTokenResponse cmsOptions = AppUtils.parseJson(responseStream, SamastaTokenResponse.class);
                            if (cmsOptions != null) {
                                if (cmsOptions.isStatus()) {
                                    CmsConstants.samastaTokenResponse = cmsOptions;
                                    return null;
                                } else {
                                    message = cmsOptions.getMessage();
                                }
                            } else {
                                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                                    message = getString(R.string.response_null);
                                } else {
                                    return null;
                                }
                            }
                        }
                    } else {
                        if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                            message = getString(R.string.response_null);
                        } else {
                            return null;
                        }
                    }
                    CmsConstants.errorMessage = message;
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            AppUtils.dismissLoading();
            AppUtils.log("Dialog dismiss");

            boolean noError = showPendingError();
            if (noError) {
                // The next button becomes visible after any successful lookup, which is how token
                // mode first shows it.
                nextButton.setVisibility(View.VISIBLE);
                if (isCenter) {
                    if (CmsConstants.samastaCenterResponse != null) {
                        openCenterScreen();
                    }
                } else {
                    if (CmsConstants.samastaTokenResponse != null) {
                        SamastaTokenDemand demand = CmsConstants.samastaTokenResponse.getData();
                        if (demand != null) {
                            String branchId = demand.getOurBranchId();
                            if (AppUtils.isNotBlank(branchId)) {
                                branchIdTokenText.setText(branchId);
                            }
                            tokenDetailsLayout.setVisibility(View.VISIBLE);
                            // The pattern "#######0" has no fraction digits, so the deposit amount
                            // is shown as a whole number, for example 1500 rather than 1500.00.
                            String amount = AppUtils.formatNumber(demand.getDepositAmount(), "#######0");
                            if (AppUtils.isNotBlank(amount)) {
                                // The amount is prefixed with the Rs string and a space.
                                custAmountText.setText(getString(R.string.Rs) + " " + amount);
                            }
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            AppUtils.showLoading(context);
            AppUtils.log("Show dialog");
        }
    }

    /**
     * Returns true when no error is pending. Otherwise it shows the message in a non-cancelable
     * MessageDialog, clears errorMessage so the same error is not shown twice, stops the loading
     * indicator, and returns false so the caller skips its success path.
     */
    private boolean showPendingError() {
        boolean noError = true;
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            messageDialog = new MessageDialog(this, CmsConstants.errorMessage, true, false);
            messageDialog.setTitle(getString(R.string.alert_dialog_title));
            messageDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            messageDialog.show();
            noError = false;
        }
        return noError;
    }

}
