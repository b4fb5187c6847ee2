/*
 * Fills electricity margin rows from the shared list of margin rate records, one row per record.
 * Each row gets the operator name, the amount with a percent or rupee suffix, and a Commission or
 * Surcharge label. The records sit in a static field assigned by the constructor, so every
 * instance reads the list passed to the latest constructor call. The holder caches the row views
 * that binding writes into.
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

public class MarginElectricityAdapter extends RecyclerView.Adapter<MarginElectricityAdapter.ElectricityViewHolder> {
    Context context;
    /**
     * Shared across all instances because it is static. A new adapter's list replaces this one for
     * older adapters too.
     */
    public static List<  getmarginrateres_dto.Record> records;

    public MarginElectricityAdapter(Context context, List< getmarginrateres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder( MarginElectricityAdapter.ElectricityViewHolder holder, int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // Two string codes decide the row text. Commission type "1" means Commission and "2" means
        // Surcharge. Amount type "1" appends " %" and "2" appends " ₹". For example, "1" and "2"
        // with amount 10 show "10 ₹" and "Commission". Codes outside these four pairs leave the
        // margin and type views untouched, so a recycled row shows stale text.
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
    public  MarginElectricityAdapter.ElectricityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginelectricity_customlist_, parent, false);

        // Sets the SERIF default font from a bundled asset through FontUtils on every row
        // inflation, not once per adapter.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new  MarginElectricityAdapter.ElectricityViewHolder(view);
    }

    /**
     * Caches the margin, operator and type text views and the root layout found in the electricity
     * row layout.
     */
    public  class ElectricityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView marginText,operatorText,typeText;

        public ElectricityViewHolder(View view) {
            super(view);
            rootLayout=(LinearLayout)view.findViewById(R.id.rl);
            marginText=(TextView)view.findViewById(R.id.margin);
            operatorText=(TextView)view.findViewById(R.id.operator);
            typeText=(TextView)view.findViewById(R.id.type);
        }
    }
}
