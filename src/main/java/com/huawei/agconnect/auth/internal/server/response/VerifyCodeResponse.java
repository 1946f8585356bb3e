/*
 * Verify-code reply adding two timing values, shortestInterval and validityPeriod, which stay
 * strings and are returned unparsed.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class VerifyCodeResponse extends AuthResponse {
    private String shortestInterval;
    private String validityPeriod;

    public String getShortestInterval() {
        return shortestInterval;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }
}
