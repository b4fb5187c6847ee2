/*
 * Displays a cash deposit result. onCreate binds the views and, when the stored response carries
 * data, populateResult fills them: status code 10000 gives the success layout and any other code
 * the failure layout. Each branch plays a sound through notifyUser. On newer Android versions that
 * call may first send the user to the notification policy settings, and onActivityResult then
 * plays the sound on return. The OK, retry and back actions all finish the screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.data.CashDepositionDetails;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

/**
 * Shows the outcome held in CmsConstants.cashDepositResponse. That field must be non-null when this screen
 * is created, because onCreate reads it directly.
 */
public class CmsIciciTestScreen extends Activity
{

    private ImageView statusIcon;
    private TextView statusMessage;
    /**
     * Starts true, so when cashDepositResponse is null populateResult takes the success branch.
     */
    private boolean isSuccess = true;
    private LinearLayout mainLayout;
    private Button okButton;
    private Button retryButton;
    private Context context;
    /**
     * Remembers the sound chosen by populateResult so onActivityResult can play it after the
     * settings screen returns.
     */
    private int messageResId;
    private TextView utrText;
    private TextView transDateText;
    private TextView slipNumText;
    private TextView stopIdText;
    private TextView custCodeText;
    private TextView hieCodeText;
    private TextView denominationText;
    private TextView depositMobileText;
    private TextView retailerCodeText;
    private TextView amountText;
    private LinearLayout bcLayout;
    /**
     * Copied from the stored response in populateResult; only its comparison with 10000 decides
     * the branch.
     */
    private long statusCode;


    /**
     * Finishing returns control to whatever started this screen; retryScreen does the same.
     */
    private void closeScreen()
    {

        finish();

    }

    private void retryScreen()
    {
        finish();

    }

    /**
     * Plays the given sound; on API 23+ first asks for notification policy access if it is missing.
     *
     * @param data sound resource id
     */
    private void notifyUser(int data)
    {
        try
        {
            Context ctx = null;
            // Below API 23 the sound plays straight away, since notification policy access only
            // exists from that version on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                ctx = context;
            }
            else
            {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Without notification policy access, the settings screen opens with request code
                // 1 and no sound plays now. onActivityResult plays it on return once access is granted.
                if (!notificationManager.isNotificationPolicyAccessGranted())
                {
                    try
                    {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 1);
                    }
                    catch (Exception e)
                    {
                        AppUtils.logMessage(e.toString());
                    }
                    return;
                }
                else
                {
                    ctx = context;
                }

            }

