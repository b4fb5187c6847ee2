/*
 * Lists banks from bank_res.Bank records. On a tap it writes the chosen bank into static fields of
 * the Add_beneficiary screen and closes the Select_bankdmt activity. The constructor stores the
 * list in a static field, and binding, counting and tap handling all read from it by position.
 * Because the field is static, the latest constructor call decides what every instance shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Add_beneficiary;
import com.app.supermulti.Activity.Select_bankdmt;
import com.app.supermulti.Dto.Response.bank_res;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

import app.utils.FontUtils;

public class BankSelectAdapter extends RecyclerView.Adapter<BankSelectAdapter.BankSelectViewHolder> {

    Context context ;
    Select_bankdmt activity;
    /**
     * Static, so assigning it in the constructor replaces the banks seen by all instances.
     */
    public static List<bank_res.Bank> banks = new ArrayList<>();



    public BankSelectAdapter(Context context , List<bank_res.Bank> banks , Select_bankdmt activity) {
        this.context = context;
        this.banks = banks;
        this.activity = activity;
    }

    /**
     * The display name goes to Add_beneficiary.bankView and the id, as text, goes to
     * Add_beneficiary.bankName, both before finish closes the picker. getBankId must not be null,
     * or toString throws.
     */
    private void onItemClicked(int position, View v) {
            Add_beneficiary.bankView.setText(banks.get(position).getBankName());
            Add_beneficiary.bankName = banks.get(position).getBankId().toString();
            activity.finish();
    }

    public class BankSelectViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public BankSelectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }
    @Override
    public void onBindViewHolder(BankSelectViewHolder holder, int position) {
        holder.nameText.setText(banks.get(position).getBankName());
        // Each tap goes through onItemClicked with the position captured at this bind.
        holder.nameText.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public BankSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new BankSelectAdapter.BankSelectViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count comes from the static list.
        return banks.size();
    }
}
