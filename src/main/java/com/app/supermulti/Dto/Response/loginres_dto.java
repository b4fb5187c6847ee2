/*
 * Maps a login reply into one flat block that holds the status strings, a boxed balance, the
 * user's identifiers and profile strings, support contacts, a news string and a banner array. Gson
 * fills every private field by reflection, and callers read them through getMOBILEAPPLICATION()
 * and then the nested getters. Any key absent from the JSON leaves its field null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST @Url (ApiService.loginWithOtp); POST @Url (ApiService.postLogin). The payload sits
 * under "MOBILE_APPLICATION".
 */
public class loginres_dto {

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
        /**
         * A boxed Float, so a login reply without a balance gives null, and unboxing it throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * Returned exactly as the reply sends it; nothing in this class stores, checks or changes
         * it.
         */
        @Expose
        @SerializedName("authoKey")
        private String authoKey;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("email")
        private String email;
        /**
         * Kept as a plain string with no mapping to a type, so callers compare its text.
         */
        @Expose
        @SerializedName("userType")
        private String userType;
        @Expose
        @SerializedName("parentId")
        private String parentId;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * The two mobile and two email support fields are independent strings, and any of them may
         * be null on its own.
         */
        @Expose
        @SerializedName("supportMobile1")
        private String supportMobile1;
        @Expose
        @SerializedName("supportMobile2")
        private String supportMobile2;
        @Expose
        @SerializedName("supportEmail1")
        private String supportEmail1;
        @Expose
        @SerializedName("supportEmail2")
        private String supportEmail2;
        @Expose
        @SerializedName("news")
        private String news;
        /**
         * An untyped Gson tree, so its elements are read with JsonArray calls. For example, size()
         * is 0 for [], and get(0).getAsString() works for string elements but throws for objects.
         */
        @Expose
        @SerializedName("banner")
        private JsonArray banner;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getUserId() {
            return userId;
        }

        public String getAuthoKey() {
            return authoKey;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getUserType() {
            return userType;
        }

        public String getParentId() {
            return parentId;
        }

        public String getAddress() {
            return address;
        }

        public String getSupportMobile1() {
            return supportMobile1;
        }

        public String getSupportMobile2() {
            return supportMobile2;
        }

        public String getSupportEmail1() {
            return supportEmail1;
        }

        public String getSupportEmail2() {
            return supportEmail2;
        }

        public String getNews() {
            return news;
        }

        public JsonArray getBanner() {
            return banner;
        }
    }
}
