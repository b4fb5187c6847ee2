/*
 * Holds a name and mobile number read through getters. No method here sets them, so an unfilled
 * field is null and toString prints it that way.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * The employee found by a Muthoot lookup.
 */
public class CustomerDetails {
    private String name;
    private String mobileNumber;

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String toString() {
        return "CustomerDetails{" +
                "name='" + name + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
