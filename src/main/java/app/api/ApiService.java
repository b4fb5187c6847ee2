/*
 * Declares the app's HTTP contract with its backend as a Retrofit interface. Each method binds one
 * verb and path to a typed request DTO and a typed response DTO, and Retrofit generates the
 * implementation at runtime. A caller gets a Call from a method and runs it with execute or
 * enqueue; the configured converter serializes the body and parses the reply into the declared
 * response type. Most endpoints take a header map the caller builds for each request, while a few
 * public ones, such as signup, banners, mobile and email OTP and forgot password, take none. The
 * interface keeps no state and imposes no order between calls.
 */
package app.api;

import com.app.supermulti.Dto.Request.AepsBalReq;
import com.app.supermulti.Dto.Request.AepsNR_BalReq;
import com.app.supermulti.Dto.Request.BankListReq;
import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Dto.Request.GetAddressReq;
import com.app.supermulti.Dto.Request.GetCartReq;
import com.app.supermulti.Dto.Request.GetCertificateReq;
import com.app.supermulti.Dto.Request.GetProductDetail_Req;
import com.app.supermulti.Dto.Request.GetProductReq;
import com.app.supermulti.Dto.Request.GetQuantityReq;
import com.app.supermulti.Dto.Request.OtpRequest;
import com.app.supermulti.Dto.Request.PayementReq;
import com.app.supermulti.Dto.Request.PayementReq2;
import com.app.supermulti.Dto.Request.UserOnboardingReq;
import com.app.supermulti.Dto.Request.VerifyOtpReq;
import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.aeps_ledger_req;
import com.app.supermulti.Dto.Request.aeps_transaction_req;
import com.app.supermulti.Dto.Request.aepsbc_req_dto;
import com.app.supermulti.Dto.Request.bal_enquiry_req;
import com.app.supermulti.Dto.Request.bank_req;
import com.app.supermulti.Dto.Request.bc_otp_dto;
import com.app.supermulti.Dto.Request.bc_register_instant;
import com.app.supermulti.Dto.Request.bill_fetch_req;
import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Request.cash_withdraw_req;
import com.app.supermulti.Dto.Request.daybook_req;
import com.app.supermulti.Dto.Request.delete_benef_dto;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Request.fastag_billPay_req;
import com.app.supermulti.Dto.Request.gas_billPay_req;
import com.app.supermulti.Dto.Request.gateway2_req;
import com.app.supermulti.Dto.Request.getBillPayment_req_dto;
import com.app.supermulti.Dto.Request.getStates_req_dto;
import com.app.supermulti.Dto.Request.get_Verif_otp_req;
import com.app.supermulti.Dto.Request.get_dmtslabmarginlist_dto;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Request.get_dthplan_dto;
import com.app.supermulti.Dto.Request.get_emailVerif_otp_req;
import com.app.supermulti.Dto.Request.get_infodth_dto;
import com.app.supermulti.Dto.Request.get_mail_otp_req;
import com.app.supermulti.Dto.Request.get_mobileVerif_otp_req;
import com.app.supermulti.Dto.Request.get_offer_dto;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.get_paniddetails_dto;
import com.app.supermulti.Dto.Request.get_payoutSlabmarginlist_dto;
import com.app.supermulti.Dto.Request.get_plan_dto;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Request.get_refreshdto;
import com.app.supermulti.Dto.Request.get_utype_dto;
import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Request.getaddslab_dto;
import com.app.supermulti.Dto.Request.getadduser_dto;
import com.app.supermulti.Dto.Request.getbal_dto;
import com.app.supermulti.Dto.Request.getbanklist_dto;
import com.app.supermulti.Dto.Request.getchildledgerrep_dto;
import com.app.supermulti.Dto.Request.getchildlist_dto;
import com.app.supermulti.Dto.Request.getchildrecrep_dto;
import com.app.supermulti.Dto.Request.getdeletebank_dto;
import com.app.supermulti.Dto.Request.getdenommarginlist_dto;
import com.app.supermulti.Dto.Request.getdisputelist_dto;
import com.app.supermulti.Dto.Request.getdistrict_req_dto;
import com.app.supermulti.Dto.Request.getforgetpass_dto;
import com.app.supermulti.Dto.Request.getforgetpassotp_dto;
import com.app.supermulti.Dto.Request.getfundrcvhistory_dto;
import com.app.supermulti.Dto.Request.getfundtransfer_dto;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dto;
import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Request.getmoboperator_dto;
import com.app.supermulti.Dto.Request.getnotification_dto;
import com.app.supermulti.Dto.Request.getpaymentreq_dto;
import com.app.supermulti.Dto.Request.getprofiledet_dto;
import com.app.supermulti.Dto.Request.getrcvpaymentreq_dto;
import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Dto.Request.getslablist_dto;
import com.app.supermulti.Dto.Request.getslabmarginlist_dto;
import com.app.supermulti.Dto.Request.getupdate_denom_slabmargin_dto;
import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Dto.Request.getupdatechildprofile_dto;
import com.app.supermulti.Dto.Request.getupdatemob_dto;
import com.app.supermulti.Dto.Request.getupdatemobotp_dto;
import com.app.supermulti.Dto.Request.getupdatepass_dto;
import com.app.supermulti.Dto.Request.getupdateprofile_dto;
import com.app.supermulti.Dto.Request.getupdateslab_dto;
import com.app.supermulti.Dto.Request.getupdateslabmarginPayout_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargin_dto;
import com.app.supermulti.Dto.Request.getupdateslabmargindmt_dto;
import com.app.supermulti.Dto.Request.getupdateslabstatus_dto;
import com.app.supermulti.Dto.Request.getupdateuserstatus_dto;
import com.app.supermulti.Dto.Request.getupitoken_dto;
import com.app.supermulti.Dto.Request.getuserpassword_dto;
import com.app.supermulti.Dto.Request.ifsc_req;
import com.app.supermulti.Dto.Request.insurance_billPay_req;
import com.app.supermulti.Dto.Request.kycBank_req;
import com.app.supermulti.Dto.Request.kycShop_req;
import com.app.supermulti.Dto.Request.kyc_status_req;
import com.app.supermulti.Dto.Request.kycaadharCard_req;
import com.app.supermulti.Dto.Request.kycpanCard_req;
import com.app.supermulti.Dto.Request.loan_billPay_req;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Request.loginotp_dto;
import com.app.supermulti.Dto.Request.order_detailreq_dto;
import com.app.supermulti.Dto.Request.panActivation_req;
import com.app.supermulti.Dto.Request.panCard_req;
import com.app.supermulti.Dto.Request.payForId_dto;
import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Request.payout_AccountDetails_req_dto;
import com.app.supermulti.Dto.Request.payout_dto;
import com.app.supermulti.Dto.Request.performer_request;
import com.app.supermulti.Dto.Request.pin_forgot_dto;
import com.app.supermulti.Dto.Request.pin_otp_dto;
import com.app.supermulti.Dto.Request.placeorder_req_dto;
import com.app.supermulti.Dto.Request.postpaid_billPay_req;
import com.app.supermulti.Dto.Request.postpaidbill_fetch_req;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Request.remitter_otp_dto;
import com.app.supermulti.Dto.Request.remittter_reg_dto;
import com.app.supermulti.Dto.Request.signup_dto;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Request.status_req_cw;
import com.app.supermulti.Dto.Request.summary_pre_req;
import com.app.supermulti.Dto.Request.summary_req;
import com.app.supermulti.Dto.Request.transactionhistory_dto;
import com.app.supermulti.Dto.Request.updateLimit_dto;
import com.app.supermulti.Dto.Request.updateStatus_req_dto;
import com.app.supermulti.Dto.Request.validate_aadhar_req;
import com.app.supermulti.Dto.Request.validate_aadharotp_req;
import com.app.supermulti.Dto.Request.verifybeneficiary_dto;
import com.app.supermulti.Dto.Request.wallet_transfer_Request;
import com.app.supermulti.Dto.Response.AePSNR_Response;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Dto.Response.BankListRes;
import com.app.supermulti.Dto.Response.GetAddCartRes;
import com.app.supermulti.Dto.Response.GetAddressRes;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Dto.Response.GetCertificateRes;
import com.app.supermulti.Dto.Response.GetOrderRes;
import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.Dto.Response.GetPinDetailRes;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.Dto.Response.Getbanklistres;
import com.app.supermulti.Dto.Response.OtpResponse;
import com.app.supermulti.Dto.Response.PayementRes;
import com.app.supermulti.Dto.Response.SendFingerReq;
import com.app.supermulti.Dto.Response.SummaryBankRes;
import com.app.supermulti.Dto.Response.SummaryPreRes;
import com.app.supermulti.Dto.Response.TokenResponse;
import com.app.supermulti.Dto.Response.UserOnboardingRes;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.add_benefres_dto;
import com.app.supermulti.Dto.Response.adlist_res;
import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.Dto.Response.aeps_transaction_res;
import com.app.supermulti.Dto.Response.balenquiryRes;
import com.app.supermulti.Dto.Response.bank_res;
import com.app.supermulti.Dto.Response.bc_otp_res;
import com.app.supermulti.Dto.Response.bc_regInstant_res;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.Dto.Response.daybook_res;
import com.app.supermulti.Dto.Response.delete_benefres_dto;
import com.app.supermulti.Dto.Response.dthinfo_res;
import com.app.supermulti.Dto.Response.getStates_res_dto;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.get_denomupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.get_dmtslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_mobile_verify_res;
import com.app.supermulti.Dto.Response.get_otp_verify_res;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.Dto.Response.get_planid_res;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Dto.Response.get_refresh_res;
import com.app.supermulti.Dto.Response.get_utype_res_dto;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Dto.Response.getaddslabres_dto;
import com.app.supermulti.Dto.Response.getadduserres_dto;
import com.app.supermulti.Dto.Response.getbaldemo_dto;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Dto.Response.getchildrecrepres_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.Dto.Response.getdistrict_res_dto;
import com.app.supermulti.Dto.Response.getforgetpassotpres_dto;
import com.app.supermulti.Dto.Response.getforgetpassres_dto;
import com.app.supermulti.Dto.Response.getforgetpin_res;
import com.app.supermulti.Dto.Response.getforgetpin_res_dto;
import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.getfundtransferres_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getpayoutres_dto;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Dto.Response.getupdateLimitres_dto;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Dto.Response.getupdatechildprofileres_dto;
import com.app.supermulti.Dto.Response.getupdatemobotpres_dto;
import com.app.supermulti.Dto.Response.getupdatemobres_dto;
import com.app.supermulti.Dto.Response.getupdatepassres_dto;
import com.app.supermulti.Dto.Response.getupdateprofileres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginres_payout_dto;
import com.app.supermulti.Dto.Response.getupdateslabmarginresdmt_dto;
import com.app.supermulti.Dto.Response.getupdateslabres_dto;
import com.app.supermulti.Dto.Response.getupdateslabstatusres_dto;
import com.app.supermulti.Dto.Response.getupdateuserstatusres_dto;
import com.app.supermulti.Dto.Response.getuserpasswordres_dto;
import com.app.supermulti.Dto.Response.ifsc_res;
import com.app.supermulti.Dto.Response.kyc_pan_res;
import com.app.supermulti.Dto.Response.kyc_status_res;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Dto.Response.offer_res;
import com.app.supermulti.Dto.Response.panres_dto;
import com.app.supermulti.Dto.Response.payForIdres_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Dto.Response.performer_res;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.Dto.Response.remitterOtpres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Dto.Response.remitter_regres_dto;
import com.app.supermulti.Dto.Response.signupres_dto;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.app.supermulti.Dto.Response.updatestatus_res_dto;
import com.app.supermulti.Dto.Response.upires_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Dto.Response.validate_aadhar_res;
import com.app.supermulti.Dto.Response.validate_aadharotp_res;
import com.app.supermulti.Dto.Response.verify_benefres_dto;
import com.app.supermulti.Dto.Response.wallet_transfer_Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation from these annotations, and relative paths resolve
 * against the base URL given to the Retrofit builder. That base URL must end with "/" for a path
 * like "aeps/Payout" to append to it rather than replace its last segment. Each Call returned here
 * can be executed or enqueued only once; use Call.clone() to retry or repeat the same request.
 */
