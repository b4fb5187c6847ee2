/*
 * Shows a branch's customers as expandable groups of loans, lets the user tick loans and set a
 * deposit for each, then posts a payment request and opens the OTP screen. onCreate reads branch
 * and location extras and loads customers from the local database through loadGroups. loadGroups
 * fills the displayed lists (groups, groupChildren) and the full set (allGroups, allGroupChildren,
 * allLoans); the search watcher rebuilds only the displayed lists, from allLoans. The same
 * SamastaDemandData objects sit in the displayed lists, allLoans and selectedLoans, so a deposit
 * saved in the popup reaches refreshList's total. SubmitDepositTask reports back through
 * CmsConstants statics, not through its return value.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CmsSamastaCustomerData;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @class CmsSamastaCustomersScreen
* Activity for customers in samasta
*/
public class CmsSamastaCustomersScreen extends Activity {


    /**
     * Member variable : context.
     * holds activity context
     */
    private Context context;

    /**
     * Member variable : appSession.
     * holds preference reference
     */
    private LocalDatabase appSession;

    /**
     * Member variable : screen name text.
     * holds title name
     */
    private TextView screenNameText;

    /**
     * Member variable : seach input.
     * search field
     */
    private EditText searchInput;

    /**
     * Member variable : customers list.
     * holds group and child items
     */
    private ExpandableListView customersList;

    /**
     * Member variable : adapter.
     * holds list adapter
     */
    private CustomerAdapter adapter;

    /**
     * Member variable : total amount input.
     * holds total amount
     */
    private EditText totalAmountInput;

    /**
     * Member variable : mobile input.
     * holds mobile number
     */
    private EditText mobileInput;

    /**
     * Member variable : collect button.
     * collect button
     */
    private Button collectButton;

    /**
     * Member variable : amount popup.
     * holds amount popup reference
     */
    private RelativeLayout amountPopup;

    /**
     * Member variable : blur view.
     * holds background blur view
     */
    private View blurView;

    /**
     * Member variable : customer name text.
     * holds customer name text
     */
    private TextView customerNameText;

    /**
     * Member variable : loan id text.
     * holds customer loan id text
     */
    private TextView loanIdText;

    /**
     * Member variable : actual amount text.
     * holds amount to be paid
     */
    private TextView actualAmountText;


    /**
     * Member variable : error text.
     * hold error message text
     */
    private TextView errorText;

    /**
     * Member variable : deposit amount input.
     * holds deposit amount input text
     */
    private EditText depositAmountInput;

    /**
     * Member variable : save button.
     * holds save button reference
     */
    private Button saveButton;

    /**
     * Member variable : cancel button.
     * holds cancel button reference
     */
    private Button cancelButton;

    /**
     * Member variable : groups.
     * holds parent groups
     */
    private ArrayList<CmsSamastaCustomerData> groups = new ArrayList<CmsSamastaCustomerData>();

    /**
     * Member variable : group children.
     * holds child customer list
     */
    private ArrayList<ArrayList<SamastaDemandData>> groupChildren = new ArrayList<ArrayList<SamastaDemandData>>();

    /**
     * Member variable : all groups.
     * holds all parent groups
     */
    private ArrayList<CmsSamastaCustomerData> allGroups = new ArrayList<>();

    /**
     * Member variable : all group children.
     * holds all child loans
     */
    private ArrayList<ArrayList<SamastaDemandData>> allGroupChildren = new ArrayList<>();

    /**
     * Member variable : all loans.
     * holds all customer loans
     */
    public ArrayList<SamastaDemandData> allLoans = new ArrayList<>();

    /**
     * Member variable : selected loans.
     * holds selected loans
     */
    public ArrayList<SamastaDemandData> selectedLoans = new ArrayList<>();

    /**
     * Member variable : branch id.
     * holds branch id
     */
    private String branchId = "";

    /**
     * Member variable : selected loan.
     * holds selected loan
     */
    public SamastaDemandData selectedLoan;

    /**
     * Member variable : gson.
     * holds gson reference
     */
    private Gson gson = new Gson();

    /**
     * Member variable : latitude.
     * holds latitude
     */
    private Double latitude;

    /**
     * Member variable : longitude.
     * holds longitude
     */
    private Double longitude;

    /**
     * Member variable : branch limit reached.
     * hold branch limit reached status
     */
    private boolean branchLimitReached = false;

    /**
     * Member variable : alert dialog.
     * dialog to show alert
     */
    private MessageDialog alertDialog;

