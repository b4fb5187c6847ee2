/*
 * Shows the margin rows of the slab last picked in SlabAdapter2 as a list. onCreateView reads the
 * session values from the "Mypreference" store and sets the header to the chosen slab name. When a
 * network is available, it shows the loading dialog and calls fetchSlabMargins. That method posts
 * the user id, slab id and token to the AEPS or DMT endpoint, chosen by the "type" argument. On a
 * "Success" reply it appends the returned rows to commissionList and hands them to
 * showCommissionList, which sets a CommissionAdapter and hides the loading views. Null bodies,
 * "Fail" replies and network failures cancel the dialog and show a message on
 * Dashboard.rootLayout.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommissionAdapter;
import app.adapter.SlabAdapter2;
import app.api.ApiService;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.get_dmtslabmarginlist_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionSlabFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout loadingLayout, backLayout;

    /**
     * Static so other code can reach the hosting Dashboard. It is set in onCreateView and cleared
     * in onDestroy only if it still points at this fragment's activity, so a newer instance's
     * reference survives an older instance's destruction.
     */
    public static Dashboard dashboard;

    TextView headerText;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    String authKey, userId, tokenNumber, userType;
    /**
     * Holds the rows from replies. It is cleared each time the view is created, so coming back to
     * the fragment does not append a second copy of the rows.
     */
    List<get_dmtslabmarginlistres_dto.CommissionList> commissionList = new ArrayList<>();
    String type;

    /**
     * Static, so the count is shared by every instance. It is reset to 0 in each onCreateView and
     * incremented after each Success reply.
     */
    static int loadCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup)getView());
    }
    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Requires an arguments bundle carrying a "type" string, since fetchSlabMargins calls
        // type.equals on it. Any value other than "aeps" selects the DMT endpoint.
        type = getArguments().getString("type");
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        headerText = rootView.findViewById(R.id.head);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        loadCount = 0;
        dashboard = (Dashboard) getActivity();
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs =  getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key yields null, which is then passed as-is into the request header or body.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType", null);
        if (commissionList != null) 
            commissionList.clear();
        
        // SlabAdapter2.selectedSlabName and selectedSlabId are static fields that must be set
        // before this fragment opens. The header uses the name and the request uses the id.
        headerText.setText(SlabAdapter2.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Without a network no request is sent and the loading dialog is never shown, so the list
        // stays empty.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchSlabMargins();
        }else {
            DialogUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
    @Override
    public void onDestroy() {
        if (dashboard == getActivity()) {
            dashboard = null;
        }
        super.onDestroy();
    }
    Parcelable listState;
    private boolean idle = true;
    private void fetchSlabMargins() {
        HashMap<String, String> headers = new HashMap<>();
        // The auth key travels in an "Authentication" header, while the user id, slab id and token
        // go in the wrapped MOBILEAPPLICATION body.
        headers.put("Authentication", authKey);
        Call<get_dmtslabmarginlistres_dto> call;
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        get_dmtslabmarginlist_dto.MOBILEAPPLICATION object = new get_dmtslabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter2.selectedSlabId, tokenNumber);
        get_dmtslabmarginlist_dto request = new get_dmtslabmarginlist_dto(object);

        // Example: type "aeps" calls getAepsSlabMarginList, while "dmt" or any other string calls
        // getDmtSlabMarginList. Both use the same request and response types, so the callback
        // below serves either.
        if (type.equals("aeps")) {
            call = apiService.getAepsSlabMarginList(headers, request);
        } else {
            call = apiService.getDmtSlabMarginList(headers, request);
        }

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<get_dmtslabmarginlistres_dto>() {
            @Override
            public void onResponse(@NonNull Call<get_dmtslabmarginlistres_dto> call, @NonNull final Response<get_dmtslabmarginlistres_dto> response) {


                get_dmtslabmarginlistres_dto getSlabMarginlist = response.body();
                // Retrofit gives a null body for non-2xx responses. The dialog and loading row are
                // cleared before returning.
                if (getSlabMarginlist == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    DialogUtils.showMessage(Dashboard.rootLayout, "Unable to load commission list", getActivity());
                    idle = true;
                    return;
                }

                // Only the exact strings "Success" and "Fail" are acted on.
                if (getSlabMarginlist.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The reply also carries the user's balance, which is cached under
                    // "currentBalance". commit writes it synchronously on this thread.
                    prefs .edit().putString("currentBalance",getSlabMarginlist.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for (int i = 0; i < getSlabMarginlist.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        commissionList.add(getSlabMarginlist.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    // Rows are appended, so commissionList holds every Success reply since the
                    // last onCreateView. With one request per view, that is just this reply.
                    showCommissionList(commissionList);
                    loadCount++;
                } else if (getSlabMarginlist.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String mesg = getSlabMarginlist.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.rootLayout, mesg, getActivity());
                }
                idle = true;
            }

            @Override
            public void onFailure(@NonNull Call<get_dmtslabmarginlistres_dto> call, @NonNull Throwable t) {
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                DialogUtils.showMessage(Dashboard.rootLayout, "Unable to load commission list", getActivity());
            }


        });
    }
    public void showCommissionList(List<get_dmtslabmarginlistres_dto.CommissionList> commList) {

        // A fresh adapter over the given list is set on every call, and type is passed through to
        // it.
        CommissionAdapter commissionAdapter = new CommissionAdapter(getContext(), commList, type);
        recyclerView.setAdapter(commissionAdapter);

        commissionAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }
}
