/*
 * Shows the user's transaction history page by page and switches between all transactions and
 * recharges only. showTab resets the lists, the page index and the scroll state, bumps a
 * generation counter and fetches page 0. The scroll listener fetches the next page when a downward
 * scroll reaches the last row while no fetch is pending. fetchPage posts the request for the
 * current tab and page. Its callbacks drop stale replies, append the records, rebuild the adapter
 * and restore the saved scroll position. pageShown advances the page index and pageFailed keeps
 * it, so a failed page is requested again on the next scroll.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RechargeHistoryAdapter;
import app.adapter.RechargeHistoryAdapter2;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Dto.Request.transactionhistory_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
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

/**
 * The retailer's history, newest first, one page at a time as the list is scrolled to its end: every service's
 * transactions (TransactionHistory, rows of RechargeHistoryAdapter2: DTH refresh, dispute, receipt, shop order
 * detail) or the recharges alone (RechargeReport, rows of RechargeHistoryAdapter: dispute, receipt, share).
 * Opened from the settings tab of the Dashboard.
 */
public class Transaction_history extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; showTab resets it to 0 and only pageShown
     * advances it.
     */
    static int pageIndex;
    boolean rechargesOnly;
    /**
     * Bumped by every showTab. Each request captures the value, and its reply is dropped if the
     * value has changed, so a late reply from before a tab switch cannot append to the new list.
     */
    int generation;
    RelativeLayout backLayout, rootLayout, loadingLayout;
    TextView allTab, rechargesTab;
    RecyclerView recyclerView;
    /**
     * These lists collect all pages of the current tab; showTab clears both.
     */
    List<transaction_historyres_dto.Record> transactions = new ArrayList<>();
    List<getrechargereportres_dto.Record> recharges = new ArrayList<>();
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    String userId, tokenNumber, authKey;
    LinearLayoutManager layoutManager;
    /**
     * true means no page fetch is in flight and the next one may start; the scroll listener sets
     * it false, and pageShown and pageFailed set it back to true.
     */
    private boolean isLoading = true;
    /**
     * Saved on every scroll and restored after each adapter swap, so a newly loaded page does not
     * move the user's place in the list.
     */
    Parcelable scrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = findViewById(R.id.rv);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loadingLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        allTab = findViewById(R.id.tab_all);
        rechargesTab = findViewById(R.id.tab_recharges);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(v -> onBackPressed());
        allTab.setOnClickListener(v -> showTab(false));
        rechargesTab.setOnClickListener(v -> showTab(true));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                // Only downward scrolls page, and only while no fetch is pending and a network is
                // available.
                if (dy > 0 && isLoading && NetworkUtils.isNetworkAvailable(Transaction_history.this)) {
                    // load the next page once the end of the list is reached
                    if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                        // Set before fetching, so further scroll events cannot start a second
                        // request for the same page.
                        isLoading = false;
                        loadingLayout.setVisibility(View.VISIBLE);
                        fetchPage();
                    }
                }
            }
        });

        // Opens on the all-transactions tab.
        showTab(false);
    }

    /** Starts the chosen list again from its first page. */
    void showTab(boolean recharges) {
        rechargesOnly = recharges;
        pageIndex = 0;
        // Invalidates any reply still pending from the previous tab or page run.
        generation++;
        transactions.clear();
        this.recharges.clear();
        scrollState = null;
        // Clears the old tab's rows at once instead of waiting for the first reply.
        recyclerView.setAdapter(null);
        allTab.setTextColor(getResources().getColor(recharges ? R.color.txtgrey : R.color.colorPrimary));
        rechargesTab.setTextColor(getResources().getColor(recharges ? R.color.colorPrimary : R.color.txtgrey));
        // When offline nothing is fetched, and the list stays empty until a tab is tapped again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            fetchPage();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
    }

    private void fetchPage() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Captured so the callbacks can tell whether showTab ran after this request was sent.
        final int gen = generation;
        // No date range: every record, newest first.
        if (rechargesOnly) {
            // The page index is sent as a decimal string; page 2 goes as "2".
            getrechargereport_dto body = new getrechargereport_dto(new getrechargereport_dto.MOBILEAPPLICATION(userId, "", "",
                    Integer.toString(pageIndex), tokenNumber));
            service.getRechargeReport(headers, body).enqueue(new Callback<getrechargereportres_dto>() {
                @Override
                public void onResponse(Call<getrechargereportres_dto> call, Response<getrechargereportres_dto> response) {
                    getrechargereportres_dto res = response.body();
                    // Dropped if the user switched to the other tab or the list was restarted
                    // since this request.
                    if (!rechargesOnly || gen != generation) return;
                    if (res != null && res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        // Each successful page also stores the reported balance in the preferences
                        // under "currentBalance".
                        prefs.edit().putString("currentBalance", String.valueOf(res.getMOBILEAPPLICATION().getCurrentBalance())).apply();
                        recharges.addAll(res.getMOBILEAPPLICATION().getRecord());
                        // A new adapter is built over the whole accumulated list for each page,
                        // which is why pageShown restores the scroll position afterwards.
                        recyclerView.setAdapter(new RechargeHistoryAdapter(Transaction_history.this, recharges));
                        pageShown();
                    } else {
                        pageFailed(res == null ? null : res.getMOBILEAPPLICATION().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<getrechargereportres_dto> call, Throwable t) {
                    // Stale failures are ignored as well, so they cannot close the loader of a
                    // newer request.
                    if (gen != generation) return;
                    pageFailed(null);
                }
            });
        } else {
            transactionhistory_dto body = new transactionhistory_dto(new transactionhistory_dto.MOBILEAPPLICATION(userId, "", "",
                    Integer.toString(pageIndex), tokenNumber));
            service.getTransactionHistory(headers, body).enqueue(new Callback<transaction_historyres_dto>() {
                @Override
                public void onResponse(Call<transaction_historyres_dto> call, Response<transaction_historyres_dto> response) {
                    transaction_historyres_dto res = response.body();
                    // The inverse tab check of the recharge branch: this reply is used only while
                    // the all-transactions tab is active.
                    if (rechargesOnly || gen != generation) return;
                    if (res != null && res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        prefs.edit().putString("currentBalance", String.valueOf(res.getMOBILEAPPLICATION().getCurrentBalance())).apply();
                        transactions.addAll(res.getMOBILEAPPLICATION().getRecord());
                        recyclerView.setAdapter(new RechargeHistoryAdapter2(Transaction_history.this, transactions));
                        pageShown();
                    } else {
                        pageFailed(res == null ? null : res.getMOBILEAPPLICATION().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<transaction_historyres_dto> call, Throwable t) {
                    if (gen != generation) return;
                    pageFailed(null);
                }
            });
        }
    }

    private void pageShown() {
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // Puts back the position the scroll listener saved before the adapter was replaced.
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
        // The index advances only on success, so a failed page keeps its index and the next scroll
        // asks for it again.
        pageIndex = pageIndex + 1;
        isLoading = true;
    }

    private void pageFailed(String message) {
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        if (message != null) DialogUtils.showMessage(rootLayout, message, this);
        // Re-enables paging so the user can retry by scrolling; the page index is left unchanged.
        isLoading = true;
    }
}
