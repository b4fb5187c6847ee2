/*
 * Lets a user collect payments for the centers cached in CmsConstants.samastaCenterResponse. Each
 * row starts with its full due as the user amount, a popup lets the user lower that amount, and
 * the ticked rows are summed into the amount field. One click listener handles the popup's save
 * and cancel buttons and the collect button. Collect turns the ticked rows into a
 * SamastaPaymentReqModel that SubmitPaymentTask posts in the background, and the outcome comes
 * back through static CmsConstants fields rather than return values. A successful reply with a
 * message stores it as cmsToken and replaces this screen with CmsOtpScreen, while
 * checkedPositions, itemCount and selectedItem are shared between the adapter, the listeners and
 * the total calculation.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterSubmitData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CmsSamastaCenterScreen extends Activity {

    // ERROR
    private boolean sessionExpired;
    /**
     * Holds the last error dialog built by checkAndShowError.
     */
    private MessageDialog alertDialog;

    // CONTEXT
    private Context context;
    private LocalDatabase prefs;

    // LAYOUT COMPONENTS
    private EditText mobileInput, amountInput;
    private ListView centersList;
    private Button collectButton;
    private TextView screenNameText;

    // LOAN DETAILS POPUP
    private RelativeLayout amountPopup;
    private View blurView;

    // ITEMS
    private List<SamastaCenterData> centers = new ArrayList<SamastaCenterData>();
    /**
     * Rebuilt from the ticked rows on every collect tap, so entries from an earlier attempt are
     * not sent again.
     */
    private List<SamastaCenterSubmitData> paymentRequests = new ArrayList<>();
    private Gson gson = new Gson();
    private CenterAdapter adapter;
    private String centerId;
    /**
     * Boxed coordinates from the launching intent, copied into the payment request as the BC
     * latitude and longitude; they stay null only if getIntent returns null.
     */
    private Double latitude, longitude;

    // CHECKBOX
    private int itemCount;
    /**
     * Ticked rows keyed by list position. Only true values are stored because unticking deletes
     * the key, so a present key means a ticked row. Positions match indexes into centers because
     * the adapter is built on that list.
     */
    SparseBooleanArray checkedPositions = new SparseBooleanArray();

    private double totalDue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_samasta_center_screen);
        context = this;
        prefs = new LocalDatabase(context);

        screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);

        CorporateMasterModel corporateMaster = CmsConstants.selectedCorporate;

        if (corporateMaster != null) {
            String superMerchantName = corporateMaster.getSuperMerchantName();
            if (AppUtils.isNotBlank(superMerchantName)) {
                screenNameText.setText(superMerchantName);
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            centerId = intent.getStringExtra("CENTER_ID");
            // getDoubleExtra falls back to 0 when the extra is missing, so a launch without
            // coordinates sends 0 rather than null.
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }

        mobileInput = (EditText) findViewById(ViewIds.et_mobile);
        amountInput = (EditText) findViewById(ViewIds.et_amt);

        centersList = (ListView) findViewById(ViewIds.lv_centers);

        collectButton = (Button) findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);

        //LOAN DETAILS POPUP
        amountPopup = (RelativeLayout) findViewById(ViewIds.layout_amount_popup_samasta_center);
        blurView = (View) findViewById(ViewIds.view_blur_amount);
        // Consumes every touch that lands on the blur view, so taps there are not handled any
        // further.
        blurView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        clientNameText = (TextView) findViewById(ViewIds.tv_client_name_dtls);
        loanIdText = (TextView) findViewById(ViewIds.tv_loan_id_dtls);
        actualAmountText = (TextView) findViewById(ViewIds.tv_actual_amt_details);

        errorText = (TextView) findViewById(ViewIds.tv_error);

        paidAmountInput = (EditText) findViewById(ViewIds.et_paid_amount);

        saveButton = (Button) findViewById(ViewIds.btn_save);
        saveButton.setOnClickListener(clickListener);

        cancelButton = (Button) findViewById(ViewIds.btn_cancel);
        cancelButton.setOnClickListener(clickListener);

        // Centers come only from the cached response in CmsConstants.samastaCenterResponse. This screen makes
        // no fetch of its own.
        loadCentersFromCache();
    }


    // loan details
    private Button saveButton, cancelButton;
    private EditText paidAmountInput;
    private TextView actualAmountText, loanIdText, clientNameText, errorText;


    /**
     * Event Handlers
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.btn_cancel) {
                amountPopup.setVisibility(View.GONE);
            } else if (id == ViewIds.btn_save) {
                String paidAmountString = paidAmountInput.getText().toString().trim();

                // Blank input and text with no non-zero digit, such as "0.0" or ".", are rejected
                // here. Any other text goes on to the comparison with the due below.
                if (AppUtils.isNotBlank(paidAmountString) && paidAmountString.matches(".*[1-9].*")) {
                    // selectedItem is the row whose edit button opened the popup, and save can
                    // only be reached through that popup.
                    String actualAmount = selectedItem.getTotalAmount();

                    if (AppUtils.isNotBlank(actualAmount)) {
                        double totalDemand = Double.parseDouble(actualAmount);

                        double paidAmount;
                        try {
                            paidAmount = Double.parseDouble(paidAmountString);
                        } catch (NumberFormatException e) {
                            errorText.setText(getString(StringIds.valid_amount));
                            errorText.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The paid amount may equal the due but not exceed it. With a due of
                        // "500", "450" passes, while "600" shows amt_total and keeps the popup
                        // open. A row whose total amount is blank is left unchanged, and the popup
                        // stays open with no message.
                        if (paidAmount <= totalDemand) {
                            errorText.setVisibility(View.INVISIBLE);

                            AppUtils.hideKeyboard(paidAmountInput);
                            // The text is stored as typed, not reformatted. refreshAdapter then
                            // redraws the row and recomputes the total, which counts this row only
                            // if it is ticked.
                            selectedItem.setUserAmt(paidAmountString);

                            amountPopup.setVisibility(View.GONE);
                            refreshAdapter();

                        } else {
                            errorText.setText(getString(StringIds.amt_total));
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    errorText.setText(getString(StringIds.valid_amount));
                    errorText.setVisibility(View.VISIBLE);
                }

            } else if (id == ViewIds.btn_collect) {
                String mobileNumber = mobileInput.getText().toString().trim();

                double totalUserDemand = 0;

                // rebuild the request list for this submission only
                paymentRequests = new ArrayList<>();

                // Only keys whose value is true are used, and rows with a blank user amount are
                // skipped, so they add to neither the total nor the request. Example: ticked rows
                // at "450" and "300" give a totalUserDemand of 750 and two SamastaCenterSubmitData
                // entries tagged with centerId.
                if (checkedPositions != null && checkedPositions.size() > 0) {
                    for (int i = 0; i < checkedPositions.size(); i++) {
                        int position = checkedPositions.keyAt(i);
                        if (checkedPositions.valueAt(i)) {
                            SamastaCenterData selectedData = (SamastaCenterData) centersList.getItemAtPosition(position);
                            if (selectedData != null) {
                                String userAmountString = selectedData.getUserAmt();
                                if (AppUtils.isNotBlank(userAmountString)) {
                                    totalUserDemand += Double.parseDouble(userAmountString);
                                    AppUtils.log("request" + selectedData.toString());
                                    SamastaCenterSubmitData submitData = new SamastaCenterSubmitData(selectedData, centerId);
                                    paymentRequests.add(submitData);
                                }
                            }
                        }
                    }
                }

                // The mobile number is checked before the selection and must be exactly 10
                // characters after trimming. A selection with no usable rows, or one that sums to
                // 0, shows select_data instead of sending.
                if (AppUtils.isNotBlank(mobileNumber) && mobileNumber.length() == 10) {

                    if (AppUtils.isNotEmpty((ArrayList<?>) paymentRequests) && (totalUserDemand > 0)) {
                        // CREATE PAYMENT REQUEST

                        AppUtils.hideKeyboard(mobileInput);

                        SamastaPaymentReqModel paymentRequest = new SamastaPaymentReqModel();
                        paymentRequest.setAgencyCode(centerId);
                        paymentRequest.setMobileNumber(mobileNumber);
                        // The fixed 326 is the same value the group screen passes to its group
                        // query.
                        paymentRequest.setCorporateSuperMerchantId(326);
                        // The timestamp is formatted as day-month-year with 24-hour time.
                        paymentRequest.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                        paymentRequest.setBcLatitude(latitude);
                        paymentRequest.setBcLongitude(longitude);
                        paymentRequest.setBcLoginId(prefs.preferences.getValue("USERNAME_PREF"));

                        paymentRequest.setAmount(totalUserDemand);
                        paymentRequest.setSamastaCenterDemand(paymentRequests);
                        paymentRequest.setIsCenter(1);

                        // The task runs off the main thread, and its outcome is read back from
                        // CmsConstants in onPostExecute.
                        new SubmitPaymentTask().execute(paymentRequest);
                    } else {
                        AppUtils.showAlert(CmsSamastaCenterScreen.this, getString(StringIds.select_data));
                    }
                } else {
                    AppUtils.showAlert(CmsSamastaCenterScreen.this, getString(StringIds.valid_mobile));
                }
            }
        }
    };


    /**
     * Submit payment request
     */
    class SubmitPaymentTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {
        /**
         * Always returns null. The outcome travels through CmsConstants: paymentResponse is set on
         * success, errorMessage on failure.
         */
        @Override
        protected String doInBackground(SamastaPaymentReqModel... params) {
            try {
                String url = ApiUrls.customerInitiatePaymentUrl();
                String requestString = "";
                SamastaPaymentReqModel postData = params[0];

                // A blank URL or a missing request leaves requestString empty, so nothing is
                // posted and neither CmsConstants result field is set. onPostExecute then only
                // drops the loading indicator.
                if (AppUtils.isNotBlank(url) && postData != null) {
                    requestString = gson.toJson(postData);
                }

                if (AppUtils.isNotBlank(requestString)) {
                    AppUtils.log(requestString);
                    // The request is stored in CmsConstants.samastaPaymentRequest before the call, so it is
                    // set even when the call fails.
                    CmsConstants.samastaPaymentRequest = postData;
                    InputStream responseStream = ServiceClient.postJsonStream(url, requestString, context);
                    // A null stream likewise sets nothing, so the screen shows no error and stays
                    // where it is.
                    if (responseStream != null) {
                        PaymentResponse result = AppUtils.parseJson(responseStream, PaymentResponse.class);
                        String errorMessage;
                        if (result != null) {
                            AppUtils.log(result.toString());
                            // Status 10006 is checked before the status flag. It sets
                            // sessionExpired and reports the server message like any other
                            // failure.
                            if (result.getStatusCode() == 10006L) {
                                sessionExpired = true;
                                errorMessage = result.getMessage();
                            } else if (result.isStatus()) {
                                CmsConstants.paymentResponse = result;
                                return null;
                            } else {
                                errorMessage = result.getMessage();
                            }
                        } else {
                            errorMessage = getString(StringIds.response_null);
                        }
                        CmsConstants.errorMessage = errorMessage;
                    }
                }

            } catch (Exception e) {
                // Fills in an error only when none was recorded, so a server message set before
                // the exception is kept.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // checkAndShowError returns false after it shows and clears a pending error, so the
            // OTP step runs only when no error was recorded. A successful reply with a blank
            // message leaves the user on this screen.
            if (checkAndShowError()) {
                AppUtils.dismissLoading();
                PaymentResponse cmsFormat = CmsConstants.paymentResponse;
                if (cmsFormat != null) {
                    if (cmsFormat.isStatus()) {
                        String otpMessage = CmsConstants.paymentResponse.getMessage();
                        if (AppUtils.isNotBlank(otpMessage)) {
                            // The server message is kept as cmsToken for the OTP screen to use.
                            CmsConstants.cmsToken = otpMessage;
                            openOtpScreen();
                        }
                    }
                }
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            // Both result fields are reset before the call, so values from an earlier submission
            // cannot be read as this one's outcome. Any showing loader is dismissed first, so only
            // one is on screen.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            CmsConstants.paymentResponse = null;
            AppUtils.showLoading(context);
        }
    }


    /**
     * Sums the user amounts of the ticked rows into amountInput. It walks positions 0 to
     * itemCount-1 and looks each one up in checkedPositions, and a ticked row with a blank amount
     * adds nothing. Example: ticked rows at "450" and "300.5" give 750.5, formatted with the
     * pattern "#####.00". When nothing is ticked, or the amounts sum to exactly 0, the field shows
     * "0".
     */
    private void updateTotalAmount() {
        String amountToShow = "";
        double calculatedAmount = 0;

        ArrayList<SamastaCenterData> centerDatas = new ArrayList<SamastaCenterData>();
        if (checkedPositions.size() > 0) {
            for (int i = 0; i < itemCount; i++) {
                if (checkedPositions.get(i) == true) {
                    SamastaCenterData selectedCenterData = centers.get(i);
                    centerDatas.add(selectedCenterData);
                }
            }

            if (AppUtils.isNotEmpty(centerDatas)) {
                AppUtils.log(centerDatas.toString());

                for (SamastaCenterData center : centerDatas) {
                    if (AppUtils.isNotBlank(center.getUserAmt())) {
                        AppUtils.log("Due "+ center.getTotalAmount());
                        AppUtils.log("User Input "+center.getUserAmt());
                        calculatedAmount = calculatedAmount + Double.parseDouble(center.getUserAmt());
                    }
                }
            }
        }

        if (calculatedAmount != 0) {
            amountToShow = AppUtils.formatNumber(calculatedAmount, "#####.00");
        } else {
            amountToShow = "0";
        }

        amountInput.setText(amountToShow);
    }


    /**
     * Adapter for the center list
     */
    public class CenterAdapter extends ArrayAdapter<SamastaCenterData> {

        private LayoutInflater inflater;
        private int layoutId;

        /**
         * Passes 0 as the resource to ArrayAdapter because getView inflates layoutId itself.
         */
        public CenterAdapter(Context context, int layoutId, List<SamastaCenterData> items) {
            super(context, 0, items);
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the activity's centers field rather than the list handed to the constructor,
            // and records the size in itemCount as a side effect. loadCenters builds the adapter
            // on centers, so the two agree.
            itemCount = centers.size();
            return centers.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the passed-in view is not reused, so each
            // row's tags and listeners are set from scratch. The holder is local and is never
            // stored on the view.
            view = inflater.inflate(layoutId, parent, false);
            CenterViewHolder holder = new CenterViewHolder();
            holder.clientNameView = (TextView) view.findViewById(ViewIds.tv_client_name);
            holder.loanIdView = (TextView) view.findViewById(ViewIds.tv_loan_id);
            holder.amountView = (TextView) view.findViewById(ViewIds.tv_amount_child);
            holder.editButton = (ImageView) view.findViewById(ViewIds.iv_edit);
            // The tags carry the row position, so the listeners below can find their row from the
            // view they receive.
            holder.editButton.setTag(position);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.cb_center);
            holder.checkBox.setTag(position);

            int color;
            // Even positions get the first shade and odd positions the second, giving alternating
            // rows.
            if (position % 2 == 0) {
                color = Color.parseColor("#FAD7CE");
            } else {
                color = Color.parseColor("#FDECE9");
            }
            view.setBackgroundColor(color);

            final SamastaCenterData result = getItem(position);

            String centerName = result.getName();
            if (AppUtils.isNotBlank(centerName)) {
                holder.clientNameView.setText(centerName);
            } else {
                holder.clientNameView.setText("");
            }

            String loanSeries = result.getLoanSeries();
            if (AppUtils.isNotBlank(loanSeries)) {
                holder.loanIdView.setText(loanSeries);
            } else {
                holder.loanIdView.setText("");
            }

            String userAmount = result.getUserAmt();
            // loadCenters gives every row a user amount, so this shows the due until the popup or
            // an untick changes it.
            if (AppUtils.isNotBlank(userAmount)) {
                holder.amountView.setText(userAmount);
            }

            //edit button
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int ordinal = (Integer) v.getTag();
                    SamastaCenterData data = getItem(ordinal);
                    if (data != null) {
                        // Recording the row in selectedItem is what lets the popup's save button
                        // write the new amount back to this row.
                        selectedItem = data;
                        showAmountPopup();
                    }
                }
            });

            //checkbox
            holder.checkBox.setChecked(checkedPositions.get(position) ? true : false);
            CompoundButton.OnCheckedChangeListener cbCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final int buttonPosition = (Integer) buttonView.getTag();
                    final SamastaCenterData centerData = getItem(buttonPosition);
                    if (isChecked) {
                        // Ticking records the position but leaves the row's amount as it is.
                        checkedPositions.put(buttonPosition, isChecked);
                    } else {
                        // Unticking resets the row's user amount to its full due, discarding any
                        // edited amount.
                        checkedPositions.delete(buttonPosition);
                        String totalDemandAmount = centerData.getTotalAmount();
                        if (AppUtils.isNotBlank(totalDemandAmount)) {
                            centerData.setUserAmt(totalDemandAmount);
                            centerData.setChecked(false);
                        }
                    }
                    // Redraws the rows and recomputes the total in amountInput after every tick
                    // change.
                    refreshAdapter();

                }
            };
            holder.checkBox.setOnCheckedChangeListener(cbCheckChangeListener);

            return view;
        }
    }

    /**
     * Shows the pending error message, if any
     *
     * @return true when there is no error to show
     */
    private boolean checkAndShowError() {
        boolean showResult = true;
        String errorMessage = CmsConstants.errorMessage;
        if (errorMessage != null && errorMessage.length() > 0) {
            alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            // The message is cleared once shown, so the same error does not come back on a later
            // check; this path then returns false.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
        } else {
            return showResult;
        }

        return false;
    }

    /**
     * Clear items
     */
    private void clearCenters() {
        if (centers != null) {
            // Replaces centers with a new empty list rather than emptying the old one. loadCenters
            // then builds a new adapter on the new list.
            centers = new ArrayList<SamastaCenterData>();
        } else {
            centers.clear();
        }
        refreshAdapter();
    }

    //OPEN OTP SCREEN
    private void openOtpScreen() {
        Intent intent = new Intent(context, CmsOtpScreen.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target on to the OTP screen,
        // and finish removes this screen so that back does not return to a submitted form.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("IS_CUSTOMER", true);
        intent.putExtra("IS_CENTER", true);
        startActivity(intent);
        finish();
    }

    /**
     * Adapter refresh method
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Every list change goes through here, so the total is recomputed even when no adapter
        // exists yet.
        updateTotalAmount();
    }

    /**
     * Clear and update data list
     *
     * @param centerDatas centers to show
     */
    private void loadCenters(List<SamastaCenterData> centerDatas) {
        clearCenters();
        if (AppUtils.isNotEmpty((ArrayList<?>) centerDatas)) {
            for (SamastaCenterData data : centerDatas) {
                // Null entries are skipped, and each remaining row's user amount starts as its
                // full due, or "0" when the due is blank, so an untouched ticked row is collected
                // in full.
                if (data != null) {
                    String totalDemandAmount = data.getTotalAmount();
                    if (!AppUtils.isNotBlank(totalDemandAmount)) {
                        totalDemandAmount = "0";
                    }
                    data.setUserAmt(totalDemandAmount);
                    centers.add(data);
                }
            }
        }

        AppUtils.log("reload data: " + centerDatas.size());

        // A new adapter is set on every load, built on the freshly created centers list.
        adapter = new CenterAdapter(context, LayoutIds.samasta_center_child, centers);
        centersList.setAdapter(adapter);
        refreshAdapter();
    }

    //LOAD DATA FROM CACHE
    private void loadCentersFromCache() {
        SamastaCenterResponse centerResponse = CmsConstants.samastaCenterResponse;
        // Nothing is loaded when the cache is missing or its data list is empty, and no adapter is
        // set in that case.
        if (centerResponse != null) {
            List<SamastaCenterData> centerDatas = centerResponse.getData();
            if (AppUtils.isNotEmpty((ArrayList<?>) centerDatas)) {
                loadCenters(centerDatas);
            }
        }
    }

    //SHOW AMOUNT POPUP

    private SamastaCenterData selectedItem;

    /**
     * Fills the popup for selectedItem and opens it with the keyboard up. The paid-amount field is
     * prefilled from the row's due with no decimal places, not from its current user amount, so
     * reopening a row shows the full due again. A blank client id or loan series leaves the
     * previous popup's text in place.
     */
    private void showAmountPopup() {
        if (selectedItem != null) {
            // The client name label shows the row's client id.
            String clientName = selectedItem.getClientId();
            if (AppUtils.isNotBlank(clientName)) {
                clientNameText.setText(clientName);
            }

            String loanId = selectedItem.getLoanSeries();
            if (AppUtils.isNotBlank(loanId)) {
                loanIdText.setText(loanId);
            }

            String totalAmt = selectedItem.getTotalAmount();
            String formattedAmount = "";
            if (AppUtils.isNotBlank(totalAmt)) {
                double actualAmountDouble = Double.parseDouble(totalAmt);
                formattedAmount = AppUtils.formatNumber(Double.valueOf(actualAmountDouble), "#######0");

                if (AppUtils.isNotBlank(formattedAmount)) {
                    actualAmountText.setText(formattedAmount);
                    paidAmountInput.setText(formattedAmount);
                    // Puts the cursor after the prefilled amount, so typing continues from its
                    // end.
                    paidAmountInput.setSelection(formattedAmount.length());
                } else {
                    actualAmountText.setText(" 0.00");
                    paidAmountInput.setText(" 0.00");
                }

            }

            paidAmountInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(paidAmountInput, InputMethodManager.SHOW_IMPLICIT);

            amountPopup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Associated View Holder class
     */
    public class CenterViewHolder {
        public TextView clientNameView;
        public TextView loanIdView;
        public ImageView editButton;
        public CheckBox checkBox;
        public TextView amountView;
    }

}
