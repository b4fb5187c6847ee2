/*
 * Parses the payout account-details reply. MobileApplication holds the status strings, an
 * isTransferPin value kept as text, and a list of UserAccount entries with account name, number,
 * bank name and IFSC code. Gson fills each field from its exact key, ignores undeclared keys, and
 * leaves absent ones null, including the list itself.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST AccountDetails (ApiService.getPayoutAccountDetails). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class account_payout_res {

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
         * Kept as a String rather than a boolean, so callers compare the raw text. Gson's String
         * handling also turns a JSON true or false into the text "true" or "false".
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("userAccount")
        private List<UserAccount> userAccount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public List<UserAccount> getUserAccount() {
            return userAccount;
        }
    }

    public static class UserAccount {

        @Expose
        @SerializedName("accountName")
        private String accountName;
        /**
         * The account number stays a String, which keeps any leading zeros that a numeric type
         * would drop.
         */
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("bankName")
        private String bankName;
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

        public String getIfscCode() {
            return ifscCode;
        }
    }
}
