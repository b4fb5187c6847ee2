package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

public class get_mail_otp_req {

    @a_2
    @c_2("MOBILE_APPLICATION")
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

    /**
     * Holds email and otp. The accessors for email are named getMobileNumber and setMobileNumber,
     * and there is no getEmail.
     */
    public static class MOBILEAPPLICATION  {

        @c_2("email")
        @a_2
        private String email;
        @c_2("otp")
        @a_2
        private String otp;

        /**
         * This is the only constructor, so both values must be given, email first.
         */
        public MOBILEAPPLICATION(String email, String otp) {
            this.email = email;
            this.otp = otp;
        }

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
