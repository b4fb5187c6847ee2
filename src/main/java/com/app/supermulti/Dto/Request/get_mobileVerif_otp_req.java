package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

public class get_mobileVerif_otp_req {

    @a_2
    @c_2("MOBILE_APPLICATION")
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

    /**
     * Holds just mobileNumber. The only constructor requires a value, but null is still accepted
     * and stored.
     */
    public static class MOBILEAPPLICATION  {

        @c_2("mobileNumber")
        @a_2
        private String mobileNumber;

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