public interface ApiService {
    // 1. Login
    @POST
    Call<loginres_dto> loginWithOtp(@Url String url, @Body loginotp_dto model);

    @POST
    Call<loginres_dto> postLogin(@Url String url, @Body login_dto model);

    /**
     * There is no header parameter, so no per-call headers such as an auth token are attached to
     * this request. The signup data travels only in the JSON body.
     */
    @POST("SignupUser")
    Call<signupres_dto> signupUser(@Body signup_dto model);

    /**
     * This is a parameterless GET, so Retrofit sends no body. The reply is parsed into
     * getbaldemo_dto, which is a different type from the getbalres_dto used by getBalance.
     */
    @GET("GetBannerAndNews")
    Call<getbaldemo_dto> getBannerAndNews();

    @GET("AdList")
    Call<adlist_res> getAdList();

    /**
     * Retrofit turns each entry of the header map into a request header. A null map, key or value
     * makes Retrofit throw when the request is built, so callers must fill every entry before
     * calling.
     */
    @POST("GetBalance")
    Call<getbalres_dto> getBalance(@HeaderMap Map<String, String> headers, @Body getbal_dto model);

    /**
     * The GET carries no parameters at all, and the whole response is parsed as statecity_dto.
     */
    @GET("GeneralApi")
    Call<statecity_dto> getGeneralApi();

    @GET
    Call<GetPinDetailRes> getPinDetail(@Url String url);


    // 2. AEPS / Payout
    @POST("aeps/AepsLedgerReport")
    Call<aeps_ledger_res> getAepsLedgerReport(@HeaderMap Map<String, String> headers, @Body aeps_ledger_req model);

