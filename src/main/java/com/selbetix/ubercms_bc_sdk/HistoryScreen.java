/*
 * Shows a merchant's pending requests, lets the user accept or reject one, and hands the outcome
 * back to the caller as an activity result. onCreate reads the merchant extras from the launching
 * Intent and starts AuthTask; when login succeeds, fetchHistory starts FetchHistoryTask, whose
 * result fills the list through HistoryAdapter. Tapping a row opens the details popup, and the
 * accept or submit button sends the choice through TransactionActionTask, which ends the activity
 * through finishWithSuccess or finishWithError. The three tasks share state through static
 * CmsConstants fields, mainly errorMessage, referenceId, pendingRequestList and
 * confirmationResponse.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.LocalDatabase;
import dialogs.ErrorDialog;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.R.drawable;
import com.selbetix.ubercms_bc_sdk.R.id;
import com.selbetix.ubercms_bc_sdk.R.layout;
import com.selbetix.ubercms_bc_sdk.custom.NonScrollableListView;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.ConfirmationRequest;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.HistoryResponse2;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.data.PendingRequestResponse;
import com.selbetix.ubercms_bc_sdk.data.PendingRequestsModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Each AsyncTask here resets CmsConstants.errorMessage in onPreExecute and reads it again in
 * onPostExecute, so only one request should be running at a time.
 */
public class HistoryScreen extends Activity {

	/**
	 * Filled from Intent extras in onCreate; imei and superMerchantId are also passed with every
	 * ServiceClient call.
	 */
	private String superMerchantId, merchantId, secretKey, imei, uniqueId, mobileNumber,customerName,amount;
	private LocalDatabase helper;
	private Context context;
	private ImageView goIcon;
	private TextView totalView;
	private TextView screenNameView;
	private NonScrollableListView historyList;
	private RelativeLayout popupLayout;
	private TextView nameView,timeView,messageView,mobileView,requestedTimeView,transactionIdView,amountView;
	private Button acceptButton,rejectButton,submitButton,callButton;
	private LinearLayout historyLayout,remarksLayout,buttonsLayout,transTypeLayout;
	private View blurView;
	/**
	 * 0 sends an accept and 1 sends a reject; the value goes straight into the confirmation flag
	 * of the request.
	 */
	int actionType;
	private String phoneNumber;
	private EditText remarksEdit;

	private boolean loading = false;
	/**
	 * This list is the backing list of HistoryAdapter, so clearing or refilling it changes what
	 * the ListView shows once the adapter is notified.
	 */
	private List<PendingRequestResponse> transactions = new ArrayList<>();

	private HistoryAdapter adapter;
	private Gson gson = new Gson();

	/**
	 * The format that requested timestamps must use for dateSorter to parse them.
	 */
	private static final String
			DATE_PATTERN="dd-MM-yyyy HH:mm:ss";

	/**
	 * Holds the last dialog created by showErrorDialog or showQuietErrorDialog.
	 */
	private ErrorDialog dialog;

