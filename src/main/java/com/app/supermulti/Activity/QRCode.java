/*
 * Scans a QR code and, when it is a UPI link, opens it in a payment app the user picks. A scan
 * starts at once in onCreate and again from the scan button. The zxing result comes back through
 * onActivityResult, which shows the raw text and uses its "upi:" prefix to decide whether to
 * launch an ACTION_VIEW chooser.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.utils.DialogUtils;

/**
 * Scan & Pay (Dashboard scan tile): scans a QR code with the zxing scanner and hands a UPI
 * payment code (upi://pay?...) to the phone's UPI app; any other code is shown and refused.
 */
public class QRCode extends AppCompatActivity {
    RelativeLayout rootLayout;
    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        rootLayout = findViewById(R.id.rl);
        resultText = findViewById(R.id.res);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        Button scanButton = findViewById(R.id.scan);
        scanButton.setOnClickListener(v -> startScan());
        startScan();
    }

    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // Only QR codes are decoded.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("Scan a UPI QR code to pay");
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the activity result did not come from this scanner, so it goes to
        // the default handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String content = result.getContents();
        // Null contents means the scan ended without a code, for example when the user backed out.
        if (content == null) {
            DialogUtils.showMessage(rootLayout, "Scan cancelled", this);
            return;
        }
        resultText.setText(content);
        if (content.toLowerCase().startsWith("upi:")) {
            Intent payIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            // The chooser lists the installed apps that can open the link.
            startActivity(Intent.createChooser(payIntent, "Pay with"));
        } else {
            DialogUtils.showMessage(rootLayout, "Not a UPI payment QR code", this);
        }
    }
}