    /**
     * The "aeps/" prefix is appended to the base URL path. This sends a payout request and returns
     * the server's verdict in getpayoutres_dto.
     */
    @POST("aeps/Payout")
    Call<getpayoutres_dto> requestPayout(@HeaderMap Map<String, String> headers, @Body payout_dto model);

    /**
     * Although it is grouped with the payout calls, this path has no "aeps/" prefix, so it
     * resolves directly under the base URL.
     */
    @POST("AccountDetails")
    Call<account_payout_res> getPayoutAccountDetails(@HeaderMap Map<String, String> headers, @Body payout_AccountDetails_req_dto model);

    /**
     * The AEPS history is read from its own "aeps/" path and parsed into aeps_transaction_res. It
     * is separate from the general getTransactionHistory endpoint.
     */
    @POST("aeps/AepsHistory")
    Call<aeps_transaction_res> getAepsHistory(@HeaderMap Map<String, String> headers, @Body aeps_transaction_req model);

    /**
     * The payout margin list and its update in updatePayoutMargin use their own request and
     * response types. Payout margin changes are therefore not routed through the generic slab
     * margin endpoints.
     */
    @POST("PayoutMarginList")
    Call<get_payout_marginlistres_dto> getPayoutMarginList(@HeaderMap Map<String, String> headers, @Body get_payoutSlabmarginlist_dto model);

    @POST("UpdatePayoutMargin")
    Call<getupdateslabmarginres_payout_dto> updatePayoutMargin(@HeaderMap Map<String, String> headers, @Body getupdateslabmarginPayout_dto model);


    // 3. Reports / History
    @POST("FundTransferHistory")
    Call<getfundtransferhistoryres_dto> getFundTransferHistory(@HeaderMap Map<String, String> headers, @Body getfundtransferhistory_dto model);

    /**
     * The path is FundOrderHistory, but the body and response types are the getpaymentreq pair.
     * Callers must build a getpaymentreq_dto for this call.
     */
    @POST("FundOrderHistory")
    Call<getpaymentreqres_dto> getFundOrderHistory(@HeaderMap Map<String, String> headers, @Body getpaymentreq_dto model);

    /**
     * The reply is parsed into getfundrcvhistoryres_dto, which is also returned by
     * getDmtFundReceiveHistory. Any field change to that class must fit both endpoints.
     */
    @POST("FundReceiveHistory")
    Call<getfundrcvhistoryres_dto> getFundReceiveHistory(@HeaderMap Map<String, String> headers, @Body getfundrcvhistory_dto model);

    /**
     * The history of fund orders received from others uses the getrcvpaymentreq request and
     * response pair.
     */
    @POST("FundOrderReceivedHistory")
    Call<getrcvpaymentreqres_dto> getFundOrderReceivedHistory(@HeaderMap Map<String, String> headers, @Body getrcvpaymentreq_dto model);

    /**
     * This POST moves funds and is not guarded against repetition here. Running a cloned or
     * re-enqueued Call submits the transfer body to the server again.
     */
    @POST("FundTransfer")
    Call<getfundtransferres_dto> transferFunds(@HeaderMap Map<String, String> headers, @Body getfundtransfer_dto model);

    /**
     * A fund request is submitted with getaddreq_dto, and the outcome comes back in
     * getaddreqres_dto.
     */
    @POST("AddFundRequest")
    Call<getaddreqres_dto> addFundRequest(@HeaderMap Map<String, String> headers, @Body getaddreq_dto model);

    /**
     * The path string "LadgerReport" is sent exactly as written, so it must keep that spelling to
     * reach the same endpoint. The response type getledgerrepres_dto is also used by
     * getDmtLedgerReport.
     */
    @POST("LadgerReport")
    Call<getledgerrepres_dto> getLedgerReport(@HeaderMap Map<String, String> headers, @Body getledgerrep_dto model);

    /**
     * transaction_historyres_dto and transactionhistory_dto are shared with
     * getDmtTransactionHistory. Editing either class changes the contract of both endpoints.
     */
    @POST("TransactionHistory")
    Call<transaction_historyres_dto> getTransactionHistory(@HeaderMap Map<String, String> headers, @Body transactionhistory_dto model);

    /**
     * The day book report uses its own daybook_req and daybook_res pair.
     */
    @POST("DayBook")
    Call<daybook_res> getDayBook(@HeaderMap Map<String, String> headers, @Body daybook_req model);

    /**
     * The caller's own recharge report is fetched here. The child variant below uses separate DTOs
     * and a separate path.
     */
    @POST("RechargeReport")
    Call<getrechargereportres_dto> getRechargeReport(@HeaderMap Map<String, String> headers, @Body getrechargereport_dto model);

    /**
     * This is the recharge report for a child user, parsed into getchildrecrepres_dto. What
     * selects the child is defined by getchildrecrep_dto, not by this signature.
     */
    @POST("ChildRechargeReport")
    Call<getchildrecrepres_dto> getChildRechargeReport(@HeaderMap Map<String, String> headers, @Body getchildrecrep_dto model);

    /**
     * The child ledger path keeps the same "Ladger" spelling as LadgerReport. Its DTOs differ from
     * the caller's own ledger report.
     */
    @POST("ChildLadgerReport")
    Call<getchildledgerrepres_dto> getChildLedgerReport(@HeaderMap Map<String, String> headers, @Body getchildledgerrep_dto model);

    /**
     * The profit report uses the get_profitreport request and response pair.
     */
    @POST("ProfitReport")
    Call<get_profitreportres_dto> getProfitReport(@HeaderMap Map<String, String> headers, @Body get_profitreport_dto model);


    // 4. Child User Management
    @POST("GetChildTypes")
    Call<get_utype_res_dto> getChildTypes(@Body get_utype_dto model);

    /**
     * Adding a child user sends a header map and a getadduser_dto body, and the result comes back
     * in getadduserres_dto. Unlike getChildTypes just above, this call carries headers.
     */
    @POST("AddUser")
    Call<getadduserres_dto> addUser(@HeaderMap Map<String, String> headers, @Body getadduser_dto model);

    /**
     * Children are listed with getchildlist_dto, and the list is parsed into getchildlistres_dto.
     */
    @POST("ChildList")
    Call<getchildlistres_dto> getChildList(@HeaderMap Map<String, String> headers, @Body getchildlist_dto model);

    /**
     * A child's profile is updated through its own DTO pair, separate from updateProfile, which
     * edits the caller's own profile.
     */
    @POST("UpdateChildProfile")
    Call<getupdatechildprofileres_dto> updateChildProfile(@HeaderMap Map<String, String> headers, @Body getupdatechildprofile_dto model);

    /**
     * A user's status change is posted with getupdateuserstatus_dto, and the result is returned in
     * getupdateuserstatusres_dto.
     */
    @POST("UpdateUserStatus")
    Call<getupdateuserstatusres_dto> updateUserStatus(@HeaderMap Map<String, String> headers, @Body getupdateuserstatus_dto model);

