/*
 * Shows recharge plans in a RecyclerView, one row per plan with talktime, description, validity
 * and an amount button. Tapping the button writes that plan's amount into the amount field of the
 * prepaid or DTH recharge fragment, chosen by the static Mobile_Recharge.rechargeType, and then
 * finishes the Browse_plan activity. The plan list lives in a static field, so each new adapter
 * replaces the list every instance reads from.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.R;

import java.util.List;

import app.fragments.DthRechargeFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

public class BrowsePlanAdapter extends RecyclerView.Adapter<BrowsePlanAdapter.PlanViewHolder> {
    Context context;
    Browse_plan browsePlan;
    /**
     * Static, so constructing another adapter swaps the list for every instance; getItemCount and
     * the click handlers read whatever list was assigned last.
     */
    public static List<get_dthplan_res_dto.Result> plans;

    public BrowsePlanAdapter(Context context, List<get_dthplan_res_dto.Result> plans, Browse_plan browsePlan) {
        this.context = context;
        this.plans = plans;
        this.browsePlan = browsePlan;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, final int position) {
        // Each text field is built by prefixing a label to the plan value, for example a talktime
        // of 150 shows as "Talktime: ₹ 150".
        holder.talktimeView.setText("Talktime: ₹ " + plans.get(position).getRechargeTalktime());
        holder.detailsView.setText(plans.get(position).getRechargeDescription());
        holder.validityView.setText("Validity: " + plans.get(position).getRechargeValidity());
        holder.amountButton.setText("₹ " + plans.get(position).getRecharge_value());
        holder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact, case-sensitive values "Prepaid" and "DTH" are handled; any other
                // recharge type writes nothing and leaves the plan screen open.
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.amountInput.setText(plans.get(position).getRecharge_value());
                    // Placing the selection at the string length puts the cursor after the last
                    // character, so an amount of "199" puts it at index 3.
                    PrepaidRechargeFragment.amountInput.setSelection(plans.get(position).getRecharge_value().length());
                    browsePlan.finish();
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {
                    DthRechargeFragment.amountInput.setText(plans.get(position).getRecharge_value());
                    DthRechargeFragment.amountInput.setSelection(plans.get(position).getRecharge_value().length());
                    browsePlan.finish();
                }
            }
        });
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_browse_plans_custom, parent, false);
        // The default font is set first and then applied to every view in the freshly inflated
        // row, so each row is styled once when it is created rather than on every bind.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) view);
        return new PlanViewHolder(view);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView talktimeView;
        TextView detailsView;
        TextView validityView;
        Button amountButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            talktimeView = itemView.findViewById(R.id.talktime);
            detailsView = itemView.findViewById(R.id.details);
            validityView = itemView.findViewById(R.id.validity);
            amountButton = itemView.findViewById(R.id.amount);
        }
    }
}
