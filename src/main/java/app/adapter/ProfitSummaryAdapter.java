/*
 * Binds profit report records into rows that show each operator's name and its commission with a
 * leading rupee sign, using the same row layout and record type as the profit report list. records
 * is static and set by the constructor, so all instances read the list passed to whichever adapter
 * was built last.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.List;

public class ProfitSummaryAdapter extends RecyclerView.Adapter<ProfitSummaryAdapter.ProfitSummaryViewHolder>{
    Context context;
    /**
     * Shared by all instances and replaced by every constructor call. It stores the caller's list,
     * not a copy.
     */
    public static List<get_profitreportres_dto.Record> records;

    public ProfitSummaryAdapter(Context context, List<get_profitreportres_dto.Record> records) {
        this.context = context;
        this.records=records;
    }
    public class ProfitSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView operatorName, commission;
        LinearLayout row;

        public ProfitSummaryViewHolder(View itemView) {
            super(itemView);
            row=itemView.findViewById(R.id.rl);
            // The operator name is shown in the view with id amountRangeTv, and the commission in
            // the view with id comm.
            operatorName = itemView.findViewById(R.id.amountRangeTv);
            commission = itemView.findViewById(R.id.comm);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the last constructor makes this count throw when the RecyclerView
        // lays out its rows.
        return records.size();
    }

    @Override
    public void onBindViewHolder(ProfitSummaryViewHolder holder, int position) {
        holder.operatorName.setText(records.get(position).getOperatorName());
        holder.commission.setText("₹ "+records.get(position).getOperatorCommission());

    }

    @Override
    public ProfitSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitSummaryViewHolder(view);
    }







}
