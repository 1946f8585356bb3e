/*
 * Setter-only, package-private holder of user id, login flag and access token; fields not set stay
 * null or false.
 */
package com.huawei.agconnect.cloud.database;

/**
 * The signed-in user, as CertificateService reads it.
 */
class UserInfo {
    private String userId;
    private boolean isLoginUser;
    private String accessToken;

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setIsLoginUser(boolean isLoginUser) {
        this.isLoginUser = isLoginUser;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
