/*
 * Shows the margin list for the slab chosen through SlabAdapter2. onCreateView reads credentials
 * from shared preferences, sets the header to the selected slab name and, if the network is
 * available, requests that slab's margins. A "Success" reply stores the current balance in
 * preferences, appends the entries to userList and binds them through a new SlabAdapter; a "Fail"
 * reply shows the server message. A static dashboard reference is set when the view is created and
 * cleared in onDestroyView if it still points to this fragment's activity.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.adapter.SlabAdapter2;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getslabmarginlist_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabSettingListFragment extends Fragment {
LoadingDialog progressDialog;
        RecyclerView recyclerView;
        LinearLayoutManager layoutManager;
        /**
         * Set back to true at the end of each response that reaches the result checks.
         */
        private boolean canLoad = true;
        RelativeLayout backLayout, loadingLayout;
        TextView headerText;
    Parcelable listState;
    SharedPreferences preferences;
    public static Dashboard dashboard;
        /**
         * The list is kept on the fragment instance, which can outlive its view when the fragment
         * returns from the back stack.
         */
        List<getslabmarginlistres_dto.UserList> userList = new ArrayList<>();


    View rootView;
    String userId;
    /**
     * Static, so it is shared by all instances; it is reset to zero on each view creation and
     * counts successful loads.
     */
    static int loadCount;
    String userType;
    String authKey,tokenNumber;

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView=rootView.findViewById(R.id.rv);
        backLayout=rootView.findViewById(R.id.back);
        headerText=rootView.findViewById(R.id.head);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        loadCount=0;
        dashboard=(Dashboard)getActivity();
        progressDialog=new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        userType = preferences.getString("userType",null);

        // Clearing stops entries from piling up when the view is rebuilt. For example, 3 entries
        // loaded twice without clearing would show 6 rows.
        if(userList!=null){
            userList.clear();
        }

        // SlabAdapter2.selectedSlabName and selectedSlabId must be set before this fragment is
        // shown, because both the header and the request read them.
        headerText.setText(SlabAdapter2.selectedSlabName);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Without a network nothing is fetched, and the loading dialog is never shown.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchSlabMargins();
        } else {
            DialogUtils.showMessage(Dashboard.dashboardLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * Builds a new adapter on every call rather than updating an old one. It also closes the
     * dialog and the loading row, which makes it the cleanup step of the success path.
     */
    public void setupAdapter(List<getslabmarginlistres_dto.UserList> margins){

        SlabAdapter slabAdapter = new SlabAdapter(getContext(), margins);
        recyclerView.setAdapter(slabAdapter);
        slabAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // Puts back a saved scroll position into the new list when listState holds one.
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field is cleared only if it still points to this activity, so the activity is
        // not held after the view is gone.
        if (dashboard == getActivity()) {
            dashboard = null;
        }
    }

    private void fetchSlabMargins() {
        HashMap<String, String> keyMap = new HashMap<>();
        keyMap.put("Authentication", this.authKey);
        ApiService service = RetrofitClientInstance.getInstance().create(ApiService.class);
        getslabmarginlist_dto.MOBILEAPPLICATION mobileApplication = new getslabmarginlist_dto.MOBILEAPPLICATION(this.userId, SlabAdapter2.selectedSlabId, this.tokenNumber);
        service.getSlabMarginList(keyMap, new getslabmarginlist_dto(mobileApplication)).enqueue(new Callback<getslabmarginlistres_dto>() {
            @Override
            public void onFailure(Call<getslabmarginlistres_dto> call, Throwable t) {
                SlabSettingListFragment.this.progressDialog.cancel();
            }

            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getslabmarginlistres_dto> call, Response<getslabmarginlistres_dto> response) {
                // The reply can arrive after the view is destroyed; this guard skips all view
                // updates then but still closes the dialog.
                if (!SlabSettingListFragment.this.isAdded() || SlabSettingListFragment.this.getView() == null) {
                    SlabSettingListFragment.this.progressDialog.cancel();
                    return;
                }
                getslabmarginlistres_dto marginListResponse = response.body();
                if (marginListResponse == null) {
                    SlabSettingListFragment.this.progressDialog.cancel();
                    SlabSettingListFragment.this.loadingLayout.setVisibility(View.GONE);
                    return;
                }

                if (marginListResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so currentBalance is stored as a string before
                    // the list is bound.
                    SlabSettingListFragment.this.preferences.edit().putString("currentBalance", marginListResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Each returned entry is appended to userList, which was emptied when the view
                    // was created.
                    for (int i = 0; i < marginListResponse.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        SlabSettingListFragment.this.userList.add(marginListResponse.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    SlabSettingListFragment.this.setupAdapter(SlabSettingListFragment.this.userList);
                    SlabSettingListFragment.loadCount++;

                } else if (marginListResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    SlabSettingListFragment.this.progressDialog.cancel();
                    String message = marginListResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.dashboardLayout, message, SlabSettingListFragment.this.getActivity());
                } else {
                    SlabSettingListFragment.this.progressDialog.cancel();
                    SlabSettingListFragment.this.loadingLayout.setVisibility(View.GONE);
                }
                // Reached after "Success", "Fail" and any other response value, but not on a null
                // body or a detached view.
                SlabSettingListFragment.this.canLoad = true;
            }
        });
    }

}