            AppUtils.playSoundOnce(ctx, data);

        }
        catch (Exception e)
        {
            AppUtils.logMessage(e.toString());
        }

    }

    /**
     * Makes the main layout visible, then picks the branch from the stored status. 10000 is
     * success; any other code is failure, so for example 10006 shows the server's message with the
     * retry button instead of OK.
     */
    private void populateResult()
    {
        mainLayout.setVisibility(View.VISIBLE);

        if (CmsConstants.cashDepositResponse != null)
        {
            statusCode = CmsConstants.cashDepositResponse.getStatusCode();
            isSuccess = statusCode == 10000;
        }

        if (isSuccess)
        {

            AppUtils.log("success");
            messageResId = SoundIds.msgs;
            notifyUser(messageResId);
            // The confirmation line joins the amount, customer id, merchant login id and
            // transaction id from the stored data, which onCreate has checked is non-null.
            String amount = String.valueOf(CmsConstants.cashDepositResponse.getData().getAmount());
            String mobileNum = CmsConstants.cashDepositResponse.getData().getCustomerId();
            String merchantLoginId = CmsConstants.cashDepositResponse.getData().getMerchantLoginId();
            String fingPayTran = CmsConstants.cashDepositResponse.getData().getFingpayTransactionId();

            statusIcon.setImageResource(DrawableIds.right_icon);

            statusMessage.setText("You have successfully deposited Rs: " + amount + " to Acme Utilities" + " with Customer ID -" + mobileNum + " at " + "SamplePay" + " BC" + " (" + merchantLoginId + ") " + "TxnId #" + fingPayTran);

            // For the detail fields below, non-blank values are also logged. Every value except
            // the date and amount is set on its view even when blank or null, and TextView shows
            // null as empty text.
            String utr = CmsConstants.cashDepositResponse.getData().getUtr();
            if (AppUtils.isNotBlank(utr))
            {
                AppUtils.log("utr :" + utr);
            }
            utrText.setText(utr);

            String transDate = CmsConstants.cashDepositResponse.getData().getTransactionDate();
            // The date and amount views keep their layout text when the value is blank.
            if (AppUtils.isNotBlank(transDate))
            {
                transDateText.setText(transDate);
            }

            String slipNum = CmsConstants.cashDepositResponse.getData().getDepositSlipNumber();
            if (AppUtils.isNotBlank(slipNum))
            {
                AppUtils.log("co :" + slipNum);
            }
            slipNumText.setText(slipNum);

            String stopId = CmsConstants.cashDepositResponse.getData().getStopId();
            if (AppUtils.isNotBlank(stopId))
            {
                AppUtils.log("co :" + stopId);
            }
            stopIdText.setText(stopId);

            String custCode = CmsConstants.cashDepositResponse.getData().getCustomerCode();
            if (AppUtils.isNotBlank(custCode))
            {
                AppUtils.log("co :" + custCode);
            }
            custCodeText.setText(custCode);

            String hieCode = CmsConstants.cashDepositResponse.getData().getHierarchyCode();
            if (AppUtils.isNotBlank(hieCode))
            {
                AppUtils.log("co :" + hieCode);
            }
            hieCodeText.setText(hieCode);

            String denominations = CmsConstants.cashDepositResponse.getData().getDenominationDetails();
            if (AppUtils.isNotBlank(denominations))
            {
                AppUtils.log("co :" + denominations);
            }
            denominationText.setText(denominations);

            String depMobileNum = CmsConstants.cashDepositResponse.getData().getDepositorMobileNumber();
            if (AppUtils.isNotBlank(depMobileNum))
            {
                AppUtils.log("co :" + depMobileNum);
            }
            depositMobileText.setText(depMobileNum);

            String retailerCode = CmsConstants.cashDepositResponse.getData().getRetailerCode();
            if (AppUtils.isNotBlank(retailerCode))
            {
                AppUtils.log("co :" + retailerCode);
            }
            retailerCodeText.setText(retailerCode);

            if (AppUtils.isNotBlank(amount))
            {
                amountText.setText(amount);
            }


        }
        else
        {
            AppUtils.log("Failure");
            statusIcon.setImageResource(DrawableIds.cancle_icon);
            messageResId = SoundIds.beep;
            notifyUser(messageResId);
            // Failure swaps OK for the retry button and hides the BC detail block, leaving only
            // the icon and the server message.
            okButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            statusMessage.setText(CmsConstants.cashDepositResponse.getMessage());
            bcLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 comes from the settings screen opened by notifyUser. The delayed sound plays
     * only if access was granted there; otherwise no sound plays for this result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted())
            {
                notifyUser(messageResId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OK closes the screen and retry calls retryScreen; both finish the activity.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == ViewIds.btn_ok)
            {
                closeScreen();
            }
            else if (id == ViewIds.btn_retry)
            {
                retryScreen();
            }
        }
    };

    /**
     * Back finishes the screen through closeScreen, the same way the OK button does.
     */
    @Override
    public void onBackPressed()
    {
        closeScreen();
        super.onBackPressed();
    }

    /**
     * Binds every view first because populateResult writes into them. When the stored response has
     * no data, a NO DATA alert appears and the views stay as laid out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cms_icici_success);
        context = this;

        utrText = findViewById(ViewIds.tv_utr);
        transDateText = findViewById(ViewIds.tv_trans_date);
        stopIdText = findViewById(ViewIds.tv_stop_id);
        slipNumText = findViewById(ViewIds.tv_slip_num);
        custCodeText = findViewById(ViewIds.tv_cust_code);
        hieCodeText = findViewById(ViewIds.tv_hie_code);
        denominationText = findViewById(ViewIds.tv_denomination_details);
        depositMobileText = findViewById(ViewIds.tv_depo_monile_num);
        retailerCodeText = findViewById(ViewIds.tv_retailer_code);
        amountText = findViewById(ViewIds.tv_amount_icic);
        statusIcon = findViewById(ViewIds.iv_status);
        statusMessage = findViewById(ViewIds.tv_status_msg);
        bcLayout = findViewById(ViewIds.bc_layout);
        okButton = findViewById(ViewIds.btn_ok);
        okButton.setOnClickListener(buttonClickListener);
        retryButton = findViewById(ViewIds.btn_retry);
        retryButton.setOnClickListener(buttonClickListener);
        mainLayout = findViewById(ViewIds.layout_main);

        CashDepositionDetails data = CmsConstants.cashDepositResponse.getData();
        if (data != null)
        {
            AppUtils.log("data");
            populateResult();
        }
        else
        {
            AppUtils.showAlert(this, "NO DATA");
        }


    }


}
