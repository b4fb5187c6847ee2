/*
 * Gson fills one envelope with a status, a message, a numeric balance and a list of slabList rows.
 * Each row pairs an operator and an amount band with a commission amount, plus the received
 * commission amount and its two type fields. Every row value stays a string, so callers convert
 * bands and amounts before comparing or adding them.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST PayoutMarginList (ApiService.getPayoutMarginList). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class get_payout_marginlistres_dto {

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
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("slabList")
        private List<slabList> slabList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<slabList> getSlabList() {
            return slabList;
        }
    }

    /**
     * One row of the list. Gson creates it with the implicit no-argument constructor, and fields
     * absent from the JSON stay null.
     */
    public static class slabList {

        @Expose
        @SerializedName("settSwitchId")
        private String settSwitchId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("fromAmount")
        private String fromAmount;
        @Expose
        @SerializedName("toAmount")
        private String toAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("receivedCommissionAmount")
        private String receivedCommissionAmount;
        @Expose
        @SerializedName("receivedCommissionType")
        private String receivedCommissionType;
        @Expose
        @SerializedName("receivedAmountType")
        private String receivedAmountType;

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getFromAmount() {
            return fromAmount;
        }

        public String getToAmount() {
            return toAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getReceivedCommissionAmount() {
            return receivedCommissionAmount;
        }

        public String getReceivedCommissionType() {
            return receivedCommissionType;
        }

        public String getReceivedAmountType() {
            return receivedAmountType;
        }
    }
}
