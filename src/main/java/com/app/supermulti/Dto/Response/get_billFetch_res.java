/*
 * Several bill-fetch calls share this response shape. Gson fills a single envelope with the
 * status, the message, the wallet balance as a number and the fetched bill's customer name,
 * number, date, due amount and reference id. Fields the server leaves out stay null, so a reply
 * that is missing some bill fields still parses.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST billpayment/BillFetch (ApiService.fetchBill); POST billpayment/PostpaidBillFetch
 * (ApiService.fetchPostpaidBill); POST billpayment/FastagBillFetch (ApiService.fetchFastagBill); POST
 * billpayment/InsuranceBillFetch (ApiService.fetchInsuranceBill); POST billpayment/LandlineBillFetch
 * (ApiService.fetchLandlineBill); POST billpayment/LoanRepaymentBillFetch
 * (ApiService.fetchLoanRepaymentBill); POST billpayment/GasBillFetch (ApiService.fetchGasBill). The
 * payload sits under "MOBILE_APPLICATION".
 */
public class get_billFetch_res {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("customername")
        private String customername;
        @Expose
        @SerializedName("billNumber")
        private String billNumber;
        @Expose
        @SerializedName("billDate")
        private String billDate;
        @Expose
        @SerializedName("dueamount")
        private String dueamount;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getCustomername() {
            return customername;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getDueamount() {
            return dueamount;
        }

        public String getReferenceId() {
            return referenceId;
        }
    }
}
