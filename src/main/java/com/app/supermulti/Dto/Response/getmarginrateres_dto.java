/*
 * Maps a margin-rate reply for Gson. MOBILEAPPLICATION holds the status, message, a numeric
 * balance and four separate lists, each with its own row type. Record rows give a commission per
 * operator. denomRecord rows add a from amount and a to amount. dmtRecord and aepsRecord rows
 * carry one amountRange string instead. Each list is filled on its own, so any of them can be null
 * while others hold rows, and a screen showing them must test each one. Row values stay strings
 * and are neither converted nor checked here.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST MarginRate (ApiService.getMarginRate). The payload sits under "MOBILE_APPLICATION".
 */
public class getmarginrateres_dto {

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
         * SerializedName matches keys case-sensitively. Only "Message" with a capital M fills this
         * field, and a lower-case "message" key would leave it null.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Parsed as a Float, unlike the String balance in some other replies. A non-numeric value
         * here fails the whole parse instead of leaving just this field null.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("record")
        private List<Record> record;
        /**
         * The field and its type share the name denomRecord. Java tells the type from the field by
         * position, so the declaration compiles.
         */
        @Expose
        @SerializedName("denomRecord")
        private List<denomRecord> denomRecord;
        /**
         * Null when the key is absent, while an empty JSON array gives an empty list. Callers have
         * to handle both cases.
         */
        @Expose
        @SerializedName("dmtRecord")
        private List<dmtRecord> dmtRecord;
        @Expose
        @SerializedName("aepsRecord")
        private List<aepsRecord> aepsRecord;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<Record> getRecord() {
            return record;
        }

        public List<denomRecord> getDenomRecord() {
            return denomRecord;
        }

        public List<dmtRecord> getDmtRecord() {
            return dmtRecord;
        }

        public List<aepsRecord> getAepsRecord() {
            return aepsRecord;
        }
    }

    /**
     * One commission entry per operator with no amount band. commissionType and amountType arrive
     * as raw text, and nothing here maps them to a fixed set of values.
     */
    public static class Record {

        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;

        public String getOperatorName() {
            return operatorName;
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

    /**
     * Describes a commission that applies within an amount band. denFromAmount and denToAmount are
     * strings, so checking an amount against the band needs numeric parsing first. Compared as
     * text, "900" sorts after "1000".
     */
    public static class denomRecord {

        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("denFromAmount")
        private String denFromAmount;
        @Expose
        @SerializedName("denToAmount")
        private String denToAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        /**
         * Kept as sent. A caller deciding how to apply commissionAmount reads this and amountType
         * as text.
         */
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;

        public String getOperatorName() {
            return operatorName;
        }

        public String getDenFromAmount() {
            return denFromAmount;
        }

        public String getDenToAmount() {
            return denToAmount;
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

    /**
     * Holds the band as a single amountRange string rather than two bounds. Nothing here splits
     * that string into numbers.
     */
    public static class dmtRecord {

        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("amountRange")
        private String amountRange;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;

        public String getOperatorName() {
            return operatorName;
        }

        public String getamountRange() {
            return amountRange;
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

    /**
     * Its fields match dmtRecord, but it is a separate class, so the aepsRecord and dmtRecord
     * lists are filled with distinct types. A change to one class does not touch the other.
     */
    public static class aepsRecord {

        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("amountRange")
        private String amountRange;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("amountType")
        private String amountType;

        public String getOperatorName() {
            return operatorName;
        }

        public String getamountRange() {
            return amountRange;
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
