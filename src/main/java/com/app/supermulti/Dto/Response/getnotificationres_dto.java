/*
 * Maps a notification-list reply. MOBILEAPPLICATION holds the status, message, a numeric balance
 * and a list of Record rows, one per notification. Gson fills fields by their SerializedName keys
 * and leaves missing ones null, so a notification sent without an image has a null imageUrl.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST NotificationList (ApiService.getNotifications). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getnotificationres_dto {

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
         * As a Float, a non-numeric balance fails the parse of the whole reply, notifications
         * included.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Null when the key is absent and empty for an empty JSON array, so a list screen must
         * handle both.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record;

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
    }

    public static class Record {

        @Expose
        @SerializedName("notificationId")
        private String notificationId;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * Kept as given. Nothing here checks that the value is a URL or loads it.
         */
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * A plain string, not a date type. No date format is applied or checked, and sorting rows
         * by this field sorts text.
         */
        @Expose
        @SerializedName("addDate")
        private String addDate;

        public String getNotificationId() {
            return notificationId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
