/*
 * Shows ledger records as list rows, each with date and time, a signed and coloured amount,
 * transaction id, balance, message, surcharge, commission and a coloured status. The constructor
 * stores the list in a static field. onCreateViewHolder inflates a row, reloads session values
 * from preferences and builds the two dialogs. onBindViewHolder copies one record into the row's
 * views. formatDate and formatTime both turn a record's add date, a count of seconds held as a
 * string, into display text, and the nested dialogs expose their looked-up views through static
 * fields.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AepsLedgerAdapter extends RecyclerView.Adapter<AepsLedgerAdapter.RecordViewHolder>{

    Context context;
    /**
     * Static, so every instance shares one list and each new adapter replaces the list the others
     * read; getItemCount and binding both index into it.
     */
    public static List<aeps_ledger_res.Record>records;
    SharedPreferences prefs;
    /**
     * Filled from the "Mypreference" store each time a row holder is created; each is null when
     * its key is absent.
     */
    String authKey,userId,tokenNumber;
    LoadingDialog progressDialog;
    /**
     * Rebuilt on every onCreateViewHolder call, so these hold the dialogs made for the most
     * recently created row.
     */
    AepsLedgerAdapter.DisputeDialog disputeDialog;
    AepsLedgerAdapter.DetailsDialog detailsDialog;

    public AepsLedgerAdapter(Context context, List<aeps_ledger_res.Record>records){

        this.context=context;
        this.records=records;
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder holder, final int i) {


        // Both halves parse the same seconds string, so a non-numeric add date throws in
        // formatDate before formatTime runs.
        holder.dateText.setText(formatDate(records.get(i).getAddDate())+" | "+ formatTime(records.get(i).getAddDate()));

        // Credit is shown green with "+", Debit red with "-", any other type plain.
        if(records.get(i).getTransactionType().contentEquals("Credit")){

            holder.amountText.setText("+ ₹ "+ records.get(i).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if(records.get(i).getTransactionType().contentEquals("Debit")){


            holder.amountText.setText("- ₹ "+ records.get(i).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));

        }
        else {

            holder.amountText.setText("₹ "+ records.get(i).getTransactionAmount());
            // Restores the colours read from the layout when the holder was built; without this, a
            // recycled row that once showed Credit or Debit would stay green or red.
            holder.amountText.setTextColor(holder.defaultAmountColors);
        }

        holder.transactionIdText.setText("Transaction Id: "+ records.get(i).getTransactionNumber());
        holder.balanceText.setText("₹ "+ records.get(i).getUserBalance());
        holder.messageText.setText(records.get(i).getResponseMessage());
        holder.surchargeText.setText(records.get(i).getSurchargeAmount());
        holder.commissionText.setText(records.get(i).getCommissionAmount());

        // Status colour follows the exact, case-sensitive text: Success green, Refund the app
        // colour, Pending yellow, Failed red. The status must be non-null because contentEquals is
        // called on it.
        if (records.get(i).getTransactionStatus().contentEquals("Success")) {

            holder.statusText.setText(records.get(i).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if (records.get(i).getTransactionStatus().contentEquals("Refund")) {

            holder.statusText.setText(records.get(i).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorApp));
        }
        else if (records.get(i).getTransactionStatus().contentEquals("Pending")) {

            holder.statusText.setText(records.get(i).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if (records.get(i).getTransactionStatus().contentEquals("Failed")) {

            holder.statusText.setText(records.get(i).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {

            holder.statusText.setText(records.get(i).getTransactionStatus());
            // As with the amount, a recycled row must drop the colour left by an earlier status.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }


    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.aepsledger_custom,parent,false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // This dialog and the preference reads below run once per created holder, not once per
        // adapter, and overwrite the previous values.
        progressDialog=new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey", null);
        userId=prefs.getString("userId", null);
        tokenNumber=prefs.getString("tokenNumber", null);

        detailsDialog=new AepsLedgerAdapter.DetailsDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog =new AepsLedgerAdapter.DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Only the details dialog gets the animation style; the dispute dialog keeps its theme's
        // default.
        detailsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();

    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {


        LinearLayout rootLayout;
        TextView dateText,amountText,transactionIdText,statusText,messageText,balanceText,surchargeText,commissionText;
        /**
         * Captured once from the freshly inflated layout, before any binding changes them, so they
         * hold the layout's own colours.
         */
        ColorStateList defaultStatusColors,defaultAmountColors;

        public RecordViewHolder(View itemView) {
            super(itemView);


            rootLayout=(LinearLayout)itemView.findViewById(R.id.rl);
            dateText=(TextView) itemView.findViewById(R.id.date);
            amountText=(TextView) itemView.findViewById(R.id.amt);
            defaultAmountColors=amountText.getTextColors();
            transactionIdText=(TextView) itemView.findViewById(R.id.tid);
            statusText=(TextView) itemView.findViewById(R.id.status);
            defaultStatusColors=statusText.getTextColors();
            messageText=(TextView) itemView.findViewById(R.id.msg);
            balanceText=(TextView) itemView.findViewById(R.id.bal);
            surchargeText=(TextView) itemView.findViewById(R.id.surcharge);
            commissionText=(TextView) itemView.findViewById(R.id.commission);


        }
    }

    public String formatDate(CharSequence dateString) {

        Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
        // The input is seconds since the epoch held as a String; it is cast, parsed and scaled to
        // milliseconds, e.g. "90" becomes 90000 ms. A non-String CharSequence throws
        // ClassCastException and non-digits throw NumberFormatException.
        cal1.setTimeInMillis(Long.parseLong((String) dateString) * 1000);
        // "MMMM" gives the full month name and "dd" a two-digit day.
        String date = DateFormat.format("dd-MMMM-yyyy", cal1).toString();

        return date;
    }


    public String formatTime(CharSequence TimeString) {
        Calendar cal1 = Calendar.getInstance(Locale.ENGLISH);
        cal1.setTimeInMillis(Long.parseLong((String) TimeString) * 1000);
        // 12-hour clock with two-digit hours and an AM/PM marker; the pattern's trailing space is
        // kept in the returned text.
        String time = DateFormat.format("hh:mm a ", cal1).toString();
        return time;
    }



    public static class  DetailsDialog extends Dialog {


        /**
         * Static, so each new DetailsDialog overwrites these and they point at the views of the
         * last one constructed.
         */
        public static RelativeLayout backLayout,disputeLayout,rootLayout;
        public static TextView transactionIdText,dateText,balanceText,statusText,operatorText,mobileText;
        public static LinearLayout printLayout,pdfLayout,shareLayout;
        public static ImageView statusImage,logoImage;

        public DetailsDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content view must be set before the findViewById calls below, or they would find
            // nothing.
            setContentView(R.layout.dialog_aeps);

            FontUtils.setDefaultFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=(RelativeLayout)findViewById(R.id.back);
            disputeLayout=(RelativeLayout)findViewById(R.id.dispute);
            rootLayout=(RelativeLayout)findViewById(R.id.rl);
            transactionIdText=(TextView)findViewById(R.id.tid);
            statusText=(TextView)findViewById(R.id.status);
            operatorText=(TextView)findViewById(R.id.operator);
            mobileText=(TextView)findViewById(R.id.mob);
            dateText=(TextView)findViewById(R.id.date);
            balanceText=(TextView)findViewById(R.id.bal);
            printLayout=(LinearLayout)findViewById(R.id.print);
            shareLayout=(LinearLayout)findViewById(R.id.share);
            pdfLayout=(LinearLayout)findViewById(R.id.llpdf);
            statusImage=(ImageView)findViewById(R.id.stimg);
            logoImage=(ImageView)findViewById(R.id.imageView);

        }
    }
    public static class  DisputeDialog extends Dialog {


        /**
         * Static like the details dialog's views: the last DisputeDialog built owns them.
         */
        public static RelativeLayout backLayout,rootLayout;
        public static TextInputEditText messageInput;
        public static Button sendButton;

        public DisputeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);

            FontUtils.setDefaultFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=(RelativeLayout)findViewById(R.id.back);
            rootLayout=(RelativeLayout)findViewById(R.id.rl);
            sendButton=(Button) findViewById(R.id.send);
            messageInput=(TextInputEditText) findViewById(R.id.msg);


        }
    }

}
