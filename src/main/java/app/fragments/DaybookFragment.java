/*
 * Shows one day's account figures (opening, purchase, debit, commission, closing and others)
 * fetched from the day-book API, first for today and then for any date the user picks. formatDate
 * turns a Calendar into a short label and, as a side effect, sets apiDate, which fetchDaybook
 * reads for its request, so formatDate must run before each fetch. fetchDaybook sends the stored
 * auth key, user id and token and fills the text views in its callback while a loading dialog
 * covers the screen. An on-screen counter goes up on each date pick and down on each clear.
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

import androidx.fragment.app.Fragment;

import app.api.ApiService;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.daybook_req;
import com.app.supermulti.Dto.Response.daybook_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaybookFragment extends Fragment {

    TextView dateText, countText, openingText, purchaseText, revertedText, debitText, commissionText, surchargeText, transferText, revertText, closingText;
    String dateString, formattedDate;
    /**
     * Number of picks minus number of clears; it is only displayed and never sent to the server.
     */
    int selectionCount = 0;
    DateDialog dateDialog;
    RelativeLayout closeLayout, dateTextLayout, backLayout;
    View rootView;
    LinearLayout dateLayout;
    /**
     * apiDate holds the date sent with the next request in dd-MM-yyyy form; it is empty until
     * formatDate runs and again after a clear.
     */
    String apiDate = "", authKey, userId, tokenNumber;
    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    List<daybook_res.Record> records = new ArrayList<>();

    /**
     * Returns the on-screen label and fills two fields as side effects: formattedDate, whose
     * pattern depends on the API level, and apiDate. For example, day 5 of Calendar month 2 gives
     * apiDate "05-03-" followed by the year and returns "05-Mar". Locale.US keeps month names in
     * English whatever the device language.
     */
    final String formatDate(Calendar cal) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-YYYY", Locale.US);
            formattedDate = sdf2.format(cal.getTime());
        }
        else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            formattedDate = sdf2.format(cal.getTime());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        apiDate = sdf1.format(cal.getTime());
        return sdf.format(cal.getTime());
    }

    public DaybookFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.daybook, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Building the dialog also refills DateDialog's static view fields.
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        closeLayout = rootView.findViewById(R.id.close1);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        openingText = rootView.findViewById(R.id.opening);
        purchaseText = rootView.findViewById(R.id.purchase);
        revertedText = rootView.findViewById(R.id.revertd);
        debitText = rootView.findViewById(R.id.debit);
        commissionText = rootView.findViewById(R.id.commission);
        surchargeText = rootView.findViewById(R.id.surcharge);
        transferText = rootView.findViewById(R.id.transfer);
        revertText = rootView.findViewById(R.id.revert);
        closingText = rootView.findViewById(R.id.closing);

        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Missing keys give null, which then goes into the request header and body unchanged.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Empties any records kept from an earlier view of this same fragment instance.
        if (records != null) {
            records.clear();
        }

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            Calendar cal = Calendar.getInstance();
            // formatDate is called here only for its side effect of setting apiDate to today, and
            // fetchDaybook reads that field, so this order matters. Without a connection apiDate
            // is left empty and nothing is fetched.
            formatDate(cal);
            fetchDaybook();
        }
        else {
            DialogUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        countText.setText(String.valueOf(selectionCount));
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the date resets apiDate and swaps back to the picker row but sends no
                // request, so the figures from the last fetch stay on screen.
                apiDate = "";
                // Decremented with no lower bound, so it goes below zero if clears outnumber
                // picks.
                selectionCount = selectionCount - 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(selectionCount));
            }
        });

        // Today's year, month and day are read once here, so the picker always opens on today even
        // after another date was picked. The instance Calendar itself is reused and overwritten by
        // each pick.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NetworkUtils.hideKeyboard(getActivity());

                        DatePickerDialog d = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int relatedYear, int relatedMonth, int relatedDay) {

                               // DatePicker months are zero-based like Calendar.MONTH, so
                               // relatedMonth is stored without adjustment.
                               instance.set(Calendar.YEAR, relatedYear);
                               instance.set(Calendar.MONTH, relatedMonth);
                               instance.set(Calendar.DAY_OF_MONTH, relatedDay);
                               // Sets apiDate to the picked day before fetchDaybook reads it
                               // below.
                               dateString = formatDate(instance);
                               selectionCount = selectionCount + 1;
                               dateLayout.setVisibility(View.GONE);
                               dateTextLayout.setVisibility(View.VISIBLE);
                               dateText.setText("Date : " + dateString);
                               countText.setText(String.valueOf(selectionCount));
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    loadingDialog.show();
                                    fetchDaybook();
                                }
                                else {
                                    DialogUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                              }
                            }
                        }, year, month, day);

                        d.show();

                        // Lets the user dismiss the picker with back without picking a date, which
                        // leaves apiDate and the shown figures unchanged.
                        d.setCancelable(true);
            }
        });
        return rootView;
    }

    /**
     * Builds an ApiService on each call and posts userId, apiDate and tokenNumber, with authKey as
     * the "Authentication" header. enqueue runs the request asynchronously, and on Android
     * Retrofit delivers the callback on the main thread, so the callback can update views
     * directly. The null-body, Success, Fail and failure paths each cancel loadingDialog, which
     * callers show before calling.
     */
    final void fetchDaybook() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        daybook_req.MOBILEAPPLICATION rootMOBILEAPPLICATION = new daybook_req.MOBILEAPPLICATION(userId, apiDate, tokenNumber);
        daybook_req dayBookReq = new daybook_req(rootMOBILEAPPLICATION);
        Call<daybook_res> call = apiService.getDayBook(hashMap,dayBookReq);
        call.enqueue(new Callback<daybook_res>() {
            @Override
            public void onResponse(Call<daybook_res> call, Response<daybook_res> t) {
                daybook_res res = t.body();
                // Retrofit gives a null body for a non-2xx HTTP status, and that case just closes
                // the dialog without a message.
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                String response = res.getMobileApplication().getResponse();
                if (response.equals ( "Success")) {
                    // commit writes the balance synchronously, so anything that reads
                    // currentBalance afterwards sees the new value.
                    preferences.edit().putString("currentBalance", res.getMobileApplication().getCurrentBalance().toString()).commit();
                    if (res.getMobileApplication().getRecord().size() > 0) {
                        // Each record overwrites the same nine views, so when there are several
                        // records only the last one's figures remain shown.
                        for (int i=0; i<res.getMobileApplication().getRecord().size(); i++) {
                            openingText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getOpening().toString());
                            purchaseText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getPurchase().toString());
                            revertedText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getRevertd());
                            debitText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getDebit().toString());
                            commissionText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getCommission().toString());
                            surchargeText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getSurcharge());
                            transferText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getTransfer());
                            revertText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getRevert());
                            closingText.setText("₹ " + ((daybook_res.Record)res.getMobileApplication().getRecord().get(i)).getClosing().toString());
                        }
                    }
                    loadingDialog.cancel();
                }
                else if (response.equals("Fail")) {
                    // A Fail response blanks every figure to the bare rupee sign, so figures from
                    // an earlier date are not left on screen, and then shows the server's message.
                    openingText.setText("₹ ");
                    purchaseText.setText("₹ ");
                    revertedText.setText("₹ ");
                    debitText.setText("₹ ");
                    commissionText.setText("₹ ");
                    surchargeText.setText("₹ ");
                    transferText.setText("₹ ");
                    revertText.setText("₹ ");
                    closingText.setText("₹ ");
                    loadingDialog.cancel();
                    String message = res.getMobileApplication().getMessage();
                    DialogUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<daybook_res> call, Throwable th) {
                // Network or parse failures only close the dialog; no message is shown and the
                // previous figures remain.
                loadingDialog.cancel();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());

    }

    /**
     * The static fields are overwritten each time a DateDialog is built, so they point at the
     * views of the newest instance. setContentView runs inside the constructor so that the lookups
     * below find the dialog_date views.
     */
    public static class DateDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toDateLayout;
        public static Button transferButton;
        public static TextView fromDateText, toDateText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toDateLayout = findViewById(R.id.todate);
            transferButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }
    }
}
