/*
 * Lists outgoing fund transfers and lets the user confirm a pending auto-credit from a row. Rows
 * are filled like the receive history. A tap on a row whose auto-credit reads "Pending Credit"
 * stores its position and opens AutoCreditDialog. Its yes button shows a LoadingDialog and calls
 * updateAutoCredit, which posts the status change through Retrofit. On "Success" the record's
 * auto-credit text is replaced and the list redrawn, and the reply message is shown.
 * onCreateViewHolder must run before onBindViewHolder, because binding attaches listeners to the
 * dialog that creation builds.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.updateStatus_req_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.updatestatus_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.api.ApiService;
import app.fragments.HomeFragment;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferHistoryAdapter extends RecyclerView.Adapter<FundTransferHistoryAdapter.FundTransferViewHolder> {
    Context context;
    /**
     * Position of the row tapped last. The dialog's yes button reads it, so a row click must set
     * it before the dialog can be confirmed.
     */
    int selectedPosition;
    /**
     * Static, so it is shared by all instances and replaced by each construction. The success
     * callback in updateAutoCredit also writes into it.
     */
    public static List<getfundtransferhistoryres_dto.Record> records;
    public FundTransferHistoryAdapter(Context context, List<getfundtransferhistoryres_dto.Record> records) {
        this.context=context;
        this.records=records;
    }
    @NonNull
    @Override
    public FundTransferHistoryAdapter.FundTransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate our row layout here
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundtransfer_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A new confirmation dialog and loading dialog are built for every new holder, replacing
        // those in the fields. The dialog's button fields are static, so this construction also
        // repoints them, which keeps autoCreditDialog and its buttons in step.
        autoCreditDialog= new AutoCreditDialog(parent.getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog = new LoadingDialog(parent.getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        return new FundTransferHistoryAdapter.FundTransferViewHolder(v);
    }
    LoadingDialog progressDialog;
    @Override
    public void onBindViewHolder(@NonNull FundTransferViewHolder holder, int position) {
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.outletNameText.setText(records.get(position).getOutletName());
        holder.mobileText.setText(records.get(position).getMobileNumber());
        holder.amountText.setText("₹ " + records.get(position).getTransactionAmount());
        holder.balanceText.setText("₹ " + records.get(position).getUserBalance());
        // The badge shows only for a non-null auto-credit value: yellow for exactly "Pending
        // Credit", dark green for anything else.
        if(records.get(position).getAutoCredit()!=null){
            holder.autoCreditText.setVisibility(View.VISIBLE);
            if(records.get(position).getAutoCredit().toString().contentEquals("Pending Credit")){
                holder.autoCreditText.setText(records.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
            }
            else{
                holder.autoCreditText.setText(records.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.dgreen), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else
        {
            holder.autoCreditText.setVisibility(View.GONE);
        }
        if(records.get(position).getRemark()!=null && !records.get(position).getRemark().equals("")){
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(records.get(position).getRemark());
        }
        else
        {
            holder.remarkLayout.setVisibility(View.GONE);
        }

        // The listener captures this bind's position and copies it into selectedPosition on tap.
        // Only a "Pending Credit" record opens the dialog, so taps on other rows change nothing
        // else.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                if(records.get(selectedPosition).getAutoCredit()!=null) {
                    if (records.get(position).getAutoCredit().toString().contentEquals("Pending Credit"))
                        autoCreditDialog.show();
                }
            }
        });

        // These three listeners are set again on every bind, on the dialog currently held in
        // autoCreditDialog. They don't depend on the bound row, because the target record is
        // chosen from selectedPosition at click time.
        autoCreditDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {autoCreditDialog.dismiss();}
        });
        autoCreditDialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {autoCreditDialog.dismiss();}
            });
        // The confirmation dialog is dismissed before the loading dialog is shown, so only one
        // overlay is visible while the request runs for the record at selectedPosition.
        autoCreditDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {autoCreditDialog.dismiss();
                progressDialog.show();
                updateAutoCredit(records.get(selectedPosition).getTransactionId(),selectedPosition);
            }
        });
    }
    AutoCreditDialog autoCreditDialog;

    @Override
    public int getItemCount() {return records.size();}

    public class FundTransferViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdText, dateText, outletNameText, mobileText, amountText;
        TextView balanceText,autoCreditText,remarkText;
        LinearLayout rowLayout, remarkLayout;

        public FundTransferViewHolder(View view) {
            super(view);
            rowLayout=view.findViewById(R.id.rl);
            transactionIdText=view.findViewById(R.id.tid);
            dateText=view.findViewById(R.id.date);
            amountText=view.findViewById(R.id.amt);
            balanceText=view.findViewById(R.id.bal);
            outletNameText=view.findViewById(R.id.oname);
            mobileText=view.findViewById(R.id.mob);
            autoCreditText=view.findViewById(R.id.autocredit);
            remarkText=view.findViewById(R.id.remark);
            remarkLayout=view.findViewById(R.id.ll5);
        }
    }
    public String formatDate(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }
    public String formatTime(CharSequence dateString) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) dateString) * 1000L);
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }
    /**
     * Confirmation dialog for a pending auto-credit. Its view fields are static and assigned in
     * each constructor, so they point at the views of the most recently built instance.
     */
    public static class AutoCreditDialog extends Dialog {
        //initializing variables
        public static RelativeLayout backLayout;
        public static Button noButton, yesButton;

        public AutoCreditDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_autocredit);
            //set layout

            //sets font to fiel contents
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            noButton = findViewById(R.id.no);
            yesButton = findViewById(R.id.yes);
        }
    }

    /**
     * Sends the update asynchronously. The selectedPosition parameter shadows the field, so the
     * record changed on success is the one chosen when the request was sent, even if the field
     * changes before the reply. The Authentication header and the user values come from static
     * fields on HomeFragment.
     */
    private void updateAutoCredit(String transactionId, int selectedPosition) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", HomeFragment.authToken);
        Call<updatestatus_res_dto> call;
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request body carries the user id, the transaction id, the literal "1" and the user
        // token, in the order the MOBILEAPPLICATION constructor takes them.
        call = apiService.updateFundTransferStatus(map, new updateStatus_req_dto(new updateStatus_req_dto.MOBILEAPPLICATION(HomeFragment.userId, transactionId,"1",HomeFragment.userToken)));

        call.enqueue(new Callback<updatestatus_res_dto>() {
            @Override
            public void onFailure(Call<updatestatus_res_dto> call, Throwable th) {
                // On a network or conversion failure, only the loading dialog is closed. No
                // message is shown and the record stays as it was.
                progressDialog.cancel();            }

            @Override
            public void onResponse(Call<updatestatus_res_dto> call, Response<updatestatus_res_dto> response) {
                updatestatus_res_dto responseModel = response.body();
                // Retrofit leaves body() null for a non-2xx HTTP reply, and in that case only the
                // loading dialog is closed.
                if (responseModel == null) {
                    progressDialog.cancel();
                    return;
                }
                if (responseModel.getMobileApplication().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    String msg = responseModel.getMobileApplication().getMessage();
                    // The server's new auto-credit text replaces the record's value.
                    // notifyDataSetChanged then rebinds every row, so the badge colour follows,
                    // for example from yellow to dark green once the value is no longer "Pending
                    // Credit".
                    records.get(selectedPosition).setAutoCredit(responseModel.getMobileApplication().getAutoCredit().toString());
                    notifyDataSetChanged();
                    DialogUtils.showMessage(HomeFragment.messageAnchor, msg, context);
                } else if(responseModel.getMobileApplication().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String msg = responseModel.getMobileApplication().getMessage();
                    DialogUtils.showMessage(HomeFragment.messageAnchor, msg, context);                }
            }
        });
    }

}
