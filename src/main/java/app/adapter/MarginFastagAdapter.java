/*
 * Shows FASTag margin rates as list rows, with operator name, amount with its unit, and a label
 * per record. The constructor stores the given records in a static list, so the count and row
 * content always come from the list handed to the newest instance of this class. Each row's text
 * follows the record's commission type and amount type codes.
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

public class MarginFastagAdapter extends RecyclerView.Adapter<MarginFastagAdapter.FastagViewHolder> {
    Context context;
    /**
     * Static field. It is overwritten by each constructor call, and every instance of this adapter
     * reads the same list.
     */
    public static List<  getmarginrateres_dto.Record> records;

    public MarginFastagAdapter(Context context, List< getmarginrateres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder( MarginFastagAdapter.FastagViewHolder holder, int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // The branch maps the two codes to text. Commission type 1 or 2 gives Commission or
        // Surcharge, and amount type 1 or 2 gives a " %" or " ₹" suffix. Types "1","1" with amount
        // 2.5 give "2.5 %" and "Commission". Other codes set nothing, so a reused row keeps the
        // previous row's margin and label.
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
    public  MarginFastagAdapter.FastagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginfastag_customlist_, parent, false);

        // Uses FontUtils to set the SERIF default font from a bundled asset whenever a new row
        // view is inflated.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginFastagAdapter.FastagViewHolder(view);
    }

    /**
     * Finds the row's views once when the layout is inflated, so binding only sets text.
     */
    public  class FastagViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView marginText,operatorText,typeText;

        public FastagViewHolder(View view) {
            super(view);
            rootLayout=(LinearLayout)view.findViewById(R.id.rl);
            marginText=(TextView)view.findViewById(R.id.margin);
            operatorText=(TextView)view.findViewById(R.id.operator);
            typeText=(TextView)view.findViewById(R.id.type);
        }
    }
}
