// Stand-in for HMS account kit's HuaweiIdAuthParamsHelper (builds sign-in params).
package com.huawei.hms.support.hwid.request;

/**
 * Tracks only the authorization-code request; the library's helper also asks for ID token, email
 * and profile.
 */
public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        authorizationCode = params.authorizationCode;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode);
    }
}
