/*
 * Gson request body carrying a single mobileNumber string inside a MOBILE_APPLICATION object. The
 * inner object is created with its one-argument constructor and then wrapped by the outer
 * constructor. Serializing the outer object produces the nested JSON.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_mobileVerif_otp_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_mobileVerif_otp_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION  {

        /**
         * The value is a String, so it is sent exactly as passed, including any leading zero or
         * plus sign.
         */
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;

        /**
         * This is the only way to create the inner object. The number is fixed at construction
         * unless the setter changes it later.
         */
        public MOBILEAPPLICATION(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
