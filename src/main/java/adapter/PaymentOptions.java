/*
 * Binds a list of beneficiaries into beneficiary_custom rows and handles each row's two actions.
 * Send money starts dmt_fundTransfer with that beneficiary's details as extras. Delete checks the
 * network, shows Beneficiary_list's shared progress dialog and posts a delete request. The request
 * is built from Beneficiary_list's static session fields and Remitter_number.savedMobile, so those
 * must be set before any row is clicked. On a "Success" reply the row leaves the same list the
 * adapter reads, the rows are redrawn and Beneficiary_list.loadRemitter fetches the remitter
 * again.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Beneficiary_list;
import com.app.supermulti.Activity.Remitter_number;
import com.app.supermulti.Activity.dmt_fundTransfer;
import com.app.supermulti.Dto.Request.delete_benef_dto;
import com.app.supermulti.Dto.Response.delete_benefres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The remitter's beneficiaries on Beneficiary_list: name, account and bank per row, "Send money" opens the
 * transfer for that beneficiary and "Delete" removes it, then the list is loaded again.
 */
public class PaymentOptions extends RecyclerView.Adapter<PaymentOptions.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so removing a deleted beneficiary here also changes the
     * caller's list.
     */
    List<remitter_detailsres_dto.BeneficiaryList> beneficiaries;
    /**
     * Handed to Beneficiary_list.loadRemitter after a successful delete so the activity can reload
     * the remitter.
     */
    Beneficiary_list activity;

    public PaymentOptions(Context context, List<remitter_detailsres_dto.BeneficiaryList> beneficiaries, Beneficiary_list activity) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so both click listeners below can capture this beneficiary; each bind replaces
        // both listeners, so a recycled row never keeps the previous beneficiary's handlers.
        final remitter_detailsres_dto.BeneficiaryList beneficiary = beneficiaries.get(position);
        holder.nameText.setText(beneficiary.getName());
        // For example, account 1234 shows as "A/c : 1234".
        holder.accountText.setText("A/c : " + beneficiary.getAccount());
        // Bank name and IFSC share one line, separated by " | ".
        holder.bankText.setText(beneficiary.getBankName() + " | " + beneficiary.getIfscCode());
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras keyed name, account, ifsc and bank carry the chosen beneficiary to
                // dmt_fundTransfer.
                Intent intent = new Intent(context, dmt_fundTransfer.class);
                intent.putExtra("name", beneficiary.getName());
                intent.putExtra("account", beneficiary.getAccount());
                intent.putExtra("ifsc", beneficiary.getIfscCode());
                intent.putExtra("bank", beneficiary.getBankName());
                context.startActivity(intent);
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no request is made and only a message shows on
                // Beneficiary_list.rootLayout.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The dialog opened here is cancelled in both callbacks of deleteBeneficiary.
                    Beneficiary_list.progressDialog.show();
                    deleteBeneficiary(beneficiary);
                } else {
                    DialogUtils.showMessage(Beneficiary_list.rootLayout, "No Internet Connection", context);
                }
            }
        });
    }

    private void deleteBeneficiary(final remitter_detailsres_dto.BeneficiaryList beneficiary) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Beneficiary_list.authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request carries the user id, the remitter's saved mobile, the beneficiary id and the
        // session token.
        Call<delete_benefres_dto> call = apiService.deleteBeneficiary(headers, new delete_benef_dto(new delete_benef_dto.MOBILEAPPLICATION(
                Beneficiary_list.userId, Remitter_number.savedMobile, beneficiary.getBeneficiaryId(), Beneficiary_list.tokenNumber)));
        // Runs asynchronously; Retrofit on Android delivers both callbacks on the main thread, so
        // they can touch views.
        call.enqueue(new Callback<delete_benefres_dto>() {
            @Override
            public void onResponse(Call<delete_benefres_dto> call, Response<delete_benefres_dto> response) {
                // Cancelled before the null check, so an empty body also closes the dialog, but
                // then no message shows.
                Beneficiary_list.progressDialog.cancel();
                delete_benefres_dto res = response.body();
                if (res == null) {
                    return;
                }
                // The server's message shows whether or not the delete succeeded.
                DialogUtils.showMessage(Beneficiary_list.rootLayout, res.getMOBILEAPPLICATION().getMessage(), context);
                // Only the exact string "Success" counts as a deleted beneficiary.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The list reloads only when beneficiaries remain, so the row goes here first.
                    beneficiaries.remove(beneficiary);
                    // The whole data set is redrawn because the removed row's index is not
                    // tracked.
                    notifyDataSetChanged();
                    Beneficiary_list.loadRemitter(activity);
                }
            }

            @Override
            public void onFailure(Call<delete_benefres_dto> call, Throwable t) {
                // A network or parsing failure closes the dialog and leaves the list unchanged.
                Beneficiary_list.progressDialog.cancel();
                DialogUtils.showMessage(Beneficiary_list.rootLayout, "Beneficiary could not be deleted. Please try again", context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the list directly, so the count drops as soon as a deleted row is removed.
        return beneficiaries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, accountText, bankText, deleteText;
        Button sendButton;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.bname);
            accountText = view.findViewById(R.id.bacc);
            bankText = view.findViewById(R.id.bbank);
            deleteText = view.findViewById(R.id.delete);
            sendButton = view.findViewById(R.id.send);
        }
    }
}
