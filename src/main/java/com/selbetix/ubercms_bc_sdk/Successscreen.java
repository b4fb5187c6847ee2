/*
 * Ends the payment flow: tapping the print-receipt button turns CmsConstants.paymentResponse into
 * the result Intent. The earlier screens start it with FLAG_ACTIVITY_FORWARD_RESULT, so setResult
 * here reaches the activity that began the flow. requestDndAccess and onActivityResult work
 * together to play a sound once notification-policy access is available, retrying after the
 * settings page returns under request code 1.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponseModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

public class Successscreen extends Activity {
    private Button printReceiptBtn;
    private boolean firstDialog = true;
    private TextView statusMsg;
    private LinearLayout linearLayout;
    private Context context;
    private int requestCode;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_print_receipt) {

                // paymentResponse must have been set by a successful payment task, because
                // finishWithResult dereferences it.
                finishWithResult(CmsConstants.paymentResponse);
            }
        }
    };

    /**
     * Below API 23 the sound plays at once. From API 23 on, missing notification-policy access
     * opens the system settings page with request code 1, and onActivityResult retries on return.
     * When access is already granted, the sound plays immediately. Exceptions are logged,
     * including a settings page that cannot be opened.
     */
    private void requestDndAccess(int raw_sound_id) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                AppUtils.playSoundOnce(context, raw_sound_id);
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (!notificationManager.isNotificationPolicyAccessGranted()) {

                    try {
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        AppUtils.logMessage(e.toString());
                    }
                } else {
                    AppUtils.playSoundOnce(context, raw_sound_id);
                }
            }
        } catch (Exception e) {
            AppUtils.logMessage(e.toString());
        }
    }


    /**
     * Builds the result: TRANS_STATUS comes from isStatus() and MESSAGE from getMessage(). TXN_ID
     * and TRANS_TIMESTAMP are added only when data is present and the value is non-blank. The
     * result code is RESULT_OK whatever the status, so the caller must read TRANS_STATUS.
     */
    public void finishWithResult(PaymentResponse formdata) {
        AppUtils.log("close : " + formdata.toString());

        String message = formdata.getMessage();

        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("TRANS_STATUS", formdata.isStatus());
        AppUtils.log("TRANS_STATUS : " + true);
        returnIntent.putExtra("MESSAGE", message);
        AppUtils.log("MESSAGE : " + message);

        PaymentResponseModel paymentResponse = formdata.getData();
        if (paymentResponse != null) {
            String txnId = paymentResponse.getMerchantTxnId();
            if (AppUtils.isNotBlank(txnId)) {
                returnIntent.putExtra("TXN_ID", txnId);
                AppUtils.log("TX_ID : " + txnId);
            }

            String timestamp = paymentResponse.getTransactionTimestamp();
            if (AppUtils.isNotBlank(timestamp)) {
                returnIntent.putExtra("TRANS_TIMESTAMP", timestamp);
                AppUtils.log("TRANS_TIMESTAMP : " + timestamp);
            }
        }

        AppUtils.log("Result ok");
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1, which requestDndAccess uses, leads to a retry, and only when
        // settings returns RESULT_OK; the requestCode field is passed as the sound id.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                requestDndAccess(this.requestCode);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_screen);
        context = this;

        linearLayout = (LinearLayout) findViewById(R.id.layout_main);
        statusMsg = (TextView) findViewById(R.id.tv_status_msg);

        printReceiptBtn = (Button) findViewById(R.id.btn_print_receipt);
        printReceiptBtn.setOnClickListener(onClickListener);
    }
}
