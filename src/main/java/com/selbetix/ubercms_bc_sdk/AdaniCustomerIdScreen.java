/*
 * Collects a customer id and optional remarks, posts them with the launch coordinates as JSON to
 * the gas bill details endpoint on a background task, and routes the outcome. The click listener
 * builds a BillDetailsRequest and starts CustomerIdTask. doInBackground either publishes the bill
 * to CmsConstants or leaves text in CmsConstants.errorMessage, and onPostExecute uses
 * showResultDialog to choose between an alert and openDetailsScreen. The task's return value
 * carries nothing, so results pass only through those shared static fields, and errorMessage is
 * cleared before each run so that an empty value afterwards reads as success.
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

import app.db.LocalDatabase;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.BillApiResponse;
import com.selbetix.ubercms_bc_sdk.data.BillDetails;
import com.selbetix.ubercms_bc_sdk.data.BillDetailsRequest;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import dialogs.MessageDialog;

import java.io.InputStream;

/**
 * Asks for a customer id and fetches its bill details. On success it stores the bill in
 * CmsConstants.billDetails and CmsConstants.billApiResponse, then hands over to AdaniDetailsScreen.
 */
public class AdaniCustomerIdScreen extends Activity{

    private Context context;
    private LocalDatabase prefs;
    /**
     * Set from the background thread when the bill reply carries either of two session status
     * codes, then passed to MessageDialog by showResultDialog.
     */
    private boolean sessionExpired;
    private Button nextButton;
    private EditText custIdEdit;
    private EditText remarksEdit;
    private MessageDialog messageDialog;
    /**
     * Filled from the LATITUDE and LONGITUDE extras, copied into each request and forwarded to the
     * details screen.
     */
    private Double latitude;
    private Double longitude;
    private Gson gson = new Gson();

    private View.OnClickListener nextClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            // One listener serves the screen, so the id check limits it to the next button.
            if(v.getId() == ViewIds.btn_next){
                String custId = custIdEdit.getText().toString().trim();
                String remarks = remarksEdit.getText().toString().trim();

                // Only the customer id is required, and a blank one shows the cust_id_enter alert
                // instead; blank remarks are sent as an empty string.
                if(AppUtils.isNotBlank(custId)){


                    try{

                        BillDetailsRequest request =new  BillDetailsRequest();
                        request.setCustomerId(custId);
                        request.setRemarks(remarks);
                        request.setLatitude(latitude);
                        request.setLongitude(longitude);
                        // The corporate super merchant id is the same fixed value for every
                        // request and comes from no input.
                        request.setCorporateSuperMerchantId(945);

                        // An AsyncTask instance can run only once, so each click starts a fresh
                        // task, which moves the network call off the UI thread.
                        new CustomerIdTask().execute(request);

                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }

                }else AppUtils.showAlert(AdaniCustomerIdScreen.this,getString(StringIds.cust_id_enter));

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.adani_customer_screen);
        // Kept so the inner task can hand the activity to the loading indicator and the service
        // client.
        context = this;

        prefs = new LocalDatabase(this);
        Intent intent = getIntent();
        if(intent != null){

            // getDoubleExtra returns the 0.0 default when the caller supplied no coordinate.
            latitude = intent.getDoubleExtra("LATITUDE",0.0d);
            longitude = intent.getDoubleExtra("LONGITUDE",0.0d);
        }

        custIdEdit = (EditText)findViewById(ViewIds.et_cust_id);
        remarksEdit = (EditText)findViewById(ViewIds.et_remarks);
        nextButton = (Button)findViewById(ViewIds.btn_next);
        nextButton.setOnClickListener(nextClickListener);

    }

    private void openDetailsScreen(){

        Intent mainIntent = new Intent(context,AdaniDetailsScreen.class);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to the details screen,
        // and finish removes this screen so Back skips it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        mainIntent.putExtra("LATITUDE",latitude);
        mainIntent.putExtra("LONGITUDE",longitude);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Returns true, meaning go on, only when CmsConstants.errorMessage is null or empty; otherwise
     * it shows that message in a non-cancelable MessageDialog and returns false.
     */
    private boolean showResultDialog() {

        boolean gotoMainScreen = true;

        try {
            if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {

                messageDialog = new MessageDialog(AdaniCustomerIdScreen.this, CmsConstants.errorMessage, false, sessionExpired);
                messageDialog.setTitle(getString(StringIds.alert_dialog_title));
                messageDialog.setCancelable(false);

                // Cleared before showing so the next run does not find the old message and treat
                // it as a new failure.
                CmsConstants.errorMessage = "";
                AppUtils.dismissLoading();

                // show can fail if the activity's window is gone; that error is only logged and
                // false is still returned.
                try {
                    messageDialog.show();
                } catch (Exception e) {
                    AppUtils.log(e.toString());
                }

                gotoMainScreen = false;
            }
        } catch (Exception e) {
            AppUtils.log(e.toString());
        }

        return gotoMainScreen;
    }


    public class CustomerIdTask extends AsyncTask<BillDetailsRequest, Object, String> {

        @Override
        protected void onPreExecute() {
            // Cleared first because the catch in doInBackground writes the exception text only
            // when errorMessage is blank, and onPostExecute treats an empty message as success.
            CmsConstants.errorMessage = "";
            // Dismissing before showing keeps a single loading indicator if one from an earlier
            // task is still up.
            AppUtils.dismissLoading();
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(BillDetailsRequest... params) {

            try {
                BillDetailsRequest request = params[0];
                if (request != null) {
                    String requestJson = gson.toJson(request);

                    String url = ApiUrls.gasBillDetailsUrl();

                    if (AppUtils.isNotBlank(url) && AppUtils.isNotBlank(requestJson)) {
                        InputStream stream = ServiceClient.postJsonStream(url, requestJson,context);

                        // Starts as response_null so that a null stream or an unparsed response
                        // ends with that message.
                        String errorMsg = getString(StringIds.response_null);

                        if (stream != null) {
                            BillApiResponse response = AppUtils.parseJson(stream, BillApiResponse.class);
                            if (response != null) {
                                AppUtils.log(response.toString());
                                // With status true and data present, the bill is published and the
                                // method returns before errorMessage is set, which lets
                                // onPostExecute open the details screen.
                                if (response.isStatus()) {
                                    BillDetails billResponse = response.getData();

                                    if (billResponse != null) {

                                        CmsConstants.billDetails = billResponse;
                                        CmsConstants.billApiResponse = response;
                                        return null;
                                    }else{
                                        errorMsg = getString(StringIds.response_null);
                                    }

                                }else{

                                    long statusCode = response.getStatusCode();
                                    // Either of these two codes also sets sessionExpired; both
                                    // branches show the server's message.
                                    if (statusCode == 10006 || statusCode == 10018) {

                                        sessionExpired = true;

                                        errorMsg = response.getMessage();
                                    } else {
                                        AppUtils.log("null");
                                        errorMsg = response.getMessage();
                                    }
                                }
                            }
                        }
                        CmsConstants.errorMessage = errorMsg;
                    }
                }
            } catch (Exception e) {

                // Keeps any error message already set and otherwise records the exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String stringDebit) {
            // On success the loading indicator is dismissed here; on failure showResultDialog has
            // already dismissed it.
            if (showResultDialog()) {
                AppUtils.dismissLoading();
                openDetailsScreen();
            }

            super.onPostExecute(stringDebit);
        }

    }
}
