/*
 * Lists corporates fetched from the server and opens a corporate-specific screen when one is
 * chosen. LoadCorporatesTask loads the list into CmsConstants.corporateList on a background
 * thread; its onPostExecute either shows the recorded error or copies the list into the adapter's
 * backing list. The search box filters that shared list on each text change. A tapped item is
 * stored in CmsConstants and opens either the QR scan screen or a screen picked by super-merchant
 * id, passing on the amount, coordinates and IMEI from the launching intent. The started screen
 * forwards its result and this screen finishes, so the result reaches this screen's caller.
 */
package com.selbetix.ubercms_bc_sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen to show corporates
 */
public class CmsScreen extends Activity {

	/**
	 * These are read from the launching intent in onCreate. amount, the coordinates and imei are
	 * passed on to the next screen, and imei is also sent with the corporates request.
	 */
	private String merchantId;
	private String amount;
	private String imei;
	private String superMerchantId;

	private Double latitude;
	private Double longitude;

	private Context context;

	private Gson gson = new Gson();

	private boolean loaded = false;

	private boolean sessionExpired = false;

	private EditText searchBox;
	private TextView balanceText;

	private ListView corporateList;

	private MessageDialog dialog;

	private LocalDatabase prefs;

	/**
	 * Backing list held by the adapter. showCorporates clears and refills it in place, and it is
	 * not shared with CmsConstants.corporateList.
	 */
	private ArrayList<CorporateMasterModel> corporates = new ArrayList<CorporateMasterModel>();

	private CorporateAdapter adapter;

