/*
 * Shows the result of a transaction whose JSON response arrives in the launching intent, and lets
 * the user print it on a Bluetooth printer or share it as an image. onCreate parses the response
 * with Gson, reads agent details from SharedPreferences, fills the receipt views and copies each
 * value into fields, which buildPrintLines reads later when a print is requested. The print path
 * either prints at once through the Printooth printer or first opens the library's
 * ScanningActivity with request code 115, and onActivityResult then gets the printer, attaches the
 * callback and prints. Sharing runs PrintReceiptTask, which captures a layout as a bitmap and
 * hands it to BluetoothPrint.shareBitmap. When the voice preference is "yes", a TextToSpeech
 * engine speaks the status once it has initialised.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.BluetoothPrint.BluetoothPrint;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.util.ArrayList;
import java.util.Locale;

import com.mazenrashed.printooth.Printooth;
import app.utils.PrefKeys;
import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.utilities.PrintingCallback;
import com.mazenrashed.printooth.utilities.Printing;

/**
 * The string fields are filled only in onCreate and are read again by buildPrintLines, so printing
 * relies on onCreate having run to the end on this instance.
 */
public class Aeps_balance_receipt extends AppCompatActivity {
    ImageView cross;
    ImageView iv_printer;
    TextView transactionStatus,transactionId,custMobileNo,dateTimeTextView,transactionTypeTextView,timeTextView,RRNTextView,RemarksTextView,bcemailid,bcMobileNo,TxnAmount,CustAadharNo,statusTxt,
            uname,addr,TvBcId,tv_bankname,tv_bal;
    RelativeLayout print,make_share,miniStater;
    String agentMobile,agentMail,customerMobile,receiptHeader,customerBankRRN,transactionDate,transactionIdValue,messageText,agentId,agentName,
            agentAddress,agentBank,balance,voiceEnable,transactionAmount,txnStatus;
    // printed as the third header line of the receipt; never assigned here
    String headerText;
    RelativeLayout statusLayout;
    LinearLayout transaction_amtll;
    TextView status;
    private String from_;
    /**
     * Static, so it keeps the status of the most recent receipt after this activity finishes, and
     * other classes can read it without an instance.
     */
    public static String lastTxnStatus;
    TextToSpeech  speech;

    SharedPreferences sharedPreferences;

    /**
     * A static initializer runs once, when the class is first loaded, so this holds the values of
     * AepsMainActivity's fields at that moment and does not follow their later changes.
     */
    public static String receiptTitle = AepsMainActivity.transactionMessage + AepsMainActivity.bankName;

