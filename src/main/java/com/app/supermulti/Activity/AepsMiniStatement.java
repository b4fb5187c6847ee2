/*
 * Fills a mini-statement screen from an AEPS reply passed in as a JSON extra. onCreate binds the
 * views and parses "myjson" with Gson into AepsResponse. It copies the status, the bank name saved
 * in the "Mypreference" store, the masked Aadhaar number and the mobile extra into their fields.
 * When the reply carries data, it adds the balance, time and RRN, then inflates one row per
 * statement entry into ms_list.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.R;
import com.google.gson.Gson;

/**
 * Shows an AEPS mini statement from the reply AepsMainActivity passes as JSON ("myjson"): the
 * enquiry's status, bank, masked Aadhaar, customer mobile, balance, and the account's last
 * transactions, credits green and debits red.
 */
public class AepsMiniStatement extends AppCompatActivity {

    TextView statusText, bankText, aadhaarText, mobileText, balanceText, dateText, rrnText;
    LinearLayout statementList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_mini_statement);

        statusText = findViewById(R.id.ms_status);
        bankText = findViewById(R.id.ms_bank);
        aadhaarText = findViewById(R.id.ms_aadhaar);
        mobileText = findViewById(R.id.ms_mobile);
        balanceText = findViewById(R.id.ms_balance);
        dateText = findViewById(R.id.ms_date);
        rrnText = findViewById(R.id.ms_rrn);
        statementList = findViewById(R.id.ms_list);
        findViewById(R.id.cross_image).setOnClickListener(v -> finish());

        SharedPreferences preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        AepsResponse statement = new Gson().fromJson(getIntent().getStringExtra("myjson"), AepsResponse.class);
        String aadhaarNumber = getIntent().getStringExtra("aadhaarNumber");

        statusText.setText(statement.getMobileApplication().getStatus());
        // The bank comes from preferences under "bank", not from the reply; when none is stored
        // the field shows empty.
        bankText.setText(preferences.getString("bank", null));
        if (aadhaarNumber != null && aadhaarNumber.length() >= 4) {
            // Only the last four digits are shown, so "123456789012" becomes "XXXX-XXXX-9012". A
            // missing number, or one shorter than four characters, leaves the field as laid out.
            aadhaarText.setText("XXXX-XXXX-" + aadhaarNumber.substring(aadhaarNumber.length() - 4));
        }
        mobileText.setText(getIntent().getStringExtra("mobileNumber"));

        AepsResponse.Data data = statement.getMobileApplication().getData();
        // Without a data block, only the header fields are filled and the list stays empty.
        if (data != null) {
            balanceText.setText(data.getBalanceAmount());
            dateText.setText(data.getDateTime());
            rrnText.setText(data.getBankRRN());
            if (data.getMiniStatement() != null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (AepsResponse.Statement line : data.getMiniStatement()) {
                    View row = inflater.inflate(R.layout.aeps_statement_row, statementList, false);
                    ((TextView) row.findViewById(R.id.row_date)).setText(line.getDate());
                    ((TextView) row.findViewById(R.id.row_narration)).setText(line.getNarration());
                    TextView amount = row.findViewById(R.id.row_amount);
                    // A line counts as a credit when its type is "Cr" or "C" in any letter case;
                    // every other type, null included, is shown as a debit.
                    boolean credit = "Cr".equalsIgnoreCase(line.getTxnType()) || "C".equalsIgnoreCase(line.getTxnType());
                    // The sign is put in front of the amount as given, so a debit of 500.00 reads
                    // "- 500.00" in red.
                    amount.setText((credit ? "+ " : "- ") + line.getAmount());
                    amount.setTextColor(getResources().getColor(credit ? R.color.dgreen : R.color.red));
                    statementList.addView(row);
                }
            }
        }
    }
}
