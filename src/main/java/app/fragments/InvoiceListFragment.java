/*
 * Shows the invoice list. onCreateView inflates the screen, reads the session values from
 * "Mypreference", attaches a vertical LinearLayoutManager and calls loadInvoices. loadInvoices
 * installs an InvoiceAdapter built only from the context and hides the loading views. The back row
 * hands control to the host activity's back handling.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.R;

import app.adapter.InvoiceAdapter;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class InvoiceListFragment extends Fragment {

    /**
     * Static, so it holds the host of the most recently created instance; the cast in onCreateView
     * throws ClassCastException if the host is not a Dashboard.
     */
    public static Dashboard dashboard;
    RelativeLayout loadingLayout;
    String  authKey,userId,tokenNumber,userType;
    View rootView;
    SharedPreferences prefs;
    LoadingDialog progressDialog;

    Boolean loadingFlag= false;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    String emptyText="";
    private final boolean isRoot= true;
    /**
     * Scroll state restored by loadInvoices; a null value is ignored by LinearLayoutManager,
     * leaving the list at its start.
     */
    Parcelable listState;
    RelativeLayout backLayout;


    public InvoiceListFragment() {

    }



    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.invoice_list, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        dashboard = (Dashboard) getActivity();




        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs=getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey",null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);
        userType=prefs.getString("userType",null);


        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        loadInvoices();



        backLayout.setOnClickListener(v -> getActivity().onBackPressed());

        return rootView;
    }
    /**
     * Each call replaces the adapter with a new one. The layout manager must already be attached,
     * as onCreateView does before calling this; otherwise getLayoutManager() returns null and the
     * restore step throws.
     */
    public void loadInvoices() {

        InvoiceAdapter adapter = new InvoiceAdapter(getContext());
        recyclerView.setAdapter(adapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }
}