    private Bitmap bitmap;
    String maskedAadhaar;
    String aadhaarNumber;
    /**
     * Created at most once by setupPrinterListener and reused. onActivityResult attaches it again
     * to each new Printing object.
     */
    private PrintingCallback printerListener = null;
    /**
     * Null until a printer is known, either from a pairing that already existed in onCreate or
     * from a successful result from ScanningActivity.
     */
    private Printing printerManager = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 115 is the request code used by all three startActivityForResult calls here: the print
        // button, the connection failure callback and changePairUnpair. Any of them that ends with
        // RESULT_OK therefore leads to a print.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            printerManager = Printooth.INSTANCE.printer();
            // A new Printing object comes back from printer(), so an existing listener has to be
            // attached to it here. setupPrinterListener skips that step once printerListener is
            // non-null.
            if (printerListener != null) printerManager.setPrintingCallback(printerListener);
            // Runs after the line above so that a listener is created and attached only on the
            // first pairing.
            setupPrinterListener();
            printReceipt();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // speech stays null when voice is off, or when the status is none of the three handled
        // values, because the engine is only created inside those branches.
        if (speech != null) speech.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_new_bank_receipt);

        transaction_amtll = findViewById(R.id.transaction_amtll);
        transactionStatus = findViewById(R.id.tv_transactionStatus);
        transactionId = findViewById(R.id.tv_transactionId);
        custMobileNo = findViewById(R.id.tv_custMobileNo);
        dateTimeTextView = findViewById(R.id.dateTimeTextView);
        transactionTypeTextView = findViewById(R.id.transactionTypeTextView);
        timeTextView = findViewById(R.id.timeTextView);
        RRNTextView = findViewById(R.id.RRNTextView);
        RemarksTextView = findViewById(R.id.RemarksTextView);
        bcemailid = findViewById(R.id.tv_bcEmailid);
        bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TxnAmount = findViewById(R.id.TXNAMTTextView);
        CustAadharNo = findViewById(R.id.tv_custAadharNo);
        statusTxt = findViewById(R.id.txnStatus);
        print = findViewById(R.id.print);
        uname= findViewById(R.id.uname);
        addr= findViewById(R.id.addr);
        TvBcId= findViewById(R.id.TvBcId);
        tv_bankname= findViewById(R.id.tv_bankname);
        tv_bal= findViewById(R.id.tv_bal);
        iv_printer = findViewById(R.id.iv_printer);

        miniStater = findViewById(R.id.miniStaterl);

        make_share = findViewById(R.id.share);
        statusLayout = findViewById(R.id.status_rl);
        status = findViewById(R.id.status);

        cross = findViewById(R.id.cross_image);

        // Any key missing from the "Mypreference" file gives null here. Those nulls reach the
        // views through setText and reach the print lines as text.
        sharedPreferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        agentId = sharedPreferences.getString(PrefKeys.AGENT_ID, null);
        agentMail = sharedPreferences.getString("mail1", null);
        agentMobile = sharedPreferences.getString("mob1", null);
        receiptHeader = sharedPreferences.getString(PrefKeys.RECEIPT_HEADER, null);
        agentName = sharedPreferences.getString("name", null);
        agentAddress = sharedPreferences.getString("address", null);
        agentBank = sharedPreferences.getString("bank", null);
        voiceEnable = sharedPreferences.getString("isLocked1", null);

        transaction_amtll.setVisibility(View.GONE);

        Gson gson = new Gson();
        String json = getIntent().getStringExtra("myjson");
        // The rest of onCreate calls getMobileApplication() and its getData() without checks, so
        // the "myjson" extra must hold a response with both objects present.
        AepsResponse receiptInfo = gson.fromJson(json, AepsResponse.class);

        aadhaarNumber = getIntent().getStringExtra("aadhaarNumber");

        from_ = getIntent().getStringExtra("from_");

        // aadhaarNumber must be non-null and at least four characters long. For "123456789012"
        // this gives "XXXX-XXXX-9012", which is the form printed on paper.
        maskedAadhaar = "XXXX-XXXX-" + aadhaarNumber.substring(aadhaarNumber.length() - 4);

        // Printer initialization
        Printooth helper = Printooth.INSTANCE;
        // init must come before hasPairedPrinter and printer(), both here and in later calls that
        // go through the same singleton.
        helper.init(this);
        // printerManager is assigned here when the helper already reports a connection, else
        // after pairing. printReceipt and setupPrinterListener do nothing while it is null.
        if (helper.hasPairedPrinter()) printerManager = helper.printer();
        setupPrinterListener();

        print.setOnClickListener(v -> onPrintClick(v));

        // contentEquals is case-sensitive and only "Success", "Pending" and "Failed" are handled.
        // Any other status leaves the status text and background as the layout set them, and no
        // speech is created.
        if (receiptInfo.getMobileApplication().getStatus().contentEquals("Success")) {
            status.setText("Success");

            // A null preference fails this test, because equals is called on the literal.
            if("yes".equals(voiceEnable))
        {
            // Speaking happens in onInit, since the engine can't speak until it reports that it
            // has initialised. The engine is built on the application context, and onDestroy
            // releases it.
            speech =   new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){
                @Override
                public void onInit(int i) {
                    if(i != TextToSpeech.ERROR)
                    {
                        // The result of setLanguage is not checked, so speak is called even if the
                        // Hindi (India) voice is missing.
                        speech.setLanguage(new Locale("hi","IN"));

                        // The transaction type chosen in AepsMainActivity picks the phrase. For
                        // example, with transactionMessage "Withdrawal of ", amount "500" and
                        // bankName "XYZ Bank", the withdrawal branch speaks "Withdrawal of 500
                        // from XYZ Bank was Successful".
                        if(AepsMainActivity.selectedTransaction == "BALENQ") {

                            speech.speak(AepsMainActivity.transactionMessage + " Successful", TextToSpeech.QUEUE_FLUSH, null);
                        }
                        else if(AepsMainActivity.selectedTransaction == "AMTWTD")
                        {
                            // The parts are joined with no separator. A space between
                            // transactionMessage and amount has to come from those strings
                            // themselves.
                            speech.speak(AepsMainActivity.transactionMessage+ AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was Successful" , TextToSpeech.QUEUE_FLUSH, null);
                        }
                        else if(AepsMainActivity.selectedTransaction == "aadhaarPay")
                        {
                            speech.speak(AepsMainActivity.transactionMessage + AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was Successful", TextToSpeech.QUEUE_FLUSH, null);
                        }
                        else {
                            // The fallback branch leaves out the amount and joins the bank name
                            // straight after transactionMessage.
                            speech.speak(AepsMainActivity.transactionMessage+ AepsMainActivity.bankName +" was Successful" , TextToSpeech.QUEUE_FLUSH, null);

                        }

                    }

                }
            });
        }


            // Green background for success. The Pending and Failed branches below use yellow and
            // red drawables.
            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttongreen));
        } else if (receiptInfo.getMobileApplication().getStatus().contentEquals("Pending")) {
            status.setText("Pending");

            if("yes".equals(voiceEnable))
            {
                speech =   new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){
                    @Override
                    public void onInit(int i) {
                        if(i != TextToSpeech.ERROR)
                        {
                            speech.setLanguage(new Locale("hi","IN"));

                            // Same four-way choice as the success branch, with the word "Pending"
                            // in place of "Successful".
                            if(AepsMainActivity.selectedTransaction == "BALENQ") {

                                speech.speak(AepsMainActivity.transactionMessage + " Pending", TextToSpeech.QUEUE_FLUSH, null);


                            }

                            else  if(AepsMainActivity.selectedTransaction == "AMTWTD")
                            {
                                speech.speak(AepsMainActivity.transactionMessage+ AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was Pending" , TextToSpeech.QUEUE_FLUSH, null);
                            }
                            else if(AepsMainActivity.selectedTransaction == "aadhaarPay")
                            {
                                speech.speak(AepsMainActivity.transactionMessage + AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was Pending", TextToSpeech.QUEUE_FLUSH, null);
                            }

                            else {
                                speech.speak(AepsMainActivity.transactionMessage+ AepsMainActivity.bankName +" was Pending" , TextToSpeech.QUEUE_FLUSH, null);

                            }

                        }

                    }
                });
            }

            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttonyellow));
        } else if (receiptInfo.getMobileApplication().getStatus().contentEquals("Failed")) {
            status.setText("Failed");

            if("yes".equals(voiceEnable))
            {
                speech =   new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){
                    @Override
                    public void onInit(int i) {
                        if(i != TextToSpeech.ERROR)
                        {
                            speech.setLanguage(new Locale("hi","IN"));

                            // Same four-way choice again, here with lowercase "failed".
                            if(AepsMainActivity.selectedTransaction == "BALENQ") {

                                speech.speak(AepsMainActivity.transactionMessage + " failed", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            else if(AepsMainActivity.selectedTransaction == "AMTWTD")
                            {
                                speech.speak(AepsMainActivity.transactionMessage + AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was failed" , TextToSpeech.QUEUE_FLUSH, null);
                            }
                            else if(AepsMainActivity.selectedTransaction == "aadhaarPay")
                            {
                                speech.speak(AepsMainActivity.transactionMessage + AepsMainActivity.amount + " from "+ AepsMainActivity.bankName + " was failed", TextToSpeech.QUEUE_FLUSH, null);
                            }

                            else {
                                speech.speak(AepsMainActivity.transactionMessage+ AepsMainActivity.bankName +" was failed" , TextToSpeech.QUEUE_FLUSH, null);

                            }
                        }

                    }
                });
            }

            statusLayout.setBackground(getResources().getDrawable(R.drawable.rounded_bttonred));
        }

        // The amount row was hidden earlier and only becomes visible when the response carries an
        // amount. A null amount leaves it hidden, yet still reaches the printout as null text.
        if (receiptInfo.getMobileApplication().getData().getTransactionAmount() != null) {
            transaction_amtll.setVisibility(View.VISIBLE);
            TxnAmount.setText(receiptInfo.getMobileApplication().getData().getTransactionAmount());
        }

        // Concatenating with "" turns a missing "mobileNumber" extra into the four-letter text
        // "null", both here and in the view filled below.
        customerMobile = "" + getIntent().getStringExtra("mobileNumber");
        balance = receiptInfo.getMobileApplication().getData().getBalanceAmount();
        txnStatus = receiptInfo.getMobileApplication().getStatus();
        // Both the instance field and the static copy get the same status. The instance copy is
        // printed, and the static copy outlives the activity.
        lastTxnStatus = receiptInfo.getMobileApplication().getStatus();



        // These copies are the only route by which response values reach buildPrintLines, which
        // runs long after this method returns.
        transactionAmount = receiptInfo.getMobileApplication().getData().getTransactionAmount();
        transactionIdValue = receiptInfo.getMobileApplication().getTransactionId();
        customerBankRRN = receiptInfo.getMobileApplication().getData().getBankRRN();
        transactionDate = receiptInfo.getMobileApplication().getData().getDateTime();

        messageText = receiptInfo.getMobileApplication().getMessage();

        custMobileNo.setText(""+ getIntent().getStringExtra("mobileNumber"));
        RRNTextView.setText(receiptInfo.getMobileApplication().getData().getBankRRN());
        RemarksTextView.setText(receiptInfo.getMobileApplication().getMessage());
        transactionId.setText(receiptInfo.getMobileApplication().getTransactionId());
        dateTimeTextView.setText(receiptInfo.getMobileApplication().getData().getDateTime());
        transactionTypeTextView.setText(receiptInfo.getMobileApplication().getData().getTransactionType());
        // The transaction type is shown on screen and also kept as the receipt's third printed
        // line.
        headerText = receiptInfo.getMobileApplication().getData().getTransactionType();
        statusTxt.setText(receiptInfo.getMobileApplication().getStatus());
        TvBcId.setText(agentId);
        uname.setText(agentName);
        addr.setText(agentAddress);
        tv_bankname.setText(agentBank);
        // The screen shows only the last four digits after a single "XXXX-" group. For
        // "123456789012" it shows "XXXX-9012", a shorter mask than maskedAadhaar's printed form.
        CustAadharNo.setText("XXXX-" + aadhaarNumber.substring(aadhaarNumber.length() - 4));
        bcemailid.setText(agentMail);
        bcMobileNo.setText(agentMobile);
        tv_bal.setText(balance);


        // Closing the screen just finishes the activity, as the back button does.
        cross.setOnClickListener(v -> onCloseClick(v));
        make_share.setOnClickListener(v -> onShareClick(v));

    }

    /**
     * The null check on printerListener installs the callback at most once per activity. It needs
     * printerManager, so it is a no-op until a printer is paired.
     */
    private void setupPrinterListener() {
        // Both checks are needed: the callback can only be attached to an existing printerManager,
        // and a second listener must not replace the first.
        if (printerManager != null && printerListener == null) {
            printerListener = new PrintingCallback() {
                @Override
                public void onMessage(String message) {
                    Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void printingOrderSentSuccessfully() {
                    Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void connectingWithPrinter() {
                    Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void connectionFailed(String message) {
                    // The failing printer is forgotten and the scanner is opened again with code
                    // 115, so choosing a printer there goes back through onActivityResult and
                    // retries the print.
                    Printooth.INSTANCE.removeCurrentPrinter();
                    startActivityForResult(new Intent(Aeps_balance_receipt.this, ScanningActivity.class), 115);
                    Toast.makeText(getApplicationContext(), "connectionFailed :" + message, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void disconnected() { }
                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), "onError :" + error, Toast.LENGTH_SHORT).show();
                }
            };
            // The callback lives on this Printing object only. A later printer() call returns an
            // object that needs it attached again, as onActivityResult does.
            printerManager.setPrintingCallback(printerListener);
        }
    }

    /**
     * When no printer is paired, the tap only opens the scanner, and the actual print happens in
     * onActivityResult after a successful pairing.
     */
    private void onPrintClick(View view) {
        if (!Printooth.INSTANCE.hasPairedPrinter())
            startActivityForResult(new Intent(this, ScanningActivity.class), 115);
        else printReceipt();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Despite its name, the share button only shares an image of the receipt layout through
     * PrintReceiptTask. It never touches the printer.
     */
    private void onShareClick(View view) {
        startPrintTask();
    }

    /**
     * Builds the printout from top to bottom: raw bytes, three centred header lines, a separator,
     * label and value pairs, a helpline pair and a closing separator. Each label has no new lines
     * after it, so its value prints on the same line, and the value then ends the line.
     */
    private ArrayList<Printable> buildPrintLines() {
        ArrayList<Printable> lines = new ArrayList<>();
        // These bytes are sent to the printer exactly as given, ahead of any text.
        lines.add(new RawPrintable.Builder(new byte[] {0x1B, 0x64, 4}).build());
        // The receipt header from preferences is the only line printed in large font.
        lines.add(new TextPrintable.Builder()
                .setText(receiptHeader)
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE())
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        // The agent ID is followed by two new lines, which leaves a blank gap before the
        // transaction type.
        lines.add(new TextPrintable.Builder()
                .setText(agentId)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(2)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(headerText)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setNewLinesAfter(1)
                .build());
        // All three separators use the same 32-dash text.
        lines.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build());
        // Labels are padded with spaces so that the values after them start at about the same
        // column. The "Time" and "Remark" labels further down are shorter than these.
        lines.add(new TextPrintable.Builder()
                .setText("Aadhaar No. :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // Uses the printed mask built in onCreate, not the shorter one shown on screen.
        lines.add(new TextPrintable.Builder()
                .setText(maskedAadhaar)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Txn Number  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(transactionIdValue)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Txn Status  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // The raw status string from the response, for example "Pending", is printed as it is.
        lines.add(new TextPrintable.Builder()
                .setText(txnStatus)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Txn Amount  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // Can be null when the response carries no amount, and the same holds for the other values
        // read from the response.
        lines.add(new TextPrintable.Builder()
                .setText(transactionAmount)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("RRN         :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(customerBankRRN)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Balance     :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(balance)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Cust Mobile :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // Holds "null" as text when the intent had no mobile number, as built in onCreate.
        lines.add(new TextPrintable.Builder()
                .setText(customerMobile)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Time    :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(transactionDate)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Remark  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        lines.add(new TextPrintable.Builder()
                .setText(messageText)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build());
        lines.add(new TextPrintable.Builder()
                .setText("Helpline :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build());
        // The helpline value is the agent's email from preferences.
        lines.add(new TextPrintable.Builder()
                .setText(agentMail)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build());
        // The three trailing new lines feed blank paper after the last separator.
        lines.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(3)
                .build());
        return lines;
    }

    /**
     * Reads printerManager once into a local. When no printer is known the call does nothing, with
     * no message to the user.
     */
    private void printReceipt() {
        Printing manager = printerManager;
        if (manager != null) manager.print(buildPrintLines());
    }

    private void startPrintTask() {
        // A new task object is needed on every tap, because an AsyncTask instance can be executed
        // only once.
        new PrintReceiptTask().execute();
    }

    /**
     * The view is captured to a bitmap in onPreExecute on the main thread. The same field is then
     * shared in onPostExecute. The task always returns null, so e is always null.
     */
    class PrintReceiptTask extends AsyncTask<Void, Void, Exception> {
        /**
         * Nothing runs in the background. The task exists to order the capture in onPreExecute
         * before the share in onPostExecute, both on the main thread.
         */
        @Override protected Exception doInBackground(Void... voids) {
            return null;
        }
        @Override protected void onPostExecute(Exception e) {
            // Shares the bitmap taken in onPreExecute. A second share starting before this one
            // ends could overwrite the shared field.
            BluetoothPrint.shareBitmap(Aeps_balance_receipt.this, bitmap);
            super.onPostExecute(e);
        }
        @Override protected void onPreExecute() {
            super.onPreExecute();
            // Captures only the miniStater layout, so the image contains whatever that view shows
            // at the moment of the tap.
            bitmap = BluetoothPrint.getBitmapFromView(miniStater);
        }
    }

    /**
     * Public with a View parameter, the form a layout onClick attribute expects. When a printer is
     * paired it is forgotten. Otherwise the scanner opens with code 115, and a successful pick
     * there also prints the receipt through onActivityResult.
     */
    public void changePairUnpair(View view) {
        Printooth helper = Printooth.INSTANCE;
        if (helper.hasPairedPrinter()) helper.removeCurrentPrinter();
        else {
            startActivityForResult(new Intent(this, ScanningActivity.class), 115);
        }
    }
}
