/*
 * Shows a profit report for a date range. When the view is built, the auth key, user id and token
 * are read from the "Mypreference" preferences. If a network is present, both dates are set to
 * today and loadProfitReport posts them through Retrofit; the reply fills the two profit totals
 * and the record list. The filter button opens DateRangeDialog, whose pickers rewrite the static
 * fromDate and toDate and whose apply button loads again. The last reply is kept in profitResponse
 * so setUserVisibleHint can show its records when the page becomes visible, and the static list
 * reference is dropped in onDestroyView.
 */
package app.fragments;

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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitReportAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import com.app.supermulti.R;
import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfitReportFragment2 extends Fragment {

    /**
     * Static list reference; showRecords binds through it, and onDestroyView clears it only when
     * it still belongs to this instance's view.
     */
    public static RecyclerView recyclerView;

    /**
     * Request dates in dd-MM-yyyy form, shared by every instance; they stay empty until a date is
     * first formatted, and the apply button refuses to load while either is empty.
     */
    public static  String fromDate="",toDate="";

    String authKey,userId,token, fromDateLabel,toDateLabel;
    LinearLayoutManager layoutManager;
    SharedPreferences prefs;

    RelativeLayout backLayout,creditLayout,debitLayout;

    TextView creditText,debitText, myProfitText, downlineProfitText;

    View rootView;
    get_profitreportres_dto profitResponse;

    FloatingActionButton filterButton;
    /**
     * Its view references are static and set by the constructor, so each new dialog replaces them,
     * and listeners attached in onCreateView go to the most recently built dialog.
     */
    public static class DateRangeDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout,toLayout;
        public static Button applyButton;
        public static TextView fromDateText,toDateText;

        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            // The layout must be set before the findViewById calls below, which look up views in
            // it.
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=(RelativeLayout) findViewById(R.id.back);
            fromLayout=(LinearLayout) findViewById(R.id.from);
            toLayout=(LinearLayout) findViewById(R.id.todate);
            applyButton=(Button) findViewById(R.id.transferBtn);
            fromDateText=(TextView)findViewById(R.id.fromdd);
            toDateText=(TextView)findViewById(R.id.todd);
        }
    }

    DateRangeDialog dateDialog;

    LoadingDialog progressDialog;

    /**
     * Formats From Date: stores the display label and returns the date used in the request.
     */
    final String formatFromDate(Calendar calendar)
    {

        SimpleDateFormat simpleDateFormat;

        // The label shown to the user depends on the API level: from N up it carries the short
        // month name in US English (dd-MMM-yyyy), and below that it is all digits (dd-MM-yyyy).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        } else {

            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }


        fromDateLabel = simpleDateFormat.format(calendar.getTime());

        simpleDateFormat=new SimpleDateFormat("dd-MMM",Locale.US);

        // The request date uses a fixed dd-MM-yyyy pattern whatever the API level, and it is
        // written to the static field as well as returned, so callers that assign the result store
        // the same value twice.
        fromDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());

        return fromDate;

    }

    /**
     * Same steps as formatFromDate for the end of the range: sets toDateLabel for display and the
     * static toDate in dd-MM-yyyy for the request.
     */
    final String formatToDate(Calendar calendar)
    {

        SimpleDateFormat simpleDateFormat;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        } else {

            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }


        toDateLabel = simpleDateFormat.format(calendar.getTime());

        simpleDateFormat=new SimpleDateFormat("dd-MMM",Locale.US);

        toDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(calendar.getTime());

        return toDate;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.profitprepaid,container,false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The dialog is built before its static views get listeners below; until a DateRangeDialog
        // exists, those static fields are null.
        dateDialog=new DateRangeDialog(getContext(),R.style.ThemeDialogCustom);

        recyclerView=(RecyclerView)rootView.findViewById(R.id.rv);

        backLayout=rootView.findViewById(R.id.back);

        creditLayout=rootView.findViewById(R.id.credit);

        debitLayout=rootView.findViewById(R.id.debit);

        creditText=(TextView)rootView.findViewById(R.id.ctv);

        debitText=(TextView)rootView.findViewById(R.id.dtv);

        myProfitText=rootView.findViewById(R.id.percent_my);

        downlineProfitText=rootView.findViewById(R.id.percent_down);

        filterButton=(FloatingActionButton)rootView.findViewById(R.id.fab);


        layoutManager=new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        progressDialog=new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        prefs=getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);

        // Any of these keys may be missing, giving null, which is passed into the request header
        // and body unchanged.
        authKey=prefs.getString("authoKey",null);

        userId=prefs.getString("userId",null);

        token=prefs.getString("tokenNumber",null);


        // Without a network no request is sent and the dates keep their earlier static values, so
        // on first use the apply button shows a toast until both dates are picked.
        if(NetworkUtils.isNetworkAvailable(getContext()))
        {
            fromDate=formatFromDate(Calendar.getInstance());

            toDate=formatToDate(Calendar.getInstance());

            progressDialog.show();

            loadProfitReport(getContext());
        }
        else
        {
            DialogUtils.showMessage(Profit_report.parentLayout,"No Internet Connection",getActivity());
        }

        //region Pick Date

        Calendar calFrom=Calendar.getInstance();

        Calendar calTo=Calendar.getInstance();

        // The picker start values are read once here and captured, so both pickers always open on
        // the day the view was built, not on the last picked date.
        int year=calTo.get(Calendar.YEAR);

        int month=calTo.get(Calendar.MONTH);

        int day=calTo.get(Calendar.DAY_OF_MONTH);

        int year1=calTo.get(Calendar.YEAR);

        int month1=calTo.get(Calendar.MONTH);

        int day1=calTo.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());

                DatePickerDialog.OnDateSetListener datepickerListener=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // calFrom is a single mutable Calendar captured by the listener, so each
                        // pick overwrites the previous one.
                        calFrom.set(Calendar.YEAR,year);

                        calFrom.set(Calendar.MONTH,month);

                        calFrom.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                        // formatFromDate must run first because it sets fromDateLabel, which the
                        // next line shows.
                        fromDate = formatFromDate(calFrom);

                        DateRangeDialog.fromDateText.setText(fromDateLabel);

                    }
                };

                DatePickerDialog pickerDialog=new DatePickerDialog(getContext(),R.style.DialogTheme, datepickerListener, year,month,day);

                pickerDialog.show();

            }
        });

        DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());
                DatePickerDialog.OnDateSetListener datepickerListener1=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        calTo.set(Calendar.YEAR,year);

                        calTo.set(Calendar.MONTH,month);

                        calTo.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                        // formatToDate updates toDateLabel before it is shown on the next line, as
                        // for the start date.
                        toDate = formatToDate(calTo);

                        DateRangeDialog.toDateText.setText(toDateLabel);

                    }
                };

                DatePickerDialog pickerDialog1=new DatePickerDialog(getContext(),R.style.DialogTheme,datepickerListener1, year1,month1,day1);

                pickerDialog1.show();

            }
        });

        //endregion

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateDialog.show();
            }
        });

        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {

                    // A request is sent only if both dates are non-empty. loadProfitReport reads
                    // the static dates when it is called, so the last picks are the ones used.
                    if (fromDate!=null && !fromDate.isEmpty() && toDate!=null && !toDate.isEmpty())
                    {
                        dateDialog.dismiss();

                        progressDialog.show();

                        loadProfitReport(getContext());

                    }
                    else
                    {
                        Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateDialog.dismiss();
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the two backgrounds swap between the highlight drawable and white; no
                // request is sent and the list is unchanged.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));

                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));

                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records are bound here because onResponse binds them only while the fragment is visible;
        // a reply that arrived while the page was hidden is shown when it comes into view.
        if (isVisibleToUser) {

            // Guards against a missing reply and a missing record list; getMOBILEAPPLICATION is
            // assumed to be non-null.
            if(profitResponse!=null && profitResponse.getMOBILEAPPLICATION().getRecord()!=null) {
                showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
            }

        }
    }

    /**
     * Calls API and Request to load Profit Report with Response handler
     */
    public void loadProfitReport(final Context context)
    {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication", authKey);

        ApiService apiService =
                RetrofitClientInstance.getInstance().create(ApiService.class);

        // The dates are read from the static fields at call time, so the last picks or today's
        // defaults are sent; the report type is fixed to DMT.
        get_profitreport_dto.MOBILEAPPLICATION appliaction=
                new get_profitreport_dto.MOBILEAPPLICATION(userId,fromDate,toDate,"DMT",token);

        get_profitreport_dto requestData=new get_profitreport_dto(appliaction);

        Call<get_profitreportres_dto> call =
                apiService.getProfitReport(headerMap, requestData);

        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the views can be updated directly.
        call.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, final Response<get_profitreportres_dto> response) {

                // The body is stored before its result is checked, so setUserVisibleHint works
                // from the latest reply.
                profitResponse=response.body();

                // A null body, as Retrofit gives for an unsuccessful HTTP status, only closes the
                // loader and shows no message.
                if(profitResponse==null)
                {
                    progressDialog.cancel();

                    return;
                }

                // The result string is compared exactly and case-sensitively with Success and
                // Fail.
                if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {

                    // commit writes the balance synchronously before the totals are shown.
                    prefs.edit().putString("currentBalance",profitResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    myProfitText.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getProfit());

                    downlineProfitText.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getDownlineProfit());

                    // When the page is hidden, the records are left for setUserVisibleHint to bind
                    // later.
                    if (isVisible()) {

                        showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());

                    }

                    progressDialog.cancel();
                }
                else if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    progressDialog.cancel();


                    String message = profitResponse.getMOBILEAPPLICATION().getMessage();
                    DialogUtils.showMessage(Profit_report.parentLayout, message, getActivity());
                }

            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // On a network failure the loader closes and the user is told the report was not loaded.
                progressDialog.cancel();

                DialogUtils.showMessage(Profit_report.parentLayout, "Unable to load report. Please try again.", getActivity());


            }
        });
    }

    /**
     * Shows the report records in the list.
     */
    public void showRecords(List<get_profitreportres_dto.Record> records)
    {
        // A new adapter replaces the whole list each time; the null check skips binding once
        // onDestroyView has cleared the static reference.
        ProfitReportAdapter adapter=new ProfitReportAdapter(getContext(),records);

        if (ProfitReportFragment2.recyclerView != null) {
            ProfitReportFragment2.recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The font is applied to the whole view tree once it exists, since getView returns null
        // before onCreateView has finished.
        FontUtils.applyFont((ViewGroup) getView());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference comparison clears the static list only if it is this instance's own view,
        // so a newer instance's list is not dropped.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
    }

}