    /**
     * Member variable : click listener.
     * handles save, cancel and collect clicks
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Save stores the entered amount on selectedLoan, which the deposit field's click handler
        // set before opening the popup. That loan need not be in selectedLoans, so saving a
        // deposit does not tick it.
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.btn_save) {
                String depositAmount = depositAmountInput.getText().toString().trim();
                // Text with no non-zero digit, such as "0.0" or ".", is rejected, and a blank entry too.
                if (AppUtils.isNotBlank(depositAmount) && depositAmount.matches(".*[1-9].*")) {
                    // When the loan has no amount due, nothing happens: the popup stays open and
                    // no error is shown.
                    Double actualAmt = selectedLoan.getAmountToBePaid();
                    if (actualAmt != null) {
                        double amt = actualAmt;
                        double enteredAmt;
                        try {
                            // The regex above passes text that still fails to parse, such as
                            // "1.2.3", which lands in this catch and shows the valid-amount error.
                            enteredAmt = Double.valueOf(depositAmount);
                        } catch (NumberFormatException e) {
                            errorText.setText(getString(StringIds.valid_amount));
                            errorText.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The entered amount may equal the amount due but not exceed it. With 500
                        // due, "500" is saved and "500.5" shows the amt_total error.
                        if (enteredAmt <= amt) {
                            errorText.setVisibility(View.INVISIBLE);
                            AppUtils.hideKeyboard(depositAmountInput);
                            // selectedLoan is the same object held in groupChildren and allLoans,
                            // and also in selectedLoans when ticked, so refreshList's total picks
                            // up the new amount.
                            selectedLoan.setPaidAmount(enteredAmt);
                            amountPopup.setVisibility(View.GONE);
                            refreshList();
                        } else {
                            errorText.setText(getString(StringIds.amt_total));
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    errorText.setText(getString(StringIds.valid_amount));
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (id == ViewIds.btn_cancel) {
                // Cancel leaves the loan's paid amount unchanged and does not hide the keyboard.
                amountPopup.setVisibility(View.GONE);
            } else if (id == ViewIds.btn_collect) {
                // refreshList rewrites the total field from the selected deposits, but the text it
                // holds at click time is what gets validated and sent.
                String totalAmount = totalAmountInput.getText().toString().trim();
                String mobileNo = mobileInput.getText().toString().trim();
                // Collecting needs a total with a non-zero digit and at least one selected loan.
                if (AppUtils.isNotBlank(totalAmount) && totalAmount.matches(".*[1-9].*") && AppUtils.isNotEmpty(selectedLoans)) {
                    // Rechecks each selected loan's paid amount against its amount due. Loans with
                    // either amount null are skipped, so they never fail this check.
                    if (areAllDepositsValid()) {
                        // The mobile number must be exactly 10 characters after trimming; no digit
                        // check is made here.
                        if (AppUtils.isNotBlank(mobileNo) && mobileNo.length() == 10) {
                            try {
                                AppUtils.hideKeyboard(mobileInput);
                                // The agency code is the BRANCH_ID extra, and the coordinates are
                                // the LATITUDE and LONGITUDE extras, which are 0.0 when absent.
                                // The login id comes from the USERNAME_PREF preference, and the
                                // date is the click time formatted with the pattern dd-MM-yyyy
                                // HH:mm:ss.
                                SamastaPaymentReqModel model = new SamastaPaymentReqModel();
                                model.setAgencyCode(branchId);
                                model.setCustomerData(selectedLoans);
                                model.setMobileNumber(mobileNo);
                                model.setCorporateSuperMerchantId(CmsConstants.corporateSuperMerchantId);
                                model.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                model.setBcLatitude(latitude);
                                model.setBcLongitude(longitude);
                                model.setBcLoginId(appSession.preferences.getValue("USERNAME_PREF"));
                                // Double.valueOf can throw here for text such as "1.2.3". The
                                // catch below turns that into an alert instead of a crash.
                                model.setAmount(Double.valueOf(totalAmount));
                                // The same model object is kept in CmsConstants.samastaPaymentRequest and sent
                                // by the task.
                                CmsConstants.samastaPaymentRequest = model;
                                new SubmitDepositTask().execute(CmsConstants.samastaPaymentRequest);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                AppUtils.showAlert(CmsSamastaCustomersScreen.this, getString(StringIds.valid_amount));
                            }
                        } else {
                            AppUtils.showAlert(CmsSamastaCustomersScreen.this, getString(StringIds.valid_mobile));
                        }
                    } else {
                        AppUtils.showAlert(CmsSamastaCustomersScreen.this, getString(StringIds.amt_total));
                    }
                } else {
                    // Reached when the total is blank, when it has no non-zero digit, or when no
                    // loan is ticked; all three cases show the same sel_one alert.
                    AppUtils.showAlert(CmsSamastaCustomersScreen.this, getString(StringIds.sel_one));
                }
            }
        }
    };

    /**
     * Member variable : search watcher.
     * watches the input value in search
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        // Reruns the filter on every edit. A blank or whitespace-only key restores every group
        // from allGroups. A key that matches nothing shows an empty list rather than keeping the
        // previous result.
        public void afterTextChanged(Editable s) {
            String filterKey = s.toString().trim();
            if (AppUtils.isNotBlank(filterKey)) {
                ArrayList<CmsSamastaCustomerData> list = filterLoans(filterKey);
                if (AppUtils.isNotEmpty(list)) {
                    showFilteredGroups(list);
                } else {
                    showFilteredGroups(new ArrayList<CmsSamastaCustomerData>());
                }
            } else {
                showFilteredGroups(allGroups);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    /**
     * Method to filter the customers list by customer name or loan number
     *
     * @param filter Hold filter key
     * @return ArrayList
     */
    private ArrayList<CmsSamastaCustomerData> filterLoans(String filter) {
        // Matches against allLoans, not the displayed groups, so each edit filters the full set
        // instead of narrowing the last result. A loan matches when its customer name or loan
        // account number contains the key, ignoring case; key "12" matches loan "LN123" whatever
        // its customer.
        ArrayList<CmsSamastaCustomerData> filteredGroups = new ArrayList<>();
        ArrayList<SamastaDemandData> filteredList = new ArrayList<>();
        if (AppUtils.isNotEmpty(allLoans)) {
            for (SamastaDemandData model : allLoans) {
                String name = model.getCustomerName();
                String loanNo = model.getLoanAccountNo();
                if ((AppUtils.isNotBlank(name) && name.toLowerCase().contains(filter.toLowerCase())) || (AppUtils.isNotBlank(loanNo) && loanNo.toLowerCase().contains(filter.toLowerCase()))) {
                    filteredList.add(model);
                }
            }
        }
        if (AppUtils.isNotEmpty(filteredList)) {
            AppUtils.log("Filtered Loan List : " + filteredList.toString());

            // Matching loans are regrouped by exact customer name, so names that differ only in
            // case form separate groups. The result follows HashMap iteration order, not the order
            // of allLoans, and loans with a null name share one group keyed by null.
            Map<String, List<SamastaDemandData>> groupedMap = new HashMap<String, List<SamastaDemandData>>();
            for (SamastaDemandData account : filteredList) {
                String key = account.getCustomerName();

                List<SamastaDemandData> valuesList;
                if (groupedMap.containsKey(key)) {
                    valuesList = groupedMap.get(key);
                } else {
                    valuesList = new ArrayList<SamastaDemandData>();
                }
                valuesList.add(account);
                groupedMap.put(key, valuesList);
            }
            if (!groupedMap.isEmpty()) {
                for (Map.Entry<String, List<SamastaDemandData>> entry : groupedMap.entrySet()) {
                    String name = entry.getKey();
                    List<SamastaDemandData> list = entry.getValue();
                    CmsSamastaCustomerData customer = new CmsSamastaCustomerData();
                    customer.setCustomerName(name);
                    // Each group's customer code comes from its first matched loan; the codes of
                    // its other loans are not compared.
                    String code = list.get(0).getCustomerCode();
                    if (AppUtils.isNotBlank(code)) {
                        customer.setCustomerCode(code);
                    }
                    customer.setLoanList(list);
                    filteredGroups.add(customer);
                }
            }
        }
        return filteredGroups;
    }