	private double cachedBalance = 0;

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Adapter adapter = parent.getAdapter();
			CorporateMasterModel corporate = (CorporateMasterModel) adapter
					.getItem(position);
			if (corporate != null) {
				// Stored in CmsConstants together with the whole model, so the next screen can
				// read the chosen corporate.
				int superMerchNo = corporate.getSuperMerchantId();

				CmsConstants.corporateSuperMerchantId = superMerchNo;
				CmsConstants.selectedCorporate = corporate;
				Intent nextIntent = null;

				// The QR flag is checked first. A flagged corporate opens the scan screen whatever
				// its id.
				if (corporate.isQrScanFlag()) {
					nextIntent = new Intent(context, CmsScanQrScreen.class);
				} else {
					// An id missing from this switch leaves nextIntent null. Nothing starts and
					// the list stays open.
					switch (superMerchNo) {
						case 410:
							nextIntent = new Intent(context,
									CmsSvatantraNewScreen.class);
							break;
						case 522:
							nextIntent = new Intent(context,
									CmsMahindraAgentScreen.class);
							break;
						case 442:
							nextIntent = new Intent(context,
									CmsBajajAgentScreen.class);
							break;
						case 665:
							nextIntent = new Intent(context,
									CmsHeroScreen.class);
							break;
						case 326:
							nextIntent = new Intent(context,
									CmsSamastaBranchScreen.class);
							break;
						case 611:
							nextIntent = new Intent(context,
									CmsMuthootScreen.class);
							break;
						case 612:
							nextIntent = new Intent(context,
									CmsAmulScreen.class);
							break;
						case 771:
							nextIntent = new Intent(context,
									CmsMidlandScreen.class);
							break;
						case 945:
							nextIntent = new Intent(context,
									AdaniCustomerIdScreen.class);
							break;
						// Ids 1099, 1108 and 1117 all open the same screen.
						case 1099:
							nextIntent = new Intent(context,
									CmsTataCapitalScanScreen.class);
							break;
						case 1108:
							nextIntent = new Intent(context,
									CmsTataCapitalScanScreen.class);
							break;
						case 1117:
							nextIntent = new Intent(context,
									CmsTataCapitalScanScreen.class);
							break;
						case 948:
							nextIntent = new Intent(context,
									CmsIciciPostScreen.class);
							break;
						case 443:
							nextIntent = new Intent(context,
									CmsIciciScanScreen.class);
							break;
						case 1066:
							nextIntent = new Intent(context,
									CmsConfidencePetroleumScanScreen.class);
							break;
						default:
							break;
					}
				}

				if (nextIntent != null) {
					// forward the result of the next screen to this screen's caller
					nextIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					// The amount is passed on as the same string received in the AMOUNT extra,
					// without parsing.
					nextIntent.putExtra("AMOUNT", amount);
					AppUtils.log("Amount : " + amount);
					nextIntent.putExtra("LATITUDE", latitude);
					nextIntent.putExtra("LONGITUDE", longitude);
					nextIntent.putExtra("IMEI", imei);
					startActivity(nextIntent);
					// Finishing here takes the list off the back stack. Together with the
					// forward-result flag, this makes the next screen answer this screen's caller
					// directly.
					CmsScreen.this.finish();
				}

			}
		}
	};

	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3) {
			// The raw text is tested, but the trimmed text is used to filter. "  ab " filters by
			// "ab"; text made only of spaces trims to "", which every name contains, so the full
			// list is shown.
			if (searchBox.getText().toString().length() > 0) {
				String input = searchBox.getText().toString().trim();
				List<CorporateMasterModel> searchResult = filterCorporates(CmsConstants.corporateList, input);
				showCorporates(searchResult);
			} else {
				showCorporates(CmsConstants.corporateList);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	boolean refreshing = false;

	/**
	 * Clears the list in place instead of replacing it, so an adapter already built over it sees
	 * the change.
	 */
	private void resetCorporates() {
		if (corporates != null) {
			corporates.clear();
		} else {
			corporates = new ArrayList<CorporateMasterModel>();
		}
		refreshAdapter();
	}

	/**
	 * Case-insensitive match on the super-merchant name. For example, "bank" keeps "City Bank" and
	 * "Bankers" and drops "Credit Co". The result is a new list and the input is left unchanged.
	 */
	public static ArrayList<CorporateMasterModel> filterCorporates(
			List<CorporateMasterModel> corporates, String pattern) {

		final ArrayList<CorporateMasterModel> result = new ArrayList<CorporateMasterModel>();

		String accountName;
		boolean status;
		for (final CorporateMasterModel corporate : corporates) {
			accountName = corporate.getSuperMerchantName();
			status = accountName.toLowerCase().startsWith(pattern.toLowerCase())
					|| (accountName.toLowerCase()
					.contains(pattern.toLowerCase()));

			if (status) {
				result.add(corporate);
			}
		}
		return result;
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the visible list from the given one, skipping null entries, then binds a new
	 * adapter over the backing list.
	 */
	private void showCorporates(List<CorporateMasterModel> corporateList) {
		resetCorporates();
		if (AppUtils.isNotEmpty((ArrayList<CorporateMasterModel>) corporateList)) {
			CorporateMasterModel corporate;
			for (int i = 0; i < corporateList.size(); i++) {
				corporate = corporateList.get(i);
				if (corporate != null) {
					corporates.add(corporate);
				}
			}
		}

		adapter = new CorporateAdapter(context, LayoutIds.corp_child,
				corporates);
		this.corporateList.setAdapter(adapter);

		refreshAdapter();
	}

	/**
	 * Holds the name view of one row and is attached to the row as its tag.
	 */
	public class CorporateViewHolder {
		public TextView corpNameText;
	}

	public class CorporateAdapter extends ArrayAdapter<CorporateMasterModel> {

		private int layoutId;

		private LayoutInflater inflater;

		public CorporateAdapter(Context context, int layoutId,
								List<CorporateMasterModel> items) {
			// Resource 0 is passed because getView is overridden and inflates layoutId itself.
			super(context, 0, items);
			this.layoutId = layoutId;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflating with the parent and false applies the row's layout params without
			// attaching the row to the list.
			View view = inflater.inflate(layoutId, parent, false);
			CorporateViewHolder holder = new CorporateViewHolder();
			holder.corpNameText = (TextView) view.findViewById(ViewIds.tv_corp);

			view.setTag(holder);

			CorporateMasterModel corporateMasterModel = getItem(position);

			String corporateName = corporateMasterModel.getSuperMerchantName();
			// A blank name leaves the row's text as inflated.
			if (AppUtils.isNotBlank(corporateName)) {
				holder.corpNameText.setText(corporateName);
			}

			return view;
		}
	}

	/**
	 * Loads the corporate list into CmsConstants.corporateList and shows it, or shows the recorded
	 * error.
	 */
	public class LoadCorporatesTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Void doInBackground(Object... params) {
			try {

				// Reset to an empty list before the request. After a failed load, the search box
				// then filters an empty list, not the previous one.
				CmsConstants.corporateList = new ArrayList<CorporateMasterModel>();

				String serviceUrl = ApiUrls.corporatesUrl();
				if (AppUtils.isNotBlank(serviceUrl)) {

					InputStream responseStream = ServiceClient
							.openAuthenticatedStream(serviceUrl, "", imei, context);

					String errorMessage = null;

					if (responseStream != null) {

						CorporateMasterResponse dataResponse = AppUtils
								.parseJson(responseStream,
										CorporateMasterResponse.class);

						if (dataResponse != null) {

							AppUtils.log(dataResponse.toString());

							if (dataResponse.isStatus()) {
								// parse response data
								ArrayList<CorporateMasterModel> data = (ArrayList<CorporateMasterModel>) dataResponse
										.getData();
								// A successful response with an empty list is treated as an error
								// and reported as "No Corporates".
								if (AppUtils.isNotEmpty(data)) {
									CmsConstants.corporateList = data;
									return null;
								} else {
									errorMessage = "No Corporates";
								}
							} else {
								errorMessage = dataResponse.getMessage();
							}
						} else {
							errorMessage = getString(StringIds.response_null);
						}
					} else {
						// A missing response stream is reported with the same message as an
						// unparseable response.
						errorMessage = getString(StringIds.response_null);
					}
					CmsConstants.errorMessage = errorMessage;
				}

			} catch (Exception e) {
				// Keeps an already recorded message and otherwise uses the exception text.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The list is shown only when no error was recorded; otherwise the error dialog is
			// shown instead.
			if (showErrorIfAny()) {
				AppUtils.dismissLoading();

				showCorporates(CmsConstants.corporateList);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			refreshing = false;

			// Cleared before the request so showErrorIfAny reports only this load's error.
			CmsConstants.errorMessage = "";

			AppUtils.dismissLoading();

			AppUtils.showLoading(context);
		}
	}

	/**
	 * Same protocol as the scan screen's version: true means no error, and false means the message
	 * was shown and cleared. It also logs the message first and passes different constructor flags
	 * for the non-expired dialog.
	 */
	private boolean showErrorIfAny() {

		AppUtils.log("error msg :" + CmsConstants.errorMessage);

		boolean result = true;

		if ((CmsConstants.errorMessage != null)
				&& (CmsConstants.errorMessage.length() > 0)) {
			if (sessionExpired) {
				sessionExpired = false;
				dialog = new MessageDialog(this, CmsConstants.errorMessage,
						false, true);
			} else {
				dialog = new MessageDialog(this, CmsConstants.errorMessage,
						true, false);
			}
			dialog.setTitle(getString(StringIds.alert_dialog_title));
			dialog.setCancelable(false);
			CmsConstants.errorMessage = "";

			AppUtils.dismissLoading();

			dialog.show();
			result = false;
		}

		return result;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.cms_screen);

		context = this;
		prefs = new LocalDatabase(this);

		balanceText = findViewById(ViewIds.tv_trade_bal);
		searchBox = findViewById(ViewIds.et_search);
		// The search and click listeners are attached before the first load, so they work as soon
		// as the list appears.
		searchBox.addTextChangedListener(searchWatcher);

		corporateList = findViewById(ViewIds.lv_corporates);
		corporateList.setOnItemClickListener(itemClickListener);

		Intent mainIntent = getIntent();
		if (mainIntent != null) {

			merchantId = mainIntent
					.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:" + merchantId);

			imei = mainIntent.getStringExtra("IMEI");
			AppUtils.log("imei :" + imei);

			// A missing extra gives 0.0, which is then forwarded to the next screen.
			latitude = mainIntent.getDoubleExtra("LATITUDE", 0);
			longitude = mainIntent.getDoubleExtra("LONGITUDE", 0);

			superMerchantId = mainIntent
					.getStringExtra("SUPER_MERCHANTID");

			amount = mainIntent.getStringExtra("AMOUNT");

		}

		// Starts the first corporates load as soon as the views are bound.
		new LoadCorporatesTask().execute();

	}

	@Override
	protected void onPostResume() {
		// Starts another load after resume while loaded is false and the views are bound.
		if (balanceText != null && !loaded) {
			AppUtils.log("on podt resume");
			new LoadCorporatesTask().execute();
		}
		super.onPostResume();
	}

}
