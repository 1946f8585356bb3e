package com.huawei.agconnect.auth;

public interface AGConnectUser {
    boolean isAnonymous();

    String getUid();

    String getEmail();

    String getPhone();

    /** 1 when the user has a password, else 0. */
    int getPasswordSetted();
}
