/*
 * Wraps a mobile number and an OTP into the nested "MOBILE_APPLICATION" object. Unlike most
 * requests here, it carries no userId or tokenNumber.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for VerifyMobileOtp: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class get_Verif_otp_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_Verif_otp_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        /**
         * The OTP is a String, so leading zeros such as "0042" survive serialization.
         */
        @SerializedName("otp")
        @Expose
        private String otp;

        /**
         * Both parameters are Strings. Passing the OTP first compiles and sends it under
         * "mobileNumber".
         */
        public MOBILEAPPLICATION(String mobileNumber, String otp) {
            this.mobileNumber = mobileNumber;
            this.otp = otp;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOtp() {
            return otp;
        }
    }
}
