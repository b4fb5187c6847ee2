/*
 * Collects the date range, login id and corporate id for a history query through setters only. The
 * dates are kept as the strings given, and nothing here checks their format or that fromDate comes
 * before toDate.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HistoryReqModel {
    private String fromDate;
    private String toDate;
    private String bcLoginId;
    private Integer bcCorporateId;

    public void setBcCorporateId(Integer bcCorporateId) {
        this.bcCorporateId = bcCorporateId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @Override
    public String toString() {
        return "HistoryReqModel{" +
                "fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcCorporateId=" + bcCorporateId +
                '}';
    }
}
