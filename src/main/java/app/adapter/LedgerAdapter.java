/*
 * Renders ledger records as rows: outlet and mobile, transaction date and time, a signed and
 * colored amount, live id, running balance and a colored status. Each bind reads the record at its
 * position from a static list set by the constructor. Timestamps arrive as strings of seconds
 * since the epoch, and formatDate and formatTime turn them into separate date and time texts. When
 * a type or status is not one of the known values, the text falls back to the colors captured from
 * the layout when the holder was built, so a recycled row does not keep the previous row's color.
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

import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.utils.FontUtils;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {

    public static List<getchildledgerrepres_dto.Record> ledgerRecords;
    Context context;

    public LedgerAdapter(Context context, List<getchildledgerrepres_dto.Record> ledgerRecords) {
        this.context = context;
        this.ledgerRecords = ledgerRecords;
    }


    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ledger_custom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new LedgerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, final int position) {

        // Outlet name and mobile number are joined by a colon
        if (!ledgerRecords.get(position).getOutletName().contentEquals("null")) {
            // Expects "name:mobile". A value without a colon shows an empty mobile number.
            String outletName[] = ledgerRecords.get(position).getOutletName().split(":");
            holder.outlet.setText(outletName[0]);
            holder.mobile.setText(outletName.length > 1 ? outletName[1] : "");
        } else {
            holder.mobile.setText("");
            holder.outlet.setText("");
        }

        // Both parts come from the same timestamp: a day, full month name and year, then " | ",
        // then the 12-hour time with an AM/PM marker.
        holder.date.setText(formatDate(ledgerRecords.get(position).getTransactionTime()) + " | " + formatTime(ledgerRecords.get(position).getTransactionTime()));

        // This text is kept only for types other than Credit and Debit, because those two
        // overwrite it just below with a sign in front.
        holder.amount.setText(ledgerRecords.get(position).getTransactionType() + "- ₹ " + ledgerRecords.get(position).getTransactionAmount());

        if (ledgerRecords.get(position).getTransactionType().contentEquals("Credit")) {
            holder.amount.setText("+ ₹ " + ledgerRecords.get(position).getTransactionAmount());
            holder.amount.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (ledgerRecords.get(position).getTransactionType().contentEquals("Debit")) {
            holder.amount.setText("- ₹ " + ledgerRecords.get(position).getTransactionAmount());
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // Restores the layout's original colors, because a recycled view may still be green or
            // red from an earlier row.
            holder.amount.setTextColor(holder.amountColors);
        }

        holder.liveId.setText(ledgerRecords.get(position).getLiveId());
        holder.balance.setText("₹ " + ledgerRecords.get(position).getUserBalance());


        // Matches are exact and case-sensitive. Any other status is still shown as text, but in
        // the layout's default color.
        if (ledgerRecords.get(position).getStatus().contentEquals("Success")) {

            holder.status.setText(ledgerRecords.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.dgreen));

        } else if (ledgerRecords.get(position).getStatus().contentEquals("Refund")) {
            holder.status.setText(ledgerRecords.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.colorApp));

        } else if (ledgerRecords.get(position).getStatus().contentEquals("Pending")) {

            holder.status.setText(ledgerRecords.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.yellow));

        } else if (ledgerRecords.get(position).getStatus().contentEquals("Failed")) {

            holder.status.setText(ledgerRecords.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.red));

        } else {

            holder.status.setText(ledgerRecords.get(position).getStatus());
            holder.status.setTextColor(holder.statusColors);

        }


    }

    /**
     * Treats the value as whole seconds. It is cast to String, parsed as a long and multiplied by
     * 1000 to get milliseconds, then formatted in the device's default time zone. Non-numeric text
     * throws NumberFormatException, and a CharSequence that is not a String throws
     * ClassCastException.
     */
    public String formatDate(CharSequence s) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) s) * 1000);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formatTime(CharSequence s) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) s) * 1000);
        // The pattern gives 12-hour hours, minutes and the AM/PM marker, and the trailing space in
        // the pattern stays in the result.
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }

    @Override
    public int getItemCount() {
        return ledgerRecords.size();
    }


    public class LedgerViewHolder extends RecyclerView.ViewHolder {

        TextView date, amount, outlet, mobile, status, liveId, balance;
        LinearLayout row;
        ColorStateList amountColors, statusColors;

        public LedgerViewHolder(View v) {
            super(v);

            row = (LinearLayout) v.findViewById(R.id.rl);
            date = (TextView) v.findViewById(R.id.date);
            amount = (TextView) v.findViewById(R.id.amt);
            outlet = (TextView) v.findViewById(R.id.oname);
            mobile = (TextView) v.findViewById(R.id.mob);
            status = (TextView) v.findViewById(R.id.status);
            liveId = (TextView) v.findViewById(R.id.lid);
            balance = (TextView) v.findViewById(R.id.bal);
            // Taken before any bind changes the colors, and used as the fallback colors in
            // onBindViewHolder.
            amountColors = amount.getTextColors();
            statusColors = status.getTextColors();

        }
    }

}
