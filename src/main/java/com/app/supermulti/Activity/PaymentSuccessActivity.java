/*
 * Shows the payment success screen; onCreate only inflates its layout and attaches no data or
 * listeners.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

public class PaymentSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
    }
}
