/*
 * Shows received fund transfers as RecyclerView rows. onCreateViewHolder inflates a row, and
 * ReceiveViewHolder looks up its views once. onBindViewHolder then fills those views for each
 * position from the static records list. The transaction time is given as epoch seconds and is
 * turned into date and clock text by formatDate and formatTime. The auto-credit badge and the
 * remark row appear only when the record has values for them.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.utils.FontUtils;

public class FundReceiveHistoryAdapter extends RecyclerView.Adapter<FundReceiveHistoryAdapter.ReceiveViewHolder> {
    Context context;
    /**
     * Static, so every instance of this adapter shares it. Each construction replaces the list
     * that getItemCount and every bind read.
     */
    public static List<getfundrcvhistoryres_dto.Record> records;
    public FundReceiveHistoryAdapter(Context context, List<getfundrcvhistoryres_dto.Record> records) {
        this.context=context;
        this.records=records;
    }
    @NonNull
    @Override
    public ReceiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate our row layout here
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundrcvd_custom, parent, false);
        // Called for each new holder, not once per adapter, so the default SERIF font is set again
        // whenever the RecyclerView creates a row.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new FundReceiveHistoryAdapter.ReceiveViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ReceiveViewHolder holder, int position) {
        //Update variables with data
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
        // The same transaction time is parsed twice, once for the date part and once for the clock
        // part, and the two are joined with " | ".
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.outletNameText.setText(records.get(position).getOutletName());
        holder.mobileText.setText(records.get(position).getMobileNumber());
        holder.amountText.setText("₹ " + records.get(position).getTransactionAmount());
        holder.balanceText.setText("₹ " + records.get(position).getUserBalance());
        // Holders are recycled, so both branches set visibility explicitly and a reused row never
        // keeps the previous record's badge. GONE also removes the badge's space.
        if(records.get(position).getAutoCredit()!=null){
            holder.autoCreditText.setVisibility(View.VISIBLE);
            // Only the exact text "Pending Credit" gets the yellow tint, and every other non-null
            // value gets dark green. SRC_ATOP tints the badge's background drawable while keeping
            // its shape.
            if(records.get(position).getAutoCredit().toString().contentEquals("Pending Credit")){
                holder.autoCreditText.setText(records.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);

            }
            else{
                holder.autoCreditText.setText(records.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.dgreen), PorterDuff.Mode.SRC_ATOP);

            }
        }
        else
            {holder.autoCreditText.setVisibility(View.GONE);}
        // A null remark and an empty remark both hide the whole remark row instead of showing an
        // empty label.
        if(records.get(position).getRemark()!=null && !records.get(position).getRemark().equals("")){
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(records.get(position).getRemark());
        }
        else
            {holder.remarkLayout.setVisibility(View.GONE);}
    }

    @Override
    public int getItemCount() {return records.size();}

    public class ReceiveViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdText, dateText, outletNameText, mobileText, amountText,remarkText;
        TextView balanceText,autoCreditText;
        LinearLayout rowLayout,remarkLayout;

        public ReceiveViewHolder(View view) {
            super(view);
            rowLayout=view.findViewById(R.id.rl);
            transactionIdText=view.findViewById(R.id.tid);
            dateText=view.findViewById(R.id.date);
            amountText=view.findViewById(R.id.amt);
            balanceText=view.findViewById(R.id.bal);
            outletNameText=view.findViewById(R.id.oname);
            mobileText=view.findViewById(R.id.mob);
            autoCreditText=view.findViewById(R.id.autocredit);
            remarkLayout=view.findViewById(R.id.ll5);
            remarkText=view.findViewById(R.id.remark);
        }
    }
    /**
     * Treats the text as whole seconds since the Unix epoch and multiplies by 1000 to get
     * Calendar's milliseconds, so "120" becomes 120000 ms. The value must be a String of digits:
     * otherwise the cast or Long.parseLong throws, and nothing here catches it.
     */
    public String formatDate(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }
    /**
     * Parses the value the same way as formatDate, then formats it as a 12-hour clock with an
     * AM/PM marker. The pattern ends in a space, so the result does too.
     */
    public String formatTime(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }
}
