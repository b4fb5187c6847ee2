/*
 * Reads the session values from the "Mypreference" store, asks the server for the user's disputes
 * once when the view is built, and fills the RecyclerView with a ComplaintAdapter made from the
 * returned records. A network check gates the request, and the loading dialog is open for as long
 * as the request runs. Every outcome either sets the adapter or passes a message to
 * DialogUtils.showMessage, anchored on Dashboard.parentLayout. A Success reply also stores the
 * returned balance under "currentBalance", so anything reading that key afterwards sees the figure
 * from this call.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getdisputelist_dto;
import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.ComplaintAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

/**
 * Lists the disputes the user has raised on history rows (DisputeList), one ComplaintAdapter card
 * each. Opened from the settings screen.
 */
public class DisputeListFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backLayout;
    SharedPreferences prefs;
    /**
     * Read once per onCreateView. A missing key leaves the field null, and it is then sent as is
     * in the header and the request body.
     */
    String authKey, userId, tokenNumber;
    LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dispute_list, container, false);
        // Registers the SERIF default font from an asset path before the views are styled.
        // applyFont in onActivityCreated then walks the inflated tree.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        // The list needs a layout manager before an adapter can lay out rows. The adapter is only
        // set once a Success reply arrives, so the list stays empty until then.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Without a connection no request is made and the loading dialog is never shown, so there
        // is nothing to cancel.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Shown here and cancelled as the first step of both callbacks, so each finished
            // request closes it whatever the result.
            progressDialog.show();
            fetchDisputes();
        } else {
            DialogUtils.showMessage(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }

    /** Asks for the first page of disputes and shows them, or the server's message. */
    private void fetchDisputes() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The body carries userId, a fixed "0" and tokenNumber, so every opening of the screen
        // sends the same request.
        getdisputelist_dto request = new getdisputelist_dto(new getdisputelist_dto.MOBILEAPPLICATION(userId, "0", tokenNumber));
        apiService.getDisputeList(headers, request).enqueue(new retrofit2.Callback<getdisputelistres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getdisputelistres_dto> call, retrofit2.Response<getdisputelistres_dto> response) {
                progressDialog.cancel();
                getdisputelistres_dto res = response.body();
                // A null body covers non-2xx replies and bodies that could not be converted. Both
                // get the generic message.
                if (res == null) {
                    DialogUtils.showMessage(Dashboard.parentLayout, "Something went wrong", getActivity());
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, before the list is shown.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    recyclerView.setAdapter(new ComplaintAdapter(getContext(), res.getMOBILEAPPLICATION().getRecord()));
                } else {
                    DialogUtils.showMessage(Dashboard.parentLayout, res.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getdisputelistres_dto> call, Throwable t) {
                progressDialog.cancel();
                DialogUtils.showMessage(Dashboard.parentLayout, "Something went wrong", getActivity());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the view returned by onCreateView, so the font is applied once every child
        // exists.
        FontUtils.applyFont((ViewGroup) getView());
    }
}
