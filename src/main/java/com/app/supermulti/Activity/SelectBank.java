/*
 * Shows a searchable list of banks fetched from a remote endpoint and hands the tapped bank back
 * to the caller as an activity result. onCreate reads credentials from shared preferences, wires
 * the back and search controls, and starts the request when the device is online. The Retrofit
 * callback stores the body in the static response field and copies its records into allRecords
 * before rendering them. Each keystroke rebuilds matchedRecords from response with a
 * case-insensitive substring match. Selecting a row puts bankName and iinno into the result
 * intent, hides the keyboard and finishes.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.adapter.BankListAdapter;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.BankListReq;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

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

public class SelectBank extends AppCompatActivity implements BankListAdapter.OnBankClickListener {

  RecyclerView bankRecycler;
  /**
   * userId, tokenNumber and authoKey come from shared preferences in onCreate; bankType comes from
   * the launching intent's "bankType" extra and is null when that extra is absent.
   */
  String userId, tokenNumber, extraKey, bankType , authoKey;
  LoadingDialog progressDialog;

  SharedPreferences prefs;

  /**
   * Static, so it outlives a single instance; onCreate resets it to null, and filterRecords does
   * nothing until a response has been stored here.
   */
  public static BankListRes response;

  EditText searchField;
  LinearLayout searchBar , rootLayout;
  RelativeLayout searchContainer, backContainer;

  /**
   * Static filtered list; the text watcher clears it before each filter pass, so it holds only the
   * matches for the current query, and the adapter is given this same list object.
   */
  public static List<BankListRes.Record> matchedRecords = new ArrayList<>();

  /**
   * Lowercases both strings with the default locale and tests for a substring, so an empty part
   * matches every name, e.g. "" in "State Bank" is true; a null argument throws.
   */
  public static boolean containsIgnoreCase(String full, String part) {
    return full.toLowerCase().contains(part.toLowerCase());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_bank);

    rootLayout = findViewById(R.id.rl);
    backContainer = findViewById(R.id.back_s);

    progressDialog = new LoadingDialog(SelectBank.this, android.R.style.Theme_Translucent_NoTitleBar);
    // Get the token from SharedPreferences
    prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    authoKey = prefs.getString("authoKey", null);
    userId = prefs.getString("userId", null);
    tokenNumber = prefs.getString("tokenNumber", null);
    extraKey = prefs.getString(PrefKeys.EXTRA_KEY, null);

    bankRecycler = findViewById(R.id.recyclerView);
    // Define a layout manager for the RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(SelectBank.this, RecyclerView.VERTICAL, false);
    bankRecycler.setLayoutManager(layoutManager);

    searchContainer = findViewById(R.id.srch);
    searchBar = findViewById(R.id.searchbar);
    searchField = findViewById(R.id.search_et);


    // Clears the full list and the static response so a new screen starts without records from an
    // earlier instance, since response would otherwise still hold the previous body.
    if(allRecords != null){

      allRecords.clear();
    }
    response = null;

    backContainer.setOnClickListener(this::onBackContainerClick);

    bankType = getIntent().getStringExtra("bankType");

    // On back button click, Close the activity
    findViewById(R.id.back).setOnClickListener(this::onBackButtonClick);

    // Offline, no request is made, so the list stays empty and search finds nothing because
    // response stays null.
    if (NetworkUtils.isNetworkAvailable(SelectBank.this)){
      progressDialog.show();
      // The third argument is tokenNumber, which fetchBankList receives under its extraKey
      // parameter and places into the request body.
      fetchBankList(userId, bankType, tokenNumber);
    }
    else {

      DialogUtils.showMessage(rootLayout, "No Internet Connection", SelectBank.this);
    }

    // On search container click, Show the search bar
    searchContainer.setOnClickListener(this::onSearchClick);

    // Add TextWatcher to the searchEditText
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Call the filter method when text changes
        matchedRecords.clear();
        // Runs on every edit, including deletions; an empty query matches all records, so clearing
        // the field shows the full list again.
        filterRecords();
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

    // Slides the bar in from 1500 px to the right over 700 ms; fillAfter keeps it at the end
    // position once the animation finishes.
    TranslateAnimation animate = new TranslateAnimation(1500, 0, 0, 0);
    animate.setDuration(700);
    animate.setFillAfter(true);
    searchBar.startAnimation(animate);
    searchBar.setVisibility(View.VISIBLE);

    // Attached after startAnimation; when the slide ends, the listener focuses the search field
    // and opens the keyboard.
    animate.setAnimationListener(new SearchFocusListener(SelectBank.this));
  }

  // Implement the AnimationListener interface
  static class SearchFocusListener implements Animation.AnimationListener {

    private final SelectBank activity;

    SearchFocusListener(SelectBank context) {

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
      // Uses the window token of the currently focused view, which is the search field after the
      // requestFocus call above; SHOW_FORCED asks for the soft keyboard to open.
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

  /**
   * Full record list built from the response; onResponse appends to it rather than replacing it.
   */
  List<BankListRes.Record> allRecords = new ArrayList<>();

  /**
   * Sends userId, bankType and the third argument in a MobileApplication body with an
   * Authentication header of authoKey; the call runs asynchronously and Retrofit delivers its
   * callback on the main thread.
   */
  void fetchBankList(String userId, String bankType, String extraKey) {

    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authentication", authoKey);

    ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
    BankListReq.MobileApplication service = new BankListReq.MobileApplication(userId, bankType, extraKey);
    Call<BankListRes> call = apiService.getBankList(headers, new BankListReq(service));
    call.enqueue(new Callback<BankListRes>() {
      @Override
      public void onFailure(Call<BankListRes> failedCall, Throwable t) {
        // Network or conversion failure: shows the throwable's message and closes the loader,
        // leaving the list empty.
        DialogUtils.showMessage(rootLayout, t.getMessage(), SelectBank.this);
        progressDialog.dismiss();
      }

      @Override
      public void onResponse(Call<BankListRes> bankListCall, Response<BankListRes> bankListResponse) {

        // Retrofit gives a null body for an unsuccessful status; that case closes the loader and
        // returns without a message.
        response = bankListResponse.body();
        if (response == null) {
          progressDialog.dismiss();
          return;
        }

        // Only the exact strings "Success" and "Fail" are handled; any other value just reaches
        // the dismiss below.
        if (response.getMobileApplication().getResponse().equals("Success")) {

          for (int i = 0; i < response.getMobileApplication().getRecord().size(); i++) {

            // If the data found then add the data to the list
            allRecords.add(response.getMobileApplication().getRecord().get(i));
          }

          // A "Success" with zero records shows "No data found" instead of an empty list.
          if (allRecords.size() > 0) {

            // Render data to the RecyclerView
            showRecords(allRecords);
          } else {

            DialogUtils.showMessage(rootLayout, "No data found", SelectBank.this);
          }

        } else if (response.getMobileApplication().getResponse().equals("Fail")) {

          DialogUtils.showMessage(rootLayout, response.getMobileApplication().getMessage(), SelectBank.this);
        }

        // Reached on every non-null path, so the loader closes whichever branch ran.
        progressDialog.dismiss();
      }
    });
  }

  private void showRecords(List<BankListRes.Record> records) {

    progressDialog.cancel();
    // A fresh adapter is built on every call, so each keystroke replaces the adapter rather than
    // updating its data.
    BankListAdapter adapter = new BankListAdapter(SelectBank.this, records , this);
    bankRecycler.setAdapter(adapter);
    // The activity is both the constructor listener and the item click listener, so a tap calls
    // onItemSelected with the position and the list the adapter shows.
    adapter.setOnItemClickListener(this);
  }

  /**
   * Scans the records of the static response, not allRecords, appending matches to matchedRecords;
   * the caller clears that list first. With "HDFC Bank" and "State Bank", query "st" matches only
   * "State Bank".
   */
  private void filterRecords() {

    String selectedRecordName = searchField.getText().toString();
    // With no response or no records nothing is rendered, so the list already on screen stays.
    if (response != null && response.getMobileApplication().getRecord() != null) {
      if (response.getMobileApplication().getRecord().size() > 0) {

        for (int i = 0; i < response.getMobileApplication().getRecord().size(); i++) {
          if (containsIgnoreCase(response.getMobileApplication().getRecord().get(i).getBankName(), selectedRecordName)) {

            matchedRecords.add(response.getMobileApplication().getRecord().get(i));
          }
        }
        showRecords(matchedRecords);
      }
    }
  }

  @Override
  public void onItemSelected(int pos, List<BankListRes.Record> records) {

    // pos indexes the list the adapter passed in, which is the filtered list during a search, so
    // the returned bank is the one tapped.
    Intent i = new Intent();
    i.putExtra("bankName", records.get(pos).getBankName());
    i.putExtra("iinno", records.get(pos).getIinno());
    // The caller gets RESULT_OK with these two extras; the back controls finish without setResult,
    // which yields RESULT_CANCELED.
    setResult(RESULT_OK, i);
    NetworkUtils.hideKeyboard(SelectBank.this);
    finish();
  }

}
