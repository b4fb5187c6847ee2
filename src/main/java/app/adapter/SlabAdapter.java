/*
 * Base adapter for slab margin rows. It keeps each row's commission and amount type choices in two
 * arrays, highlights the type buttons from them, checks a save and hands it to submitMargin. When
 * the save ends it restores the row's icon and reports the server's reply. bindRow and
 * submitMargin are the methods a subclass replaces; CommissionAdapter does so and keeps the rest.
 * The row count is the length of the type arrays, fixed at construction. Session values come from
 * the Mypreference SharedPreferences, which also store the balance a successful save reports.
 */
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
import com.app.supermulti.Dto.Request.getupdateslabmargin_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_dto;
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
 * The recharge margin rows of the slab picked in SlabAdapter2 (SlabSettingListFragment): per operator the margin the
 * distributor itself receives and the commission or surcharge, in percent or fixed, that the slab's users get. Save
 * sends the row to UpdateSlabMargin. CommissionAdapter shows the DMT/AEPS rows with the same buttons and save.
 */
public class SlabAdapter extends RecyclerView.Adapter<SlabAdapter.SlabViewHolder> {

    Context context;
    /**
     * Set only by the public constructor; a subclass built through the package constructor leaves
     * it null, so it must override bindRow and submitMargin.
     */
    List<getslabmarginlistres_dto.UserList> commissionList;
    /** The commission type ("1" commission, "2" surcharge) and amount type ("1" percent, "2" fixed) chosen per row. */
    String[] commissionTypes, amountTypes;
    SharedPreferences prefs;
    /**
     * Read once at construction; a missing key leaves the value null, and it is still sent in
     * requests.
     */
    String authKey, userId, tokenNumber;

    public SlabAdapter(Context context, List<getslabmarginlistres_dto.UserList> commissionList) {
        // Delegates first so the arrays exist, sized to the list, before the loop fills them.
        this(context, commissionList.size());
        this.commissionList = commissionList;
        for (int i = 0; i < commissionList.size(); i++) {
            commissionTypes[i] = commissionList.get(i).getCommissionType();
            amountTypes[i] = commissionList.get(i).getAmountType();
        }
    }

    /** The session and the per-row type choices, which the subclass's constructor fills from its own rows. */
    SlabAdapter(Context context, int rows) {
        this.context = context;
        // Both arrays have one slot per row; a slot stays null when the server gives no type for
        // that row.
        commissionTypes = new String[rows];
        amountTypes = new String[rows];
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
    }

    public class SlabViewHolder extends RecyclerView.ViewHolder {
        EditText amountInput;
        TextView amountRangeText, receivedText, commissionTypeText, surchargeTypeText, percentTypeText, fixTypeText;
        RelativeLayout commissionButton, surchargeButton, percentButton, fixButton, saveButton;
        ImageView statusImage;
        ProgressBar loader;

        public SlabViewHolder(View itemView) {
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
    public SlabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new SlabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from the arrays, not a list, so it works for subclasses whose rows live
        // in another field.
        return commissionTypes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull SlabViewHolder holder, int position) {
        // The texts and highlights are set from current data before the listeners are attached.
        bindRow(holder, position);
        showTypes(holder, position);

        // Each choice is written into the array, not the view, so it survives the row being
        // recycled and rebound; only this row's highlights are redrawn.
        holder.commissionButton.setOnClickListener(v -> { commissionTypes[position] = "1"; showTypes(holder, position); });
        holder.surchargeButton.setOnClickListener(v -> { commissionTypes[position] = "2"; showTypes(holder, position); });
        holder.percentButton.setOnClickListener(v -> { amountTypes[position] = "1"; showTypes(holder, position); });
        holder.fixButton.setOnClickListener(v -> { amountTypes[position] = "2"; showTypes(holder, position); });

        // Checks run in order: empty amount, then a missing type, then the network; only when all
        // three pass does a request go out.
        holder.saveButton.setOnClickListener(v -> {
            String amount = holder.amountInput.getText().toString();
            if (amount.length() == 0) {
                holder.amountInput.setError("Enter some amount");
            } else if (commissionTypes[position] == null || amountTypes[position] == null) {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Select commission and amount type", context);
            } else if (NetworkUtils.isNetworkAvailable(context)) {
                // The status icon gives way to the loader until saved() reverses the swap.
                holder.statusImage.setVisibility(View.GONE);
                holder.loader.setVisibility(View.VISIBLE);
                submitMargin(holder, position, amount);
            } else {
                DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", context);
            }
        });
    }

