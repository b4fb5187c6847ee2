/*
 * Shows the result of one transaction (a payout, a bill payment, or a default flow labelled by
 * mobile number) and lets the user share or print it. onCreate reads preference values and Intent
 * extras into string fields, then sets the status icon, colour, texts and an optional sound. Those
 * same fields are read later by the two receipt builders when a print job is sent. Printing goes
 * through onPrintClick, which sends the job to a paired Bluetooth printer or opens the scanner
 * under request code 115; onActivityResult then picks up the chosen printer, attaches the shared
 * callback and sends the job. Sharing captures a bitmap of the share container in PrintTask and
 * hands it to BluetoothPrint.
 */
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

import app.utils.FontUtils;
import app.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.mazenrashed.printooth.data.printer.DefaultPrinter;

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.RawPrintable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.utilities.Printing;
import com.mazenrashed.printooth.utilities.PrintingCallback;

import pl.droidsonroids.gif.GifImageView;

/**
 * Result screen for payout, bill-pay and default transactions; its printer state lives only as
 * long as this activity instance.
 */
public class Thankyou_recharge extends AppCompatActivity {
    /**
     * Clickable rows and sections; which of them are shown depends on the flow selected in
     * onCreate.
     */
    RelativeLayout backLayout, debitLayout, liveIdLayout, txnStatusLayout,
            shareLayout,printLayout;
    TextView tidText, messageText, statusText, dateText, amountText, numText, mobileText, crdrText
            , liveIdText, statusLabel;
    GifImageView successIcon, failIcon, pendingIcon;
    View lineView;
    LinearLayout shareContainer;
    /**
     * Written in PrintTask.onPreExecute and read in its onPostExecute, so it holds only the most
     * recent snapshot.
     */
    private Bitmap receiptBitmap;
    SharedPreferences prefs;
    /**
     * Filled from Intent extras in onCreate; each flow fills a different subset, and the rest stay
     * null. The receipt builders read these fields directly, so they must be set before any print
     * job is sent.
     */
    String requestAmount, currentBalance, paymentStatus, transactionId, accountNumber, date,
            message, crdrExtra, operatorId, operator, fromBillPay, liveId,
            billName, accountLabel, isLocked;
    /**
     * email, helpline and receiptHeader come from SharedPreferences and appear on every printed
     * receipt; fromType is the from_ extra that selects the payout flow.
     */
    String email,helpline,receiptHeader,fromType;

    /**
     * Created once by initPrinterListener and reused each time a new printer object is obtained.
     */
    PrintingCallback printerListener = null;
    /**
     * Stays null until a paired printer exists, either at onCreate or after the scanner returns;
     * sendPrintJob does nothing while it is null.
     */
    private Printing printer = null;

    /**
     * Builds the bill-payment receipt from the fields onCreate set in the billpay branch. An item
     * with no setNewLinesAfter leaves the print head on the same line, so each bold label and the
     * value after it print as one line, for example "Txn Number  :  " followed by the transaction
     * id.
     */
    private ArrayList<Printable> buildBillReceipt() {

        ArrayList<Printable> items = new ArrayList<>();

        // empty raw bytes
        items.add(new RawPrintable.Builder(new byte[]{}).build());

        // Header
        items.add(new TextPrintable.Builder()
                .setText(receiptHeader)
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE())
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(2)
                .build()
        );

        // status line
        items.add(new TextPrintable.Builder()
                .setText(billName + " Bill Payment " + paymentStatus)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setNewLinesAfter(1)
                .build()
        );

