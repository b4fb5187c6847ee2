package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;
import com.selbetix.ubercms_bc_sdk.LoginScreen;

import app.utils.NetworkUtils;

/**
 * Opens the SDK LoginScreen as soon as it is created, using fixed merchant and transaction extras,
 * and logs the result it returns.
 */
public class cms_page extends AppCompatActivity {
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
        intent.putExtra("MERCHANT_ID", "YOUR_MERCHANT_ID");
        intent.putExtra("SECRET_KEY", "YOUR_SECRET_KEY");
        intent.putExtra("TYPE_REF", "BILLERS");/**String Value**/
        intent.putExtra("TYPE_REF", "REF_ID");/**String Value**/
        // AMOUNT is put as an int, and LATITUDE and LONGITUDE as doubles. The receiver has to read
        // them with the matching types.
        intent.putExtra("AMOUNT", 100);/**Integer value**/
        intent.putExtra("REMARKS", "remarks");/**String value**/
        intent.putExtra("MOBILE_NUMBER","1234567890");/**String value**/
        intent.putExtra("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");/**String value**/
        intent.putExtra("IMEI",imei);/**String value**/
        intent.putExtra("LATITUDE",17.4442015);
        intent.putExtra("LONGITUDE",78.4808421);
        intent.putExtra("NAME","mkmkm");
        // The request code must match the case in onActivityResult, or the result falls to
        // default.
        startActivityForResult(intent, 2136);
    }
}
