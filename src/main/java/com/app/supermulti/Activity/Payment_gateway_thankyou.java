/*
 * Shows the result of a gateway payment using values passed in the Intent that started the screen.
 * onCreate binds the views, reads the amount, status, transaction id, order id, date and message
 * extras, and writes them into the layout. The status string picks the icon, the label and its
 * colour. The back button opens Dashboard.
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

public class Payment_gateway_thankyou extends AppCompatActivity {
    Button backButton;
    TextView resultText, chargeText, transactionIdText, dateText, requestAmountText, statusText;
    ImageView iconImage;
    String orderId, transactionId, paymentStatus, date, message, requestAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway_thankyou);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButton = findViewById(R.id.back);
        transactionIdText = findViewById(R.id.tid);
        statusText = findViewById(R.id.status_txt);
        dateText = findViewById(R.id.date);
        requestAmountText = findViewById(R.id.rqamt);
        chargeText = findViewById(R.id.charge);
        resultText = findViewById(R.id.res);
        iconImage = findViewById(R.id.icon);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Dashboard as a new activity without finishing this one.
                Intent cashIntent = new Intent(Payment_gateway_thankyou.this, Dashboard.class);
                startActivity(cashIntent);
            }
        });

        // Extra keys are case-sensitive and must match the ones the launching screen sets, for
        // example RequestAmount and PaymentStatus, but a lowercase date.
        Intent intent = getIntent();
        requestAmount = intent.getStringExtra("RequestAmount");
        paymentStatus = intent.getStringExtra("PaymentStatus");
        transactionId = intent.getStringExtra("TransactionId");
        orderId = intent.getStringExtra("OrderId");
        date = intent.getStringExtra("date");
        message = intent.getStringExtra("Message");

        transactionIdText.setText(transactionId);
        // Matches by substring in the order SUCCESS, FAILURE, PENDING, so a status such as
        // TXN_SUCCESS counts as success. A status that matches none of them keeps the icon and
        // text from the layout.
        if (paymentStatus.contains("SUCCESS")){
            iconImage.setImageResource(R.drawable.ic_check);
            statusText.setText("Transaction Successful");
            statusText.setTextColor(getResources().getColor(R.color.dgreen));
        }
        else if (paymentStatus.contains("FAILURE"))
        {
            iconImage.setImageResource(R.drawable.ic_cancel_);
            statusText.setText("Transaction Failed");
            statusText.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contains("PENDING"))
        {
            iconImage.setImageResource(R.drawable.ic_clock_);
            statusText.setText("Transaction Pending");
            statusText.setTextColor(getResources().getColor(R.color.yellow));
        }
        dateText.setText(date);
        // Puts the rupee sign (U+20B9) and a space before the amount, so an extra of 500 is shown
        // as the sign followed by 500.
        requestAmountText.setText("\u20B9 " + requestAmount);
        // The charge view is filled with the order id.
        chargeText.setText(orderId);
        resultText.setText(message);
    }
}
