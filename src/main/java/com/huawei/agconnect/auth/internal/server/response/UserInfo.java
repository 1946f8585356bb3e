/*
 * Read-only user details from a sign-in reply; AGConnectDefaultUser.Builder.setUserInfo copies all
 * four into a user.
 */
package com.huawei.agconnect.auth.internal.server.response;

public class UserInfo {
    private String uid;
    private String email;
    private String phone;
    private int passwordSetted;

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * An int flag, not a boolean.
     */
    public int getPasswordSetted() {
        return passwordSetted;
    }
}
