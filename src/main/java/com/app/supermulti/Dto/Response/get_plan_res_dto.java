/*
 * Gson turns the mobile plan reply into one envelope with a status, a message and a list of Result
 * plans. Each plan has an amount, talktime, validity and description, all kept as text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST other/GetPlan (ApiService.getPlan). The payload sits under "MOBILE_APPLICATION".
 */
public class get_plan_res_dto {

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
        @SerializedName("result")
        private List<Result> result;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * Differs from get_dthplan_res_dto.Result, which binds its amount to "recharge_value"; this
     * one expects "rechargeAmount".
     */
    public static class Result {

        @Expose
        @SerializedName("rechargeAmount")
        private String rechargeAmount;
        @Expose
        @SerializedName("rechargeTalktime")
        private String rechargeTalktime;
        @Expose
        @SerializedName("rechargeValidity")
        private String rechargeValidity;
        @Expose
        @SerializedName("rechargeDescription")
        private String rechargeDescription;

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public String getRechargeTalktime() {
            return rechargeTalktime;
        }

        public String getRechargeValidity() {
            return rechargeValidity;
        }

        public String getRechargeDescription() {
            return rechargeDescription;
        }
    }
}
