/*
 * Shows the customers of a demand group held in CmsConstants.svatantraDemandList, lets the user
 * tick rows and edit each row's collected amount, then submits a payment initiation request and
 * moves on to CmsOtpScreen. onCreate copies each demand amount into the collected amount, ticks
 * every row and binds CustomerAdapter. Every tick, select-all click or saved deposit goes through
 * refreshAdapter, which redraws the rows and has updateAmount rewrite the amount field. The
 * Collect click validates the amount, the ticked rows and the mobile number, builds a
 * SvatantraPaymentRequestFromDeviceDataModel and runs PaymentTask. PaymentTask posts it as JSON
 * off the main thread and reports through CmsConstants.errorMessage, so onPostExecute either shows
 * that message in a dialog or opens the OTP screen and finishes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CmsSessionModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraInitiateResnewModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import dialogs.MessageDialog;
import app.db.LocalDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads its input from static CmsConstants fields (selectedCorporate, svatantraDemandList,
 * corporateSuperMerchantId) and from intent extras. It writes the built request and the initiate
 * response back into CmsConstants.
 */
public class CmsSvatantraCustNewScreen extends Activity
{
    // members
    private Context context;
    /**
     * Extras read in onCreate. A non-blank amount locks the amount field and stops updateAmount
     * from overwriting it.
     */
    private String merchantId,imei,superMerchantId,amount;
    private LocalDatabase session;
    private CheckBox selectAllCheckBox;
    private Button collectButton;
    private ListView customerListView;
    /**
     * Rows bound to the adapter. loadCustomers fills it with the same objects held in
     * CmsConstants.svatantraDemandList, so a collected amount saved through a row is also seen by
     * updateAmount.
     */
    private List<SvatantraDemandFetchResponseModel> customers = new ArrayList<SvatantraDemandFetchResponseModel>();
    private CmsSessionModel collectionState;
    private CustomerAdapter adapter;
    private TextView screenNameText, groupNameText, actualAmountText, errorText;
    private EditText amountEditText, mobileEditText, depositEditText;
    /**
     * Static, so every instance of this screen shares it. onCreate sets it to the demand list size
     * and CustomerAdapter.getCount resets it to the adapter list size. Every loop over
     * selectedPositions stops at this bound.
     */
    private static int itemCount;
    private ArrayList<SvatantraDemandFetchResponseModel> selectedCustomers = new ArrayList<SvatantraDemandFetchResponseModel>();
    /**
     * Row whose amount was last tapped. The Save button writes the deposit into it, so Save
     * expects a row to have been tapped first.
     */
    SvatantraDemandFetchResponseModel selectedItem;
    /**
     * Maps list position to ticked state. Unticking a row deletes its key while select-all stores
     * false, and get() treats a missing key as false, so both read as unticked.
     */
    SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Sum of the demand amounts of the non-null rows, recomputed by loadCustomers.
     */
    private double total = 0d;
    private RelativeLayout amountPopup;
    private Button saveButton, cancelButton;
    private MessageDialog dialog;
    private View blurView;
    /**
     * Request built by Collect. PaymentTask may replace it with the data returned by the server,
     * and goToOtp sends whichever one is current.
     */
    SvatantraPaymentRequestFromDeviceDataModel request;
    private Gson gson = new Gson();
    private boolean isCustomer = true;
    /**
     * Taken from the intent, with 0 when an extra is absent, and copied into the request's
     * latitude and longitude.
     */
    private Double latitude,longitude;
    /**
     * Set by PaymentTask when the server answers with status 10006. showPendingAlert uses it to
     * pick the dialog variant and then clears it.
     */
    private boolean resendOtp = false;

