/*
 * Shows a merchant's transaction history for today, yesterday or a chosen date range, with a total
 * of successful amounts and a details popup for each entry. onCreate reads merchant identifiers
 * from the launching intent and runs FetchDetailTask, which posts a login request. If that leaves
 * no error, fetchHistory builds a HistoryReqModel from the checked radio button and starts
 * FetchHistoryTask. Both tasks report through the static CmsConstants.errorMessage, which
 * showErrorIfAny shows and clears, and rows arrive in CmsConstants.historyEntries for
 * displayHistory to sort, total and bind.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.custom.NonScrollableListView;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.HistoryEntriesResponse;
import com.selbetix.ubercms_bc_sdk.data.HistoryReqModel;
import com.selbetix.ubercms_bc_sdk.data.HistoryResponse;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import app.db.LocalDatabase;
import dialogs.ErrorDialog;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HistoryNewScreen extends Activity {

    /**
     * Holds the four row views found in getView and is attached to the row as its tag.
     */
    public class ViewHolder {
        public TextView dateText;
        public ImageView statusIcon;
        public TextView amountText;
        public ImageView typeIcon;
    }

    /**
     * Binds each HistoryResponse to a row of the layout given at construction: the date, the
     * formatted amount and a success or failure icon.
     */
    public class HistoryAdapter extends ArrayAdapter<HistoryResponse> {

        private int layoutResId;
        private LayoutInflater inflater;

        public HistoryAdapter(Context context, int resourceId, List<HistoryResponse> history) {
            // Passes 0 as the resource id because getView inflates layoutResId itself and never
            // uses ArrayAdapter's default row binding.
            super(context, 0, history);
            layoutResId = resourceId;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View rv, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view passed in, so each
            // row is built from scratch.
            rv = inflater.inflate(layoutResId, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.dateText = (TextView) rv.findViewById(ViewIds.tv_date);
            holder.statusIcon = (ImageView) rv.findViewById(ViewIds.iv_status);
            holder.amountText = (TextView) rv.findViewById(ViewIds.tv_am);
            holder.typeIcon = (ImageView) rv.findViewById(ViewIds.iv_type);
            rv.setTag(holder);
            HistoryResponse history = getItem(position);

            String date = history.getTransactionTimestamp();
            // A blank timestamp leaves the date text as the layout sets it.
            if (AppUtils.isNotBlank(date)) {
                holder.dateText.setText(date);
            }

            double amount = history.getTxnAmount();
            holder.amountText.setText(AppUtils.formatAmount(amount));
            // The icon follows the boolean status flag, not the text status shown in the details
            // popup.
            if (history.isStatus()) {
                holder.statusIcon.setImageResource(DrawableIds.right_icon);
            } else {
                holder.statusIcon.setImageResource(DrawableIds.failure_icon);
            }
            return rv;
        }
    }

    /**
     * Posts the date range, fills CmsConstants.historyEntries, and reports problems through
     * CmsConstants.errorMessage for onPostExecute.
     */
    public class FetchHistoryTask extends AsyncTask<HistoryReqModel, Object, Object> {

        /**
         * Runs off the main thread and reports back only through the static CmsConstants fields,
         * so onPostExecute decides what to show by reading them.
         */
        @Override
        protected Void doInBackground(HistoryReqModel... param) {
            try {
                HistoryReqModel histModel = param[0];
                if (AppUtils.isNotEmpty(CmsConstants.historyEntries)) {
                    CmsConstants.historyEntries.clear();
                }
                // A fresh list replaces the shared one, so the rows from the previous request are
                // gone before this response arrives.
                CmsConstants.historyEntries = new ArrayList<HistoryResponse>();
                String url = ApiUrls.bcHistoryUrl();
                if (AppUtils.isNotBlank(url) && histModel != null) {
                    String postData = gson.toJson(histModel);
                    if (AppUtils.isNotBlank(postData)) {
                        // The request needs the imei and superMerchantId read from the intent in
                        // onCreate.
                        InputStream urlResponse = ServiceClient.postJsonStreamWithMerchant(url,
                                postData, context, imei, superMerchantId);
                        if (urlResponse != null) {
                            // Whether the stream is gzip-compressed is read from the context's
                            // settings and passed to the parser, which must decode it the same
                            // way.
                            boolean isCompressed = AppUtils.isGzipEnabled(context);
                            HistoryEntriesResponse jsonResponse = (HistoryEntriesResponse) AppUtils.parseResponse(
                                    urlResponse, HistoryEntriesResponse.class, isCompressed,
                                    context);
                            if (jsonResponse == null) {
                                CmsConstants.errorMessage = getString(StringIds.response_null);
                            } else if (jsonResponse.isStatus()) {
                                AppUtils.log(jsonResponse.toString());
                                List<HistoryResponse> entryList = jsonResponse.getData();
                                if (AppUtils.isNotEmpty((ArrayList<?>) entryList)) {
                                    for (HistoryResponse model : entryList) {
                                        CmsConstants.historyEntries.add(model);
                                    }
                                } else {
                                    // An empty list counts as an error, so onPostExecute shows the
                                    // no-history message and never calls displayHistory; the
                                    // history area stays hidden.
                                    CmsConstants.errorMessage = getString(StringIds.no_history);
                                }
                            } else {
                                CmsConstants.errorMessage = jsonResponse.getMessage();
                            }
                        } else {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    }
                }
            } catch (Exception ex) {
                // A message set earlier in this method is kept, and the exception text is used
                // only when there is none.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = ex.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // showErrorIfAny returns true only when no error was recorded, and only then are the
            // rows shown.
            if (showErrorIfAny()) {
                displayHistory(CmsConstants.historyEntries);
            }
            // Clearing the flag lets fetchHistory start the next request.
            loading = false;
            AppUtils.dismissLoading();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            // Set before the background work starts so that fetchHistory drops any further request
            // until onPostExecute clears it.
            loading = true;
            // Clears any old message so that only errors from this request reach onPostExecute.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            AppUtils.showLoading(context);
        }

    }

    /**
     * Opened in onCreate and not read again in this class.
     */
    private LocalDatabase paymentClient;
    private HistoryAdapter adapter;
    private Context context;
    private String merchantId;
    private String superMerchantId;
    private String secretKey;
    private int transactionType;
    private String uniqueId;
    private String name;
    private String amount;
    private String mobileNumber;
    private String customerName;
    private String imei;
    /**
     * The list that HistoryAdapter wraps; displayHistory refills it in place and then builds a new
     * adapter on it.
     */
    private List<HistoryResponse> history = new ArrayList<>();
    /**
     * Orders entries newest first by parsing timestamps as day-month-year with a 24-hour time; for
     * example, an entry at 10:00:00 comes before one at 09:00:00 on the same day.
     */
    static final Comparator<HistoryResponse> DATE_DESC_COMPARATOR = new Comparator<HistoryResponse>() {
        // One formatter instance is shared by every comparison this comparator makes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        @Override
        public int compare(HistoryResponse o1, HistoryResponse o2) {
            Date d1 = null;
            Date d2 = null;
            // A timestamp that fails to parse leaves its Date as null instead of stopping the
            // sort.
            try {
                d1 = dateFormat.parse(o1.getTransactionTimestamp());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                d2 = dateFormat.parse(o2.getTransactionTimestamp());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d1 == null || d2 == null) {
                // Entries whose timestamp could not be parsed go after every parsed entry: if only
                // d1 is null the result is 1, so o1 sorts later, and two unparsed entries compare
                // equal.
                return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
            }
            if (d1.getTime() > d2.getTime()) {
                return -1;
            } else if (d1.getTime() < d2.getTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    private RelativeLayout detailsPopup;
    private Gson gson = new Gson();
    private TextView totalText;

    private boolean hasLoaded = false;
    private NonScrollableListView historyList;
    private RadioGroup dateOptions;
    private LinearLayout selectDateLayout;
    private TextView fromDateText;
    private TextView toDateText;
    private ImageView goButton;
    private String fromDate = "";
    private String toDate = "";

    private LinearLayout historyLayout;
    private boolean loading = false;
    private ErrorDialog errorDialog;
    private TextView amountText;
    private TextView transactionIdText;
    private TextView statusText;
    private TextView transactionTimeText;
    private String detailName;
    private TextView remarksText;
    private TextView transactionTypeText;
    private TextView fosLoginText;
    private TextView bcLoginText;
    private TextView customerNameText;
    private LinearLayout transactionTypeLayout;
    private TextView referenceIdText;
    private View blurView;
    private Button okButton;

    /**
     * Empties the list in place, or creates it if it is null, and then tells the current adapter
     * so the rows vanish at once.
     */
    private void clearHistory() {
        if (history != null) {
            history.clear();
        } else {
            history = new ArrayList<HistoryResponse>();
        }
        refreshAdapter();
    }

    /**
     * Checks the date choice, clears the shared rows and starts FetchHistoryTask. It is called on
     * a radio change to today or yesterday, on the go button, and after login succeeds.
     */
    private void fetchHistory() {
        int id = dateOptions.getCheckedRadioButtonId();
        boolean checkPass = true;
        // A custom range needs both ends filled in with the from date on or before the to date;
        // each failure shows its own alert and sends no request.
        if (id == ViewIds.rb_select_date) {
            if (AppUtils.isNotBlank(fromDate)) {
                if (AppUtils.isNotBlank(toDate)) {
                    if (!AppUtils.isDateOnOrBefore(fromDate, toDate)) {
                        checkPass = false;
                        AppUtils.showAlertWithOptions(HistoryNewScreen.this,
                                getString(StringIds.from_to), false, false, false, false, false);
                    }
                } else {
                    checkPass = false;
                    AppUtils.showAlertWithOptions(HistoryNewScreen.this,
                            getString(StringIds.valid_to), false, false, false, false, false);
                }
            } else {
                checkPass = false;
                AppUtils.showAlertWithOptions(HistoryNewScreen.this,
                        getString(StringIds.valid_from), false, false, false, false, false);
            }
        }

        if (checkPass) {
            // The shared list is cleared only when no task is running, because a running
            // FetchHistoryTask is still filling it.
            if (!loading && AppUtils.isNotEmpty(CmsConstants.historyEntries)) {
                CmsConstants.historyEntries.clear();
            }
            refreshAdapter();

            Date date;
            String sDate = "";
            String eDate = "";
            // Today and yesterday send the same day as both ends of the range, formatted
            // dd-MM-yyyy.
            if (id == (ViewIds.rb_today)) {
                date = new Date();
                sDate = AppUtils.formatDate(date, "dd-MM-yyyy");
                eDate = sDate;
            } else if (id == (ViewIds.rb_yesterday)) {
                Calendar cal = Calendar.getInstance();
                // Subtracting one day from the current calendar handles month and year boundaries,
                // e.g. the first of a month gives the last day of the month before.
                cal.add(Calendar.DATE, -1);
                date = cal.getTime();
                sDate = AppUtils.formatDate(date, "dd-MM-yyyy");
                eDate = sDate;
            } else {
                // Any other button, including the custom range, uses the strings stored by the
                // date picker.
                sDate = fromDate;
                eDate = toDate;
            }
            HistoryReqModel histModel = new HistoryReqModel();
            histModel.setFromDate(sDate);
            histModel.setToDate(eDate);
            // superMerchantId must hold a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException, which nothing here catches.
            histModel.setBcCorporateId(Integer.valueOf(superMerchantId));
            histModel.setBcLoginId(merchantId);
            // Only one history request runs at a time. A request made while another is loading is
            // dropped, but the history area is still hidden.
            if (!loading) {
                new FetchHistoryTask().execute(histModel);
            }
            // The list area stays hidden until displayHistory shows it after a successful
            // response.
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Blank fields are reset to "" so values from a previously opened entry don't linger.
     */
    private void showDetails(HistoryResponse history) {
        // A null entry leaves the popup closed and its fields unchanged.
        if (history != null) {
            String trId = history.getFpTxnId();
            double amount = history.getTxnAmount();
            String status = history.getTxnStatus();
            String dateTime = history.getTransactionTimestamp();
            String remark = history.getRemarks();
            String fosLoginId = history.getAgentLoginId();
            String bcLoginId = history.getBcLoginId();
            String refrenceId = history.getReferenceId();
            // detailName is stored here but not shown in the popup.
            detailName = history.getBcMobileNumber();
            if (AppUtils.isNotBlank(trId)) {
                transactionIdText.setText(trId);
            } else {
                transactionIdText.setText("");
            }
            // The amount is always written, so it never keeps a value from a previously opened
            // entry.
            amountText.setText(AppUtils.formatAmount(amount));
            if (AppUtils.isNotBlank(status)) {
                statusText.setText(status);
            } else {
                statusText.setText("");
            }
            if (AppUtils.isNotBlank(dateTime)) {
                transactionTimeText.setText(dateTime);
            } else {
                transactionTimeText.setText("");
            }
            if (AppUtils.isNotBlank(remark)) {
                remarksText.setText(remark);
            } else {
                remarksText.setText("");

            }
            if (AppUtils.isNotBlank(fosLoginId)) {
                fosLoginText.setText(fosLoginId);
            } else {
                fosLoginText.setText("");
            }
            if (AppUtils.isNotBlank(refrenceId)) {
                referenceIdText.setText(refrenceId);
            } else {
                referenceIdText.setText("");
            }
            if (AppUtils.isNotBlank(bcLoginId)) {
                bcLoginText.setText(bcLoginId);
            } else {
                bcLoginText.setText("");
            }

            // Unlike the fields above, the customer name is not reset when blank, and it comes
            // from this activity rather than from the entry.
            if (AppUtils.isNotBlank(customerName)) {
                customerNameText.setText(customerName);
            }
            int type = history.getType();

            // Type 0 and type 2 each show the type row with a fixed label; any other value hides
            // the row.
            switch (type) {
            case 0:
                AppUtils.log("type : 0");
                transactionTypeText.setText("Billers Type");
                transactionTypeLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                AppUtils.log("type " + 1);
                transactionTypeText.setText("Reference ID type");
                transactionTypeLayout.setVisibility(View.VISIBLE);
                break;


            default:
                transactionTypeLayout.setVisibility(View.GONE);
                break;
            }
            detailsPopup.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Does nothing before displayHistory has created the first adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown rows with the given entries, sorts them newest first and writes the
     * total. It is called from FetchHistoryTask.onPostExecute with CmsConstants.historyEntries.
     */
    private void displayHistory(List<HistoryResponse> dataEntriesList) {
        // Clearing first keeps rows from an earlier request from mixing with these ones.
        clearHistory();
        double total = 0.00;
        if (AppUtils.isNotEmpty((ArrayList<?>) dataEntriesList)) {
            for (HistoryResponse h : dataEntriesList) {
                // Null entries are skipped, so they are neither listed nor counted.
                if (h != null) {
                    double amount = h.getTxnAmount();
                    // Only successful entries add to the total, but failed ones are still listed;
                    // e.g. a successful 100 and a failed 50 give a total of 100.00 over two rows.
                    if (h.isStatus()) {
                        total = total + amount;
                    }
                    history.add(h);
                }
            }
        }
        if (AppUtils.isNotEmpty((ArrayList<?>) history)) {
            Collections.sort(history, DATE_DESC_COMPARATOR);
            // A new adapter is built on the same list on each display, replacing the one set on
            // the list view before.
            adapter = new HistoryAdapter(context, LayoutIds.history_child_new_new, history);
            historyList.setAdapter(adapter);
            totalText.setText(getString(StringIds.total) + " " + AppUtils.formatAmount(total));
            refreshAdapter();
        } else {
            // With no rows the total shows a fixed 0.00 and the list view keeps whatever adapter
            // it had, which clearHistory has already emptied.
            totalText.setText(getString(StringIds.total) + " " + "0.00");
        }
        historyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a date picker that starts on today and writes the chosen day into either the from or
     * the to field, as isFrom selects.
     */
    private void showDatePicker(final boolean isFrom) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datepicker = new DatePickerDialog(HistoryNewScreen.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedyear, int selectedmonth,
                            int selectedday) {
                        // set day of month , month and year value in the date text

                        String date = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        if (isFrom) {
                            fromDateText.setText(date);
                            fromDate = date;
                        } else {
                            toDateText.setText(date);
                            toDate = date;
                        }
                    }
                }, mYear, mMonth, mDay);
        // The latest selectable day is today, so a range cannot reach into the future.
        datepicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datepicker.getDatePicker().setCalendarViewShown(false);

        datepicker.show();

    }

    /**
     * Returns false after showing the pending error in a dialog that cannot be cancelled, and true
     * when there is none. Clearing the message makes each error show only once.
     */
    private boolean showErrorIfAny() {
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            errorDialog = new ErrorDialog(HistoryNewScreen.this, CmsConstants.errorMessage, false,
                    false, false, false, false);
            errorDialog.setTitle(getString(StringIds.alert_dialog_title));
            errorDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            // Closes the loading indicator first so it does not sit over the dialog.
            AppUtils.dismissLoading();
            errorDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Binds the views and their listeners, reads the merchant identifiers from the intent and
     * starts the login request; history loading begins only after that request ends without an
     * error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity Initialization Method
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.history_screen_new);
        context = HistoryNewScreen.this;
        paymentClient = new LocalDatabase(this);

        // Find the views

        totalText = (TextView) findViewById(ViewIds.tv_total);
        dateOptions = (RadioGroup) findViewById(ViewIds.rg_date_options);
        // Today and yesterday fetch at once; the custom range only reveals the date fields and
        // waits for the go button.
        dateOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_today || checkedId == ViewIds.rb_yesterday) {
                    selectDateLayout.setVisibility(View.GONE);
                    fetchHistory();
                } else if (checkedId == ViewIds.rb_select_date) {
                    selectDateLayout.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);

                }
            }
        });
        selectDateLayout = (LinearLayout) findViewById(ViewIds.layout_select_date);
        fromDateText = (TextView) findViewById(ViewIds.tv_from);
        fromDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker(true);

            }
        });
        toDateText = (TextView) findViewById(ViewIds.tv_to);
        toDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker(false);

            }
        });
        goButton = (ImageView) findViewById(ViewIds.iv_go);
        goButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fetchHistory();

            }
        });
        historyLayout = (LinearLayout) findViewById(ViewIds.layout_history);
        historyList = (NonScrollableListView) findViewById(ViewIds.lv_history);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                HistoryResponse history = (HistoryResponse) adapter.getAdapter().getItem(position);
                if (history != null) {
                    showDetails(history);
                }
            }


        });
        detailsPopup = (RelativeLayout) findViewById(ViewIds.layout_history_popup);
        amountText = (TextView) findViewById(ViewIds.tv_amount_details);
        transactionIdText = (TextView) findViewById(ViewIds.tv_tr_id_details);
        statusText = (TextView) findViewById(ViewIds.tv_status_details);
        transactionTimeText = (TextView) findViewById(ViewIds.tv_trans_time_details);
        remarksText = (TextView) findViewById(ViewIds.tv_remarks_details);
        transactionTypeText = (TextView) findViewById(ViewIds.tv_trans_type);
        fosLoginText = (TextView) findViewById(ViewIds.tv_fos_login_details);
        bcLoginText = (TextView) findViewById(ViewIds.tv_bc_login_details);
        referenceIdText = (TextView) findViewById(ViewIds.tv_reference_id_details);
        transactionTypeLayout = (LinearLayout) findViewById(ViewIds.layout_trans_type);
        blurView = findViewById(ViewIds.view_blur);
        // Returning true consumes every touch on this view, so touches do not reach the views
        // beneath the details popup.
        blurView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        okButton = (Button) findViewById(ViewIds.btn_ok_details);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the popup only hides it, and its fields keep their values until the next
                // entry is opened.
                detailsPopup.setVisibility(View.GONE);

            }
        });



        // Drops rows left in the shared static list by an earlier screen.
        if (AppUtils.isNotEmpty(CmsConstants.historyEntries)) {
            CmsConstants.historyEntries.clear();

        }
        Intent intent = getIntent();
        if (intent != null) {
            superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
            merchantId = intent.getStringExtra("MERCHANT_ID");
            AppUtils.log("merchant id:" + merchantId);
            secretKey = intent.getStringExtra("SECRET KEY");
            uniqueId = intent.getStringExtra("UNIQUE_ID");
            name = intent.getStringExtra("NAME");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            name = intent.getStringExtra("NAME");
            // A missing or blank mobile number or amount is stored as an empty string, not null.
            if (!AppUtils.isNotBlank(mobileNumber)) {
                mobileNumber = "";
            }
            amount = intent.getStringExtra("AMOUNT");
            if (!AppUtils.isNotBlank(amount)) {
                amount = "";
            }
            imei = intent.getStringExtra("IMEI");
        }

        LoginRequestData loginData = new LoginRequestData();
        AppUtils.log("type :" + transactionType);
        // The login type is 1 only when transactionType is 3 and 0 for any other value.
        loginData.setLoginType(transactionType == 3 ? 1 : 0);
        loginData.setSuperMerchantId(superMerchantId);
        loginData.setMerchantId(merchantId);
        loginData.setSuperMerchantSkey(secretKey);
        // This login request must finish first, because its onPostExecute is what starts the first
        // history fetch.
        new FetchDetailTask().execute(loginData);
    }

    /**
     * Posts the login request and, on success, stores the merchant data in
     * CmsConstants.merchantLoginData for other code to read.
     */
    class FetchDetailTask extends AsyncTask<LoginRequestData, Object, Object> {

        @Override
        protected Object doInBackground(LoginRequestData... param) {
            try {
                String url = ApiUrls.loginUrl();
                LoginRequestData request = param[0];
                if (AppUtils.isNotBlank(url) && request != null) {
                    String postData = gson.toJson(request);
                    if (AppUtils.isNotBlank(postData)) {
                        InputStream urlResponse = ServiceClient.postJsonStreamWithMerchant(url,
                                postData, context, imei, superMerchantId);
                        if (urlResponse != null) {
                            boolean isCompressed = AppUtils.isGzipEnabled(context);
                            LoginResponse jsonResponse = (LoginResponse) AppUtils.parseResponse(urlResponse,
                                    LoginResponse.class, isCompressed, context);
                            if (jsonResponse != null) {
                                AppUtils.log(jsonResponse.toString());
                                // A successful status with no data records no error, so the
                                // history fetch still goes ahead.
                                if (jsonResponse.isStatus() && jsonResponse.getData() != null) {
                                    MerchantLoginData data = jsonResponse.getData();
                                    if (data != null) {
                                        CmsConstants.merchantLoginData = data;
                                    }
                                } else {
                                    CmsConstants.errorMessage = jsonResponse.getMessage();
                                }
                            } else {
                                CmsConstants.errorMessage = getString(StringIds.response_null);
                            }
                        } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    }
                }
            } catch (Exception ex) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = ex.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A login error is shown instead of loading history; otherwise fetchHistory runs with
            // the radio button checked at that moment.
            if (showErrorIfAny()) {
                fetchHistory();
            }
            AppUtils.dismissLoading();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            CmsConstants.errorMessage = "";
            // Failures while showing the loading indicator are logged so that they do not stop the
            // task.
            try {
                AppUtils.dismissLoading();
                AppUtils.showLoading(context);
            } catch (Exception e) {
                AppUtils.logMessage(e.toString());
            }
        }

    }

    /**
     * Consumes the back key press so the activity is not closed on key down; onKeyUp decides what
     * happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for every key, so no key release reaches the default handling. Back first
     * closes an open details popup, and only a second back finishes the activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailsPopup.getVisibility() == View.VISIBLE) {
                detailsPopup.setVisibility(View.GONE);
            } else {
                this.finish();
            }
        }
        return true;
    }

}
