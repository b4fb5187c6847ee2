/*
 * Shows the receipt for a card-based ATM-style transaction and lets the user share or print it.
 * onCreate reads the transaction details from Intent extras and the agent and session details from
 * the "Mypreference" SharedPreferences. It shows them, picks a green or red status look, may speak
 * the result, and for a "BALENQ" source posts a status update through Retrofit. The fields set
 * there are read later by buildReceiptLines and sendStatusRequest, so print, share and the status
 * post only make sense after onCreate has run. printer and printingCallback are resolved either in
 * onCreate or after a Bluetooth printer is picked in ScanningActivity and the result returns to
 * onActivityResult.
 */
package com.app.supermulti.Activity.MAtm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.api.ApiService;
import com.mazenrashed.printooth.Printooth;
import app.utils.PrefKeys;
import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.utilities.PrintingCallback;
import com.mazenrashed.printooth.utilities.Printing;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAtm_receipt extends AppCompatActivity {
    TextView transactionStatusView;
    TextView transactionIdView;
    TextView customerMobileView;
    TextView bcIdView;
    TextView dateTimeView;
    TextView transactionTypeView;
    TextView timeView;
    TextView rrnView;
    TextView remarksView;
    TextView bcEmailView;
    TextView bcMobileView;
    TextView cardView;
    TextView txnAmountView;
    TextView bankNameView;
    TextView txnStatusView;
    TextView userNameView;
    TextView addressView;
    TextView balanceView;
    TextView statusView;
    /**
     * Created only on the locked-flag speech paths in onCreate, so it stays null otherwise;
     * onDestroy checks for null before shutting it down.
     */
    TextToSpeech textToSpeech;
    /**
     * Opened in bindViews, which runs before onCreate reads any stored keys through it.
     */
    SharedPreferences preferences;
    ImageView printerIcon;
    String bcEmail;
    String bcMobile;
    ImageView closeButton;
    RelativeLayout shareButton;
    RelativeLayout printButton;
    LinearLayout transactionAmountLayout;
    RelativeLayout receiptLayout,statusLayout;
    String userId, tokenNumber, authKey;
    /**
     * Written on the main thread in ReceiptPrintTask.onPreExecute and read in its onPostExecute,
     * so each share uses the image captured at the moment of the tap.
     */
    Bitmap     receiptBitmap ;
    PrintingCallback printingCallback = null;
    /**
     * Null until a paired printer is known, either at startup or after ScanningActivity returns
     * RESULT_OK; printReceipt and initPrinterListener both do nothing while it is null.
     */
    private Printing printer = null;
    /**
     * Filled once in onCreate from extras and preferences and read by the print and status-update
     * code; a missing extra or key leaves the field null. statusText is the value sent to the
     * server, while txnResult is the value printed as the transaction status.
     */
    private String  source, statusFlag, remark, balance, cardNumber, bankName,txnNumber,txnAmount,customerMobile,txnTime,rrn,txnType,statusText,bcId,txnResult,receiptHeader,userName,userAddress,lockedFlag;
    /**
     * Builds the receipt fresh from the current fields, in print order. Each label/value row is
     * two printables: a bold left-aligned label that ends without a newline, then the value with
     * one newline, so both land on one printed line.
     */
    private ArrayList<Printable> buildReceiptLines() {
        ArrayList<Printable> lines = new ArrayList<>();


        // ESC d 4: feed four lines before the receipt text
        lines.add(new RawPrintable.Builder(new byte[]{
                0x1B, 0x64, 0x04}).build());



        TextPrintable.Builder headerBuilder = new TextPrintable.Builder().setText(receiptHeader);
        // Shorthand for the printer library's style constants; every printable below sets the
        // PC1252 character code explicitly.
        DefaultPrinter.Companion styles = DefaultPrinter.Companion;
        // The header line is the only text printed at large font size.
        headerBuilder.setAlignment(styles.getALIGNMENT_CENTER()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setFontSize(styles.getFONT_SIZE_LARGE()).setCharacterCode(styles.getCHARCODE_PC1252());
        headerBuilder.setNewLinesAfter(1);
        lines.add(headerBuilder.build());

        TextPrintable.Builder bcIdTitle = new TextPrintable.Builder().setText(bcId);
        bcIdTitle.setAlignment(styles.getALIGNMENT_CENTER()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setCharacterCode(styles.getCHARCODE_PC1252());
        // Two newlines leave a blank line between the agent id and the transaction type.
        bcIdTitle.setNewLinesAfter(2);
        lines.add(bcIdTitle.build());

        lines.add(new TextPrintable.Builder().setText(txnType).setCharacterCode(styles.getCHARCODE_PC1252()).setAlignment(styles.getALIGNMENT_CENTER()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setNewLinesAfter(1).build());
        // Dashed rule that separates the centered title block from the labeled rows below.
        lines.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(styles.getCHARCODE_PC1252()).setAlignment(styles.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());

        // Each label carries its own trailing spaces, so changing a label's text also changes
        // where its value starts on the line.
        lines.add(new TextPrintable.Builder().setText("Card No.    :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(cardNumber).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Txn Number  :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(txnNumber).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Txn Status  :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        // txnResult is "Success" or "Failed" only when the status extra was "true" or "false"; any
        // other value leaves it null.
        lines.add(new TextPrintable.Builder().setText(txnResult).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Txn Amount  :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(txnAmount).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("RRN         :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(rrn).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Balance     :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(balance).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Cust Mobile :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(customerMobile).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Time      :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(txnTime).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Bank Name :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(bankName).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("Remark    :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(remark).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());

        lines.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(styles.getCHARCODE_PC1252()).setAlignment(styles.getALIGNMENT_CENTER()).setNewLinesAfter(1).build());
        // The value printed after this label is bcEmail, read from the "mail1" preference in
        // bindViews.
        lines.add(new TextPrintable.Builder().setText("Helpline :  ").setCharacterCode(styles.getCHARCODE_PC1252()).setEmphasizedMode(styles.getEMPHASIZED_MODE_BOLD()).setAlignment(styles.getALIGNMENT_LEFT()).build());
        lines.add(new TextPrintable.Builder().setText(bcEmail).setCharacterCode(styles.getCHARCODE_PC1252()).setNewLinesAfter(1).build());
        // Three newlines after the closing rule feed blank paper after the last line of text.
        lines.add(new TextPrintable.Builder().setText("--------------------------------").setCharacterCode(styles.getCHARCODE_PC1252()).setAlignment(styles.getALIGNMENT_CENTER()).setNewLinesAfter(3).build());


        return lines;
    }

    private void initPrinterListener() {
        // The callback is created at most once per activity, once printer is resolved (in
        // onCreate when a paired printer existed at startup, else after pairing). While printer is
        // still null, this does nothing.
        if (printer != null && printingCallback == null) {
            printingCallback = new PrintingCallback() {
                @Override
                public void onError(String error) {
                    // Library callbacks only raise toasts, with the application context, apart
                    // from connectionFailed, which starts recovery.
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectingWithPrinter() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void connectionFailed(String error) {
                    // Forgets the stored printer, so hasPairedPrinter is false on the next print
                    // tap. The scanner result comes back to onActivityResult, which resolves the
                    // printer again and prints.
                    Printooth.INSTANCE.removeCurrentPrinter();
                    // 115: request code for picking a printer again
                    startActivityForResult(new Intent(MAtm_receipt.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + error, Toast.LENGTH_SHORT).show();
                }

                // Disconnection needs no handling here.
                @Override
                public void disconnected() {
                }

                @Override
                public void printingOrderSentSuccessfully() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onMessage(String message) {
                    Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
                }
            };
            // Binds the callback to the current printer object; onActivityResult rebinds it when
            // printer is replaced.
            printer.setPrintingCallback(printingCallback);
        }
    }

    /**
     * Looks up every view from activity_matm_receipt, so it must run after setContentView or each
     * lookup returns null. It also caches the agent's email and mobile from preferences.
     */
    private void bindViews(){
        transactionAmountLayout = (LinearLayout) findViewById(R.id.transaction_amtll);
        this.transactionStatusView = (TextView) findViewById(R.id.tv_transactionStatus);
        this.transactionIdView = (TextView) findViewById(R.id.tv_transactionId);
        this.customerMobileView = (TextView) findViewById(R.id.tv_custMobileNo);
        this.dateTimeView = (TextView) findViewById(R.id.dateTimeTextView);
        this.transactionTypeView = (TextView) findViewById(R.id.transactionTypeTextView);
        this.timeView = (TextView) findViewById(R.id.timeTextView);
        this.rrnView = (TextView) findViewById(R.id.RRNTextView);
        this.remarksView = (TextView) findViewById(R.id.RemarksTextView);
        this.bcEmailView = (TextView) findViewById(R.id.tv_bcEmailid);
        this.bcMobileView = (TextView) findViewById(R.id.tv_bcMobileNo);
        this.txnAmountView = (TextView) findViewById(R.id.TXNAMTTextView);
        this.txnStatusView = (TextView) findViewById(R.id.txnStatus);
        this.bankNameView = (TextView) findViewById(R.id.tv_bankname);
        this.printerIcon = (ImageView) findViewById(R.id.iv_printer);
        this.receiptLayout = (RelativeLayout) findViewById(R.id.miniStaterl);
        this.cardView = (TextView) findViewById(R.id.cardTextView);
        this.shareButton = (RelativeLayout) findViewById(R.id.share);
        this.printButton = (RelativeLayout) findViewById(R.id.print);
        this.closeButton = (ImageView) findViewById(R.id.cross_image);
        this.bcIdView = (TextView) findViewById(R.id.TvBcId);
        this.userNameView = (TextView) findViewById(R.id.uname);
        this.addressView = (TextView) findViewById(R.id.addr);
        this.balanceView = (TextView) findViewById(R.id.user_bal);
        this.statusLayout = (RelativeLayout) findViewById(R.id.status_rl);
        this.statusView = (TextView) findViewById(R.id.status);
        // onCreate reads its stored values through this field, so
        // bindViews must run before those reads.
        this.preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // Both values are null when the keys are absent; they appear on screen, and bcEmail is
        // also printed.
        this.bcEmail = this.preferences.getString("mail1", null);
        this.bcMobile = this.preferences.getString("mob1", null);
    }
    private void onCloseClick(View v) {
        finish();
    }
    /**
     * Runs ReceiptPrintTask, which renders receiptLayout to a bitmap and opens the share sheet
     * rather than printing.
     */
    private void onShareClick(View v) {
        new ReceiptPrintTask().execute();
    }
    private void onPrintClick(View v) {
        // With no saved printer, opens the scanner; printing then happens in onActivityResult once
        // a printer is picked.
        if (!Printooth.INSTANCE.hasPairedPrinter()) {
            startActivityForResult(new Intent(this, ScanningActivity.class), 115);
        } else {
            printReceipt();
        }
    }
    /**
     * Does nothing while printer is null. printer is assigned in onCreate or after pairing.
     */
    private void printReceipt() {
        if (printer != null) {
            // buildReceiptLines reads the fields at call time, so a reprint after pairing uses the
            // same data as the screen.
            printer.print(buildReceiptLines());
        }
    }

    /**
     * Runs sendStatusRequest on a background thread. That method only builds and enqueues a
     * Retrofit call, so the HTTP exchange itself runs asynchronously after doInBackground returns.
     */
    class BalanceEnquiryTask extends AsyncTask<Void, Void, Exception> {
        BalanceEnquiryTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Exception doInBackground(Void... params) {
            // statusText was set by onCreate before this task is executed; for a status extra
            // other than "true" or "false" it is still null here.
            sendStatusRequest(statusText);
            // No exception is ever returned, so onPostExecute always receives null.
            return null;
        }

        protected void onPostExecute(Exception result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Only the pre- and post-execute steps do any work; both run on the main thread, which view
     * drawing and starting the share sheet require.
     */
    class ReceiptPrintTask extends AsyncTask<Void, Void, Exception> {
        ReceiptPrintTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The bitmap is drawn on the main thread and kept in a field so that onPostExecute can
            // hand that same image to the share sheet.
            receiptBitmap = BluetoothPrint.getBitmapFromView(receiptLayout);
        }

        protected Exception doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(Exception result) {
            BluetoothPrint.shareBitmap(MAtm_receipt.this, receiptBitmap);
            super.onPostExecute(result);
        }
    }
    /**
     * Posts the outcome of the transaction, together with card, balance and bank, to the
     * balance-enquiry status endpoint, authenticated with the stored "authoKey" value.
     */
    private void sendStatusRequest(String status) {
        HashMap<String, String> headerMap = new HashMap<>();
        // The key is read in onCreate; when the preference is missing, the header value is null.
        headerMap.put("Authentication", authKey);

        ApiService requester = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Arguments follow the constructor order: user id, txn number, status, card, balance,
        // bank, token.
        status_req.MobileApplication app = new status_req.MobileApplication(userId, txnNumber, status, cardNumber, balance, bankName, tokenNumber);
        status_req request = new status_req(app);
        Call<statusRes> call = requester.updateMatmBalanceInquiryStatus(headerMap, request);

        Log.i("kokaeps_activity res", "status update for card " + cardNumber);
        // call.request() builds the request without sending it, so the logged URL is available
        // before enqueue.
        Log.i("kokaeps_activity res", call.request().url().toString());

        // Retrofit on Android delivers these callbacks on the main thread.
        call.enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                Log.i("kokaeps_activity res", new Gson().toJson(response.body()) + "**");
                statusRes res = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty body, so such
                // replies end here.
                if (res == null) {
                    return;
                }
                if (!res.getMobileApplication().getResponse().equals("Success")) {
                    res.getMobileApplication().getResponse().equals("Fail");
                }
            }

            @Override
            public void onFailure(Call<statusRes> i, Throwable t) {
            }
        });

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the scanner started with request code 115 is handled;
        // cancelling leaves printer as it was.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            // Re-read because a new printer may have just been picked.
            printer = Printooth.INSTANCE.printer();
            // initPrinterListener skips when a callback already exists, so an existing callback is
            // attached to the new printer object here.
            if (printingCallback != null) printer.setPrintingCallback(printingCallback);
            // Creates the callback the first time a printer appears, for example when none was
            // paired at startup.
            initPrinterListener();
            // Prints immediately, so the tap that triggered pairing still produces a receipt.
            printReceipt();
        }

    }
    /**
     * Finishes the activity directly without calling the superclass handler.
     */
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            // Releases the speech engine created in onCreate.
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_receipt);

        // Must precede the preference reads below, because bindViews assigns preferences.
        bindViews();
        // Printooth is initialised before hasPairedPrinter and printer() are queried.
        Printooth.INSTANCE.init(this);
        if (Printooth.INSTANCE.hasPairedPrinter()) {
            printer = Printooth.INSTANCE.printer();
        }
        initPrinterListener();
        // Missing extras give null fields; source and statusFlag are dereferenced further down in
        // onCreate.
        source = getIntent().getStringExtra("from_");
        statusFlag = getIntent().getStringExtra("status");
        remark = getIntent().getStringExtra("message");
        balance = getIntent().getStringExtra("balance");
        cardNumber = getIntent().getStringExtra("card");
        bankName = getIntent().getStringExtra("bank");
        txnNumber = getIntent().getStringExtra("txnnum");
        txnAmount = getIntent().getStringExtra("txnamt");
        customerMobile = getIntent().getStringExtra("mobile");
        txnTime = getIntent().getStringExtra("time");
        rrn = getIntent().getStringExtra("rrn");
        txnType = getIntent().getStringExtra("type");
        authKey = this.preferences.getString("authoKey", null);
        userId = this.preferences.getString("userId", null);
        tokenNumber = this.preferences.getString("tokenNumber", null);
        bcId = this.preferences.getString(PrefKeys.BC_ID, null);

        receiptHeader = this.preferences.getString(PrefKeys.RECEIPT_HEADER, null);
        userName = this.preferences.getString("name", null);
        userAddress = this.preferences.getString("address", null);
        lockedFlag = this.preferences.getString("isLocked1", null);


        this.txnAmountView.setText(txnAmount);
        this.customerMobileView.setText(customerMobile);
        this.bankNameView.setText(bankName);
        this.rrnView.setText(rrn);
        this.remarksView.setText(remark);
        this.transactionIdView.setText(txnNumber);
        this.dateTimeView.setText(txnTime);
        this.transactionTypeView.setText(txnType);
        this.bcIdView.setText(bcId);
        this.userNameView.setText(userName);
        this.addressView.setText(userAddress);
        this.bcEmailView.setText(bcEmail);
        this.bcMobileView.setText(bcMobile);
        // Shows the raw flag first; the "true" and "false" branches below overwrite it. Example: a
        // flag of "pending" stays on screen as "pending", the status badge keeps its layout
        // default, and statusText and txnResult remain null.
        this.txnStatusView.setText(statusFlag);
        this.balanceView.setText(balance);
        this.cardView.setText(cardNumber);
        if (statusFlag.contentEquals("true")) {
            this.txnStatusView.setText("Success");
            statusText = "Success";
            // txnResult is what the printed receipt shows under Txn Status.
            this.txnResult = "Success";

            // Speech is only given when the "isLocked1" preference is "yes".
            if (lockedFlag.contentEquals("yes")) {
                if (Activity_mATM.selectedService == "CASH WITHDRAWAL") {

                    // The engine starts asynchronously, so speaking is done inside onInit once it
                    // reports a status other than ERROR.
                    textToSpeech = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status != TextToSpeech.ERROR) {
                                textToSpeech.setLanguage(new Locale("hi", "IN"));
                                // Example: serviceName "Withdrawal", enteredAmount "500" and
                                // selectedBank "XYZ" are spoken as "Withdrawal 500 from XYZ was
                                // Successful."
                                textToSpeech.speak(Activity_mATM.serviceName + " " + Activity_mATM.enteredAmount + " from " + Activity_mATM.selectedBank + " was Successful.", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    });
                } else if (Activity_mATM.selectedService == "BALANCE ENQUIRY") {
                    textToSpeech = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status != TextToSpeech.ERROR) {
                                textToSpeech.setLanguage(new Locale("hi", "IN"));
                                // Balance enquiry speech omits the amount and bank, saying only
                                // the service name and the result.
                                textToSpeech.speak(Activity_mATM.serviceName + " Successful.", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    });
                }
            }
            this.statusView.setText("Success");
            // Green badge for success; the failure branch uses the red variant.
            this.statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttongreen));
        } else if (statusFlag.contentEquals("false")) {
            this.txnStatusView.setText("Failed");
            statusText = "Failed";

            if (lockedFlag.contentEquals("yes")) {
                if (Activity_mATM.selectedService == "CASH WITHDRAWAL") {
                    textToSpeech = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status != TextToSpeech.ERROR) {
                                textToSpeech.setLanguage(new Locale("hi", "IN"));
                                textToSpeech.speak(Activity_mATM.serviceName + " " + Activity_mATM.enteredAmount + " from " + Activity_mATM.selectedBank + " was Failed.", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    });
                } else if (Activity_mATM.selectedService == "BALANCE ENQUIRY") {
                    textToSpeech = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status != TextToSpeech.ERROR) {
                                textToSpeech.setLanguage(new Locale("hi", "IN"));
                                textToSpeech.speak(Activity_mATM.serviceName + " Failed.", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    });
                }

            }

            // Set after the speech setup so both outcome branches leave txnResult set before any
            // print can happen.
            txnResult = "Failed";
            this.statusView.setText("Failed");
            this.statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttonred));
        }
        // Case-insensitive, so "balenq" also triggers the status post; it sends statusText as set
        // by the branches above.
        if (source.equalsIgnoreCase("BALENQ")) {
            new BalanceEnquiryTask().execute(new Void[0]);

        }

        this.bcEmailView.setText(bcEmail);
        this.bcMobileView.setText(bcMobile);
        // Listeners are attached last, after every field they read has been filled.
        this.closeButton.setOnClickListener(v -> onCloseClick(v));
        this.shareButton.setOnClickListener(v -> onShareClick(v));
        this.printButton.setOnClickListener(v -> onPrintClick(v));
    }

}