    /**
     * The server generates the user password, and the result is parsed into
     * getuserpasswordres_dto.
     */
    @POST("GenerateUserPassword")
    Call<getuserpasswordres_dto> generateUserPassword(@HeaderMap Map<String, String> headers, @Body getuserpassword_dto model);


    // 5. Slab Management
    @POST("AddSlab")
    Call<getaddslabres_dto> addSlab(@HeaderMap Map<String, String> headers, @Body getaddslab_dto model);

    /**
     * Each slab call in this group has its own request and response DTO pair. A change to one slab
     * DTO does not touch the others.
     */
    @POST("SlabList")
    Call<getslablistres_dto> getSlabList(@HeaderMap Map<String, String> headers, @Body getslablist_dto model);

    @POST("UpdateSlab")
    Call<getupdateslabres_dto> updateSlab(@HeaderMap Map<String, String> headers, @Body getupdateslab_dto model);

    /**
     * The status of a slab is changed independently of its other fields, which go through
     * updateSlab.
     */
    @POST("UpdateSlabStatus")
    Call<getupdateslabstatusres_dto> updateSlabStatus(@HeaderMap Map<String, String> headers, @Body getupdateslabstatus_dto model);

    @POST("SlabMarginList")
    Call<getslabmarginlistres_dto> getSlabMarginList(@HeaderMap Map<String, String> headers, @Body getslabmarginlist_dto model);

    /**
     * The generic slab margin update is separate from the denomination, DMT, AEPS and payout
     * margin updates, which each have their own paths.
     */
    @POST("UpdateSlabMargin")
    Call<getupdateslabmarginres_dto> updateSlabMargin(@HeaderMap Map<String, String> headers, @Body getupdateslabmargin_dto model);

    /**
     * Denomination margins are listed with getdenommarginlist_dto, and the list is parsed into
     * getdenommarginlistres_dto.
     */
    @POST("DenomMarginList")
    Call<getdenommarginlistres_dto> getDenomMarginList(@HeaderMap Map<String, String> headers, @Body getdenommarginlist_dto model);

    /**
     * The denomination margin update returns get_denomupdateslabmarginres_dto, a type that no
     * other method here uses.
     */
    @POST("UpdateDenominationMargin")
    Call<get_denomupdateslabmarginres_dto> updateDenominationMargin(@HeaderMap Map<String, String> headers, @Body getupdate_denom_slabmargin_dto model);

    /**
     * The request and response types here are reused unchanged by getAepsSlabMarginList. The DMT
     * and AEPS margin lists must therefore keep the same JSON shape.
     */
    @POST("DmtSlabMarginList")
    Call<get_dmtslabmarginlistres_dto> getDmtSlabMarginList(@HeaderMap Map<String, String> headers, @Body get_dmtslabmarginlist_dto model);

    /**
     * The DMT margin update shares getupdateslabmargindmt_dto and its response type with
     * updateAepsSlabMargin. Only the path distinguishes the two updates.
     */
    @POST("UpdateDmtSlabMargin")
    Call<getupdateslabmarginresdmt_dto> updateDmtSlabMargin(@HeaderMap Map<String, String> headers, @Body getupdateslabmargindmt_dto model);

    /**
     * Only the path differs from getDmtSlabMarginList, since the body and reply classes are
     * identical.
     */
    @POST("AepsSlabMarginList")
    Call<get_dmtslabmarginlistres_dto> getAepsSlabMarginList(@HeaderMap Map<String, String> headers, @Body get_dmtslabmarginlist_dto model);

    /**
     * The AEPS margin update uses the DMT update classes with a different path, so a field added
     * to those classes is sent to both endpoints.
     */
    @POST("UpdateAepsSlabMargin")
    Call<getupdateslabmarginresdmt_dto> updateAepsSlabMargin(@HeaderMap Map<String, String> headers, @Body getupdateslabmargindmt_dto model);


    // 6. Dispute
    @POST("DisputeList")
    Call<getdisputelistres_dto> getDisputeList(@HeaderMap Map<String, String> headers, @Body getdisputelist_dto model);

    /**
     * A new dispute is posted with getadddispute_dto, and the result comes back in
     * getadddisputeres_dto.
     */
    @POST("AddDispute")
    Call<getadddisputeres_dto> addDispute(@HeaderMap Map<String, String> headers, @Body getadddispute_dto model);


    // 7. Bank Account
    @POST("AddBankAccount")
    Call<getupdatebankres_dto> addBankAccount(@HeaderMap Map<String, String> headers, @Body getupdatebank_dto model);

    /**
     * The company's account list is parsed into Getbanklistres. This type is distinct from
     * BankListRes, which getBankList uses.
     */
    @POST("CompanyAccountDetails")
    Call<Getbanklistres> getCompanyAccountDetails(@HeaderMap Map<String, String> headers, @Body getbanklist_dto model);

    /**
     * This path is nested under AddBankAccount, and the reply reuses getupdatebankres_dto from the
     * add call, so add and delete responses share one class.
     */
    @POST("AddBankAccount/deleteAccount")
    Call<getupdatebankres_dto> deleteBankAccount(@HeaderMap Map<String, String> headers, @Body getdeletebank_dto model);


    // 8. Profile / Password / OTP
    @POST("VerifyMobileOtp")
    Call<get_otp_verify_res> verifyMobileOtp(@Body get_Verif_otp_req model);

    /**
     * Like the other mobile and email OTP calls here, this one sends no headers. getMobileOtp and
     * getEmailOtp both return get_mobile_verify_res.
     */
    @POST("GetMobileOtp")
    Call<get_mobile_verify_res> getMobileOtp(@Body get_mobileVerif_otp_req model);

    /**
     * Email and mobile OTP verification both return get_otp_verify_res but take different request
     * bodies.
     */
    @POST("VerifyEmailOtp")
    Call<get_otp_verify_res> verifyEmailOtp(@Body get_mail_otp_req model);

    /**
     * Fetching an email OTP reuses the mobile response class get_mobile_verify_res.
     */
    @POST("GetEmailOtp")
    Call<get_mobile_verify_res> getEmailOtp(@Body get_emailVerif_otp_req model);

    /**
     * updatePassword and updatePin take the same getupdatepass_dto body and return the same
     * getupdatepassres_dto. Only the path tells the server which secret to change.
     */
    @POST("UpdatePassword")
    Call<getupdatepassres_dto> updatePassword(@HeaderMap Map<String, String> headers, @Body getupdatepass_dto model);

    /**
     * This call and updatePinByOtp return different response classes, getforgetpin_res_dto and
     * getforgetpin_res. The two types are not interchangeable.
     */
    @POST("UpdatePinOtp")
    Call<getforgetpin_res_dto> updatePinOtp(@HeaderMap Map<String, String> headers, @Body pin_otp_dto model);

    /**
     * Changing the PIN with an OTP uses pin_forgot_dto and returns getforgetpin_res.
     */
    @POST("UpdatePinByOtp")
    Call<getforgetpin_res> updatePinByOtp(@HeaderMap Map<String, String> headers, @Body pin_forgot_dto model);

