/*
 * Gson request model whose JSON is {"MOBILE_APPLICATION": {"email", "otp"}}, both strings. The
 * two-argument inner constructor sets the values. The inner object is then wrapped by the outer
 * constructor before serialization.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_mail_otp_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_mail_otp_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * This field is read and written through getMobileNumber and setMobileNumber, since no
         * accessor named after email exists.
         */
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Kept as a String, so a code such as 0123 keeps its leading zero. A numeric type would
         * drop it.
         */
        @SerializedName("otp")
        @Expose
        private String otp;

        public MOBILEAPPLICATION(String email, String otp) {
            this.email = email;
            this.otp = otp;
        }

        /**
         * Returns the email field, which is the value sent under the JSON key email.
         */
        public String getMobileNumber() {
            return email;
        }

        public String getOtp() {
            return otp;
        }

        public void setMobileNumber(String email) {
            this.email = email;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }
    }
}
