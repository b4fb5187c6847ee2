/*
 * Shows recharge plans with talktime, description, validity and an amount button. Tapping the
 * amount copies it into the amount input of the prepaid or DTH fragment, then closes the
 * Browse_plan activity. The fragment is chosen at tap time from Mobile_Recharge.rechargeType, and
 * both inputs are static fields. The plan list is static, so the latest constructor call sets it
 * for all instances.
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
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.R;

import java.util.List;

import app.fragments.DthRechargeFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    Context context ;
    Browse_plan activity;
    /**
     * Static and replaced by each constructor call, and binding and taps both read it by position.
     */
    public static List<get_plan_res_dto.Result> plans ;

    public PlanAdapter(Context context , List<get_plan_res_dto.Result> plans ,Browse_plan activity) {
        this.context = context;
        this.plans = plans;
        this.activity = activity;
    }
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView talktimeText;
        TextView detailsText;
        TextView validityText;
        Button amountButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            talktimeText = itemView.findViewById(R.id.talktime);
            detailsText = itemView.findViewById(R.id.details);
            validityText = itemView.findViewById(R.id.validity);
            amountButton = itemView.findViewById(R.id.amount);
        }
    }
    @Override
    public int getItemCount() {
        return plans.size();
    }
    @Override
    public void onBindViewHolder(PlanViewHolder holder, final int position) {
        // Each label wraps a raw value, so talktime 150 reads "Talktime: ₹ 150" and amount 199
        // reads "₹ 199".
        holder.talktimeText.setText("Talktime: \u20B9 "+plans.get(position).getRechargeTalktime());
        holder.detailsText.setText(plans.get(position).getRechargeDescription());
        holder.validityText.setText("Validity: "+plans.get(position).getRechargeValidity());
        holder.amountButton.setText("\u20B9 "+plans.get(position).getRechargeAmount());

        holder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matched against "Prepaid" and "DTH" with capitals, and any other value ignores
                // the tap. The type is read when the button is tapped, so a change to the static
                // field after binding still takes effect.
                if(Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.amountInput.setText(plans.get(position).getRechargeAmount());
                    // Puts the cursor after the copied amount, at index 3 for "199".
                    PrepaidRechargeFragment.amountInput.setSelection(plans.get(position).getRechargeAmount().length());
                    activity.finish();
                }else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {
                    DthRechargeFragment.amountInput.setText(plans.get(position).getRechargeAmount());
                    DthRechargeFragment.amountInput.setSelection(plans.get(position).getRechargeAmount().length());
                    activity.finish();
                }
            }
        });
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_browse_plans_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Applied to the inflated row after the default font is set, before the view lookups in
        // PlanViewHolder.
        FontUtils.applyFont((ViewGroup) itemView);
        return new PlanViewHolder(itemView);
    }
}
