/*
 * Collects the OTP for a transaction that an earlier screen already looked up, and either submits
 * it for payment or asks the server to send it again. Both buttons build an OtpValidationRequest
 * from the shared CmsConstants.validateDetails. Each then runs an AsyncTask that posts JSON with
 * the merchant values taken from the launching intent. The tasks report failure only through the
 * static CmsConstants.errorMessage: onPreExecute clears it, doInBackground may set it, and
 * onPostExecute calls showErrorIfAny, which returns true only when no message was recorded. A
 * successful verification stores the response in CmsConstants.paymentResponse before Successscreen
 * is opened.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.OtpValidationRequest;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import dialogs.MessageDialog;

import java.io.InputStream;

/**
 * Screen that takes the OTP for the transaction held in CmsConstants.validateDetails, posts it to the
 * payment URL and moves to Successscreen on success. The result travels back to the caller through
 * the forward-result flag.
 */
public class OtpRefIdScreen extends Activity {

	private Context context;
	private String imei, merchantId, superMerchantId;
	private EditText otpEt;

	private final long startTime = 30 * 1000;
	private final long interval = 1 * 1000;

	private Gson gson = new Gson();
	private TextView tvTimer, tvMobilenum, tvAmount, tvCode, screenName;
	private Button btnCollect, btnResend;
	

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_collect) {
				// Trimming means an OTP made only of spaces counts as blank and shows the alert
				// instead of sending a request.
				String otp = otpEt.getText().toString().trim();
				if (AppUtils.isNotBlank(otp) ) {
					OtpValidationRequest otpRequest = new OtpValidationRequest();
					otpRequest.setOtp(otp);
					// Ids come from the shared validateDetails, not from this screen, so validateDetails must
					// already hold the looked-up details.
					otpRequest.setFingpayTransactionId(CmsConstants.validateDetails
							.getFingPayTransactionId());
					otpRequest.setReferenceId(CmsConstants.validateDetails.getReferenceId());
					
					// The task reads imei and superMerchantId from the fields that onCreate filled
					// from the intent.
					new OtpVerifyTask().execute(otpRequest);
				} else {
					AppUtils.showAlert(OtpRefIdScreen.this,
							getString(R.string.valid_otp));
				}
			} else if (v.getId() == R.id.btn_resend) {
				// The server sends a new OTP for the same transaction to the depositor's mobile.
				OtpValidationRequest resendRequest = new OtpValidationRequest();
				resendRequest.setFingpayTransactionId(CmsConstants.validateDetails.getFingPayTransactionId());
				resendRequest.setReferenceId(CmsConstants.validateDetails.getReferenceId());
				new ResendOtpTask().execute(resendRequest);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cms_otp_screen);

		context = this;

		screenName = (TextView) findViewById(R.id.tv_screen_name);

		otpEt = (EditText) findViewById(R.id.et_otp);
		tvTimer = (TextView) findViewById(R.id.tv_timer);
		tvMobilenum = (TextView) findViewById(R.id.tv_mob_num);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		tvCode = (TextView) findViewById(R.id.tv_code);

		btnResend = (Button) findViewById(R.id.btn_resend);
		btnResend.setOnClickListener(onClickListener);

		btnCollect = (Button) findViewById(R.id.btn_collect);
		btnCollect.setOnClickListener(onClickListener);

		Intent intent = getIntent();

		if (intent != null) {
			// A missing extra makes getStringExtra return null, and that value is passed on to
			// ServiceClient as it is.
			merchantId = intent.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:" + merchantId);
			imei = intent
					.getStringExtra("IMEI");

			superMerchantId = intent
					.getStringExtra("SUPER_MERCHANTID");

		}

		// addResponse and validateDetails are read without null checks, so both must be populated before
		// this activity starts.
		AppUtils.log("data vjhnum :"  + CmsConstants.addResponse.getMobileNumber());

		tvMobilenum.setText(CmsConstants.addResponse.getMobileNumber());
		tvAmount.setText(String.valueOf(CmsConstants.validateDetails.getDropAmount()));
		tvCode.setText(CmsConstants.validateDetails.getName());

	}

	private boolean firstDialog = false;
	private MessageDialog messageDialog;

	/**
	 * Returns true when CmsConstants.errorMessage is null or empty. Otherwise it shows the message
	 * in a non-cancelable dialog, clears errorMessage, hides the loader and returns false, so the
	 * caller skips its success step.
	 */
	private boolean showErrorIfAny() {
		boolean flag = true;
		if (CmsConstants.errorMessage != null
				&& CmsConstants.errorMessage.length() > 0) {
			flag = false;
			if (firstDialog) {
				firstDialog = false;
				messageDialog = new MessageDialog(this,
						CmsConstants.errorMessage, true, true);
			} else {
				messageDialog = new MessageDialog(this,
						CmsConstants.errorMessage, true, false);
			}

			messageDialog
					.setTitle(getString(R.string.alert_dialog_title));

			messageDialog.setCancelable(false);
			// Clearing here means the message is shown once and is not mistaken for a failure of a
			// later task.
			CmsConstants.errorMessage = "";
			AppUtils.dismissLoading();
			messageDialog.show();
		}

		return flag;
	}

	/**
	 * Asks for the OTP again; the server's answer is shown as a toast, a failure in the dialog.
	 */
	class ResendOtpTask extends AsyncTask<OtpValidationRequest, Object, String> {

		@Override
		protected void onPreExecute() {
			// Reset first so that a message left by an earlier task is not read as this request's
			// failure.
			CmsConstants.errorMessage = "";
			AppUtils.dismissLoading();
			AppUtils.showLoading(context);
		}

		@Override
		protected String doInBackground(OtpValidationRequest... params) {
			try {
				// params[0] is the single request passed to execute().
				InputStream istream = ServiceClient.postJsonStreamWithMerchant(ApiUrls.resendOtpUrl(),
						gson.toJson(params[0]), context, imei, superMerchantId);
				if (istream != null) {
					GeneralResponse response = (GeneralResponse) AppUtils.parseResponse(istream,
							GeneralResponse.class, AppUtils.isGzipEnabled(context), context);
					if (response == null) {
						CmsConstants.errorMessage = getString(R.string.response_null);
					} else if (response.isStatus()) {
						// The message is returned and errorMessage stays blank, so onPostExecute
						// shows it as a toast rather than a dialog.
						return response.getMessage();
					} else {
						CmsConstants.errorMessage = response.getMessage();
					}
				}
			} catch (Exception e) {
				// A message set before the exception is kept; only a blank one is replaced by the
				// exception text.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			AppUtils.dismissLoading();
			// showErrorIfAny runs first, so an error dialog wins over the toast; a blank message
			// with no error shows nothing.
			if (showErrorIfAny() && AppUtils.isNotBlank(message)) {
				AppUtils.showToast(context, message);
			}
			super.onPostExecute(message);
		}
	}

	class OtpVerifyTask extends
			AsyncTask<OtpValidationRequest, Object, Object> {

		@Override
		protected void onPreExecute() {
			CmsConstants.errorMessage = "";
			try {
				AppUtils.dismissLoading();
				AppUtils.showLoading(context);
			} catch (Exception e) {
				AppUtils.logMessage(e.toString());
			}
		}

		@Override
		protected Object doInBackground(OtpValidationRequest... params) {
			try {

				String url = ApiUrls.postPaymentUrl();
				OtpValidationRequest otpRequest = params[0];
				if (AppUtils.isNotBlank(url) && otpRequest != null) {
					String data = gson.toJson(otpRequest);

					if (AppUtils.isNotBlank(data)) {
						InputStream istream = ServiceClient
								.postJsonStreamWithMerchant(url, data, context,
										imei, superMerchantId);
						if (istream != null) {
							PaymentResponse response = (PaymentResponse) AppUtils
									.parseResponse(
											istream,
											PaymentResponse.class,
											AppUtils.isGzipEnabled(context),
											context);
							if (response != null) {
								AppUtils.log(response.toString());
								if (response.isStatus()) {
									// Storing the response and returning while errorMessage is
									// blank is the only path that lets onPostExecute open
									// Successscreen.
									CmsConstants.paymentResponse = response;

									return null;
								} else {
									CmsConstants.errorMessage = response
											.getMessage();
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
			// Any path that ends with neither a stored response nor a message, such as a null
			// stream or a blank URL, gets the generic response_null text. This keeps onPostExecute
			// from treating that case as a success.
			if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
				CmsConstants.errorMessage = getString(R.string.response_null);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (showErrorIfAny()) {
				Intent successIntent = new Intent(context, Successscreen.class);
				// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
				// Successscreen, so the result it sets reaches whoever started this screen;
				// finish() then removes this screen from the stack.
				successIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(successIntent);
				finish();
				
			}
			
			// This runs on both paths; on the error path showErrorIfAny has already dismissed the
			// loader.
			AppUtils.dismissLoading();
			super.onPostExecute(result);
		}

	}



}
