/*
 * Gson target for the general lookup that returns states and cities together. Under
 * MOBILE_APPLICATION the reply carries the status pair, a State list and a City list. The two
 * lists are flat and separate, and a city refers to its state only through its stateId string.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET GeneralApi (ApiService.getGeneralApi). The payload sits under "MOBILE_APPLICATION".
 */
public class statecity_dto {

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
        @Expose
        @SerializedName("state")
        private List<State> state;
        /**
         * Cities of every state arrive in this one list. Nothing here groups them by state, so a
         * caller wanting one state's cities must filter on stateId itself.
         */
        @Expose
        @SerializedName("city")
        private List<City> city;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<State> getState() {
            return state;
        }

        public List<City> getCity() {
            return city;
        }
    }

    /**
     * Holds only an id and a name; the cities of a state are not nested here.
     */
    public static class State {

        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("stateName")
        private String stateName;

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }
    }

    public static class City {

        @Expose
        @SerializedName("cityId")
        private String cityId;
        @Expose
        @SerializedName("cityName")
        private String cityName;
        /**
         * Same key name as State.stateId, and both are strings. A state id sent as the number 7
         * becomes "7" on both sides, so equals still matches them.
         */
        @Expose
        @SerializedName("stateId")
        private String stateId;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateId() {
            return stateId;
        }
    }
}
