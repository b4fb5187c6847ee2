/*
 * Gson turns the plan-list reply into one envelope with a status, a message and a list of Result
 * entries. Each entry describes one plan by its value, talktime, validity and description text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST other/DthPlan (ApiService.getDthPlan). The payload sits under "MOBILE_APPLICATION".
 */
public class get_dthplan_res_dto {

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

    public static class Result {

        @Expose
        @SerializedName("recharge_value")
        private String recharge_value;
        @Expose
        @SerializedName("rechargeTalktime")
        private String rechargeTalktime;
        @Expose
        @SerializedName("rechargeValidity")
        private String rechargeValidity;
        @Expose
        @SerializedName("rechargeDescription")
        private String rechargeDescription;

        public String getRecharge_value() {
            return recharge_value;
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