        // divider
        items.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build()
        );

        // Operator
        items.add(new TextPrintable.Builder()
                .setText(operator)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build()
        );

        // Account / label
        items.add(new TextPrintable.Builder()
                .setText(accountLabel)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        // No alignment or emphasis is set here, so the value uses the builder's defaults and
        // continues the line after the bold label.
        items.add(new TextPrintable.Builder()
                .setText(accountNumber)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Txn Number
        items.add(new TextPrintable.Builder()
                .setText("Txn Number  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(transactionId)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Txn Amount
        items.add(new TextPrintable.Builder()
                .setText("Txn Amount  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(requestAmount)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Operator Id (optional)
        if (operatorId != null) {
            // The label and value are added only when the Operatorid extra was present; an empty
            // string still prints the label.
            items.add(new TextPrintable.Builder()
                    .setText("Operator Id :  ")
                    .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                    .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                    .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                    .build()
            );
            items.add(new TextPrintable.Builder()
                    .setText(operatorId)
                    .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                    .setNewLinesAfter(1)
                    .build()
            );
        }

        // Date/time
        items.add(new TextPrintable.Builder()
                .setText("Time    :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        // formatDate expects seconds since the epoch; a missing or non-numeric date prints the
        // current time instead.
        items.add(new TextPrintable.Builder()
                .setText(formatDate(date))
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Remark
        items.add(new TextPrintable.Builder()
                .setText("Remark  : ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(message)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // footer divider + helpline
        items.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build()
        );

        // email and helpline print on one line as "email / helpline"; only the last of the three
        // items ends the line.
        items.add(new TextPrintable.Builder()
                .setText("Helpline : ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(email)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(" / " + helpline)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // final divider
        items.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(3)
                .build()
        );

        // The final divider's three trailing new lines feed the paper past the last printed text.
        return items;
    }

    /**
     * Builds the receipt used for both the payout flow and the default flow; sendPrintJob picks it
     * whenever from_billpay is absent. The two flows differ only in accountLabel and in whether
     * liveId was set.
     */
    private ArrayList<Printable> buildPayoutReceipt() {
        ArrayList<Printable> items = new ArrayList<>();

        // empty raw bytes
        items.add(new RawPrintable.Builder(new byte[]{}).build());

        // Header
        items.add(new TextPrintable.Builder()
                .setText(receiptHeader)
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setFontSize(DefaultPrinter.Companion.getFONT_SIZE_LARGE())
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(2)
                .build()
        );

        // Unlike the bill receipt, this status line has no bill name and no operator line follows
        // it.
        items.add(new TextPrintable.Builder()
                .setText("Transaction " + paymentStatus)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build()
        );

        // accountLabel is "Acc Number  :  " for payouts and "Mobile No.  :  " for the default
        // flow, so one builder serves both.
        items.add(new TextPrintable.Builder()
                .setText(accountLabel)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(accountNumber)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("Txn Amount  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(requestAmount)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("Txn Number  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(transactionId)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Only the payout branch of onCreate reads the LiveId extra, so the reference-number line
        // never appears on default-flow receipts.
        if (liveId != null) {
            items.add(new TextPrintable.Builder()
                    .setText("Ref Number :  ")
                    .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                    .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                    .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                    .build()
            );
            items.add(new TextPrintable.Builder()
                    .setText(liveId)
                    .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                    .setNewLinesAfter(1)
                    .build()
            );
        }

        items.add(new TextPrintable.Builder()
                .setText("Time    :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        // For the default flow, date was converted from milliseconds to seconds in onCreate so
        // that this call can scale it back.
        items.add(new TextPrintable.Builder()
                .setText(formatDate(date))
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("Remark  :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(message)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("-------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(1)
                .build()
        );

        items.add(new TextPrintable.Builder()
                .setText("Helpline :  ")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_LEFT())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(email)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .build()
        );
        items.add(new TextPrintable.Builder()
                .setText(" / " + helpline)
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setNewLinesAfter(1)
                .build()
        );

        // Ends the receipt with three blank lines, as in the bill receipt.
        items.add(new TextPrintable.Builder()
                .setText("--------------------------------")
                .setCharacterCode(DefaultPrinter.Companion.getCHARCODE_PC1252())
                .setAlignment(DefaultPrinter.Companion.getALIGNMENT_CENTER())
                .setNewLinesAfter(3)
                .build()
        );

        return items;
    }

    /**
     * Creates the callback at most once and attaches it to the current printer. It needs printer
     * to be assigned first; otherwise it returns without creating anything, and a later call must
     * create the callback.
     */
    private void initPrinterListener() {
        // With no printer yet there is nothing to attach to; onActivityResult calls this again
        // once a printer is chosen.
        if (printer == null) return;
        // Prevents a second callback object. Re-attaching the existing one to a new printer is
        // done in onActivityResult instead.
        if (printerListener != null) return;

        // Each callback only shows a toast, except connectionFailed, which also restarts printer
        // selection.
        printerListener = new PrintingCallback() {
            @Override
            public void connectingWithPrinter() {
                // connecting
                Toast.makeText(getApplicationContext(), "Connecting with printer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void printingOrderSentSuccessfully() {
                // order sent
                Toast.makeText(getApplicationContext(), "printingOrderSentSuccessfully", Toast.LENGTH_SHORT).show();
            }

            // Removes the saved printer so hasPairedPrinter becomes false, then reopens the
            // scanner. A successful pick goes back through onActivityResult and resends the job.
            @Override
            public void connectionFailed(String errorMessage) {
                // connection failed, open the scanner again
                Printooth.INSTANCE.removeCurrentPrinter();
                // Uses the same request code 115 that onActivityResult checks, so the job is
                // resent after the new pick.
                startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
                Toast.makeText(getApplicationContext(), "connectionFailed :" + errorMessage, Toast.LENGTH_SHORT).show();
            }

            // Disconnection is ignored; the next print click reconnects through the library.
            @Override
            public void disconnected() {
            }

            @Override
            public void onMessage(String message) {
                // on message
                Toast.makeText(getApplicationContext(), "onMessage :" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMessage) {
                // on error
                Toast.makeText(getApplicationContext(), "onError :" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        };

        // register listener on the printer that prints
        printer.setPrintingCallback(printerListener);
    }

    /**
     * Bound to the back row; it starts Dashboard without finishing this activity.
     */
    private void openDashboard(View view) {
        startActivity(new Intent(this, Dashboard.class));
    }

    /**
     * Bound to the share row. Each click needs a new task object, because an AsyncTask instance
     * can be executed only once.
     */
    private void onShareClick(View view) {
        new PrintTask().execute();
    }

    /**
     * Bound to the print row. With no paired printer it first sends the user to the scanner, and
     * the job then goes out from onActivityResult; otherwise it prints at once.
     */
    private void onPrintClick(View view) {
        // Checks the library's stored pairing rather than the printer field, so a printer paired
        // since onCreate is still found when the scanner result arrives.
        if (!(Printooth.INSTANCE.hasPairedPrinter())) {
            startActivityForResult(new Intent(Thankyou_recharge.this, ScanningActivity.class), 115);
        } else {
            sendPrintJob();
        }
    }

    /**
     * Chooses the receipt layout from fromBillPay: "billpay" gives the bill receipt, null gives
     * the payout/default receipt, and any other value sends nothing.
     */
    private void sendPrintJob() {
        // Guards the case where the print row is used while a pairing exists but no printer object
        // was obtained.
        if (printer == null) return;

        ArrayList<Printable> printItems;

        // The payout flow is identified by from_ only, so a payout Intent without from_billpay
        // reaches the else branch and gets the payout receipt.
        if (fromBillPay != null) {
            if (fromBillPay.equals("billpay")) {
                printItems = buildBillReceipt();
                printer.print(printItems);
            }
        } else {
            // Also covers the default flow, whose accountLabel makes the receipt show a mobile
            // number.
            printItems = buildPayoutReceipt();
            printer.print(printItems);
        }
    }


    /**
     * Turns a string of seconds since the epoch into text with the pattern "MMM dd yyyy,HH:mm:ss".
     * For example, "90" becomes 90000 ms after the epoch. A null or non-numeric string makes
     * Long.parseLong throw NumberFormatException, and the calendar keeps the current time.
     */
    public String formatDate(String rawDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            // A value far beyond the long range also throws NumberFormatException and falls back
            // to now; multiplying a very large parsed value by 1000 can overflow without an error.
            long timestamp = Long.parseLong(rawDate);
            calendar.setTimeInMillis(timestamp * 1000);
        } catch (NumberFormatException e) {
            // fall back to the current time
        }
        // Formats the same Calendar whether or not parsing succeeded.
        return DateFormat.format("MMM dd yyyy,HH:mm:ss", calendar).toString();
    }

    /**
     * Handles the scanner's result. On success it takes the newly chosen printer, attaches the
     * callback and sends the job the user asked for before the scanner opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code leaves the printer state unchanged and prints
        // nothing.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            // The printer must be assigned before initPrinterListener runs, because that method
            // returns early while printer is null.
            printer = Printooth.INSTANCE.printer();
            // Re-attaches the existing callback to the new printer object, since
            // initPrinterListener returns early once the callback exists.
            if (printerListener != null) printer.setPrintingCallback(printerListener);
            // ensure listener is registered
            initPrinterListener();
            // send job
            sendPrintJob();
        }
    }

    /**
     * super is not called, so the back key opens Dashboard on top and does not finish this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(i);
    }

    /**
     * Reads preferences, prepares the printer, binds clicks and then fills fields from the Intent.
     * Status display and formatting must come after the branch that sets paymentStatus and date.
     */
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
        // email, mob1, the receipt header and isLocked1 all come from the Mypreference file; any
        // missing key gives null.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        email = prefs.getString("email", null);
       helpline=prefs.getString("mob1",null);
        receiptHeader=prefs.getString(PrefKeys.RECEIPT_HEADER, null);
        // Only the exact string "yes" turns on the result sounds further down.
        isLocked = prefs.getString("isLocked1",null);

        // init must run before hasPairedPrinter or printer is used here, or later in the print and
        // scanner paths.
        Printooth printerHelper = Printooth.INSTANCE;
        printerHelper.init(this);
        // Without a stored pairing, printer stays null until the scanner returns.
        if (printerHelper.hasPairedPrinter()) {
            printer = printerHelper.printer();
        }

        // register initial printer listener
        initPrinterListener();


        // Method references to the private handlers below, each taking the clicked view.
        backLayout.setOnClickListener(this::openDashboard);
        shareLayout.setOnClickListener(this::onShareClick);
        printLayout.setOnClickListener(this::onPrintClick);


        // from_ equal to "Payout" takes priority. Only when from_ is absent is from_billpay
        // checked, and with neither extra the default flow is used.
        fromType = getIntent().getStringExtra("from_");
        fromBillPay = getIntent().getStringExtra("from_billpay");
        // A non-null from_ other than "Payout" skips every branch and leaves all transaction
        // fields null.
        if (fromType != null) {
            if (fromType.equals("Payout")) {
                mobileText.setText("Account Number:");
                debitLayout.setVisibility(View.GONE);
                liveIdLayout.setVisibility(View.VISIBLE);
                txnStatusLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                // LiveId is read only in this branch, which is why the payout receipt's reference
                // line depends on it.
                liveId = getIntent().getStringExtra("LiveId");
                requestAmount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("AccountNumber");
                // Payout reuses the account-number label so that buildPayoutReceipt prints "Acc
                // Number".
                accountLabel = "Acc Number  :  ";
                date = getIntent().getStringExtra("date");
                message = getIntent().getStringExtra("Message");

                liveIdText.setText(liveId);
                statusLabel.setText("Transaction " + paymentStatus);
            }
        } else {
            // Bill pay reads AccNumber and operator extras and never reads currentBalance or Crdr.
            if (fromBillPay != null) {
                if (fromBillPay.equals("billpay")) {
                    accountLabel = "Acc Number  :  ";
                    billName = getIntent().getStringExtra("BillName");
                    operatorId = getIntent().getStringExtra("Operatorid");
                    operator = getIntent().getStringExtra("Operator");
                    requestAmount = getIntent().getStringExtra("RequestAmount");
                    paymentStatus = getIntent().getStringExtra("PaymentStatus");
                    transactionId = getIntent().getStringExtra("TransactionId");
                    accountNumber = getIntent().getStringExtra("AccNumber");
                    date = getIntent().getStringExtra("date");
                    message = getIntent().getStringExtra("Message");
                }
            } else {
                // Default flow: amount and status are read from the same keys as in the other
                // flows, but the number comes from the "Mobile Number" extra.
                requestAmount = getIntent().getStringExtra("RequestAmount");
                currentBalance = getIntent().getStringExtra("currentBalance");
                paymentStatus = getIntent().getStringExtra("PaymentStatus");
                transactionId = getIntent().getStringExtra("TransactionId");
                accountNumber = getIntent().getStringExtra("Mobile Number");
                // This label makes the shared payout receipt print "Mobile No." for this flow.
                accountLabel = "Mobile No.  :  ";
                // The date extra here is a long in milliseconds, defaulting to now. It is divided
                // down to whole seconds so that formatDate, which multiplies by 1000, can be used
                // for every flow; for example, 1234567 ms becomes "1234" and prints as 1234000 ms,
                // dropping the sub-second part.
                date = String.valueOf(getIntent().getLongExtra("date", System.currentTimeMillis()) / 1000);
                message = getIntent().getStringExtra("Message");
                crdrExtra = getIntent().getStringExtra("Crdr");
            }
        }

        // header
        tidText.setText(transactionId);

        // Requires paymentStatus to be non-null, so each launching Intent must supply
        // PaymentStatus. Only "Success", "Failed" and "Pending" change the icon, text and colour;
        // any other value leaves them as the layout defined them.
        if (paymentStatus.contentEquals("Success")) {
            Log.d("PaymentStatus", "" + paymentStatus);
            successIcon.setVisibility(View.VISIBLE);
            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.dgreen));

           // Each sound plays only when the isLocked1 preference is "yes"; "yes".equals also
           // handles a null preference.
           if("yes".equals(isLocked)) {
               MediaPlayer mp = MediaPlayer.create(this, R.raw.success);
               mp.start();
           }
        } else if (paymentStatus.contentEquals("Failed")) {
            failIcon.setVisibility(View.VISIBLE);
            if("yes".equals(isLocked)) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.fail);
                mp.start();
            }

            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.red));
        } else if (paymentStatus.contentEquals("Pending")) {
            pendingIcon.setVisibility(View.VISIBLE);
            if("yes".equals(isLocked)) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.pending);
                mp.start();
            }


            statusText.setText("Transaction " + paymentStatus);
            statusText.setTextColor(getResources().getColor(R.color.yellow));
        }

        // The same formatDate call used on the receipts, so the screen and the printout show the
        // same time.
        dateText.setText(formatDate(date));
        amountText.setText("" + requestAmount);
        numText.setText(accountNumber);
        // crdrExtra is set only in the default flow.
        crdrText.setText("" + crdrExtra);
        messageText.setText(message);
    }

    /**
     * Captures a bitmap of shareContainer and then shares it. Both steps run in the UI-thread
     * callbacks, so the view is read on the thread that owns it.
     */
    class PrintTask extends AsyncTask<Void, Void, Exception> {

        /**
         * No background work; the task only orders the capture before the share.
         */
        @Override
        protected Exception doInBackground(Void... voids) {
            return null;
        }

        /**
         * Runs after onPreExecute, so receiptBitmap already holds this run's snapshot.
         */
        @Override
        protected void onPostExecute(Exception e) {
            BluetoothPrint.shareBitmap(Thankyou_recharge.this, receiptBitmap);
            super.onPostExecute(e);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the view is rendered
            // into a bitmap while it is safe to touch it.
            receiptBitmap = BluetoothPrint.getBitmapFromView(shareContainer);
        }
    }

}
