/*
 * Shows the denomination margins of the slab whose id and name SlabAdapter2 holds statically, and
 * lets each row's margin be saved. onCreateView reads the session from SharedPreferences and, if a
 * network is available, fetches the list once. The reply fills an inner adapter that can reach the
 * fragment, so each row's save calls updateDenomMargin with that row and its own loader and status
 * views. Both requests send the Authentication header with the user id, slab id and token, and a
 * successful reply's balance is written back to the preferences.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getdenommarginlist_dto;
import com.app.supermulti.Dto.Request.getupdate_denom_slabmargin_dto;
import com.app.supermulti.Dto.Response.get_denomupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import app.adapter.SlabAdapter2;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The denomination margins of the slab picked in SlabAdapter2: per operator the denomination range and its margin
 * (DenomMarginList); a row's margin is saved with UpdateDenominationMargin.
 */
public class DenominationFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    /**
     * Hidden once the list arrives, when the body is empty, or when the request fails.
     */
    View loadingLayout;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    String authKey, userId, tokenNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        ((TextView) rootView.findViewById(R.id.head)).setText(SlabAdapter2.selectedSlabName + " - Denomination");
        rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key leaves the value null, and it is still sent in the requests.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Without a network the dialog is never shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchDenomMargins();
        } else {
            DialogUtils.showMessage(Dashboard.mainLayout, "No Internet Connection", getActivity());
        }
        return rootView;
    }

    /**
     * Builds a new map on each call, holding only the auth key under "Authentication".
     */
    HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    ApiService api() {
        return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    }

    private void fetchDenomMargins() {
        // The slab id is read from SlabAdapter2 at request time.
        api().getDenomMarginList(headers(), new getdenommarginlist_dto(new getdenommarginlist_dto.MOBILEAPPLICATION(userId,
                SlabAdapter2.selectedSlabId, tokenNumber))).enqueue(new Callback<getdenommarginlistres_dto>() {
            @Override
            public void onResponse(Call<getdenommarginlistres_dto> call, Response<getdenommarginlistres_dto> response) {
                // Cancelled before the isAdded check so the dialog closes even if the fragment has
                // left its activity.
                progressDialog.cancel();
                // The reply can arrive after the fragment is detached, when getActivity would
                // return null and views are gone.
                if (!isAdded()) return;
                if (response.body() == null) {
                    loadingLayout.setVisibility(View.GONE);
                    DialogUtils.showMessage(Dashboard.mainLayout, "Something went wrong, please try again", getActivity());
                    return;
                }
                getdenommarginlistres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                if (res.getResponse().equals("Success")) {
                    // The balance is stored before the list shows, so other screens read the value
                    // reported with this load.
                    prefs.edit().putString("currentBalance", res.getCurrentBalance().toString()).commit();
                    // A new adapter is built for each successful load.
                    recyclerView.setAdapter(new DenomAdapter(res.getUserList()));
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    DialogUtils.showMessage(Dashboard.mainLayout, res.getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getdenommarginlistres_dto> call, Throwable t) {
                progressDialog.cancel();
                if (!isAdded()) return;
                loadingLayout.setVisibility(View.GONE);
                DialogUtils.showMessage(Dashboard.mainLayout, "Unable to load, please try again", getActivity());
            }
        });
    }

    /**
     * Takes the row's own loader and status views so the reply restores only the row that was
     * saved.
     */
    void updateDenomMargin(getdenommarginlistres_dto.UserList row, String amount, View loader, View statusImage) {
        api().updateDenominationMargin(headers(), new getupdate_denom_slabmargin_dto(new getupdate_denom_slabmargin_dto.MOBILEAPPLICATION(
                userId, SlabAdapter2.selectedSlabId, row.getOperatorId(), amount, tokenNumber)))
                .enqueue(new Callback<get_denomupdateslabmarginres_dto>() {
                    @Override
                    public void onResponse(Call<get_denomupdateslabmarginres_dto> call, Response<get_denomupdateslabmarginres_dto> response) {
                        // Restored before the body check so the status icon returns in every
                        // outcome.
                        loader.setVisibility(View.GONE);
                        statusImage.setVisibility(View.VISIBLE);
                        if (response.body() == null) {
                            DialogUtils.showMessage(Dashboard.mainLayout, "Margin not saved, please try again", getActivity());
                            return;
                        }
                        get_denomupdateslabmarginres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                        // The balance is kept only on "Success" with a non-null balance; the
                        // message shows either way.
                        if (res.getResponse().equals("Success") && res.getCurrentBalance() != null) {
                            prefs.edit().putString("currentBalance", res.getCurrentBalance().toString()).commit();
                        }
                        DialogUtils.showMessage(Dashboard.mainLayout, res.getMessage(), getActivity());
                    }

                    @Override
                    public void onFailure(Call<get_denomupdateslabmarginres_dto> call, Throwable t) {
                        loader.setVisibility(View.GONE);
                        statusImage.setVisibility(View.VISIBLE);
                        // The message shows only while the fragment is attached.
                        if (isAdded()) {
                            DialogUtils.showMessage(Dashboard.mainLayout, "Margin not saved, please try again", getActivity());
                        }
                    }
                });
    }

    /** One row per operator: its denomination range, the margin type, and the margin to save. */
    class DenomAdapter extends RecyclerView.Adapter<DenomAdapter.Holder> {
        final List<getdenommarginlistres_dto.UserList> rows;

        DenomAdapter(List<getdenommarginlistres_dto.UserList> rows) {
            this.rows = rows;
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView rangeText, typeText;
            final EditText amountInput;
            final View saveButton, statusImage, loader;

            Holder(View itemView) {
                super(itemView);
                rangeText = itemView.findViewById(R.id.amountRangeTv);
                typeText = itemView.findViewById(R.id.rcvcom);
                amountInput = itemView.findViewById(R.id.et);
                saveButton = itemView.findViewById(R.id.save);
                statusImage = itemView.findViewById(R.id.img);
                loader = itemView.findViewById(R.id.loaderSmall);
                // Denomination rows show their types as fixed text, so the type buttons are
                // hidden.
                itemView.findViewById(R.id.types).setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            getdenommarginlistres_dto.UserList row = rows.get(position);
            // For example, operator "Op" with denominations 10 to 500 shows as "Op  ₹ 10-500".
            holder.rangeText.setText(row.getOperatorName() + "  ₹ " + row.getDenFromAmount() + "-" + row.getDenToAmount());
            // "2" reads as Surcharge or Fixed; any other value, including null, reads as
            // Commission or Percent.
            holder.typeText.setText(("2".equals(row.getCommissionType()) ? "Surcharge" : "Commission") + " | "
                    + ("2".equals(row.getAmountType()) ? "Fixed" : "Percent"));
            holder.amountInput.setText(row.getCommissionAmount() == null ? "" : row.getCommissionAmount());
            // Only an empty amount and a missing network are checked, since these rows have no
            // type to choose.
            holder.saveButton.setOnClickListener(v -> {
                String amount = holder.amountInput.getText().toString();
                if (amount.length() == 0) {
                    holder.amountInput.setError("Enter some amount");
                } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    holder.statusImage.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.VISIBLE);
                    updateDenomMargin(row, amount, holder.loader, holder.statusImage);
                } else {
                    DialogUtils.showMessage(Dashboard.mainLayout, "No Internet Connection", getActivity());
                }
            });
        }
    }
}
