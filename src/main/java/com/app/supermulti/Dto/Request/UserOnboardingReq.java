package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UserOnboarding: one MobileApplication entry under the key "MOBILE_APPLICATION".
 */
public class UserOnboardingReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public UserOnboardingReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        public MobileApplication(String userId, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