    /** The row's texts: the operator, the margin received and the amount given. */
    void bindRow(SlabViewHolder holder, int position) {
        getslabmarginlistres_dto.UserList row = commissionList.get(position);
        holder.amountRangeText.setText(row.getOperatorName());
        // For example, amount 1.5 with received types "1" and "1" reads "Received: 1.5 |
        // Commission | Percent"; any value but "2", including null, reads as Commission or
        // Percent.
        holder.receivedText.setText("Received: " + row.getReceivedCommissionAmount() + " | "
                + ("2".equals(row.getReceivedCommissionType()) ? "Surcharge" : "Commission") + " | "
                + ("2".equals(row.getReceivedAmountType()) ? "Fixed" : "Percent"));
        holder.amountInput.setText(row.getCommissionAmount() == null ? "" : row.getCommissionAmount());
    }

    /** Highlights the chosen commission/surcharge and percent/fixed buttons of the row. */
    void showTypes(SlabViewHolder holder, int position) {
        // Within each pair at most one button is highlighted; if the slot is null or another
        // value, neither is.
        mark(holder.commissionButton, holder.commissionTypeText, "1".equals(commissionTypes[position]));
        mark(holder.surchargeButton, holder.surchargeTypeText, "2".equals(commissionTypes[position]));
        mark(holder.percentButton, holder.percentTypeText, "1".equals(amountTypes[position]));
        mark(holder.fixButton, holder.fixTypeText, "2".equals(amountTypes[position]));
    }

    void mark(RelativeLayout button, TextView text, boolean chosen) {
        // A chosen button gets the grey_ll background and white text; otherwise it gets
        // defaultc_ll and the hint color.
        button.setBackground(context.getResources().getDrawable(chosen ? R.drawable.grey_ll : R.drawable.defaultc_ll));
        text.setTextColor(context.getResources().getColor(chosen ? R.color.white : R.color.colorhint));
    }

    void submitMargin(SlabViewHolder holder, int position, String amount) {
        getslabmarginlistres_dto.UserList row = commissionList.get(position);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The slab id is read from SlabAdapter2's static field when the save runs, not when the
        // adapter was built.
        getupdateslabmargin_dto request = new getupdateslabmargin_dto(new getupdateslabmargin_dto.MOBILEAPPLICATION(userId,
                SlabAdapter2.selectedSlabId, row.getOperatorId(), commissionTypes[position], amountTypes[position], amount, tokenNumber));
        Call<getupdateslabmarginres_dto> call = api.updateSlabMargin(headers, request);
        call.enqueue(new Callback<getupdateslabmarginres_dto>() {
            @Override
            public void onResponse(Call<getupdateslabmarginres_dto> call, Response<getupdateslabmarginres_dto> response) {
                // Called before the body check so the loader stops in every outcome.
                saved(holder);
                if (response.body() == null) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Something went wrong, please try again", context);
                    return;
                }
                getupdateslabmarginres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                // Only the exact string "Success" counts; the reply's message shows in either
                // case.
                replied(res.getResponse().equals("Success"), res.getCurrentBalance(), res.getMessage());
            }

            @Override
            public void onFailure(Call<getupdateslabmarginres_dto> call, Throwable t) {
                saved(holder);
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Something went wrong, please try again", context);
            }
        });
    }

    /** A row's save is over: the loader gives way to its status icon. */
    void saved(SlabViewHolder holder) {
        holder.loader.setVisibility(View.GONE);
        holder.statusImage.setVisibility(View.VISIBLE);
    }

    /** The server's reply to a save: a success keeps the balance it reports; its message shows. */
    void replied(boolean success, Object currentBalance, String message) {
        // The balance is stored only when the save succeeded and a balance came back; toString
        // turns whatever type it has into text.
        if (success && currentBalance != null) {
            // commit writes synchronously, so later reads of currentBalance see the new value.
            prefs.edit().putString("currentBalance", currentBalance.toString()).commit();
        }
        DialogUtils.showMessage(Dashboard.dashboardLayout, message, context);
    }
}
