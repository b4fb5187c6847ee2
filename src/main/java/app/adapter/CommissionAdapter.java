/*
 * Reuses SlabAdapter's row layout, type buttons, save checks and reply handling for commission
 * rows that carry an amount range. It replaces only how a row is filled and where it is saved. The
 * constructor sizes the base type arrays to the row count and copies each row's current types into
 * them, so the buttons start highlighted from server data. Later clicks change only those arrays.
 * Save builds one request shape for both services and picks the AEPS or DMT update by the type
 * string.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
import com.app.supermulti.Network.RetrofitClientInstance;

import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.utils.DialogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The DMT or AEPS commission rows of the slab picked in SlabAdapter2 (CommissionSlabFragment): per amount range the
 * commission or surcharge, in percent or fixed, that the slab's users get, with SlabAdapter's buttons and save. Save
 * sends the row to UpdateDmtSlabMargin, or UpdateAepsSlabMargin when the type is "aeps".
 */
public class CommissionAdapter extends SlabAdapter {

    /**
     * Read by position; index i here matches index i of commissionTypes and amountTypes.
     */
    List<get_dmtslabmarginlistres_dto.CommissionList> commissions;
    String type;

    public CommissionAdapter(Context context, List<get_dmtslabmarginlistres_dto.CommissionList> commissionList, String type) {
        // The base constructor sizes the type arrays, and getItemCount returns their length, so
        // the row count is fixed here.
        super(context, commissionList.size());
        this.commissions = commissionList;
        this.type = type;
        for (int i = 0; i < commissionList.size(); i++) {
            commissionTypes[i] = commissionList.get(i).getCommissionType();
            amountTypes[i] = commissionList.get(i).getAmountType();
        }
    }

    @Override
    void bindRow(SlabViewHolder holder, int position) {
        get_dmtslabmarginlistres_dto.CommissionList row = commissions.get(position);
        // For example, an operator "Op" with range 100 to 1000 shows as "Op  ₹ 100-1000".
        holder.amountRangeText.setText(row.getOperatorName() + "  ₹ " + row.getFromAmount() + "-" + row.getToAmount());
        // These rows have no received margin, so that line is hidden.
        holder.receivedText.setVisibility(View.GONE);
        // A null amount becomes an empty field, which save rejects until something is typed.
        holder.amountInput.setText(row.getCommissionAmount() == null ? "" : row.getCommissionAmount());
    }

    @Override
    void submitMargin(SlabViewHolder holder, int position, String amount) {
        get_dmtslabmarginlistres_dto.CommissionList row = commissions.get(position);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Besides the slab from SlabAdapter2.selectedSlabId, the request carries the row's
        // settlement switch id and operator id, the chosen types and the typed amount.
        getupdateslabmargindmt_dto request = new getupdateslabmargindmt_dto(new getupdateslabmargindmt_dto.MOBILEAPPLICATION(userId,
                SlabAdapter2.selectedSlabId, row.getSettSwitchId(), row.getOperatorId(), commissionTypes[position], amountTypes[position],
                amount, tokenNumber));
        // The comparison is null-safe; any other type, including null, goes to the DMT update.
        Call<getupdateslabmarginresdmt_dto> call = "aeps".equals(type) ? api.updateAepsSlabMargin(headers, request)
                : api.updateDmtSlabMargin(headers, request);
        call.enqueue(new Callback<getupdateslabmarginresdmt_dto>() {
            @Override
            public void onResponse(Call<getupdateslabmarginresdmt_dto> call, Response<getupdateslabmarginresdmt_dto> response) {
                // The loader stops before the body is checked, so the row's status icon returns in
                // every outcome.
                saved(holder);
                if (response.body() == null) {
                    DialogUtils.showMessage(Dashboard.dashboardLayout, "Something went wrong, please try again", context);
                    return;
                }
                getupdateslabmarginresdmt_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                replied(res.getResponse().equals("Success"), res.getCurrentBalance(), res.getMessage());
            }

            @Override
            public void onFailure(Call<getupdateslabmarginresdmt_dto> call, Throwable t) {
                // On failure the status icon comes back without any change to the stored balance.
                saved(holder);
                DialogUtils.showMessage(Dashboard.dashboardLayout, "Something went wrong, please try again", context);
            }
        });
    }
}
