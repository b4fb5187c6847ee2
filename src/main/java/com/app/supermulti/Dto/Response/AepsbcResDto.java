/*
 * Maps the onboarding check reply: flags for whether the user is onboarded and authenticated, plus
 * two optional blocks, UserDetail with the retailer's profile and AccountDetail with bank details.
 * Gson reaches UserDetail and AccountDetail through the userDetail and accountDetail fields; their
 * place as sibling nested classes does not affect the JSON shape. Keys the reply lacks leave their
 * fields null, so either block may be null even when response is set.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST IsUserOnboard (ApiService.checkUserOnboard). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class AepsbcResDto {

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
        /**
         * A String, not a boolean: Gson's String adapter turns a JSON true into "true", so compare
         * the text, e.g. "true".equals(getIsOnboard()), which also copes with null.
         */
        @Expose
        @SerializedName("isOnboard")
        private String isOnboard;
        /**
         * Also raw text; no values are decoded here.
         */
        @Expose
        @SerializedName("authStatus")
        private String authStatus;
        /**
         * Null when the reply has no "userDetail" object; check it before reading the prefill
         * fields.
         */
        @Expose
        @SerializedName("userDetail")
        private UserDetail userDetail;
        @Expose
        @SerializedName("accountDetail")
        private AccountDetail accountDetail;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIsOnboard() {
            return isOnboard;
        }

        public AccountDetail getAccountDetail() {
            return accountDetail;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }
    }

    /** The retailer as the AEPS server knows it: the onboarding form and BC registration prefill from it. */
    public static class UserDetail {

        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Mobile numbers, PAN and pincode are all Strings, so they arrive exactly as sent, leading
         * characters intact, with no length or format check.
         */
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("alternateMobile")
        private String alternateMobile;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        /**
         * Matched against the key "aadharNumber" exactly; Gson would not fill it from
         * "aadhaarNumber", the spelling the request classes send.
         */
        @Expose
        @SerializedName("aadharNumber")
        private String aadharNumber;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("cityName")
        private String cityName;
        @Expose
        @SerializedName("stateName")
        private String stateName;
        @Expose
        @SerializedName("pincode")
        private String pincode;

        public String getName() {
            return name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAlternateMobile() {
            return alternateMobile;
        }

        public String getEmail() {
            return email;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getAadharNumber() {
            return aadharNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateName() {
            return stateName;
        }

        public String getPincode() {
            return pincode;
        }
    }

    /**
     * The bank account the server holds for the user; null when the reply omits "accountDetail",
     * whether or not userDetail is present.
     */
    public static class AccountDetail {

        @Expose
        @SerializedName("accountName")
        private String accountName;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("bankName")
        private String bankName;
        @Expose
        @SerializedName("bankBranchName")
        private String bankBranchName;
        /**
         * The IFSC is passed through as text; nothing here validates its length or pattern.
         */
        @Expose
        @SerializedName("ifscCode")
        private String ifscCode;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }
    }
}
