/*
 * Shows margin records as rows holding the operator name, an amount with a unit suffix and a label
 * saying whether the amount is a commission or a surcharge. onBindViewHolder picks the suffix and
 * label from each record's commission type and amount type codes. Records sit in a static list
 * that the constructor overwrites, so every instance reads the most recently supplied list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import java.util.List;

import app.utils.FontUtils;

public class MarginRateAdapter extends RecyclerView.Adapter<MarginRateAdapter.MarginViewHolder> {
    Context context;
    public static List<getmarginrateres_dto.Record> records;

    public MarginRateAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        this.context = context;
        MarginRateAdapter.records = records;
    }


    @Override
    public int getItemCount() {
        // A null list makes this throw NullPointerException.
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarginViewHolder holder, int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());

        // Commission type "1" gives "Commission" and "2" gives "Surcharge"; amount type "1"
        // appends " %" and "2" appends " ₹". For example, commission type "2", amount type "1" and
        // amount "1.5" show "1.5 %" and "Surcharge". Any other pair leaves the margin and type
        // texts as they were, and a null type throws NullPointerException.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Commission");
        } else if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " ₹");
            holder.typeText.setText("Commission");
        } else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Surcharge");
        } else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2")) {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " ₹");
            holder.typeText.setText("Surcharge");
        }
    }

    @NonNull
    @Override
    public MarginViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginpan_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginViewHolder(view);
    }

    public class MarginViewHolder extends RecyclerView.ViewHolder {
        TextView marginText, operatorText, typeText;
        LinearLayout rowLayout;
        public MarginViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text.
            rowLayout = itemView.findViewById(R.id.rl);
            marginText = itemView.findViewById(R.id.margin);
            operatorText = itemView.findViewById(R.id.operator);
            typeText = itemView.findViewById(R.id.type);

        }
    }
}