	// sorts requests by requested time, newest first
	static final Comparator<PendingRequestResponse>
			dateSorter = new Comparator<PendingRequestResponse>() {
		// One formatter instance is shared by every call to compare.
		private SimpleDateFormat formatter=new SimpleDateFormat(
				DATE_PATTERN);

		@Override
		public int compare(PendingRequestResponse f1, PendingRequestResponse f2) {
			Date d1=null,d2=null;
			int retVal=1;

			try {
				d1=formatter.parse(f1.getRequestedTimestamp());
				d2=formatter.parse(f2.getRequestedTimestamp());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Only a strictly later first timestamp gives -1, so equal timestamps give 1 and
			// compare never returns 0.
			if (d1.getTime()>d2.getTime()) {
				retVal=-1;
			}

			return(retVal);
		}
	};


	/**
	 * The order of steps is: bind the views and listeners, clear the shared pending list, check
	 * the IMEI and credentials, then start the login request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the user interface layout for this Activity
		setContentView(layout.history_screen);

		context = this;
		helper = new LocalDatabase(this);

		this.screenNameView = (TextView) findViewById(id.tv_screen_name);
		this.screenNameView.setText("Pending Requests");

		// The extras are looked up with these exact keys, including the space in "SECRET KEY"; a
		// missing key leaves its field null.
		Intent in = getIntent();
		if(in != null){
			superMerchantId = in.getStringExtra("SUPER_MERCHANTID");
			merchantId = in.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:"+merchantId);

			secretKey = in.getStringExtra("SECRET KEY");

			uniqueId = in.getStringExtra("UNIQUE_ID");

			customerName = in.getStringExtra("NAME");
			mobileNumber = in.getStringExtra("MOBILE_NUMBER");
			customerName = in.getStringExtra("NAME");

			// A blank mobile number or amount becomes "", so later string use never sees null for
			// these two fields.
			if(!AppUtils.isNotBlank(mobileNumber)){
				mobileNumber = "";
			}

			amount = in.getStringExtra("AMOUNT");
			if(!AppUtils.isNotBlank(amount)){
				amount = "";
			}

			imei = in.getStringExtra("IMEI");
		}

		this.totalView = (TextView) findViewById(id.tv_total);
		remarksEdit=findViewById(id.et_remarks);
		remarksLayout=findViewById(id.layout_remarks);
		buttonsLayout=findViewById(id.layout_buttons);

		this.goIcon = (ImageView) findViewById(id.iv_go);
		// The go icon runs the same fetch as the one after login, so it reloads the list on
		// demand.
		this.goIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fetchHistory();
			}
		});

		this.historyLayout = (LinearLayout) findViewById(id.layout_history);
		this.historyList = (NonScrollableListView) findViewById(id.lv_history);

		// The clicked row's item is read from the adapter, which wraps the transactions list.
		this.historyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				PendingRequestResponse item = (PendingRequestResponse) adapterView.getAdapter().getItem(i);
				if (item != null) {
					showTransactionDetails(item);
				}
			}
		});

		this.popupLayout = (RelativeLayout) findViewById(id.layout_history_popup);
		this.nameView = (TextView) findViewById(id.tv_name_details);
		this.timeView = (TextView) findViewById(id.tv_trans_time_details);
		this.transactionIdView = (TextView) findViewById(id.tv_tr_id_details);
		this.messageView = (TextView) findViewById(id.tv_message_details);
		this.mobileView = (TextView) findViewById(id.tv_mobile_num_details);
		this.requestedTimeView = (TextView) findViewById(id.tv_requested_time_details);
		this.amountView = (TextView)findViewById(id.tv_amount_details);
		this.transTypeLayout = (LinearLayout) findViewById(id.layout_trans_type);

		this.blurView = findViewById(id.view_blur);
		// Returning true consumes every touch on the blur view, so touches there never reach the
		// views underneath it.
		blurView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consume the event
				return true;
			}
		});

		this.acceptButton = (Button) findViewById(id.btn_accept);
		this.acceptButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionType=0;
				submitAction(actionType);
			}
		});

		// Reject sends nothing yet: it shows the remarks field and hides the accept and reject
		// buttons, and the submit button then sends flag 1 with the typed remarks.
		this.rejectButton = (Button) findViewById(id.btn_reject);
		this.rejectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionType=1;
				remarksLayout.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.GONE);
			}
		});

		this.submitButton =(Button) findViewById(id.btn_submit);
		this.submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				actionType=1;
				submitAction(actionType);
			}
		});

		// Calls the number saved in phoneNumber by the last showTransactionDetails call.
		this.callButton = (Button) findViewById(id.btn_call);
		this.callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhone(phoneNumber);

			}
		});

		// Clears entries that an earlier screen left in the static list before any new data
		// arrives.
		if(AppUtils.isNotEmpty(CmsConstants.pendingRequestList)){
			CmsConstants.pendingRequestList.clear();
		}

		// finish() does not return from onCreate, so a blank IMEI returns right after it and
		// AuthTask is not started.
		if (!AppUtils.isNotBlank(imei)) {
			AppUtils.showToast(context, "Invalid IMEI");
			finish();
			return;
		}
		// All three of super merchant id, merchant id and secret key must be non-blank; otherwise
		// a toast is shown and the screen closes without a result.
		if (AppUtils.isNotBlank(superMerchantId)&&
				AppUtils.isNotBlank(merchantId)&&
				AppUtils.isNotBlank(secretKey)
		) {
			LoginRequestData loginRequest = new LoginRequestData();
			// The login uses type 2 together with the super merchant id, merchant id and secret
			// key taken from the Intent.
			loginRequest.setLoginType(2);

			loginRequest.setSuperMerchantId(superMerchantId);
			loginRequest.setMerchantId(merchantId);
			loginRequest.setSuperMerchantSkey(secretKey);

			// request for auth
			new AuthTask().execute(loginRequest);
		} else {
			AppUtils.showToast(context, "Invalid credentials");
			finish();
		}
	}


	/**
	 * The call starts only if CALL_PHONE is already granted; otherwise only a toast is shown and
	 * no permission request is made.
	 */
	private void callPhone(String phoneNumber) {

		if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			context.startActivity(callIntent);
		} else {
			AppUtils.showToast(context, "You don't assign permission.");

		}

	}


