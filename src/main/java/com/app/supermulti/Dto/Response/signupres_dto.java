/*
 * Gson target for the sign-up reply: the MOBILE_APPLICATION wrapper carries only the response and
 * Message strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST SignupUser (ApiService.signupUser). The payload sits under "MOBILE_APPLICATION".
 */
public class signupres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILE_APPLICATION;

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return mOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }
}
