/*
 * Sends only a referral id inside the "MOBILE_APPLICATION" wrapper, with no user id or token.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for GetChildTypes: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class get_utype_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_utype_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("referralId")
        @Expose
        private String referralId;

        /**
         * Under Gson's default settings a null referralId is omitted, so the body becomes
         * {"MOBILE_APPLICATION":{}}.
         */
        public MOBILEAPPLICATION(String referralId) {
            this.referralId = referralId;
        }

        public String getReferralId() {
            return referralId;
        }
    }
}