    /**
     * The body class is shared with updatePassword, so any field added for PIN changes is also
     * serialized on password updates.
     */
    @POST("UpdatePin")
    Call<getupdatepassres_dto> updatePin(@HeaderMap Map<String, String> headers, @Body getupdatepass_dto model);

    /**
     * Forgot-password and its OTP step below carry no headers and use separate DTO pairs.
     */
    @POST("ForgotPassword")
    Call<getforgetpassres_dto> forgotPassword(@Body getforgetpass_dto model);

    @POST("ForgotPasswordOtp")
    Call<getforgetpassotpres_dto> forgotPasswordOtp(@Body getforgetpassotp_dto model);

    /**
     * sendOtp, verifyOtp and performEkyc all parse into OtpResponse. The sendOtp and verifyOtp
     * paths begin lowercase, and the server matches them as written.
     */
    @POST("sendOtp")
    Call<OtpResponse> sendOtp(@HeaderMap Map<String, String> header, @Body OtpRequest model);

    @POST("verifyOtp")
    Call<OtpResponse> verifyOtp(@HeaderMap Map<String, String> header, @Body VerifyOtpReq model);

    /**
     * The mobile number change has two endpoints, this one and updateMobileOtp, each with its own
     * request and response classes.
     */
    @POST("UpdateMobileNumber")
    Call<getupdatemobres_dto> updateMobileNumber(@HeaderMap Map<String, String> headers, @Body getupdatemob_dto model);

    @POST("UpdateMobileOtp")
    Call<getupdatemobotpres_dto> updateMobileOtp(@HeaderMap Map<String, String> headers, @Body getupdatemobotp_dto model);

    /**
     * The caller's own profile is edited here. updateChildProfile handles child accounts.
     */
    @POST("UpdateProfile")
    Call<getupdateprofileres_dto> updateProfile(@HeaderMap Map<String, String> headers, @Body getupdateprofile_dto model);

    /**
     * The caller's profile is read with getprofiledet_dto and parsed into getprofiledetres_dto.
     */
    @POST("ProfileDetails")
    Call<getprofiledetres_dto> getProfileDetails(@HeaderMap Map<String, String> headers, @Body getprofiledet_dto model);


    // 9. AEPS
    @POST("IsUserOnboard")
    Call<AepsbcResDto> checkUserOnboard(@HeaderMap Map<String, String> headers, @Body aepsbc_req_dto model);

    /**
     * Onboarding is posted with UserOnboardingReq, and its outcome comes back in
     * UserOnboardingRes. checkUserOnboard just above reports onboarding state in AepsbcResDto.
     */
    @POST("UserOnboarding")
    Call<UserOnboardingRes> onboardUser(@HeaderMap Map<String, String> headers, @Body UserOnboardingReq model);

    /**
     * The header parameter is typed HashMap rather than Map, so callers must pass a HashMap
     * instance. Retrofit still adds one header per entry.
     */
    @POST("BankList")
    Call<BankListRes> getBankList(@HeaderMap HashMap<String, String> header, @Body BankListReq model);

    /**
     * The eKYC body is SendFingerReq, a class in the Response package, and the reply is parsed as
     * OtpResponse.
     */
    @POST("Ekyc")
    Call<OtpResponse> performEkyc(@HeaderMap Map<String, String> header, @Body SendFingerReq model);

    /**
     * BalanceInquiry, CashWithdrawal, MiniStatement and AadhaarPay share the AepsBalReq body and
     * AepsResponse reply, so one request object shape serves all four. Only the path selects the
     * operation.
     */
    @POST("BalanceInquiry")
    Call<AepsResponse> getBalanceInquiry(@HeaderMap HashMap<String, String> header, @Body AepsBalReq model);

    /**
     * The cash withdrawal POST moves money, so re-sending it through Call.clone() submits another
     * withdrawal request.
     */
    @POST("CashWithdrawal")
    Call<AepsResponse> withdrawCash(@HeaderMap HashMap<String, String> header, @Body AepsBalReq model);

    @POST("MiniStatement")
    Call<AepsResponse> getMiniStatement(@HeaderMap HashMap<String, String> header, @Body AepsBalReq model);

    /**
     * Aadhaar Pay posts the same AepsBalReq body as the balance, withdrawal and mini statement
     * calls, and its reply is also parsed as AepsResponse.
     */
    @POST("AadhaarPay")
    Call<AepsResponse> payAadhaar(@HeaderMap HashMap<String, String> header, @Body AepsBalReq model);

    /**
     * The "aeps/" wallet transfer uses its own request and response pair, distinct from the
     * general FundTransfer endpoint.
     */
    @POST("aeps/WalletTransfer")
    Call<wallet_transfer_Response> transferWallet(@HeaderMap Map<String, String> headers, @Body wallet_transfer_Request model);

    /**
     * The header parameter is named header but behaves like every other header map. It feeds the
     * instant BC registration flow together with registerInstantBc below.
     */
    @POST("aeps/InstantRegisterOtp")
    Call<bc_otp_res> sendInstantRegisterOtp(@HeaderMap Map<String, String> header, @Body bc_otp_dto model);

    @POST("aeps/InstantBcRegistration")
    Call<bc_regInstant_res> registerInstantBc(@HeaderMap Map<String, String> headers, @Body bc_register_instant model);

    /**
     * The two-factor call uses the AepsNR request and response types rather than the AepsBalReq
     * pair used by the other AEPS operations.
     */
    @POST("Twofa")
    Call<AePSNR_Response> verifyTwoFactor(@HeaderMap HashMap<String, String> header, @Body AepsNR_BalReq model);


    // 10. Mobile Recharge / BBPS
    @POST("GetMobileRechargeOperator")
    Call<getmoboperatorres_dto> getMobileRechargeOperators(@HeaderMap Map<String, String> headers, @Body getmoboperator_dto model);

    /**
     * The reply type getmobilerechargeres_dto is shared by this recharge and nine bill payment
     * calls below. Changing it alters how every one of those results is parsed.
     */
    @POST("MobileRecharge")
    Call<getmobilerechargeres_dto> rechargeMobile(@HeaderMap Map<String, String> headers, @Body getmobilerecharge_dto model);

    /**
     * The operator list for bill payment comes back in billPayment_res, while the payments
     * themselves return getmobilerechargeres_dto.
     */
    @POST("billpayment/GetBillPaymentOperator")
    Call<billPayment_res> getBillPaymentOperators(@HeaderMap Map<String, String> headers, @Body getBillPayment_req_dto model);

    /**
     * The generic bill payment takes bill_payment_req, while each specialised payment below has
     * its own request class. Landline reuses the electricity request class.
     */
    @POST("billpayment/BillPayment")
    Call<getmobilerechargeres_dto> payBill(@HeaderMap Map<String, String> headers, @Body bill_payment_req model);

