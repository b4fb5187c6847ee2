/*
 * Shows commission and surcharge rates per operator and denomination range in a RecyclerView list.
 * onCreateViewHolder inflates the row, and MarginViewHolder looks up its text views.
 * onBindViewHolder then writes the operator, the amount range, and the rate with its label from
 * the record at each position. The record list is a static field that each constructor call
 * replaces.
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

public class MarginDenomAdapter extends RecyclerView.Adapter<MarginDenomAdapter.MarginViewHolder>
{

    Context context;
    /**
     * Static, so the newest adapter's list is the one every instance counts and binds from.
     */
    public static List<getmarginrateres_dto.denomRecord> denomRecords;

    public MarginDenomAdapter(Context context, List<getmarginrateres_dto.denomRecord> denomRecords) {
        this.context = context;
        this.denomRecords = denomRecords;
    }

    @Override
    public void onBindViewHolder(MarginViewHolder holder, final int position) {

        holder.operatorText.setText(denomRecords.get(position).getOperatorName());
        // The amounts are compared as text. From "100" and to "100" show "[₹ 100]", while "10" and
        // "100" show "[₹ 10-100]". Values "100" and "100.00" count as different and show as a
        // range.
        if(denomRecords.get(position).getDenFromAmount().contentEquals(denomRecords.get(position).getDenToAmount())){
            holder.rangeText.setText("[₹ " +denomRecords.get(position).getDenFromAmount()+ "]");

        }else {
            holder.rangeText.setText("[₹ " +denomRecords.get(position).getDenFromAmount()+ "-" + denomRecords.get(position).getDenToAmount()+"]");

        }



        // commissionType "1" labels the row Commission and "2" labels it Surcharge; amountType "1"
        // suffixes the rate with " %" and "2" with " ₹". For example, types "2" and "1" with
        // amount "1.5" show "1.5 %" and "Surcharge". Any other pair of codes leaves marginText and
        // typeText as they already were on this holder.
        if (denomRecords.get(position).getCommissionType().contentEquals("1") && denomRecords.get(position).getAmountType().contentEquals("1")){
            holder.marginText.setText(denomRecords.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Commission");
        }
        else if (denomRecords.get(position).getCommissionType().contentEquals("1") && denomRecords.get(position).getAmountType().contentEquals("2")){
            holder.marginText.setText(denomRecords.get(position).getCommissionAmount() + " ₹");
            holder.typeText.setText("Commission");
        }

        else if (denomRecords.get(position).getCommissionType().contentEquals("2") && denomRecords.get(position).getAmountType().contentEquals("1")){
            holder.marginText.setText(denomRecords.get(position).getCommissionAmount()  + " %");
            holder.typeText.setText("Surcharge");
        }

        else if (denomRecords.get(position).getCommissionType().contentEquals("2") && denomRecords.get(position).getAmountType().contentEquals("2")){
            holder.marginText.setText(denomRecords.get(position).getCommissionAmount() + " ₹");
            holder.typeText.setText("Surcharge");
        }



    }
    @Override
    public MarginViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View listItem= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.margindenom_customlist_, viewGroup, false);
        FontUtils.setDefaultFont(viewGroup.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginViewHolder(listItem );


    }

    @Override
    public int getItemCount() {
        return denomRecords.size();

    }

    public class MarginViewHolder extends RecyclerView.ViewHolder
    {
        TextView operatorText,rangeText,typeText,marginText;
        LinearLayout row;


        public MarginViewHolder(View v)
        {
            super(v);
            row=v.findViewById(R.id.rl);
            marginText=v.findViewById(R.id.margin);
            operatorText=v.findViewById(R.id.operator);
            typeText=v.findViewById(R.id.type);
            rangeText=v.findViewById(R.id.range);


        }
    }



}
