/*
 * Gson reads the banner-and-news reply into one envelope with a status, a message, the banner list
 * kept as a raw JsonArray and the news as one string.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET GetBannerAndNews (ApiService.getBannerAndNews). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getbaldemo_dto {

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
        @SerializedName("banner")
        private JsonArray banner;
        @Expose
        @SerializedName("news")
        private String news;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public JsonArray getBanner() {
            return banner;
        }

        public String getNews() {
            return news;
        }
    }
}
