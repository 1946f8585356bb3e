package com.huawei.agconnect.auth;

/** What a user signs in with; the provider tells its kind (0 anonymous, 11 phone, 12 email). */
public abstract class AGConnectAuthCredential {
    public abstract int getProvider();
}
