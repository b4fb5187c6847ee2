/*
 * Shows the signed-in user's notifications as a paged list that grows as the user scrolls down.
 * onCreate reads the auth key, user id and token from the Mypreference store, resets the page
 * counter and the record list, requests the first page and then installs the scroll listener.
 * loadNotifications posts the page request; a Success reply appends its records, rebuilds the list
 * through showRecords and advances the page. isLoading gates the scroll listener: the listener
 * sets it to false when it starts a request, and any reply or failure sets it back to true.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.api.ApiService;

import com.app.supermulti.R;
import com.app.supermulti.Dto.Request.getnotification_dto;
import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;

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

public class Notification extends AppCompatActivity {

    RelativeLayout backLayout, rootLayout;
    RecyclerView recyclerView;
    RelativeLayout loadLayout;
    LinearLayoutManager layoutManager;
    /**
     * Page number sent with the next request. It starts at 0 in onCreate and goes up by one after
     * each Success reply. Because it is static, one value is shared by every instance of this
     * activity, so onCreate must reset it.
     */
    static int pageIndex;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    /**
     * Layout manager state saved on every scroll event. showRecords restores it after installing a
     * new adapter so the reading position is kept.
     */
    Parcelable listState;
    /**
     * Counts taken from the layout manager in onScrolled to test whether the last item has come
     * into view.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    /**
     * True means the listener may start a new page request; false means a request it started is
     * still pending.
     */
    private boolean isLoading = true;
    /**
     * Collects the records from every page loaded so far, so showRecords always receives the whole
     * list rather than only the newest page.
     */
    List<getnotificationres_dto.Record> records = new ArrayList<getnotificationres_dto.Record>();

    /**
     * Sends the current pageIndex as a string together with userId and the token, with the auth
     * key in an Authentication header. The reply is handled asynchronously in the Retrofit
     * callback.
     */
    private void loadNotifications(){
        String pageIdx = Integer.toString(pageIndex);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getnotification_dto.MOBILEAPPLICATION mobileApplication = new getnotification_dto.MOBILEAPPLICATION(userId, pageIdx, tokenNumber);
        getnotification_dto request = new getnotification_dto(mobileApplication);
        Call<getnotificationres_dto> call = apiService.getNotifications(headers, request);
        call.enqueue(new Callback<getnotificationres_dto>() {
            @Override
            public void onResponse(Call<getnotificationres_dto> call, Response<getnotificationres_dto> response) {
                getnotificationres_dto reply = response.body();
                // A missing body, as Retrofit returns for an HTTP error status, is handled like a
                // network failure: both loading indicators are hidden and paging is re-enabled.
                if (reply == null) {
                    progressDialog.cancel();
                    loadLayout.setVisibility(View.GONE);
                    isLoading = true;
                    DialogUtils.showMessage(rootLayout, "Unable to load notifications", Notification.this);
                    return;
                }
                // The response field picks the branch. Success stores the reported balance under
                // currentBalance and then appends this page's records.
                if (reply.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    prefs.edit().putString("currentBalance", reply.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for (int i = 0; i < reply.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(reply.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(records);

                    // The page advances only after a Success, so a page that fails is requested
                    // again on the next trigger. For example, after pages 0 and 1 load, a Fail
                    // leaves pageIndex at 2.
                    pageIndex += 1;
                } else if (reply.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    loadLayout.setVisibility(View.GONE);
                    String err = reply.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout,err, Notification.this);
                }
                // Re-enables paging after any parsed reply. onFailure also resets isLoading, so
                // a later scroll can request the page again.
                isLoading = true;
            }
            @Override
            public void onFailure(Call<getnotificationres_dto> call, Throwable t) {
                progressDialog.cancel();
                loadLayout.setVisibility(View.GONE);
                isLoading = true;
                DialogUtils.showMessage(rootLayout, "Unable to load notifications", Notification.this);
            }
        });
    }

    /**
     * Installs the listener that requests the next page when a downward scroll reaches the end of
     * the list.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saves the scroll position on every scroll event, even when no page is loaded,
                // for showRecords to restore.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
                if (isInternetPresent) {
                    // Only downward scrolls (positive dy) can load more; scrolling up never starts
                    // a request.
                    if (dy > 0)
                    {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // load the next page once the end of the list is reached
                        if (isLoading) {
                            // The end counts as reached when the visible span touches the item
                            // count. With 5 children shown from position 15 and 20 items, 5 + 15 =
                            // 20 starts a load; from position 14, 5 + 14 = 19 does not.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                // Cleared before the request starts so that further scroll events
                                // cannot ask for the same page until the callback sets it back.
                                isLoading = false;
                                loadLayout.setVisibility(View.VISIBLE);

                                // The network is checked again just before the request; if it is
                                // gone, only a message is shown.
                                isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
                                if (isInternetPresent) {
                                    loadNotifications();
                                } else {
                                    DialogUtils.showMessage(rootLayout,"No Internet Connection",Notification.this);
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the whole list each time rather than notifying the old one. It
     * then hides the progress dialog and the footer and restores the scroll position saved by the
     * listener.
     */
    private void showRecords(List<getnotificationres_dto.Record> records) {
        RecyclerView.Adapter<NotificationAdapter.ViewHolder> adapter =
                new NotificationAdapter(getApplicationContext(), records);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        progressDialog.cancel();

        loadLayout.setVisibility(View.GONE);

        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Slide-in animation for this screen; both back paths use the reverse pair.
        overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = findViewById(R.id.rv);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loadLayout = findViewById(R.id.loadItemsLayout_recyclerView);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // This reset is needed because pageIndex is static and would otherwise continue from an
        // earlier visit.
        pageIndex = 0;

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        if (records != null){
            records.clear();
        }

        Boolean isInternetPresent = NetworkUtils.isNetworkAvailable(getApplicationContext());
        // The blocking progress dialog is shown only for the first page. Later pages use
        // loadLayout as a footer instead.
        if (isInternetPresent){
            progressDialog.show();
            loadNotifications();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", this);
        }

        // Scroll listener
        setupScrollListener();
    }
}
