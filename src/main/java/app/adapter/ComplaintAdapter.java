/*
 * Shows dispute records as cards with transaction id, date and time, outlet, mobile number, rupee
 * amount, message, admin remark, live id, operator and a coloured status. Rows are read from the
 * instance field records. The constructor also sets the static complaints field to the same list,
 * so that field holds the list of the adapter constructed last. formatDate and formatTime turn the
 * record's add date, a string of seconds since the epoch, into display text.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    Context context;
    public static List<getdisputelistres_dto.Record> complaints;
    /**
     * The list each instance binds from and counts. It is the caller's list, not a copy.
     */
    private final List<getdisputelistres_dto.Record> records;

    public ComplaintAdapter(Context context, List<getdisputelistres_dto.Record> complaints) {
        this.context = context;
        this.complaints=complaints;
        this.records=complaints;
    }



    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {
        // This local name hides the static field, so the rest of the method reads this instance's
        // records.
        List<getdisputelistres_dto.Record> complaints = records;
        holder.transactionId.setText("Trans ID : "+complaints.get(position).getTransactionNumber());
        // Both halves parse the same value. A value that is not a number makes both show the
        // current date and time.
        holder.date.setText(formatDate(complaints.get(position).getAddDate())
                +" | "+formatTime(complaints.get(position).getAddDate()));
        holder.outletName.setText(complaints.get(position).getOutletName());
        holder.mobileNumber.setText(complaints.get(position).getMobileNumber());
        // The amount is shown as the record gives it, with only the rupee sign added in front.
        holder.amount.setText("₹ "+complaints.get(position).getTransactionAmount());
        holder.message.setText(complaints.get(position).getMessage());
        holder.adminRemark.setText(complaints.get(position).getAdminRemark());
        Log.d("ComplainResponse",""+complaints.get(position).getRequestStatus());
        // Statuses are matched exactly and case-sensitively. A status outside these cases is shown
        // as-is in the layout's default colour. A null status throws. "Refunded"
        // is shown as "Refunded Success".
        if(complaints.get(position).getRequestStatus().contentEquals("Solved")){
            holder.status.setText(complaints.get(position).getRequestStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if(complaints.get(position).getRequestStatus().contentEquals("Pending")){
            holder.status.setText(complaints.get(position).getRequestStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if(complaints.get(position).getRequestStatus().contentEquals("Canceled")||
                complaints.get(position).getRequestStatus().contentEquals("Decline")){
            holder.status.setText(complaints.get(position).getRequestStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        else if(complaints.get(position).getRequestStatus().contentEquals("Refunded"))
        {
            holder.status.setText(complaints.get(position).getRequestStatus()+" Success");

            holder.status.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else {
            holder.status.setText(complaints.get(position).getRequestStatus());
            // Restores the layout's own colour, which a recycled holder may have lost to an
            // earlier status.
            holder.status.setTextColor(holder.defaultStatusColors);
        }
        holder.liveId.setText(complaints.get(position).getLiveId());
        holder.operatorName.setText(complaints.get(position).getOperatorName());

    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView transactionId, date, amount,outletName,
                mobileNumber,message, adminRemark,status,liveId,operatorName;
        LinearLayout row;
        /**
         * Read from the status view in the constructor, before any bind recolours it, so the
         * fallback branch can always restore the layout's colour.
         */
        ColorStateList defaultStatusColors;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            row=itemView.findViewById(R.id.rl);
            transactionId = itemView.findViewById(R.id.tid);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amt);
            outletName = itemView.findViewById(R.id.oname);
            mobileNumber = itemView.findViewById(R.id.mob);
            message = itemView.findViewById(R.id.msg);
            adminRemark = itemView.findViewById(R.id.res);
            status=itemView.findViewById(R.id.status);
            defaultStatusColors = status.getTextColors();
            liveId=itemView.findViewById(R.id.liveid);
            operatorName = itemView.findViewById(R.id.op);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complain_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ComplaintViewHolder(view);
    }

    /**
     * Reads unixTime as whole seconds and multiplies by 1000 to get milliseconds; for example "90"
     * sets the calendar to 90000 ms after the epoch. A string that is not a number leaves the
     * calendar at the current time, so the current date is returned instead of an error. The cast
     * requires the value to be a String.
     */
    public String formatDate(CharSequence unixTime)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) unixTime) * 1000);
        }
        catch (NumberFormatException e)
        {

        }
        // The dd-MMMM-yyyy pattern gives a two-digit day, the full month name and a four-digit
        // year.
        String Date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return Date;
    }

    /**
     * Parses the value the same way as formatDate, including the current-time fallback, but
     * returns a 12-hour clock time with an AM or PM marker.
     */
    public String formatTime(CharSequence unixTime)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) unixTime) * 1000);
        }
        catch (NumberFormatException e)
        {

        }
        // The pattern ends with a space, so the returned time does too.
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }
}
