/*
 * Shows the result of a banking transaction as a receipt and can print it over Bluetooth. onCreate
 * binds the views through initViews, reads the transaction details from Intent extras and the
 * agent details from the "Mypreference" shared preferences, then fills the views. The transaction
 * kind in "otype" decides whether the extra identifier row appears and how it is labelled, and
 * "status" picks the badge colour. Tapping the print area starts ReceiptPrintTask, which captures
 * miniStatementLayout as a bitmap and sends it to BluetoothPrint; the cross icon closes the
 * screen.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.R;

import app.utils.PrefKeys;

public class Banking_receipt extends AppCompatActivity {
    LinearLayout typeLayout;
    TextView typeLabel;
    TextView amountView;
    TextView custMobileView;
    TextView bankNameView;
    TextView rrnView;
    TextView remarksView;
    TextView transactionIdView;
    TextView dateTimeView;
    TextView transactionTypeView;
    TextView timeView;
    TextView bcMobileView;
    ImageView crossImage;
    TextView bcEmailView;
    RelativeLayout printLayout;
    SharedPreferences prefs;
    String mail;
    String mobile;
    private String status;
    private String message;
    private String bank;
    private String txnNumber;
    private String txnAmount;
    private String mobileExtra;
    private String time;
    private String rrn;
    private String type;
    /**
     * Written by ReceiptPrintTask.onPreExecute and read in its onPostExecute, so it holds the
     * latest capture and is replaced on every print tap.
     */
    Bitmap receiptBitmap;
    private String otype;
    private String bcId;
    private String bcKey;
    TextView bcIdView;
    String tokenNumber;
    String authoKey;
    String userId;
    TextView userNameView;
    TextView balanceView;
    TextView addressView;
    private String address;
    private String adhaar;
    private String userBal;
    private String name;
    TextView aadhaarView;
    RelativeLayout miniStatementLayout;
    RelativeLayout statusLayout;
    TextView statusView;
    TextView txnStatusView;
    /**
     * initViews must run first because it looks up every view and also loads mail and mobile,
     * which are displayed further down; calling setText before it would reach fields that are
     * still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banking_receipt);
        initViews();

        status=getIntent().getStringExtra("status");
        message=getIntent().getStringExtra("message");
        bank=getIntent().getStringExtra("bank");
        txnNumber=getIntent().getStringExtra("txnnum");
        txnAmount=getIntent().getStringExtra("txnamt");
        mobileExtra=getIntent().getStringExtra("mobile");
        time=getIntent().getStringExtra("time");
        rrn=getIntent().getStringExtra("rrn");
        type=getIntent().getStringExtra("type");
        adhaar=getIntent().getStringExtra("adhaar");
        userBal=getIntent().getStringExtra("userbal");
        otype=getIntent().getStringExtra("otype");
        prefs= getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = prefs.getString("authoKey",  null);
        userId = prefs.getString("userId",  null);
        tokenNumber=prefs.getString("tokenNumber",null);
        bcId=prefs.getString(PrefKeys.BC_ID,null);
        bcKey=prefs.getString(PrefKeys.BC_KEY,null);
        name=prefs.getString("name",null);
        address=prefs.getString("address",null);
        // The "otype" value selects the identifier row: "Payout" hides it, "mATM" shows it
        // labelled as a card number, and "AePS" shows it labelled as an Aadhaar number. The match
        // is exact and case-sensitive, so any other value leaves the row as the layout defines it.
        if(otype.contentEquals("Payout")){
            typeLayout.setVisibility(View.GONE);
        }else if(otype.contentEquals("mATM")){
            typeLabel.setText("Card Number");
            typeLayout.setVisibility(View.VISIBLE);
        }else if (otype.contentEquals("AePS")){
            typeLabel.setText("Aadhar Number");
            typeLayout.setVisibility(View.VISIBLE);
        }


        // Each value is shown exactly as received, with no formatting. An extra or preference that
        // is absent gives null, which a TextView shows as empty text.
        amountView.setText(txnAmount);
        custMobileView.setText(mobileExtra);
        bankNameView.setText(bank);
        rrnView.setText(rrn);
        remarksView.setText(message);
        transactionIdView.setText(txnNumber);
        dateTimeView.setText(time);
        transactionTypeView.setText(type);
        bcIdView.setText(bcId);
        userNameView.setText(name);
        addressView.setText(address);
        bcEmailView.setText(mail);
        bcMobileView.setText(mobile);
        txnStatusView.setText(status);
        aadhaarView.setText(adhaar);
        balanceView.setText(userBal);
        // The badge text and background follow the exact status string; for example, "Pending"
        // gives the yellow rounded background. A status outside the three known values leaves the
        // badge as laid out, while txnStatusView above still shows the raw value.
        if(status.contentEquals("Success")){
            statusView.setText("Success");
            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttongreen));
        }else  if(status.contentEquals("Pending")){
            statusView.setText("Pending");
            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttonyellow));
        }else  if(status.contentEquals("Failed")){
            statusView.setText("Failed");
            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttonred));
        }
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Banking_receipt.this.finish();
            }
        });

        // Printing goes through the task so that the capture and the print call happen in its
        // main-thread callbacks, in that order.
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new  ReceiptPrintTask().execute();
            }
        });
    }

    /**
     * Looks up every view by its layout id and reads the agent's contact mail and mobile ("mail1",
     * "mob1") from the same preferences file that onCreate opens again afterwards.
     */
    private void initViews() {
        transactionStatusView = findViewById(R.id.tv_transactionStatus);
        transactionIdView = findViewById(R.id.tv_transactionId);
        custMobileView = findViewById(R.id.tv_custMobileNo);
        dateTimeView = findViewById(R.id.dateTimeTextView);
        transactionTypeView = findViewById(R.id.transactionTypeTextView);
        timeView = findViewById(R.id.timeTextView);
        rrnView = findViewById(R.id.RRNTextView);
        remarksView = findViewById(R.id.RemarksTextView);
        bcEmailView = findViewById(R.id.tv_bcEmailid);
        bcMobileView = findViewById(R.id.tv_bcMobileNo);
        amountView = findViewById(R.id.TXNAMTTextView);
        txnStatusView=findViewById(R.id.txnStatus);
        crossImage = findViewById(R.id.cross_image);
        bankNameView = findViewById(R.id.tv_bankname);
        printLayout = findViewById(R.id.print);
        typeLayout = findViewById(R.id.type_ll);
        typeLabel = findViewById(R.id.type_tv);
        bcIdView = findViewById(R.id.TvBcId);
        userNameView = findViewById(R.id.uname);
        balanceView = findViewById(R.id.ubal);
        addressView = findViewById(R.id.addr);
        // This is the area captured for printing, so only what it contains appears on the printed
        // receipt.
        miniStatementLayout=findViewById(R.id.miniStaterl);
        aadhaarView = findViewById(R.id.adhaarNo);
        statusLayout = findViewById(R.id.status_rl);
        statusView = findViewById(R.id.status);
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        mail = prefs.getString("mail1", null);
        mobile = prefs.getString("mob1", null);
    }

    TextView transactionStatusView;

    // Renders the receipt layout to a bitmap on the UI thread, then hands it to the Bluetooth printer.
    class ReceiptPrintTask extends AsyncTask<Void, Void, Exception> {
        /**
         * No work is done off the main thread; the task only serves to run onPreExecute before
         * onPostExecute.
         */
        @Override
        protected Exception doInBackground(Void... params) {
            // The task always returns null, so the result is never an exception.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and sends the bitmap captured in
         * onPreExecute; the returned reason is not inspected.
         */
        @Override
        protected void onPostExecute(Exception reason) {
            BluetoothPrint.printBitmap(Banking_receipt.this, receiptBitmap);
            super.onPostExecute(reason);
        }

        /**
         * Runs on the main thread before the background step, which is where a view can be drawn
         * into a bitmap.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute, which runs on the main thread, can pass it to the
            // printer.
            receiptBitmap = BluetoothPrint.getBitmapFromView(miniStatementLayout);
        }
    }
}
