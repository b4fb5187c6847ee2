/*
 * Gives read-only access to a slab margin list reply once Gson has parsed it. The outer object
 * holds one block, and that block carries the status strings, a balance and a list of per-operator
 * rows. There are no setters, so Gson fills each private field by reflection. Callers then read
 * the data through the getters, going from the outer object to the block and then to the rows. A
 * key missing from the JSON leaves its field null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST SlabMarginList (ApiService.getSlabMarginList). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getslabmarginlistres_dto {

    /**
     * Stays null when the reply lacks the top-level key, so getMOBILEAPPLICATION() can return null
     * and needs a check before the nested getters are used.
     */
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
        /**
         * The key is matched exactly, capital M included, so a reply that sends "message" in lower
         * case leaves this null.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * A boxed Float, so an absent balance reads as null rather than 0.0, and unboxing that
         * null into a float throws NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Null when the key is missing and empty when the reply sends [], so both cases need
         * handling before iterating.
         */
        @Expose
        @SerializedName("userList")
        private List<UserList> userList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<UserList> getUserList() {
            return userList;
        }
    }

    public static class UserList {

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
        @SerializedName("operatorIcon")
        private String operatorIcon;
        /**
         * Kept as text, so arithmetic needs parsing first: Float.parseFloat("2.5") gives 2.5f, but
         * "" or null throws.
         */
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;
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

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorIcon() {
            return operatorIcon;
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
