/*
 * Loads a remitter's details and beneficiaries from the remote API and lists them with a live
 * search. onCreate binds views into static fields, reads credentials from "Mypreference", resets
 * remitterResponse and, when online, calls loadRemitter. Its callback fills the sender header and
 * limits, stores transferPin, commissionAmount and senderId in public statics, and hands the list
 * to showBeneficiaries. Each search keystroke clears filteredList and calls filterBeneficiaries,
 * which rebuilds the adapter from the cached response. The statics are shared by every instance,
 * so the most recently created screen, held in instance, is the one these helpers draw into.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PaymentOptions;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.facebook.shimmer.ShimmerFrameLayout;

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

public class Beneficiary_list extends AppCompatActivity {
    TextView addButton;
    LinearLayoutManager layoutManager;
    static RecyclerView recyclerView;
    public static RelativeLayout rootLayout;
     static TextView senderNameView;
     static TextView senderMobileView;
    static TextView totalLimitView;
    static TextView usedLimitView;
    public static LoadingDialog progressDialog;
    public static Beneficiary_list instance;
    /**
     * Static like the fields around it, so values survive from one screen instance to the next
     * until a later load overwrites them.
     */
    public static String transferPin="";
    public static String commissionAmount;
    public static String senderId;
    public static SharedPreferences prefs;
    public static String tokenNumber;
    public static String userId;
    public static String authKey;
    RelativeLayout searchOpenButton;
    LinearLayout searchBar;
    EditText searchEditText;
    RelativeLayout backSearchButton;
    List<remitter_detailsres_dto.BeneficiaryList> filteredList;
   /**
    * The last parsed response, kept for the search filter. onCreate sets it to null so that a new
    * screen never filters data left over from an earlier remitter.
    */
   static remitter_detailsres_dto remitterResponse;
    static ShimmerFrameLayout shimmerContainer;
    /**
     * Compares lower-cased copies, so "ABCD" contains "bc". An empty subString matches every
     * entry, which makes a cleared search show the full list.
     */
    public static boolean containsIgnoreCase(String fullString, String subString) {
        return fullString.toLowerCase().contains(subString.toLowerCase());
    }
    RelativeLayout backButton;
    /**
     * The framework builds the activity through this no-argument constructor, so filteredList
     * exists before the search watcher first uses it.
     */
    public Beneficiary_list(){
        filteredList =new ArrayList<>();
    }

    /**
     * Posts the saved remitter mobile together with userId and tokenNumber, sends authKey in an
     * "Authentication" header, and handles the reply asynchronously. Retrofit delivers the
     * callback on the Android main thread, so it can update views directly. It reads static fields
     * set in onCreate, so it must be called after they are loaded.
     */
    public static void loadRemitter(Beneficiary_list beneficiaryList) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<remitter_detailsres_dto> call = service.getRemitterInfo(headers, new remitterDetails_dto(new remitterDetails_dto.MOBILEAPPLICATION(userId, Remitter_number.savedMobile, tokenNumber)));
        call.enqueue(new Callback<remitter_detailsres_dto>() {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> call, Response<remitter_detailsres_dto> response) {
                // A missing body, as Retrofit gives for an error status code, ends loading with a
                // generic message.
                remitterResponse = response.body();
                if (remitterResponse == null) {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    DialogUtils.showMessage(rootLayout,"Something went wrong, please try again",beneficiaryList);
                    return;
                }
                String responseStatus = remitterResponse.getMOBILEAPPLICATION().getResponse();
                // Only "Success" and "Fail" are handled; any other status leaves the shimmer
                // running and shows nothing.
                if (responseStatus.equals("Success")) {

                    // transferPin is replaced only when the flag is exactly "on" or "off"; any
                    // other value keeps what an earlier load stored, or the initial empty string.
                    if(remitterResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")){
                        transferPin=remitterResponse.getMOBILEAPPLICATION().getIsTransferPin();
                    }else if(remitterResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")){
                        transferPin=remitterResponse.getMOBILEAPPLICATION().getIsTransferPin();
                    }
                    senderNameView.setText(remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderName());
                    senderMobileView.setText(remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderMobile());
                    // The used limit below is computed in float: a total of "25000" and a
                    // remaining limit of "20000.5" show as "4999.5", and equal values show "0.0".
                    // Both strings must parse as numbers.
                    totalLimitView.setText(remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderTotalLimit());
                    // Used limit = total limit minus remaining limit
                    String usedLimit = String.valueOf((Float.parseFloat(remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderTotalLimit())) - Float.parseFloat(remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderRemainingLimit()));
                    usedLimitView.setText(String.valueOf(usedLimit));
                    commissionAmount = remitterResponse.getMOBILEAPPLICATION().getCommissionAmount();
                    senderId = remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderId();
                    // The mobile returned by the server replaces Remitter_number.savedMobile, so
                    // the next load sends the number in the form the server reports it.
                    Remitter_number.savedMobile = remitterResponse.getMOBILEAPPLICATION().getSenderDetails().getSenderMobile();
                    // For a non-empty list the shimmer is stopped inside showBeneficiaries. The
                    // empty case stops it here and sets no adapter.
                    if (remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().size() > 0) {
                        Beneficiary_list.showBeneficiaries(remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList(), beneficiaryList);
                    }else{
                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                    }
                }else if(responseStatus.equals("Fail")){
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    String message = remitterResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(rootLayout,message,beneficiaryList);
                }
            }
            // Retrofit calls this for transport problems such as no connection or a body that
            // cannot be parsed, not for server error codes.
            @Override
            public void onFailure(Call<remitter_detailsres_dto> call, Throwable t) {
                // On a network failure the placeholder is hidden and a message is shown.
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                DialogUtils.showMessage(rootLayout,"Something went wrong, please try again",beneficiaryList);
            }
        });
    }

    /**
     * Builds a new PaymentOptions adapter around the given list on every call and swaps it in,
     * passing the activity twice to its constructor. It also stops the loading placeholder, so it
     * is the end point of both the load path and the search path.
     */
    public static void showBeneficiaries( List<remitter_detailsres_dto.BeneficiaryList> beneficiaryList,Beneficiary_list activity) {
        PaymentOptions adapter = new PaymentOptions(activity, beneficiaryList,activity);
        recyclerView.setAdapter(adapter);
        shimmerContainer.stopShimmer();
        shimmerContainer.setVisibility(View.GONE);
    }

    /**
     * Appends matches by name or account to filteredList, so the caller must clear it first.
     * Does nothing until a response is loaded into remitterResponse. When the loaded list is empty, the
     * screen is not redrawn.
     */
    private void filterBeneficiaries() {
        // Either field may contain the text anywhere, so typing "12" keeps an entry whose account
        // is "001234" even when its name has no digits. The result is drawn through instance, the
        // most recently created screen.
        String searchText = searchEditText.getText().toString();
        if(remitterResponse != null && remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().size()>0){
                for(int i=0;i<remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().size();i++){
                    if (containsIgnoreCase(remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().get(i).getName(), searchText)|| containsIgnoreCase(remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().get(i).getAccount(), searchText)) {
                        filteredList.add(remitterResponse.getMOBILEAPPLICATION().getBeneficiaryList().get(i));
                    }
                }
            Beneficiary_list.showBeneficiaries(filteredList,instance);
        }
    }
    /**
     * The exit animation is set after super so the closing screen slides out to the right,
     * matching the back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
    }
    /**
     * The static views and credentials are assigned before loadRemitter runs because both it and
     * its callback read them. instance is set here so the search can pass it to showBeneficiaries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);
        addButton=findViewById(R.id.add);
        senderNameView=findViewById(R.id.amountRangeTv);
        senderMobileView=findViewById(R.id.mob);
        totalLimitView=findViewById(R.id.tlimit);
        usedLimitView=findViewById(R.id.ulimit);
        recyclerView=findViewById(R.id.rv);
        searchOpenButton=findViewById(R.id.srch);
        rootLayout=findViewById(R.id.rl);
        searchBar=findViewById(R.id.searchbar);
        searchEditText=findViewById(R.id.search_et);
        backButton=findViewById(R.id.back);
        backSearchButton=findViewById(R.id.back_s);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        instance=this;
        progressDialog=new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs= getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey",  null);
        userId = prefs.getString("userId",  null);
        tokenNumber=prefs.getString("tokenNumber",null);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        remitterResponse = null;
        // When offline, no request is made, so the placeholder started in onResume keeps animating
        // behind the message.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadRemitter(this);
        } else {
            DialogUtils.showMessage(rootLayout,"No Internet Connection",this);
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Beneficiary_list.this,Add_beneficiary.class);
                startActivity(intent);

            }
        });
        searchOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar starts 1500 pixels to the right and slides in over 700 ms, and
                // setFillAfter keeps it at its end position. The keyboard is forced open only
                // after the slide ends, so focus lands on the visible field.
                TranslateAnimation transAnim = new TranslateAnimation(1500, 0, 0, 0);
                transAnim.setDuration(700);
                transAnim.setFillAfter(true);
                searchBar.startAnimation(transAnim);
                searchBar.setVisibility(View.VISIBLE);
                transAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        backSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same slide in reverse. When it ends, clearAnimation drops the kept transform
                // before the bar is hidden, so the next opening starts from a clean state.
                TranslateAnimation transAnim = new TranslateAnimation(0, 1500, 0, 0);
                transAnim.setDuration(700);
                transAnim.setFillAfter(true);
                searchBar.startAnimation(transAnim);
                transAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);
                        // getCurrentFocus can return null when no view has focus; any failure here
                        // is ignored because the bar is already hidden.
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception ignored) {}
                    }
                });

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing on every change, including deletions, means each keystroke filters the
                // full cached list afresh instead of narrowing the previous results.
                filteredList.clear();
                filterBeneficiaries();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * The shimmer restarts on every resume, including a return from Add_beneficiary. No reload is
     * made here, and only the load callbacks and showBeneficiaries stop it.
     */
    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmer();
    }

}
