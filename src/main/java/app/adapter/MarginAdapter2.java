/*
 * Lists operator margins, each row showing the operator name, an amount and a label saying
 * commission or surcharge. Commission type picks the label ("1" for commission, "2" for
 * surcharge). Amount type picks the unit ("1" for percent, "2" for rupees). Together they give
 * four formatted cases. The list is per instance and comes from the constructor.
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

import java.util.List;

import app.utils.FontUtils;

public class MarginAdapter2 extends RecyclerView.Adapter<MarginAdapter2.MarginViewHolder> {
    Context context ;
    /**
     * The list this adapter instance reads.
     */
    public List<getmarginrateres_dto.Record> margins ;
    public MarginAdapter2(Context context , List<getmarginrateres_dto.Record> margins) {
        this.context = context;
        this.margins = margins;
    }
    @Override
    public int getItemCount() {
        return margins.size();
    }

    @Override
    public void onBindViewHolder(MarginViewHolder holder, final int position) {
        // The operator name is set on every bind, before the type checks below.
        holder.operatorText.setText(margins.get(position).getOperatorName());
        // Both types are matched as whole strings. A pair outside these four, such as commission
        // type "3", sets neither marginText nor typeText, so the row keeps what an earlier bind of
        // this holder wrote. For example, commission type "2", amount type "1" and amount 1.5 show
        // "1.5 %" and "Surcharge".
        if(margins.get(position).getCommissionType().contentEquals("1") && margins.get(position).getAmountType().contentEquals("1"))//commission in %
        {
            holder.marginText.setText(margins.get(position).getCommissionAmount()+" %");
            holder.typeText.setText("Commission");
        }else if(margins.get(position).getCommissionType().contentEquals("1") && margins.get(position).getAmountType().contentEquals("2"))//commission in rupees
        {
            // In the rupee cases the symbol comes after the number, so 5 shows as "5 ₹".
            holder.marginText.setText(margins.get(position).getCommissionAmount()+" \u20B9");
            holder.typeText.setText("Commission");
        }else if(margins.get(position).getCommissionType().contentEquals("2") && margins.get(position).getAmountType().contentEquals("1"))//surcharge in %
        {
            holder.marginText.setText(margins.get(position).getCommissionAmount()+" %");
            holder.typeText.setText("Surcharge");
        }else if(margins.get(position).getCommissionType().contentEquals("2") && margins.get(position).getAmountType().contentEquals("2"))//surcharge in rupees
        {
            holder.marginText.setText(margins.get(position).getCommissionAmount()+" \u20B9");
            holder.typeText.setText("Surcharge");
        }
    }

    @Override
    public MarginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginprepaid_customlist_, parent, false);
        // Runs for each new holder with the same fixed font path.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginViewHolder(itemView);
    }
    public class MarginViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        TextView marginText;
        TextView operatorText;
        TextView typeText;

        public MarginViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.rl);
            marginText = itemView.findViewById(R.id.margin);
            operatorText = itemView.findViewById(R.id.operator);
            typeText = itemView.findViewById(R.id.type);

        }
    }

}
