/*
 * Lists charge entries, each row showing a mode and a charge. The isFixed flag decides the format:
 * "on" shows a rupee amount and "off" shows a percentage. The list is an instance field set by the
 * constructor, so separate adapters do not share data.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.R;

import java.util.List;

import app.utils.FontUtils;

public class ChargesAdapter extends RecyclerView.Adapter<ChargesAdapter.ChargesViewHolder> {

    Context context ;
    /**
     * Each adapter keeps its own list of charges.
     */
    public List<Getbanklistres.chargeDetails> charges ;
    public ChargesAdapter(Context context , List<Getbanklistres.chargeDetails> charges) {
        this.context = context;
        this.charges = charges;
    }

    @Override
    public int getItemCount() {
        return charges.size();
    }

    @Override
    public void onBindViewHolder(ChargesViewHolder holder, final int position) {
        holder.modeText.setText(charges.get(position).getMode());
        // contentEquals compares the whole string, with case. A flag other than "on" or "off"
        // leaves chargeText as an earlier bind of this holder set it. For example, charge 10 with
        // "on" shows "₹10", and with "off" shows "10%". getIsFixed must not be null.
        if(charges.get(position).getIsFixed().contentEquals("on"))
        {
            holder.chargeText.setText("\u20B9"+charges.get(position).getCharge());
        }else if(charges.get(position).getIsFixed().contentEquals("off"))
        {
            holder.chargeText.setText(charges.get(position).getCharge()+"%");
        }
    }

    @Override
    public ChargesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charges_custom, parent, false);
        // Runs for each new holder with the same fixed font path.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ChargesAdapter.ChargesViewHolder(itemView);
    }
    public class ChargesViewHolder extends RecyclerView.ViewHolder {
        TextView chargeText;
        TextView modeText;

        public ChargesViewHolder(View itemView) {
            super(itemView);
            chargeText = itemView.findViewById(R.id.charges);
            modeText = itemView.findViewById(R.id.mode);
        }
    }

}
