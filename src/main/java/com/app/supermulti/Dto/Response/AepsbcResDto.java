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
        @Expose
        @SerializedName("isOnboard")
        private String isOnboard;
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
    }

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
