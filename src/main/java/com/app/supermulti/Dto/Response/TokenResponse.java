/*
 * Carries the reply of the UPI gateway token request: the status strings plus the tokenId and
 * payment_url values returned by the server. Gson fills fields by exact key and ignores any
 * others. Either value is null whenever the reply omits its key.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST pg/UpiGatewayTokenRequest (ApiService.requestUpiGatewayToken); POST
 * pg/UpiGatewayTokenRequest (ApiService.requestUpiGatewayTokenV2). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class TokenResponse {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("tokenId")
        private String tokenId;
        @Expose
        @SerializedName("payment_url")
        private String payment_url;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getPayment_url() {
            return payment_url;
        }
    }
}
