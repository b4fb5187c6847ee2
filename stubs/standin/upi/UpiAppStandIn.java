/*
 * Stand-in for a phone's UPI app answering the payment Intent (ACTION_VIEW upi://pay?pa=..&tr=..&am=..) that
 * Addmoney starts for a result. No money moves: it answers unpaid (Status=FAILURE) unless a test has called
 * answerPaid(true) for the next payment. The answer is the "response" extra UPI apps return.
 */
package standin.upi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UpiAppStandIn extends Activity {
    private static boolean nextPaid;

    /** For tests: the next payment is answered as paid (true) or unpaid (false, the default). */
    public static void answerPaid(boolean paid) {
        nextPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = nextPaid;
        nextPaid = false;
        Uri uri = getIntent().getData();
        String ref = uri == null ? "" : String.valueOf(uri.getQueryParameter("tr"));
        String amount = uri == null ? "" : String.valueOf(uri.getQueryParameter("am"));
        String txnId = "UPI" + Math.abs((ref + amount + System.nanoTime()).hashCode());
        String response = "txnId=" + txnId + "&responseCode=" + (paid ? "00" : "ZD") + "&Status="
                + (paid ? "SUCCESS" : "FAILURE") + "&txnRef=" + ref;
        setResult(RESULT_OK, new Intent().putExtra("response", response));
        finish();
    }
}
