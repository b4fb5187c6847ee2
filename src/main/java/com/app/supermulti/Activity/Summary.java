/*
 * Shows a day's transaction and commission amounts, either as a banking block (AEPS, MATM, payout)
 * or a prepaid block, above a list of top performers. onCreate reads the auth key, user id and
 * token from shared preferences and sets dateText to today. It then starts the bank summary and
 * performer loads behind one loading dialog. The date row and type dialog set dateText and
 * selectedType, and the search row reloads the summary that selectedType names for that day. The
 * Retrofit callbacks write straight into the views and close the loading dialog, and
 * pull-to-refresh resets both choices and repeats the first loads.
 */
package com.app.supermulti.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PerformerAdapter;
import app.api.ApiService;

import com.app.supermulti.Dto.Request.performer_request;
import com.app.supermulti.Dto.Request.summary_pre_req;
import com.app.supermulti.Dto.Request.summary_req;
import com.app.supermulti.Dto.Response.SummaryBankRes;
import com.app.supermulti.Dto.Response.SummaryPreRes;
import com.app.supermulti.Dto.Response.performer_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class Summary extends AppCompatActivity {
    RelativeLayout parentLayout;
    RelativeLayout closeDateButton;
    RelativeLayout closeTypeButton;
    public LinearLayout searchLayout;
    TextView dateLabel;
    RelativeLayout dateTextLayout;
    public LinearLayout toolbar;
    LinearLayout typeLayout;
    LinearLayout dateLayout;
    TextView typeLabel;
    RelativeLayout backButton;
    RelativeLayout typeTextLayout;
    SharedPreferences preferences;
    Boolean refreshing = false;
    DateRangeDialog dateDialog;
    PerformerTypeDialog typeDialog;
    /**
     * The type the search row reloads: the literal "Banking" runs loadBankSummary and anything
     * else runs loadPrepaidSummary. confirmType sets it, and refresh and the type close button put
     * it back to "Banking".
     */
    String selectedType = "Banking";
    /**
     * Read from shared preferences in onCreate, where getString yields null for a missing key.
     * authKey goes in each request's Authentication header, and userId and tokenNumber go in each
     * body.
     */
    String authKey,tokenNumber;
    String userId;
    /**
     * One dialog shared by every load. Each callback cancels it, so after onCreate or a refresh it
     * closes at whichever of the two replies arrives first.
     */
    LoadingDialog loadingDialog;
    /**
     * Today's date as dd-MM-yyyy, fixed when onCreate runs; refresh puts dateText back to it.
     */
    String todayDate;
    String rangeStart = "";
    String selectedDateDisplay = "";
    String rangeEnd = "";
    String pendingDate = "";
    /**
     * Passed to the PerformerAdapter in onCreate and filled by loadTopPerformers with addAll. It
     * is cleared before each performer load, so reloading five records leaves five in the list,
     * not ten.
     */
    List<performer_res.Record> records = new ArrayList<>();
    /**
     * The row ticked in the type dialog but not yet applied; confirmType copies it into
     * selectedType. onCreate starts it at "Banking", matching selectedType.
     */
    String performerType;
    String apiDate;
    /**
     * The day sent by both summary loads: today at start and after a refresh, or the day set
     * through DateSetListener.
     */
    String dateText;

    LinearLayout preLayout;
    LinearLayout bankLayout;

    private boolean firstLoad = true;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView performerList;


    //Payout Summary
    TextView payoutTransaction,payoutCTransaction,payoutCCommission,payoutCommission;

    //Matm Summary
    TextView matmTransaction,matmCTransaction,matmCCommission,matmCommission;

    //Aeps Summary
    TextView aepsTransaction,aepsCTransaction,aepsCCommission,aepsCommission;

    //Recharge Summary
    TextView rechargeTransaction,rechargeCTransaction,rechargeCCommission,rechargeCommission;

    /**
     * The exit animation is set after super.onBackPressed, which by default finishes the activity,
     * so this screen slides out to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Both dialogs are built before any listener is set, because the type listeners below
        // reach their views through the dialog's fields.
        dateDialog = new DateRangeDialog(this, R.style.ThemeDialogCustom);
        typeDialog =new PerformerTypeDialog(this,R.style.ThemeDialogCustom);
        parentLayout = findViewById(R.id.rlparent);
        closeTypeButton = findViewById(R.id.close2);
        closeDateButton = findViewById(R.id.close1);
        typeLayout = findViewById(R.id.type_ll);
        dateLayout = findViewById(R.id.date_ll);
        searchLayout = findViewById(R.id.search_ll);
        dateLabel = findViewById(R.id.date);
        dateTextLayout = findViewById(R.id.datetxt);
        typeLabel = findViewById(R.id.type);
        typeTextLayout = findViewById(R.id.type_txt);
        backButton = findViewById(R.id.back);
        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        preLayout = findViewById(R.id.ll_pre);
        bankLayout = findViewById(R.id.ll_bank);
        performerList = findViewById(R.id.rv_performers);
        // The adapter is attached while records is empty; the performer load fills the list later
        // and calls notifyDataSetChanged.
        performerList.setLayoutManager(new LinearLayoutManager(this));
        performerList.setAdapter(new PerformerAdapter(this, records, "summary"));

        backButton = findViewById(R.id.back);


        //Recharge Summary
        rechargeTransaction =findViewById(R.id.transaction_rech);
        rechargeCTransaction =findViewById(R.id.c_transaction_rech);
        rechargeCCommission = findViewById(R.id.c_commission_rech);
        rechargeCommission = findViewById(R.id.commission_rech);

        //Aeps Summary
        aepsTransaction =findViewById(R.id.transaction_aeps);
        aepsCTransaction =findViewById(R.id.c_transaction_aeps);
        aepsCCommission = findViewById(R.id.c_commission_aeps);
        aepsCommission = findViewById(R.id.commission_aeps);

        //Matm Summary
        matmTransaction =findViewById(R.id.transaction_matm);
        matmCTransaction =findViewById(R.id.c_transaction_matm);
        matmCCommission = findViewById(R.id.c_commission_matm);
        matmCommission = findViewById(R.id.commission_matm);

        //Payout Summary
        payoutTransaction =findViewById(R.id.transaction_payout);
        payoutCTransaction =findViewById(R.id.c_transaction_payout);
        payoutCCommission = findViewById(R.id.c_commission_payout);
        payoutCommission = findViewById(R.id.commission_payout);



        loadingDialog = new LoadingDialog(Summary.this, android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber",null);

        if (records != null)
            records.clear();
        // This calendar goes to DatePickerClickListener, and DateSetListener later writes the
        // picked day into it. Year, month and day set the picker to today, with the month counted
        // from zero.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Date c = Calendar.getInstance().getTime();
        // Uses the default locale with the same dd-MM-yyyy shape that formatDate returns, so
        // dateText has one form whether it holds today or a picked day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        todayDate = simpleDateFormat.format(c);


        performerType = "Banking";

        dateText = todayDate;

        // Without a connection a message is shown on parentLayout and no request goes out; the
        // network check is the only gate before the loads.
        Boolean networkStatus = NetworkUtils.isNetworkAvailable(this);
        if (networkStatus) {
            loadingDialog.show();
            // The bank summary and the performer list load in parallel; neither waits for the
            // other, and either may finish first.
            loadBankSummary();
            loadTopPerformers();
        } else {
            DialogUtils.showMessage(parentLayout, "No Internet Connection", Summary.this);
        }

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restores the start state: Banking type, today's date, both
                        // placeholder rows showing and an emptied performer list. It then runs the
                        // same two loads as onCreate.
                        refreshing  = true;
                        selectedType = "Banking";
                        dateText = todayDate;
                        dateTextLayout.setVisibility(View.GONE);
                        dateLayout.setVisibility(View.VISIBLE);

                        typeTextLayout.setVisibility(View.GONE);
                        typeLayout.setVisibility(View.VISIBLE);

                        if (records != null)
                            records.clear();

                        Boolean networkStatus = NetworkUtils.isNetworkAvailable(Summary.this);
                        if (networkStatus) {
                            loadingDialog.show();
                            loadBankSummary();
                            loadTopPerformers();
                        } else {
                            DialogUtils.showMessage(parentLayout, "No Internet Connection", Summary.this);
                        }
                        // The pull spinner stops as soon as the requests are queued; the loading
                        // dialog covers the wait instead.
                        swipeRefresh.setRefreshing(false);
                    }
                }
        );



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads only the summary, never the performer list, and sends the current
                // dateText. selectedType decides which of the two summary requests runs.
                Boolean networkStatus = NetworkUtils.isNetworkAvailable(Summary.this);
                if (networkStatus) {
                    loadingDialog.show();
                    if(selectedType == "Banking"){
                        loadBankSummary();
                    }else{
                        loadPrepaidSummary();
                    }
                } else {
                    DialogUtils.showMessage(parentLayout, "No Internet Connection", Summary.this);
                }
            }
        });

        // The listener gets this activity and onCreate's calendar. A picked day comes back through
        // DateSetListener, which updates dateText and the date row.
        dateLayout.setOnClickListener(new DatePickerClickListener(Summary.this, calendar, year, month, day));

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.show();
            }
        });

        closeDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the display fields are cleared and the placeholder row shown again;
                // dateText, which the loads send, keeps the picked day.
                selectedDateDisplay = "";
                rangeEnd = "";
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
            }
        });

        closeTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the applied type to Banking but leaves performerType and the dialog's
                // check icons as they are, so the dialog still shows the last row ticked.
                selectedType = "Banking";
                typeTextLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
            }
        });

        //Type


        typeDialog.rechargeLayout.setOnClickListener(
                this::selectPrepaid
        );

        // These fields belong to typeDialog, so the listeners attach to the views of this
        // activity's dialog.
        typeDialog.bankingLayout.setOnClickListener(
                this::selectBanking
        );

        typeDialog.submitButton.setOnClickListener(
                this::confirmType
        );

        typeDialog.backLayout.setOnClickListener(
                this::cancelType
        );
    }

    /**
     * Marks Prepaid as the pending choice and moves the check icon to the recharge row. Nothing
     * outside the dialog changes until confirmType.
     */
    private void selectPrepaid(View view){
        performerType = "Prepaid";
        typeDialog.rechargeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
        typeDialog.bankingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
    }

    /**
     * Mirror of selectPrepaid: the check moves to the banking row and the pending choice becomes
     * Banking.
     */
    private void selectBanking(View view){
        performerType = "Banking";
        typeDialog.rechargeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
        typeDialog.bankingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
    }

    /**
     * Applies the pending choice: selectedType takes performerType, the dialog closes, and the
     * type row shows the name in place of its placeholder. No load starts here; the next search
     * uses the new type.
     */
    private void confirmType(View view){
        if (performerType == null){
            Toast.makeText(Summary.this,"Select Any Type",Toast.LENGTH_SHORT).show();
        }else{
            selectedType = performerType;
            typeDialog.dismiss();
            typeLayout.setVisibility(View.GONE);
            typeTextLayout.setVisibility(View.VISIBLE);
            typeLabel.setText(selectedType);
        }
    }

    /**
     * Closes without touching selectedType, but performerType keeps any row tapped, so a later
     * confirm applies it.
     */
    private void cancelType(View view){
        typeDialog.dismiss();
    }

    /**
     * Dialog for choosing Banking or Prepaid. Each instance holds its own view fields.
     */
    public static class PerformerTypeDialog extends Dialog {
        public RelativeLayout backLayout;
        public LinearLayout rechargeLayout;
        public LinearLayout bankingLayout;
        TextView rechargeLabel;
        public ImageView rechargeImage;
        public ImageView bankingImage;
        public Button submitButton;

        /**
         * All views are looked up in the constructor, so the public fields are ready as soon as
         * new returns.
         */
        public PerformerTypeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_performer_type);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            submitButton = findViewById(R.id.transferBtn);
            rechargeLayout = findViewById(R.id.recharge);
            bankingLayout = findViewById(R.id.Banking);
            rechargeLabel = findViewById(R.id.rechargetv);
            rechargeImage = findViewById(R.id.rechargeimg);
            bankingImage = findViewById(R.id.bankingimg);

            // The recharge row's label is set to Prepaid in code, over whatever the layout holds.
            rechargeLabel.setText("Prepaid");
        }
    }


    /**
     * From/to date dialog. Its view fields belong to each instance, as in PerformerTypeDialog.
     */
    public static class DateRangeDialog extends Dialog {
        public RelativeLayout backLayout;
        public LinearLayout fromLayout;
        public LinearLayout toLayout;
        public TextView fromDateLabel;
        public TextView toDateLabel;
        public Button submitButton;

        public DateRangeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            submitButton = findViewById(R.id.transferBtn);
            fromDateLabel = findViewById(R.id.fromdd);
            toDateLabel = findViewById(R.id.todd);
        }
    }


    /**
     * Turns the calendar into the day text shown in the date row and sent by the loads. It also
     * sets apiDate, with a pattern chosen by SDK level, and selectedDateDisplay, with dd-MM-yyyy.
     * It returns that same dd-MM-yyyy text: day 5 of month index 2 gives 05-03- followed by the
     * four-digit year. Locale.US keeps the digits ASCII under any device locale.
     */
    @SuppressLint("SimpleDateFormat")
    final String formatDate(Calendar c) {
        SimpleDateFormat simpleDateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            simpleDateFormat = new SimpleDateFormat("dd-MM-YYYY", Locale.US);
        else
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        apiDate  = simpleDateFormat.format(c.getTime());


        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        selectedDateDisplay = displayFormat.format(c.getTime());
        return displayFormat.format(c.getTime());
    }



    /**
     * Posts userId, dateText and tokenNumber, with authKey in an Authentication header, and fills
     * the recharge block from the reply. Success shows the prepaid layout and hides the banking
     * one; Fail only closes the loading dialog and shows no message.
     */
    public void loadPrepaidSummary(){
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authentication",authKey);

        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        summary_pre_req.MOBILEAPPLICATION child = new summary_pre_req.MOBILEAPPLICATION(userId,dateText,tokenNumber);
        retrofit2.Call<SummaryPreRes> call = api.getTodayPrepaidSummary(headers, new summary_pre_req(child));
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the callback
        // on the main thread, so the views are set directly.
        call.enqueue(new retrofit2.Callback<SummaryPreRes>() {
            @Override
            public void onFailure(retrofit2.Call<SummaryPreRes> call, Throwable t) {
                // A network or conversion failure only closes the loading dialog; the views keep
                // their previous values.
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(retrofit2.Call<SummaryPreRes> call, Response<SummaryPreRes> response) {
                // body() is null for a non-2xx status, so such replies end here with the dialog
                // closed.
                SummaryPreRes res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Only the exact strings Success and Fail are handled. For any other value neither
                // branch runs, so the views and the loading dialog stay as they are.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    loadingDialog.cancel();

                    rechargeTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getTransactionAmount());
                    rechargeCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getCommissionAmount());
                    rechargeCTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getcTransactionAmount());
                    rechargeCCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getcCommissionAmount());

                    // Only the block of the most recent successful summary stays visible: prepaid
                    // here, banking in loadBankSummary.
                    bankLayout.setVisibility(LinearLayout.GONE);
                    preLayout.setVisibility(LinearLayout.VISIBLE);
                }else if (res.getMobileApplication().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                }
            }
        });
    }


    /**
     * Sends the same request shape as loadPrepaidSummary, but to getTodaySummary. The reply has
     * one section each for AEPS, MATM and payout, with four amounts apiece. Null bodies and
     * failures behave as in the prepaid load, but Fail toasts the server's message.
     */
    public void loadBankSummary(){
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authentication",authKey);

        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        summary_req.MOBILEAPPLICATION child = new summary_req.MOBILEAPPLICATION(userId,dateText,tokenNumber);
        retrofit2.Call<SummaryBankRes> call = api.getTodaySummary(headers, new summary_req(child));
        call.enqueue(new retrofit2.Callback<SummaryBankRes>() {
            @Override
            public void onFailure(retrofit2.Call<SummaryBankRes> call, Throwable t) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(retrofit2.Call<SummaryBankRes> call, Response<SummaryBankRes> response) {
                SummaryBankRes res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    loadingDialog.cancel();

                    //AEPS
                    aepsTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getAeps().getTransactionAmount());
                    aepsCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getAeps().getCommissionAmount());
                    aepsCTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getAeps().getcTransactionAmount());
                    aepsCCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getAeps().getcCommissionAmount());

                    //MATM
                    matmTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getMatm().getTransactionAmount());
                    matmCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getMatm().getCommissionAmount());
                    matmCTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getMatm().getcTransactionAmount());
                    matmCCommission.setText("Commission: \u20B9 "+res.getMobileApplication().getMatm().getcCommissionAmount());

                    //PAYOUT
                    payoutTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getPayout().getTransactionAmount());
                    // Payout rows use Surcharge labels: the first shows getSurchargeAmount and the
                    // second shows getcCommissionAmount.
                    payoutCommission.setText("Surcharge: \u20B9 "+res.getMobileApplication().getPayout().getSurchargeAmount());
                    payoutCTransaction.setText("Transaction: \u20B9 " + res.getMobileApplication().getPayout().getcTransactionAmount());
                    payoutCCommission.setText("Surcharge: \u20B9 "+res.getMobileApplication().getPayout().getcCommissionAmount());

                    bankLayout.setVisibility(LinearLayout.VISIBLE);
                    preLayout.setVisibility(LinearLayout.GONE);


                }else if (res.getMobileApplication().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    Toast.makeText(Summary.this,res.getMobileApplication().getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts userId and tokenNumber and fills records with the user's top performers. A Fail (a user
     * with no users under it) leaves the list empty.
     */
    public void loadTopPerformers(){
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authentication",authKey);

        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Unlike the summary loads, this request sends no date, so the performer list does not
        // follow the date row.
        performer_request.MOBILEAPPLICATION child = new performer_request.MOBILEAPPLICATION(userId,tokenNumber);
        retrofit2.Call<performer_res> call = api.getTopPerformers(headers, new performer_request(child));
        call.enqueue(new retrofit2.Callback<performer_res>() {
            @Override
            public void onFailure(retrofit2.Call<performer_res> call, Throwable t) {
                loadingDialog.cancel();
                // The adapter is still redrawn on failure, so the list shows as emptied by the
                // clear made before this load.
                performerList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onResponse(retrofit2.Call<performer_res> call, Response<performer_res> response) {
                performer_res res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    performerList.getAdapter().notifyDataSetChanged();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    loadingDialog.cancel();
                    records.addAll(res.getMOBILEAPPLICATION().getRecord());
                }else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    // A user with no users under it has no ranking: the list stays empty, as the prepaid load stays silent.
                    loadingDialog.cancel();
                }
                // records was cleared before this load, so the list is redrawn either way.
                performerList.getAdapter().notifyDataSetChanged();
            }
        });
    }

}
