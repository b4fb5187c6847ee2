/*
 * Gives read access to a KYC status reply. The top block holds response and Message, plus a nested
 * KycDetails that pairs a status string and a message string for each of five checks: PAN,
 * Aadhaar, shop, bank and video. Gson builds both levels by reflection. Callers go through
 * getMOBILEAPPLICATION(), then getKycDetails(), then the pair they need, checking for null at each
 * step.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST v1/UserKycStatus (ApiService.getUserKycStatus). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class kyc_status_res {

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
         * A single JSON object; null when the reply has no kycDetails key, so getKycDetails()
         * needs a check.
         */
        @Expose
        @SerializedName("kycDetails")
        private KycDetails kycDetails;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public KycDetails getKycDetails() {
            return kycDetails;
        }
    }

    /**
     * Each check has its own status and message field, so reading one check's state takes both of
     * its getters, for example getPanStatus() and getPanMessage().
     */
    public static class KycDetails {

        /**
         * Kept as raw text with no enum or number conversion, so callers compare strings; the same
         * holds for every status field here.
         */
        @Expose
        @SerializedName("panStatus")
        private String panStatus;
        @Expose
        @SerializedName("panMessage")
        private String panMessage;
        @Expose
        @SerializedName("aadhaarStatus")
        private String aadhaarStatus;
        @Expose
        @SerializedName("aadhaarMessage")
        private String aadhaarMessage;
        @Expose
        @SerializedName("shopStatus")
        private String shopStatus;
        @Expose
        @SerializedName("shopMessage")
        private String shopMessage;
        @Expose
        @SerializedName("bankStatus")
        private String bankStatus;
        @Expose
        @SerializedName("bankMessage")
        private String bankMessage;
        /**
         * Null when the reply leaves out the video pair, so a missing check and an empty status
         * string are told apart only by a null test.
         */
        @Expose
        @SerializedName("videoStatus")
        private String videoStatus;
        @Expose
        @SerializedName("videoMessage")
        private String videoMessage;

        public String getPanStatus() {
            return panStatus;
        }

        public String getPanMessage() {
            return panMessage;
        }

        public String getAadhaarStatus() {
            return aadhaarStatus;
        }

        public String getAadhaarMessage() {
            return aadhaarMessage;
        }

        public String getShopStatus() {
            return shopStatus;
        }

        public String getShopMessage() {
            return shopMessage;
        }

        public String getBankStatus() {
            return bankStatus;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getVideoStatus() {
            return videoStatus;
        }

        public String getVideoMessage() {
            return videoMessage;
        }
    }
}
