/*
 * Carries five strings (user id, slab id, operator id, amount and token number) nested under
 * "MOBILE_APPLICATION" for Gson. Callers build the inner object with all five values and wrap it
 * in the outer class. The getters return the values unchanged.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateDenominationMargin: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdate_denom_slabmargin_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdate_denom_slabmargin_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * This is a static nested class, so it can be created without an outer instance, as in new
     * getupdate_denom_slabmargin_dto.MOBILEAPPLICATION(...).
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("slabId")
        @Expose
        private String slabId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        /**
         * The amount is kept as a String, so Gson emits it as a JSON string: "10.5" goes out as
         * "amount":"10.5", not as a number. No numeric check is done here.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The five String parameters come in a fixed order; passing operatorId and slabId the
         * other way round still compiles and sends swapped values.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String operatorId, String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.operatorId = operatorId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
