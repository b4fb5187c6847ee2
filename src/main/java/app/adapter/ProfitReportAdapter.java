/*
 * Lists profit report records, with each row showing the operator name and the commission prefixed
 * by the rupee sign. The constructor stores the list in a static field, so every instance binds
 * from and counts the list given to the adapter constructed last.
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

public class ProfitReportAdapter extends RecyclerView.Adapter<ProfitReportAdapter.ProfitReportViewHolder>{
    Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to it appear after
     * the next notify call.
     */
    public static List<get_profitreportres_dto.Record> records;

    public ProfitReportAdapter(Context context, List<get_profitreportres_dto.Record> records) {
        this.context = context;
        this.records=records;
    }
    public class ProfitReportViewHolder extends RecyclerView.ViewHolder {
        TextView operatorName, commission;
        LinearLayout row;

        public ProfitReportViewHolder(View itemView) {
            super(itemView);
            row=itemView.findViewById(R.id.rl);
            // The operator name is shown in the view with id amountRangeTv.
            operatorName = itemView.findViewById(R.id.amountRangeTv);
            commission = itemView.findViewById(R.id.comm);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, so it is the count of the last list passed to any
        // constructor; a null list throws here.
        return records.size();
    }

    @Override
    public void onBindViewHolder(ProfitReportViewHolder holder, int position) {
        holder.operatorName.setText(records.get(position).getOperatorName());
        holder.commission.setText("₹ "+records.get(position).getOperatorCommission());

    }

    @Override
    public ProfitReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitReportViewHolder(view);
    }







}
