package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.R;
import com.mazenrashed.printooth.ui.ScanningActivity;

import util.FontUtils;
import util.PrefKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import k7.a_2;

import m7.i_2;
import m7.j_2;

import pl.droidsonroids.gif.GifImageView;

public class Thankyou_recharge extends AppCompatActivity {
    RelativeLayout backLayout, debitLayout, liveIdLayout, txnStatusLayout,
            shareLayout,printLayout;
    TextView tidText, messageText, statusText, dateText, amountText, numText, mobileText, crdrText
            , liveIdText, statusLabel;
    GifImageView successIcon, failIcon, pendingIcon;
    View lineView;
    LinearLayout shareContainer;
    private Bitmap receiptBitmap;
    SharedPreferences prefs;
    String requestAmount, currentBalance, paymentStatus, transactionId, accountNumber, date,
            message, crdrExtra, accNumber, operatorId, operator, fromBillPay, liveId,
            billName, accountLabel, isLocked;
    String email,helpline,userToken,fromType;

    j_2 printerListener = null;
    private i_2 printer = null;

    private ArrayList<j7.b_2> buildBillReceipt() {

        ArrayList<j7.b_2> items = new ArrayList<>();

        // empty raw bytes
        items.add(new j7.c_2.a_2(new byte[]{}).a());

        // Header
        items.add(new j7.d_2.a_2()
                .g(userToken)
                .b(a_2.k.a())
                .d(a_2.k.e())
                .e(a_2.k.g())
                .c(a_2.k.c())
                .f(2)
                .a()
        );

        // status line
        items.add(new j7.d_2.a_2()
                .g(billName + " Bill Payment " + paymentStatus)
                .c(a_2.k.c())
                .b(a_2.k.a())
                .d(a_2.k.e())
                .f(1)
                .a()
        );

        // divider
        items.add(new j7.d_2.a_2()
                .g("--------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(1)
                .a()
        );

        // Operator
        items.add(new j7.d_2.a_2()
                .g(operator)
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.a())
                .f(1)
                .a()
        );

        // Account / label
        items.add(new j7.d_2.a_2()
                .g(accountLabel)
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(accNumber)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // Txn Number
        items.add(new j7.d_2.a_2()
                .g("Txn Number  :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(transactionId)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // Txn Amount
        items.add(new j7.d_2.a_2()
                .g("Txn Amount  :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(requestAmount)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // Operator Id (optional)
        if (operatorId != null) {
            items.add(new j7.d_2.a_2()
                    .g("Operator Id :  ")
                    .c(a_2.k.c())
                    .d(a_2.k.e())
                    .b(a_2.k.b())
                    .a()
            );
            items.add(new j7.d_2.a_2()
                    .g(operatorId)
                    .c(a_2.k.c())
                    .f(1)
                    .a()
            );
        }

        // Date/time
        items.add(new j7.d_2.a_2()
                .g("Time    :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(formatDate(date))
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // Remark
        items.add(new j7.d_2.a_2()
                .g("Remark  : ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(message)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // footer divider + helpline
        items.add(new j7.d_2.a_2()
                .g("--------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Helpline : ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(email)
                .c(a_2.k.c())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(" / " + helpline)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        // final divider
        items.add(new j7.d_2.a_2()
                .g("--------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(3)
                .a()
        );

        return items;
    }

    private ArrayList<j7.b_2> buildPayoutReceipt() {
        ArrayList<j7.b_2> items = new ArrayList<>();

        // empty raw bytes
        items.add(new j7.c_2.a_2(new byte[]{}).a());

        // Header
        items.add(new j7.d_2.a_2()
                .g(userToken)
                .b(a_2.k.a())
                .d(a_2.k.e())
                .e(a_2.k.g())
                .c(a_2.k.c())
                .f(2)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Transaction " + paymentStatus)
                .c(a_2.k.c())
                .b(a_2.k.a())
                .d(a_2.k.e())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("--------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g(accountLabel)
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(accountNumber)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Txn Amount  :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(requestAmount)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Txn Number  :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(transactionId)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        if (liveId != null) {
            items.add(new j7.d_2.a_2()
                    .g("Ref Number :  ")
                    .c(a_2.k.c())
                    .d(a_2.k.e())
                    .b(a_2.k.b())
                    .a()
            );
            items.add(new j7.d_2.a_2()
                    .g(liveId)
                    .c(a_2.k.c())
                    .f(1)
                    .a()
            );
        }

        items.add(new j7.d_2.a_2()
                .g("Time    :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(formatDate(date))
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Remark  :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(message)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("-------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("Helpline :  ")
                .c(a_2.k.c())
                .d(a_2.k.e())
                .b(a_2.k.b())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(email)
                .c(a_2.k.c())
                .a()
        );
        items.add(new j7.d_2.a_2()
                .g(" / " + helpline)
                .c(a_2.k.c())
                .f(1)
                .a()
        );

        items.add(new j7.d_2.a_2()
                .g("--------------------------------")
                .c(a_2.k.c())
                .b(a_2.k.a())
                .f(3)
                .a()
        );

        return items;
    }

    private void initPrinterListener() {
        if (printer == null) return;
        if (printerListener != null) return;

        printerListener = new j_2() {
            @Override
            public void c() {
                // connecting
                Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b() {
                // order sent
                Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void d(String errorMessage) {
                // connection failed, open the scanner again
                g7.a_2.a.e();
                startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
                Toast.makeText(getApplicationContext(), "connectionFailed :" + errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void e() {
            }

            @Override
            public void a(String message) {
                // on message
                Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMessage) {
                // on error
                Toast.makeText(getApplicationContext(), "onError :" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        };

        // register listener on shared printer instance
        g7.a_2.a.d().k(printerListener);
    }

    private void openDashboard(View view) {
        startActivity(new Intent(this, Dashboard.class));
    }

    private void onShareClick(View view) {
        new PrintTask().execute();
    }

    private void onPrintClick(View view) {
        if (!(g7.a_2.a.b())) {
            startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
        } else {
            sendPrintJob();
        }
    }

    private void sendPrintJob() {
        if (printer == null) return;

        ArrayList<j7.b_2> printItems;

        if (fromBillPay != null) {
            if (fromBillPay.equals("billpay")) {
                printItems = buildBillReceipt();
                printer.h(printItems);
            }
        } else {
            printItems = buildPayoutReceipt();
            printer.h(printItems);
        }
    }


    public String formatDate(String rawDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            long timestamp = Long.parseLong(rawDate);
            calendar.setTimeInMillis(timestamp * 1000);
        } catch (NumberFormatException e) {
            // fall back to the current time
        }
        return DateFormat.format("MMM dd yyyy,HH:mm:ss", calendar).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115 && resultCode == RESULT_OK) {
            // ensure listener is registered
            initPrinterListener();
            // send job
            sendPrintJob();
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_recharge);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "");

        backLayout = findViewById(R.id.back);
        tidText = findViewById(R.id.tid);
        messageText = findViewById(R.id.msg);
        statusText = findViewById(R.id.status_txt);
        dateText = findViewById(R.id.date);
        amountText = findViewById(R.id.rqamt);
        numText = findViewById(R.id.num);
        crdrText = findViewById(R.id.crdr);
        successIcon = findViewById(R.id.success_icon);
        failIcon = findViewById(R.id.fail_icon);
        pendingIcon = findViewById(R.id.pending_icon);
        mobileText = findViewById(R.id.mobileTv);
        debitLayout = findViewById(R.id.debitrl);
        liveIdLayout = findViewById(R.id.liveidrl);
        txnStatusLayout = findViewById(R.id.txnStatusrl);
        liveIdText = findViewById(R.id.liveid);
        statusLabel = findViewById(R.id.statusTv);
        lineView = findViewById(R.id.linevv);

        shareContainer = findViewById(R.id.sharell);
        shareLayout = findViewById(R.id.share);
        printLayout = findViewById(R.id.print);

        Log.d("Valuecheck", "checkvalue");
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        email = prefs.getString("email", null);
       helpline=prefs.getString("",null);
        userToken=prefs.getString(PrefKeys.USER_TOKEN, null);
        isLocked = prefs.getString("isLocked1",null);

        g7.a_2 printerHelper = g7.a_2.a;
        printerHelper.c(this);
        if (printerHelper.b()) {
            printer = printerHelper.d();
        }

        // register initial printer listener
        initPrinterListener();


        backLayout.setOnClickListener(this::openDashboard);
        shareLayout.setOnClickListener(this::onShareClick);
        printLayout.setOnClickListener(this::onPrintClick);


        fromType = getIntent().getStringExtra("from_");
        fromBillPay = getIntent().getStringExtra("from_billpay");
        if (fromType != null) {
            if (fromType.equals("Payout")) {
                mobileText.setText("Account Number:");
                debitLayout.setVisibility(View.GONE);
                liveIdLayout.setVisibility(View.VISIBLE);
                txnStatusLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                liveId = getIntent().getStringExtra("LiveId");
                requestAmount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("AccountNumber");
                accountLabel = "Acc Number  :  ";
                date = getIntent().getStringExtra("date");
                message = getIntent().getStringExtra("Message");

                liveIdText.setText(liveId);
                statusLabel.setText("Transaction " + paymentStatus);
            }
        } else {
            if (fromBillPay != null) {
                if (fromBillPay.equals("billpay")) {
                    accountLabel = "Acc Number  :  ";
                    billName = getIntent().getStringExtra("BillName");
                    operatorId = getIntent().getStringExtra("Operatorid");
                    operator = getIntent().getStringExtra("Operator");
                    requestAmount = getIntent().getStringExtra("RequestAmount");
                    paymentStatus = getIntent().getStringExtra("PaymentStatus");
                    transactionId = getIntent().getStringExtra("TransactionId");
                    accNumber = getIntent().getStringExtra("AccNumber");
                    date = getIntent().getStringExtra("date");
                    message = getIntent().getStringExtra("Message");
                }
            } else {
                requestAmount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("Mobile Number");
                accountLabel = "Mobile No.  :  ";
                date = getIntent().getStringExtra("date");
                message = getIntent().getStringExtra("Message");
                crdrExtra = getIntent().getStringExtra("");
            }
        }

        // header
        tidText.setText(transactionId);

        if (paymentStatus.contentEquals("Success")) {
            Log.d("PaymentStatus", "" + paymentStatus);
            successIcon.setVisibility(View.VISIBLE);
            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.dgreen));

           if(!isLocked.contentEquals("")) {
               MediaPlayer mp = MediaPlayer.create(this, R.raw.success);
               mp.start();
           }
        } else if (paymentStatus.contentEquals("Failed")) {
            failIcon.setVisibility(View.VISIBLE);
            if(!isLocked.contentEquals("")) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.fail);
                mp.start();
            }

            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contentEquals("Pending")) {
            pendingIcon.setVisibility(View.VISIBLE);
            if(!isLocked.contentEquals("")) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.pending);
                mp.start();
            }


            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.yellow));
        }

        dateText.setText(formatDate(date));
        amountText.setText("" + requestAmount);
        numText.setText(accountNumber);
        crdrText.setText("" + crdrExtra);
        messageText.setText(message);
    }

    class PrintTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... voids) {

            receiptBitmap = BluetoothPrint.getBitmapFromView(shareContainer);
            return null;
        }

        @Override
        protected void onPostExecute(Exception e) {
            BluetoothPrint.shareBitmap(Thankyou_recharge.this, receiptBitmap);
            super.onPostExecute(e);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
