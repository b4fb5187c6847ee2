/*
 * Holds an sfoCode and a groupId that are both public and also settable, so a direct field write
 * and a setter call have the same effect. toString labels the two values SFOCode and GroupID.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraCustomerRequest {
    public String sfoCode;
    public String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSfoCode(String sfoCode) {
        this.sfoCode = sfoCode;
    }

    @Override
    public String toString() {
        return "SvatantraCustomerRequest{" +
                "SFOCode='" + sfoCode + '\'' +
                ", GroupID='" + groupId + '\'' +
                '}';
    }
}
