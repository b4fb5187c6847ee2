/*
 * Binds margin rate records to list rows. Each row shows the operator name, the commission amount
 * with a unit, and whether that amount is a commission or a surcharge. The constructor writes the
 * records into a static list, so binding reads whatever list the most recently constructed
 * instance of this class was given. Rows are inflated from the DTH row layout and bound by
 * position.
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

public class MarginDthAdapter extends RecyclerView.Adapter<MarginDthAdapter.DthViewHolder> {
    Context context;
    /**
     * Static, so every instance of this class shares it. Constructing another adapter replaces the
     * list that an existing one binds from.
     */
    public static List<  getmarginrateres_dto.Record> records;

    public MarginDthAdapter(Context context, List< getmarginrateres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder( DthViewHolder holder, int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // Commission type picks the label (1 Commission, 2 Surcharge) and amount type picks the
        // unit (1 percent, 2 rupees). For example, types "2" and "1" with amount 1.5 give "1.5 %"
        // and "Surcharge". Any other pair sets neither text, so a recycled row keeps its old
        // values. A null type code throws a NullPointerException here.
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
    public  DthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.margindth_customlist_, parent, false);

        // Calls FontUtils to set the SERIF default font from a bundled font asset each time a row
        // view is inflated.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new DthViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not search the view
     * tree again.
     */
    public  class DthViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView marginText,operatorText,typeText;

        public DthViewHolder(View view) {
            super(view);
            rootLayout=(LinearLayout)view.findViewById(R.id.rl);
            marginText=(TextView)view.findViewById(R.id.margin);
            operatorText=(TextView)view.findViewById(R.id.operator);
            typeText=(TextView)view.findViewById(R.id.type);
        }
    }
}
