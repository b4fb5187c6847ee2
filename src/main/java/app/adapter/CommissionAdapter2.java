/*
 * Displays margin rates in a RecyclerView as either AEPS rows or DMT rows, choosing the list by
 * the type string given at construction. The two-argument constructor leaves recordType empty, so
 * binding and counting read dmtRecords. The three-argument constructor called with "aeps" switches
 * both binding and counting to aepsRecords. Each row's label, operator and bracketed amount range
 * come straight from the record, while the margin unit and the Commission/Surcharge label are
 * picked from two coded string fields.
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

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import java.util.List;

import app.utils.FontUtils;

public class CommissionAdapter2 extends RecyclerView.Adapter<CommissionAdapter2.CommissionViewHolder> {

    /**
     * Both lists are static, so every instance shares them, and each constructor call replaces the
     * list that the other instances read.
     */
    public static List<getmarginrateres_dto.dmtRecord> dmtRecords; // This is the data list to be displayed
    public static List<getmarginrateres_dto.aepsRecord> aepsRecords; // This is the data list to be displayed
    Context context;
    /**
     * Starts empty, so the DMT branch is the default. Only the exact, case-sensitive value "aeps"
     * selects the AEPS list.
     */
    String recordType="";

    // Constructor to pass the data and other required parameters
    public CommissionAdapter2(Context context, List<getmarginrateres_dto.dmtRecord> dmtRecords){
        this.context=context;
        this.dmtRecords=dmtRecords;
    }

    /**
     * The type value is compared with "aeps" in onBindViewHolder and getItemCount, so any other
     * value still shows DMT rows.
     */
    public CommissionAdapter2(Context context, List<getmarginrateres_dto.aepsRecord> aepsRecords,String type){
        this.context=context;
        this.aepsRecords=aepsRecords;
        this.recordType=type;
    }

    @NonNull
    @Override
    public CommissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.margindmt_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new CommissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommissionViewHolder holder, int position) {

        // amountView is filled with the fixed service label, not an amount.
        if(recordType.equals("aeps")){
            // Bind the data to the views in the list item
            holder.amountView.setText("AEPS");
            holder.operatorView.setText(aepsRecords.get(position).getOperatorName());
            // A range of "100-500" shows as "[₹ 100-500]".
            holder.rangeView.setText("[₹ "+aepsRecords.get(position).getamountRange()+"]");

            // commissionType picks the label ("1" gives Commission, "2" gives Surcharge) and
            // amountType picks the unit ("1" gives percent, "2" gives rupee). For commissionType
            // "2", amountType "1" and amount 1.5, the row shows "1.5 %" and "Surcharge". Any other
            // pair leaves both views unchanged.
            if(aepsRecords.get(position).getCommissionType().contentEquals("1")&&aepsRecords.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(aepsRecords.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Commission");
            }
            else if(aepsRecords.get(position).getCommissionType().contentEquals("1")&&aepsRecords.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(aepsRecords.get(position).getCommissionAmount()+" ₹");
                holder.typeView.setText("Commission");
            }
            else if(aepsRecords.get(position).getCommissionType().contentEquals("2")&&aepsRecords.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(aepsRecords.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Surcharge");
            }
            else if(aepsRecords.get(position).getCommissionType().contentEquals("2")&&aepsRecords.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(aepsRecords.get(position).getCommissionAmount()+" ₹");
                holder.typeView.setText("Surcharge");
            }


        }

        else {
            // Bind the data to the views in the list item
            holder.amountView.setText("DMT");
            // Mirrors the AEPS branch field for field, reading dmtRecords instead.
            holder.operatorView.setText(dmtRecords.get(position).getOperatorName());
            holder.rangeView.setText("[₹ "+dmtRecords.get(position).getamountRange()+"]");

            if(dmtRecords.get(position).getCommissionType().contentEquals("1")&&dmtRecords.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(dmtRecords.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Commission");
            }
            else if(dmtRecords.get(position).getCommissionType().contentEquals("1")&&dmtRecords.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(dmtRecords.get(position).getCommissionAmount()+" ₹");
                holder.typeView.setText("Commission");
            }
            else if(dmtRecords.get(position).getCommissionType().contentEquals("2")&&dmtRecords.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(dmtRecords.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Surcharge");
            }
            else if(dmtRecords.get(position).getCommissionType().contentEquals("2")&&dmtRecords.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(dmtRecords.get(position).getCommissionAmount()+" ₹");
                holder.typeView.setText("Surcharge");
            }

        }

    }

    @Override
    public int getItemCount() {
        // Uses the same test as onBindViewHolder, so the count always comes from the list being
        // bound.
        return recordType.equals("aeps")?aepsRecords.size():dmtRecords.size();
    }

    // View holder class
    public class CommissionViewHolder extends RecyclerView.ViewHolder {
        TextView operatorView;
        TextView amountView;
        TextView marginView;
        TextView typeView,rangeView;
        LinearLayout rootLayout;

        /**
         * Looks up each view once per inflated row so that binding can reuse the references. The
         * ids must exist in margindmt_customlist_.
         */
        public CommissionViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            marginView=itemView.findViewById(R.id.margin);
            operatorView=itemView.findViewById(R.id.operator);
            typeView=itemView.findViewById(R.id.type);
            rangeView=itemView.findViewById(R.id.range);
            amountView=itemView.findViewById(R.id.amountRangeTv);
        }
    }
}