	/**
	 * Back is handled on key up instead of key down, so a single press is acted on once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// do nothing on back key down
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Back first closes the details popup when it is open, and only a second press finishes the
	 * activity; finishing this way sets no result, so the caller gets Android's default
	 * RESULT_CANCELED.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupLayout.getVisibility() == View.VISIBLE) {
				popupLayout.setVisibility(View.GONE);
			}else {
				finish();
			}
		}
		return true;
	}

	/**
	 * TRANS_STATUS is true on this path, but the result code is RESULT_OK only when confirmationResponse
	 * holds a non-blank message, else RESULT_CANCELED.
	 */
	public void finishWithSuccess() {
		AppUtils.log("close");

		Intent resultIntent = new Intent();
		resultIntent.putExtra("TRANS_STATUS", true);
		AppUtils.log("TRANS_STATUS : "+true);
		resultIntent.putExtra("MESSAGE", CmsConstants.confirmationResponse.getMessage());
		AppUtils.log("MESSAGE : "+CmsConstants.confirmationResponse.getMessage());

		setResult(AppUtils.isNotBlank(CmsConstants.confirmationResponse.getMessage())? Activity.RESULT_OK:Activity.RESULT_CANCELED, resultIntent);
		finish();
	}

	/**
	 * TRANS_STATUS is false here; the result code is RESULT_OK when message is non-blank and
	 * RESULT_CANCELED otherwise, and MESSAGE carries the message either way.
	 */
	public void finishWithError(String message) {
		AppUtils.log("closeError");
		Intent resultIntent = new Intent();
		resultIntent.putExtra("TRANS_STATUS", false);
		AppUtils.log("TRANS_STATUS : "+false);
		resultIntent.putExtra("MESSAGE", message);
		AppUtils.log("MESSAGE : "+message);

		setResult(AppUtils.isNotBlank(message)? Activity.RESULT_OK:Activity.RESULT_CANCELED, resultIntent);
		finish();
	}

