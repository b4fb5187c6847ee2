/*
 * Carries a slab id, settSwitchId, an operator id, a commission type, an amount type and an
 * amount, with a user id and a token number, nested under "MOBILE_APPLICATION" for Gson. Its
 * fields and constructor order match getupdateslabmargindmt_dto exactly, so the two produce the
 * same JSON shape from the same arguments. The caller builds the inner object, wraps it in the
 * outer class and serializes it; no value is parsed or checked here.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdatePayoutMargin: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdateslabmarginPayout_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslabmarginPayout_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("slabId")
        @Expose
        private String slabId;
        /**
         * settSwitchId is the one key this body has beyond getupdateslabmargin_dto, and it sits
         * between slabId and operatorId in the constructor.
         */
        @SerializedName("settSwitchId")
        @Expose
        private String settSwitchId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("commissionType")
        @Expose
        private String commissionType;
        /**
         * commissionType and amountType are free Strings; this class enforces no set of allowed
         * values.
         */
        @SerializedName("amountType")
        @Expose
        private String amountType;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The eight String parameters go in the order userId, slabId, settSwitchId, operatorId,
         * commissionType, amountType, amount, tokenNumber. For example, an amount of "2" goes out
         * as "amount":"2", and a swapped pair would still compile.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String settSwitchId, String operatorId, String commissionType, String amountType, String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.settSwitchId = settSwitchId;
            this.operatorId = operatorId;
            this.commissionType = commissionType;
            this.amountType = amountType;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getAmountType() {
            return amountType;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
