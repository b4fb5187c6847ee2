/*
 * Shows bank names from BankListRes.Record items as RecyclerView rows, one row per record, and
 * passes taps to a listener set through setOnItemClickListener. The list is held in a static
 * field, so each new adapter replaces the list that every instance reads. A tap gives the listener
 * the row position and the whole list, not a single record. If no listener is set, taps do
 * nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.SelectBank;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

import app.utils.FontUtils;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called, and onItemClicked checks for that before
     * calling it.
     */
    private OnBankClickListener listener;

    SelectBank activity;
    public interface OnBankClickListener {
        /**
         * Gets the tapped index and the full list, so the receiver gets the record with
         * item.get(position).
         */
        void onItemSelected(int position, List<BankListRes.Record> item);
    }

    // Method to set the listener
    public void setOnItemClickListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onItemSelected(position, bankList);
        }
    }

    Context context ;
    /**
     * This field is static and shared by all instances. The constructor assigns it through this,
     * which still writes the class-wide field.
     */
    public static List<BankListRes.Record> bankList = new ArrayList<>();
    public BankListAdapter(Context context , List<BankListRes.Record> bankList , SelectBank activity) {
        this.context = context;
        this.bankList = bankList;
        this.activity = activity;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public BankViewHolder(View itemView) {
            super(itemView);
            // Looks up the platform's text1 id, so simple_list_item must contain a TextView with
            // that id. Otherwise nameText is null and binding throws.
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }
    @Override
    public void onBindViewHolder(BankListAdapter.BankViewHolder holder, int position) {
        holder.nameText.setText(bankList.get(position).getBankName());
        // The lambda captures the position passed to this bind call, and onItemClicked uses it as
        // the list index.
        holder.nameText.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public BankListAdapter.BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);
        // Runs for every new row holder with the same fixed font path, before the holder is
        // returned.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new BankListAdapter.BankViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so the count comes from whichever list the latest constructor
        // stored.
        return bankList.size();
    }
}
