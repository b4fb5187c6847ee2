/*
 * Lists operators with a remote icon and a name. Tapping one records the choice in static fields
 * of the recharge screens, then moves on according to Mobile_Recharge.rechargeType. The flow needs
 * that type, and the fragments' static views, to be set before any tap. Prepaid and Postpaid open
 * the plan browser. DTH, FASTag, DTHService and DTHConnection reopen Mobile_Recharge with a from_
 * extra naming the type. A DOWN operator only gets a message, an unlisted type keeps the picker
 * open, and every other case finishes this operator activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.fragments.DthRechargeFragment;
import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.DialogUtils;
import app.utils.FontUtils;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {

    Context context;
    /**
     * Static and replaced by each constructor call, so every instance reads the latest list.
     */
    public static List<getmoboperatorres_dto.Record> operators = new ArrayList<>();
    operator activity;


    public OperatorAdapter(Context context, List<getmoboperatorres_dto.Record> operators, operator activity) {
        this.context = context;
        this.operators = operators;
        this.activity = activity;
    }


    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.operator_custom, parent, false);


        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new OperatorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OperatorViewHolder holder, final int position) {

        // fit() scales the image to the ImageView's bounds. The small loader is hidden only in
        // onSuccess, so after a failed load it stays visible.
        Picasso.get().load(operators.get(position).getOperatorIcon()).fit().into(holder.operatorIcon, new Callback() {
            @Override
            public void onSuccess() {
                holder.loader.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        // The name goes into the view called amountRange, and the click handler reads it back from
        // this view rather than from the record.
        holder.amountRange.setText(operators.get(position).getOperatorName());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is set before the status check, so tapping a DOWN operator still changes
                // the stored operator id.
                Mobile_Recharge.operatorId = operators.get(position).getOperatorId();


                // Only the exact, case-sensitive text DOWN blocks the selection.
                if (operators.get(position).getStatus().contentEquals("DOWN")) {
                    DialogUtils.showMessage(operator.rootView, "Currently this operator is down.", context);
                } else {

                    if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {

                        String name = holder.amountRange.getText().toString();
                        // Writes straight into the prepaid fragment's static view, so that view
                        // must already exist, and sets its text color to black.
                        PrepaidRechargeFragment.operatorNameView.setText(name);

                        PrepaidRechargeFragment.operatorIcon = operators.get(position).getOperatorIcon();
                        PrepaidRechargeFragment.operatorNameView.setTextColor(Color.parseColor("#000000"));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the adapter's Context, which need not be an Activity.
                        context.startActivity(new Intent(context, Browse_plan.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    } else if (Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {

                        String name = holder.amountRange.getText().toString();
                        PostpaidFragment.operatorText.setText(name);

                        PostpaidFragment.operatorIconUrl = operators.get(position).getOperatorIcon();
                        PostpaidFragment.operatorText.setTextColor(Color.parseColor("#000000"));

                        context.startActivity(new Intent(context, Browse_plan.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    } else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {

                        Mobile_Recharge.operatorName = holder.amountRange.getText().toString();
                        // DTH also stores the icon URL for the DTH fragment. FASTag and the two
                        // DTH service types store only the operator name.
                        DthRechargeFragment.operatorImageUrl = operators.get(position).getOperatorIcon();

                        // The from_ extra tells Mobile_Recharge which flow to show, and its value
                        // is the same as the recharge type.
                        context.startActivity(new Intent(context, Mobile_Recharge.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from_", "DTH"));


                    } else if (Mobile_Recharge.rechargeType.contentEquals("FASTag")) {

                        Mobile_Recharge.operatorName = holder.amountRange.getText().toString();

                        context.startActivity(new Intent(context, Mobile_Recharge.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from_", "FASTag"));

                    } else if (Mobile_Recharge.rechargeType.contentEquals("DTHService")) {

                        Mobile_Recharge.operatorName = holder.amountRange.getText().toString();

                        context.startActivity(new Intent(context, Mobile_Recharge.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from_", "DTHService"));

                    } else if (Mobile_Recharge.rechargeType.contentEquals("DTHConnection")) {

                        Mobile_Recharge.operatorName = holder.amountRange.getText().toString();

                        context.startActivity(new Intent(context, Mobile_Recharge.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from_", "DTHConnection"));

                    } else {
                        // Unknown recharge type: keep this screen open
                        return;
                    }
                    // Reached only for the six known types, after the next screen has been
                    // started.
                    activity.finish();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return operators.size();
    }


    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        TextView amountRange;
        LinearLayout container;
        CardView card;
        ImageView operatorIcon;
        ProgressBar loader;

        public OperatorViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(R.id.rl);
            // The view with id recyclerview is the clickable card of each row.
            card = (CardView) v.findViewById(R.id.recyclerview);
            amountRange = (TextView) v.findViewById(R.id.amountRangeTv);
            operatorIcon = v.findViewById(R.id.image);
            loader = v.findViewById(R.id.loaderSmall);

        }
    }

}
