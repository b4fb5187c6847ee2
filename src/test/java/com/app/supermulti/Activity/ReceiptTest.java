package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.app.supermulti.AppTest;
import com.app.supermulti.R;
import com.mazenrashed.printooth.StandInPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recharge receipt (Thankyou_recharge) with the extras the recharge forms send: shown, shared, printed. */
public class ReceiptTest extends AppTest {

    /** FileProvider keeps each authority's roots in a static cache; each Robolectric test has a new data folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void receiptIsShownSharedAndPrinted() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("email", "support@example.com").putString("mob1", "9000000001")
                .putString("outletName", "Demo Mobile Shop").commit();
        StandInPrinter.clear();
        ScanningActivity printers = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        shadowOf((ListView) printers.findViewById(android.R.id.list)).performItemClick(0);

        long paidAt = 1700000000000L;
        Intent extras = new Intent().putExtra("currentBalance", "4801.00").putExtra("RequestAmount", "199.00")
                .putExtra("PaymentStatus", "Success").putExtra("TransactionId", "TXN100001")
                .putExtra("Mobile Number", "9876501234").putExtra("date", paidAt)
                .putExtra("Message", "Recharge successful").putExtra("Crdr", "Dr 199.00");
        Thankyou_recharge receipt = Robolectric.buildActivity(Thankyou_recharge.class, extras).setup().get();
        Calendar at = Calendar.getInstance(Locale.ENGLISH);
        at.setTimeInMillis(paidAt);
        String date = DateFormat.format("MMM dd yyyy,HH:mm:ss", at).toString();
        assertEquals(date, ((TextView) receipt.findViewById(R.id.date)).getText().toString());
        assertEquals("Dr 199.00", ((TextView) receipt.findViewById(R.id.crdr)).getText().toString());

        receipt.findViewById(R.id.share).performClick();
        waitUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("com.app.supermulti.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        receipt.findViewById(R.id.print).performClick();
        List<String> lines = StandInPrinter.printedLines();
        assertTrue(lines.toString(), lines.contains("Demo Mobile Shop"));
        assertTrue(lines.toString(), lines.contains("Mobile No.  :  9876501234"));
        assertTrue(lines.toString(), lines.contains("Txn Amount  :  199.00"));
        assertTrue(lines.toString(), lines.contains("Time    :  " + date));
        assertTrue(lines.toString(), lines.contains("Helpline :  support@example.com / 9000000001"));
    }
}