    /**
     * Method to clear lists while loading data
     */
    private void clearLists() {
        // Only the displayed lists are emptied. allGroups, allGroupChildren and allLoans keep the
        // full set, so a cleared search can restore it. The null branches recreate lists that the
        // field initialisers already create.
        if (groups != null) {
            groups.clear();
        } else {
            groups = new ArrayList<>();
        }
        if (groupChildren != null) {
            groupChildren.clear();
        } else {
            groupChildren = new ArrayList<>();
        }
    }

    /**
     * Method to check whether loan is selected
     *
     * @param code Hold loan code
     * @return boolean
     */
    private boolean isLoanSelected(String code) {
        // Scans selectedLoans linearly and compares loan account numbers ignoring case, so "ln1"
        // and "LN1" count as the same loan. Returns false when nothing is selected.
        boolean selected = false;
        if (AppUtils.isNotEmpty(selectedLoans)) {
            for (SamastaDemandData account : selectedLoans) {
                if (account.getLoanAccountNo().equalsIgnoreCase(code)) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Method to check whether group is fully selected
     *
     * @param selGroupIndex Hold selected group index
     * @return boolean
     */
    private boolean isGroupFullySelected(int selGroupIndex) {
        // Starts at true, so a group with no loans, or an empty groups list, reports fully
        // selected. Otherwise every loan of the displayed group at this index must pass
        // isLoanSelected. For a group with loans A and B where only A is ticked, the loop stops at
        // B and returns false.
        boolean selected = true;
        if (AppUtils.isNotEmpty(groups)) {
            List<SamastaDemandData> loans = groups.get(selGroupIndex).getLoanList();
            if (AppUtils.isNotEmpty((ArrayList<SamastaDemandData>) loans)) {
                for (SamastaDemandData account : loans) {
                    if (!isLoanSelected(account.getLoanAccountNo())) {
                        selected = false;
                        break;
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Method to group loans
     *
     * @param customerName Hold customer name
     * @return ArrayList
     */
    private ArrayList<CmsSamastaCustomerData> groupLoansByName(String customerName) {
        // Collects the selected loans whose customer name matches, ignoring case, into at most one
        // customer entry. The first match creates that entry with its own name and code; later
        // matches are appended to the entry's loan list. The group checkbox listener uses the
        // result only to test whether this customer has any selected loan.
        ArrayList<CmsSamastaCustomerData> demandData = new ArrayList<>();
        if (AppUtils.isNotEmpty(selectedLoans)) {
            for (SamastaDemandData loan : selectedLoans) {
                String name = loan.getCustomerName();
                if (name.equalsIgnoreCase(customerName)) {
                    if (!AppUtils.isNotEmpty(demandData)) {
                        CmsSamastaCustomerData model = new CmsSamastaCustomerData();
                        model.setCustomerName(loan.getCustomerName());
                        model.setCustomerCode(loan.getCustomerCode());
                        List<SamastaDemandData> list = new ArrayList<>();
                        list.add(loan);
                        model.setLoanList(list);
                        demandData.add(model);
                    } else {
                        CmsSamastaCustomerData model = demandData.get(0);
                        List<SamastaDemandData> list = model.getLoanList();
                        list.add(loan);
                        model.setLoanList(list);
                    }
                }
            }
        }
        return demandData;
    }

    /**
     * Method to validate amount
     *
     * @return boolean
     */
    private boolean areAllDepositsValid() {
        // Returns true when nothing is selected and skips loans with a null amount due or a null
        // paid amount. It returns false at the first loan whose paid amount exceeds its amount
        // due.
        boolean valid = true;
        for (SamastaDemandData account : selectedLoans) {
            Double actualAmt = account.getAmountToBePaid();
            Double depositAmt = account.getPaidAmount();
            if (actualAmt != null && depositAmt != null) {
                if (depositAmt > actualAmt) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Method to show deposit amount popup
     */
    private void showDepositPopup() {
        // Fills the popup from selectedLoan and prefills the deposit input with the amount due,
        // cursor at the end, so saving without edits deposits the full due amount. A blank name or
        // loan number leaves the previous text in place. A null amount due leaves the deposit
        // input with its previous text.
        if (selectedLoan != null) {
            errorText.setVisibility(View.INVISIBLE);
            String name = selectedLoan.getCustomerName();
            if (AppUtils.isNotBlank(name)) {
                customerNameText.setText(name);
            }
            String loanNo = selectedLoan.getLoanAccountNo();
            if (AppUtils.isNotBlank(loanNo)) {
                loanIdText.setText(loanNo);
            }
            Double actualAmount = selectedLoan.getAmountToBePaid();
            if (actualAmount != null) {
                String amount = AppUtils.formatNumber(actualAmount, "#######0");
                if (AppUtils.isNotBlank(amount)) {
                    actualAmountText.setText(amount);
                    depositAmountInput.setText(amount);
                    depositAmountInput.setSelection(amount.length());
                } else {
                    // Fallback used when formatNumber returns blank text. Saving this value trims
                    // to "0.00", which has no non-zero digit, so it fails with the valid-amount
                    // error.
                    actualAmountText.setText(" 0.00");
                    depositAmountInput.setText(" 0.00");
                }
            }
            depositAmountInput.requestFocus();
            // Asks for the soft keyboard on the deposit input. SHOW_IMPLICIT marks this as a
            // request the user did not make explicitly.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(depositAmountInput, InputMethodManager.SHOW_IMPLICIT);
            amountPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to compute the formatted total of selected loans
     */
    private String formatSelectedTotal() {
        // Sums the paid amounts of the selected loans; a selected loan whose paid amount is null
        // adds nothing. For ticked loans with paid amounts 300 and 200 the total is 500, formatted
        // with the pattern "#######0". An empty selection formats 0.
        double total = 0;
        if (AppUtils.isNotEmpty(selectedLoans)) {
            for (SamastaDemandData account : selectedLoans) {
                Double amount = account.getPaidAmount();
                if (amount != null) {
                    total = total + amount;
                }
            }
        }
        return AppUtils.formatNumber(total, "#######0");
    }

    /**
     * AsyncTask : SubmitDepositTask.
     * posts the deposit data
     */
    class SubmitDepositTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {
        @Override
        protected void onPreExecute() {
            // Clears the error message and payment response statics before each post, so
            // onPostExecute cannot read values from an earlier attempt. Any loading indicator
            // still showing is dismissed before the new one appears.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            CmsConstants.paymentResponse = null;
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(SamastaPaymentReqModel... params) {
            InputStream is;
            String response;
            try {
                // When the URL is blank or the model is null, json stays empty and the outer else
                // records response_null.
                String url = ApiUrls.cashDropCustomerInitiatePaymentUrl();
                String json = "";
                SamastaPaymentReqModel model = params[0];
                if (AppUtils.isNotBlank(url) && model != null) {
                    json = gson.toJson(model);
                }
                if (AppUtils.isNotBlank(json)) {
                        AppUtils.log(json);
                        is = ServiceClient.postJsonStream(url, json, context);
                        // A null stream keeps ServiceClient's message, or else reports response_null.
                        if (is != null) {
                            // The response body is parsed into PaymentResponse; a null result
                            // records response_null as the error.
                            PaymentResponse data = AppUtils.parseJson(is, PaymentResponse.class);
                            if (data != null) {
                                AppUtils.log(data.toString());
                                // Status code 10006 is checked before the status flag. It sets
                                // branchLimitReached, which showAlertIfPresent passes to
                                // MessageDialog, and the server message becomes the error.
                                if (data.getStatusCode() == 10006) {
                                    branchLimitReached = true;
                                    response = data.getMessage();
                                    CmsConstants.errorMessage = response;
                                } else {
                                    if (data.isStatus()) {
                                        CmsConstants.paymentResponse = data;
                                        // On success the response is kept in
                                        // CmsConstants.paymentResponse and errorMessage stays empty.
                                        // onPostExecute reads those statics, not the returned
                                        // string.
                                        return null;
                                    }
                                    // A false status with any other code puts the server message
                                    // in errorMessage. If that message is null or empty,
                                    // showAlertIfPresent finds no error and onPostExecute finds no
                                    // successful response, so the loading indicator is dismissed
                                    // and the screen stays as it is.
                                    response = data.getMessage();
                                    CmsConstants.errorMessage = response;
                                }
                            } else {
                                response = getString(StringIds.response_null);
                                CmsConstants.errorMessage = response;
                            }
                        } else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                        }
                    } else {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
            } catch (Exception e) {
                // An exception keeps any message already set, such as one left by ServiceClient,
                // and otherwise stores the exception's text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
                    CmsConstants.errorMessage = e.toString();
                }
            }
            // Every path returns null; all outcomes travel through the CmsConstants statics.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // showAlertIfPresent returns true only when no error message is waiting. In the error
            // case it has already dismissed the loading indicator and shown the dialog.
            if (showAlertIfPresent()) {
                AppUtils.dismissLoading();
                // Success needs a true status and a non-blank message; the message is stored in
                // CmsConstants.cmsToken before the OTP screen opens. With a true status and a
                // blank message, only the loading indicator is dismissed.
                if (CmsConstants.paymentResponse != null && CmsConstants.paymentResponse.isStatus()) {
                    String data = CmsConstants.paymentResponse.getMessage();
                    if (AppUtils.isNotBlank(data)) {
                        CmsConstants.cmsToken = data;
                        openOtpScreen();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Method to navigate to OTP
     */
    private void openOtpScreen() {
        // FLAG_ACTIVITY_FORWARD_RESULT passes any result this activity owes its caller on to
        // CmsOtpScreen. finish removes this screen from the back stack, so going back from the OTP
        // screen does not return here.
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Method to check whether any error and show
     *
     * @return boolean
     */
    private boolean showAlertIfPresent() {
        // The message is cleared before the dialog shows, so a later check does not show it again.
        // The dialog is made non-cancelable and is given branchLimitReached.
        boolean isValid = false;
        if (CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0) {
            alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false, branchLimitReached);
            alertDialog.setTitle(getString(StringIds.alert_dialog_title));
            alertDialog.setCancelable(false);
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            alertDialog.show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Class Adapter : CustomerAdapter.
     * adapter for exapandable list customers.
     */
    public class CustomerAdapter extends BaseExpandableListAdapter {

        /**
         * Member variable : inflater.
         * holds inflater instance
         */
        private LayoutInflater inflater;

        public CustomerAdapter(Context context) {
            // Only the inflater is kept. Every list the adapter shows is read from the activity's
            // groups and groupChildren at call time, so changing their contents and calling
            // notifyDataSetChanged is enough to change the display.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean hasStableIds() {
            // The ids that hasStableIds vouches for come from getGroupId and getChildId, which
            // derive them from positions alone.
            return true;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView. No listener
            // from an earlier binding is left on its checkbox, so the setChecked calls below, made
            // before this row's listener is attached, do not change selectedLoans.
            View row = inflater.inflate(LayoutIds.cms_loan_child, parent, false);
            // Positions are stored as keyed tags on the row, the deposit field and the checkbox.
            // The listeners read them back to fetch the loan from groupChildren when clicked.
            row.setTag(StringIds.group_pos, groupPosition);
            row.setTag(StringIds.child_pos, childPosition);
            // Get current loan data
            final SamastaDemandData loan = getChild(groupPosition, childPosition);
            // Holders and data initialization
            TextView loanNumber = row.findViewById(ViewIds.tv_loan_num);
            TextView actualAmount = row.findViewById(ViewIds.tv_actual);
            TextView depositAmount = row.findViewById(ViewIds.tv_deposit);
            depositAmount.setTag(StringIds.group_pos, groupPosition);
            depositAmount.setTag(StringIds.child_pos, childPosition);
            CheckBox selectedCheckbox = row.findViewById(ViewIds.cb_loan);
            selectedCheckbox.setTag(StringIds.group_pos, groupPosition);
            selectedCheckbox.setTag(StringIds.child_pos, childPosition);
            final String loanNo = loan.getLoanAccountNo();
            if (AppUtils.isNotBlank(loanNo)) {
                loanNumber.setText(loanNo);
            }
            Double actual = loan.getAmountToBePaid();
            Double deposit = loan.getPaidAmount();
            // When the amount due is null, neither amount is written to the row. With no saved
            // deposit, the deposit column repeats the amount due, which is also what
            // showDepositPopup prefills.
            if (actual != null) {
                actualAmount.setText(AppUtils.formatNumber(actual, "#######0"));
                if (deposit != null) {
                    depositAmount.setText(AppUtils.formatNumber(deposit, "#######0"));
                } else {
                    depositAmount.setText(AppUtils.formatNumber(actual, "#######0"));
                }
            }
            // Set selection status to checkbox
            if (isLoanSelected(loanNo)) {
                selectedCheckbox.setChecked(true);
            } else {
                selectedCheckbox.setChecked(false);
            }
            // Add checked status listener to checkbox
            selectedCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tags hold the positions from bind time; refreshList rebinds every row
                    // after each change, so they stay in step with groupChildren.
                    int selGroup = (int) buttonView.getTag(StringIds.group_pos);
                    int selChild = (int) buttonView.getTag(StringIds.child_pos);
                    if (isChecked) {
                        // The isLoanSelected guard keeps a loan from being added twice. Removal
                        // uses List.remove with the child object, which drops only the first equal
                        // entry.
                        if (!isLoanSelected(loanNo)) {
                            selectedLoans.add(getChild(selGroup, selChild));
                        }
                    } else {
                        if (isLoanSelected(loanNo)) {
                            selectedLoans.remove(getChild(selGroup, selChild));
                        }
                    }
                    // Rebinding also redraws the group checkbox and rewrites the total from the
                    // deposits.
                    refreshList();
                }
            });
            // Add click listener to deposit amount field
            depositAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The deposit field of any loan opens the popup, whether or not the loan is
                    // ticked.
                    int selGroup = (int) view.getTag(StringIds.group_pos);
                    int selChild = (int) view.getTag(StringIds.child_pos);
                    SamastaDemandData selected = getChild(selGroup, selChild);
                    if (selected != null) {
                        selectedLoan = selected;
                        showDepositPopup();
                    }
                }
            });
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts and items both come from groupChildren, which stays index-aligned with
            // groups: clearLists empties both, and loadGroups and showFilteredGroups add to both
            // in the same loop.
            return groupChildren.get(groupPosition).size();
        }

        @Override
        public SamastaDemandData getChild(int groupPosition, int childPosition) {
            return groupChildren.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positional: group 2, child 3 gives 2 * 1024 + 3 = 2051, and getGroupId gives
            // 2048 for group 2.
            return (groupPosition * 1024 + childPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition * 1024;
        }

        @Override
        public void notifyDataSetChanged() {
            // Only delegates to the base class; refreshList calls it so every visible row is
            // rebound.
            super.notifyDataSetChanged();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows are reused through convertView, unlike child rows. On a reused row the
            // previous binding's checkbox listener is still attached when setChecked runs below,
            // and the checkbox tag already holds this position.
            View rowView = convertView;
            if (rowView == null) {
                rowView = inflater.inflate(LayoutIds.cms_customer_child, parent, false);
            }
            // The row tag is the group position that toggleClickListener reads to expand or
            // collapse the group.
            rowView.setTag(groupPosition);
            rowView.setOnClickListener(toggleClickListener);
            // Get current customer data
            CmsSamastaCustomerData customer = getGroup(groupPosition);
            // Holders and data initialization
            TextView customerName = rowView.findViewById(ViewIds.tv_customer_name);
            // The group box shows checked only when every loan in the group is ticked, so ticking
            // one child of several leaves it unchecked.
            CheckBox selectedCheckbox = rowView.findViewById(ViewIds.cb_customer);
            selectedCheckbox.setTag(groupPosition);
            String name = customer.getCustomerName();
            if (AppUtils.isNotBlank(name)) {
                customerName.setText(name);
            }
            // Set selection status to checkbox
            if (isGroupFullySelected(groupPosition)) {
                selectedCheckbox.setChecked(true);
            } else {
                selectedCheckbox.setChecked(false);
            }
            // Add checked status listener to checkbox
            selectedCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int selGroup = (int) buttonView.getTag();
                    if (isChecked) {
                        // Checking a customer adds each of its loans not yet selected. getGroup
                        // returns the displayed group, so under a search only the loans that
                        // matched are added.
                        for (SamastaDemandData account : getGroup(selGroup).getLoanList()) {
                            if (!isLoanSelected(account.getLoanAccountNo())) {
                                selectedLoans.add(account);
                            }
                        }
                    } else {
                        // When unticking one child leaves a group partly selected, the rebind
                        // calls setChecked(false) on a reused row while the old listener is still
                        // attached. The full-selection check below then finds the group partly
                        // selected, so the listener does not remove the remaining loans.
                        String name = getGroup(selGroup).getCustomerName();
                        ArrayList<CmsSamastaCustomerData> selLoans = groupLoansByName(name);
                        if (AppUtils.isNotEmpty(selectedLoans) && AppUtils.isNotEmpty(selLoans)) {
                            // Unchecking a customer removes its loans only when every loan of that
                            // group is selected. Each loan of the group is looked up in the
                            // selected loans.
                            if (isGroupFullySelected(selGroup)) {
                                CmsSamastaCustomerData selected = groups.get(selGroup);
                                // removeAll drops every selected entry equal to any loan of the
                                // displayed group.
                                selectedLoans.removeAll(selected.getLoanList());
                            }
                        }
                    }
                    refreshList();
                }
            });
            return rowView;
        }

        @Override
        public CmsSamastaCustomerData getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Member variable : toggle click listener.
         * listens to expand and collapse
         */
        private View.OnClickListener toggleClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the position that getGroupView stored on the row; a click on the row
                // toggles that group between expanded and collapsed.
                int groupPosition = (int) v.getTag();
                if (customersList.isGroupExpanded(groupPosition)) {
                    customersList.collapseGroup(groupPosition);
                } else {
                    customersList.expandGroup(groupPosition);
                }
            }
        };

    }

    /**
     * Method to load group data and refresh the list
     *
     * @param demandData Hold customer data
     */
    public void loadGroups(ArrayList<CmsSamastaCustomerData> demandData) {
        // Adds the same customer object to groups and allGroups. One copied loan list goes to both
        // groupChildren and allGroupChildren, so each pair shares that list. allGroups,
        // allGroupChildren and allLoans are only ever appended to, here.
        clearLists();
        if (AppUtils.isNotEmpty(demandData)) {
            for (CmsSamastaCustomerData model : demandData) {
                groups.add(model);
                allGroups.add(model);
                ArrayList<SamastaDemandData> loans = new ArrayList<>();
                loans.addAll(model.getLoanList());
                groupChildren.add(loans);
                allGroupChildren.add(loans);
                allLoans.addAll(model.getLoanList());
            }
        }
        refreshList();
    }

    /**
     * Method to filter groups based on filter text
     *
     * @param filteredGroups Hold customer data
     */
    public void showFilteredGroups(ArrayList<CmsSamastaCustomerData> filteredGroups) {
        // Rebuilds only the displayed lists. Each group's loans are copied into a fresh list for
        // groupChildren, while the loan objects stay shared with allLoans and selectedLoans, so
        // ticks and deposits survive a change of search.
        clearLists();
        if (AppUtils.isNotEmpty(filteredGroups)) {
            for (CmsSamastaCustomerData model : filteredGroups) {
                AppUtils.log(model.toString());
                groups.add(model);
                ArrayList<SamastaDemandData> loans = new ArrayList<>();
                loans.addAll(model.getLoanList());
                groupChildren.add(loans);
            }
        }
        refreshList();
    }

    /**
     * Method to refresh list
     */
    public void refreshList() {
        // adapter is null only before onCreate assigns it. The total field is rewritten from the
        // selected deposits on every refresh, replacing any manual edit.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Reset the data in amount field
        String total = formatSelectedTotal();
        if (AppUtils.isNotBlank(total)) {
            totalAmountInput.setText(total);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_samasta_customers_screen);
        // setContentView must run before the findViewById calls, and every view must be bound
        // before loadGroups, because refreshList writes the total field.
        context = CmsSamastaCustomersScreen.this;
        appSession = new LocalDatabase(this);
        Intent intent = getIntent();
        if (intent != null) {
            // branchId is null when the BRANCH_ID extra is missing; the coordinates fall back to
            // 0.0.
            branchId = intent.getStringExtra("BRANCH_ID");
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
        }
        // Set the screen names
        screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
        screenNameText.setText(getString(StringIds.customers));

        // Find the views by ID
        searchInput = (EditText) findViewById(ViewIds.et_search);
        searchInput.addTextChangedListener(searchWatcher);
        customersList = (ExpandableListView) findViewById(ViewIds.explv_customers);
        adapter = new CustomerAdapter(context);
        customersList.setAdapter(adapter);
        totalAmountInput = (EditText) findViewById(ViewIds.et_total_amount);
        mobileInput = (EditText) findViewById(ViewIds.et_mobile);
        collectButton = (Button) findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);
        amountPopup = (RelativeLayout) findViewById(ViewIds.layout_amount_popup);
        blurView = (View) findViewById(ViewIds.view_blur_amount);
        // The blur view consumes every touch that reaches it, so taps do not pass through to the
        // list beneath it while it is visible.
        blurView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        customerNameText = (TextView) findViewById(ViewIds.tv_cust_name_dtls);
        loanIdText = (TextView) findViewById(ViewIds.tv_loan_id_dtls);
        actualAmountText = (TextView) findViewById(ViewIds.tv_actual_amt_details);
        errorText = (TextView) findViewById(ViewIds.tv_error);
        depositAmountInput = (EditText) findViewById(ViewIds.et_deposit_amount);
        saveButton = (Button) findViewById(ViewIds.btn_save);
        saveButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(ViewIds.btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        // Load the group data
        SamastaDemandData demand = CmsConstants.selectedSamastaDemand;
        // Customers are read from the local database by branch id and by the group code of
        // CmsConstants.selectedSamastaDemand. With no demand, or no customers found, the screen
        // closes at once, the second case after a toast.
        if (demand != null) {
            ArrayList<CmsSamastaCustomerData> customers = appSession.demands.listDemands(branchId, demand.getGroupCode(), String.valueOf(326));
            if (AppUtils.isNotEmpty(customers)) {
                loadGroups(customers);
            } else {
                AppUtils.showToast(context, "No data");
                finish();
            }
        } else {
            finish();
        }
    }
}