    /**
     * Electricity bill payment takes electricity_billPay_req and returns the shared
     * getmobilerechargeres_dto.
     */
    @POST("billpayment/ElectricityBillPay")
    Call<getmobilerechargeres_dto> payElectricityBill(@HeaderMap Map<String, String> headers, @Body electricity_billPay_req model);

    /**
     * Insurance payment takes insurance_billPay_req and returns the shared
     * getmobilerechargeres_dto.
     */
    @POST("billpayment/Insurance")
    Call<getmobilerechargeres_dto> payInsuranceBill(@HeaderMap Map<String, String> headers, @Body insurance_billPay_req model);

    /**
     * FASTag payment takes fastag_billPay_req and returns the shared getmobilerechargeres_dto.
     */
    @POST("billpayment/FastagPay")
    Call<getmobilerechargeres_dto> payFastagBill(@HeaderMap Map<String, String> headers, @Body fastag_billPay_req model);

    /**
     * Postpaid bill payment takes postpaid_billPay_req and returns the shared
     * getmobilerechargeres_dto.
     */
    @POST("billpayment/PostpaidBillPay")
    Call<getmobilerechargeres_dto> payPostpaidBill(@HeaderMap Map<String, String> headers, @Body postpaid_billPay_req model);

    /**
     * The landline payment sends electricity_billPay_req. Fields added to that class for
     * electricity are therefore also serialized on landline payments.
     */
    @POST("billpayment/LandlineBillPay")
    Call<getmobilerechargeres_dto> payLandlineBill(@HeaderMap Map<String, String> headers, @Body electricity_billPay_req model);

    /**
     * Loan repayment takes loan_billPay_req and returns the shared getmobilerechargeres_dto.
     */
    @POST("billpayment/LoanRepayment")
    Call<getmobilerechargeres_dto> payLoanRepayment(@HeaderMap Map<String, String> headers, @Body loan_billPay_req model);

    /**
     * Gas bill payment takes gas_billPay_req and returns the shared getmobilerechargeres_dto.
     */
    @POST("billpayment/GasBillPay")
    Call<getmobilerechargeres_dto> payGasBill(@HeaderMap Map<String, String> headers, @Body gas_billPay_req model);

    /**
     * The PAN card coupon purchase is routed as a bill payment and returns the recharge result
     * type.
     */
    @POST("billpayment/PancardCoupon")
    Call<getmobilerechargeres_dto> payPancardCoupon(@HeaderMap Map<String, String> headers, @Body panCard_req model);

