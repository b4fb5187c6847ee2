/*
 * Loads banks from the getDmtBanks endpoint, shows them with BankAdapter and filters them by name
 * as the user types. onCreate reads credentials from shared preferences, clears allBanks, wires
 * the back and search controls, and calls fetchBanks when the device is online. The response body
 * is kept in bankResponse, and filterBanks scans its bank list into the static matchedBanks on
 * every edit. Tapping an item finishes the activity without setting a result.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import app.adapter.BankAdapter;
import app.adapter.BankListAdapter;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.bank_req;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Dto.Response.bank_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import app.utils.DialogUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Select_bank_kyc extends AppCompatActivity implements BankListAdapter.OnBankClickListener {
  RecyclerView bankRecycler;
  String userId, tokenNumber, extraKey, bankType,authoKey;
  LoadingDialog progressDialog;
  SharedPreferences prefs;

  /**
   * Last response body; filterBanks reads it and does nothing while it is null.
   */
  bank_res bankResponse;
  EditText searchField;
  LinearLayout searchBar, rootLayout;
  RelativeLayout searchContainer, backContainer;
  List<bank_res.Bank> allBanks= new ArrayList<>(); // Your full list of banks
  /**
   * Static list shared by every instance; the text watcher clears it before each filter pass.
   */
  public static List<bank_res.Bank> matchedBanks = new ArrayList<>(); // Filtered list


  /**
   * Case-insensitive substring test; an empty part matches any name, and a null bank name throws.
   */
  public static boolean containsIgnoreCase(String full, String part) {
    return full.toLowerCase().contains(part.toLowerCase());
  }
  /**
   * Posts userId and tokenNumber in a MOBILEAPPLICATION body with the Authentication header from
   * authoKey, so onCreate must read preferences before this runs.
   */
  private void fetchBanks() {
    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authentication", authoKey);

    ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
    bank_req.MOBILEAPPLICATION mobileApplication = new bank_req.MOBILEAPPLICATION(userId, tokenNumber);
    Call<bank_res> call = apiService.getDmtBanks(headers, new bank_req(mobileApplication));
    call.enqueue(new Callback<bank_res>() {
      @Override
      public void onFailure(Call<bank_res> failedCall, Throwable t) {
        // A network failure closes the loading dialog and shows a message. The list stays empty.
        progressDialog.cancel();
        DialogUtils.showMessage(rootLayout, "Unable to load banks. Please try again.", Select_bank_kyc.this);
      }

      @Override
      public void onResponse(Call<bank_res> bankCall, Response<bank_res> bankListResponse) {
        // Serialises the body to JSON only for the debug log; a null body is logged as "null".
        Gson gson = new Gson();
        String json = gson.toJson(bankListResponse.body());
        Log.d("kok---", "-list-"+json);
        bankResponse = bankListResponse.body();
        // A null body, from an unsuccessful status or an empty reply, shows a generic retry
        // message.
        if (bankResponse == null) {
          progressDialog.cancel();
          DialogUtils.showMessage(rootLayout, "Unable to load banks. Please try again.", Select_bank_kyc.this);
          return;
        }

        // Only the exact strings "Success" and "Fail" are handled.
        if (bankResponse.getMobileApplication().getResponse().equals("Success")) {
          progressDialog.cancel();
          for (int i = 0; i < bankResponse.getMobileApplication().getBankList().size(); i++) {
            // If the data found then add the data to the list
            allBanks.add(bankResponse.getMobileApplication().getBankList().get(i));
          }
          // Renders allBanks; showBanks cancels the loader again.
          showBanks(allBanks);
        } else if (bankResponse.getMobileApplication().getResponse().equals("Fail")) {
          String errorMessage = bankResponse.getMobileApplication().getMessage();

          // On "Fail" the dialog closes and the list stays empty. The server message is displayed.
          progressDialog.cancel();
          DialogUtils.showMessage(rootLayout, errorMessage, Select_bank_kyc.this);
        }
      }
    });
  }




  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_bank_kyc);

    rootLayout = findViewById(R.id.rl);
    backContainer = findViewById(R.id.back_s);

    progressDialog = new LoadingDialog(Select_bank_kyc.this, android.R.style.Theme_Translucent_NoTitleBar);
    prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    authoKey = prefs.getString("authoKey", null);
    userId = prefs.getString("userId", null);
    tokenNumber = prefs.getString("tokenNumber", null);
    extraKey = prefs.getString(PrefKeys.EXTRA_KEY, null);

    bankRecycler = findViewById(R.id.recyclerView);
    // Define a layout manager for the RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(Select_bank_kyc.this, RecyclerView.VERTICAL, false);
    bankRecycler.setLayoutManager(layoutManager);

    searchContainer = findViewById(R.id.srch);
    searchBar = findViewById(R.id.searchbar);
    searchField = findViewById(R.id.search_et);


    if(allBanks != null){

      allBanks.clear();
    }

    backContainer.setOnClickListener(this::onBackContainerClick);

    bankType = getIntent().getStringExtra("bankType");

    // On back button click, Close the activity
    findViewById(R.id.back).setOnClickListener(this::onBackButtonClick);

    // Offline, only a message is shown; bankResponse stays null, so typing in search changes
    // nothing.
    if (NetworkUtils.isNetworkAvailable(Select_bank_kyc.this)){
      progressDialog.show();
      fetchBanks();
    }
    else {

      DialogUtils.showMessage(rootLayout, "No Internet Connection", Select_bank_kyc.this);
    }

    // On search container click, Show the search bar
    searchContainer.setOnClickListener(this::onSearchClick);

    // Add TextWatcher to the searchEditText
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Call the filter method when text changes
        matchedBanks.clear();
        // Every edit clears and re-filters; deleting all text matches every bank and restores the
        // full list.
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

  private void onBackContainerClick(View view) {
    // On back button click, Close the activity
    finish();
  }

  private void onBackButtonClick(View view) {

    // On back button click, Close the activity
    finish();
  }

  private void onSearchClick(View view) {

    // Slides the search bar in from 1500 px to the right over 700 ms and keeps it at the end
    // position.
    TranslateAnimation animate = new TranslateAnimation(1500, 0, 0, 0);
    animate.setDuration(700);
    animate.setFillAfter(true);
    searchBar.startAnimation(animate);
    searchBar.setVisibility(View.VISIBLE);

    // When the slide ends, this listener focuses the search field and opens the keyboard.
    animate.setAnimationListener(new Select_bank_kyc.SearchFocusListener(Select_bank_kyc.this));
  }

  // Implement the AnimationListener interface
  static class SearchFocusListener implements Animation.AnimationListener {

    private final Select_bank_kyc activity;

    SearchFocusListener(Select_bank_kyc context) {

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
      // Uses the window token of the focused view, the search field after requestFocus;
      // SHOW_FORCED asks for the soft keyboard to open.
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
    // A new BankAdapter is built on each call, with the activity passed as the click listener.
    BankAdapter adapter = new BankAdapter(Select_bank_kyc.this, banks, this);
    bankRecycler.setAdapter(adapter);
  }

  /**
   * Filters bankResponse's list, not allBanks. With "Axis Bank" and "Canara Bank", query "bank"
   * matches both and "ax" only the first.
   */
  private void filterBanks() {
    String selectedRecordName = searchField.getText().toString();
    // With no response or an empty list the current adapter is left unchanged.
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

  /**
   * Closes the activity on any tap; no result extras are set, so the caller gets RESULT_CANCELED.
   */
  @Override
  public void onItemSelected(int pos, List<BankListRes.Record> banksList) {

    new Intent();
    finish();
  }
}
