/*
 * Holds a groupName and an untyped customerDetails list, readable only as toString text, where a
 * null list prints customerDetails=null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraCustResponseModel {
    private String groupName;
    private List<Object> customerDetails;

    @Override
    public String toString() {
        return "SvatantraCustResponseModel{" +
                "groupName='" + groupName + '\'' +
                ", customerDetails=" + customerDetails +
                '}';
    }
}
