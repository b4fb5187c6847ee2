/*
 * Carries login credentials (user id, password and device id) nested under "MOBILE_APPLICATION"
 * for Gson. There is no token field. The caller builds the inner object, wraps it, and passes the
 * outer object on to be serialized.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for (@Url): one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class login_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public login_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * The password is stored and written to JSON exactly as passed in. No hashing or encoding
         * happens in this class.
         */
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * Parameter order is userId, password, deviceId. All three are Strings, so a swap is not
         * caught when compiling.
         */
        public MOBILEAPPLICATION(String userId, String password, String deviceId) {
            this.userId = userId;
            this.password = password;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPassword() {
            return password;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
