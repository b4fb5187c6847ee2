/*
 * Shows a list of banks as single-line rows. When a row is tapped, it hands that bank's name back
 * to the KYC bank screen through that screen's static fields and closes the picker activity. The
 * list passed to the constructor is kept in a static field, so getItemCount and every bind read
 * the list given to the most recently built adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Select_bank_kyc;
import com.app.supermulti.Activity.kyc_bank;
import com.app.supermulti.Dto.Response.bank_res;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

import app.utils.FontUtils;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    Context context;
    /**
     * Static, so it is shared by all instances, and each constructor call replaces it.
     */
    public static List<bank_res.Bank> banks = new ArrayList<>();
    Select_bank_kyc activity;


    public BankAdapter(Context context, List<bank_res.Bank> banks, Select_bank_kyc activity) {
        this.context = context;
        this.banks = banks;
        this.activity = activity;
    }


    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);


        // Runs each time a row view is created, before the holder is built, with the same SERIF
        // key and font asset path as the other adapters.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new BankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, final int position) {
        holder.bankName.setText(banks.get(position).getBankName());

        holder.bankName.setOnClickListener(v -> {

            // The static bankName and the visible field on the KYC screen are both set before
            // finish(), so the choice is kept after this picker closes.
            kyc_bank.bankName = banks.get(position).getBankName();
            kyc_bank.bankNameText.setText(banks.get(position).getBankName());
             activity.finish();
        });

    }


    @Override
    public int getItemCount() {
        return banks.size();
    }


    public class BankViewHolder extends RecyclerView.ViewHolder {
        TextView bankName;


        public BankViewHolder(View v) {
            super(v);
            // The row layout must contain the platform's standard text1 id.
            bankName=v.findViewById(android.R.id.text1);

        }

    }
}
