/*
 * Shows a paged ledger report in a RecyclerView, fetched through Retrofit with credentials read
 * from SharedPreferences. Each request sends the current pageIndex and the from/to date params. A
 * successful response appends its page to the shared records list, rebuilds the adapter and
 * advances pageIndex. A scroll listener gated by isLoading asks for further pages, while
 * swipe-to-refresh, the close button and Apply in the date dialog each reset to page 0 and clear
 * records before fetching. The date dialog exposes its views as static fields wired in
 * onCreateView, and the picker listeners write formatted dates back into fields that Apply checks.
 */
package app.fragments;

import android.widget.DatePicker;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.LedgerAdapter2;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LedgerReportFragment extends Fragment {
    /**
     * pageIndex is static, so every instance of this fragment shares it; it is the page number
     * sent to the server and grows by one after each successful page. The other three are scratch
     * values for the end-of-list check in onScrolled.
     */
    static int pageIndex = 0; int visibleItemCount,totalItemCount; int firstVisibleItem;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Saved on every scroll and restored after showRecords swaps in a new adapter, so appending a
     * page does not jump the list back to the top.
     */
    Parcelable scrollState;
    TextView countLabel;RelativeLayout backLayout;
    LoadingDialog progressDialog; RelativeLayout loadingLayout; RelativeLayout dateTextLayout;
    /**
     * True means the scroll listener may request the next page. It is set false when a scroll
     * starts a request, and only onResponse and onFailure set it back to true.
     */
    private boolean isLoading=true;
    Boolean refreshing = false;
    /**
     * Holds every record fetched since the last reset; each new adapter is built over this whole
     * list, not just the latest page.
     */
    List<getledgerrepres_dto.Record> records = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Loaded once in onCreateView from "Mypreference"; any of them is null if its key was never
     * stored.
     */
    String authKey,userId,tokenNumber;
    RelativeLayout closeLayout; LinearLayout dateLayout; View rootView;
    LedgerReportFragment.DateRangeDialog dateDialog; TextView dateLabel;
    /**
     * Server-format dates ("dd-MM-yyyy") sent with every page request; empty when no filter is
     * set, and cleared again by refresh and by the close button.
     */
    String toDateParam = "",fromDateParam = "";
    /**
     * fromDate and toDate hold the short "dd-MMM" labels. Apply only accepts the filter when both
     * are non-null and both date params are set.
     */
    String fromDate,toDate; String fromDateDisplay, toDateDisplay;
    /**
     * Shown in countLabel: Apply adds one, close subtracts one and refresh sets it back to 0.
     */
    int filterCount = 0;

    /**
     * Starts again at page 0: clears the records already shown and fetches the first page, or
     * says there is no connection.
     */
    private void reloadFromFirstPage() {
        // Reset before fetching so fetchLedger requests page "0" rather than continuing from the
        // last page.
        pageIndex = 0;
        // If already records has values, then it will clear it.
        if (records != null) {
            records.clear();
        }

        // Boolean.valueOf only boxes the result; the test is the same as using the boolean
        // directly.
        if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
            progressDialog.show(); // Showing loading while fetching data.
            fetchLedger(); // Fetch data.
        }
        else {
            DialogUtils.showMessage(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }
    }

    /**
     * make call to api
     */
    private void fetchLedger() {

        // The page travels as a string, e.g. pageIndex 2 becomes "2".
        String pageNo = Integer.toString(pageIndex);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // The date params are read at call time, so an applied filter stays in force for every
        // later page until it is cleared.
        getledgerrep_dto.MOBILEAPPLICATION mOBILEAPPLICATION = new getledgerrep_dto.MOBILEAPPLICATION(userId,fromDateParam,toDateParam,pageNo,tokenNumber);
        getledgerrep_dto signObject = new getledgerrep_dto(mOBILEAPPLICATION);

        retrofit2.Call<getledgerrepres_dto> call = apiService.getLedgerReport(headers,signObject);
        Log.d("kok---", "---" + pageNo);
        Log.d("kok---", "---" + call.request().url().toString());

        // Asynchronous; the result comes back through onResponse or onFailure, and isLoading stays
        // false until one of them runs.
        call.enqueue(new retrofit2.Callback<getledgerrepres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getledgerrepres_dto> call, final retrofit2.Response<getledgerrepres_dto> response) {
                Log.d("kok---", "---" + response.code());
                getledgerrepres_dto ledgerRepors = response.body();
                // A missing body (for example on a non-2xx status) hides both loading indicators
                // and re-enables paging, leaving records and pageIndex unchanged.
                if (ledgerRepors == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                // On "Success" the current balance is written to prefs with a synchronous commit,
                // the page is appended and pageIndex advances. Example: page 0 returns 10 records,
                // so records holds 10 and the next scroll requests "1".
                if(ledgerRepors.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    prefs.edit().putString("currentBalance", ledgerRepors.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // An empty page appends nothing, but pageIndex still advances.
                    int size = ledgerRepors.getMOBILEAPPLICATION().getRecord().size();
                    for(int t =0; t<size; t++){
                        records.add(ledgerRepors.getMOBILEAPPLICATION().getRecord().get(t));
                    }
                    showRecords(records);
                    pageIndex++; // incresing offset, for next loading more data.
                }
                else if(ledgerRepors.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String failMessage = ledgerRepors.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Dashboard.parentLayout,failMessage, getActivity());
                }
                isLoading = true; // Allow onScrolled to load the next page again.

            }
            @Override
            public void onFailure(retrofit2.Call<getledgerrepres_dto> call, Throwable t) {
                // Network or parsing failure: pageIndex is not advanced, so the next
                // scroll-triggered load asks for the same page again.
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                isLoading = true;
                DialogUtils.showMessage(Dashboard.parentLayout, "Unable to load data. Please try again.", getActivity());
            }
        });
    }



    /**
     * OnScroll listener to recycler view. this will check weather to load more data or not.
     */
    private void addScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Captured on every scroll event, even when no load follows, so showRecords always
                // restores the most recent position.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();

                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    // Only downward scrolls can trigger a load.
                    if (dy > 0) { // check for scroll down
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        if (isLoading) {
                            // True once the last item is on screen. Example: 10 items, first
                            // visible at position 4 with 6 children visible gives 4 + 6 = 10 >=
                            // 10, so the next page is requested.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                // Cleared before the request so further scroll events cannot send
                                // the same page again while this one is in flight.
                                isLoading = false;
                                // Paging loads show the footer layout rather than the full-screen
                                // progress dialog.
                                loadingLayout.setVisibility(View.VISIBLE);
                                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                                    fetchLedger();
                                }
                                else {
                                    DialogUtils.showMessage(Dashboard.parentLayout, "No Internet Connection", getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Recycler - view attached adapter.
     * @param records : data to populate
     */
    private void showRecords(List<getledgerrepres_dto.Record> records) {
        // Rebuilds the adapter over the whole accumulated list on every page, then restores the
        // saved scroll position after it is attached.
        LedgerAdapter2 adapter = new LedgerAdapter2(getContext(), records);
        recyclerView.setAdapter(adapter);
        // Dismiss the loading dialog.
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    /**
     * Sets three forms of the picked date: fromDateDisplay for the dialog ("dd-MMM-yyyy" on API 24
     * and up, otherwise "dd-MM-yyyy"), fromDateParam for the server (always "dd-MM-yyyy"), and
     * returns the short "dd-MMM" label. Example: the 5th of March gives the label "05-Mar" and a
     * param starting "05-03-". Locale.US keeps month names English on any device.
     */
    final String formatFromDate(Calendar calendar){
        SimpleDateFormat simpleDateFormat;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            simpleDateFormat =  new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
        }
        else {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        fromDateDisplay = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat sdformat1 = new SimpleDateFormat("dd-MMM", Locale.US);
        fromDateParam = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());
        return sdformat1.format(calendar.getTime());
    }

    /**
     * Mirror of formatFromDate for the end of the range, setting toDateDisplay and toDateParam and
     * returning the short label.
     */
    final String formatToDate(Calendar calendar){
        SimpleDateFormat simpleDateFormat;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            simpleDateFormat =  new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
        }
        else {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        toDateDisplay = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat sdformat1 = new SimpleDateFormat("dd-MMM", Locale.US);
        toDateParam = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());
        return sdformat1.format(calendar.getTime());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ledger_report, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Constructing the dialog fills DateRangeDialog's static view fields, so it must come
        // before the listener wiring on applyButton, cancelLayout, fromLayout and toLayout below.
        dateDialog = new LedgerReportFragment.DateRangeDialog(getContext(),R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        closeLayout = rootView.findViewById(R.id.close1);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateLabel = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        countLabel = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        countLabel.setText(String.valueOf(filterCount));

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        // The progress dialog and the credentials must be ready before reloadFromFirstPage, which
        // shows the dialog and sends these values.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        reloadFromFirstPage();

        addScrollListener();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops any date filter, resets the count and the filter UI, then reloads
                // from page 0.
                refreshing = true;
                fromDateParam = "";
                toDateParam = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countLabel.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
                // Stops the swipe spinner at once; the progress dialog stands in for it until the
                // response arrives.
                swipeRefresh.setRefreshing(false);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog labels go back to the placeholder; fromDate and toDate keep any
                // earlier picks.
                LedgerReportFragment.DateRangeDialog.toText.setText("DD/MM/YYYY");
                LedgerReportFragment.DateRangeDialog.fromText.setText("DD/MM/YYYY");
                dateDialog.show();
            }
        });

        // Clears the date params and filter UI, then reloads the unfiltered list from page 0.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateParam = "";
                toDateParam = "";
                filterCount--;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countLabel.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });


       DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // fromDate and toDate stay null until a date has been picked; the params are empty
                // until picked and again after refresh or close, so both dates need a fresh pick
                // after either of those.
                if (fromDate==null || toDate==null || fromDateParam.isEmpty() || toDateParam.isEmpty()){
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }else{
                    // Same reset-and-fetch sequence as reloadFromFirstPage, plus switching the
                    // header to show the chosen range, e.g. "Date : 05-Mar - 12-Mar".
                    filterCount++;
                    dateDialog.dismiss();
                    pageIndex = 0;

                    if (records!= null) {
                        records.clear();
                    }

                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    dateLabel.setText("Date : " + fromDate + " - " + toDate);
                    countLabel.setText(String.valueOf(filterCount));

                    if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                        progressDialog.show(); // Showing loading while fetching data.
                        fetchLedger(); // Fetch data.
                    }
                    else{
                        DialogUtils.showMessage(Dashboard.parentLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefresh.setRefreshing(false);
                }

            }
        });

        DateRangeDialog.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });


        // All six initial picker values are taken from calendarTo, i.e. today. They are final, so
        // each picker always opens at today rather than at the last pick.
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarTo = Calendar.getInstance();
        final int fromYear = calendarTo.get(Calendar.YEAR);
        final int fromMonth = calendarTo.get(Calendar.MONTH);
        final int fromDay = calendarTo.get(Calendar.DAY_OF_MONTH);

        final int toYear = calendarTo.get(Calendar.YEAR);
        final int toMonth = calendarTo.get(Calendar.MONTH);
        final int toDay = calendarTo.get(Calendar.DAY_OF_MONTH);

        // Each listener keeps its own Calendar, which onDateSet updates in place.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this,calendarFrom,fromYear,fromMonth,fromDay));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this,calendarTo,toYear,toMonth,toDay));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views are cleared only while they still belong to this fragment's dialog
        // (applyButton matching this dialog's transferBtn), so views set up by a newer instance
        // are left alone.
        if (dateDialog != null && DateRangeDialog.applyButton == dateDialog.findViewById(R.id.transferBtn)) {
            DateRangeDialog.cancelLayout = null;
            DateRangeDialog.fromLayout = null;
            DateRangeDialog.toLayout = null;
            DateRangeDialog.applyButton = null;
            DateRangeDialog.fromText = null;
            DateRangeDialog.toText = null;
        }
    }

    // Apply the custom typeface within the root view
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Applies the custom typeface to the inflated view tree once the view exists.
        super.onActivityCreated(savedInstanceState);
        ViewGroup root = (ViewGroup) getView();
        FontUtils.applyFont(root);
    }

    /**
     * to display the date range dialog
     *
     */
    public static class DateRangeDialog extends Dialog {

        /**
         * Static so the fragment and the picker listeners can reach the views without a dialog
         * reference; each new DateRangeDialog overwrites them with its own views.
         */
        public static RelativeLayout cancelLayout ; public static LinearLayout fromLayout , toLayout ; public static Button applyButton ;
        public static TextView fromText,toText;

        /**
         * Inflates dialog_date and binds the static view fields; the fragment's wiring depends on
         * this having run.
         */
        public DateRangeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            cancelLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.transferBtn);
            fromText = findViewById(R.id.fromdd);
            toText  = findViewById(R.id.todd);
        }
    }


    /**
     * Opens a DatePickerDialog at the fixed initial date for the start of the range and passes the
     * result to a FromDateSetListener.
     */
    static class FromDateClickListener implements View.OnClickListener{

        final Calendar calendar;
        final int year,month,day;
        final LedgerReportFragment fragment;

        FromDateClickListener(LedgerReportFragment fragment, Calendar calendar, int fromyear, int frommonth, int fromday) {
            this.calendar = calendar;
            this.year = fromyear;
            this.month = frommonth;
            this.day = fromday;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Hides the soft keyboard first so it does not sit over the picker.
            NetworkUtils.hideKeyboard(fragment.getActivity());
            FromDateSetListener  fromDate = new FromDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, fromDate,
                    year, month, day).show();
        }
    }

    /**
     * Receives the picked start date and pushes it into the fragment and the dialog.
     */
    static class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
        final FromDateClickListener clickListener ;

        FromDateSetListener(FromDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // i is the year, i1 the zero-based month and i2 the day; the calendar is updated
            // before formatFromDate reads it.
            clickListener.calendar.set(Calendar.YEAR, i);
            clickListener.calendar.set(Calendar.MONTH, i1);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, i2);
            // formatFromDate also sets fromDateParam and fromDateDisplay as side effects; its
            // return value becomes the short fromDate label used by Apply.
            clickListener.fragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
            LedgerReportFragment.DateRangeDialog.fromText.setText(clickListener.fragment.fromDateDisplay);

        }
    }

    /**
     * Same flow as FromDateClickListener for the end of the range, handing the result to
     * ToDateSetListener.
     */
    static class ToDateClickListener implements View.OnClickListener{

        final Calendar calendar;
        final int year,month,day;
        final LedgerReportFragment fragment;

        ToDateClickListener(LedgerReportFragment fragment, Calendar calendar, int toyear, int tomonth, int today) {
            this.calendar = calendar;
            this.year = toyear;
            this.month = tomonth;
            this.day = today;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NetworkUtils.hideKeyboard(fragment.getActivity());
            ToDateSetListener  todate = new ToDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, todate,
                    year, month, day).show();
        }
    }

    /**
     * Receives the picked end date: updates the calendar, then formatToDate sets toDateParam and
     * toDateDisplay and returns the short toDate label.
     */
    static class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
        final ToDateClickListener clickListener;
        ToDateSetListener(ToDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            clickListener.calendar.set(Calendar.YEAR, i);
            clickListener.calendar.set(Calendar.MONTH, i1);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, i2);
            clickListener.fragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
            LedgerReportFragment.DateRangeDialog.toText.setText(clickListener.fragment.toDateDisplay);
        }
    }
}
