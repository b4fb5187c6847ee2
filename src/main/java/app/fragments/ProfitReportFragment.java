/*
 * Shows a profit report for a chosen date range. On view creation it reads credentials from shared
 * preferences, requests today's report through Retrofit when a network is available, and lists the
 * returned records in a RecyclerView under the user's and downline profit totals. A floating
 * button opens a DateRangeDialog whose from and to rows launch DatePickerDialogs; the picked dates
 * go into the static fromDate and toDate strings, and the dialog's confirm button checks their
 * order before reloading. State is shared through static fields (the date strings, the
 * RecyclerView and the dialog's views), so the dialog must be built before its views get
 * listeners, and the newest fragment and dialog own them.
 */
package app.fragments;

import android.widget.DatePicker;
import android.app.DatePickerDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitReportAdapter3;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are package-private so the static nested listener classes below can read and write them
 * through the fragment reference they hold.
 */
public class ProfitReportFragment extends Fragment {

    /**
     * Static, so every instance shares it; each onCreateView rebinds it to the newest inflated
     * view, and showRecords always sets adapters on that one.
     */
    public static RecyclerView recyclerView;
    View rootView;
    LinearLayoutManager layoutManager;
    RelativeLayout backLayout, creditLayout, debitLayout;
    TextView creditText, debitText, percentMyText, percentDownText;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    DateRangeDialog dateRangeDialog;
    LoadingDialog loadingDialog;
    /**
     * Request-format dates (dd-MM-yyyy), static so the set listeners and the confirm button read
     * the same values; they start empty, which the confirm check treats as no range chosen.
     */
    public static String fromDate = "", toDate = "";
    /**
     * Display forms of the same dates, written by formatFromDate and formatToDate and copied into
     * the dialog's text views by the set listeners.
     */
    String toDateDisplay,fromDateDisplay;
    /**
     * Last response body; replaced by every reply, including a null body, and reused by
     * setUserVisibleHint.
     */
    get_profitreportres_dto profitResponse;
    FloatingActionButton filterButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profit_b_b_p_s, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Must come before the listener wiring below, because this constructor fills
        // DateRangeDialog's static views, which would otherwise be null or belong to an earlier
        // dialog.
        dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        creditLayout = (RelativeLayout) rootView.findViewById(R.id.credit);
        debitLayout = (RelativeLayout) rootView.findViewById(R.id.debit);
        creditText = (TextView) rootView.findViewById(R.id.ctv);
        debitText = (TextView) rootView.findViewById(R.id.dtv);
        percentMyText = (TextView) rootView.findViewById(R.id.percent_my);
        percentDownText = (TextView) rootView.findViewById(R.id.percent_down);
        filterButton = (FloatingActionButton)rootView.findViewById(R.id.fab);
        
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences= getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Credentials are read once per view creation; a missing key yields null, which is passed
        // as is into the request header and body.
        authKey = preferences.getString("authoKey", null);
        userId=preferences.getString("userId", null);
        tokenNumber=preferences.getString("tokenNumber", null);


        // Without a network nothing is requested, fromDate and toDate keep whatever values they
        // held before, and the list stays empty until a range is confirmed.
        if(NetworkUtils.isNetworkAvailable(getContext())) {

            // Both ends default to today, so the first request covers a single day.
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());

