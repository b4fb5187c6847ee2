/*
 * Gson target for the beneficiary verification reply: under MOBILEAPPLICATION it holds the status
 * pair, the current balance as a Float and the beneficiary name.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST dmt/VerifyBeneficiary (ApiService.verifyBeneficiary). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class verify_benefres_dto {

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
         * A boxed Float, so it is null when absent. A value like 9876543.21 is held as 9876543.0,
         * since a float keeps about seven significant digits.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Stored exactly as the reply gives it, separate from anything the caller sent.
         */
        @Expose
        @SerializedName("beneficiaryName")
        private String beneficiaryName;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }
    }
}
