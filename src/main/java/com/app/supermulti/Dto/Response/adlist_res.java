/*
 * Parses the reply of the ad list GET call. MobileApplication carries the status strings and a
 * list of AddList entries, each with a title, a description, an image address and a web address,
 * all as plain strings. Gson binds fields by exact key and leaves missing ones null. A reply
 * without "addList" therefore gives null from getAddList rather than an empty list.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET AdList (ApiService.getAdList). The payload sits under "MOBILE_APPLICATION".
 */
public class adlist_res {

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
         * The Java field and getter follow the JSON key "addList" as spelled. The list order is
         * the order in the reply.
         */
        @Expose
        @SerializedName("addList")
        private List<AddList> addList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<AddList> getAddList() {
            return addList;
        }
    }

    public static class AddList {

        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * Neither address is checked or parsed into a URI here; both stay exactly the strings the
         * server sent.
         */
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        @Expose
        @SerializedName("webUrl")
        private String webUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
