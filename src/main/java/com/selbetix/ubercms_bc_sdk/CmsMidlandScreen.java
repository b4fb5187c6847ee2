/*
 * Runs a collection screen where the user picks customer or agent, looks up a member or employee
 * ID on a remote service, confirms the returned record, then enters an amount and a 10-digit
 * mobile number and starts a payment that continues on CmsOtpScreen. The radio-group listener sets
 * isCustomer and isCentre and shows or hides each section. The click listener starts LookupTask,
 * which stores customerInfo or agentInfo, and later starts one of two payment tasks. A lookup must
 * come first, because Next compares the typed ID with the looked-up record. The tasks talk to the
 * UI and the OTP screen through static CmsConstants fields: errorMessage, samastaPaymentRequest,
 * paymentResponse and cmsToken.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.util.Date;

/**
 * One activity instance holds the whole flow, so lookup results and flags stay in fields between
 * the go tap, the radio choices and the Next tap.
 */
public class CmsMidlandScreen extends Activity {

    private Context context;
    private LocalDatabase prefs;

    private TextView screenNameText, tradeBalanceText;
    private RadioGroup customerGroup, typeGroup, agentGroup;

    private RelativeLayout memberIdsLayout;
    private EditText memberIdInput, amountInput, mobileInput;
    private LinearLayout amountMobileLayout;

    private Button nextButton;
    private ImageView goImage;

    /**
     * Filled from the LATITUDE and LONGITUDE extras in onCreate, defaulting to 0.0 when an extra
     * is absent, and copied unchanged into each payment request.
     */
    private Double latitude, longitude;

    /**
     * Preset amount from the AMOUNT extra; when it is not blank, onCreate writes it into the
     * amount field and locks that field.
     */
    private String amount;

    private CheckBox termsCheckBox;
    private TextView termsText;
    private TextView memberEmployeeText;


    private LinearLayout customerLayout, agentLayout;
    private TextView memberNameText, centreNameText, employeeNameText;
    /**
     * Written on the background thread by whichever payment task ran last, then read in its
     * onPostExecute to decide between the OTP screen and an alert.
     */
    private PaymentResponse paymentResponse;
    private Gson gson = new Gson();
    /**
     * Set by a task when the server returns status code 10006, and cleared by showAlertIfAny on
     * the next dialog it builds, so it affects exactly one dialog.
     */
    private boolean forceLogout = false;
    private MessageDialog dialog;


    private double amountValue =  0.000;

    /**
     * Chosen on the rg_type group; it decides the lookup's customer flag, which response class
     * LookupTask parses, which record Next checks, which payment task runs and the IS_CUSTOMER
     * extra.
     */
    private boolean isCustomer = true;

    /**
     * Set by the centre and individual buttons, and sent as isCenter 1 or 0 in a customer payment.
     */
    private boolean isCentre = true;

    /**
     * Assigned only by a successful customer lookup and never reset here, so it keeps the last
     * good record across a failed lookup or a type switch.
     */
    private SamastaDemandData customerInfo = null;

    /**
     * Assigned only by a successful agent lookup; like customerInfo, it is not cleared when the
     * type changes.
     */
    private MidlandAgentResponseModel agentInfo = null;

