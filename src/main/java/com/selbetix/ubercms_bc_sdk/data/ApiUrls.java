/*
 * Supplies absolute endpoint addresses for the SDK's network calls: each static method returns a
 * string made of one shared host and context root plus a path. Most methods return a fixed
 * literal. Four of them (paymentInitiateUrl, demandFetchV1Url, demandFetchUrl,
 * microFinanceInitiatePaymentV2Url) append a public static path field each time they are called,
 * so reassigning that field changes what later calls return. The class keeps no other state and
 * needs no call order, because static fields are initialized when the class loads, before any of
 * its methods can run.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ApiUrls {



    /**
     * Returns the same string as agentRequestV3Endpoint, but the two are separate literals, so a
     * change to this address has to be made in both.
     */
    public static String  agentRequestV3Url()
    {
        String agentRequestV3Url = "https://corp.example/corporateservice/api/rideco/cms/agent/request/v3";
        return agentRequestV3Url;
    }
    /**
     * Differs from financeCoPostPaymentInitiateUrl only by the extra customer segment, so pick
     * between the two by that segment when wiring a call.
     */
    public static String  financeCoCustomerPostPaymentInitiateUrl()
    {
        String financeCoCustomerPostPaymentInitiateUrl = "https://corp.example/corporateservice/api/rideco/cms/financeco/customer/postPayment/initiate";
        return financeCoCustomerPostPaymentInitiateUrl;
    }
    public static String  bcPendingRequestsUrl()
    {
        String bcPendingRequestsUrl = "https://corp.example/corporateservice/api/rideco/cms//bc/pending/requests";
        return bcPendingRequestsUrl;
    }
    public static String  resendOtpUrl()
    {
        String resendOtpUrl = "https://corp.example/corporateservice/api/rideco/cms/cmsResendOtp";
        return resendOtpUrl;
    }
    public static String  validateRequestUrl()
    {
        String validateRequestUrl = "https://corp.example/corporateservice//api/rideco/cms/validate/request";
        return validateRequestUrl;
    }
    /**
     * Ends in agent/request/v3 like agentRequestV3Url, but sits under the services prefix instead
     * of rideco/cms, so the two are different endpoints.
     */
    public static String  serviceAgentRequestV3Url()
    {
        String serviceAgentRequestV3Url = "https://corp.example/corporateservice/api/services/agent/request/v3";
        return serviceAgentRequestV3Url;
    }
    /**
     * Sits under api/cms without the rideco segment, as do the qrScan and paymentInitiate
     * addresses; cashDropCustomerInitiatePaymentUrl has a similar tail under rideco/cms with an
     * added cashdrop segment.
     */
    public static String  customerInitiatePaymentUrl()
    {
        String customerInitiatePaymentUrl = "https://corp.example/corporateservice/api/cms/customer/initiate/payment";
        return customerInitiatePaymentUrl;
    }


    public static String  cashDropCustomerInitiatePaymentUrl()
    {
        String cashDropCustomerInitiatePaymentUrl = "https://corp.example/corporateservice/api/rideco/cms/customer/cashdrop/initiate/payment";
        return cashDropCustomerInitiatePaymentUrl;
    }

    public static String  cashDropCustomerPostPaymentUrl()
    {
        String cashDropCustomerPostPaymentUrl = "https://corp.example/corporateservice/api/rideco/cms/customer/cashdrop/postPayment";
        return cashDropCustomerPostPaymentUrl;
    }

    public static String  financeCoPostPaymentInitiateUrl()
    {
        String financeCoPostPaymentInitiateUrl = "https://corp.example/corporateservice/api/rideco/cms/financeco/postPayment/initiate";
        return financeCoPostPaymentInitiateUrl;
    }

    /**
     * Joins the base with paymentInitiatePath on every call rather than once at load. With the
     * default path the result ends in api/cms/agent/payment/initiate. If the field has been set to
     * null, Java string concatenation yields a URL ending in the text null instead of throwing.
     */
    public static String  paymentInitiateUrl()
    {
        String paymentInitiateUrl = "https://corp.example/corporateservice/" + paymentInitiatePath;
        return paymentInitiateUrl;
    }

    /**
     * Uses the same call-time joining as paymentInitiateUrl, with demandFetchV1Path; that path's
     * default points under api/services rather than api/rideco/cms.
     */
    public static String  demandFetchV1Url()
    {
        String demandFetchV1Url = "https://corp.example/corporateservice/" + demandFetchV1Path;
        return demandFetchV1Url;
    }

    /**
     * Built from demandFetchPath, whose default sits under rideco/cms and, unlike
     * demandFetchV1Path, carries no version segment.
     */
    public static String  demandFetchUrl()
    {
        String demandFetchUrl = "https://corp.example/corporateservice/" + demandFetchPath;
        return demandFetchUrl;
    }
    /**
     * Built from microFinanceInitiatePaymentPath, whose default already ends in v2. The method
     * adds no version of its own, so a different version in the field changes this result whatever
     * the method name says.
     */
    public static String  microFinanceInitiatePaymentV2Url()
    {
        String microFinanceInitiatePaymentV2Url = "https://corp.example/corporateservice/" + microFinanceInitiatePaymentPath;
        return microFinanceInitiatePaymentV2Url;
    }
    /**
     * The v3 and v2 microfinance post-payment addresses differ only in their last segment, and
     * both are fixed literals, unlike the microfinance initiate address above.
     */
    public static String  microFinancePostPaymentV3Url()
    {
        String microFinancePostPaymentV3Url = "https://corp.example/corporateservice/api/rideco/cms/microfinance/postPayment/v3";
        return microFinancePostPaymentV3Url;
    }
    public static String  microFinancePostPaymentV2Url()
    {
        String microFinancePostPaymentV2Url = "https://corp.example/corporateservice/api/rideco/cms/microfinance/postPayment/v2";
        return microFinancePostPaymentV2Url;
    }

    /**
     * The three qrScan addresses share the api/cms/collectCash/qrscan prefix and differ only by an
     * initiate or postpayment tail.
     */
    public static String  qrScanInitiateUrl()
    {
        String qrScanInitiateUrl = "https://corp.example/corporateservice/api/cms/collectCash/qrscan/initiate";
        return qrScanInitiateUrl;
    }
    public static String  qrScanPostPaymentUrl()
    {
        String qrScanPostPaymentUrl = "https://corp.example/corporateservice/api/cms/collectCash/qrscan/postpayment";
        return qrScanPostPaymentUrl;
    }

    /**
     * Returns the bare qrscan prefix, which is also the leading part of qrScanInitiateUrl and
     * qrScanPostPaymentUrl.
     */
    public static String qrScanUrl()
    {
        String qrScanUrl = "https://corp.example/corporateservice/api/cms/collectCash/qrscan";
        return qrScanUrl;
    }

    public static String  deviceRegistrationUrl()
    {
        String deviceRegistrationUrl = "https://corp.example/corporateservice//api/rideco/cms/device/registration";
        return deviceRegistrationUrl;
    }

    /**
     * The three gas addresses share the gasCoPayment prefix and differ only in the last segment:
     * billPayment, billPaymentOtp and getBillDetails.
     */
    public static String  gasBillPaymentUrl()
    {
        String gasBillPaymentUrl = "https://corp.example/corporateservice/api/rideco/cms/gasCoPayment/billPayment";
        return gasBillPaymentUrl;
    }

    public static String  gasBillPaymentOtpUrl()
    {
        String gasBillPaymentOtpUrl = "https://corp.example/corporateservice/api/rideco/cms/gasCoPayment/billPaymentOtp";
        return gasBillPaymentOtpUrl;
    }

    public static String  gasBillDetailsUrl()
    {
        String gasBillDetailsUrl = "https://corp.example/corporateservice/api/rideco/cms/gasCoPayment/getBillDetails";
        return gasBillDetailsUrl;
    }

    public static String  amountDroppedUrl()
    {
        String amountDroppedUrl = "https://corp.example/corporateservice/api/rideco/cms/collectCash/amountDropped";
        return amountDroppedUrl;
    }

    /**
     * Public, static and not final, so any code can reassign these paths. The four path-based
     * methods above read them on every call. The paths carry no leading slash because the base
     * they are appended to already ends in one.
     */
    public static String  paymentInitiatePath = "api/cms/agent/payment/initiate";
    public static String  demandFetchV1Path = "api/services/microfinance/demand/fetch/v1";
    public static String  demandFetchPath = "api/rideco/cms/microfinance/demand/fetch";
    public static String  microFinanceInitiatePaymentPath = "api/rideco/cms/microfinance/initiate/payment/v2";

    public static String  postPaymentInitiateV2Url()
    {
        String postPaymentInitiateV2Url = "https://corp.example/corporateservice/api/rideco/cms/postPayment/initiate/v2";
        return postPaymentInitiateV2Url;
    }

    /**
     * postPaymentUrl further down returns the unversioned form of this path, and
     * postPaymentInitiateV2Url sits one segment deeper under initiate.
     */
    public static String  postPaymentV3Url()
    {
        String postPaymentV3Url = "https://corp.example/corporateservice/api/rideco/cms/postPayment/v3";
        return postPaymentV3Url;
    }

    /**
     * Version 2 of the agent request path; agentRequestV3Url and agentRequestV3Endpoint return the
     * v3 form.
     */
    public static String  agentRequestV2Url()
    {
        String agentRequestV2Url = "https://corp.example/corporateservice/api/rideco/cms/agent/request/v2";
        return agentRequestV2Url;
    }

    /**
     * financeCoCustomerRequestUrl and financeCoAgentRequestUrl share the financeco prefix and end
     * in customerRequest or agentRequest respectively.
     */
    public static String  financeCoCustomerRequestUrl()
    {
        String financeCoCustomerRequestUrl = "https://corp.example/corporateservice//api/rideco/cms/financeco/customerRequest";
        return financeCoCustomerRequestUrl;
    }

    public static String  financeCoAgentRequestUrl()
    {
        String financeCoAgentRequestUrl = "https://corp.example/corporateservice/api/rideco/cms/financeco/agentRequest";
        return financeCoAgentRequestUrl;
    }

    /**
     * financeCo post-payment v2; financeCoCustomerPostPaymentV2Url is the variant with the
     * customer segment, mirroring the pair of financeCo initiate addresses.
     */
    public static String  financeCoPostPaymentV2Url()
    {
        String financeCoPostPaymentV2Url = "https://corp.example/corporateservice/api/rideco/cms/financeco/postPayment/v2";
        return financeCoPostPaymentV2Url;
    }
    public static String  financeCoCustomerPostPaymentV2Url()
    {
        String financeCoCustomerPostPaymentV2Url = "https://corp.example/corporateservice/api/rideco/cms/financeco/customer/postPayment/v2";
        return financeCoCustomerPostPaymentV2Url;
    }
    /**
     * Sits under collectCash like amountDroppedUrl, not under the bc prefix that
     * bcConfirmationUrl, bcHistoryUrl and bcPendingRequestsUrl use.
     */
    public static String  bcRequestV2Url()
    {
        String bcRequestV2Url = "https://corp.example/corporateservice/api/rideco/cms/collectCash/bcRequest/v2";
        return bcRequestV2Url;
    }
    public static String  bcConfirmationUrl()
    {
        String bcConfirmationUrl = "https://corp.example/corporateservice//api/rideco/cms/bc/confirmation";
        return bcConfirmationUrl;
    }
    public static String  corporatesUrl()
    {
        String corporatesUrl = "https://corp.example/corporateservice/api/rideco/cms/corporates";
        return corporatesUrl;
    }
    public static String  addDenominationsUrl()
    {
        String addDenominationsUrl = "https://corp.example/corporateservice/api/rideco/cms/add/denominations";
        return addDenominationsUrl;
    }
    public static String  postPaymentUrl()
    {
        String postPaymentUrl = "https://corp.example/corporateservice/api/rideco/cms/postPayment";
        return postPaymentUrl;
    }
    public static String  bcHistoryUrl()
    {
        String bcHistoryUrl = "https://corp.example/corporateservice/api/rideco/cms/bc/history";
        return bcHistoryUrl;
    }
    /**
     * The three bank drop-cash addresses share the dropCash/Bankco prefix: bankDropCashUrl is the
     * bare prefix and the others add images or ConfirmQR. Keep the case of the segments as
     * written, because URL paths are compared case-sensitively.
     */
    public static String  bankDropCashImagesUrl()
    {
        String bankDropCashImagesUrl = "https://corp.example/corporateservice/api/rideco/cms/dropCash/Bankco/images";
        return bankDropCashImagesUrl;
    }
    public static String  bankDropCashConfirmQrUrl()
    {
        String bankDropCashConfirmQrUrl = "https://corp.example/corporateservice/api/rideco/cms/dropCash/Bankco/ConfirmQR";
        return bankDropCashConfirmQrUrl;
    }
    public static String  bankDropCashUrl()
    {
        String bankDropCashUrl = "https://corp.example/corporateservice/api/rideco/cms/dropCash/Bankco";
        return bankDropCashUrl;
    }
    public static String  bcCashDepositUrl()
    {
        String bcCashDepositUrl = "https://corp.example/corporateservice/api/rideco/cms/bcCashDeposition/cashDeposit";
        return bcCashDepositUrl;
    }
    /**
     * Only the login address lives under auth/authenticate; every other address here places its
     * path under api.
     */
    public static String  loginUrl()
    {
        String loginUrl = "https://corp.example/corporateservice/auth/authenticate/login/cms/rideco";
        return loginUrl;
    }
    public static String  autoCoRequestUrl()
    {
        String autoCoRequestUrl = "https://corp.example/corporateservice/api/rideco/cms/autoco/request";
        return autoCoRequestUrl;
    }

    /**
     * These three accessors return strings identical to agentRequestV3Url,
     * postPaymentInitiateV2Url and postPaymentV3Url, so callers get the same address through
     * either name.
     */
    public static String  agentRequestV3Endpoint()
    {
        String agentRequestV3Endpoint = "https://corp.example/corporateservice/api/rideco/cms/agent/request/v3";
        return agentRequestV3Endpoint;
    }
    public static String  postPaymentInitiateV2Endpoint()
    {
        String postPaymentInitiateV2Endpoint = "https://corp.example/corporateservice/api/rideco/cms/postPayment/initiate/v2";
        return postPaymentInitiateV2Endpoint;
    }
    public static String  postPaymentV3Endpoint()
    {
        String postPaymentV3Endpoint = "https://corp.example/corporateservice/api/rideco/cms/postPayment/v3";
        return postPaymentV3Endpoint;
    }

}
