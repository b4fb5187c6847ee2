/*
 * Shows the prepaid profit report for a date range. The request dates are held in the static
 * fromDate and toDate. When the view is created with a network available, both are set to today
 * and a report is requested. The floating button opens a date range dialog; its static views get
 * listeners that open date pickers, and each chosen date rewrites the matching static date and its
 * label. The dialog's transfer button requests the report again. A Success response fills the two
 * profit labels, saves the balance and binds the records, or defers the binding until the fragment
 * is visible. The dialog must be constructed before its static views receive listeners, and
 * onDestroyView clears those views.
 */
package app.fragments;

import android.widget.DatePicker;
import android.app.DatePickerDialog;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.adapter.ProfitSummaryAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfitPrepaidFragment extends Fragment {
    RelativeLayout backLayout, creditLayout, debitLayout;
    TextView creditText, debitText, percentMyText, percentDownText;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    get_profitreportres_dto profitReport;
    /**
     * These are static, so the range outlives a single fragment instance. They hold dd-MM-yyyy
     * text for the request, and an empty string means the transfer button treats the range as
     * unset.
     */
    public static String fromDate = "", toDate = "";
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String authKey, userId, tokenNumber;
    View rootView;
    com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    DateRangeDialog dateDialog;
    /**
     * Display forms of the range are written as a side effect of formatFromDate and formatToDate
     * and read by the date-set listeners.
     */
    String fromDisplay, toDisplay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profitprepaid, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Constructing the dialog fills DateRangeDialog's static views, so it must happen before
        // the listeners below are attached to them.
        dateDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        creditLayout = rootView.findViewById(R.id.credit);
        debitLayout = rootView.findViewById(R.id.debit);
        creditText = rootView.findViewById(R.id.ctv);
        debitText = rootView.findViewById(R.id.dtv);
        percentMyText = rootView.findViewById(R.id.percent_my);
        percentDownText = rootView.findViewById(R.id.percent_down);
        fab = rootView.findViewById(R.id.fab);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Without a network, no request is made and the static dates keep their earlier values,
        // which may be empty.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Both ends start at today, so the first request covers a single day.
            ProfitPrepaidFragment.fromDate = formatFromDate(Calendar.getInstance());
            ProfitPrepaidFragment.toDate = formatToDate(Calendar.getInstance());
            progressDialog.show();
            loadProfitReport(getContext());
        } else {
            DialogUtils.showMessage(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }

        // Separate calendars let the from pick and the to pick each change only their own
        // instance.
        Calendar myCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();

        // These ints are a snapshot of today that the listeners keep, so each picker opens on
        // today and not on the last chosen date.
        int year = todayCalendar.get(Calendar.YEAR);
        int month = todayCalendar.get(Calendar.MONTH);
        int day = todayCalendar.get(Calendar.DAY_OF_MONTH);

        int yearCurrent = todayCalendar.get(Calendar.YEAR);
        int monthCurrent = todayCalendar.get(Calendar.MONTH);
        int dayCurrent = todayCalendar.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, myCalendar, year, month, day));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this,todayCalendar,yearCurrent,monthCurrent,dayCurrent));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.show();
            }
        });

        DateRangeDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty date at either end counts as unset and keeps the dialog open.
                if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()) {
                    dateDialog.dismiss();
                    // The loading dialog is cancelled by the callback on failure, on a null body,
                    // on Success or on Fail.
                    progressDialog.show();
                    loadProfitReport(getContext());
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the highlight moves between the two layouts; the records in the list are
                // not changed here.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        return rootView;
    }

    /**
     * Returns the dd-MM-yyyy form and also stores it in the static fromDate, and stores the
     * display form in fromDisplay. On Android N and later the display form is dd-MMM-yyyy with the
     * month abbreviation from Locale.US; on earlier versions it is dd-MM-yyyy. For example, the
     * fifth of March gives 05-03 and the year for the request, and 05-Mar and the year for display
     * on N or later.
     */
    final String formatFromDate(Calendar myCalendar){
        SimpleDateFormat sdfFrom;
        String dateFormatPattern = "dd-MMM-yyyy";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdfFrom = new SimpleDateFormat(dateFormatPattern, Locale.US);
        } else {
            sdfFrom =  new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        fromDisplay = sdfFrom.format(myCalendar.getTime());

        dateFormatPattern = "dd-MMM";
        sdfFrom =  new SimpleDateFormat(dateFormatPattern, Locale.US);
        // The returned value comes from its own formatter, so the request format does not depend
        // on the platform version.
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime());

    }

    /**
     * Same steps as formatFromDate for the end of the range, writing toDisplay and the static
     * toDate.
     */
    final String formatToDate(Calendar myCalendar){
        SimpleDateFormat sdfTo;
        String dateFormatPattern = "dd-MMM-yyyy";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdfTo = new SimpleDateFormat(dateFormatPattern, Locale.US);
        } else {
            sdfTo =  new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        toDisplay = sdfTo.format(myCalendar.getTime());

        dateFormatPattern = "dd-MMM";
        sdfTo =  new SimpleDateFormat(dateFormatPattern, Locale.US);
        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime());
    }

    /**
     * When the fragment becomes visible, rebinds records from the last loaded report. This covers
     * a response that arrived while isVisible() was false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && profitReport != null) {
            showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
        }
    }

    /**
     * Sends the static range with the stored userId and tokenNumber and the report type Prepaid,
     * and authenticates with authKey in the Authentication header. The callback runs later and
     * writes to this fragment's views.
     */
    public void loadProfitReport(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        // Each call builds a new service proxy from the shared Retrofit instance.
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_profitreport_dto.MOBILEAPPLICATION application = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "Prepaid", tokenNumber);
        get_profitreport_dto profit_report = new get_profitreport_dto(application);
        service.getProfitReport(headers, profit_report).enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // A network failure only closes the loading dialog and shows no message.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // Retrofit gives a null body for a response that was not successful, and that case
                // only closes the loading dialog.
                if (response.body() == null) {
                    progressDialog.cancel();
                    return;
                }
                // The report is stored before the response string is checked, so a Fail response
                // also replaces the last report.
                profitReport = response.body();
                if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously, before the labels are updated.
                    prefs.edit().putString("currentBalance",profitReport.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    // Both profit values are shown as received, with the rupee sign and a space in
                    // front.
                    percentMyText.setText("\u20B9 " + profitReport.getMOBILEAPPLICATION().getProfit());
                    percentDownText.setText("\u20B9 " + profitReport.getMOBILEAPPLICATION().getDownlineProfit());
                    // When this is false, the records wait in profitReport until setUserVisibleHint binds them.
                    if (isVisible()) {
                        showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
                    }
                    progressDialog.cancel();
                } else if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // Fail shows the server's message in the report activity's root layout.
                    progressDialog.cancel();
                    String message = profitReport.getMOBILEAPPLICATION().getMessage();
                        DialogUtils.showMessage(Profit_report.rootLayout, message, getActivity());
                }
            }

        });
    }

    /**
     * Each call builds a new adapter. Because recyclerView is static, this fills the list of the
     * most recently created view.
     */
    public void showRecords(List<get_profitreportres_dto.Record> records) {
        ProfitSummaryAdapter recordAdapter = new ProfitSummaryAdapter(getContext(), records);
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so FontUtils gets the whole inflated tree.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        // Clears the dialog's static views so they do not hold views past this fragment's view.
        // The next onCreateView constructs a dialog that sets them again.
        super.onDestroyView();
        DateRangeDialog.fromDateText = null;
        DateRangeDialog.toDateText = null;
        DateRangeDialog.transferButton = null;
        DateRangeDialog.backLayout = null;
        DateRangeDialog.fromLayout = null;
        DateRangeDialog.toLayout = null;
    }

    /**
     * The constructor writes static view fields, so they point at the views of the most recently
     * created dialog until the fragment's view is destroyed.
     */
    public static class DateRangeDialog extends Dialog {
        public static TextView fromDateText;
        public static TextView toDateText;
        public static Button transferButton;
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;

        public DateRangeDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content view must be set before findViewById runs, or each lookup would find
            // nothing.
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            transferButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);

        }

    }

    /**
     * Holds the fragment, the calendar that receives the chosen from date, and the picker's
     * starting year, month and day.
     */
    static class FromDateClickListener implements View.OnClickListener {
        final ProfitPrepaidFragment fragment;
        final Calendar calendar;
        final int year, month, day;

        FromDateClickListener(ProfitPrepaidFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            // Hides the soft keyboard before the picker opens.
            NetworkUtils.hideKeyboard(fragment.getActivity());
            DatePickerDialog dp = new DatePickerDialog(this.fragment.getContext(), R.style.DialogTheme,
                    new FromDateSetListener(this), year, month, day);
            dp.show();
        }

    }

    /**
     * Writes the chosen day into the click listener's calendar, then recomputes fromDate and the
     * dialog's from label.
     */
    static class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, final int monthOfYear, int dayOfMonth) {
            this.clickListener.calendar.set(Calendar.YEAR, year);
            // DatePicker months start at zero, as Calendar.MONTH does, so monthOfYear is stored
            // unchanged.
            this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatFromDate already assigns fromDate and fromDisplay itself, and fromDisplay is
            // current only after this call.
            ProfitPrepaidFragment.fromDate = this.clickListener.fragment.formatFromDate(clickListener.calendar);
            // The label is reached through the static field, so it is the one in the most recently
            // constructed dialog.
            ProfitPrepaidFragment.DateRangeDialog.fromDateText.setText(this.clickListener.fragment.fromDisplay);
        }

    }

    /**
     * Same as FromDateClickListener for the end of the range, using the separate today calendar.
     */
    static class ToDateClickListener implements View.OnClickListener {
        final ProfitPrepaidFragment fragment;
        final Calendar calendar;
        final int year, month, day;

        ToDateClickListener(ProfitPrepaidFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            NetworkUtils.hideKeyboard(fragment.getActivity());
            DatePickerDialog dp = new DatePickerDialog(this.fragment.getContext(), R.style.DialogTheme,
                    new ToDateSetListener(this), year, month, day);
            dp.show();
        }
    }

    /**
     * Same steps as FromDateSetListener, updating toDate, toDisplay and the to label.
     */
    static class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, final int monthOfYear, int dayOfMonth) {
            this.clickListener.calendar.set(Calendar.YEAR, year);
            this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatToDate also assigns toDate and toDisplay, so the label below shows the date
            // just chosen.
            ProfitPrepaidFragment.toDate = this.clickListener.fragment.formatToDate(clickListener.calendar);
            ProfitPrepaidFragment.DateRangeDialog.toDateText.setText(this.clickListener.fragment.toDisplay);
        }

    }
}