    /**
     * Handles taps on the go image, which starts a lookup, and on Next, which validates the input
     * and starts a payment.
     */
    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            // A blank ID shows a mode-specific alert; otherwise the details and amount sections
            // are hidden before the lookup so a previous record is not left on screen while the
            // new one loads.
            if (id == ViewIds.iv_go) {
                    String idInput = memberIdInput.getText().toString().trim();
                    if(AppUtils.isNotBlank(idInput)) {
                        if (isCustomer) {
                            customerLayout.setVisibility(View.GONE);
                        } else {
                            agentLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);

                        if(isCustomer) {

                            // Both modes post the same model to the same endpoint; only the
                            // customer flag differs, 1 for customer and 0 for agent, and the typed
                            // ID is sent as the SAP code.
                            MahindraReqModel lookupReqModel = new MahindraReqModel();
                            lookupReqModel.setSapCode(idInput);
                            lookupReqModel.setCorporateSuperMerchantId(771);
                            lookupReqModel.setCustomerFlag(1);
                            AppUtils.log("reqmodel" + lookupReqModel);

                            new LookupTask().execute(lookupReqModel);
                        }
                         else{

                                MahindraReqModel lookupReqModel = new MahindraReqModel();
                                lookupReqModel.setSapCode(idInput);
                                lookupReqModel.setCorporateSuperMerchantId(771);
                                lookupReqModel.setCustomerFlag(0);
                                new LookupTask().execute(lookupReqModel);

                            }

                        // Hidden after the task is started, so the loading view and the result are
                        // not covered by the keyboard.
                        AppUtils.hideKeyboard(memberIdInput);

                    }else if(!isCustomer)
                        AppUtils.showAlert(CmsMidlandScreen.this,getString(StringIds.valid_employee_id));
                    else
                        AppUtils.showAlert(CmsMidlandScreen.this,getString(StringIds.valid_member_id));

            } else if (id == ViewIds.btn_next) {
                    String amount = amountInput.getText().toString().trim();
                    String mobile = mobileInput.getText().toString().trim();
                    String memberEmployeeId = memberIdInput.getText().toString().trim();
                    AppUtils.log("Agency : " + memberEmployeeId);
                    if (customerInfo != null)
                    {
                        AppUtils.log("LAN:" + customerInfo.getLoanAccountNo());
                        
                    }
                    
                    if (agentInfo != null)
                    {
                        AppUtils.log("Sapcode:" + agentInfo.getSapCode());
                    }

                    // The typed ID must still match the looked-up record, ignoring case: the loan
                    // account number for a customer, the SAP code for an agent. For example, a
                    // lookup that returned "AB12" accepts "ab12", but editing the ID to anything
                    // else after the lookup lands in the ID alert at the end.
                    if((isCustomer && memberEmployeeId.equalsIgnoreCase(customerInfo.getLoanAccountNo())) || (!isCustomer && memberEmployeeId.equalsIgnoreCase(agentInfo.getSapCode()))) {
                        AppUtils.log("cust 1");
                        // Text with no non-zero digit, such as "0.0", is rejected here. Text that
                        // Double.valueOf cannot parse throws below and is caught and logged by the
                        // surrounding catch.
                        if (AppUtils.isNotBlank(amount) && amount.matches(".*[1-9].*")) {
                            AppUtils.log("cust 2");
                            // Only the length is checked, so any 10 characters pass; a mobile of 9
                            // or 11 characters shows the valid-mobile alert.
                            if (AppUtils.isNotBlank(mobile) && mobile.length() == 10) {
                                // Payment starts only once the terms are accepted.
                                if (!termsCheckBox.isChecked()) {
                                    AppUtils.showAlert(CmsMidlandScreen.this, getString(StringIds.terms_conditions));
                                    return;
                                }
                                try {
                                    if (isCustomer) {
                                        // The customer request carries the centre or individual
                                        // choice, the typed ID as agency code, the parsed amount,
                                        // the looked-up record, the current time in day-month-year
                                        // 24-hour form, the login name and the location.
                                        SamastaPaymentReqModel paymentReqModel = new SamastaPaymentReqModel();
                                        if(isCentre){
                                        paymentReqModel.setIsCenter(1);}
                                        else{
                                            paymentReqModel.setIsCenter(0);
                                        }
                                        paymentReqModel.setAgencyCode(memberIdInput.getText().toString().trim());
                                        paymentReqModel.setAmount(Double.valueOf(amount));
                                        paymentReqModel.setMobileNumber(mobile);
                                        paymentReqModel.setCustomerLoanData(customerInfo);
                                        paymentReqModel.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                        paymentReqModel.setCorporateSuperMerchantId(771);
                                        // The login name comes from local preferences; when it is
                                        // blank, the request goes out with no BC login ID.
                                        String loginIdVal = prefs.preferences.getValue("USERNAME_PREF");
                                        if (AppUtils.isNotBlank(loginIdVal)) {
                                            paymentReqModel.setBcLoginId(loginIdVal);
                                        } else {
                                            AppUtils.log("gjhbj");
                                        }
                                        paymentReqModel.setBcLatitude(latitude);
                                        paymentReqModel.setBcLongitude(longitude);

                                        // The request is published in CmsConstants.samastaPaymentRequest
                                        // before it is sent, so the OTP screen can read it. It is
                                        // set even if the request later fails.
                                        CmsConstants.samastaPaymentRequest = paymentReqModel;
                                        AppUtils.log("mid :bkbk");
                                        // The customer branch posts through AgentPaymentTask,
                                        // whose endpoint is financeCoCustomerPostPaymentInitiateUrl.
                                        new AgentPaymentTask().execute(paymentReqModel);
                                    } else {

                                        // Unlike the customer request, this one sets no isCenter
                                        // value; it posts through CustomerPaymentTask, whose
                                        // endpoint is postPaymentInitiateV2Url.
                                        SamastaPaymentReqModel paymentReqModel = new SamastaPaymentReqModel();

                                        paymentReqModel.setAmount(Double.valueOf(amount));
                                        paymentReqModel.setMobileNumber(mobile);
                                        paymentReqModel.setCustomerLoanData(customerInfo);
                                        paymentReqModel.setCorporateSuperMerchantId(771);
                                        paymentReqModel.setAgencyCode(memberIdInput.getText().toString().trim());
                                        paymentReqModel.setDate(AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
                                        String loginIdVal = prefs.preferences.getValue("USERNAME_PREF");
                                        if (AppUtils.isNotBlank(loginIdVal)) {
                                            paymentReqModel.setBcLoginId(loginIdVal);
                                        }

                                        paymentReqModel.setBcLatitude(latitude);
                                        paymentReqModel.setBcLongitude(longitude);

                                        // Published for the OTP screen in the same way as the
                                        // customer request.
                                        CmsConstants.samastaPaymentRequest = paymentReqModel;
                                        AppUtils.log("bbj");
                                        new CustomerPaymentTask().execute(paymentReqModel);
                                    }

                                }catch (Throwable ex){
                                    ex.printStackTrace();
                                    AppUtils.log("exception cust :" + ex.toString());
                                }

                            } else
                                AppUtils.showAlert(CmsMidlandScreen.this, getString(StringIds.valid_mobile));
                        } else
                            AppUtils.showAlert(CmsMidlandScreen.this, getString(StringIds.valid_amount));
                    }else{

                        // Reached when the typed ID does not match the looked-up record; the alert
                        // asks for an employee ID or a member ID, depending on the mode.
                        if(!isCustomer)
                            AppUtils.showAlert(CmsMidlandScreen.this,getString(StringIds.valid_employee_id));
                        else
                            AppUtils.showAlert(CmsMidlandScreen.this,getString(StringIds.valid_member_id));
                    }

            }

        }
    };
    /**
     * Finishes this screen after starting CmsOtpScreen, so Back does not return here.
     * FLAG_ACTIVITY_FORWARD_RESULT passes any result expected from this activity on to the OTP
     * screen. Only IS_CUSTOMER goes as an extra; the request and token go through CmsConstants.
     */
    private void goToOtp() {
        AppUtils.log("gonext");
        Intent intent = new Intent(context, CmsOtpScreen.class);
        intent.putExtra("IS_CUSTOMER", isCustomer);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when no agent record is loaded; otherwise shows the employee name (or an empty
     * one), clears the mobile field and opens the amount, agent and Next sections.
     */
    private void showAgentInfo() {
        if(agentInfo != null){
            String employeeNameStr = agentInfo.getEmployeeName();
            if (AppUtils.isNotBlank(employeeNameStr))
                employeeNameText.setText(employeeNameStr);
            else
                employeeNameText.setText("");
            mobileInput.setText("");
            amountMobileLayout.setVisibility(View.VISIBLE);

            agentLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after the user picks centre or individual; it shows the member and centre names,
     * empties any blank value, clears the mobile field and reveals the amount form and Next.
     */
    private void showCustomerInfo() {
        if(customerInfo != null){
            String memberName = customerInfo.getCustomerName();
            if (AppUtils.isNotBlank(memberName))
                memberNameText.setText(memberName);
            else
                memberNameText.setText("");
        }
            String centreNameStr = customerInfo.getGroupName();
            if (AppUtils.isNotBlank(centreNameStr))
                centreNameText.setText(centreNameStr);
            else
                centreNameText.setText("");
            mobileInput.setText("");
            amountMobileLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            customerLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shared by all three radio groups, so it branches on the group's ID. clearCheck calls it
     * again with an ID that matches no button, and each branch ignores such a call.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int groupId = group.getId();
            // An unmatched ID, as from clearCheck after a lookup, returns early so clearing the
            // group does not reopen the amount form.
            if (groupId == ViewIds.rg_customer_ml) {
                    if (checkedId == ViewIds.rb_center) {
                        isCentre = true;
                    } else if (checkedId == ViewIds.rb_individual) {
                        isCentre = false;
                    }else {
                        return;
                    }

                    amountMobileLayout.setVisibility(View.VISIBLE);
                    customerInfo.getTotalDemandAmount();
                    nextButton.setVisibility(View.VISIBLE);
                    showCustomerInfo();
            } else if (groupId == ViewIds.rg_type) {
                    // Switching between customer and agent resets the ID field and hides every
                    // detail section, so a lookup must be repeated in the new mode.
                    memberIdsLayout.setVisibility(View.VISIBLE);

                    memberEmployeeText.setVisibility(View.VISIBLE);

                    if (checkedId == ViewIds.rb_agent) {
                        isCustomer = false;
                        memberEmployeeText.setVisibility(View.VISIBLE);
                        memberEmployeeText.setText(getString(StringIds.employee_id));


                    } else if (checkedId == ViewIds.rb_customer) {
                        isCustomer = true;
                        memberEmployeeText.setVisibility(View.VISIBLE);
                        memberEmployeeText.setText(getString(StringIds.member_id));

                    } else {
                        // An unmatched ID returns early, leaving the current mode and layout
                        // unchanged.
                        return;

                    }
                    memberIdInput.setText("");
                    // Both clearCheck calls come back into this listener with an unmatched ID and
                    // return early from their own branches.
                    agentGroup.clearCheck();
                    customerGroup.clearCheck();
                    typeGroup.setVisibility(View.VISIBLE);
                    memberIdsLayout.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                    amountMobileLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.GONE);
            } else if (groupId == ViewIds.rg_agent) {

                    // Yes confirms the looked-up employee and opens the amount form through
                    // showAgentInfo.
                    if (checkedId == ViewIds.rb_agent_yes) {
                        amountMobileLayout.setVisibility(View.VISIBLE);
                        showAgentInfo();
                    }
                    else if (checkedId == ViewIds.rb_agent_no) {
                        AppUtils.showToast(context, getString(StringIds.re_enter_employee_id));
                        memberIdInput.setText("");
                        agentGroup.clearCheck();

                        typeGroup.setVisibility(View.VISIBLE);
                        memberIdsLayout.setVisibility(View.VISIBLE);
                        agentLayout.setVisibility(View.GONE);
                        amountMobileLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                    }
            }
        }

        };


    /**
     * Returns true when no error is pending, and callers go on only in that case. Otherwise it
     * shows a non-cancelable dialog with CmsConstants.errorMessage, passing true as its fourth
     * argument once after a status-10006 reply. It then clears the message so the same text is not
     * shown twice and returns false.
     */
    private boolean showAlertIfAny(){
        boolean isEmpty = true;
        String value = CmsConstants.errorMessage;

        if (value != null && value.length() > 0) {
            if (forceLogout) {
                forceLogout = false;
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, true);
            } else
                dialog = new MessageDialog(this, CmsConstants.errorMessage, false, false);

            dialog.setTitle(getString(StringIds.alert_dialog_title));
            dialog.setCancelable(false);
            // The message is read into both dialog constructors above, so it has to be cleared
            // only after the dialog is built.
            CmsConstants.errorMessage = "";
            AppUtils.dismissLoading();
            dialog.show();
            isEmpty = false;
        }

        return isEmpty;
    }





    /**
     * Reads the launch extras, binds views and wires the shared listeners. The screen starts with
     * the type choice and ID entry visible; the details, amount and Next sections appear only
     * after a lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_midland_screen);
        context = this;
        prefs = new LocalDatabase(this);

        Intent intent = getIntent();
        if (intent != null){
            amount = intent.getStringExtra("AMOUNT");
            AppUtils.log("Amount : " + amount);
            // If there is no intent, latitude and longitude stay null and are sent that way.
            latitude = intent.getDoubleExtra("LATITUDE",0);
            longitude = intent.getDoubleExtra("LONGITUDE",0);

        }


        typeGroup = (RadioGroup)findViewById(ViewIds.rg_type);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);



        screenNameText = (TextView)findViewById(ViewIds.tv_screen_name);
        screenNameText.setText(getString(StringIds.midLand));
        tradeBalanceText = (TextView)findViewById(ViewIds.tv_trade_bal);

        // Lookup section
        amountMobileLayout =(LinearLayout)findViewById(ViewIds.layout_amount_mobile) ;
        memberIdsLayout = (RelativeLayout)findViewById(ViewIds.layout_member_ids);
        memberIdInput = (EditText)findViewById(ViewIds.et_member_id);
        customerGroup = (RadioGroup)findViewById(ViewIds.rg_customer_ml);
        customerGroup.setOnCheckedChangeListener(checkedChangeListener);

        typeGroup = (RadioGroup)findViewById(ViewIds.rg_type);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);

        agentGroup = (RadioGroup)findViewById(ViewIds.rg_agent);
        agentGroup.setOnCheckedChangeListener(checkedChangeListener);

        memberEmployeeText = (TextView) findViewById(ViewIds.tv_member_employee_text);

        nextButton = (Button)findViewById(ViewIds.btn_next);
        nextButton.setOnClickListener(clickListener);
        // terms and conditions
        termsCheckBox =(CheckBox)findViewById(ViewIds.cb_terms);
        termsText = (TextView)findViewById(ViewIds.tv_terms);
        // The terms label is underlined over its full length.
        SpannableString content = new SpannableString(getString(StringIds.terms_conditions));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsText.setText(content);
        termsText.setOnClickListener(clickListener);
        goImage = (ImageView)findViewById(ViewIds.iv_go);
        goImage.setOnClickListener(clickListener);

        customerLayout = (LinearLayout)findViewById(ViewIds.layout_customer_ml);
        agentLayout = (LinearLayout)findViewById(ViewIds.layout_agent_ml);

        memberNameText = (TextView)findViewById(ViewIds.tv_member_name);
        centreNameText = (TextView)findViewById(ViewIds.tv_centre_name);
        employeeNameText = (TextView)findViewById(ViewIds.tv_employee_name);

        amountInput = (EditText) findViewById(ViewIds.et_amount);
        mobileInput = (EditText) findViewById(ViewIds.et_mobile);

        // A preset amount is shown, disabled and dimmed to half opacity, so the user cannot change
        // the amount sent with the payment.
        if (AppUtils.isNotBlank(amount)){
            AppUtils.log("Valid Amount : " + amount);
            amountInput.setText(amount);
            amountInput.setEnabled(false);

            amountInput.setAlpha(0.5f);
        } else {

            amountInput.setEnabled(true);
            amountInput.setAlpha(1.0f);
        }

        typeGroup.setVisibility(View.VISIBLE);
        memberIdsLayout.setVisibility(View.VISIBLE);

             memberEmployeeText.setVisibility(View.VISIBLE);

    }

    /**
     * Looks up a member or employee and stores the record in customerInfo or agentInfo. Every
     * error goes into CmsConstants.errorMessage rather than the return value, which is always
     * null.
     */
    class LookupTask extends AsyncTask<MahindraReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            // Closes any loading view left from an earlier task and clears a stale error before a
            // new one is shown, so onPostExecute reacts only to this run.
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(MahindraReqModel... params) {
            try {
                String endpoint = ApiUrls.agentRequestV3Endpoint();
                InputStream inputStream = null;

                String reqJson = "";
                MahindraReqModel reqModel = params[0];

                // No request is sent when the endpoint is blank or there is no model; errorMessage
                // stays empty, and onPostExecute treats that as success.
                if (AppUtils.isNotBlank(endpoint) && reqModel != null)
                    reqJson = gson.toJson(reqModel);

                if (AppUtils.isNotBlank(reqJson)) {
                    AppUtils.log(reqJson);

                    inputStream = ServiceClient.postJsonStream(endpoint, reqJson, context);

                    if (inputStream != null) {
                        // isCustomer is read here on the background thread to choose the response
                        // class.
                        if (isCustomer) {
                            MidlandResponse customerResponse = AppUtils.parseJson(inputStream, MidlandResponse.class);

                            if (customerResponse == null) {
                                CmsConstants.errorMessage = getString(StringIds.response_null);
                            } else {
                                AppUtils.log(customerResponse.toString());

                                // Code 10006 sets forceLogout with the server's message. A true
                                // status with data stores the record; a true status with no data
                                // gives "No data"; a false status gives the server's message.
                                if (customerResponse.getStatusCode() == 10006L) {
                                    forceLogout = true;
                                    CmsConstants.errorMessage = customerResponse.getMessage();
                                } else if (customerResponse.isStatus()) {
                                    SamastaDemandData customerDetails = customerResponse.getData();

                                    if (customerDetails != null) {
                                        customerInfo = customerDetails;
                                    } else
                                        CmsConstants.errorMessage = "No data";
                                } else
                                    CmsConstants.errorMessage = customerResponse.getMessage();
                            }
                        } else {
                            MidlandAgentResponse agentResponse = AppUtils.parseJson(inputStream, MidlandAgentResponse.class);

                            if (agentResponse == null) {
                                CmsConstants.errorMessage = getString(StringIds.response_null);
                            } else {
                                AppUtils.log(agentResponse.toString());

                                if (agentResponse.getStatusCode() == 10006L) {
                                    forceLogout = true;
                                    CmsConstants.errorMessage = agentResponse.getMessage();
                                } else if (agentResponse.isStatus()) {
                                    MidlandAgentResponseModel agentDetails = agentResponse.getData();

                                    if (agentDetails != null) {
                                        agentInfo = agentDetails;
                                    } else
                                        CmsConstants.errorMessage = "No data";
                                } else
                                    CmsConstants.errorMessage = agentResponse.getMessage();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // An error already set, such as the server's message, is kept in place of the
                // exception text.
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // The UI is updated only when no error dialog was shown. After a failed lookup, the
            // earlier customerInfo or agentInfo may still be held, but it is not shown here.
            if (showAlertIfAny()) {
                AppUtils.dismissLoading();

                if (isCustomer) {
                    if (customerInfo != null) {

                        // The centre or individual choice is cleared, so the user must pick again;
                        // that pick opens the amount form through the listener.
                        customerGroup.clearCheck();
                        String memberName = customerInfo.getCustomerName();
                        String centreName = customerInfo.getGroupName();
                        AppUtils.log("amount" + customerInfo.getTotalDemandAmount());

                        customerLayout.setVisibility(View.GONE);

                        // Names are shown only when both are present; otherwise the whole customer
                        // section stays hidden.
                        if (AppUtils.isNotBlank(memberName) && AppUtils.isNotBlank(centreName)) {
                            AppUtils.log("test1");
                            memberNameText.setText(memberName);
                            centreNameText.setText(centreName);
                            customerLayout.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.log("test2");
                            customerLayout.setVisibility(View.GONE);
                        }

                        amountMobileLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The agent's name is shown and the amount form stays hidden until the user
                    // confirms with yes on the agent group.
                    if (agentInfo != null) {
                        agentGroup.clearCheck();
                        String employeeName = agentInfo.getEmployeeName();

                        if (AppUtils.isNotBlank(employeeName)) {
                            employeeNameText.setText(employeeName);
                            agentLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            agentLayout.setVisibility(View.GONE);
                        }
                        amountMobileLayout.setVisibility(View.GONE);
                    }
                }
            }

            super.onPostExecute(response);
        }

    }

    /**
     * Posts a payment-initiate request to postPaymentInitiateV2Url. A reply with a true status and
     * a non-blank message opens the OTP screen, and other replies end in an alert.
     */
    class CustomerPaymentTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(SamastaPaymentReqModel... params) {
            try {
                String endpoint = ApiUrls.postPaymentInitiateV2Url();
                InputStream inputStream = null;

                String reqJson = "";
                SamastaPaymentReqModel reqModel = params[0];

                if (AppUtils.isNotBlank(endpoint) && reqModel != null)
                    reqJson = gson.toJson(reqModel);

                if (AppUtils.isNotBlank(reqJson)) {
                    AppUtils.log(reqJson);

                    // When the reply stream is null, no parse happens and paymentResponse keeps
                    // whatever an earlier payment task stored.
                    inputStream = ServiceClient.postJsonStream(endpoint, reqJson, context);

                    if (inputStream != null) {
                        paymentResponse = AppUtils.parseJson(inputStream, PaymentResponse.class);

                        if (paymentResponse != null) {
                            AppUtils.log(paymentResponse.toString());

                            // Code 10006 is turned into an error with forceLogout, so
                            // onPostExecute shows only the dialog.
                            if (paymentResponse.getStatusCode() == 10006L) {
                                forceLogout = true;
                                CmsConstants.errorMessage = paymentResponse.getMessage();
                            } else {
                                // paymentResponse takes every non-null, non-logout response, including
                                // ones whose status is false.
                                CmsConstants.paymentResponse = paymentResponse;
                            }
                        } else
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // A reply with a true status and message T stores T as cmsToken and opens the OTP
            // screen; a true status with a blank message only dismisses the loading view. A false
            // status with message M sets errorMessage to M and calls showAlertIfAny again to
            // display it, and with no message nothing is shown.
            if (showAlertIfAny()) {
                AppUtils.dismissLoading();
                if (paymentResponse != null && paymentResponse.isStatus()) {
                    if (AppUtils.isNotBlank(paymentResponse.getMessage())) {
                        CmsConstants.cmsToken = paymentResponse.getMessage();
                        goToOtp();
                    }
                } else {
                    // Cleared first so that, when the reply has no message, no earlier text is
                    // shown.
                    CmsConstants.errorMessage = "";
                    if (paymentResponse != null && AppUtils.isNotBlank(paymentResponse.getMessage())) {
                        CmsConstants.errorMessage = paymentResponse.getMessage();
                        showAlertIfAny();
                    }
                }
            }

            super.onPostExecute(response);
        }

    }
    /**
     * Same flow as CustomerPaymentTask but posts to financeCoCustomerPostPaymentInitiateUrl. The two tasks
     * share paymentResponse, so only the last reply received is kept.
     */
    class AgentPaymentTask extends AsyncTask<SamastaPaymentReqModel, Object, String> {

        @Override
        protected void onPreExecute() {
            AppUtils.dismissLoading();
            CmsConstants.errorMessage = "";
            AppUtils.showLoading(context);
        }

        @Override
        protected String doInBackground(SamastaPaymentReqModel... params) {
            try {
                // This endpoint is the only difference from CustomerPaymentTask.
                String endpoint = ApiUrls.financeCoCustomerPostPaymentInitiateUrl();
                InputStream inputStream = null;

                String reqJson = "";
                SamastaPaymentReqModel reqModel = params[0];

                if (AppUtils.isNotBlank(endpoint) && reqModel != null)
                    reqJson = gson.toJson(reqModel);

                if (AppUtils.isNotBlank(reqJson)) {
                    AppUtils.log( reqJson);

                    inputStream = ServiceClient.postJsonStream(endpoint, reqJson, context);

                    if (inputStream != null) {
                        paymentResponse = AppUtils.parseJson(inputStream, PaymentResponse.class);

                        if (paymentResponse != null) {
                            AppUtils.log(paymentResponse.toString());

                            if (paymentResponse.getStatusCode() == 10006L) {
                                forceLogout = true;
                                CmsConstants.errorMessage = paymentResponse.getMessage();
                            } else {
                                // Like the other task, it publishes every non-null, non-logout
                                // reply for later screens, whatever its status.
                                CmsConstants.paymentResponse = paymentResponse;
                            }
                        } else
                            CmsConstants.errorMessage = getString(StringIds.response_null);
                    }
                }
            } catch (Exception e) {
                if (!AppUtils.isNotBlank(CmsConstants.errorMessage))
                    CmsConstants.errorMessage = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // The decision between the OTP screen and an alert follows the same rules as in
            // CustomerPaymentTask.
            if (showAlertIfAny()) {
                AppUtils.dismissLoading();
                if (paymentResponse != null && paymentResponse.isStatus()) {
                    if (AppUtils.isNotBlank(paymentResponse.getMessage())) {
                        CmsConstants.cmsToken = paymentResponse.getMessage();
                        goToOtp();
                    }
                } else {
                    // Cleared so that, when the reply has no message, no alert appears and no
                    // earlier message is shown.
                    CmsConstants.errorMessage = "";
                    if (paymentResponse != null && AppUtils.isNotBlank(paymentResponse.getMessage())) {
                        CmsConstants.errorMessage = paymentResponse.getMessage();
                        showAlertIfAny();
                    }
                }
            }

            super.onPostExecute(response);
        }

    }

}
