/*
 * Two list calls share this shape: Gson fills one envelope with a status, a message, a numeric
 * balance and a list of CommissionList rows. Each row describes one amount band for an operator,
 * from fromAmount to toAmount, with its commission value and two type fields. All row values are
 * kept as strings, so callers parse them before comparing or computing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST DmtSlabMarginList (ApiService.getDmtSlabMarginList); POST AepsSlabMarginList
 * (ApiService.getAepsSlabMarginList). The payload sits under "MOBILE_APPLICATION".
 */
public class get_dmtslabmarginlistres_dto {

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
        @SerializedName("userList")
        private List<CommissionList> userList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<CommissionList> getUserList() {
            return userList;
        }
    }

    /**
     * One element of the list. Gson builds it with the implicit no-argument constructor and sets
     * fields directly, so every field the JSON omits stays null.
     */
    public static class CommissionList {

        @Expose
        @SerializedName("settSwitchId")
        private String settSwitchId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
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
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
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

        public String getCommissionType() {
            return commissionType;
        }

        public String getAmountType() {
            return amountType;
        }
    }
}
