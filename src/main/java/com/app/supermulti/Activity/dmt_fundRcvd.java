/*
 * Shows the DMT fund-received history as a paged list that loads more records when the user
 * scrolls to the end. onCreate resets the page counter and the record list, then fetches page 0
 * behind a full-screen dialog. Each successful response appends its records to the shared list,
 * rebuilds the adapter, restores the last saved scroll position and advances the page counter. The
 * isLoading flag links the scroll listener with the fetch callbacks so that only one page request
 * runs at a time. A successful response also stores the returned current balance in preferences.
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

import app.adapter.FundReceiveHistoryAdapter;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.getfundrcvhistory_dto;
import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtil;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class dmt_fundRcvd extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances and survives recreation; onCreate sets it to 0 so
     * each opening starts from the first page.
     */
    static int pageIndex;
    RelativeLayout backLayout, rootLayout,loadingLayout;
    RecyclerView recyclerView;
    /**
     * Grows with every successful page; showRecords always gets the whole list, so after pages 0
     * and 1 load, the adapter holds both pages' records.
     */
    List<getfundrcvhistoryres_dto.Record> records = new ArrayList<>();
    LoadingDialog progressDialog;
    SharedPreferences prefs;

    String userId, tokenNumber, authKey;
    LinearLayoutManager layoutManager;
    /**
     * Refilled from the layout manager on each downward scroll and compared to decide when the end
     * of the list is reached.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * True means the next page may be requested. It is set false when a fetch starts and set back
     * to true when the fetch completes or fails.
     */
    private boolean isLoading = true;
    /**
     * Layout manager state saved on every scroll and reapplied after a new adapter is set, so
     * adding a page does not jump the list back to the top.
     */
    Parcelable scrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_fund_rcvd);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        /**Declarations**/
        recyclerView = findViewById(R.id.rv);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loadingLayout=findViewById(R.id.loadItemsLayout_recyclerView);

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
        prefs = this.getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        if (records != null)
            records.clear();


        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            // The first page uses the full-screen progress dialog; later pages use the small
            // loading layout shown by the scroll listener.
            fetchFundHistory();
        } else
            MessageUtil.show(rootLayout, "No Internet Connection", this);

        setupScrollListener();
    }

    private void fetchFundHistory() {
        // The page number is sent as text, for example pageIndex 2 gives "2".
        String index = Integer.toString(pageIndex);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofit().create(ApiService.class);
        getfundrcvhistory_dto.MOBILEAPPLICATION mobileApplication = new getfundrcvhistory_dto.MOBILEAPPLICATION(userId, index,tokenNumber);
        Call<getfundrcvhistoryres_dto> call = service.getDmtFundReceiveHistory(headers, new getfundrcvhistory_dto(mobileApplication));
        call.enqueue(new Callback<getfundrcvhistoryres_dto>() {
            @Override
            public void onFailure(Call<getfundrcvhistoryres_dto> call, Throwable t) {
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                isLoading = true;
                MessageUtil.show(rootLayout, "Unable to load the history. Please check your connection and try again.", dmt_fundRcvd.this);
            }
            @Override
            public void onResponse(Call<getfundrcvhistoryres_dto> call, Response<getfundrcvhistoryres_dto> response) {
                getfundrcvhistoryres_dto res =response.body();
                if (res == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                if(res.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit writes to disk synchronously on the main thread; the balance is
                    // stored in its toString form.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    int listSize = res.getMOBILEAPPLICATION().getRecord().size();
                    for(int i=0;i<listSize;i++)
                    {
                        records.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(records);
                    // Advanced only on Success, so after a Fail or a network failure the next
                    // scroll to the end asks for the same page again.
                    pageIndex=pageIndex+1;

                }else if(res.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    MessageUtil.show(rootLayout,message,dmt_fundRcvd.this);
                }

                // Reset after both Success and Fail so the scroll listener can request again.
                isLoading = true;
            }
        });

    }

    private void setupScrollListener() {


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean isInternet = NetworkUtils.isNetworkAvailable(dmt_fundRcvd.this);
                // Only downward scrolls with a connection are checked; scrolling up never starts a
                // load.
                if (isInternet && dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        // load the next page once the end of the list is reached
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Cleared before the request so that scroll events during the fetch do
                            // not start a second one.
                            isLoading = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (NetworkUtils.isNetworkAvailable(dmt_fundRcvd.this)) {
                                fetchFundHistory();
                            } else {
                                MessageUtil.show(rootLayout, "No Internet Connection", dmt_fundRcvd.this);
                            }


                        }
                    }
                }

            }
        });
    }

    private void showRecords(List<getfundrcvhistoryres_dto.Record> records) {


            // A new adapter is built for every page instead of updating the old one, which resets
            // the scroll position; the restore below puts it back.
            FundReceiveHistoryAdapter fundReceiveHistoryAdapter = new FundReceiveHistoryAdapter(this, records);
            recyclerView.setAdapter(fundReceiveHistoryAdapter);
            progressDialog.cancel();
            loadingLayout.setVisibility(View.GONE);
            recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);

    }


}