	/**
	 * this.superMerchantId must hold a decimal integer, because Integer.valueOf throws
	 * NumberFormatException on any other text, including null.
	 */
	private void fetchHistory() {
		PendingRequestsModel pendingRequestsModel = new PendingRequestsModel();
		Integer superMerchantId = Integer.valueOf(this.superMerchantId);

		pendingRequestsModel.setBcLoginId(this.merchantId);
		pendingRequestsModel.setBcSuperMerchantId(superMerchantId);

		new HistoryScreen.FetchHistoryTask().execute(pendingRequestsModel);
	}
	/**
	 * Rebuilds the list from collectionRequests and skips null entries; a new adapter is set only
	 * when at least one item remains.
	 */
	private void showHistory(List<PendingRequestResponse> collectionRequests) {
		clearTransactions();
		// With an empty result, clearTransactions has already emptied the list the current adapter
		// wraps and notified it, so the ListView shows no rows and the layout is still made
		// visible.
		if (AppUtils.isNotEmpty((ArrayList<?>) collectionRequests)) {
			for (PendingRequestResponse pendingRequestResponse : collectionRequests) {
				if (pendingRequestResponse != null) {
					double requestAmount = pendingRequestResponse.getAmount();
					this.transactions.add(pendingRequestResponse);
				}
			}
		}

		if (AppUtils.isNotEmpty((ArrayList<?>) transactions)) {
			adapter = new HistoryAdapter(context, layout.history_child_new, transactions);
			historyList.setAdapter(adapter);
			refreshAdapter();
		}

		this.historyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the popup from one request; every blank text field shows "" so that values from the
	 * previously opened request never stay on screen.
	 */
	private void showTransactionDetails(PendingRequestResponse collectionRequest) {
		if (collectionRequest != null) {
			String name = collectionRequest.getName();
			String referenceId = String.valueOf(collectionRequest.getReferenceId());
			String appointmentTime = collectionRequest.getAppointmentTime();
			String message = collectionRequest.getMessage();
			String mobileNum = collectionRequest.getMobileNumber();
			String reqTime = collectionRequest.getRequestedTimestamp();
			// getAmount is unboxed here, so the shown amount is the plain double text, for example
			// 250 becomes "250.0".
			String amount = String.valueOf(collectionRequest.getAmount().doubleValue());
			phoneNumber=collectionRequest.getMobileNumber();
			// Accept and reject act on the request opened here.
			CmsConstants.referenceId = collectionRequest.getReferenceId();
			// The active flag selects the controls: 3 shows only the call button, 2 shows neither
			// the call button nor the accept and reject buttons, and any other value shows the
			// accept and reject buttons.
			int activeStatus=collectionRequest.getActiveFlag();


			if (AppUtils.isNotBlank(name)) {
				this.nameView.setText(name);
			} else {
				this.nameView.setText("");
			}
			if (AppUtils.isNotBlank(amount)) {
				this.amountView.setText(amount);
			} else {
				this.amountView.setText("");
			}
			if (AppUtils.isNotBlank(appointmentTime)) {
				this.timeView.setText(appointmentTime);
			} else {
				this.timeView.setText("");
			}
			if (AppUtils.isNotBlank(message)) {
				this.messageView.setText(message);
			} else {
				this.messageView.setText("");
			}
			if (AppUtils.isNotBlank(mobileNum)) {
				this.mobileView.setText(mobileNum);
			}
			else {
				this.mobileView.setText("");
			}
			if (AppUtils.isNotBlank(reqTime)) {
				this.requestedTimeView.setText(reqTime);
			} else {
				this.requestedTimeView.setText("");
			}
			// Hiding and clearing the remarks each time means an accept sends empty remarks unless
			// the reject path was opened first.
			remarksLayout.setVisibility(View.GONE);
			remarksEdit.setText("");

			if(activeStatus == 3) {
				buttonsLayout.setVisibility(View.GONE);
				callButton.setVisibility(View.VISIBLE);
			} else if(activeStatus == 2){
				buttonsLayout.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
			}else {
				buttonsLayout.setVisibility(View.VISIBLE);
				callButton.setVisibility(View.GONE);
			}

			this.popupLayout.setVisibility(View.VISIBLE);

		}
	}

	private String remarksText="", refText="";
	/**
	 * Builds the confirmation from the remarks field and the reference id stored in CmsConstants,
	 * then posts it in the background.
	 */
	private void submitAction(int actionType){
		String remarksText = remarksEdit.getText().toString();
		String refText=CmsConstants.referenceId;
		AppUtils.log("ref id :"+refText);

		ConfirmationRequest confirmationRequest=new ConfirmationRequest();
		confirmationRequest.setConfirmationFlag(actionType);
		confirmationRequest.setReferenceId(refText);
		confirmationRequest.setConfirmationRemarks(remarksText);


		// send the confirmation
		new HistoryScreen.TransactionActionTask().execute(confirmationRequest);
}

	/**
	 * Posts the accept or reject choice; the response is left in CmsConstants for onPostExecute to
	 * act on.
	 */
	class TransactionActionTask extends AsyncTask<ConfirmationRequest, Object, Object> {

		@Override
		protected Object doInBackground(ConfirmationRequest... params) {
			try {
				String url = ApiUrls.bcConfirmationUrl();
				ConfirmationRequest data = params[0];
				// A blank URL, null data or blank JSON skips the request, and a null stream sets
				// the no_history message.
				if ((AppUtils.isNotBlank(url)) && (data != null)) {
					String jsonData = gson.toJson(data);
					if (AppUtils.isNotBlank(jsonData)) {
						InputStream in = ServiceClient.postJsonStreamWithMerchant(url, jsonData, context, imei, superMerchantId);

						if ((in != null)) {
							// convert json string to custom object
							GeneralResponse resp = (GeneralResponse) AppUtils
									.parseJsonOrThrow(in, GeneralResponse.class, getApplicationContext());
							AppUtils.log(resp.toString());
							if ((resp.isStatus())) {
								AppUtils.log(resp.toString());
								// finishWithSuccess reads the result message from confirmationResponse.
								CmsConstants.confirmationResponse = resp;

							} else {
								// On failure the whole response is kept in confirmationResponse too.
								String message = resp.getMessage();
								CmsConstants.errorMessage = resp.getMessage();
								CmsConstants.confirmationResponse = resp;
								AppUtils.log(message);
							}
						} else {
							CmsConstants.errorMessage = getString(R.string.no_history);
						}
					}
				}
			} catch (Exception e) {
				// A message that was set before the exception is kept, and the exception text is
				// used only when none was set.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Resetting the shared message first stops an error from an earlier task from being
			// reported for this one.
			CmsConstants.errorMessage = "";
			try {
				// dismiss dialog in case it is already showing
				AppUtils.dismissLoading();

				// show loading dialog
				AppUtils.showLoading(context);
			} catch (Exception e) {
				AppUtils.logMessage(e.toString());
			}
		}

		@Override
		protected void onPostExecute(Object unused) {
			// When an error message is pending, the quiet dialog shows it and the popup stays
			// open; otherwise the popup is hidden and the activity ends with a result.
			if (showQuietErrorDialog()) {
				popupLayout.setVisibility(View.GONE);
				if (AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					finishWithError(CmsConstants.historyResponse.getMessage());
				}else {
					finishWithSuccess();
				}
			}

			AppUtils.dismissLoading();
			super.onPostExecute(unused);
		}
	}

	/**
	 * Loads the pending requests for the merchant and puts them into
	 * CmsConstants.pendingRequestList for showHistory.
	 */
	class FetchHistoryTask extends AsyncTask<PendingRequestsModel, Object, Object> {

		@Override
		protected Object doInBackground(PendingRequestsModel... params) {
			try {
				if (AppUtils.isNotEmpty(CmsConstants.pendingRequestList)) {
					CmsConstants.pendingRequestList.clear();
				}
				// A new list instance replaces the old one, so the background thread never adds to
				// the list handed to an earlier showHistory call.
				CmsConstants.pendingRequestList = new ArrayList<PendingRequestResponse>();

				String url = ApiUrls.bcPendingRequestsUrl();
				PendingRequestsModel data = params[0];
				if ((AppUtils.isNotBlank(url)) && (data != null)) {
					String jsonData = gson.toJson(data);
					if (AppUtils.isNotBlank(jsonData)) {
						InputStream in = ServiceClient.postJsonStreamWithMerchant(url, jsonData, context, imei, superMerchantId);

						// A null stream sets no error, so onPostExecute shows an empty list.
						if ((in != null)) {
							AppUtils.isGzipEnabled(context);
							// convert json string to custom object
							HistoryResponse2 resp = (HistoryResponse2) AppUtils
									.parseJsonOrThrow(in, HistoryResponse2.class, context);
							if (resp != null) {
								if ((resp.isStatus())) {
									AppUtils.log(resp.toString());
										CmsConstants.historyResponse = resp;
										List<PendingRequestResponse> items = resp
												.getData();
										AppUtils.log("1");
										if (AppUtils.isNotEmpty((ArrayList<?>) items)) {
											AppUtils.log("2");
											for (PendingRequestResponse h : items) {
												AppUtils.log("h" + h.toString());
												CmsConstants.pendingRequestList.add(h);
												// referenceId ends up holding the reference id of
												// the last item in the list.
												CmsConstants.referenceId = h.getReferenceId();
												AppUtils.log("res :" + CmsConstants.pendingRequestList.toString());
											}
										} else {
											// A successful response with no items counts as an
											// error, so the quiet dialog shows the no_history text
											// and the list is not rebuilt.
											CmsConstants.errorMessage = getString(R.string.no_history);
										}
								}else {
									CmsConstants.errorMessage = resp.getMessage();

								}
							}
							else {
								CmsConstants.errorMessage = getString(R.string.response_null);

							}
						}
					}
				}
			} catch (Exception e) {
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			CmsConstants.errorMessage = "";
			try {
				// dismiss dialog in case it is already showing
				AppUtils.dismissLoading();

				// show loading dialog
				AppUtils.showLoading(context);
			} catch (Exception e) {
				AppUtils.logMessage(e.toString());
			}
		}

		@Override
		protected void onPostExecute(Object unused) {
			// showHistory runs only when no error message is pending.
			if (showQuietErrorDialog()) {
				showHistory(CmsConstants.pendingRequestList);
			}
			loading = false;
			AppUtils.dismissLoading();
			super.onPostExecute(unused);
		}
	}

	/**
	 * Logs the merchant in; on success the login data is stored in CmsConstants.merchantLoginData
	 * and onPostExecute starts the history fetch.
	 */
	class AuthTask extends AsyncTask<LoginRequestData, Object, Object> {

		@Override
		protected Object doInBackground(LoginRequestData... params) {
			try {
				String url = ApiUrls.loginUrl();

				LoginRequestData data = params[0];
				if ((AppUtils.isNotBlank(url)) && (data != null)) {
					String jsonData = gson.toJson(data);
					if (AppUtils.isNotBlank(jsonData)) {
						InputStream in = ServiceClient
								.postJsonStreamWithMerchant(url, jsonData, context, imei, superMerchantId);
						if (in != null) {

							// convert json string to custom object
							LoginResponse resp = (LoginResponse) AppUtils
									.parseResponse(in,LoginResponse.class, AppUtils.isGzipEnabled(context), context);
							if (resp != null) {
								AppUtils.log(resp.toString());

								// A status that is true but comes with null data is handled like a
								// failure, and the response message becomes the error text.
								if ((resp.isStatus())
										&& (resp.getData() != null)) {
									MerchantLoginData merchantData = resp.getData();

									if (merchantData != null) {
										CmsConstants.merchantLoginData = merchantData;
									}
								} else {
									CmsConstants.errorMessage = resp.getMessage();
								}
							} else {
								CmsConstants.errorMessage = getString(R.string.response_null);
							}
						}
					}
				}
			} catch (Exception e) {
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			CmsConstants.errorMessage = "";
			try {
				// dismiss dialog in case it is already showing
				AppUtils.dismissLoading();

				// show loading dialog
				AppUtils.showLoading(context);
			} catch (Exception e) {
				AppUtils.logMessage(e.toString());
			}
		}

		@Override
		protected void onPostExecute(Object unused) {
			// If an error is pending, showQuietErrorDialog shows it and returns false, so
			// showErrorDialog is skipped; with no error both return true and fetchHistory runs.
			if (showQuietErrorDialog()) {
				if (showErrorDialog()) {
					fetchHistory();
				}
			}
			AppUtils.dismissLoading();
			super.onPostExecute(unused);
		}
	}

	/**
	 * Clears the existing list in place instead of replacing it while it is not null, so the
	 * adapter keeps wrapping the same list.
	 */
	private void clearTransactions() {
		if (transactions != null) {
			transactions.clear();
		} else {
			transactions = new ArrayList<>();
		}

		refreshAdapter();
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws each pending request row with its name, formatted amount and a status icon taken from
	 * the active flag.
	 */
	public class HistoryAdapter extends ArrayAdapter<PendingRequestResponse> {

		private LayoutInflater inflater;

		private int layoutResId;

		public HistoryAdapter(Context context, int userItemLayoutResId,
							  List<PendingRequestResponse> itemList) {
			// Passing 0 as the resource is fine because getView inflates layoutResId itself and
			// never uses the default ArrayAdapter view.
			super(context, 0, itemList);

			layoutResId = userItemLayoutResId;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so the holder set
			// as the tag is only filled for this one row.
			View view = inflater.inflate(layoutResId, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.dateView = (TextView) view
					.findViewById(id.tv_date);
			holder.statusView = (ImageView) view
					.findViewById(id.iv_status);
			holder.amountView = (TextView) view
					.findViewById(id.tv_am);
			holder.typeView=(ImageView) view.findViewById(id.iv_type);

			view.setTag(holder);

			PendingRequestResponse item = getItem(position);

			String name = item.getName();
			// When the name is blank the text keeps whatever the layout sets, since no else branch
			// clears it.
			if (AppUtils.isNotBlank(name)) {
				holder.dateView.setText(name);
			}

			double amount = item.getAmount();

			holder.amountView.setText(AppUtils.formatAmount(amount));

			// change status icon
			if (item.getActiveFlag() == 3) {
				// Flag 3 gets the cancel icon, 2 the success icon, and any other value the pending
				// icon, the same split that showTransactionDetails uses for its buttons.
				holder.statusView.setImageResource(drawable.cancle_icon);
			} else if( item.getActiveFlag() == 2){
				holder.statusView.setImageResource(drawable.upi_success);
			} else{
				holder.statusView.setImageResource(drawable.pending);
			}

			return view;
		}
	}

	public class ViewHolder {
		public TextView dateView, amountView;

		public ImageView statusView, typeView;
	}
	/**
	 * Shows any pending error message in a dialog that cannot be cancelled, clears the message,
	 * and returns false; it returns true when no message is set.
	 */
	private boolean showErrorDialog() {
		if (CmsConstants.errorMessage != null && (CmsConstants.errorMessage.length() > 0)) {
			dialog = new ErrorDialog(this, CmsConstants.errorMessage, true,false,  true, false, false);
			dialog.setTitle(getString(R.string.alert_dialog_title));
			dialog.setCancelable(false);
			CmsConstants.errorMessage = "";
			AppUtils.dismissLoading();
			dialog.show();
			return false;
		}
		return true;
	}
	/**
	 * Works like showErrorDialog and differs only in passing false instead of true as the third
	 * ErrorDialog argument.
	 */
	private boolean showQuietErrorDialog() {
		if (CmsConstants.errorMessage != null && (CmsConstants.errorMessage.length() > 0)) {
			dialog = new ErrorDialog(this, CmsConstants.errorMessage, false,false,  true, false, false);
			dialog.setTitle(getString(R.string.alert_dialog_title));
			dialog.setCancelable(false);
			CmsConstants.errorMessage = "";
			AppUtils.dismissLoading();
			dialog.show();
			return false;
		}
		return true;
	}
}
