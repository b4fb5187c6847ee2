/*
 * Read-only view of an agent's amount, user id and user name; with no setters, values arrive only
 * through reflection, and amount is a primitive double that defaults to 0.0.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AgentResponse {

    private double amount;

    private String userId;

    private String userName;

    public double getAmount() {
        return amount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "SvatantraAgentRespModel{" +
                "amount=" + amount +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
