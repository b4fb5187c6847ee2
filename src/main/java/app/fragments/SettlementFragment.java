/*
 * Shows the settlement margins of the slab whose id and name SlabAdapter2 holds in static fields,
 * which must be set before this fragment is created. The view reuses slab_setting_list with the
 * slab name in its title, and it fetches the list once when built. A Success reply stores the
 * returned balance, hands the slab list to SlabMarginAdapter and hides the loading layout.
 * Messages go to DialogUtils.showMessage, anchored on Dashboard.rootView.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.get_payoutSlabmarginlist_dto;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.SlabAdapter2;
import app.adapter.SlabMarginAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The settlement (payout) margins of the slab picked in SlabAdapter2: PayoutMarginList, shown and saved per amount
 * range through SlabMarginAdapter (UpdatePayoutMargin).
 */
public class SettlementFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    /**
     * Stays visible until a Success reply arrives. Every other outcome leaves it showing.
     */
    View loadingLayout;
    SharedPreferences prefs;
    LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        ((TextView) rootView.findViewById(R.id.head)).setText(SlabAdapter2.selectedSlabName + " - Settlement");
        rootView.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // When offline, the dialog is not shown and the loading layout stays visible.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchPayoutMargins();
        } else {
            DialogUtils.showMessage(Dashboard.rootView, "No Internet Connection", getActivity());
        }
        return rootView;
    }

    private void fetchPayoutMargins() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The slab id is read from SlabAdapter2 when the request is built, so the list matches the
        // slab picked most recently before this view was created.
        apiService.getPayoutMarginList(headers, new get_payoutSlabmarginlist_dto(new get_payoutSlabmarginlist_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), SlabAdapter2.selectedSlabId, prefs.getString("tokenNumber", null))))
                .enqueue(new Callback<get_payout_marginlistres_dto>() {
                    @Override
                    public void onResponse(Call<get_payout_marginlistres_dto> call, Response<get_payout_marginlistres_dto> response) {
                        progressDialog.cancel();
                        // The dialog is cancelled before these checks, so it closes even when the
                        // fragment is gone or the reply is unusable.
                        if (!isAdded()) return;
                        // A non-2xx reply or an empty body ends the call silently, with no
                        // message.
                        if (!response.isSuccessful() || response.body() == null) return;
                        get_payout_marginlistres_dto.MOBILEAPPLICATION res = response.body().getMOBILEAPPLICATION();
                        if (res.getResponse().equals("Success")) {
                            // commit() stores the balance synchronously under "currentBalance"
                            // before the list is shown.
                            prefs.edit().putString("currentBalance", res.getCurrentBalance().toString()).commit();
                            recyclerView.setAdapter(new SlabMarginAdapter(getContext(), res.getSlabList()));
                            loadingLayout.setVisibility(View.GONE);
                        } else {
                            DialogUtils.showMessage(Dashboard.rootView, res.getMessage(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<get_payout_marginlistres_dto> call, Throwable t) {
                        // A failed request only closes the dialog. No message is shown and the
                        // loading layout stays visible.
                        progressDialog.cancel();
                    }
                });
    }
}