    /**
     * One listener serves four views, told apart by id: Collect, select-all, and the popup's Save
     * and Cancel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v.getId() == ViewIds.btn_collect)
            {
                // selected customers
                ArrayList<SvatantraDemandFetchResponseModel> customerList = new ArrayList<SvatantraDemandFetchResponseModel>();

                // get the total amount
                double totalAmount = 0;
                // Only positions still ticked are gathered. Each is resolved through the
                // ListView's adapter, so a position maps to the row that was drawn there.
                if(selectedPositions != null && selectedPositions.size() > 0)
                {
                    for(int i = 0; i < selectedPositions.size(); i++)
                    {
                        boolean isChecked = selectedPositions.valueAt(i);
                        if(isChecked)
                        {
                            int position = selectedPositions.keyAt(i);
                            SvatantraDemandFetchResponseModel model = (SvatantraDemandFetchResponseModel) customerListView.getItemAtPosition(position);
                            if(model != null)
                            {
                                // This total uses demand amounts, not the edited collected
                                // amounts. It only gates the request; the amount actually sent is
                                // the amount field's text.
                                totalAmount += model.getDemandAmount();
                                AppUtils.log("request" + model.toString());

                                customerList.add(model);
                            }
                        }
                    }
                }

                String customerMobile = mobileEditText.getText().toString().trim();
                String amountToBeCollected = amountEditText.getText().toString().trim();

                // Checks run in order and stop at the first failure: amount field, then ticked
                // rows, then mobile. For example, ticked rows with demands 100 and 200 give a
                // total of 300, which passes, and a field text of 300.00 is then sent as the drop
                // amount 300.0.
                if(!AppUtils.isNotBlank(amountToBeCollected) || amountToBeCollected.equalsIgnoreCase("0"))
                {
                    AppUtils.showAlert(CmsSvatantraCustNewScreen.this, getString(StringIds.sel_one));
                    return;
                }
                else if(!AppUtils.isNotEmpty(customerList) || totalAmount <= 0)
                {
                    AppUtils.showAlert(CmsSvatantraCustNewScreen.this, getString(StringIds.amt_invalid));
                    return;
                }
                else if(!AppUtils.isNotBlank(customerMobile) || customerMobile.length() != 10)
                {
                    AppUtils.showAlert(CmsSvatantraCustNewScreen.this, getString(StringIds.valid_mobile));
                    return;
                }
                else
                {
                    try
                    {
                        AppUtils.hideKeyboard(mobileEditText);

                        request = new SvatantraPaymentRequestFromDeviceDataModel();

                        // The first entry of the whole demand list supplies the group code and
                        // name for the request, whichever rows are ticked. An empty list throws
                        // here and lands in the catch.
                        SvatantraDemandFetchResponseModel groupPrimary = CmsConstants.svatantraDemandList.get(0);

                        if(groupPrimary != null)
                        {
                            String code = String.valueOf(groupPrimary.getGroupCode());
                            if(AppUtils.isNotBlank(code))
                            {
                                request.setGroupCode(code);
                            }

                            String name = groupPrimary.getGroupName();
                            if(AppUtils.isNotBlank(name))
                            {
                                request.setGroupName(name);
                            }
                        }

                        request.setMobileNumber(customerMobile);
                        request.setCorporateSuperMerchantId(CmsConstants.corporateSuperMerchantId);
                        request.setTargetUserType("G");

                        // Uses the same pattern as goToOtp, which stamps the date again just
                        // before leaving.
                        String requestDate = AppUtils.formatDate(new Date(),"dd-MM-yyyy HH:mm:ss");

                        request.setDate(requestDate);
                        AppUtils.log("date : "+requestDate);
                        request.setBcLatitude(latitude);
                        request.setBcLongitude(longitude);
                        request.setBcLoginId(session.preferences.getValue("USERNAME_PREF"));
                        for(SvatantraDemandFetchResponseModel details : customerList)
                        {
                            details.setCollectedAmount(details.getCollectedAmount());
                        }

                        // A non-numeric field throws here. The catch below prints the trace and
                        // shows an alert, and no task starts.
                        request.setDropAmount(Double.valueOf(amountToBeCollected));
                        // Only the ticked rows go into the request, each carrying its current
                        // collected amount.
                        request.setRequestedCustomersData(customerList);

                        // Published to CmsConstants before the task runs. PaymentTask replaces it
                        // with the server's data when the call succeeds.
                        CmsConstants.svatantraDevicePaymentRequest = request;

                        AppUtils.log("model :"+request);
                        // AsyncTask.execute is called here on the main thread. The task first runs
                        // onPreExecute, which clears the shared error message.
                        new PaymentTask().execute(CmsConstants.svatantraDevicePaymentRequest);
                    }
                    catch(Throwable t)
                    {
                        t.printStackTrace();
                        AppUtils.showAlert(CmsSvatantraCustNewScreen.this, getString(StringIds.amt_invalid));
                    }
                }
            }
            else if(v.getId() == ViewIds.cb_all)
            {
                // The select-all box has already toggled by the time onClick runs. Its new state
                // is therefore copied to every position from 0 to itemCount - 1.
                for(int i = 0; i < itemCount; i++)
                {
                    selectedPositions.put(i, selectAllCheckBox.isChecked());
                }

                refreshAdapter();
            }
            else if(v.getId() == ViewIds.btn_save)
            {
                String depositAmountText = depositEditText.getText().toString().trim();

                // Blank input and text with no non-zero digit, such as "0.0" or ".", are rejected.
                // Any other number, even one above the demand, becomes the row's collected amount.
                if(AppUtils.isNotBlank(depositAmountText) && depositAmountText.matches(".*[1-9].*"))
                {
                    // A null demand amount leaves the popup open and the row unchanged.
                    Double actualAmount = selectedItem.getDemandAmount();
                    if(actualAmount == null)
                    {
                        return;
                    }

                    double admittedAmount = actualAmount.doubleValue();
                    double depositedAmount = Double.valueOf(depositAmountText);

                    // reset error
                    errorText.setVisibility(View.INVISIBLE);

                    AppUtils.hideKeyboard(depositEditText);
                    // selectedItem is the same object held in the demand list. refreshAdapter
                    // below therefore redraws the row, and updateAmount adds the new value into
                    // the total.
                    selectedItem.setCollectedAmount(depositedAmount);

                    amountPopup.setVisibility(View.GONE);
                }
                else
                {
                    // The popup stays open with the error visible until a valid amount is saved or
                    // Cancel is pressed.
                    errorText.setText(getString(StringIds.valid_amount));
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }

                refreshAdapter();
            }
            else if(v.getId() == ViewIds.btn_cancel)
            {
                // Cancel leaves the row's collected amount as it was.
                amountPopup.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Runs the initiate call. Its callbacks share state with the activity through
     * CmsConstants.errorMessage, resendOtp and request.
     */
    public class PaymentTask extends AsyncTask<SvatantraPaymentRequestFromDeviceDataModel, Object, String>
    {
        @Override
        protected String doInBackground(SvatantraPaymentRequestFromDeviceDataModel... models)
        {
            // This always returns null; the outcome is passed to onPostExecute only through
            // CmsConstants.errorMessage. A null stream keeps ServiceClient's message, and a
            // response with neither data nor message records a generic one. Either way the flow
            // does not go on to the OTP screen.
            try
            {
                SvatantraPaymentRequestFromDeviceDataModel req = models[0];

                String json = gson.toJson(req);

                String url = ApiUrls.microFinanceInitiatePaymentV2Url();

                if(!AppUtils.isNotBlank(url) || !AppUtils.isNotBlank(json))
                {
                    return null;
                }
                AppUtils.log(json);

                InputStream is = ServiceClient.postJsonStream(url, json, context);

                if(is != null)
                {
                    // Parses the stream into SvatantraInitiateResnewModel. A null result records
                    // the generic response_null message.
                    SvatantraInitiateResnewModel response = AppUtils.parseJson(is, SvatantraInitiateResnewModel.class);

                    if(response != null)
                    {
                        AppUtils.log("response :"+response.toString());
                        if(response.getData() != null)
                        {
                            // The full response is kept in CmsConstants whenever data is present,
                            // whatever the status code.
                            CmsConstants.svatantraInitiateResponse = response;

                            AppUtils.log("Initiate"+response.toString());
                            AppUtils.log("torture :"+CmsConstants.svatantraInitiateResponse);

                            // Status 10006 turns the server's message into the pending alert and
                            // flags resendOtp. The request is not replaced in this case.
                            long errorCode = response.getStatusCode();
                            if(errorCode == 10006)
                            {
                                resendOtp = true;
                                CmsConstants.errorMessage = response.getMessage();
                            }
                            else
                            {
                                AppUtils.log("assigngin to payment response");
                                // Any other status replaces both the shared request and this
                                // activity's request with the returned data, so goToOtp sends the
                                // server's version.
                                SvatantraPaymentRequestFromDeviceDataModel initiateResponse = response.getData();
                                CmsConstants.svatantraDevicePaymentRequest = response.getData();
                                if(initiateResponse != null)
                                {
                                    request = initiateResponse;
                                }
                            }
                        }
                        else
                        {
                            CmsConstants.errorMessage = AppUtils.isNotBlank(response.getMessage()) ? response.getMessage() : getString(StringIds.response_null);
                        }
                    }
                    else
                    {
                        CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }
                else if(!AppUtils.isNotBlank(CmsConstants.errorMessage))
                {
                    CmsConstants.errorMessage = getString(StringIds.response_null);
                }
            }
            catch(Exception exception)
            {
                // An exception keeps any message already set, such as one left by ServiceClient,
                // and otherwise records the exception's text.
                if(!AppUtils.isNotBlank(CmsConstants.errorMessage))
                {
                    CmsConstants.errorMessage = exception.toString();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // showPendingAlert returns false when a message is waiting, after showing it. Only an
            // empty message leads to the OTP screen.
            if(showPendingAlert())
            {
                AppUtils.log("post execute");
                AppUtils.dismissLoading();

                collectionState = CmsConstants.cmsSession;

                goToOtp();
            }

            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute()
        {
            // Dismisses any loading indicator left from an earlier call before showing a new one.
            // Clearing errorMessage keeps a stale message from being taken as this call's result.
            AppUtils.dismissLoading();

            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }
    }

    /**
     * Returns true when there is nothing to report. Otherwise it builds a non-cancelable
     * MessageDialog whose last flag is true only in the resend case, clears errorMessage and
     * resendOtp, hides loading, shows the dialog and returns false.
     */
    private boolean showPendingAlert()
    {
        if(CmsConstants.errorMessage != null && CmsConstants.errorMessage.length() > 0)
        {
            if(resendOtp)
            {
                resendOtp = false;

                dialog = new MessageDialog(CmsSvatantraCustNewScreen.this, CmsConstants.errorMessage, false, true);
            }
            else
            {
                dialog = new MessageDialog(CmsSvatantraCustNewScreen.this, CmsConstants.errorMessage, false, false);
            }

            dialog.setTitle(getString(StringIds.alert_dialog_title));
            dialog.setCancelable(false);

            CmsConstants.errorMessage = "";

            AppUtils.dismissLoading();

            dialog.show();

            return false;
        }

        return true;
    }

    /**
     * Replaces customers with a new empty list, then refreshes so the old adapter and the amount
     * field follow.
     */
    private void clearCustomers()
    {
        // reset customers list
        if(customers != null)
        {
            customers = new ArrayList<SvatantraDemandFetchResponseModel>();
        }
        else
        {
            customers.clear();
        }

        // reset adapter
        refreshAdapter();
    }
    /**
     * Stamps a fresh date on the request, serializes it with Gson into the "request" extra and
     * opens CmsOtpScreen. FLAG_ACTIVITY_FORWARD_RESULT passes the OTP screen's result to whoever
     * started this screen, and finish() removes this screen from the back stack.
     */
    private void goToOtp()
    {
        request.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

        AppUtils.log("Go to otp" + request.toString());

        Intent otpScreen = new Intent(context, CmsOtpScreen.class);
        otpScreen.putExtra("request", gson.toJson(request));
        // isCustomer is never reassigned here, so this extra is true.
        otpScreen.putExtra("IS_CUSTOMER", isCustomer);
        otpScreen.putExtra("resendotpcms", CmsConstants.reSendOtpModel);
        otpScreen.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(otpScreen);
        finish();
    }

    /**
     * Central redraw, called after every selection or amount change so that the rows and the
     * amount field stay in step.
     */
    private void refreshAdapter()
    {
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        updateAmount();
    }
    /**
     * A new adapter is built over the refreshed customers list on each call, because
     * clearCustomers replaced the list the old adapter held.
     */
    private void loadCustomers(List<SvatantraDemandFetchResponseModel> customerList)
    {
        // reset customers list & adapter
        clearCustomers();

        // total amount
        total = 0d;

        // validate the customer list
        if(AppUtils.isNotEmpty((ArrayList<SvatantraDemandFetchResponseModel>) customerList))
        {
            for(SvatantraDemandFetchResponseModel customer : customerList)
            {
                if(customer != null)
                {
                    total += customer.getDemandAmount();

                    customers.add(customer);
                }
            }
        }
        // customerList must be non-null here, since its size is read.
        AppUtils.log("reload data:"+" "+customerList.size());
        // update the customers adapter
        adapter = new CustomerAdapter(context, LayoutIds.customer_child, customers);
        customerListView.setAdapter(adapter);
        refreshAdapter();
    }

    /**
     * Views that refreshAdapter and updateAmount touch, such as amountEditText and
     * customerListView, are looked up before loadCustomers runs. The popup views are looked up
     * afterwards because only the row and Save clicks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppUtils.log("abc");
        super.onCreate(savedInstanceState);

        // load view
        setContentView(LayoutIds.cms_svatantra_customer_new_screen);

        // Initialize the context
        context = CmsSvatantraCustNewScreen.this;
        session = new LocalDatabase(this);
        // get intent values
        Intent intent = getIntent();
        if(intent != null)
        {
            merchantId = intent.getStringExtra("MERCHANT_ID");
            AppUtils.log("merchant id:"+merchantId);
            imei = intent.getStringExtra("IMEI");
            superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
            amount = intent.getStringExtra("AMOUNT");
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
        }

        // screen name
        screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
        CorporateMasterModel entry = CmsConstants.selectedCorporate;
        if(entry != null)
        {
            // set the screen name
            String name = entry.getSuperMerchantName();
            if(AppUtils.isNotBlank(name))
            {
                screenNameText.setText(name);
            }
        }

        // group name
        groupNameText = (TextView) findViewById(ViewIds.tv_grp_name);
        selectAllCheckBox = (CheckBox) findViewById(ViewIds.cb_all);
        selectAllCheckBox.setOnClickListener(clickListener);
        customerListView = (ListView) findViewById(ViewIds.lv_customers);
        amountEditText = (EditText) findViewById(ViewIds.et_amount);
        mobileEditText = (EditText) findViewById(ViewIds.et_mobile);
        collectButton = (Button) findViewById(ViewIds.btn_collect);
        collectButton.setOnClickListener(clickListener);

        // A null demand list skips both loading and finishing, which leaves the list empty.
        if(CmsConstants.svatantraDemandList != null)
        {
            if(AppUtils.isNotEmpty(CmsConstants.svatantraDemandList))
            {
                // Each group overwrites the header, so the last entry's name is shown. Every row's
                // collected amount starts at its demand amount, so the first total equals the
                // demand total.
                for(SvatantraDemandFetchResponseModel group : CmsConstants.svatantraDemandList)
                {
                    String gname = group.getGroupName();
                    if(AppUtils.isNotBlank(gname))
                    {
                        groupNameText.setText(gname);
                    }
                    else
                    {
                        groupNameText.setText("");
                    }
                    group.setCollectedAmount(group.getDemandAmount());
                    AppUtils.log("pd "+group.getCollectedAmount());
                }

                itemCount = CmsConstants.svatantraDemandList.size();

                AppUtils.log("count"+itemCount);

                // assign selected positions
                for(int i = 0; i < itemCount; i++)
                {
                    selectedPositions.put(i, true);
                }

                // initial state
                selectAllCheckBox.setChecked(true);
                AppUtils.log(selectedPositions.toString());

                loadCustomers(CmsConstants.svatantraDemandList);
            }
            else
            {
                AppUtils.showToast(context, getString(StringIds.no_data));
                // finish() does not return, so the rest of onCreate still runs.
                finish();
            }
        }
        //amount popup
        actualAmountText = (TextView) findViewById(ViewIds.tv_actual_amt_details);
        errorText = (TextView) findViewById(ViewIds.tv_error);
        depositEditText = (EditText) findViewById(ViewIds.et_deposit_amount);
        saveButton = (Button) findViewById(ViewIds.btn_save);
        saveButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(ViewIds.btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        amountPopup = (RelativeLayout) findViewById(ViewIds.layout_amount_svat_popup);

        // to prevent click through popup
        blurView = findViewById(ViewIds.view_blur_amount);
        // Consumes every touch on the overlay, so rows and buttons behind the popup can't be
        // tapped while it is open.
        blurView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // An amount passed in the intent is fixed: it is shown faded and cannot be edited.
        if(AppUtils.isNotBlank(amount))
        {
            amountEditText.setText(amount);
            amountEditText.setEnabled(false);
            amountEditText.setAlpha(0.5f);
        }
        else
        {
            amountEditText.setEnabled(true);
            amountEditText.setAlpha(1.0f);
        }

        // Runs even when no adapter was set, so the amount field is still recalculated unless an
        // amount was passed in.
        refreshAdapter();
    }
    /**
     * A key missing from selectedPositions reads as false, so a row unticked with delete() makes
     * this false. With itemCount 0 it returns true.
     */
    protected boolean allSelected()
    {
        // check if all are true
        for(int i = 0; i < itemCount; i++)
        {
            if(selectedPositions.get(i) == false)
            {
                return false;
            }
        }

        return true;
    }
    /**
     * Positions are looked up in CmsConstants.svatantraDemandList, not in the adapter's list. The two line
     * up only while loadCustomers drops no null entries. Collected amounts are summed, e.g.
     * selected rows of 100.5 and 200 give 300.5, written with the "#####.00" pattern. A zero total
     * writes "0", which Collect then rejects. An amount passed in the intent is kept as given.
     */
    private void updateAmount()
    {
        if(AppUtils.isNotBlank(amount))
        {
            return;
        }
        ArrayList<SvatantraDemandFetchResponseModel> customerList = new ArrayList<SvatantraDemandFetchResponseModel>();
        double totalAmount = 0;
        if(selectedPositions.size() > 0)
        {
            for(int i = 0; i < itemCount; i++)
            {
                if(selectedPositions.get(i))
                {
                    customerList.add(CmsConstants.svatantraDemandList.get(i));
                }
            }

            if(AppUtils.isNotEmpty(customerList))
            {
                AppUtils.log(customerList.toString());
                for(SvatantraDemandFetchResponseModel models : customerList)
                {
                    AppUtils.log("pd "+models.getCollectedAmount());
                    // getCollectedAmount is unboxed here, so each ticked row must carry a
                    // collected amount, which onCreate sets from the demand.
                    totalAmount = totalAmount + models.getCollectedAmount();
                }
            }
        }

        if(totalAmount != 0)
        {
            amountEditText.setText(AppUtils.formatNumber(totalAmount, "#####.00"));
        }
        else
        {
            amountEditText.setText("0");
        }
    }
    /**
     * Prefills both the read-only and the editable field with the formatted demand and puts the
     * cursor at its end. A null demand leaves both fields showing whatever they showed last.
     */
    private void showDepositPopup()
    {
        String formatted;

        Double demandAmount = selectedItem.getDemandAmount();
        if(demandAmount != null)
        {
            String amount = AppUtils.formatDecimal(demandAmount);
            if(AppUtils.isNotBlank(amount))
            {
                formatted = amount;
                actualAmountText.setText(formatted);
                depositEditText.setText(formatted);
                depositEditText.setSelection(formatted.length());
            }
            else
            {
                actualAmountText.setText(" 0.00");
                depositEditText.setText(" 0.00");
            }
        }

        depositEditText.requestFocus();
        // popup the number pad
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(depositEditText, InputMethodManager.SHOW_IMPLICIT);
        amountPopup.setVisibility(View.VISIBLE);
    }
    /**
     * Holds a row's views. getView builds a new one for every row it draws.
     */
    public class CustomerViewHolder
    {
        public TextView nameText;
        public TextView amountText;
        public CheckBox checkBox;
    }

    /**
     * Binds the customer rows. getCount reads the activity's customers field rather than the list
     * it was given; loadCustomers passes that same list, so the two match.
     */
    public class CustomerAdapter extends ArrayAdapter<SvatantraDemandFetchResponseModel>
    {
        private LayoutInflater inflater;
        private int layoutId;

        public CustomerAdapter(Context context, int layoutResource, List<SvatantraDemandFetchResponseModel> customers)
        {
            // Resource 0 is passed because getView inflates layoutId itself.
            super(context, 0, customers);
            // cache values
            layoutId = layoutResource;

            // get the system service
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the static itemCount equal to the row count each time the ListView asks.
         * Select-all and updateAmount therefore loop over exactly the drawn rows.
         */
        @Override
        public int getCount()
        {
            // update items size
            itemCount = customers.size();

            return customers.size();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            // A new view is inflated on every call and convertView is ignored, so the listeners
            // set below always belong to a fresh view.
            View view = inflater.inflate(layoutId, parent, false);
            CustomerViewHolder holder = new CustomerViewHolder();

            // custmers details ui
            holder.nameText = (TextView) view.findViewById(ViewIds.tv_customer_name_child);
            holder.amountText = (TextView) view.findViewById(ViewIds.tv_amount_child);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.cb_customer);

            // store the position in the tags
            holder.checkBox.setTag(position);
            holder.amountText.setTag(position);

            view.setTag(holder);

            // get the customer at position
            final SvatantraDemandFetchResponseModel customer = getItem(position);

            // set the customer values
            String customerName = customer.getCustName();
            if(AppUtils.isNotBlank(customerName))
            {
                holder.nameText.setText(customerName);
            }
            else
            {
                holder.nameText.setText("");
            }

            // Tapping the amount makes this row selectedItem and opens the deposit popup.
            holder.amountText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int position = (Integer) view.getTag();
                    selectedItem = getItem(position);

                    // show the amount popup
                    showDepositPopup();
                }
            });

            Double demandAmount = customer.getDemandAmount();
            Double paidAmount = customer.getCollectedAmount();
            AppUtils.log("paid amount holder:"+paidAmount);
            // Shows the collected amount first, then the demand, then " 0.00" when both are null.
            if(paidAmount != null)
            {
                holder.amountText.setText(AppUtils.formatDecimal(paidAmount));
            }
            else
            {
                if(demandAmount != null)
                {
                    holder.amountText.setText(AppUtils.formatDecimal(demandAmount));
                }
                else
                {
                    holder.amountText.setText(" 0.00");
                }
            }

            // The box is checked before its listener is attached, so binding a row does not fire
            // the listener.
            holder.checkBox.setChecked(selectedPositions.get(position) ? true : false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
                {
                    int position = (Integer) checkBox.getTag();

                    // Ticking the last unticked row also ticks select-all. setChecked does not
                    // call select-all's OnClickListener, so this cannot loop back into the
                    // select-all handler.
                    if(isChecked)
                    {
                        selectedPositions.put(position, isChecked);

                        if(allSelected())
                        {
                            selectAllCheckBox.setChecked(isChecked);
                        }
                    }
                    else
                    {
                        // Unticking removes the key rather than storing false, and it always
                        // unticks select-all.
                        selectedPositions.delete(position);

                        selectAllCheckBox.setChecked(isChecked);
                    }

                    // Redraws all rows and recomputes the amount field.
                    refreshAdapter();
                }
            });

            return view;
        }
    }
}
