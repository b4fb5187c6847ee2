/*
 * Stand-in for the Bluetooth printer library's ScanningActivity: lists the printers paired with the phone (here the
 * one stand-in paired printer, StandInPrinter), and a tap on one makes it the paired printer (Printooth.setPrinter)
 * and returns RESULT_OK; back returns RESULT_CANCELED.
 */
package com.mazenrashed.printooth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.StandInPrinter;

public class ScanningActivity extends Activity {
    public static final int SCANNING_FOR_PRINTER = 115;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Printooth.INSTANCE.init(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Select a printer");
        title.setPadding(32, 32, 32, 16);
        root.addView(title);

        final String[] names = {StandInPrinter.name()};
        final String[] addresses = {StandInPrinter.address()};
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            rows[i] = names[i] + "\n" + addresses[i];
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Printooth.INSTANCE.setPrinter(names[position], addresses[position]);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
