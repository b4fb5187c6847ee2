/*
 * Maps the bank list reply: a status pair and a record list, each Record holding a bank name and
 * its iinno string.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST BankList (ApiService.getBankList). The payload sits under "MOBILE_APPLICATION".
 */
public class BankListRes {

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
         * Null when the key is absent, empty for []; the order is whatever the server sends, since
         * nothing here sorts it.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    /**
     * One entry in the bank list.
     */
    public static class Record {

        @Expose
        @SerializedName("bankName")
        private String bankName;
        /**
         * Read as text, so any leading zeros in the value survive.
         */
        @Expose
        @SerializedName("iinno")
        private String iinno;

        public String getBankName() {
            return bankName;
        }

        public String getIinno() {
            return iinno;
        }
    }
}
