/*
 * Shows payment requests as rows with request id, creation time, approval time, recipient,
 * reference id, amount and a coloured status. onCreateViewHolder inflates a row, and
 * PaymentRequestViewHolder looks up its views and keeps the status label's original colours.
 * onBindViewHolder fills each field from the record at that position. Unlike the history adapters,
 * the list is an instance field. formatDate and formatTime also fall back to the current time on
 * an unparsable timestamp instead of throwing.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.utils.FontUtils;

public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.PaymentRequestViewHolder> {
    Context context;
    List<getpaymentreqres_dto.Record> records;
    public PaymentRequestAdapter(Context context, List<getpaymentreqres_dto.Record> records) {
        this.context=context;
        this.records=records;
    }

    @NonNull
    @Override
    public PaymentRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate our row layout here
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_payment_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new PaymentRequestAdapter.PaymentRequestViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull PaymentRequestViewHolder holder, int position) {
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getRequestId());
        // The creation time is epoch seconds, parsed twice for date and clock text and joined with
        // " | ".
        holder.dateText.setText(formatDate(records.get(position).getAddDate()) + " | " + formatTime(records.get(position).getAddDate()));
        // A pending request has no approve date yet.
        holder.approveDateText.setText(records.get(position).getStatus().contentEquals("Pending") ? "-" : formatDate(records.get(position).getApproveDate()) + " | " + formatTime(records.get(position).getApproveDate()));
        holder.requestToText.setText(records.get(position).getRequestTo());
        holder.referenceIdText.setText("Ref ID : " + records.get(position).getReferenceId());
        holder.amountText.setText("₹ " + records.get(position).getAmount());

        // getStatus must not be null. Only the exact strings "Approved", "Pending" and "Rejected"
        // set their own colour, and any other value is shown as is in the layout's default colour.
        if(records.get(position).getStatus().contentEquals("Approved")){
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if(records.get(position).getStatus().contentEquals("Pending")){
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if(records.get(position).getStatus().contentEquals("Rejected")){
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            holder.statusText.setText(records.get(position).getStatus());
            // Restores the colours captured when the holder was built, so a recycled row that last
            // showed a coloured status goes back to the layout's colour.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class PaymentRequestViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdText, dateText, approveDateText, requestToText, referenceIdText, amountText, statusText;
        ColorStateList defaultStatusColors;

        public PaymentRequestViewHolder(View view) {
            super(view);
            transactionIdText=view.findViewById(R.id.tid);
            dateText=view.findViewById(R.id.date);
            requestToText=view.findViewById(R.id.ref_to);
            approveDateText=view.findViewById(R.id.res_time);
            statusText=view.findViewById(R.id.status);
            // Captured right after lookup and before any bind changes the colour, so it holds the
            // layout's own colour list for the default branch.
            defaultStatusColors=statusText.getTextColors();
            referenceIdText=view.findViewById(R.id.rid);
            amountText=view.findViewById(R.id.amt);
        }
    }
    /**
     * Reads the text as seconds since the Unix epoch and multiplies by 1000 for milliseconds, so
     * "60" gives 60000 ms. A null or non-numeric value makes Long.parseLong throw
     * NumberFormatException, which is caught, so the calendar keeps the current time from
     * getInstance and that time is formatted. A CharSequence that isn't a String still fails the
     * cast.
     */
    public String formatDate(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        } catch (NumberFormatException e) {
        }
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }
    /**
     * Parses and falls back the same way as formatDate, but formats a 12-hour clock with AM/PM and
     * a trailing space.
     */
    public String formatTime(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        } catch (NumberFormatException e) {
        }
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }
}
