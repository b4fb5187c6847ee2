package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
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
 * The DMT or AEPS commission rows of the slab picked in SlabAdapter2 (CommissionSlabFragment): per amount range the
 * commission or surcharge, in percent or fixed, that the slab's users get. Save sends the row to UpdateDmtSlabMargin,
 * or UpdateAepsSlabMargin when the type is "aeps".
 */
public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.CommissionViewHolder> {

    Context context;
    List<get_dmtslabmarginlistres_dto.CommissionList> commissionList;
    String type;
    /** The commission type ("1" commission, "2" surcharge) and amount type ("1" percent, "2" fixed) chosen per row. */
    String[] commissionTypes, amountTypes;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;

    public CommissionAdapter(Context context, List<get_dmtslabmarginlistres_dto.CommissionList> commissionList, String type) {
        this.context = context;
        this.commissionList = commissionList;
        this.type = type;
        commissionTypes = new String[commissionList.size()];
        amountTypes = new String[commissionList.size()];
        for (int i = 0; i < commissionList.size(); i++) {
            commissionTypes[i] = commissionList.get(i).getCommissionType();
            amountTypes[i] = commissionList.get(i).getAmountType();
        }
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
    }

    public class CommissionViewHolder extends RecyclerView.ViewHolder {
        EditText amountInput;
        TextView amountRangeText, receivedText, commissionTypeText, surchargeTypeText, percentTypeText, fixTypeText;
        RelativeLayout commissionButton, surchargeButton, percentButton, fixButton, saveButton;
        ImageView statusImage;
        ProgressBar loader;

        public CommissionViewHolder(View itemView) {
            super(itemView);
            amountInput = itemView.findViewById(R.id.et);
            amountRangeText = itemView.findViewById(R.id.amountRangeTv);
            receivedText = itemView.findViewById(R.id.rcvcom);
            commissionTypeText = itemView.findViewById(R.id.ctv);
            surchargeTypeText = itemView.findViewById(R.id.stv);
            percentTypeText = itemView.findViewById(R.id.ptv);
            fixTypeText = itemView.findViewById(R.id.ftv);
            commissionButton = itemView.findViewById(R.id.commission);
            surchargeButton = itemView.findViewById(R.id.surcharge);
            percentButton = itemView.findViewById(R.id.percent);
            fixButton = itemView.findViewById(R.id.fix);
            saveButton = itemView.findViewById(R.id.save);
            statusImage = itemView.findViewById(R.id.img);
            loader = itemView.findViewById(R.id.loaderSmall);
        }
    }

    @NonNull
    @Override
    public CommissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new CommissionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommissionViewHolder holder, int position) {
        get_dmtslabmarginlistres_dto.CommissionList row = commissionList.get(position);
        holder.amountRangeText.setText(row.getOperatorName() + "  ₹ " + row.getFromAmount() + "-" + row.getToAmount());
        holder.receivedText.setVisibility(View.GONE);
        holder.amountInput.setText(row.getCommissionAmount() == null ? "" : row.getCommissionAmount());
        showTypes(holder, position);

        holder.commissionButton.setOnClickListener(v -> { commissionTypes[position] = "1"; showTypes(holder, position); });
        holder.surchargeButton.setOnClickListener(v -> { commissionTypes[position] = "2"; showTypes(holder, position); });
        holder.percentButton.setOnClickListener(v -> { amountTypes[position] = "1"; showTypes(holder, position); });
        holder.fixButton.setOnClickListener(v -> { amountTypes[position] = "2"; showTypes(holder, position); });

        holder.saveButton.setOnClickListener(v -> {
            String amount = holder.amountInput.getText().toString();
            if (amount.length() == 0) {
                holder.amountInput.setError("Enter some amount");
            } else if (commissionTypes[position] == null || amountTypes[position] == null) {
                DialogUtils.showMessage(Dashboard.rootLayout, "Select commission and amount type", context);
            } else if (NetworkUtils.isNetworkAvailable(context)) {
                holder.statusImage.setVisibility(View.GONE);
                holder.loader.setVisibility(View.VISIBLE);
                submitMargin(holder, row, position, amount);
            } else {
                DialogUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
            }
        });
    }

    /** Highlights the chosen commission/surcharge and percent/fixed buttons of the row. */
    void showTypes(CommissionViewHolder holder, int position) {
        mark(holder.commissionButton, holder.commissionTypeText, "1".equals(commissionTypes[position]));
        mark(holder.surchargeButton, holder.surchargeTypeText, "2".equals(commissionTypes[position]));
        mark(holder.percentButton, holder.percentTypeText, "1".equals(amountTypes[position]));
        mark(holder.fixButton, holder.fixTypeText, "2".equals(amountTypes[position]));
    }

    void mark(RelativeLayout button, TextView text, boolean chosen) {
        button.setBackground(context.getResources().getDrawable(chosen ? R.drawable.grey_ll : R.drawable.defaultc_ll));
        text.setTextColor(context.getResources().getColor(chosen ? R.color.white : R.color.colorhint));
    }

    private void submitMargin(CommissionViewHolder holder, get_dmtslabmarginlistres_dto.CommissionList row, int position, String amount) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getupdateslabmargindmt_dto request = new getupdateslabmargindmt_dto(new getupdateslabmargindmt_dto.MOBILEAPPLICATION(userId,
                SlabAdapter2.selectedSlabId, row.getSettSwitchId(), row.getOperatorId(), commissionTypes[position], amountTypes[position],
                amount, tokenNumber));
        Call<getupdateslabmarginresdmt_dto> call = "aeps".equals(type) ? api.updateAepsSlabMargin(headers, request)
                : api.updateDmtSlabMargin(headers, request);
        call.enqueue(new Callback<getupdateslabmarginresdmt_dto>() {
            @Override
            public void onResponse(Call<getupdateslabmarginresdmt_dto> call, Response<getupdateslabmarginresdmt_dto> response) {
                holder.loader.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                getupdateslabmarginresdmt_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                if (res.getResponse().equals("Success") && res.getCurrentBalance() != null) {
                    prefs.edit().putString("currentBalance", res.getCurrentBalance().toString()).commit();
                }
                DialogUtils.showMessage(Dashboard.rootLayout, res.getMessage(), context);
            }

            @Override
            public void onFailure(Call<getupdateslabmarginresdmt_dto> call, Throwable t) {
                holder.loader.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
            }
        });
    }
}
