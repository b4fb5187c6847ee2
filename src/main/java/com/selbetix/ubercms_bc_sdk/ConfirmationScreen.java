/*
 * Asks the user to accept or reject a request, showing the message and reference id that arrive as
 * intent extras. Accept submits flag 0 at once. Reject reveals a remarks field, and its submit
 * button then sends flag 1 with the remarks. SubmitConfirmationTask posts the request as JSON
 * along with the device IMEI and the "confirm" operation, and leaves either a response or an error
 * message in static CmsConstants fields. onPostExecute then shows an error dialog, or ends the
 * activity with a result intent holding TRANS_STATUS and MESSAGE.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.data.ConfirmationRequest;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import java.io.InputStream;
import java.util.Set;

import app.db.LocalDatabase;
import dialogs.ErrorDialog;

public class ConfirmationScreen extends Activity {
    private Context context;
    private LocalDatabase notifier;
    /**
     * Flag value sent to the server: 0 for accept, 1 for reject.
     */
    int actionType;
    private Button acceptButton;
    private Button rejectButton;
    private TextView messageView;
    private TextView refView;
    private ErrorDialog alertDialog;
    private Button submitButton;
    private EditText remarksInput;
    private LinearLayout remarksLayout;

    /**
     * Static, so releasePlayer can stop audio whichever instance or caller started it.
     */
    private static MediaPlayer player;
    private Gson gson = new Gson();

    /**
     * Passed to ServiceClient along with the IMEI on every submission from this screen.
     */
    String operation = "confirm";

    private void submitAction(int actionType) {
        // The reference id is read back from the view. If onCreate set no text because the message
        // extra was blank, the view's layout text is sent instead.
        String ref = refView.getText().toString();
        String remarks = remarksInput.getText().toString();

        ConfirmationRequest request = new ConfirmationRequest();
        request.setConfirmationFlag(actionType);
        request.setReferenceId(ref);
        request.setConfirmationRemarks(remarks);

        new SubmitConfirmationTask().execute(request);
    }

    private boolean showErrorDialog() {
        try {
            // Returns true without showing anything while the activity is finishing, because a
            // dialog cannot be attached to a window that is going away.
            if (isFinishing())
                return true;

            if ((CmsConstants.errorMessage != null) && (CmsConstants.errorMessage.length() > 0)) {
                alertDialog = new ErrorDialog(ConfirmationScreen.this, CmsConstants.errorMessage,
                        true, true, false, false, false);
                alertDialog.setTitle(getString(StringIds.alert_dialog_title));
                alertDialog.setCancelable(false);
                CmsConstants.errorMessage = "";
                AppUtils.dismissLoading();
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // Returns false once a dialog has been shown, so the caller neither finishes nor
                // sets a result.
                return false;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return true;
    }

    /**
     * Safe to call repeatedly: the field is set to null after release, so later calls do nothing.
     * Errors from stop or release are only logged.
     */
    public static void releasePlayer() {
        AppUtils.log("release player");
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            AppUtils.log("Audio Release exception : " + e.toString());
        }
    }

    public void finishWithSuccess() {

        AppUtils.log("close");
        Intent resultData = new Intent();
        resultData.putExtra("TRANS_STATUS", true);
        AppUtils.log("TRANS_STATUS : " + true);

        // Reads the response that a successful submission stored in CmsConstants.confirmationResponse.
        resultData.putExtra("MESSAGE", CmsConstants.confirmationResponse.getMessage());
        AppUtils.log("MESSAGE : " + CmsConstants.confirmationResponse.getMessage());

        // TRANS_STATUS is always true here. The result code is RESULT_OK only when the server
        // message is non-blank, and RESULT_CANCELED otherwise.
        int res = Activity.RESULT_CANCELED;
        if (AppUtils.isNotBlank(CmsConstants.confirmationResponse.getMessage()))
            res = Activity.RESULT_OK;
        setResult(res, resultData);

        finish();
    }

    public void finishWithError(String msg) {
        AppUtils.log("closeError");
        Intent resultData = new Intent();
        resultData.putExtra("TRANS_STATUS", false);
        AppUtils.log("TRANS_STATUS : " + false);

        resultData.putExtra("MESSAGE", msg);
        AppUtils.log("MESSAGE : " + msg);

        // A non-blank message gives RESULT_OK with TRANS_STATUS false. A blank or null message
        // gives RESULT_CANCELED.
        int res = Activity.RESULT_CANCELED;
        if (AppUtils.isNotBlank(msg))
            res = Activity.RESULT_OK;
        setResult(res, resultData);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.confirmation_screen);

        AppUtils.log("notify sdk newwwwwwwwwww");

        context = ConfirmationScreen.this;
        notifier = new LocalDatabase(this);

        acceptButton = (Button) findViewById(ViewIds.btn_accept);
        rejectButton = (Button) findViewById(ViewIds.btn_reject);
        messageView = (TextView) findViewById(ViewIds.tv_message);
        refView = (TextView) findViewById(ViewIds.tv_ref);
        submitButton = (Button) findViewById(ViewIds.btn_submit);
        remarksInput = (EditText) findViewById(ViewIds.et_remarks);
        remarksLayout = (LinearLayout) findViewById(ViewIds.layout_remarks);

        Bundle intent = getIntent().getExtras();

        if (intent != null) {

            Set<String> keys = getIntent().getExtras().keySet();
            for (String key : keys) {
                // Bundle.getString returns null for extras that are not strings, so such values
                // are logged as null.
                String val = getIntent().getExtras().getString(key);
                AppUtils.log("Keynew: " + key + " Valuenew: " + val);
            }

            if (intent.get("data") != null) {
                AppUtils.log("Data sample activity called sdk newwww: " + intent.get("data").toString());
            }

            // Stops any audio still playing as soon as the screen opens with extras.
            releasePlayer();

            Intent i = getIntent();
            if (i != null) {
                String refId = i.getStringExtra("ref :");
                String msg = i.getStringExtra("msg :");
                // The message and reference views are filled only when the message extra is
                // non-blank; otherwise both keep their layout text.
                if (AppUtils.isNotBlank(msg)) {
                    AppUtils.log("pushnotification sdk newwww:" + msg + " " + refId + " ");
                    messageView.setText(msg);
                    refView.setText(refId);
                }
            }
        }

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionType = 0;
                submitAction(actionType);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                actionType = 1;
                // Reject only reveals the remarks field; nothing is sent until the submit button
                // is pressed.
                remarksLayout.setVisibility(View.VISIBLE);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 1;
                submitAction(actionType);
            }
        });
    }

    class SubmitConfirmationTask extends AsyncTask<ConfirmationRequest, Object, Object> {

        @Override
        protected void onPreExecute() {
            CmsConstants.errorMessage = "";
            // Both static results are reset before each submission, so onPostExecute never sees
            // values left over from an earlier attempt.
            CmsConstants.confirmationResponse = null;
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
        }

        protected Object doInBackground(ConfirmationRequest... params) {
            try {
                String url = ApiUrls.bcConfirmationUrl();
                ConfirmationRequest paramsObj = params[0];

                if (AppUtils.isNotBlank(url) && paramsObj != null) {
                    String postData = gson.toJson(paramsObj);
                    if (AppUtils.isNotBlank(postData)) {
                        // The device IMEI and the operation name are sent with the JSON body.
                        InputStream is = ServiceClient.postJsonStreamWithMerchant(url, postData, context, AppUtils.getImei(context), operation);
                        if (is != null) {
                            // Parse failures throw here and end up in the catch below, which turns
                            // the exception text into the error message.
                            GeneralResponse response = (GeneralResponse) AppUtils.parseJsonOrThrow(is,
                                    GeneralResponse.class, getApplicationContext());

                            AppUtils.log(response.toString());

                            if (response.isStatus()) {
                                AppUtils.log(response.toString());
                                CmsConstants.confirmationResponse = response;
                            } else {
                                String status = response.getMessage();
                                CmsConstants.errorMessage = response.getMessage();
                                AppUtils.log(status);
                            }
                        }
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

        protected void onPostExecute(Object result) {
            // showErrorDialog clears errorMessage whenever it shows a dialog. finishWithError is
            // reached if the activity was already finishing with a message pending, or if no
            // response was stored.
            if (showErrorDialog()) {
                if (AppUtils.isNotBlank(CmsConstants.errorMessage) || CmsConstants.confirmationResponse == null)
                    finishWithError(CmsConstants.errorMessage);
                else
                    finishWithSuccess();
            }
            // Runs in every branch, including after finish(), so the loading indicator never
            // outlives the request.
            AppUtils.dismissLoading();
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The loading indicator is dismissed only when the activity is destroyed without
            // finishing. Finishing paths already dismiss it in onPostExecute.
            if (!isFinishing())
                AppUtils.dismissLoading();
        } catch (Exception e) {
            AppUtils.logMessage(e.toString());
        }
        super.onDestroy();
    }
}
