/*
 * Loads the user's margin rates once per view creation, sorts the returned records into the static
 * DataHolder lists, and then places one child fragment per tab into margin_container. The five tab
 * titles and the fragments array in showTab are matched by position, so the two must change
 * together. Tab changes only swap child fragments and never re-request data. showTab is first
 * called from the Success branch of loadMargins, so the container stays empty until a successful
 * reply has refilled the lists.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Locale;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own margin rates (opened from settings): loads MarginRate into DataHolder and shows one tab per
 * margin list (Prepaid, DMT, Payout, FASTag, Gas).
 */
public class MarginFragment extends Fragment {
    View rootView;
    TabLayout tabLayout;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_margin, container, false);
        tabLayout = rootView.findViewById(R.id.margin_tabs);
        // The titles are added before the listener is attached, so TabLayout's automatic selection
        // of the first added tab does not call showTab.
        for (String title : new String[]{"Prepaid", "DMT", "Payout", "FASTag", "Gas"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadMargins();
        } else {
            DialogUtils.showMessage(rootView, "No Internet Connection", getContext());
        }
        return rootView;
    }

    void showTab(int position) {
        // Fresh instances are made on each call, indexed by tab position: 0 Prepaid, 1 DMT, 2
        // Payout, 3 FASTag, 4 Gas.
        Fragment[] tabs = {new MarginPrepaidFragment(), new MarginDmtFragment(), new MarginPayoutFragment(),
                new FastagMarginFragment(), new GasMarginFragment()};
        // commitAllowingStateLoss lets the swap go through even when it runs from the network
        // callback after the fragment's state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.margin_container, tabs[position]).commitAllowingStateLoss();
    }

    void loadMargins() {
        SharedPreferences prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        // The dialog is created only here, so it exists only once a load has started.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.show();
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        api.getMarginRate(headers, new getmarginrate_dto(new getmarginrate_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), prefs.getString("tokenNumber", null))))
                .enqueue(new Callback<getmarginrateres_dto>() {
                    @Override
                    public void onResponse(Call<getmarginrateres_dto> call, Response<getmarginrateres_dto> response) {
                        loadingDialog.cancel();
                        // The dialog is already cancelled at this point. Returning here keeps a
                        // reply that arrives after the fragment left its activity from touching
                        // rootView or getContext().
                        if (!isAdded()) return;
                        if (!response.isSuccessful() || response.body() == null) {
                            DialogUtils.showMessage(rootView, "Something went wrong", getContext());
                            return;
                        }
                        getmarginrateres_dto.MOBILEAPPLICATION reply = response.body().getMOBILEAPPLICATION();
                        if (!"Success".equals(reply.getResponse())) {
                            DialogUtils.showMessage(rootView, reply.getMessage(), getContext());
                            return;
                        }
                        // All five lists are cleared before any is filled, so a reload replaces
                        // their contents rather than appending to them.
                        DataHolder.marginList.clear();
                        DataHolder.fastagMargins.clear();
                        DataHolder.gasMargins.clear();
                        DataHolder.dmtMarginList.clear();
                        DataHolder.payoutMarginList.clear();
                        if (reply.getRecord() != null) {
                            for (getmarginrateres_dto.Record record : reply.getRecord()) {
                                // String.valueOf turns a null name into "null", which matches
                                // neither test and goes to marginList. Locale.US keeps the
                                // lower-casing independent of the device language.
                                String name = String.valueOf(record.getOperatorName()).toLowerCase(Locale.US);
                                // "fastag" is tested first, so a name containing both words lands
                                // in fastagMargins. For example, "FASTag Recharge" becomes "fastag
                                // recharge" and goes there, while "Piped Gas" goes to gasMargins.
                                if (name.contains("fastag")) DataHolder.fastagMargins.add(record);
                                else if (name.contains("gas")) DataHolder.gasMargins.add(record);
                                else DataHolder.marginList.add(record);
                            }
                        }
                        // DMT and AEPS records arrive in their own arrays and are copied without
                        // sorting. The AEPS records fill payoutMarginList.
                        if (reply.getDmtRecord() != null) DataHolder.dmtMarginList.addAll(reply.getDmtRecord());
                        if (reply.getAepsRecord() != null) DataHolder.payoutMarginList.addAll(reply.getAepsRecord());
                        // getSelectedTabPosition() is -1 when no tab is selected, and max clamps
                        // it to 0, which gives the Prepaid tab.
                        showTab(Math.max(tabLayout.getSelectedTabPosition(), 0));
                    }

                    @Override
                    public void onFailure(Call<getmarginrateres_dto> call, Throwable t) {
                        // A failed request only closes the dialog. The lists keep their previous
                        // contents and no tab content is placed.
                        loadingDialog.cancel();
                    }
                });
    }
}
