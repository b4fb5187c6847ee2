/*
 * Holds a list of SvatantraDemandFetchResponseModel records that toString prints through each
 * record's own text; the class has no accessors.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraCustNewResponseModel {
   private List<SvatantraDemandFetchResponseModel> svatfetchDetails;

    @Override
    public String toString() {
        return "SvatantraCustNewResponseModel{" +
                "svatfetchDetails=" + svatfetchDetails +
                '}';
    }
}
