/*
 * Gson renders it as {"MOBILE_APPLICATION":{"userId":…,"operatorType":…,"tokenNumber":…}}. The
 * nested object is filled first, then wrapped and serialized, and each different operatorType
 * needs new instances since there are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for GetMobileRechargeOperator: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getmoboperator_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getmoboperator_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested type, creatable without an outer instance.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Whatever text the caller passes is sent as-is; no check or default is applied here.
         */
        @SerializedName("operatorType")
        @Expose
        private String operatorType;
        /**
         * Omitted from the JSON when null under Gson defaults.
         */
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Three Strings: operatorType in the tokenNumber position is not a compile error.
         */
        public MOBILEAPPLICATION(String userId, String operatorType, String tokenNumber) {
            this.userId = userId;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