            loadingDialog.show();
            loadProfitReport(getContext());
        }else {
            DialogUtils.showMessage(Profit_report.parentLayout, "No Internet Connection", getActivity());
        }


        //filter date range
        final Calendar fromCalendar = Calendar.getInstance();

        // The two calendars are mutated by the set listeners, one per end of the range; the year,
        // month and day values below are fixed copies of today, so each picker opens on the day
        // the view was created, not on the last picked date.
        final Calendar toCalendar = Calendar.getInstance();

        final int fromYear = toCalendar.get(Calendar.YEAR);
        final int fromMonth = toCalendar.get(Calendar.MONTH);
        final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        final int toYear = toCalendar.get(Calendar.YEAR);
        final int toMonth = toCalendar.get(Calendar.MONTH);
        final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        // Listeners go on the static views of the dialog built above and receive this fragment, so
        // a picked date is formatted into its fields.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this,fromCalendar,fromYear,fromMonth,fromDay));

        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this,toCalendar,toYear,toMonth,toDay));

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.show();
            }
        });

        DateRangeDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty checks short-circuit before sortKey, which needs a full dd-MM-yyyy
                // string; equal dates pass, so a one-day range is allowed, and on failure the
                // dialog stays open.
                if (fromDate != null && toDate != null && !fromDate.isEmpty() && !toDate.isEmpty()
                        && sortKey(fromDate).compareTo(sortKey(toDate)) <= 0) {
                    dateRangeDialog.dismiss();
                    loadingDialog.show();
                    loadProfitReport(getContext());

                } else
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
            }
        });

        DateRangeDialog.backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.dismiss();

            }
        });

        //credit layout on click
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles a highlight between the two tabs; only backgrounds change, the list and
                // totals are not filtered here.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        //debit layout on click
        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });


    return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(profitResponse!=null && profitResponse.getMOBILEAPPLICATION().getRecord()!=null)
            {
                showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
            }
        }
    }

    /**
     * Sends one asynchronous request for the current static date range and fills the totals and
     * list from the reply; callers show loadingDialog before calling, and the callbacks cancel it.
     */
    public void loadProfitReport(final Context mContext){

        // The auth key travels in an Authentication header; the user id, both dates, the fixed
        // "mATM" value and the token go in the request body.
        final HashMap<String,String> header=new HashMap<>();
        header.put("Authentication",authKey);

        ApiService apiService= RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_profitreport_dto.MOBILEAPPLICATION reportParmeters= new get_profitreport_dto.MOBILEAPPLICATION(userId,fromDate,toDate,"mATM",tokenNumber);
        apiService.getProfitReport(header,new get_profitreport_dto(reportParmeters)).enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {

                // Retrofit gives a null body for a non-2xx reply; that null is also cached, so
                // setUserVisibleHint then skips redrawing.
                profitResponse = response.body();
                String message;

                if (profitResponse == null) {
                    loadingDialog.cancel();
                    DialogUtils.showMessage(Profit_report.parentLayout, "Unable to load report. Please try again.", getActivity());
                    return;
                }

                // The status is compared exactly against the strings Success and Fail.
                if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // commit writes synchronously, so the stored currentBalance is updated before
                    // the totals and list are drawn.
                    preferences.edit().putString("currentBalance",profitResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    percentMyText.setText("\u20B9 " + profitResponse.getMOBILEAPPLICATION().getProfit());
                    percentDownText.setText("\u20B9 " + profitResponse.getMOBILEAPPLICATION().getDownlineProfit());

                    // The reply can arrive after the fragment is detached, when getContext returns
                    // null and showRecords could not build its adapter; the cached response still
                    // lets setUserVisibleHint draw the list later.
                    if (isAdded())
                    {
                        showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
                    }
                    loadingDialog.cancel();
                }
                else if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    loadingDialog.cancel();
                    message = profitResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Profit_report.parentLayout, message, getActivity());
                }

            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable throwable) {
                // Closes the loading dialog and tells the user the report could not be refreshed.
                loadingDialog.cancel();
                DialogUtils.showMessage(Profit_report.parentLayout, "Unable to load report. Please try again.", getActivity());
            }
        });
    }

    /**
     * Used only for ordering: a range from the 31st of one month to the 1st of the next compares
     * correctly once reordered, whereas the raw strings would compare "31" with "01" first and
     * reject it. Input shorter than six characters throws.
     */
    private static String sortKey(String date) {
        // "dd-MM-yyyy" rearranged to "yyyyMMdd" so string order matches date order.
        return date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
    }

    /**
     * Builds a new adapter on each call and swaps it onto the shared static RecyclerView,
     * replacing the previous one; the list is handed to the adapter as received.
     */
    public void showRecords(List<get_profitreportres_dto.Record> recordlist) {
        ProfitReportAdapter3 profitAdapter = new ProfitReportAdapter3(getContext(), recordlist);
        recyclerView.setAdapter(profitAdapter);

    }
    /**
     * Keeps the date-range views in static fields so the fragment and the set listeners can reach
     * them without a dialog reference; each construction overwrites them, so only the newest
     * dialog's views are wired.
     */
    public static class DateRangeDialog extends Dialog {

        public static Button transferButton;
        public static TextView fromDateText,toDateText;
        public static RelativeLayout backButtonLayout;
        public static LinearLayout fromLayout,toLayout;

        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            // Content has to be set before the lookups below, otherwise each findViewById returns
            // null.
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButtonLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout=(LinearLayout) findViewById(R.id.from);
            toLayout=(LinearLayout) findViewById(R.id.todate);
            transferButton = (Button) findViewById(R.id.transferBtn);
            fromDateText=(TextView)findViewById(R.id.fromdd);
            toDateText=(TextView)findViewById(R.id.todd);

        }
    }

    // Sets the display text and returns the date in the request format
    @SuppressLint("SimpleDateFormat")
    String formatFromDate(Calendar calendar){


        // On API 24 and up the display text uses an abbreviated month name; older versions show
        // digits only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromDateDisplay=new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        } else {
            fromDateDisplay=new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        }
        new SimpleDateFormat("dd-MMM", Locale.US);
        // Locale.US keeps ASCII digits whatever the device locale, which sortKey's fixed positions
        // rely on; the value is stored in the static fromDate and also returned.
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    // Sets the display text and returns the date in the request format
    @SuppressLint("SimpleDateFormat")
    String formatToDate(Calendar calendar){
        // Same display choice as formatFromDate, for the end of the range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            toDateDisplay=new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        } else {
            toDateDisplay=new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        }
        new SimpleDateFormat("dd-MMM", Locale.US);
        // Stores the request-format end date in the static toDate and returns it.
        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView has already returned the inflated view, so
        // the font can be applied to the whole tree.
        final ViewGroup currentFragmentRootView = (ViewGroup) getView();
        FontUtils.applyFont(currentFragmentRootView);
    }

    /**
     * Each click opens a fresh DatePickerDialog preset to the captured day, and passes a new
     * FromDateSetListener a link back to this listener's calendar and fragment.
     */
    static class FromDateClickListener implements View.OnClickListener {

        final Calendar calendar;
        final int year;
        final int month;
        final int day;
        final ProfitReportFragment fragment;

        FromDateClickListener(ProfitReportFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden first so it does not cover the picker.
            NetworkUtils.hideKeyboard(fragment.getActivity());
            final FromDateSetListener fromDateSetListener =new FromDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, fromDateSetListener, year, month, day).show();
        }
    }

    /**
     * Writes the picked day into the shared from calendar, then reformats it, which refreshes both
     * the static fromDate and the fragment's fromDateDisplay.
     */
    static class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            // monthOfYear is zero-based like Calendar.MONTH, so no offset is applied.
            clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatFromDate must run before the setText below, because it is what refreshes
            // fromDateDisplay.
            ProfitReportFragment.fromDate=clickListener.fragment.formatFromDate(clickListener.calendar);
            ProfitReportFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);
        }
    }

    /**
     * Mirrors the from-date click listener for the end of the range, using its own calendar.
     */
    static class ToDateClickListener implements View.OnClickListener {

        final Calendar calendar;
        final int year;
        final int month;
        final int day;
        final ProfitReportFragment fragment;

        ToDateClickListener(ProfitReportFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            NetworkUtils.hideKeyboard(fragment.getActivity());
            final ToDateSetListener toDateSetListener =new ToDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, toDateSetListener, year, month, day).show();

        }
    }

    /**
     * Same steps as FromDateSetListener applied to toDate, toDateDisplay and the to text view; the
     * confirm button later checks the pair's order.
     */
    static class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            ProfitReportFragment.toDate=clickListener.fragment.formatToDate(clickListener.calendar);
            ProfitReportFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);

        }
    }
}
