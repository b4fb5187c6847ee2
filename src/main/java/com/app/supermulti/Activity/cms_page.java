package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;
import com.selbetix.ubercms_bc_sdk.HistoryNewScreen;
import com.selbetix.ubercms_bc_sdk.HistoryScreen;
import com.selbetix.ubercms_bc_sdk.LoginScreen;

import app.utils.NetworkUtils;

/**
 * Opens the SDK LoginScreen as soon as it is created, with the merchant settings (res values
 * cms_merchant_id, cms_super_merchant_id, cms_secret_key) and the collection the dashboard's
 * dialog chose, and shows the result it returns. Its buttons open the SDK's pending requests and
 * collection history with the same extras.
 */
public class cms_page extends AppCompatActivity {
    private Intent sdkIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, including a cancel, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /**Request code used when starting the SDK login screen**/
                case 2136:

                    String message = data.getStringExtra("MESSAGE");
                    // TRANS_STATUS reads as false when the extra is absent.
                    boolean transStatus = data.getBooleanExtra("TRANS_STATUS", false);
                    String transId = data.getStringExtra("TXN_ID");
                    String transTimestamp = data.getStringExtra("TRANS_TIMESTAMP");

                    Log.d("kokonactivityresult :", message + " " + transStatus);
                    ((TextView) findViewById(R.id.tv_cms_result)).setText((transStatus ? "Success" : "Failed")
                            + "\n" + message + (transId != null ? "\nTxn ID: " + transId : "")
                            + (transTimestamp != null ? "\n" + transTimestamp : ""));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);

        /**
         * Getting IMEI
         * **/
        String imei=NetworkUtils.getImei(this);


        Intent intent = new Intent(this, LoginScreen.class);
        intent.putExtra("MERCHANT_ID", getString(R.string.cms_merchant_id));
        intent.putExtra("SECRET KEY", getString(R.string.cms_secret_key));
        // The dashboard's dialog sends "BILLERS" or "REF_ID"; LoginScreen reads an int, 100 for
        // the reference id collection and any other value for the billers (corporates).
        String typeRef = getIntent().getStringExtra("TYPE_REF");
        intent.putExtra("TYPE_REF", "BILLERS".equals(typeRef) ? 1 : 100);/**Integer value**/
        // AMOUNT is put as an int, and LATITUDE and LONGITUDE as doubles. The receiver has to read
        // them with the matching types.
        intent.putExtra("AMOUNT", 100);/**Integer value**/
        intent.putExtra("REMARKS", "remarks");/**String value**/
        intent.putExtra("MOBILE_NUMBER","1234567890");/**String value**/
        intent.putExtra("SUPER_MERCHANTID", getString(R.string.cms_super_merchant_id));/**String value, numeric**/
        intent.putExtra("IMEI",imei);/**String value**/
        intent.putExtra("LATITUDE",17.4442015);
        intent.putExtra("LONGITUDE",78.4808421);
        intent.putExtra("NAME","mkmkm");
        // The request code must match the case in onActivityResult, or the result falls to
        // default.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 2136);
        }
        sdkIntent = intent;

        // The SDK's pending requests and history screens log in with the same extras as LoginScreen.
        findViewById(R.id.btn_cms_pending).setOnClickListener(v ->
                startActivityForResult(new Intent(sdkIntent).setClass(this, HistoryScreen.class), 2136));
        findViewById(R.id.btn_cms_history).setOnClickListener(v ->
                startActivityForResult(new Intent(sdkIntent).setClass(this, HistoryNewScreen.class), 2136));
    }
}
