/*
 * Gson target for the sender lookup reply. Under MOBILEAPPLICATION sit the status pair, the
 * registration and transfer-PIN flags as strings, and a commission amount. It also holds one
 * SenderDetails object and a list of BeneficiaryList entries with name, account, bank and IFSC
 * data. Any key the reply omits leaves its field null, so senderDetails and beneficiaryList each
 * need a null check before use.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST dmt/GetSenderInfo (ApiService.getRemitterInfo). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class remitter_detailsres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * The flags are kept as raw strings. Nothing here maps them to booleans, so callers
         * compare the exact text the server sends.
         */
        @Expose
        @SerializedName("isRegister")
        private String isRegister;
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        /**
         * A string like the other amounts; a JSON number such as 5 arrives as "5".
         */
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        /**
         * A single object, not a list. A JSON array under this key makes Gson throw
         * JsonSyntaxException and fail the whole reply.
         */
        @Expose
        @SerializedName("senderDetails")
        private SenderDetails senderDetails;
        @Expose
        @SerializedName("beneficiaryList")
        private List<BeneficiaryList> beneficiaryList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIsRegister() {
            return isRegister;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public SenderDetails getSenderDetails() {
            return senderDetails;
        }

        public List<BeneficiaryList> getBeneficiaryList() {
            return beneficiaryList;
        }
    }

    public static class SenderDetails {

        @Expose
        @SerializedName("senderId")
        private String senderId;
        @Expose
        @SerializedName("senderName")
        private String senderName;
        @Expose
        @SerializedName("senderMobile")
        private String senderMobile;
        /**
         * Both limits are strings, so compare them only after parsing. As text, "9000" sorts after
         * "10000" because its first character is larger.
         */
        @Expose
        @SerializedName("senderTotalLimit")
        private String senderTotalLimit;
        @Expose
        @SerializedName("senderRemainingLimit")
        private String senderRemainingLimit;

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderTotalLimit() {
            return senderTotalLimit;
        }

        public String getSenderRemainingLimit() {
            return senderRemainingLimit;
        }
    }

    /**
     * One instance is a single beneficiary despite the name. The list of them is the
     * beneficiaryList field above.
     */
    public static class BeneficiaryList {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("account")
        private String account;
        /**
         * Kept as text, so a numeric id keeps its exact digits, and a value sent as 42 becomes
         * "42".
         */
        @Expose
        @SerializedName("beneficiaryId")
        private String beneficiaryId;
        @Expose
        @SerializedName("ifscCode")
        private String ifscCode;
        @Expose
        @SerializedName("bankName")
        private String bankName;

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
