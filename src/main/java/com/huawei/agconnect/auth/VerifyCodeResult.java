package com.huawei.agconnect.auth;

/** When another code may be asked for and how long the sent one holds, in seconds. */
public class VerifyCodeResult {
    private final String shortestInterval;
    private final String validityPeriod;

    public VerifyCodeResult(String shortestInterval, String validityPeriod) {
        this.shortestInterval = shortestInterval;
        this.validityPeriod = validityPeriod;
    }

    public String getShortestInterval() {
        return shortestInterval;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }
}
