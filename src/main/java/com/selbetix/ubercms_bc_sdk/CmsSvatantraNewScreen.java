/*
 * Runs an agent-side collection screen with two modes, switched by the type radio group. The
 * customer mode looks up a group by group id and SFO code, shows its branch name and, once
 * confirmed, hands off to the customer screen. The agent mode looks up an agent by token, shows
 * the amount and takes a 10-digit mobile number. It then posts a drop request and opens the OTP
 * screen. Three AsyncTask classes post Gson-built JSON through ServiceClient and report failure
 * only through CmsConstants.errorMessage, which each onPostExecute checks through
 * showErrorIfPresent before going on. Results reach later screens through static CmsConstants
 * fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.AgentDropRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.AgentPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.AgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.AgentTokenRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustNewResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustomerRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraGroupNewResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;
import app.db.LocalDatabase;
import dialogs.MessageDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An Activity that reads MERCHANT_ID, IMEI, SUPER_MERCHANTID, LATITUDE and LONGITUDE from its
 * starting intent; the coordinates are forwarded to whichever screen comes next.
 */
public class CmsSvatantraNewScreen extends Activity {

	private EditText groupIdInput, sfoInput;
	/**
	 * Filled only by a successful AgentLookupTask and reset to null when a new agent lookup
	 * starts; while it is null the next-agent click does nothing.
	 */
	private AgentResponse agentResult;
	private RelativeLayout groupDetailsLayout, agentDetailsLayout;
	private RadioGroup groupRadio,  typeGroup;
	private Button nextButton, goButton, nextAgentButton;
	private TextView groupNameText,  amountAgentText,screenNameText;
	private EditText tokenInput,  mobileInput;
	private String merchantId, imei, superMerchantId;
	/**
	 * One Gson instance serializes the request body in all three tasks.
	 */
	private Gson gson = new Gson();
	private MessageDialog alertDialog;
	/**
	 * Read in onCreate with 0 as the default when an extra is missing, then copied into every
	 * request model and into the intents for the next screens.
	 */
	private Double latitude, longitude;
	private RadioGroup  amountGroup;
	private LinearLayout agentLayout, mobileLayout, customerLayout;
	private ImageView  goAgentView;
	private Context context;
	/**
	 * Source of the USERNAME_PREF value sent as the BC login id in each of the three models built
	 * on the next-agent click.
	 */
	private LocalDatabase prefManager;
	private SvatantraCustResponseModel pendingCustomer;
	/**
	 * Cleared at the start of each group lookup; the next button copies whatever it holds into
	 * CmsConstants.selectedSvatantraGroup for the customer screen.
	 */
	private SvatantraCustNewResponseModel selectedGroup;
	private double amountValue = 0, extraAmount = 0;
	/**
	 * Set from a task's background thread when a response carries status code 10006, and read once
	 * by showErrorIfPresent, which resets it and uses it to choose the dialog variant.
	 */
	private boolean pendingFlag = false, sessionExpired = false;
	private List<SvatantraDemandFetchResponseModel> groups = new ArrayList<>();


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cms_svatantra_new_screen);
		context = this;
		prefManager = new LocalDatabase(this);
		screenNameText = (TextView) findViewById(ViewIds.tv_screen_name);
		// The title keeps the layout's own text when no corporate is selected or its super
		// merchant name is blank.
		CorporateMasterModel corpModel = CmsConstants.selectedCorporate;
		if(corpModel != null) {
			String value = corpModel.getSuperMerchantName();
			if(AppUtils.isNotBlank(value)) {
				screenNameText.setText(value);
			}
		}
        AppUtils.log("1s");
		customerLayout = (LinearLayout) findViewById(ViewIds.layout_customer);
		typeGroup = (RadioGroup) findViewById(ViewIds.rg_type);
		// Both listener fields are assigned by field initializers, which run before onCreate, so
		// registering them here never passes null.
		typeGroup.setOnCheckedChangeListener(checkChangeListener);
		groupIdInput = (EditText) findViewById(ViewIds.et_grp_id);
		sfoInput = (EditText) findViewById(ViewIds.et_sfo);
		goButton = (Button) findViewById(ViewIds.btn_go);
		goButton.setOnClickListener(clickListener);
		groupDetailsLayout = (RelativeLayout) findViewById(ViewIds.layout_grp_details);	
		groupNameText = (TextView) findViewById(ViewIds.tv_grp_name);
		groupRadio =  (RadioGroup) findViewById(ViewIds.rg_group);
		groupRadio.setOnCheckedChangeListener(checkChangeListener);
		nextButton = (Button) findViewById(ViewIds.btn_next);
		nextButton.setOnClickListener(clickListener);
		agentLayout = (LinearLayout) findViewById(ViewIds.layout_agent);
		tokenInput =  (EditText) findViewById(ViewIds.et_token_id);
		goAgentView = (ImageView) findViewById(ViewIds.iv_go_agent);
		goAgentView.setOnClickListener(clickListener);
		agentDetailsLayout = (RelativeLayout) findViewById(ViewIds.layout_agent_details);
		amountAgentText = (TextView) findViewById(ViewIds.tv_amt_agent);
		amountGroup =  (RadioGroup) findViewById(ViewIds.rg_amt);
		amountGroup.setOnCheckedChangeListener(checkChangeListener);
		mobileLayout =  (LinearLayout) findViewById(ViewIds.layout_mobile);
		mobileInput = (EditText) findViewById(ViewIds.et_mobile);
		nextAgentButton = (Button) findViewById(ViewIds.btn_next_agent);
		nextAgentButton.setOnClickListener(clickListener);

		// Missing coordinate extras fall back to 0 through getDoubleExtra's default.
		Intent intent = getIntent();
		if (intent != null) {
			merchantId = intent.getStringExtra("MERCHANT_ID");
			AppUtils.log("merchant id:"+merchantId);
			imei = intent.getStringExtra("IMEI");
			superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
			latitude = intent.getDoubleExtra("LATITUDE", 0);
			longitude = intent.getDoubleExtra("LONGITUDE", 0);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch either returns or sets strId to a string resource, so the alert at the
			// end is only reached with a non-zero id; clicks from any other view return at once.
			int id = v.getId();
			int strId = 0;
			if (id == ViewIds.btn_go) {
				AppUtils.log("go");
				String grpId = groupIdInput.getText().toString().trim();
				String sfoId = sfoInput.getText().toString().trim();
				// The SFO code is checked before the group id, so with both fields empty the SFO
				// message is the one shown.
				if (AppUtils.isNotBlank(sfoId)) {
					if (AppUtils.isNotBlank(grpId)) {
                        AppUtils.hideKeyboard(groupIdInput);
						SvatantraCustomerRequest model = new SvatantraCustomerRequest();
						model.setGroupId(grpId);
						model.setSfoCode(sfoId);
						// The lookup runs off the main thread; its outcome is shown by
						// GroupLookupTask.onPostExecute, not here.
						new GroupLookupTask().execute(model);
						return;
					}  else {
						strId = StringIds.valid_grp_id;
					}
				} else {
					strId = StringIds.valid_sfo_id;
				}
			} else if (id == ViewIds.btn_next) {
				// The customer screen reads the group from this static field.
				// FLAG_ACTIVITY_FORWARD_RESULT together with finish() passes this screen's result
				// target on, so the new screen answers whoever started this one.
				CmsConstants.selectedSvatantraGroup = selectedGroup;
				Intent intent = new Intent(context,
						CmsSvatantraCustNewScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("LATITUDE", latitude);
				intent.putExtra("LONGITUDE", longitude);
				startActivity(intent);
                finish();
				return;	
			}  else if (id == ViewIds.iv_go_agent) {
				// Only blankness is checked; the trimmed token is posted as it is.
				String token = tokenInput.getText().toString().trim();
				if (AppUtils.isNotBlank(token)) {
                    AppUtils.hideKeyboard(tokenInput);
                    AgentTokenRequest agentReq = new AgentTokenRequest();
                    agentReq.setTokenNumber(token);
					new AgentLookupTask().execute(agentReq);
					return;
				} else {
					strId = StringIds.valid_token_id;
				}
			} else if (id == ViewIds.btn_next_agent) {
				String mobile = mobileInput.getText().toString().trim();
				String tokenId = tokenInput.getText().toString().trim();
				// trim only strips the ends, so "98765 43210" is 11 characters and is rejected, as
				// is any input that is not exactly 10 characters; no digit check is made here.
				if (AppUtils.isNotBlank(mobile) && mobile.length() == 10) {
					try {
						// With no agent looked up yet, control falls to the bare return below and
						// the user sees no alert.
						if (agentResult != null) {
							SvatantraPaymentRequestFromDeviceDataModel deviceRequest = new SvatantraPaymentRequestFromDeviceDataModel();
							deviceRequest.setMobileNumber(mobile);
							// The amount comes from the agent lookup; the user's yes on the amount
							// radio is what made this button visible.
							double amt = agentResult.getAmount();
							String agentLoginId = agentResult.getUserId();
							String agentName = agentResult.getUserName();
							AgentDropRequest request = new AgentDropRequest();
							// The same amount, mobile number, coordinates, login id and date go
							// into three models. svatantraDevicePaymentRequest and paymentRequest are picked up by later
							// screens, and only the AgentDropRequest is sent now.
							deviceRequest.setCorporateSuperMerchantId(CmsConstants.corporateSuperMerchantId);
							deviceRequest.setCustomerDropFlag(0);
							// One timestamp, 24-hour with the day first, is reused for all three
							// models so they agree.
							String custDate = AppUtils.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss");
							deviceRequest.setDate(custDate);
							AppUtils.log("date : "+custDate);
							deviceRequest.setBcLatitude(latitude);
							deviceRequest.setBcLongitude(longitude);
							String loginId  = prefManager.preferences
									.getValue("USERNAME_PREF");

							deviceRequest.setBcLoginId(loginId);
							deviceRequest.setDropAmount(amt);
							if (AppUtils.isNotBlank(agentLoginId)) {
								deviceRequest.setGroupCode(agentLoginId);
							}
							// Stored before the task starts, because SubmitCustomerTask later adds
							// the returned primary ids to this same object.
							CmsConstants.svatantraDevicePaymentRequest = deviceRequest;
							if (AppUtils.isNotBlank(agentLoginId)) {
								request.setAgentLoginId(agentLoginId);
							}
							request.setAmount(amt);
							request.setMobileNumber(mobile);
							request.setBcLatitude(latitude);
							request.setBcLongitude(longitude);
							String dropLoginId  = prefManager.preferences
									.getValue("USERNAME_PREF");

							request.setBcLoginId(dropLoginId);
							request.setTokenNumber(tokenId);
							request.setCorporateSuperMerchantId(410);

							// A single demand entry carries the full amount as both paid and total
							// demand, with the agent's user name when one was returned.
							List<SvatantraDemandData> dataIds = new ArrayList<SvatantraDemandData>();
							SvatantraDemandData data = new SvatantraDemandData();
							data.setPaidAmount(amt);
							data.setTotalDemandAmount(amt);
							if (AppUtils.isNotBlank(agentName)) {
								data.setUserName(agentName);
							}
							dataIds.add(data);
							request.setCustomerLoanDataList(dataIds);
							if (AppUtils.isNotBlank(custDate)) {
								request.setDate(custDate);
							}
							PaymentReqModel requestModel = new PaymentReqModel();
							requestModel.setAmount(amt);
							requestModel.setMobileNumber(mobile);
							String uName  = prefManager.preferences
									.getValue("USERNAME_PREF");
							if (AppUtils.isNotBlank(uName)) {
								requestModel.setBcLoginId(uName);
							}
							requestModel.setBcLatitude(latitude);
							requestModel.setBcLongitude(longitude);
							requestModel.setDate(custDate);
							if (AppUtils.isNotBlank(agentLoginId)) {
								requestModel.setGroupCode(agentLoginId);
							}
							CmsConstants.paymentRequest = requestModel;
							new SubmitCustomerTask().execute(request);

							return;
						}
					} catch (Throwable t) {
						AppUtils.logMessage(t.toString());
					}
					return;
				} else {
					strId = StringIds.valid_mobile;
				}
			} else {
				return;
			}
			
			// getString needs a real resource id, which every path reaching this line has set.
			AppUtils.showAlert(CmsSvatantraNewScreen.this, CmsSvatantraNewScreen.this.getString(strId));
		}
	};

	private RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup rg, int checkedId) {
			// Switching type only toggles which layout is visible; typed values and earlier lookup
			// results are kept.
			if (rg.getId() == ViewIds.rg_type) {
				if (checkedId == ViewIds.rb_customer) {
					customerLayout.setVisibility(View.VISIBLE);
					agentLayout.setVisibility(View.GONE);
				} else if (checkedId == ViewIds.rb_agent) {
					customerLayout.setVisibility(View.GONE);
					agentLayout.setVisibility(View.VISIBLE);
				}
			} else if (rg.getId() == ViewIds.rg_group) {
				// Yes confirms the group by swapping the Go button for Next.
				if (checkedId == ViewIds.rb_grp_yes) {
                    AppUtils.log("yes");
					nextButton.setVisibility(View.VISIBLE);
					goButton.setVisibility(View.GONE);
				} else if (checkedId == ViewIds.rb_grp_no) {
                    AppUtils.log("no");
					// clearCheck fires this listener again with id -1, which matches no branch, so
					// the reset below runs once.
					groupRadio.clearCheck();
					AppUtils.showToast(context,
							CmsSvatantraNewScreen.this.getString(StringIds.reenter_grp_sfo));
					groupIdInput.setText("");
					sfoInput.setText("");
					groupDetailsLayout.setVisibility(View.GONE);
					nextButton.setVisibility(View.GONE);
					goButton.setVisibility(View.VISIBLE);
				}
			} else if (rg.getId() == ViewIds.rg_amt) {
				// Yes reveals an emptied mobile field and the next-agent button.
				if (checkedId == ViewIds.rb_amt_yes) {
					mobileInput.setText("");
					mobileLayout.setVisibility(View.VISIBLE);
					nextAgentButton.setVisibility(View.VISIBLE);
				} else if (checkedId == ViewIds.rb_amt_no) {
					// No asks for a new token and hides the agent views; agentResult itself stays
					// set until the next agent lookup clears it.
					AppUtils.showToast(context,
							CmsSvatantraNewScreen.this.getString(StringIds.reenter_grp));
					tokenInput.setText("");
					agentDetailsLayout.setVisibility(View.GONE);
					nextAgentButton.setVisibility(View.GONE);
					mobileLayout.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Reached only from SubmitCustomerTask when no error was recorded; it passes IS_CUSTOMER as
	 * false with the coordinates, and finish() takes this screen off the back stack.
	 */
	private void openOtpScreen() {
		Intent intent = new Intent(CmsSvatantraNewScreen.this,
				CmsOtpScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.putExtra("LATITUDE", latitude);
		intent.putExtra("LONGITUDE", longitude);
		intent.putExtra("IS_CUSTOMER", false);
		startActivity(intent);
        finish();
	}

	/**
	 * Returns true when CmsConstants.errorMessage is null or empty, meaning the caller may go on.
	 * Otherwise it dismisses the loader, shows a non-cancelable dialog with the message and
	 * returns false. The fourth dialog argument is true only when sessionExpired was set, and the
	 * flag is cleared so the next error gets the plain dialog.
	 */
	@SuppressWarnings("static-access")
	private boolean showErrorIfPresent() {

		if (CmsConstants.errorMessage != null
				&& CmsConstants.errorMessage.length() > 0) {
			if (sessionExpired) {
				sessionExpired = false;
				alertDialog = new MessageDialog(CmsSvatantraNewScreen.this, CmsConstants.errorMessage,
						false, true);
			} else {
				alertDialog = new MessageDialog(CmsSvatantraNewScreen.this, CmsConstants.errorMessage,
						false, false);
			}

			alertDialog.setTitle(this
					.getString(StringIds.alert_dialog_title));
			alertDialog.setCancelable(false);
			// Clearing the message before showing keeps a later task from showing the same text
			// again.
			CmsConstants.errorMessage = "";
			AppUtils.dismissLoading();
			alertDialog.show();

		} else {
			return true;
		}
		return false;
	}

	/**
	 * Posts the group id and SFO code to the demand-fetch URL and, on success, stores the returned
	 * list in CmsConstants.svatantraDemandList; the result string is always null.
	 */
	class GroupLookupTask extends AsyncTask<SvatantraCustomerRequest, Object, String> {
		@Override
		protected String doInBackground(SvatantraCustomerRequest... params) {
			try {
				String url = ApiUrls.demandFetchUrl();
				String json = "";
				// 4 and 10: server message, 15: empty response
                int failureCode = 0;
				SvatantraCustomerRequest model = params[0];
				// A blank URL or null model leaves json empty, so nothing is sent; with no error
				// recorded, onPostExecute then just hides the details.
				if (AppUtils.isNotBlank(url) && model != null) {
                    json = gson.toJson(model);
				}
				if (AppUtils.isNotBlank(json)) {
					AppUtils.log(json);
					InputStream inputStream = ServiceClient
							.postJsonStream(url, json, context);
					if (inputStream != null) {
						SvatantraGroupNewResponse responseModel = AppUtils
								.parseJson(inputStream,
										SvatantraGroupNewResponse.class);

						if (responseModel != null) {
							AppUtils.log(responseModel.toString());
                            // 10006 is tested before the status flag, so that code always yields
                            // the server message and the session-expired dialog variant, even if
                            // status is true.
                            if (responseModel.getStatusCode() == 10006) {
                                sessionExpired = true;
                                failureCode = 4;
                            } else if (responseModel.isStatus()) {
								List<SvatantraDemandFetchResponseModel> result = responseModel.getData();
                                // The casts require the parsed list to be an ArrayList; any other
                                // List type throws ClassCastException, which the catch below turns
                                // into the error message.
                                if (AppUtils.isNotEmpty((ArrayList<SvatantraDemandFetchResponseModel>) result)) {
									CmsConstants.svatantraDemandList = (ArrayList<SvatantraDemandFetchResponseModel>) result;
                                } else {
                                    failureCode = 10;
                                }
                            } else {
                                failureCode = 4;
                            }
						} else {
							failureCode = 15;
						}
                        // failureCode of 0 means the list was stored. Any other code becomes the message
                        // shown in onPostExecute.
                        if (failureCode != 0) {
                            String message = "";
                            // Codes 10 and 4 both show the server message; if the server sends no
                            // message, errorMessage becomes null and showErrorIfPresent treats
                            // that as no error.
                            if (failureCode == 10 && responseModel != null) {
                                message = responseModel.getMessage();
                            } else if (failureCode == 4 && responseModel != null) {
                                message = responseModel.getMessage();
                            } else if (failureCode == 15) {
                                message = getString(StringIds.response_null);
                            }
                            CmsConstants.errorMessage = message;
                            return null;
                        }
                        return null;

					}
				}
			} catch (Exception ex) {
				// An error already recorded is kept, so the exception text only appears when
				// nothing more specific was set.
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = ex.toString();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Nothing below runs when an error dialog was shown.
			boolean toProceed = showErrorIfPresent();
			if (toProceed) {
				AppUtils.dismissLoading();
				groupRadio.clearCheck();
				// svatantraDemandList is static. It is cleared before each lookup, so after a failed lookup
				// it is null.
				if (CmsConstants.svatantraDemandList != null) {
                    AppUtils.log("clear check");
					if (AppUtils.isNotEmpty(CmsConstants.svatantraDemandList)) {

						// Each pass overwrites the name text, so the last group with a non-blank
						// branch name is the one displayed.
						for (SvatantraDemandFetchResponseModel svatantraGroup : CmsConstants.svatantraDemandList) {
							String groupName = svatantraGroup.getBranchName();
							if (AppUtils.isNotBlank(groupName)) {
								groupNameText.setText(groupName);
								groupDetailsLayout.setVisibility(View.VISIBLE);
							} else {
								groupDetailsLayout.setVisibility(View.GONE);
							}
						}
					}
				}
				// The final visibility depends only on whether a list was stored, and a list is
				// only stored when it is non-empty; this overrides whatever the loop set, even if
				// every branch name was blank.
				if (CmsConstants.svatantraDemandList == null) {
                    AppUtils.log("1");
					groupDetailsLayout.setVisibility(View.GONE);
				} else {
                    AppUtils.log("2");
					groupDetailsLayout.setVisibility(View.VISIBLE);
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";
			AppUtils.showLoading(context);
			selectedGroup = null;
			CmsConstants.svatantraDemandList = null;
			groupDetailsLayout.setVisibility(View.GONE);
            AppUtils.log("group");
		}
	}
	/**
	 * Posts the token to the demand-fetch v1 URL and keeps the returned AgentResponse in
	 * agentResult for the next-agent click.
	 */
	class AgentLookupTask extends AsyncTask<AgentTokenRequest, Object, String> {
		@Override
		protected String doInBackground(AgentTokenRequest... params) {
			try {
				String json = "";
				// 4: server message, 10: no data, 15: empty response
				int failureCode = 0;
				String url = ApiUrls.demandFetchV1Url();
				AgentTokenRequest agentTokenRequest = params[0];
				if (AppUtils.isNotBlank(url) && agentTokenRequest != null) {
					json = gson.toJson(agentTokenRequest);
				}
				if (AppUtils.isNotBlank(json)) {
					AppUtils.log(json);
					InputStream inputStream = ServiceClient
							.postJsonStream(url, json, context);
					if (inputStream != null) {
						SvatantraAgentResponse responseModel = AppUtils
								.parseJson(inputStream,
                                        SvatantraAgentResponse.class);

						if (responseModel != null) {
							AppUtils.log(responseModel.toString());
							if (responseModel.getStatusCode() == 10006) {
								sessionExpired = true;
								failureCode = 4;
							} else if (responseModel.isStatus()) {
								AgentResponse agentData = responseModel.getData();
								if (agentData != null) {
									agentResult = agentData;
								} else {
									failureCode = 10;
								}	
							} else {
								failureCode = 4;
							}
						} else {
							failureCode = 15;
						}

						if (failureCode != 0) {
							String message = "";
							// Unlike the group lookup, a success with no data shows the fixed text
							// "No data" instead of the server message.
							if (failureCode == 10) {
								message = "No data";
							} else if (failureCode == 4 && responseModel != null) {
								message = responseModel.getMessage();
							} else if (failureCode == 15) {
								message = getString(StringIds.response_null);
							}
							CmsConstants.errorMessage = message;
							return null;
						}
						return null;
					}
				}
			} catch (Exception ex) {
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = ex.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			boolean toProceed = showErrorIfPresent();
			if (toProceed) {
				AppUtils.dismissLoading();
				// The amount radio is cleared so the user has to confirm the new amount again.
				if (agentResult != null) {
					amountGroup.clearCheck();
					double duesAmount = 0;
					duesAmount = agentResult.getAmount();
					String formattedDues = AppUtils.formatNumber(
							duesAmount, "#,##,##,##0");
					amountAgentText.setText(formattedDues);
					agentDetailsLayout.setVisibility(View.VISIBLE);
				}
			}
            AppUtils.log("post execute"+agentResult);

            // This runs even after an error dialog; since agentResult is only set on success, a
            // failed lookup leaves it null and the details stay hidden.
            if (agentResult == null) {
                agentDetailsLayout.setVisibility(View.GONE);
            } else {
                agentDetailsLayout.setVisibility(View.VISIBLE);
            }
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";
			AppUtils.showLoading(context);
			agentResult = null;
		}
	}

	/**
	 * Posts the AgentDropRequest to the payment-initiate URL. On success it stores the transaction
	 * id in CmsConstants.cmsToken and the returned primary ids on the device payment request, and
	 * onPostExecute then opens the OTP screen.
	 */
	class SubmitCustomerTask extends AsyncTask<AgentDropRequest , Object, String> {

		@Override
		protected String doInBackground(AgentDropRequest ... params) {
			try {
				String json = "";
				String url = ApiUrls.paymentInitiateUrl();
				AgentDropRequest request = params[0];
				// 4: server message, 10: no data, 15: empty response
                int failureCode = 0;
				if (AppUtils.isNotBlank(url) && request != null) {
					json = gson.toJson(request);
				}
				if (AppUtils.isNotBlank(json)) {
					AppUtils.log(json);
					InputStream inputStream = ServiceClient
							.postJsonStream(url, json, context);
					if (inputStream != null) {
						AgentPaymentResponse responseModel = AppUtils
								.parseJson(inputStream,
                                        AgentPaymentResponse.class);

						if (responseModel != null) {
							AppUtils.log(responseModel.toString());
							if (responseModel.getStatusCode() == 10006) {
								sessionExpired = true;
								failureCode = 4;
							} else if (responseModel.isStatus()) {
								// The success path returns with failureCode still 0, so no errorMessage is
								// set and onPostExecute goes on to the OTP screen. A response with
								// status true but no data becomes "No data".
								AgentDropRequest model = responseModel.getData();
								if (model != null) {
									String token = model.getFingpayTransactionId();
									if (AppUtils.isNotBlank(token)) {
										CmsConstants.cmsToken = token;
									}

									List<SvatantraDemandData> responseIds = model.getCustomerLoanDataList();

									// Entries with a null primary id are skipped; if the returned
									// list is empty or missing, the requested customer data is
									// left untouched.
									if (AppUtils.isNotEmpty((ArrayList<SvatantraDemandData>) responseIds)) {
										List<SvatantraDemandFetchResponseModel> ids = new ArrayList<>();
										for (SvatantraDemandData resId : responseIds) {
											Integer id = resId.getPrimaryId();
											if (id != null) {
												SvatantraDemandFetchResponseModel agentId = new SvatantraDemandFetchResponseModel();
												agentId.setPrimaryId(id);
												ids.add(agentId);
											}
										}
										// svatantraDevicePaymentRequest must already hold the request model. The
										// click handler assigns it before starting this task;
										// starting the task any other way leaves the field unset.
										CmsConstants.svatantraDevicePaymentRequest
												.setRequestedCustomersData(ids);
									}
									return null;
								} else {
									failureCode = 10;
								}
							} else {
								failureCode = 4;
							}
						} else {
							failureCode = 15;
						}

						if (failureCode != 0) {
							String message = "";
							if (failureCode == 10) {
								message = "No data";
							} else if (failureCode == 4 && responseModel != null) {
								message = responseModel.getMessage();
							} else if (failureCode == 15) {
								message = getString(StringIds.response_null);
							}
							CmsConstants.errorMessage = message;
							return null;
						}
						return null;
					} else if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
						CmsConstants.errorMessage = getString(StringIds.response_null);
					}
				}
			} catch (Exception ex) {
				if (!AppUtils.isNotBlank(CmsConstants.errorMessage)) {
					CmsConstants.errorMessage = ex.toString();
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			boolean toProceed = showErrorIfPresent();
			if (toProceed) {
				AppUtils.dismissLoading();
				// openOtpScreen finishes this activity, so the flow continues on the OTP screen.
				openOtpScreen();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			AppUtils.dismissLoading();
			CmsConstants.errorMessage = "";
			AppUtils.showLoading(context);
			pendingCustomer = null;
		}
	}
}
