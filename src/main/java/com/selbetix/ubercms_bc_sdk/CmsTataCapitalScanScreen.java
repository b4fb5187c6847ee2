/*
 * Scans a QR code and sends it with the device's location and IMEI to a server, then opens a
 * result screen or shows an error. The launch intent supplies the location and IMEI, and the
 * screen title depends on the global corporate super merchant id. A button tap starts a ZXing
 * scan, and onActivityResult turns the scanned text into a QrRequestModel and runs ScanTask.
 * ScanTask posts the request as JSON off the UI thread and either stores responseModel or writes
 * the shared CmsConstants.errorMessage. onPostExecute then shows that message in a dialog or
 * forwards responseModel to CmsTataCapitalScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;

public class CmsTataCapitalScanScreen extends Activity {

	private Context context;
	private TextView screenNameView;
	private MessageDialog alertDialog;
	private Gson gson = new Gson();
	private Button scanButton;
	
	/**
	 * Both default to 0.0 when the extras are absent, but stay null if the activity has no intent.
	 */
	private Double latitude, longitude;
	private String imei;
	private boolean scanned = false;
	private LocalDatabase prefs;
	/**
	 * Set on the background thread when the server reports an expired session; showErrorDialog
	 * reads it to pick the dialog's last flag, then resets it.
	 */
	private boolean sessionExpired;
	
	private View.OnClickListener scanClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == ViewIds.btn_scan_qr){
				try{

					IntentIntegrator integrator = new IntentIntegrator(CmsTataCapitalScanScreen.this);
					// Asks the scanner app not to keep this scan in its history.
					integrator.addExtra("SAVE_HISTORY", false);
					// start scanning
					integrator.initiateScan();
				}catch (Throwable t) {
					// Any failure to start the scanner is only printed, so the screen stays open
					// and the button can be tapped again.
					t.printStackTrace();
				}
			}
		}
	};
	
	private void openResultScreen() {
		Intent i = new Intent(context,CmsTataCapitalScreen.class);
		// With this flag, the caller that started this screen gets its result from
		// CmsTataCapitalScreen, and finish() removes the scan screen from the back stack.
		i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		i.putExtra("RESP_MODEL", responseModel);
		startActivity(i);
		finish();
	}

	/**
	 * Returns true only when no error message is pending; otherwise it shows the message and
	 * returns false. Clearing the message stops the same error from showing again.
	 */
	private boolean showErrorDialog() {
		
		if(null != CmsConstants.errorMessage && CmsConstants.errorMessage.length() > 0){
		if (sessionExpired) {
			sessionExpired = false;
			alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false,
					true);
		} else {
			alertDialog = new MessageDialog(this, CmsConstants.errorMessage, false,
					false);
		}
		alertDialog.setTitle(getString(StringIds.alert_dialog_title));
		alertDialog.setCancelable(false);
		CmsConstants.errorMessage = "";
		AppUtils.dismissLoading();
		alertDialog.show();
		return false;
	}else{
		return true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// A cancelled scan clears the scanned flag before the result is checked.
		if(resultCode == RESULT_CANCELED){
			scanned = false;
		}
		// ZXing returns null for request codes it did not issue, so results from other activities
		// are ignored.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		    if (scanResult != null) {
		        String eventContents = scanResult.getContents();
		        // Blank contents, as from a cancelled scan, send no request.
		        if(AppUtils.isNotBlank(eventContents)){
		        	scanned = true;
		        	// Sent as scanned; the request's JSON escapes any double quotes itself.
		        	AppUtils.log("Scan Content : "+eventContents);
		        	QrRequestModel request = new QrRequestModel();
		        	request.setBcLatitude(latitude);
		        	request.setBcLongitude(longitude);
		        	// The login id and IMEI are set only when non-blank, so blank values are left
		        	// out of the request.
		        	String bcLoginId = prefs.preferences.getValue("USERNAME_PREF");
		        	if(AppUtils.isNotBlank(bcLoginId)){
		        		request.setBcLoginId(bcLoginId);
		        	}
		        	request.setScannedQr(eventContents);
		        	if(AppUtils.isNotBlank(imei)){
		        		request.setImei(imei);
		        	}
					new ScanTask().execute(request);
		}
	}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cms_icici_scan_screen);
		context = this;
		prefs = new LocalDatabase(this);
		Intent intent = getIntent();
		if(null != intent){
			latitude = intent.getDoubleExtra("LATITUDE", 0.0);
			longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
			imei = intent.getStringExtra("IMEI");
		}
		screenNameView = (TextView)findViewById(ViewIds.tv_screen_name);
		// Any other super merchant id keeps the title from the layout.
		if(CmsConstants.corporateSuperMerchantId == 1099){
			screenNameView.setText("Northwind Finance");
		}else if(CmsConstants.corporateSuperMerchantId == 1108){
			screenNameView.setText("Contoso Worldwide");
		}else if(CmsConstants.corporateSuperMerchantId == 1117){
			screenNameView.setText("Fabrikam");
		}
		scanButton = (Button) findViewById(ViewIds.btn_scan_qr);
		scanButton.setOnClickListener(scanClickListener);
	}
	
	/**
	 * Written by ScanTask on the background thread and read by openResultScreen on the UI thread
	 * after the task ends.
	 */
	TataCapitalQrResponseModel responseModel;
	class ScanTask extends AsyncTask<QrRequestModel, Object, String> {
		@Override
		protected void onPreExecute() {
			// Resets the loading state, the error message, the session flag and the model, so
			// nothing from an earlier scan carries over.
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";
			AppUtils.showLoading(context);
			sessionExpired = false;
			responseModel = null;
		}
		
		@Override
		protected String doInBackground(QrRequestModel... request) {
			try {
				String url = ApiUrls.qrScanUrl();
				String requestJsonString = "";
				QrRequestModel requestModel = request[0];
				if (AppUtils.isNotBlank(url) && requestModel != null) {
					requestJsonString = gson.toJson(requestModel);
				}
				// If the URL is blank or the request is null, the JSON stays empty and nothing is
				// posted.
				if (AppUtils.isNotBlank(requestJsonString)) {
					AppUtils.log(requestJsonString);
					InputStream inputStream = ServiceClient.postJsonStream(
							url, requestJsonString, context);
					// A null stream sets no message here; the final check covers it.
					if(inputStream != null){
					TataCapitalQrResponse resp = AppUtils.parseJson(
							inputStream,
							TataCapitalQrResponse.class);
					if (resp != null) {
						AppUtils.log(resp.toString());
						long statusCode = resp.getStatusCode();
						// These two status codes both count as an expired session, and the
						// server's message is shown.
						if (statusCode == 10006 || statusCode == 10018) {
							sessionExpired = true;
							CmsConstants.errorMessage = resp.getMessage();
						} else {
							if (resp.isStatus()) {
								TataCapitalQrResponseModel response = resp
										.getData();
								if (response != null) {
									responseModel = response;

								} else {
									CmsConstants.errorMessage = "No data";
								}

							} else {
								CmsConstants.errorMessage = resp.getMessage();
							}
						}
					} else {
						CmsConstants.errorMessage = getString(StringIds.response_null);
					}
					}
				}
			} catch (Exception e) {
				// A message set before the exception is kept in place of the exception text.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}
			// Every run ends with either a model or an error message, so onPostExecute always
			// takes one of its two paths.
			if (responseModel == null && !AppUtils.isNotBlank(CmsConstants.errorMessage)) {
				CmsConstants.errorMessage = getString(StringIds.response_null);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (showErrorDialog()) {
				AppUtils.dismissLoading();
				openResultScreen();
			} 
			super.onPostExecute(result);
		}
	}

}