    /**
     * Seven fetch endpoints return get_billFetch_res. All except the postpaid fetch take
     * bill_fetch_req, so that class must carry the fields every one of those six categories needs.
     */
    @POST("billpayment/BillFetch")
    Call<get_billFetch_res> fetchBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);

    /**
     * The postpaid fetch is the only fetch with its own request class, postpaidbill_fetch_req.
     */
    @POST("billpayment/PostpaidBillFetch")
    Call<get_billFetch_res> fetchPostpaidBill(@HeaderMap Map<String, String> headers, @Body postpaidbill_fetch_req model);

    /**
     * The FASTag fetch sends the generic bill_fetch_req and returns get_billFetch_res.
     */
    @POST("billpayment/FastagBillFetch")
    Call<get_billFetch_res> fetchFastagBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);

    /**
     * The insurance fetch sends the generic bill_fetch_req and returns get_billFetch_res.
     */
    @POST("billpayment/InsuranceBillFetch")
    Call<get_billFetch_res> fetchInsuranceBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);

    /**
     * The landline fetch sends the generic bill_fetch_req and returns get_billFetch_res.
     */
    @POST("billpayment/LandlineBillFetch")
    Call<get_billFetch_res> fetchLandlineBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);

    /**
     * The loan repayment fetch sends the generic bill_fetch_req and returns get_billFetch_res.
     */
    @POST("billpayment/LoanRepaymentBillFetch")
    Call<get_billFetch_res> fetchLoanRepaymentBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);

    /**
     * The gas fetch sends the generic bill_fetch_req and returns get_billFetch_res.
     */
    @POST("billpayment/GasBillFetch")
    Call<get_billFetch_res> fetchGasBill(@HeaderMap Map<String, String> headers, @Body bill_fetch_req model);


    // 11. DMT (Money Transfer)
    @POST("dmt/SenderRegister")
    Call<remitter_regres_dto> registerRemitter(@HeaderMap Map<String, String> headers, @Body remittter_reg_dto model);

    /**
     * This OTP call sits alongside registerRemitter under "dmt/" and uses its own remitter_otp_dto
     * and remitterOtpres_dto types.
     */
    @POST("dmt/GetSenderRegisterOtp")
    Call<remitterOtpres_dto> sendRemitterRegisterOtp(@HeaderMap Map<String, String> headers, @Body remitter_otp_dto model);

    /**
     * Sender information is read with remitterDetails_dto and parsed into remitter_detailsres_dto.
     */
    @POST("dmt/GetSenderInfo")
    Call<remitter_detailsres_dto> getRemitterInfo(@HeaderMap Map<String, String> headers, @Body remitterDetails_dto model);

    /**
     * Beneficiary registration, verification and deletion each use separate request and response
     * classes under the "dmt/" prefix.
     */
    @POST("dmt/BeneficiaryRegistration")
    Call<add_benefres_dto> registerBeneficiary(@HeaderMap Map<String, String> headers, @Body addbeneficiary_dto model);

    /**
     * Verifying a beneficiary sends verifybeneficiary_dto and returns verify_benefres_dto.
     */
    @POST("dmt/VerifyBeneficiary")
    Call<verify_benefres_dto> verifyBeneficiary(@HeaderMap Map<String, String> headers, @Body verifybeneficiary_dto model);

    /**
     * Deleting a beneficiary sends delete_benef_dto and returns delete_benefres_dto.
     */
    @POST("dmt/DeleteBeneficiary")
    Call<delete_benefres_dto> deleteBeneficiary(@HeaderMap Map<String, String> headers, @Body delete_benef_dto model);

    /**
     * The DMT bank list uses bank_req and bank_res, unrelated to BankListReq and BankListRes used
     * by the AEPS getBankList.
     */
    @POST("dmt/GetDmtBank")
    Call<bank_res> getDmtBanks(@HeaderMap Map<String, String> headers, @Body bank_req model);

    /**
     * The IFSC lookup sends ifsc_req and parses the reply into ifsc_res.
     */
    @POST("dmt/GetIfscCode")
    Call<ifsc_res> getIfscCode(@HeaderMap Map<String, String> headers, @Body ifsc_req model);

    /**
     * Like other money-moving POSTs, the transfer is sent again if a cloned Call is executed,
     * since nothing here deduplicates requests.
     */
    @POST("dmt/PaymentTransfer")
    Call<paymnet_transferres_dto> transferPayment(@HeaderMap Map<String, String> headers, @Body paymenttransfer_dto model);

    /**
     * The four DMT report calls reuse the request and response classes of the general report
     * endpoints, and only the "dmt/" path prefix separates them.
     */
    @POST("dmt/DmtTransactionHistory")
    Call<transaction_historyres_dto> getDmtTransactionHistory(@HeaderMap Map<String, String> headers, @Body transactionhistory_dto model);

    /**
     * The DMT fund transfer history reuses the getfundtransferhistory request and response classes
     * of the general endpoint.
     */
    @POST("dmt/DmtFundTransferHistory")
    Call<getfundtransferhistoryres_dto> getDmtFundTransferHistory(@HeaderMap Map<String, String> headers, @Body getfundtransferhistory_dto model);

    /**
     * The DMT fund receive history reuses the getfundrcvhistory request and response classes of
     * the general endpoint.
     */
    @POST("dmt/DmtFundReceiveHistory")
    Call<getfundrcvhistoryres_dto> getDmtFundReceiveHistory(@HeaderMap Map<String, String> headers, @Body getfundrcvhistory_dto model);

    /**
     * The DMT ledger path keeps the "Ladger" spelling and reuses the general ledger DTOs.
     */
    @POST("dmt/DmtLadgerReport")
    Call<getledgerrepres_dto> getDmtLedgerReport(@HeaderMap Map<String, String> headers, @Body getledgerrep_dto model);


    // 12. Shopping
    @POST("shopping/CategoryList")
    Call<productlist_res> getCategoryList(@HeaderMap Map<String, String> headers, @Body product_req_dto model);

    /**
     * The product list is read with GetProductReq and parsed into GetProductRes, while the
     * category list just above uses productlist_res.
     */
    @POST("shopping/ProductList")
    Call<GetProductRes> getProductList(@HeaderMap Map<String, String> headers, @Body GetProductReq model);

    /**
     * A single product's details come back in GetProductDetailRes.
     */
    @POST("shopping/ProductDetails")
    Call<GetProductDetailRes> getProductDetails(@HeaderMap Map<String, String> headers, @Body GetProductDetail_Req model);

    /**
     * Adding to the cart returns GetAddCartRes, whereas changing quantity and listing items both
     * return GetCartRes.
     */
    @POST("shopping/AddToCart")
    Call<GetAddCartRes> addToCart(@HeaderMap Map<String, String> headers, @Body GetAddCartReq model);

    /**
     * The reply shares GetCartRes with getCartItems, so the quantity change and the cart listing
     * parse into one type.
     */
    @POST("shopping/ChangeQuantity")
    Call<GetCartRes> changeCartQuantity(@HeaderMap Map<String, String> headers, @Body GetQuantityReq model);

    /**
     * The cart items are read with GetCartReq and parsed into the same GetCartRes the quantity
     * change returns.
     */
    @POST("shopping/CartItems")
    Call<GetCartRes> getCartItems(@HeaderMap Map<String, String> headers, @Body GetCartReq model);

    /**
     * The shipping address update takes GetAddressReq and returns GetAddressRes.
     */
    @POST("shopping/UpdateShippingAddress")
    Call<GetAddressRes> updateShippingAddress(@HeaderMap Map<String, String> headers, @Body GetAddressReq model);

    /**
     * Placing an order sends placeorder_req_dto and returns GetOrderRes.
     */
    @POST("shopping/PlaceOrder")
    Call<GetOrderRes> placeOrder(@HeaderMap Map<String, String> headers, @Body placeorder_req_dto model);

    /**
     * The certificate download has no "shopping/" prefix even though it sits in this group, and it
     * returns a parsed GetCertificateRes rather than raw bytes.
     */
    @POST("DownloadCertificate")
    Call<GetCertificateRes> downloadCertificate(@HeaderMap Map<String, String> headers, @Body GetCertificateReq model);

    /**
     * The order detail is read with order_detailreq_dto and parsed into GetOrderdetailRes.
     */
    @POST("shopping/MyOrderDetail")
    Call<GetOrderdetailRes> getOrderDetail(@HeaderMap Map<String, String> headers, @Body order_detailreq_dto model);


    // 13. Other Services (DTH, UPI)
    @POST("other/OperatorCheck")
    Call<getmoboperatorres_dto> checkOperator(@HeaderMap Map<String, String> headers, @Body get_opreq model);

    /**
     * The offer lookup sends get_offer_dto and parses the reply into offer_res.
     */
    @POST("other/GetRoffer")
    Call<offer_res> getOffers(@HeaderMap Map<String, String> headers, @Body get_offer_dto model);

    /**
     * The plan lookup sends get_plan_dto and parses the reply into get_plan_res_dto.
     */
    @POST("other/GetPlan")
    Call<get_plan_res_dto> getPlan(@HeaderMap Map<String, String> headers, @Body get_plan_dto model);

    /**
     * The DTH refresh sends get_refreshdto and parses the reply into get_refresh_res.
     */
    @POST("other/DthRefresh")
    Call<get_refresh_res> refreshDth(@HeaderMap Map<String, String> headers, @Body get_refreshdto model);

    /**
     * The DTH plan lookup sends get_dthplan_dto and parses the reply into get_dthplan_res_dto.
     */
    @POST("other/DthPlan")
    Call<get_dthplan_res_dto> getDthPlan(@HeaderMap Map<String, String> headers, @Body get_dthplan_dto model);

    /**
     * This path uses the "connection/" prefix, unlike the "other/" prefix of its neighbours.
     */
    @POST("connection/DTHConnection")
    Call<get_dthconn_res_dto> connectDth(@HeaderMap Map<String, String> headers, @Body get_dthconn_dto model);

    /**
     * The DTH customer lookup sends get_infodth_dto and parses the reply into dthinfo_res.
     */
    @POST("other/DthCustomerInfo")
    Call<dthinfo_res> getDthCustomerInfo(@HeaderMap Map<String, String> headers, @Body get_infodth_dto model);

    /**
     * This call and updateFundTransferLimit below are nested under the FundTransferHistory path,
     * yet each has its own request and response types.
     */
    @POST("FundTransferHistory/updateStatus")
    Call<updatestatus_res_dto> updateFundTransferStatus(@HeaderMap Map<String, String> headers, @Body updateStatus_req_dto model);

    /**
     * The limit update sends updateLimit_dto and returns getupdateLimitres_dto.
     */
    @POST("FundTransferHistory/updateLimit")
    Call<getupdateLimitres_dto> updateFundTransferLimit(@HeaderMap Map<String, String> headers, @Body updateLimit_dto model);

    @POST
    Call<upires_dto> postDynamicUrl(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The UPI token request sends getupitoken_dto and parses the reply into upitokenres_dto.
     */
    @POST("UpiTokenRequest")
    Call<upitokenres_dto> requestUpiToken(@HeaderMap Map<String, String> headers, @Body getupitoken_dto model);

    /**
     * This method and requestUpiGatewayTokenV2 post to the same path with different body classes,
     * PayementReq2 and gateway2_req. Both parse into TokenResponse.
     */
    @POST("pg/UpiGatewayTokenRequest")
    Call<TokenResponse> requestUpiGatewayToken(@HeaderMap Map<String, String> headers, @Body PayementReq2 model);

    /**
     * The second variant of the same gateway token request sends gateway2_req instead of
     * PayementReq2.
     */
    @POST("pg/UpiGatewayTokenRequest")
    Call<TokenResponse> requestUpiGatewayTokenV2(@HeaderMap Map<String, String> headers, @Body gateway2_req model);

    /**
     * The leading slash makes this path resolve from the host root and drop the base URL's path.
     * For example, with a base path of "/x/", "pg/..." becomes "/x/pg/..." but this becomes
     * "/mobile/pg/...".
     */
    @POST("/mobile/pg/PaytmPaymentGatewayTokenRequest")
    Call<PayementRes> requestPaytmToken(@HeaderMap Map<String, String> headers, @Body PayementReq model);

    /**
     * The account charge payment sends payForId_dto and returns payForIdres_dto.
     */
    @POST("PayAccountCharge")
    Call<payForIdres_dto> payAccountCharge(@HeaderMap Map<String, String> headers, @Body payForId_dto model);


    // 14. PAN / KYC
    @POST("billpayment/PanActivation")
    Call<panres_dto> activatePan(@HeaderMap Map<String, String> headers, @Body panActivation_req model);

    /**
     * The PAN ID lookup sits under "billpayment/" and returns get_planid_res.
     */
    @POST("billpayment/PanIdDetail")
    Call<get_planid_res> getPanIdDetails(@HeaderMap Map<String, String> headers, @Body get_paniddetails_dto model);

    /**
     * The KYC status and the Aadhaar, bank, shop and PAN submissions all sit under "v1/". The four
     * submissions and the video upload all parse into kyc_pan_res.
     */
    @POST("v1/UserKycStatus")
    Call<kyc_status_res> getUserKycStatus(@HeaderMap Map<String, String> headers, @Body kyc_status_req model);

    /**
     * The Aadhaar KYC submission sends kycaadharCard_req and returns kyc_pan_res.
     */
    @POST("v1/UserAadhaarKyc")
    Call<kyc_pan_res> submitAadhaarKyc(@HeaderMap Map<String, String> headers, @Body kycaadharCard_req model);

    /**
     * The bank KYC submission sends kycBank_req and returns kyc_pan_res.
     */
    @POST("v1/UserBankKyc")
    Call<kyc_pan_res> submitBankKyc(@HeaderMap Map<String, String> headers, @Body kycBank_req model);

    /**
     * The shop KYC submission sends kycShop_req and returns kyc_pan_res.
     */
    @POST("v1/UserShopKyc")
    Call<kyc_pan_res> submitShopKyc(@HeaderMap Map<String, String> headers, @Body kycShop_req model);

    /**
     * The PAN KYC submission sends kycpanCard_req and returns kyc_pan_res.
     */
    @POST("v1/UserPanKyc")
    Call<kyc_pan_res> submitPanKyc(@HeaderMap Map<String, String> headers, @Body kycpanCard_req model);

    @Multipart
    @POST("v1/UserVideoKyc")
    Call<kyc_pan_res> uploadVideoKyc(
            @Header("Authentication") String authentication,
            @Part("userId") RequestBody userId,
            @Part MultipartBody.Part videoFile,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("tokenNumber") RequestBody tokenNumber
    );


    // 15. Notification / MarginRate
    @POST("NotificationList")
    Call<getnotificationres_dto> getNotifications(@HeaderMap Map<String, String> headers, @Body getnotification_dto model);

    /**
     * The margin rate lookup sends getmarginrate_dto and parses the reply into
     * getmarginrateres_dto.
     */
    @POST("MarginRate")
    Call<getmarginrateres_dto> getMarginRate(@HeaderMap Map<String, String> headers, @Body getmarginrate_dto model);


    // 16. AEPS States / Summary
    @POST("aeps/GetStates")
    Call<getStates_res_dto> getAepsStates(@HeaderMap Map<String, String> headers, @Body getStates_req_dto model);

    /**
     * The district lookup takes getdistrict_req_dto, which carries the chosen state from
     * getAepsStates, and returns getdistrict_res_dto.
     */
    @POST("aeps/GetDistrictByState")
    Call<getdistrict_res_dto> getDistrictByState(@HeaderMap Map<String, String> headers, @Body getdistrict_req_dto model);

    /**
     * The two today-summary calls take HashMap headers and return separate types, SummaryPreRes
     * for prepaid and SummaryBankRes for the other summary.
     */
    @POST("TodayPrepaidSummary")
    Call<SummaryPreRes> getTodayPrepaidSummary(@HeaderMap HashMap<String, String> header, @Body summary_pre_req model);

    /**
     * The non-prepaid summary sends summary_req and parses the reply into SummaryBankRes.
     */
    @POST("TodaySummary")
    Call<SummaryBankRes> getTodaySummary(@HeaderMap HashMap<String, String> header, @Body summary_req model);


    // 17. Aadhaar Validation / Top Performers / MatM
    @POST("/mobile/other/ValidateAadhaar")
    Call<validate_aadhar_res> validateAadhaar(@HeaderMap Map<String, String> headers, @Body validate_aadhar_req model);

    /**
     * Like ValidateAadhaar above, the leading slash resolves this from the host root rather than
     * under the base URL path.
     */
    @POST("/mobile/other/ValidateAadhaarOtp")
    Call<validate_aadharotp_res> validateAadhaarOtp(@HeaderMap Map<String, String> headers, @Body validate_aadharotp_req model);

    /**
     * TopPerformers also starts with a slash, so it ignores the base URL path.
     */
    @POST("/mobile/TopPerformers")
    Call<performer_res> getTopPerformers(@HeaderMap Map<String, String> headers, @Body performer_request model);

    /**
     * The two mATM operations share balenquiryRes as the reply but take different bodies,
     * cash_withdraw_req and bal_enquiry_req.
     */
    @POST("matm/CashWithdrawal")
    Call<balenquiryRes> withdrawMatmCash(@HeaderMap HashMap<String, String> header, @Body cash_withdraw_req model);

    /**
     * The mATM balance inquiry sends bal_enquiry_req and returns the same balenquiryRes as the
     * cash withdrawal.
     */
    @POST("matm/BalanceInquiry")
    Call<balenquiryRes> getMatmBalanceInquiry(@HeaderMap HashMap<String, String> header, @Body bal_enquiry_req model);

    /**
     * Both status updates return statusRes, but the withdrawal variant takes status_req_cw while
     * the balance variant takes status_req.
     */
    @POST("matm/CashWithdrawalStatusUpdate")
    Call<statusRes> updateCashWithdrawalStatus(@HeaderMap HashMap<String, String> header, @Body status_req_cw model);

    /**
     * The balance inquiry status update is nested under the BalanceInquiry path and sends
     * status_req.
     */
    @POST("matm/BalanceInquiry/updateStatus")
    Call<statusRes> updateMatmBalanceInquiryStatus(@HeaderMap HashMap<String, String> header, @Body status_req model);
}
