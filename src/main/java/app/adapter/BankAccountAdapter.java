/*
 * Shows a list of payout bank accounts, each row with IMPS, NEFT and delete buttons, and deletes
 * an account on the server after the user confirms in a dialog. IMPS and NEFT taps pass the row
 * position and the whole list to listeners set through setImpsListener and setNeftListener. A
 * delete tap wires the confirm dialog's Yes button to that row and shows the dialog; Yes then
 * shows Payout's progress dialog and calls deleteBank. Payout's static authKey, userId,
 * tokenNumber, progressDialog and rootLayout must be set before a delete starts.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.app.supermulti.Activity.Payout;
import com.app.supermulti.Dto.Request.getdeletebank_dto;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.utils.DialogUtils;
import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder> {

    Context context;
    Payout payout;
    /**
     * Stays null until a setter is called; the click helpers check for null and otherwise do
     * nothing.
     */
    private OnImpsListener impsListener;
    private OnNeftListener neftListener;
    /**
     * Static, so each constructor call replaces the list for every instance. The constructor
     * stores the caller's list itself, so the removal in deleteBank also changes the caller's
     * list.
     */
    public static List<account_payout_res.UserAccount> accounts=new ArrayList<>();
    /**
     * Replaced in every onCreateViewHolder call, so it points at the dialog made for the newest
     * holder. onBindViewHolder dereferences it, which works because RecyclerView creates a holder
     * before it binds one.
     */
    DeleteBankDialog deleteDialog;


    public BankAccountAdapter(Context context, List<account_payout_res.UserAccount> accounts, Payout payout) {
        this.context = context;
        this.accounts=accounts;
        this.payout=payout;
    }

    public class BankAccountViewHolder extends RecyclerView.ViewHolder {
        TextView bankName, accountNumber, ifscCode, amount;
        Button deleteButton,impsButton,neftButton;

        public BankAccountViewHolder(View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bname);
            accountNumber = itemView.findViewById(R.id.acc);
            ifscCode = itemView.findViewById(R.id.ifsc);
            amount = itemView.findViewById(R.id.amountRangeTv);
            deleteButton = itemView.findViewById(R.id.delBtn);
            impsButton =itemView.findViewById(R.id.impsBtn);
            neftButton=itemView.findViewById(R.id.ntesBtn);
        }
    }

    @Override
    public void onBindViewHolder(BankAccountViewHolder holder, final int position) {
        // The view found by amountRangeTv receives the account name.
        holder.amount.setText(accounts.get(position).getAccountName());
        holder.accountNumber.setText(accounts.get(position).getAccountNumber());
        holder.ifscCode.setText(accounts.get(position).getIfscCode());
        holder.bankName.setText(accounts.get(position).getBankName());

        // position is captured at bind time. After a delete, notifyDataSetChanged rebinds every
        // row, so the captured positions are refreshed.
        holder.impsButton.setOnClickListener(view -> onImpsClick(position,view));
        holder.neftButton.setOnClickListener(view -> onNeftClick(position,view));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Yes" is wired here, on the tap, so it deletes the tapped row's account.
                deleteDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress dialog is cancelled only by onFailure, by a response with no body,
                        // or by a "Success" or "Fail" response. Any other response leaves it showing.
                        deleteDialog.dismiss();
                        Payout.progressDialog.show();
                        // The account number is sent to the server, and the position is the index
                        // removed from the list if the server reports success.
                        deleteBank(accounts.get(position).getAccountNumber(),position);
                    }
                });
                deleteDialog.show();
            }
        });

        // The dialog's buttons are static fields shared by all dialog instances.
        deleteDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        // Back and No only dismiss the dialog. Because the buttons are static, each bind replaces
        // the previous listener on the same views.
        deleteDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bank_list_card, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A new dialog is built for each holder. Its constructor repoints the static button
        // fields, so the listeners set during binding and on a delete tap target the newest
        // dialog's views.
        deleteDialog=new DeleteBankDialog(parent.getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        return new BankAccountViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public interface OnImpsListener {
        /**
         * Receives the tapped row's position and the adapter's full list, so the implementer looks
         * up the account itself.
         */
        void onImpsSelected(int position, List<account_payout_res.UserAccount> accounts);
    }

    public interface OnNeftListener {
        void onNeftSelected(int position, List<account_payout_res.UserAccount> accounts);
    }

    private void onImpsClick(int position,View v) {
        if (impsListener != null) {
            impsListener.onImpsSelected(position,accounts);
        }
    }

    private void onNeftClick(int position,View v) {
        if (neftListener != null) {
            neftListener.onNeftSelected(position,accounts);
        }
    }

    public void setImpsListener(OnImpsListener listener) {
        this.impsListener = listener;
    }

    public void setNeftListener(OnNeftListener listener) {
        this.neftListener = listener;
    }

    /**
     * Inflates the delete confirmation layout and exposes its back area and its Yes and No buttons
     * through static fields, so constructing another dialog repoints those fields for every user.
     */
    public static class DeleteBankDialog extends Dialog {

        public static RelativeLayout back;
        public static Button yesButton,noButton;


        public DeleteBankDialog(Context context, int theme) {
            super(context, theme);

            setContentView(R.layout.dialog_deletebank);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back=findViewById(R.id.back);
            yesButton=findViewById(R.id.yes);
            noButton=findViewById(R.id.no);
        }


    }

    /**
     * Sends a delete request for accNumber, with an Authentication header and a body that wraps
     * Payout's userId, the account number and Payout's tokenNumber. On a "Success" reply it
     * removes index position from the list and redraws. The reply arrives later, so position is
     * the index as it was when the row was tapped.
     */
    private void deleteBank(String accNumber,int position)
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Payout.authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofit().create(ApiService.class);
        getdeletebank_dto.MOBILEAPPLICATION application =new getdeletebank_dto.MOBILEAPPLICATION(Payout.userId,accNumber,Payout.tokenNumber);
        getdeletebank_dto request=new getdeletebank_dto(application);
        Call<getupdatebankres_dto> call = apiService.deleteBankAccount(headers,request);
        // call.request() builds the request here, before enqueue, so its URL can be logged.
        Log.i("delBankurl--", "-----" + call.request().url());
        call.enqueue(new Callback<getupdatebankres_dto>() {
            @Override
            public void onFailure(Call<getupdatebankres_dto> call1, Throwable t) {
                // Shows the throwable's message in Payout's root layout, then hides the progress
                // dialog.
                DialogUtils.showMessage(Payout.rootLayout, t.getMessage(), context);
                Payout.progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<getupdatebankres_dto> call1, Response<getupdatebankres_dto> response) {
                getupdatebankres_dto res=response.body();
                // An empty body, as Retrofit gives for a non-2xx status, only hides the progress
                // dialog and shows no message.
                if (res == null) {
                    Payout.progressDialog.cancel();
                    return;
                }
                Log.i("delBank", new Gson().toJson(res));
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Removes the account from the static list. notifyDataSetChanged then rebinds
                    // all rows, so each row's captured position matches the shortened list.
                    accounts.remove(position);
                    notifyDataSetChanged();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    Payout.progressDialog.cancel();
                    try {
                        // An exception while showing the message is only printed. The list change
                        // and the progress cancel have already happened.
                        DialogUtils.showMessage(Payout.rootLayout, msg, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    Payout.progressDialog.cancel();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        DialogUtils.showMessage(Payout.rootLayout, msg, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
