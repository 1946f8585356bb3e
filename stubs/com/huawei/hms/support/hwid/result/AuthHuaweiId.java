// Stand-in for HMS account kit's AuthHuaweiId (the signed-in HUAWEI ID).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String unionId;
    private final String authorizationCode;

    public AuthHuaweiId(String unionId, String authorizationCode) {
        this.unionId = unionId;
        this.authorizationCode = authorizationCode;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
