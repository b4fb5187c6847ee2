/*
 * Carries the signup form to the server as one nested object that Gson writes under the outer key.
 * It holds identity and contact details, two OTPs, a device identifier, a PIN, an address and a
 * location. Unlike every other request body here, it has neither userId nor tokenNumber. The
 * nested class is set only through its thirteen-parameter constructor and offers only getters, so
 * an instance cannot be adjusted after it is built.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for SignupUser: one MOBILE_APPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class signup_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILE_APPLICATION;

    public signup_dto(MOBILE_APPLICATION mOBILE_APPLICATION) {
        this.mOBILE_APPLICATION = mOBILE_APPLICATION;
    }

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return mOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {

        @SerializedName("userType")
        @Expose
        private String userType;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("outletName")
        @Expose
        private String outletName;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        /**
         * With Gson's default settings, a null referralId is left out of the JSON rather than sent
         * as null.
         */
        @SerializedName("referralId")
        @Expose
        private String referralId;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * mobileOtp and emailOtp are separate values, each sent under its own key. Nothing in this
         * class checks that either one is filled in.
         */
        @SerializedName("mobileOtp")
        @Expose
        private String mobileOtp;
        @SerializedName("emailOtp")
        @Expose
        private String emailOtp;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;
        @SerializedName("pin")
        @Expose
        private String pin;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * latitude and longitude are Strings, so coordinates go out in whatever text form the
         * caller produced, with no rounding or range check.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * Takes thirteen String parameters in the order userType, name, outletName, mobileNumber,
         * referralId, email, mobileOtp, emailOtp, deviceId, pin, address, latitude, longitude. A
         * swapped pair, such as latitude and longitude, compiles silently.
         */
        public MOBILE_APPLICATION(String userType, String name, String outletName, String mobileNumber, String referralId, String email, String mobileOtp, String emailOtp, String deviceId, String pin, String address, String latitude, String longitude) {
            this.userType = userType;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.referralId = referralId;
            this.email = email;
            this.mobileOtp = mobileOtp;
            this.emailOtp = emailOtp;
            this.deviceId = deviceId;
            this.pin = pin;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getUserType() {
            return userType;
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

        public String getReferralId() {
            return referralId;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileOtp() {
            return mobileOtp;
        }

        public String getEmailOtp() {
            return emailOtp;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getPin() {
            return pin;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
