/*
 * Shows the names from a state list and, on tap, hands the chosen state back to the recharge
 * screen and closes the browsing activity. The tap writes the state id into
 * Mobile_Recharge.stateId. It writes the state name into the prepaid or postpaid fragment's text
 * view, chosen by Mobile_Recharge.rechargeType.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.R;

import java.util.List;

import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {

    /**
     * Static, so each new adapter replaces the list that all instances read.
     */
    public static List<getmoboperatorres_dto.StateList> stateList; // This is the data list to be displayed
    Context context;
    Browse_plan browseActivity;

    // Constructor to pass the data and other required parameters
    public StateAdapter(Context context, List<getmoboperatorres_dto.StateList> stateList, Browse_plan browseActivity) {
        this.context = context;
        this.stateList = stateList;
        this.browseActivity = browseActivity;
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StateViewHolder holder, int position) {

        holder.state_code.setText(stateList.get(position).getStateName());

        holder.state_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the type check, so even an unmatched recharge type
                // changes stateId.
                Mobile_Recharge.stateId = stateList.get(position).getStateId();
                // The comparison is exact and case-sensitive. Any value other than "Prepaid" or
                // "Postpaid" returns without setting a name or closing the activity.
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.stateNameView.setText(stateList.get(position).getStateName());
                } else if (Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {
                    PostpaidFragment.stateText.setText(stateList.get(position).getStateName());
                } else {
                    return;
                }
                // Closing the browse activity returns the user to the screen whose text view was
                // just updated.
                browseActivity.finish();
            }
        });
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_code_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The cast requires the layout's root to be a ViewGroup.
        FontUtils.applyFont((ViewGroup) view);
        return new StateViewHolder(view);
    }

    // View holder class
    public class StateViewHolder extends RecyclerView.ViewHolder {
        TextView state_code;

        public StateViewHolder(@NonNull View itemView) {
            super(itemView);
            state_code=itemView.findViewById(R.id.state_code);
        }
    }
}
