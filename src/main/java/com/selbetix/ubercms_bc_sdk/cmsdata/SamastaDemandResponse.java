package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

/**
 * Reply of a branch's demand fetch (loan fetch type 1): the branch's demand rows. getData may return
 * null when absent.
 */
public class SamastaDemandResponse {
    private boolean status;
    private String message;
    private List<SamastaDemandData> data;

    public List<SamastaDemandData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
