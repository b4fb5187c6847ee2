/*
 * Runs a collection-payment form in two modes, agent or customer, chosen by the type radio group.
 * Go sends the entered ID to a lookup service on a background task, and the confirmation radio
 * groups then reveal the amount and mobile fields and the Next button. Next checks the inputs,
 * builds a payment request and an OTP model, and stores them in CmsConstants. It then starts the
 * agent or customer payment task, whose successful response opens CmsOtpScreen.
 * CmsConstants.errorMessage is shared by all three tasks and is reported and cleared by
 * showErrorDialog.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AgentDetails;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajCustomerResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajCustomerResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.Date;

public class CmsBajajAgentScreen extends Activity {

	private LocalDatabase sessionPrefs;
	private TextView screenNameText;
	private TextView tradeBalText;
	private RadioGroup typeGroup;
	private TextView agentCustomerText;
	private RelativeLayout agentCustIdsLayout;

	private EditText agencyIdEdit;
	private ImageView goImage;
	private LinearLayout agentLayout;
	private TextView agencyNameText;
	private RadioGroup agencyGroup;
	private EditText amountEdit;
	private EditText mobileEdit;

	private RadioGroup customerGroup;
	private LinearLayout customerLayout;
	private LinearLayout customerNameLayout;
	private LinearLayout customerDetailsLayout;
	private TextView custNameText;
	private TextView loanNumText;
	private TextView emiOverdueText;
	private TextView otherChargesText;
	private TextView totalOverdueText;
	private LinearLayout amountMobileLayout;

	private Button nextButton;

	private CheckBox termsCheckBox;
	private TextView termsText;

	private MessageDialog messageDialog;
	private Context context;
	private Gson gson = new Gson();
	private boolean isSuccess = false;

	private String merchantId;
	private String imei;
	private String superMerchantId;
	/**
	 * Taken from the AMOUNT extra. When it is non-blank, the amount field is filled and locked,
	 * both in onCreate and again in showCustomerDetails.
	 */
	private String amount;
	/**
	 * Latitude and longitude are copied into both kinds of payment request, and are 0 when the
	 * extras are absent.
	 */
	private Double latitude;
	private Double longitude;

	/**
	 * Written on the background thread by either payment task and read in its onPostExecute.
	 * AsyncTask makes the background write visible there.
	 */
	private PaymentResponse paymentResponse;
	/**
	 * Filled by a successful agent lookup. Next compares its agency code with the ID field before
	 * it allows a payment.
	 */
	private AgentDetails agentDetails = null;
	private double pendingAmount = 0.0;
	/**
	 * Set only by the type radio group. It picks the lookup URL and response type, the payment
	 * task, the Next checks and the IS_CUSTOMER extra.
	 */
	private boolean isCustomer = false;
	/**
	 * Filled by a successful customer lookup, and read by showCustomerDetails and by the customer
	 * branch of Next.
	 */
	private BajajCustomerResponseModel customerDetails = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cms_bajaj_agent_screen);

		context = this;

		sessionPrefs = new LocalDatabase(this);

		screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
		screenNameText.setText(getString(StringIds.bajaj));
		tradeBalText = (TextView) findViewById(ViewIds.tv_trade_bal);

		typeGroup = (RadioGroup) findViewById(ViewIds.rg_type);
		typeGroup.setOnCheckedChangeListener(checkChangeListener);
		agentCustomerText = (TextView) findViewById(ViewIds.tv_agent_customer_text);
		agentCustIdsLayout = (RelativeLayout) findViewById(ViewIds.layout_agent_cust_ids);

		agencyIdEdit = (EditText) findViewById(ViewIds.et_agency_id);
		goImage = (ImageView) findViewById(ViewIds.iv_go);
		goImage.setOnClickListener(clickListener);
		agentLayout = (LinearLayout) findViewById(ViewIds.layout_agent);
		agencyNameText = (TextView) findViewById(ViewIds.tv_agency_name);

		agencyGroup = (RadioGroup) findViewById(ViewIds.rg_agency);
		agencyGroup.setOnCheckedChangeListener(checkChangeListener);

		amountEdit = (EditText) findViewById(ViewIds.et_amount);
		mobileEdit = (EditText) findViewById(ViewIds.et_mobile);

		customerGroup = (RadioGroup) findViewById(ViewIds.rg_customer);
		customerGroup.setOnCheckedChangeListener(checkChangeListener);
		customerLayout = (LinearLayout) findViewById(ViewIds.layout_customer);
		customerNameLayout = (LinearLayout) findViewById(ViewIds.layout_customer_name);
		customerDetailsLayout = (LinearLayout) findViewById(ViewIds.layout_customer_details);
		custNameText = (TextView) findViewById(ViewIds.tv_cust_name);
		loanNumText = (TextView) findViewById(ViewIds.tv_loan_num);
		emiOverdueText = (TextView) findViewById(ViewIds.tv_emi_overdue);
		otherChargesText = (TextView) findViewById(ViewIds.tv_other_charges);
		totalOverdueText = (TextView) findViewById(ViewIds.tv_total_overdue);
		amountMobileLayout = (LinearLayout) findViewById(ViewIds.layout_amount_mobile);

		nextButton = (Button) findViewById(ViewIds.btn_next);
		nextButton.setOnClickListener(clickListener);

		termsCheckBox = (CheckBox) findViewById(ViewIds.cb_terms);
		termsText = (TextView) findViewById(ViewIds.tv_terms);
		SpannableString termsString = new SpannableString(
				getString(StringIds.terms_conditions));
		// The underline spans the whole text, from 0 to its length.
		termsString.setSpan(new UnderlineSpan(), 0, termsString.length(), 0);
		termsText.setText(termsString);
		termsText.setOnClickListener(clickListener);

		// Clears shared state from any earlier flow. paymentRequest and sendOtpModel are set again when
		// Next succeeds.
		CmsConstants.sendOtpModel = null;
		CmsConstants.bajajPaymentRequest = null;
		CmsConstants.paymentRequest = null;

		// A missing LATITUDE or LONGITUDE extra yields 0, the default given to getDoubleExtra.
		Intent intentContainer = getIntent();
		if (intentContainer != null) {
			merchantId = intentContainer.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:" + merchantId);
			imei = intentContainer.getStringExtra("IMEI");
			superMerchantId = intentContainer
					.getStringExtra("SUPER_MERCHANTID");

			amount = intentContainer.getStringExtra("AMOUNT");
			
			latitude = intentContainer.getDoubleExtra("LATITUDE", 0);
			longitude = intentContainer.getDoubleExtra("LONGITUDE", 0);
		}

		// A preset amount is shown dimmed and cannot be edited, so the payment uses exactly that
		// value.
		if (AppUtils.isNotBlank(amount)) {
			amountEdit.setText(amount);
			amountEdit.setEnabled(false);
			amountEdit.setAlpha(0.5f);
		} else {
			amountEdit.setEnabled(true);
			amountEdit.setAlpha(1.0f);
		}

		agentCustIdsLayout.setVisibility(View.VISIBLE);

		// When selectedCorporate is null, the group keeps its layout visibility. When the group is
		// hidden, isCustomer stays false, so only the agent flow can run.
		CorporateMasterModel corporateModel = CmsConstants.selectedCorporate;
		if (corporateModel != null) {
			if (corporateModel.isCustomerFlag()) {
				typeGroup.setVisibility(View.VISIBLE);
			} else {
				typeGroup.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each failing branch sets activity and resourceId and falls through to the single alert at
	 * the end. Every success path, and any other view, returns early.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity;
			int resourceId;
			// The same fixed ID goes on lookups, on both OTP models and on both payment requests.
			int supermerchantId = 442;

			if (v.getId() == ViewIds.iv_go) {
				String agencyCode = agencyIdEdit.getText().toString().trim();
				if (AppUtils.isNotBlank(agencyCode)) {

					// The previous lookup's results are hidden before a new lookup, so a stale
					// name or stale details do not stay on screen while it runs.
					if (isCustomer) {
						customerLayout.setVisibility(View.GONE);
						customerDetailsLayout.setVisibility(View.GONE);
					} else {
						agentLayout.setVisibility(View.GONE);
					}
					amountMobileLayout.setVisibility(View.GONE);

					AppUtils.hideKeyboard(agencyIdEdit);

					BajajAgentReqModel reqModel = new BajajAgentReqModel();
					reqModel.setAgentId(agencyCode);
					reqModel.setCorporateSuperMerchantId(supermerchantId);
					// The result is handled in DetailsLookupTask.onPostExecute, which reveals the
					// confirmation views.
					new DetailsLookupTask().execute(reqModel);

					return;
				} else {
					if (!isCustomer) {
						activity = CmsBajajAgentScreen.this;
						resourceId = StringIds.valid_agency;
					} else {
						activity = CmsBajajAgentScreen.this;
						resourceId = StringIds.valid_appl_id;
					}
				}
			} else if (v.getId() == ViewIds.btn_next) {
				String amount = amountEdit.getText().toString().trim();
				String mobileNum = mobileEdit.getText().toString().trim();
				String applId = agencyIdEdit.getText().toString().trim();

				AppUtils.log("agency :" + applId);

				// Next is allowed only when the field still holds the ID that was looked up,
				// ignoring case. For example, after a lookup of "ab12", typing "ab13" without
				// pressing Go again gives the valid_agency or valid_appl_id alert.
				if ((isCustomer && customerDetails != null && applId.equalsIgnoreCase(customerDetails.getApplId()))
						|| (!isCustomer && agentDetails != null && applId.equalsIgnoreCase(agentDetails.getAgencyCode()))) {
				} else {
					if (!isCustomer) {
						activity = CmsBajajAgentScreen.this;
						resourceId = StringIds.valid_agency;
					} else {
						activity = CmsBajajAgentScreen.this;
						resourceId = StringIds.valid_appl_id;
					}
					AppUtils.showAlert(activity, getString(resourceId));
					return;
				}
				
				// An amount that does not parse, or is not above zero, is rejected here.
				double amt = AppUtils.isNotBlank(amount) ? parseAmount(amount) : 0;
				if (amt > 0) {

					// totalOver stays 0 in agent mode, because only customer mode reads the
					// overdue total.
					double totalOver = 0;
					if (isCustomer) {
						String totalOverStr = customerDetails.getTotOver();
						if (AppUtils.isNotBlank(totalOverStr)) {
							totalOver = Double.valueOf(totalOverStr);
						}
					}

					// A customer may not pay more than the total overdue amount
					if (isCustomer && (!isCustomer || !(amt <= totalOver))) {
						activity = CmsBajajAgentScreen.this;
						resourceId = StringIds.amt_total;
					} else {
						// Only the length of the trimmed text is checked here. "98765" fails with
						// valid_mobile, while any 10 characters pass.
						if (AppUtils.isNotBlank(mobileNum)
								&& mobileNum.length() == 10) {
							// Payment starts only once the terms are accepted.
							if (!termsCheckBox.isChecked()) {
								AppUtils.showAlert(CmsBajajAgentScreen.this, getString(StringIds.terms_conditions));
								return;
							}
							// Any Throwable raised while the requests are built is printed, and
							// the handler returns with no alert and no task started.
							try {
								AppUtils.hideKeyboard(amountEdit);

								SendOtpModel sendOtp = new SendOtpModel();

								// The customer payment request takes its IDs from the looked-up
								// customerDetails rather than from the text field.
								if (isCustomer) {
									PaymentReqModel paymentRequest = new PaymentReqModel();

									double amt1 = Double.valueOf(amount);
									paymentRequest.setAmount(amt1);
									sendOtp.setAmount(amt1);

									paymentRequest.setMobileNumber(mobileNum);
									sendOtp.setMobileNumber(mobileNum);

									String applicationIdStr = customerDetails
											.getApplId();
									if (AppUtils.isNotBlank(applicationIdStr)) {
										paymentRequest.setApplId(applicationIdStr);
										// The application ID is used as both the agency code and
										// the loan ID on the OTP model.
										sendOtp.setAgencyCode(applicationIdStr);
										sendOtp.setLoanId(applicationIdStr);
									}

									String customerId = customerDetails.getCustId();
									if (AppUtils.isNotBlank(customerId)) {
										paymentRequest.setCustId(customerId);
									}

									// bflId is optional, and the request field is left unset when
									// the lookup returned none.
									Integer bflId = customerDetails.getBflId();
									if (bflId != null) {
										paymentRequest.setBflId(bflId);
									}

									// The BC login ID comes from the stored USERNAME_PREF value
									// and is copied into both the payment request and the OTP
									// model.
									String userName = sessionPrefs.preferences
											.getValue("USERNAME_PREF");
									AppUtils.log("user :" + userName);

									if (AppUtils.isNotBlank(userName)) {
										paymentRequest.setBcLoginId(userName);
										sendOtp.setBcId(userName);
									}
									
									paymentRequest.setBcLatitude(latitude);
									paymentRequest.setBcLongitude(longitude);

									sendOtp.setDate(AppUtils.formatDate(new Date(),
											"dd-MM-yyyy HH:mm:ss"));

									sendOtp.setCorporateSuperMerchantId(supermerchantId);
									paymentRequest.setCorporateSuperMerchantId(supermerchantId);
									sendOtp.setCustomerFlag(true);

									// paymentRequest carries the payment request to later screens, and
									// sendOtpModel carries the OTP model.
									CmsConstants.paymentRequest = paymentRequest;

									new CustomerPaymentTask()
											.execute(new PaymentReqModel[] { paymentRequest });
								} else {
									// The agent request takes the agency code from the field, and
									// the agency ID and name from agentDetails.
									PaymentReqModel paymentRequest = new PaymentReqModel();

									// amt and Double.valueOf(amount) come from the same trimmed
									// text, so both models carry the same value.
									paymentRequest.setAmount(amt);
									sendOtp.setAmount(Double.valueOf(amount));

									paymentRequest.setMobileNumber(mobileNum);
									sendOtp.setMobileNumber(mobileNum);

									String agentid = agencyIdEdit.getText()
											.toString().trim();
									if (AppUtils.isNotBlank(agentid)) {
										paymentRequest.setAgencyCode(agentid);
										sendOtp.setAgencyCode(agentid);
									}

									// The lookup returns the agency ID as a string, but the
									// request needs an int.
									String agencyIdStr = agentDetails.getAgencyId();
									if (AppUtils.isNotBlank(agencyIdStr)) {
										paymentRequest.setAgencyId(Integer
												.parseInt(agencyIdStr));
									}

									String agencyNameStr = agentDetails
											.getAgencyName();
									if (AppUtils.isNotBlank(agencyNameStr)) {
										paymentRequest
												.setAgencyName(agencyNameStr);
									}

									String userName = sessionPrefs.preferences
											.getValue("USERNAME_PREF");
									if (AppUtils.isNotBlank(userName)) {
										paymentRequest.setBcLoginId(userName);
										sendOtp.setBcId(userName);
									}
									
									paymentRequest.setBcLatitude(latitude);
									paymentRequest.setBcLongitude(longitude);

									// Only the agent payment request gets a timestamp; the
									// customer request carries none.
									paymentRequest.setDate(AppUtils.formatDate(new Date(),
											"dd-MM-yyyy HH:mm:ss"));
									
									sendOtp.setDate(AppUtils.formatDate(new Date(),
											"dd-MM-yyyy HH:mm:ss"));
									sendOtp.setCorporateSuperMerchantId(supermerchantId);
									paymentRequest.setCorporateSuperMerchantId(supermerchantId);
									sendOtp.setCustomerFlag(false);
									
									CmsConstants.paymentRequest = paymentRequest;

									new AgentPaymentTask()
											.execute(new PaymentReqModel[] { CmsConstants.paymentRequest });
								}
								// This runs before either payment task's onPostExecute, because
								// that callback is posted to the main thread, which is still busy
								// in this handler. So sendOtpModel is already set when
								// openOtpScreen starts the OTP screen.
								CmsConstants.sendOtpModel = sendOtp;
							} catch (Throwable ex) {
								ex.printStackTrace();
							}

							return;
						} else {
							activity = CmsBajajAgentScreen.this;
							resourceId = StringIds.valid_mobile;
						}
					}
				} else {
					activity = CmsBajajAgentScreen.this;
					resourceId = StringIds.valid_amount;
				}
			} else if (v.getId() == ViewIds.tv_terms) {
				// Opens the terms page in WebPage and shows no alert.
				Intent intent = new Intent(context, WebPage.class);
				intent.putExtra("URL", "https://portal.example/terms.pdf");
				startActivity(intent);

				return;
			} else {
				return;
			}
			// The shared alert for every failing branch above.
			AppUtils.showAlert(activity, getString(resourceId));
		}
	};

	/**
	 * RadioGroup.clearCheck calls this listener again with checkedId -1. Each branch's final else
	 * returns on -1, so the nested clearCheck calls made here do nothing further.
	 */
	private OnCheckedChangeListener checkChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Switching between agent and customer clears the ID field and hides every result
			// view, so nothing from the other mode stays on screen.
			if (group.getId() == ViewIds.rg_type) {
				if (checkedId == ViewIds.rb_agent) {
					isCustomer = false;
					agentCustomerText.setText(getString(StringIds.agency_id));

					agencyIdEdit.setText("");
					agencyGroup.clearCheck();
					agentLayout.setVisibility(View.GONE);

					amountMobileLayout.setVisibility(View.GONE);
				} else if (checkedId == ViewIds.rb_customer) {
					isCustomer = true;
					agentCustomerText.setText(getString(StringIds.appl_id));

					agencyIdEdit.setText("");
					agencyGroup.clearCheck();
					agentLayout.setVisibility(View.GONE);

					amountMobileLayout.setVisibility(View.GONE);
				} else {
					return;
				}				
				// Reached for both rb_agent and rb_customer, so the customer confirmation and
				// details are reset in either case.
				customerGroup.clearCheck();
				customerLayout.setVisibility(View.GONE);
				customerDetailsLayout.setVisibility(View.GONE);
			} else if (group.getId() == ViewIds.rg_agency) {
				// Confirming the agency reveals the payment inputs. The return skips the common
				// tail below, which would hide them again.
				if (checkedId == ViewIds.rb_yes) {
					amountMobileLayout.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					return;
				} else if (checkedId == ViewIds.rb_no) {
					AppUtils.showToast(context,
							getString(StringIds.re_enter_agency));

					agencyIdEdit.setText("");
					agencyGroup.clearCheck();
					agentLayout.setVisibility(View.GONE);

					amountMobileLayout.setVisibility(View.GONE);
				} else {
					return;
				}
			} else if (group.getId() == ViewIds.rg_customer) {
				// Confirming the customer fills and shows the overdue details and the payment
				// inputs.
				if (checkedId == ViewIds.rb_cust_yes) {
					showCustomerDetails();
					return;
				} else if (checkedId == ViewIds.rb_cust_no) {
					AppUtils.showToast(context,
							getString(StringIds.re_enter_appl_id));

					agencyIdEdit.setText("");
				} else {
					return;
				}
				customerGroup.clearCheck();
				customerLayout.setVisibility(View.GONE);				
				customerDetailsLayout.setVisibility(View.GONE);
			} else {
				return;
			}
			
			// Common tail for the rejecting and type-switching branches: the payment inputs and
			// Next stay hidden until a new confirmation.
			amountMobileLayout.setVisibility(View.GONE);
			
			nextButton.setVisibility(View.GONE);
		}
	};

	/**
	 * Sends the agent payment request. On success, the message returned by the server becomes
	 * CmsConstants.cmsToken and the OTP screen opens.
	 */
	class AgentPaymentTask extends AsyncTask<PaymentReqModel, Object, String> {
		@Override
		protected void onPreExecute() {
			// Dismisses any earlier spinner, and clears errorMessage so that onPostExecute reports
			// only this run's failure.
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";

			AppUtils.showLoading(context);
		}

		@Override
		protected String doInBackground(PaymentReqModel... reqModel) {
			try {
				String serviceUrl = ApiUrls.financeCoPostPaymentInitiateUrl();
				String jsonData = "";

				PaymentReqModel paymentModel = reqModel[0];
				// When the URL is blank or the model is null, no request is sent and no error
				// message is set.
				if (AppUtils.isNotBlank(serviceUrl) && paymentModel != null) {
					jsonData = gson.toJson(paymentModel);
				}

				if (AppUtils.isNotBlank(jsonData)) {
					AppUtils.log(jsonData);

					InputStream inStream = ServiceClient.postJsonStream(
							serviceUrl, jsonData, context);
					if (inStream != null) {
						paymentResponse = AppUtils
								.parseJson(inStream, PaymentResponse.class);

						if (paymentResponse != null) {
							AppUtils.log(paymentResponse.toString());

							// Status code 10006 is handled as a failure, and its message reaches
							// the user through showErrorDialog. Any other code stores the response
							// in CmsConstants.confirmationResponse.
							if (paymentResponse.getStatusCode() == 10006L) {
								isSuccess = true;
								CmsConstants.errorMessage = paymentResponse
										.getMessage();
							} else {
								CmsConstants.paymentResponse = paymentResponse;
							}
						} else {
							CmsConstants.errorMessage = getString(StringIds.response_null);
						}
					}
				}
			} catch (Exception e) {
				// A message already set by the response takes priority over the exception text.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = e.toString();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// showErrorDialog returns true only when no error message is pending. Otherwise it has
			// already shown the dialog and dismissed the spinner.
			if (showErrorDialog()) {
				AppUtils.dismissLoading();

				// Succeeds only when the status is true and a message is present. A true status
				// with a blank message just dismisses the spinner and leaves this screen open.
				if (paymentResponse != null && paymentResponse.isStatus()) {
					if (AppUtils.isNotBlank(paymentResponse.getMessage())) {
						CmsConstants.cmsToken = paymentResponse.getMessage();
						openOtpScreen();
					}
				} else {
					// A false status is shown to the user through a second showErrorDialog call
					// with the response message. With no message, only the spinner is dismissed.
					CmsConstants.errorMessage = "";

					if (paymentResponse != null && AppUtils.isNotBlank(paymentResponse.getMessage())) {
						CmsConstants.errorMessage = paymentResponse.getMessage();
						showErrorDialog();
					}
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Identical to AgentPaymentTask except for the customer payment URL, including the handling of
	 * status code 10006 and the way the token is stored.
	 */
	class CustomerPaymentTask extends AsyncTask<PaymentReqModel, Object, String> {
		@Override
		protected void onPreExecute() {
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";

			AppUtils.showLoading(context);
		}

		@Override
		protected String doInBackground(PaymentReqModel... reqModel) {
			try {
				String serviceUrl = ApiUrls.financeCoCustomerPostPaymentInitiateUrl();
				String jsonData = "";

				PaymentReqModel paymentModel = reqModel[0];
				if (AppUtils.isNotBlank(serviceUrl) && paymentModel != null) {
					jsonData = gson.toJson(paymentModel);
				}

				if (AppUtils.isNotBlank(jsonData)) {
					AppUtils.log(jsonData);

					InputStream inStream = ServiceClient.postJsonStream(
							serviceUrl, jsonData, context);
					if (inStream != null) {
						paymentResponse = AppUtils
								.parseJson(inStream, PaymentResponse.class);

						if (paymentResponse != null) {
							AppUtils.log(paymentResponse.toString());

							if (paymentResponse.getStatusCode() == 10006L) {
								isSuccess = true;
								CmsConstants.errorMessage = paymentResponse
										.getMessage();
							} else {
								CmsConstants.paymentResponse = paymentResponse;
							}
						} else {
							CmsConstants.errorMessage = getString(StringIds.response_null);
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
		protected void onPostExecute(String result) {
			if (showErrorDialog()) {
				AppUtils.dismissLoading();

				if (paymentResponse != null && paymentResponse.isStatus()) {
					if (AppUtils.isNotBlank(paymentResponse.getMessage())) {
						CmsConstants.cmsToken = paymentResponse.getMessage();
						openOtpScreen();
					}
				} else {
					CmsConstants.errorMessage = "";

					if (paymentResponse != null && AppUtils.isNotBlank(paymentResponse.getMessage())) {
						CmsConstants.errorMessage = paymentResponse.getMessage();
						showErrorDialog();
					}
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Looks up the agent or the customer by the entered ID. On success it stores agentDetails or
	 * customerDetails and reveals the matching confirmation views.
	 */
	class DetailsLookupTask extends AsyncTask<BajajAgentReqModel, Object, String> {
		@Override
		protected void onPreExecute() {
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";

			AppUtils.showLoading(context);

			// Only agentDetails is cleared here. customerDetails is replaced only when a customer
			// lookup returns data.
			agentDetails = null;
		}

		@Override
		protected String doInBackground(BajajAgentReqModel... reqModel) {
			try {
				String serviceUrl;
				// The URL and the response type follow isCustomer as it is when the task runs.
				if (isCustomer) {
					serviceUrl = ApiUrls.financeCoCustomerRequestUrl();
				} else {
					serviceUrl = ApiUrls.financeCoAgentRequestUrl();
				}

				String jsonData = "";
				BajajAgentReqModel detailsModel = reqModel[0];
				if (AppUtils.isNotBlank(serviceUrl) && detailsModel != null) {
					jsonData = gson.toJson(detailsModel);
				}

				if (AppUtils.isNotBlank(jsonData)) {
					AppUtils.log(jsonData);

					InputStream inStream = ServiceClient.postJsonStream(
							serviceUrl, jsonData, context);
					if (inStream != null) {
						if (isCustomer) {
							BajajCustomerResponse customerResponse = AppUtils
									.parseJson(inStream, BajajCustomerResponse.class);

							if (customerResponse != null) {
								AppUtils.log(customerResponse.toString());

								// Status code 10006 is reported through its message, the same way
								// the payment tasks handle it.
								if (customerResponse.getStatusCode() == 10006L) {
									isSuccess = true;
									CmsConstants.errorMessage = customerResponse
											.getMessage();
								} else if (customerResponse.isStatus()) {
									BajajCustomerResponseModel customerDetailsModel = customerResponse.getData();

									// Returning early skips the exception handler and leaves
									// errorMessage empty, so onPostExecute takes the success path.
									if (customerDetailsModel != null) {
										customerDetails = customerDetailsModel;
										return null;
									} else {
										// A true status with no data object is reported as an
										// error.
										CmsConstants.errorMessage = "No data";
									}
								} else {
									CmsConstants.errorMessage = customerResponse
											.getMessage();
								}
							} else {
								CmsConstants.errorMessage = getString(StringIds.response_null);
							}
						} else {
							BajajAgentResponse agentResponse = AppUtils
									.parseJson(inStream, BajajAgentResponse.class);

							if (agentResponse != null) {
								AppUtils.log(agentResponse.toString());

								if (agentResponse.getStatusCode() == 10006L) {
									isSuccess = true;
									CmsConstants.errorMessage = agentResponse
											.getMessage();
								} else if (agentResponse.isStatus()) {
									AgentDetails details = agentResponse.getData();

									if (details != null) {
										agentDetails = details;
										return null;
									} else {
										CmsConstants.errorMessage = "No data";
									}
								} else {
									CmsConstants.errorMessage = agentResponse
											.getMessage();
								}
							} else {
								CmsConstants.errorMessage = getString(StringIds.response_null);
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
		protected void onPostExecute(String result) {
			if (showErrorDialog()) {
				AppUtils.dismissLoading();

				// The confirmation group is cleared, so the user must press yes again after each
				// lookup before the payment inputs appear.
				if (isCustomer) {
					if (customerDetails != null) {
						customerGroup.clearCheck();

						String custName = customerDetails.getCustName();
						// The details stay hidden until the customer is confirmed through
						// rb_cust_yes.
						customerDetailsLayout.setVisibility(View.GONE);

						// With a blank customer name, no confirmation is offered, so the payment
						// inputs cannot be reached for this lookup.
						if (AppUtils.isNotBlank(custName)) {
							AppUtils.log("test1");
							custNameText.setText(custName);
							customerLayout.setVisibility(View.VISIBLE);
							customerNameLayout.setVisibility(View.VISIBLE);
						} else {
							AppUtils.log("test2");
							customerNameLayout.setVisibility(View.GONE);
							customerLayout.setVisibility(View.GONE);
						}

						amountMobileLayout.setVisibility(View.GONE);						
					}
				} else {
					if (agentDetails != null) {
						agencyGroup.clearCheck();

						String agencyName = agentDetails.getAgencyName();
						// With a blank agency name, the confirmation group stays hidden and the
						// agent cannot be confirmed.
						if (AppUtils.isNotBlank(agencyName)) {
							agencyNameText.setText(agencyName);
							agentLayout.setVisibility(View.VISIBLE);							
						} else {
							agentLayout.setVisibility(View.GONE);
						}
						
						amountMobileLayout.setVisibility(View.GONE);
					}
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Returns true when no error message is pending. Otherwise it shows the message once in a
	 * non-cancelable dialog and returns false.
	 */
	private boolean showErrorDialog() {
		AppUtils.log("err dialog msg :" + CmsConstants.errorMessage);

		if (CmsConstants.errorMessage != null
				&& CmsConstants.errorMessage.length() > 0) {
			isSuccess = false;

			messageDialog = new MessageDialog(this,
					CmsConstants.errorMessage, false, false);
			messageDialog.setTitle(getString(StringIds.alert_dialog_title));
			messageDialog.setCancelable(false);

			// The message is cleared before the dialog is shown, so a second call returns true
			// unless a new message is set.
			CmsConstants.errorMessage = "";

			AppUtils.dismissLoading();
			messageDialog.show();

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Turns unparseable text into 0, which Next rejects as valid_amount. For example, "12.50"
	 * gives 12.5, while "12,50" gives 0.
	 */
	private double parseAmount(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Called only after a successful payment response. By then, CmsConstants.paymentRequest,
	 * sendOtpModel and cmsToken have all been set.
	 */
	private void openOtpScreen() {
		Intent otpIntent = new Intent(context, CmsOtpScreen.class);
		// FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to the OTP screen, and
		// finish then removes this screen from the back stack.
		otpIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		otpIntent.putExtra("IS_CUSTOMER", isCustomer);
		startActivity(otpIntent);
		finish();
	}

	/**
	 * Does nothing when customerDetails is null. Each blank value from the lookup is shown as an
	 * empty string.
	 */
	private void showCustomerDetails() {
		if (customerDetails != null) {
			String applId = customerDetails.getApplId();
			if (AppUtils.isNotBlank(applId)) {
				loanNumText.setText(applId);
			} else {
				loanNumText.setText("");
			}

			String instOver = customerDetails.getInstOver();
			if (AppUtils.isNotBlank(instOver)) {
				emiOverdueText.setText(instOver);
			} else {
				emiOverdueText.setText("");
			}

			String penalOver = customerDetails.getPenalOver();
			if (AppUtils.isNotBlank(penalOver)) {
				otherChargesText.setText(penalOver);
			} else {
				otherChargesText.setText("");
			}

			String totOver = customerDetails.getTotOver();
			if (AppUtils.isNotBlank(totOver)) {
				totalOverdueText.setText(totOver);
			} else {
				totalOverdueText.setText("");
			}
			
			// The amount lock is applied again here, so a preset amount cannot be edited after
			// each customer confirmation.
			if (AppUtils.isNotBlank(amount)) {
				amountEdit.setText(amount);
				amountEdit.setEnabled(false);
				amountEdit.setAlpha(0.5f);
			} else {
				amountEdit.setEnabled(true);
				amountEdit.setAlpha(1.0f);
			}
			
			// The mobile field is emptied, so every confirmation needs a fresh number before Next.
			mobileEdit.setText("");
			
			amountMobileLayout.setVisibility(View.VISIBLE);
			customerDetailsLayout.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}
}
