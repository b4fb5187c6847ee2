/*
 * Lists gas margin rate records, one row per record, with operator name, margin amount with unit,
 * and a Commission or Surcharge label. The records list is a static field set in the constructor,
 * so all instances share the list from the most recent construction. Rows inflate the gas row
 * layout and bind by position from that shared list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.List;

public class MarginGasAdapter extends RecyclerView.Adapter<MarginGasAdapter.GasViewHolder> {
    Context context;
    /**
     * Static, hence shared. The latest constructor call decides the list that every instance
     * counts and binds.
     */
    public static List<  getmarginrateres_dto.Record> records;

    public MarginGasAdapter(Context context, List< getmarginrateres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder( MarginGasAdapter.GasViewHolder holder, int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // Commission type chooses the label ("1" Commission, "2" Surcharge). Amount type chooses
        // the suffix ("1" percent, "2" rupee). For example, "2","2" with amount 5 displays "5 ₹"
        // and "Surcharge". Any other combination writes neither view, leaving whatever a recycled
        // row last showed.
        if (records.get(position).getCommissionType().contentEquals("1")&&records.get(position).getAmountType().contentEquals("1")) {
            holder.marginText.setText(records.get(position).getCommissionAmount()+" %");
            holder.typeText.setText("Commission");
        } else if (records.get(position).getCommissionType().contentEquals("1")&&records.get(position).getAmountType().contentEquals("2")) {
            holder.marginText.setText(records.get(position).getCommissionAmount()+" ₹");
            holder.typeText.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("2")&&records.get(position).getAmountType().contentEquals("1")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Surcharge");
        }else if (records.get(position).getCommissionType().contentEquals("2")&&records.get(position).getAmountType().contentEquals("2")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " ₹");
            holder.typeText.setText("Surcharge");
        }
    }

    @Override
    public  MarginGasAdapter.GasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.margingas_customlist_, parent, false);

        // Applies the SERIF default font from a bundled asset through FontUtils for each newly
        // inflated row.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginGasAdapter.GasViewHolder(view);
    }

    /**
     * Caches the three text views and the root layout of a gas row for binding.
     */
    public  class GasViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView marginText,operatorText,typeText;

        public GasViewHolder(View view) {
            super(view);
            rootLayout=(LinearLayout)view.findViewById(R.id.rl);
            marginText=(TextView)view.findViewById(R.id.margin);
            operatorText=(TextView)view.findViewById(R.id.operator);
            typeText=(TextView)view.findViewById(R.id.type);
        }
    }
}
