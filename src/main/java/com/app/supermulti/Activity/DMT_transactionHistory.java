/*
 * Requests page 0 when the screen is created, then further pages as the user scrolls down to the
 * last row. Each successful reply adds its records to the shared records list and rebuilds the
 * adapter over the whole list. It then restores the saved scroll position and advances pageIndex.
 * isLoading acts as a gate: it is set false when a scroll starts a request and set back to true by
 * pageDone on any reply or failure. While it is false, scrolling starts no further request.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RechargeHistoryAdapter2;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.transactionhistory_dto;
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
 * The money-transfer transactions, newest first, one page at a time as the list is scrolled to its end. Rows
 * are the general transaction history's (RechargeHistoryAdapter2), since the reply has the same shape.
 * dmt_ledger pages the same way, through layout() and fetchPage().
 */
public class DMT_transactionHistory extends AppCompatActivity {

    /**
     * Zero-based and sent as text; it grows only after a successful page, so a refused or failed
     * page is asked for again on the next scroll to the end.
     */
    int pageIndex;
    RelativeLayout backLayout, rootLayout, loadingLayout;
    RecyclerView recyclerView;
    /**
     * Holds the rows of every page received so far; each new adapter is built over this whole
     * list.
     */
    List<transaction_historyres_dto.Record> records = new ArrayList<>();
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    String userId, tokenNumber, authKey;
    LinearLayoutManager layoutManager;
    int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * True means a new page request may start.
     */
    private boolean isLoading = true;
    /**
     * Saved on every scroll event, so it holds the latest position when a new adapter replaces the
     * list.
     */
    Parcelable scrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes from layout(), so any layout used here must contain the ids rv,
        // back, rl and loadItemsLayout_recyclerView.
        setContentView(layout());
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = findViewById(R.id.rv);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loadingLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pageIndex = 0;
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // The first page uses the full-screen dialog; later pages show loadingLayout instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            fetchPage();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                // Only downward scrolls are checked, and only while online with no request in
                // flight.
                if (dy > 0 && isLoading && NetworkUtils.isNetworkAvailable(DMT_transactionHistory.this)) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    // For example, with 5 rows visible from position 15 of 20, 5 + 15 >= 20 loads
                    // the next page; from position 14, 19 < 20 does not.
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                        // The gate closes before the request, so further scroll events cannot
                        // start a second one.
                        isLoading = false;
                        loadingLayout.setVisibility(View.VISIBLE);
                        fetchPage();
                    }
                }
            }
        });
    }

    int layout() {
        return R.layout.activity_dmt_transaction_history;
    }

    /** A page arrived: keeps the balance and shows the rows so far where the list was; the next call asks for the next page. */
    void showPage(Object currentBalance, RecyclerView.Adapter<?> adapter) {
        // String.valueOf turns a null balance into the text "null", which is stored as is.
        prefs.edit().putString("currentBalance", String.valueOf(currentBalance)).apply();
        recyclerView.setAdapter(adapter);
        // setAdapter returns the list to the top, so the position saved while scrolling is put
        // back.
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
        pageIndex = pageIndex + 1;
    }

    /** The reply, or its failure, is in: hides the loaders and lets scrolling ask again. */
    void pageDone() {
        // The dialog is cancelled even for later pages, where it was never shown.
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        isLoading = true;
    }

    void fetchPage() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // No date range: every transaction, newest first.
        transactionhistory_dto body = new transactionhistory_dto(new transactionhistory_dto.MOBILEAPPLICATION(userId, "", "",
                Integer.toString(pageIndex), tokenNumber));
        // The page goes as text; for example, after two successful pages it is "2".
        service.getDmtTransactionHistory(headers, body).enqueue(new Callback<transaction_historyres_dto>() {
            @Override
            public void onResponse(Call<transaction_historyres_dto> call, Response<transaction_historyres_dto> response) {
                // pageDone runs before the reply is examined, so the gate reopens on every
                // outcome, including a null body.
                pageDone();
                transaction_historyres_dto res = response.body();
                // A null body reopens the gate but shows nothing and keeps the current page
                // number.
                if (res != null && res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    records.addAll(res.getMOBILEAPPLICATION().getRecord());
                    showPage(res.getMOBILEAPPLICATION().getCurrentBalance(), new RechargeHistoryAdapter2(DMT_transactionHistory.this, records));
                } else if (res != null) {
                    // Any response other than "Success" shows the server's message and leaves
                    // pageIndex unchanged.
                    DialogUtils.showMessage(rootLayout, res.getMOBILEAPPLICATION().getMessage(), DMT_transactionHistory.this);
                }
            }

            @Override
            public void onFailure(Call<transaction_historyres_dto> call, Throwable t) {
                pageDone();
                // After a network failure, the same page is requested again on the next scroll to
                // the end.
                DialogUtils.showMessage(rootLayout, "Unable to load the history. Please check your connection and try again.", DMT_transactionHistory.this);
            }
        });
    }
}
