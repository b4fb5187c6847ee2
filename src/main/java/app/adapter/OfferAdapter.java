/*
 * Shows recharge offers, each with a description and an amount button. Tapping the amount copies
 * it into the amount input of the prepaid or DTH recharge fragment and closes the offers activity.
 * The type string passed to the constructor picks which fragment. The offer list is static, so the
 * latest constructor call sets it for every instance, and the target inputs are static fields of
 * those fragments.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.offers;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.R;

import java.util.List;

import app.fragments.DthRechargeFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    /**
     * Static, so the constructor's assignment replaces the offers seen by all instances.
     */
    public static List<offer_res.Record> offers ;
    Context context ;
    String type;
    offers activity;
    public OfferAdapter(Context context , List<offer_res.Record> offers, String type , offers activity) {
        this.context = context;
        this.offers = offers;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
    @Override
    public void onBindViewHolder(OfferViewHolder holder, final int position) {
        holder.descText.setText(offers.get(position).getdesc());
        // The button label puts "₹ " before the amount, so 199 shows as "₹ 199".
        holder.amountButton.setText("\u20B9 "+offers.get(position).getrs());

        holder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be exactly "prepaid" or "dth" in lowercase, or the tap does nothing.
                // setSelection with the text length puts the cursor after the copied amount, so
                // "199" puts it at index 3.
                if(type.contentEquals("prepaid")) {
                    PrepaidRechargeFragment.amountInput.setText(offers.get(position).getrs());
                    PrepaidRechargeFragment.amountInput.setSelection(offers.get(position).getrs().length());
                    activity.finish();
                }else if (type.contentEquals("dth")) {
                    DthRechargeFragment.amountInput.setText(offers.get(position).getrs());
                    DthRechargeFragment.amountInput.setSelection(offers.get(position).getrs().length());
                    activity.finish();
                }
            }
        });
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_offer_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Applied to the inflated row after the default font is set, before the holder looks up
        // its views.
        FontUtils.applyFont((ViewGroup) itemView);
        return new OfferViewHolder(itemView);
    }
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        Button amountButton;

        public OfferViewHolder(View itemView) {
            super(itemView);

            descText = itemView.findViewById(R.id.details);
            amountButton = itemView.findViewById(R.id.amount);
        }
    }
}
