/*
 * Pairs a printer through the scanning screen and prints two text printables, then compares the
 * lines StandInPrinter recorded. The looper runs in paused mode, so posted work runs only when the
 * test lets the main looper advance.
 */
package com.mazenrashed.printooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.data.printable.TextPrintable;
import com.mazenrashed.printooth.data.printer.DefaultPrinter;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrintoothTest {

    @Test
    public void pairedPrinterRecordsPrintedLines() {
        // StandInPrinter's recorded lines are static, so they are cleared first to keep an earlier
        // test's output out of the final comparison.
        StandInPrinter.clear();
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        // No printer is paired yet, so the later true result must come from the row tap.
        assertFalse(Printooth.INSTANCE.hasPairedPrinter());
        ListView printers = scanning.findViewById(android.R.id.list);
        // Tapping row 0 picks the first listed printer. The scanning screen must then finish with
        // RESULT_OK.
        shadowOf(printers).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(scanning).getResultCode());
        assertTrue(Printooth.INSTANCE.hasPairedPrinter());

        ArrayList<Printable> items = new ArrayList<>();
        items.add(new TextPrintable.Builder().setText("Txn Amount  :  ")
                .setEmphasizedMode(DefaultPrinter.Companion.getEMPHASIZED_MODE_BOLD()).build());
        items.add(new TextPrintable.Builder().setText("500.00").setNewLinesAfter(1).build());
        Printooth.INSTANCE.printer().print(items);

        // Only the second printable adds a new line after it, so "Txn Amount  :  " and "500.00"
        // join into one recorded line. The bold mode leaves the text unchanged.
        assertEquals(Arrays.asList("Txn Amount  :  500.00"), StandInPrinter.printedLines());
    }
}
