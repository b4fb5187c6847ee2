/*
 * Parses the DMT bank list reply. MobileApplication holds the status strings and a list of Bank
 * entries, each an id and name pair kept as strings. Gson binds fields by exact key and keeps the
 * list in the order received. The list is null, not empty, when "bankList" is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST dmt/GetDmtBank (ApiService.getDmtBanks). The payload sits under "MOBILE_APPLICATION".
 */
public class bank_res {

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
        @SerializedName("bankList")
        private List<Bank> bankList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Bank> getBankList() {
            return bankList;
        }
    }

    public static class Bank {

        /**
         * The id is a String, so it is passed back or compared as the exact text received.
         */
        @Expose
        @SerializedName("bankId")
        private String bankId;
        @Expose
        @SerializedName("bankName")
        private String bankName;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
