/*
 * Binds ledger transaction records to the rows of a RecyclerView list, with one row per record.
 * LedgerViewHolder looks up the row's views and records the default text colours of the amount and
 * status fields. onBindViewHolder then fills each row from the record at that position, and falls
 * back to those recorded colours for unrecognised values. formatDate and formatTime read each
 * timestamp as Unix seconds. The record list is a static field, so every instance reads the list
 * passed to the most recent constructor.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.utils.FontUtils;

public class LedgerAdapter2 extends RecyclerView.Adapter<LedgerAdapter2.LedgerViewHolder>
{

    Context context;
    /**
     * Static, so the constructor's assignment replaces this list for every LedgerAdapter2.
     * getItemCount and onBindViewHolder read it at call time.
     */
    public static List<getledgerrepres_dto.Record> ledgerRecords;

    public LedgerAdapter2(Context context, List<getledgerrepres_dto.Record> ledgerRecords) {
        this.context = context;
        this.ledgerRecords = ledgerRecords;
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, final int position) {

        // Only the exact text "null" takes this branch. Both fields are set to empty rather than
        // left alone because holders are recycled and would otherwise still show the previous
        // row's operator and mobile.
        if( ledgerRecords.get(position).getOutletName().contentEquals("null")){
            holder.operatorText.setText("");
            holder.mobileText.setText("");

        }else {
            // outlet name arrives as "name:mobile"
            String outlet = ledgerRecords.get(position).getOutletName();
            // A value with no ':' leaves the mobile blank. Anything after a
            // second ':' is dropped.
            String[] parts = outlet.split(":");
            holder.operatorText.setText(parts[0]);
            holder.mobileText.setText(parts.length > 1 ? parts[1] : "");
        }

        // Both halves parse the same seconds value, giving text shaped by the patterns
        // "dd-MMMM-yyyy" and "hh:mm a " joined by " | ".
        holder.dateText.setText(formatDate(ledgerRecords.get(position).getTransactionTime())+" | " + formatTime(ledgerRecords.get(position).getTransactionTime()));
        // This text is overwritten by the Credit and Debit branches below, so only other types
        // keep it. For example, a type "T" with amount "50" shows "T- ₹ 50".
        holder.amountText.setText(ledgerRecords.get(position).getTransactionType() + "- ₹ " +ledgerRecords.get(position).getTransactionAmount());



        // The match is exact and case-sensitive. With amount "50", Credit shows "+ ₹ 50" in dgreen
        // and Debit shows "- ₹ 50" in red.
        if (ledgerRecords.get(position).getTransactionType().contentEquals("Credit")){

            holder.amountText.setText("+ ₹ " +ledgerRecords.get(position).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }

       else if (ledgerRecords.get(position).getTransactionType().contentEquals("Debit")){

            holder.amountText.setText("- ₹ " +ledgerRecords.get(position).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            // Restores the colour captured when the holder was built, since a recycled view may
            // still be green or red from an earlier Credit or Debit row.
            holder.amountText.setTextColor(holder.amountColors);
        }


        holder.lidText.setText(ledgerRecords.get(position).getTransactionNumber());
        holder.balanceText.setText("₹ "+ledgerRecords.get(position).getUserBalance());

        // Statuses other than these four show their text in the layout's default colour.
        if (ledgerRecords.get(position).getStatus().contentEquals("Success")){
            // Success maps to dgreen, Refund to colorApp, Pending to yellow and Failed to red.
            // Every branch sets the same status text; only the colour differs.
            holder.statusText.setText(ledgerRecords.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }

        else if (ledgerRecords.get(position).getStatus().contentEquals("Refund")){
            holder.statusText.setText(ledgerRecords.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorApp));
        }

        else if (ledgerRecords.get(position).getStatus().contentEquals("Pending")){
            holder.statusText.setText(ledgerRecords.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }


        else if (ledgerRecords.get(position).getStatus().contentEquals("Failed")){
            holder.statusText.setText(ledgerRecords.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }

        else {
            holder.statusText.setText(ledgerRecords.get(position).getStatus());
            // This is the same reset as for the amount colour; without it a recycled row would
            // keep the previous row's status colour.
            holder.statusText.setTextColor(holder.statusColors);
        }

        // A null or empty remark hides the remark row.
        if (ledgerRecords.get(position).getRemark() != null && ledgerRecords.get(position).getRemark().length() != 0){
            holder.layout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(ledgerRecords.get(position).getRemark());
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.remarkText.setText("");
        }

    }
    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View listItem= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ledger_custom, viewGroup, false);
        // Runs on every holder creation, not once per adapter, passing the SERIF family name and
        // an asset font path to FontUtils.
        FontUtils.setDefaultFont(viewGroup.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new LedgerViewHolder(listItem );

    }

    @Override
    public int getItemCount() {
        return ledgerRecords.size();

    }

    public class LedgerViewHolder extends RecyclerView.ViewHolder
    {
        TextView dateText,amountText,operatorText,mobileText,statusText,lidText,balanceText,remarkText;
        LinearLayout row,layout;
        ColorStateList statusColors,amountColors;


        public LedgerViewHolder(View v)
        {
            super(v);
            row=v.findViewById(R.id.rl);
            dateText=v.findViewById(R.id.date);
            amountText=v.findViewById(R.id.amt);
            // Captured before any bind changes the colour, so this holds the layout's own colour
            // list, which the fallback branch in onBindViewHolder reapplies.
            amountColors=amountText.getTextColors();
            operatorText=v.findViewById(R.id.oname);
            mobileText=v.findViewById(R.id.mob);
            statusText=v.findViewById(R.id.status);
            statusColors=statusText.getTextColors();
            lidText=v.findViewById(R.id.lid);
            balanceText=v.findViewById(R.id.bal);
            // Container of the remark row, which onBindViewHolder switches between VISIBLE and
            // GONE.
            layout = v.findViewById(R.id.ll5);
            remarkText = v.findViewById(R.id.remark);

        }
    }

    // timestamp is in seconds
    public String formatDate(CharSequence timeStamp) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // Seconds times 1000 gives milliseconds, so "1700" becomes 1700000 ms. A non-numeric
        // string makes Long.parseLong throw NumberFormatException. The calendar uses the device's
        // default time zone.
        c.setTimeInMillis(Long.parseLong((String) timeStamp)*1000);
        return DateFormat.format("dd-MMMM-yyyy", c).toString();
    }
    public String formatTime(CharSequence timeStamp) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(Long.parseLong((String) timeStamp)*1000);
        // Uses a 12-hour clock with an AM/PM marker; the pattern's trailing space carries into the
        // row text.
        return DateFormat.format("hh:mm a ", c).toString();
    }


}
