/*
 * A single class of public static fields that lets screens and network calls share data without
 * passing objects to each other. Any class can write a field and any later class can read it.
 * Values written by one screen stay visible to every later reader until they are reassigned.
 * ServiceClient writes errorMessage after a failed request, so a caller that gets no response
 * stream can read the reason here.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniPaymentOtpResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.AddResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraPaymentRequest;
import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.CmsSessionModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PlaceholderModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.QrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustNewResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraInitiateResnewModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.BillApiResponse;
import com.selbetix.ubercms_bc_sdk.data.BillDetails;
import com.selbetix.ubercms_bc_sdk.data.CashDepositApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsApiResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsDetails;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.HeroPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.HistoryResponse;
import com.selbetix.ubercms_bc_sdk.data.HistoryResponse2;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.data.PendingRequestResponse;
import com.selbetix.ubercms_bc_sdk.data.ReSendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.ValidateDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide mutable holder shared by every screen and request. Statics start as null, or 0 for
 * corporateSuperMerchantId, until something assigns them. Nothing here synchronizes access, so concurrent
 * writers overwrite each other and the last write wins.
 */
public class CmsConstants {

    /**
     * ServiceClient assigns this on every non-200 status and on every caught exception, but never
     * resets it after a 200 response. A message from an earlier failure therefore stays here until
     * something overwrites it, so read it only right after a call that returned null or threw.
     */
    public static String errorMessage;
    public static String cmsToken;
    /**
     * Being a primitive int, this reads 0, not null, before it is assigned, so an unset id can't
     * be told apart from a real id of 0.
     */
    public static int corporateSuperMerchantId;
    public static SendOtpModel sendOtpModel;
    public static AdaniPaymentOtpResponse adaniPaymentOtpResponse;
    public static HeroPaymentReqModel        heroPaymentRequest;
    public static PaymentReqModel paymentRequest;
    public static SvatantraPaymentRequestFromDeviceDataModel svatantraDevicePaymentRequest;
    public static SamastaDemandData                  selectedSamastaDemand;
    public static SvatantraPaymentReqModel svatantraPaymentRequest;
    public static TataCapitalPostPaymentResponse tataPostPaymentResponse;
    /**
     * Declared as the concrete ArrayList type, unlike samastaGroupList, which uses the List
     * interface, so assigning a list of another type compiles only for the List field.
     */
    public static ArrayList<PendingRequestResponse> pendingRequestList;
    public static         AddResponse addResponse;
    /**
     * paymentResponse and paymentSuccess share the PaymentResponse type but are separate slots.
     * Writing one leaves the other unchanged.
     */
    public static PaymentResponse paymentResponse;
    public static SamastaPaymentReqModel samastaPaymentRequest;
    public static ArrayList<CorporateMasterModel>     corporateList;
    /**
     * Holds a HistoryResponse2, while historyEntries holds a list of the different HistoryResponse
     * type, so the two fields are not interchangeable.
     */
    public static HistoryResponse2 historyResponse;
    public static MuthootPaymentReqModel muthootPaymentRequest;
    public static CmsSessionModel                      cmsSession;
    public static QrResponse qrResponse;
    public static GeneralResponse confirmationResponse;
    public static String    referenceId;
    public static List<SamastaDemandData>                 samastaGroupList;
    public static CashDepositApiResponse cashDepositResponse;
    /**
     * Same type as the elements of corporateList, but a separate reference. Changing the list does
     * not reassign this field.
     */
    public static CorporateMasterModel selectedCorporate;
    public static SvatantraInitiateResnewModel   svatantraInitiateResponse;
    public static BillApiResponse billApiResponse;
    public static MahindraPaymentRequest                 mahindraPaymentRequest;
    public static PaymentResponse paymentSuccess;

    public static CmsDetails cmsDetails;
    public static ValidateDetails validateDetails;
    public static BillDetails billDetails;
    public static BajajPaymentReqModel  bajajPaymentRequest;

    public static ReSendOtpModel                      reSendOtpModel;
    public static QrInfoPostModel qrInfo;
    public static ArrayList<SvatantraDemandFetchResponseModel> svatantraDemandList;
    public static ArrayList<HistoryResponse> historyEntries;
    public static SamastaCenterResponse          samastaCenterResponse;
    public static SvatantraCustNewResponseModel         selectedSvatantraGroup;
    public static SamastaTokenResponse samastaTokenResponse;
    public static MerchantLoginData merchantLoginData;
    public static CmsApiResponse        cmsApiResponse;

}
