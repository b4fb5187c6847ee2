/*
 * Shows profit-report records as a list whose rows give an operator name and that operator's
 * commission. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder from a static
 * record list, which the constructor replaces each time an adapter is built.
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

import java.util.List;

import app.utils.FontUtils;

public class ProfitReportAdapter2 extends RecyclerView.Adapter<ProfitReportAdapter2.ProfitViewHolder> {
    /**
     * Static, so the most recently constructed adapter's list is the one every instance counts and
     * binds from.
     */
    public static List<get_profitreportres_dto.Record> records;
    Context context;


    public ProfitReportAdapter2(Context context, List<get_profitreportres_dto.Record> profitList) {
        this.context = context;
        this.records = profitList;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(ProfitViewHolder holder, final int position) {

        holder.operatorNameText.setText(records.get(position).getOperatorName());
        // The commission is shown with a rupee prefix, so a value of 2.5 displays as "₹ 2.5".
        holder.commissionText.setText("₹ " + records.get(position).getOperatorCommission());
    }

    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profitprepaid_customlist_, parent, false);
        // Only the default font for the context is set here; unlike the plan adapter, no font is
        // applied to the inflated row's views.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new ProfitViewHolder(view);
    }

    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        TextView operatorNameText, commissionText;
        LinearLayout rootLayout;

        public ProfitViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            operatorNameText = itemView.findViewById(R.id.amountRangeTv);
            commissionText = itemView.findViewById(R.id.comm);

        }
    }
}
