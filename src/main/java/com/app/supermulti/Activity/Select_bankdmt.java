/*
 * Shows the bank list for the money-transfer flow and filters it by name as the user types.
 * Credentials come from static fields of Beneficiary_list rather than from preferences. onCreate
 * sets up the list, back and search controls, and calls fetchBanks when the device is online. The
 * body is kept in bankResponse; on each edit filterBanks rebuilds matchedBanks from it, and
 * showBanks installs a new BankSelectAdapter each time. Item taps are handled by the adapter,
 * which receives the activity; this class sets no result.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BankSelectAdapter;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.bank_req;
import com.app.supermulti.Dto.Response.bank_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Select_bankdmt extends AppCompatActivity {

    RecyclerView bankRecycler;
    LoadingDialog progressDialog;
    EditText searchField;
    LinearLayout searchBar, rootLayout;
    RelativeLayout searchContainer, backContainer;
    /**
     * Last response body; search does nothing until it is set.
     */
    bank_res bankResponse;
    List<bank_res.Bank> allBanks = new ArrayList<>(); // Your full list of banks
    /**
     * Cleared by the text watcher before each pass, so it holds only the matches for the current
     * query.
     */
    List<bank_res.Bank> matchedBanks = new ArrayList<>(); // Filtered list

    /**
     * Case-insensitive substring test; an empty part matches every name, and a null name throws.
     */
    public static boolean containsIgnoreCase(String full, String part) {
        return full.toLowerCase().contains(part.toLowerCase());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bankdmt);

        rootLayout = findViewById(R.id.rl);
        bankRecycler = findViewById(R.id.recyclerView);
        backContainer = findViewById(R.id.back_s);

        // Define a layout manager for the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(Select_bankdmt.this, RecyclerView.VERTICAL, false);
        bankRecycler.setLayoutManager(layoutManager);

        progressDialog = new LoadingDialog(Select_bankdmt.this, android.R.style.Theme_Translucent_NoTitleBar);
        searchContainer = findViewById(R.id.srch);
        searchBar = findViewById(R.id.searchbar);
        searchField = findViewById(R.id.search_et);

        // Only the back_s container is wired to close the screen here.
        backContainer.setOnClickListener(this::onBackButtonClick);

        if (allBanks != null) {
            allBanks.clear();
        }
        // Checks connectivity with the application context; offline shows a message and leaves
        // bankResponse null.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            fetchBanks();
        } else {
            DialogUtils.showMessage(rootLayout, "No Internet Connection", Select_bankdmt.this);
        }

        // On search container click, Show the search bar
        searchContainer.setOnClickListener(this::onSearchClick);

        // Add TextWatcher to the searchEditText
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Call the filter method when text changes
                matchedBanks.clear();
                // Rebuilt on every edit; an empty query matches every bank.
                filterBanks();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Not used in this implementation
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Not used in this implementation
            }
        });
    }


    /**
     * Reads authKey, userId and tokenNumber as static fields of Beneficiary_list, so those must
     * hold the current session's values before this screen starts.
     */
    private void fetchBanks() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Beneficiary_list.authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        bank_req.MOBILEAPPLICATION mobileApplication = new bank_req.MOBILEAPPLICATION(Beneficiary_list.userId, Beneficiary_list.tokenNumber);
        Call<bank_res> call = apiService.getDmtBanks(headers, new bank_req(mobileApplication));
        call.enqueue(new Callback<bank_res>() {
            @Override
            public void onFailure(Call<bank_res> failedCall, Throwable t) {
                // On failure only the loader closes; no message is shown and the list stays empty.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<bank_res> bankCall, Response<bank_res> bankListResponse) {
                // A null body closes the loader and returns without a message.
                bankResponse = bankListResponse.body();
                if (bankResponse == null) {
                    progressDialog.cancel();
                    return;
                }

                // Only the exact strings "Success" and "Fail" are handled.
                if (bankResponse.getMobileApplication().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    for (int i = 0; i < bankResponse.getMobileApplication().getBankList().size(); i++) {
                        // If the data found then add the data to the list
                        allBanks.add(bankResponse.getMobileApplication().getBankList().get(i));
                    }
                    showBanks(allBanks);
                } else if (bankResponse.getMobileApplication().getResponse().equals("Fail")) {
                    String errorMessage = bankResponse.getMobileApplication().getMessage();
                    progressDialog.cancel();
                    // Shows the server-supplied message; the list stays empty.
                    DialogUtils.showMessage(rootLayout, errorMessage, Select_bankdmt.this);
                }
            }
        });
    }


    private void onBackButtonClick(View view) {

        // On back button click, Close the activity
        finish();
    }

    private void onSearchClick(View view) {

        // Slides the search bar in from 1500 px to the right over 700 ms; fillAfter keeps the end
        // position.
        TranslateAnimation animate = new TranslateAnimation(1500, 0, 0, 0);
        animate.setDuration(700);
        animate.setFillAfter(true);
        searchBar.startAnimation(animate);
        searchBar.setVisibility(View.VISIBLE);

        // When the slide ends, this listener focuses the search field and opens the keyboard.
        animate.setAnimationListener(new Select_bankdmt.SearchFocusListener(Select_bankdmt.this));
    }

    // Implement the AnimationListener interface
    static class SearchFocusListener implements Animation.AnimationListener {

        private final Select_bankdmt activity;

        SearchFocusListener(Select_bankdmt context) {

            activity = context;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Not used in this implementation
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            activity.searchField.requestFocus(); // Move focus to the searchEditText
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token, the search field after requestFocus;
            // SHOW_FORCED asks for the keyboard to open.
            imm.toggleSoftInputFromWindow(
                    activity.getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED,
                    0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Not used in this implementation
        }
    }

    private void showBanks(List<bank_res.Bank> banks) {
        progressDialog.cancel();
        // A new adapter is built on every call, so each search keystroke replaces the adapter.
        BankSelectAdapter adapter = new BankSelectAdapter(Select_bankdmt.this, banks, this);
        bankRecycler.setAdapter(adapter);
    }

    /**
     * Scans bankResponse's list, not allBanks. With "Axis Bank" and "Canara Bank", query "can"
     * matches only the second.
     */
    private void filterBanks() {
        String selectedRecordName = searchField.getText().toString();
        // With no response or an empty list nothing is rendered, so the current list stays on
        // screen.
        if (bankResponse != null && bankResponse.getMobileApplication().getBankList() != null) {
            if (bankResponse.getMobileApplication().getBankList().size() > 0) {
                for (int i = 0; i < bankResponse.getMobileApplication().getBankList().size(); i++) {
                    if (containsIgnoreCase(bankResponse.getMobileApplication().getBankList().get(i).getBankName(), selectedRecordName)) {
                        matchedBanks.add(bankResponse.getMobileApplication().getBankList().get(i));
                    }
                }
                showBanks(matchedBanks);
            }
        }
    }
}
