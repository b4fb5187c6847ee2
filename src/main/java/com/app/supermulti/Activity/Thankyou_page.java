/*
 * Shows the outcome of an add-money payment from the intent extras. The icon, status label and
 * colour come from a case-insensitive search of "PaymentStatus": SUCCESS first, then PENDING, and
 * anything else counts as failed. The amounts, transaction id, date, balance and message are
 * copied into the text views behind fixed prefixes.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

import app.utils.FontUtils;

/**
 * Result screen of adding money with a UPI app (Addmoney), filled from the server reply that
 * Addmoney passes in the extras.
 */
public class Thankyou_page extends AppCompatActivity {
    Button backButton;
    TextView statusText, requestAmountText, chargeText, totalText, transactionIdText, dateText, balanceText, resultText;
    ImageView iconImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_page);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButton = findViewById(R.id.back);
        statusText = findViewById(R.id.status_txt);
        requestAmountText = findViewById(R.id.rqamt);
        chargeText = findViewById(R.id.charge);
        totalText = findViewById(R.id.tot);
        transactionIdText = findViewById(R.id.tid);
        dateText = findViewById(R.id.date);
        balanceText = findViewById(R.id.bal);
        resultText = findViewById(R.id.res);
        iconImage = findViewById(R.id.icon);

        backButton.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", so an absent status falls
        // through to the failed branch instead of throwing.
        String paymentStatus = String.valueOf(intent.getStringExtra("PaymentStatus"));
        // Checked with contains and in this order, so a status holding both words, such as
        // "SUCCESS_PENDING", counts as successful.
        if (paymentStatus.toUpperCase().contains("SUCCESS")) {
            iconImage.setImageResource(R.drawable.ic_check);
            statusText.setText("Transaction Successful");
            statusText.setTextColor(getResources().getColor(R.color.dgreen));
        } else if (paymentStatus.toUpperCase().contains("PENDING")) {
            iconImage.setImageResource(R.drawable.ic_clock_);
            statusText.setText("Transaction Pending");
            statusText.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            iconImage.setImageResource(R.drawable.ic_cancel_);
            statusText.setText("Transaction Failed");
            statusText.setTextColor(getResources().getColor(R.color.red));
        }
        // A missing amount extra prints as "null" after its prefix, because string concatenation
        // converts null to that text.
        requestAmountText.setText("\u20B9 " + intent.getStringExtra("RequestAmount"));
        chargeText.setText("Charge: \u20B9 " + intent.getStringExtra("TransactionCharge"));
        totalText.setText("Total: \u20B9 " + intent.getStringExtra("TotalAmount"));
        transactionIdText.setText("Txn Id: " + intent.getStringExtra("TransactionId"));
        dateText.setText(intent.getStringExtra("date"));
        balanceText.setText("Balance: \u20B9 " + intent.getStringExtra("currentBalance"));
        // The message line is shown as received, with no prefix.
        resultText.setText(intent.getStringExtra("Message"));
    }
}
