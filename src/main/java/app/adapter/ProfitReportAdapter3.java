/*
 * Lists profit-report records as rows of operator name and commission, with a rupee sign before
 * the commission. onCreateViewHolder inflates the row, and the holder looks up its views once.
 * onBindViewHolder fills them from the static records list.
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

import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.R;

import java.util.List;

import app.utils.FontUtils;

public class ProfitReportAdapter3 extends RecyclerView.Adapter<ProfitReportAdapter3.ProfitReportViewHolder> {
    Context context;
    /**
     * Static, so every instance shares it and each construction replaces the list that all
     * instances count and bind.
     */
    public static List<get_profitreportres_dto.Record> records;

    public ProfitReportAdapter3(Context context, List<get_profitreportres_dto.Record> records) {
        this.context=context;
        this.records=records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProfitReportViewHolder holder, int position) {
        holder.operatorNameText.setText(records.get(position).getOperatorName());
        // The commission is shown exactly as the record returns it, with no formatting or
        // rounding.
        holder.commissionText.setText("₹ " + records.get(position).getOperatorCommission());
    }
    @NonNull
    @Override
    public ProfitReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate our row layout here
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitReportViewHolder(v);
    }

    public class ProfitReportViewHolder extends RecyclerView.ViewHolder {
        TextView  commissionText, operatorNameText;
        LinearLayout rowLayout;

        public ProfitReportViewHolder(View view) {
            super(view);
            rowLayout=view.findViewById(R.id.rl);
            // The operator name goes into the view with id amountRangeTv, which is an id from the
            // row layout and not a description of the content.
            operatorNameText=view.findViewById(R.id.amountRangeTv);
            commissionText=view.findViewById(R.id.comm);
        }
    }

}
