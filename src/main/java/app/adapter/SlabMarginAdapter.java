/*
 * Lists payout margin slabs, one editable row per slab, and saves a margin amount for a row to a
 * server. onBindViewHolder fills the amount range, the current amount and a "Received" summary,
 * and highlights the commission/surcharge and percent/fixed choices from code values "1" and "2".
 * The save click validates the amount, then stores the row's operator id, switch id and amount in
 * adapter fields that submitSlabMargin reads to build the request, so those fields must be set
 * right before the call. The asynchronous response swaps the row's loader back to its status icon
 * and shows the server message through DialogUtils.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslabmarginPayout_dto;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_payout_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabMarginAdapter extends RecyclerView.Adapter<SlabMarginAdapter.SlabViewHolder>{

    Context context;
    /**
     * Static, so the list is shared by every instance and replaced by each constructor call.
     */
    public static List<get_payout_marginlistres_dto.slabList> slabs;
    SharedPreferences prefs;

    /**
     * Set by the save click from the clicked row and read by submitSlabMargin; because they live
     * on the adapter, a later click overwrites the values of an earlier one.
     */
    String operatorId,settSwitchId;

    /**
     * Loaded from preferences in onCreateViewHolder, so they are in place before any row can be
     * clicked.
     */
    String authKey,userId,tokenNumber;
    LoadingDialog progressDialog;

    /**
     * The two extra fields stay empty and are always sent; amount holds the text of the last row
     * saved.
     */
    String extraField1="",extraField2="",amount="";


    public SlabMarginAdapter(Context context, List<get_payout_marginlistres_dto.slabList>slabLists){

        this.context=context;
        this.slabs=slabLists;
    }

    public class SlabViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        EditText amountInput;
        TextView commissionTypeText,fixTypeText,amountRangeText,surchargeTypeText,percentTypeText,receivedText;
        RelativeLayout saveButton,commissionButton,surchargeButton,percentButton,fixButton;
        ImageView statusImage;
        ProgressBar loader;


        public SlabViewHolder(View itemView) {
            super(itemView);

            rootLayout=(LinearLayout)itemView.findViewById(R.id.rl);
            amountInput=(EditText) itemView.findViewById(R.id.et);
            commissionTypeText=(TextView) itemView.findViewById(R.id.ctv);
            amountRangeText=(TextView) itemView.findViewById(R.id.amountRangeTv);
            surchargeTypeText=(TextView) itemView.findViewById(R.id.stv);
            fixTypeText=(TextView) itemView.findViewById(R.id.ftv);
            statusImage=(ImageView) itemView.findViewById(R.id.img);
            loader=(ProgressBar) itemView.findViewById(R.id.loaderSmall);
            percentTypeText=(TextView) itemView.findViewById(R.id.ptv);
            receivedText=(TextView) itemView.findViewById(R.id.rcvcom);
            commissionButton=(RelativeLayout)itemView.findViewById(R.id.commission);
            surchargeButton=(RelativeLayout)itemView.findViewById(R.id.surcharge);
            percentButton=(RelativeLayout)itemView.findViewById(R.id.percent);
            fixButton=(RelativeLayout)itemView.findViewById(R.id.fix);
            saveButton=(RelativeLayout)itemView.findViewById(R.id.save);


        }
    }
    @Override
    public SlabViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_,parent,false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Like the preference reads below, this runs once per created holder and replaces the
        // earlier dialog.
        progressDialog=new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        prefs = context.getSharedPreferences("Mypreference", context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey", null);
        userId=prefs.getString("userId", null);
        tokenNumber=prefs.getString("tokenNumber", null);

        return new SlabViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return slabs.size();

    }

    @Override
    public void onBindViewHolder(final SlabViewHolder holder,int i) {

        // A slab whose from and to amounts are equal shows one value, e.g. 100 and 100 give "₹
        // 100", while 100 and 500 give "₹ 100-500"; both amounts must be non-null.
        if(slabs.get(i).getFromAmount().contentEquals(slabs.get(i).getToAmount())){

            holder.amountRangeText.setText("₹ "+ slabs.get(i).getFromAmount());
        }
        else {
            holder.amountRangeText.setText("₹ " + slabs.get(i).getFromAmount() +"-"+ slabs.get(i).getToAmount());
        }

        // A null amount is shown as an empty field rather than the text "null".
        if (slabs.get(i).getCommissionAmount() == null) {
            holder.amountInput.setText("");
        } else {
            holder.amountInput.setText(slabs.get(i).getCommissionAmount());
        }

        // Cleared first because holders are recycled; if no code pair below matches, the row shows
        // no summary instead of an earlier row's.
        holder.receivedText.setText("");
        if(slabs.get(i).getReceivedAmountType()!=null) {

            // Commission type "1" means commission and "2" surcharge; amount type "1" means
            // percent and "2" fixed. For example, types "2" and "1" with amount 5 give "Received:
            // 5 | Surcharge | Percent". A non-null amount type requires a non-null commission type
            // here.
            if (slabs.get(i).getReceivedCommissionType().contentEquals("1") && slabs.get(i).getReceivedAmountType().contentEquals("1")) {

                holder.receivedText.setText("Received: " + slabs.get(i).getReceivedCommissionAmount() + " | Commission | Percent");
            } else if (slabs.get(i).getReceivedCommissionType().contentEquals("2") && slabs.get(i).getReceivedAmountType().contentEquals("1")) {

                holder.receivedText.setText("Received: " + slabs.get(i).getReceivedCommissionAmount() + " | Surcharge | Percent");
            } else if (slabs.get(i).getReceivedCommissionType().contentEquals("1") && slabs.get(i).getReceivedAmountType().contentEquals("2")) {

                holder.receivedText.setText("Received: " + slabs.get(i).getReceivedCommissionAmount() + " | Commission | Fixed");
            } else if (slabs.get(i).getReceivedCommissionType().contentEquals("2") && slabs.get(i).getReceivedAmountType().contentEquals("2")) {

                holder.receivedText.setText("Received: " + slabs.get(i).getReceivedCommissionAmount() + " | Surcharge | Fixed");
            }
        }


        if (slabs.get(i).getReceivedCommissionType() != null) {


            // The chosen button gets a grey background and white text while the other returns to
            // its default; a value other than "1" or "2" leaves both buttons as the previous
            // binding set them.
            if (slabs.get(i).getReceivedCommissionType().contentEquals("1")) {

                holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.surchargeTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (slabs.get(i).getReceivedCommissionType().contentEquals("2")) {

                holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.surchargeTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }

        }
        else {

            // With no received type, neither choice is highlighted.
            holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.commissionTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.surchargeTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
        }


        if(slabs.get(i).getReceivedAmountType()!=null) {

            // Same scheme for percent ("1") versus fixed ("2").
            if (slabs.get(i).getReceivedAmountType().contentEquals("1")) {

                holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.percentTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.fixTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (slabs.get(i).getReceivedAmountType().contentEquals("2")) {

                holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.fixTypeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.percentTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        }
        else {


            holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.fixTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.percentTypeText.setTextColor(context.getResources().getColor(R.color.colorhint));

        }

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // i is the bind-time position captured by the listener; the values read here reach
                // submitSlabMargin through fields.
                operatorId=slabs.get(i).getOperatorId();
                settSwitchId=slabs.get(i).getSettSwitchId();
                // The text is read at click time, so an edit made after binding is what gets sent.
                amount=holder.amountInput.getText().toString();

                if(amount.length()>0){

                    // Values above 200 are rejected, e.g. "250" shows the error while "200"
                    // passes; text that is not a number makes parseFloat throw
                    // NumberFormatException.
                    if(Float.parseFloat(amount)>200){

                        holder.amountInput.setError("Amount should be less than 200.");
                    }

                    else {

                        if (NetworkUtils.isNetworkAvailable(context) == true) {

                            // The icon is swapped for the loader until a callback restores it.
                            holder.statusImage.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);

                            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
                            // Called last, after operatorId, settSwitchId and amount are set
                            // above, because the request body is built from those fields.
                            submitSlabMargin(holder);

                        }

                        else {

                            // Dashboard.rootView serves as the anchor for the message.
                            DialogUtils.showMessage(Dashboard.rootView,"No Internet Connection",context);
                        }


                    }

                }
                else {
                    holder.amountInput.setError("Enter some amount");
                }



            }
        });
    }

    private void submitSlabMargin(final SlabViewHolder holder) {

        HashMap<String,String> request_head=new HashMap<>();
        // The auth key goes in the "Authentication" header; the token travels in the body.
        request_head.put("Authentication",authKey);


        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Body fields in order: user id, the slab id held by SlabAdapter2, switch id, operator id,
        // the two extra fields, amount and token.
        getupdateslabmarginPayout_dto.MOBILEAPPLICATION bodyBuilder=new getupdateslabmarginPayout_dto.MOBILEAPPLICATION(userId, SlabAdapter2.selectedSlabId,settSwitchId,operatorId,extraField1,extraField2,amount,tokenNumber);
        Call<getupdateslabmarginres_payout_dto> call = api.updatePayoutMargin(request_head,new getupdateslabmarginPayout_dto(bodyBuilder));
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be changed directly.
        call.enqueue(new Callback<getupdateslabmarginres_payout_dto>() {
            @Override
            public void onFailure(Call<getupdateslabmarginres_payout_dto> call, Throwable t) {


                // A network failure restores the icon and shows a message.
                holder.loader.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                DialogUtils.showMessage(Dashboard.rootView,"Something went wrong, please try again",context);



            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabmarginres_payout_dto> call, Response<getupdateslabmarginres_payout_dto> response) {

                getupdateslabmarginres_payout_dto getupdateslabmarginres_dto=response.body();
                // A null body, as Retrofit gives for a non-2xx response, is handled like a network
                // failure.
                if(getupdateslabmarginres_dto==null){
                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    DialogUtils.showMessage(Dashboard.rootView,"Something went wrong, please try again",context);
                    return;
                }


                // The response text is compared exactly; "Success" and "Fail" are the only values
                // handled, so any other value leaves the loader showing.
                if(getupdateslabmarginres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // commit writes the new balance synchronously so later readers of
                    // "currentBalance" see it; getCurrentBalance must be non-null for toString.
                    prefs.edit().putString("currentBalance",getupdateslabmarginres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String alertmsg=getupdateslabmarginres_dto.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.rootView,alertmsg,context);

                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                }

                else if(getupdateslabmarginres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")){

                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);

                    String alertmsg=getupdateslabmarginres_dto.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.rootView,alertmsg,context);
                }


            }


        });


    }


}
