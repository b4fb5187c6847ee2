/*
 * Shows the outcome of a cash deposit, read from response objects stored as static fields in
 * CmsConstants, and hands that outcome back to the launching activity. onCreate reads IS_CUSTOMER,
 * binds the views and then calls refreshResultView, which uses corporateSuperMerchantId to pick
 * either the bulk response or the single payment response. It fills the status text and icon and
 * plays a sound through playSoundAlert. Both visible buttons end the screen through
 * finishWithBulkResult or finishWithTransaction. Those methods put TRANS_STATUS, MESSAGE and, when
 * present, TXN_ID and TRANS_TIMESTAMP into the result. The CmsConstants fields must be set before
 * this activity starts.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.db.LocalDatabase;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentRespModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CmsSuccessScreen extends Activity
{
	private LinearLayout mainLayout;
	private Context appContext;
	private LocalDatabase receiptPrinter;
	private ImageView statusIcon;
	private TextView statusText;
	private TextView transIdText;
	private Button printReceiptButton;
	private Button retryButton;
	private Button backButton;
	/**
	 * Set by refreshResultView to match the outcome being shown; it stays false when no response
	 * is stored.
	 */
	private boolean isSuccess = false;
	/**
	 * Read once in onCreate. When true, the single-response message names the customer as payer
	 * instead of the agent login ID.
	 */
	private boolean isCustomer;
	/**
	 * Kept so that onActivityResult can replay the same alert after the user returns from the
	 * notification-policy settings screen.
	 */
	private int lastSoundId;
	private Gson gson = new Gson();
	// Bulk cash drop modes (1099, 1108, 1117) report through the bulk response instead of the single payment response
	private View.OnClickListener buttonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The home button (the print-receipt view, relabelled in onCreate) and the back button
			// go down the same path. Each chooses which stored response to report using the same
			// merchant-id test as refreshResultView.
			if (v.getId() == ViewIds.btn_print_receipt){
				if (CmsConstants.corporateSuperMerchantId  == 1099 || CmsConstants.corporateSuperMerchantId  == 1108 || CmsConstants.corporateSuperMerchantId  == 1117){
					finishWithBulkResult(CmsConstants.tataPostPaymentResponse);
				}
				else
					finishWithTransaction(CmsConstants.paymentResponse);
			}  else if (v.getId() == ViewIds.btn_back){
				if (CmsConstants.corporateSuperMerchantId == 1099 || CmsConstants.corporateSuperMerchantId  == 1108 || CmsConstants.corporateSuperMerchantId  == 1117){
					finishWithBulkResult(CmsConstants.tataPostPaymentResponse);
				}
				else
					finishWithTransaction(CmsConstants.paymentResponse);
			}
		}
	};
	/**
	 * Below Android M the sound plays directly. From M on, it plays only if notification policy
	 * access is granted; otherwise the settings screen is opened and the sound is deferred. Any
	 * exception is logged and not rethrown.
	 */
	private void playSoundAlert( int soundId ){
		try {
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
				AppUtils.playSoundOnce(appContext,soundId);
			} else {
				NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager.isNotificationPolicyAccessGranted()) {
					AppUtils.playSoundOnce(appContext,soundId);
				} else {
					try {
						Intent myIntent=new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
						// Request code 1 is the value onActivityResult checks before replaying
						// lastSoundId.
						startActivityForResult(myIntent,1);
					} catch (Exception e){
						AppUtils.logMessage(e.toString());
					}
				}
			}
		} catch (Exception e){
			AppUtils.logMessage(e.toString());
		}
	}
	/**
	 * Fills the screen from whichever response the merchant id selects. A success shows the right
	 * icon and the msgs sound; a failure shows the cancel icon, the beep sound, the server message
	 * and the back button.
	 */
	private void refreshResultView(){
		if (CmsConstants.corporateSuperMerchantId  == 1099 || CmsConstants.corporateSuperMerchantId  == 1108 || CmsConstants.corporateSuperMerchantId  == 1117){
			// If tataPostPaymentResponse is null, nothing is set: the default text and icon stay and the back
			// button stays hidden.
			if (CmsConstants.tataPostPaymentResponse!=null)
				if (CmsConstants.tataPostPaymentResponse.isStatus()){
					isSuccess = true;
					TataCapitalPostPaymentRespModel data = CmsConstants.tataPostPaymentResponse.getData();
					// isSuccess is already true here, yet a null data block returns before any
					// text, icon or sound is set.
					if (data == null) return;
					// A missing drop amount is shown as Rs.0 rather than failing.
					double drop_amount = 0;
					Double damt = data.getDropAmount();
					if(damt != null)
						drop_amount=damt;
					String stop_id, deposit_dt, deposit_tm,deposit_slip_num;
					deposit_dt ="";
					deposit_tm ="";
					String timestamp = data.getTransactionTimestamp();
					if (AppUtils.isNotBlank(timestamp)){
						// The server timestamp is parsed as day-month-year with 24-hour time and
						// split into a year/month/day date and an HH:mm:ss time. A blank or
						// unparsable timestamp leaves both parts empty in the message.
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
						SimpleDateFormat depositDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
						SimpleDateFormat depositTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
						Date date=null;
						try {
							date =dateFormat.parse(timestamp);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (date!=null){
							deposit_dt =depositDateFormat.format(date);
							deposit_tm =depositTimeFormat.format(date);
						}
					}
					stop_id = data.getStopId();
					// Blank stop IDs and slip numbers become empty strings, so the message never
					// contains the word null.
					if (!AppUtils.isNotBlank(stop_id)) stop_id="";
					deposit_slip_num = data.getDepositSlipNumber();
					if (!AppUtils.isNotBlank(deposit_slip_num)) deposit_slip_num="";
					String message = "Dear Customer, Rs."+ AppUtils.formatNumber(drop_amount,"#,##,##,##0") + " has been deposited on "+deposit_dt+" at "+deposit_tm+" hours for Stop ID "+stop_id+", with Deposit Slip Number "+deposit_slip_num+"\nFingpay - ICICI";
					statusText.setText(message);
					statusIcon.setImageResource(DrawableIds.right_icon);
					lastSoundId = SoundIds.msgs;
					playSoundAlert(lastSoundId);
				}
				else {
					isSuccess = false;
					statusIcon.setImageResource(DrawableIds.cancle_icon);
					backButton.setVisibility(View.VISIBLE);
					statusText.setText(CmsConstants.tataPostPaymentResponse.getMessage());
					lastSoundId = SoundIds.beep;
					playSoundAlert(lastSoundId);
				}
		}
		else{
		// With no stored payment response, the default text and icon stay and the back button
		// stays hidden.
		if (CmsConstants.paymentResponse!=null){
			if (CmsConstants.paymentResponse.isStatus()){
				isSuccess = true;
				PaymentResponseModel data = CmsConstants.paymentResponse.getData();
				String message = "";
				if (data!=null){
					double drop_amount = 0;
					Double damt = data.getDropAmount();
					if(damt != null)
						drop_amount=damt;
					String ubLoginId = data.getBcLoginId();
					if (!AppUtils.isNotBlank(ubLoginId)) ubLoginId="";
					String superMerchName = data.getSuperMerchantName();
					if (!AppUtils.isNotBlank(superMerchName)) superMerchName="";
					String agentLoginId = data.getAgentLoginId();
					if (!AppUtils.isNotBlank(agentLoginId)) agentLoginId="";
					String payername=agentLoginId;
					String timestamp = data.getTransactionTimestamp();
					// A blank timestamp becomes "", which fails to parse, and the displayed time
					// ends up empty.
					if (!AppUtils.isNotBlank(timestamp)) timestamp="";
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
					// Converts to 12-hour time with an AM/PM marker; for example, 14:07:09 is
					// shown as 02:07 PM.
					SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy , hh:mm a", Locale.ENGLISH);
					Date date=null;
					try {
						date =dateFormat.parse(timestamp);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					timestamp = date!=null ? displayFormat.format(date) : "";
					AppUtils.log("formattedDate" + timestamp);
					// For super merchant id 443 the payer is always the agent login ID. For other ids
					// the customer name replaces it only when IS_CUSTOMER was passed as true.
					if (CmsConstants.corporateSuperMerchantId != 443) {
						String customername = data.getCustomerName();
						if (!AppUtils.isNotBlank(customername)) customername = "";
						if(isCustomer) payername = customername ;
						message = "Successful deposit of Rs." + AppUtils.formatNumber(drop_amount, "#,##,##,##0") + " to " + ubLoginId + " for " + superMerchName + " by " + payername + " on " + timestamp;
					}
					else{
                        message = "Successful deposit of Rs." + AppUtils.formatNumber(drop_amount, "#,##,##,##0") + " to " + ubLoginId + " for " + superMerchName + " by " + payername + " on " + timestamp;
                    }
					// The transaction ID goes on its own line after the sentence; a blank ID still
					// adds the label with nothing after it.
					String cmsTxnId = data.getFingpayTransactionId();
					if (!AppUtils.isNotBlank(cmsTxnId)) cmsTxnId="";
					message+="\nCMS Txn ID "+cmsTxnId;
				} else message = getString(StringIds.success);
				statusText.setText(message);
				statusIcon.setImageResource(DrawableIds.right_icon);
				lastSoundId = SoundIds.msgs;
				playSoundAlert(lastSoundId);
			}
			else {
				isSuccess = false;
				statusIcon.setImageResource(DrawableIds.cancle_icon);
				backButton.setVisibility(View.VISIBLE);
				statusText.setText(CmsConstants.paymentResponse.getMessage());
				lastSoundId = SoundIds.beep;
				playSoundAlert(lastSoundId);
			}
		}
	}}
	/**
	 * Finishes with RESULT_OK whenever a response is stored, whatever the outcome. The caller must
	 * read TRANS_STATUS to tell success from failure. With no response there is no outcome to
	 * report, so the screen finishes without a result, as Back does.
	 */
	public void finishWithTransaction(PaymentResponse data){
		if (data == null) {
			CmsSuccessScreen.this.finish();
			return;
		}
		// The toast uses appContext, which onCreate sets to this activity.
		AppUtils.log("close : "+ data.toString());
		String message = data.getMessage();
		Toast.makeText(appContext, "message :" + message, Toast.LENGTH_SHORT).show();
		Intent resultIntent = new Intent();
		resultIntent.putExtra("TRANS_STATUS", data.isStatus());
		AppUtils.log("TRANS_STATUS : true");
		resultIntent.putExtra("MESSAGE", message);
		AppUtils.log("MESSAGE : "+message);
		PaymentResponseModel respModel = data.getData();
		// TXN_ID and TRANS_TIMESTAMP are added only when non-blank, so the caller must treat them
		// as optional. The timestamp is passed in its raw server form, not in the display format
		// used on screen.
		if (respModel != null) {
			String txId = respModel.getMerchantTxnId();
			if (AppUtils.isNotBlank(txId)) {
				resultIntent.putExtra("TXN_ID", txId);
				AppUtils.log("TX_ID : " + txId);
			}
			String timestamp = respModel.getTransactionTimestamp();
			if (AppUtils.isNotBlank(timestamp)) {
				resultIntent.putExtra("TRANS_TIMESTAMP", timestamp);
				AppUtils.log("TRANS_TIMESTAMP : " + timestamp);
			}
		}
		AppUtils.log("Result ok");
		CmsSuccessScreen.this.setResult(Activity.RESULT_OK, resultIntent);
		CmsSuccessScreen.this.finish();
	}
	/**
	 * Same result contract as finishWithTransaction, but reads the bulk response in tataPostPaymentResponse.
	 */
	public void finishWithBulkResult(TataCapitalPostPaymentResponse data){
		if (data == null) {
			CmsSuccessScreen.this.finish();
			return;
		}
		AppUtils.log("close : "+ data.toString());
		String message = data.getMessage();
		Toast.makeText(appContext, "message :" + message, Toast.LENGTH_SHORT).show();
		Intent resultIntent = new Intent();
		resultIntent.putExtra("TRANS_STATUS", data.isStatus());
		AppUtils.log("TRANS_STATUS : true");
		resultIntent.putExtra("MESSAGE", message);
		AppUtils.log("MESSAGE : "+message);
		TataCapitalPostPaymentRespModel respModel = data.getData();
		// The bulk data block supplies the same two optional extras under the same keys, so a
		// caller can read either path the same way.
		if (respModel != null){
			String txId = respModel.getMerchantTxnId();
			if(AppUtils.isNotBlank(txId)){
				resultIntent.putExtra("TXN_ID", txId);
				AppUtils.log("TX_ID : "+txId);
			}
			String timestamp = respModel.getTransactionTimestamp();
			if(AppUtils.isNotBlank(timestamp)){
				resultIntent.putExtra("TRANS_TIMESTAMP", timestamp);
				AppUtils.log("TRANS_TIMESTAMP : "+timestamp);
			}
		}
		AppUtils.log("Result ok");
		CmsSuccessScreen.this.setResult(Activity.RESULT_OK,resultIntent);
		CmsSuccessScreen.this.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a positive return from the settings request replays the saved alert. Every result
		// is still passed to the superclass.
		if (requestCode == 1 && resultCode == RESULT_OK ){
			playSoundAlert(lastSoundId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cms_success_screen);
		appContext=this;
		Intent myIntent = getIntent();
		if (myIntent != null) {
			// With no IS_CUSTOMER extra, isCustomer stays false and the agent login ID is used as
			// payer.
			isCustomer = myIntent.getBooleanExtra("IS_CUSTOMER", false);
		}
		receiptPrinter=new LocalDatabase(appContext);
		statusIcon=(ImageView)findViewById(ViewIds.iv_status);
		statusText = (TextView)findViewById(ViewIds.tv_status_msg);
		transIdText = (TextView)findViewById(ViewIds.tv_trans_id);
		// The transaction-ID view and the retry button are always hidden. The back button starts
		// hidden and only a failed response shows it.
		transIdText.setVisibility(View.GONE);
		printReceiptButton = (Button)findViewById(ViewIds.btn_print_receipt);
		// This button is shown as Home but shares its click listener with the back button.
		printReceiptButton.setText(getString(StringIds.home));
		printReceiptButton.setOnClickListener(buttonClickListener);
		retryButton = (Button)findViewById(ViewIds.btn_retry);
		retryButton.setVisibility(View.GONE);
		backButton = (Button)findViewById(ViewIds.btn_back);
		backButton.setOnClickListener(buttonClickListener);
		backButton.setVisibility(View.GONE);
		mainLayout = (LinearLayout)findViewById(ViewIds.layout_main);
		mainLayout.setVisibility(View.VISIBLE);
		// Must run after the views are bound, because it writes to statusText, statusIcon and
		// backButton.
		refreshResultView();
	}
}
