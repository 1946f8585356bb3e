// Stand-in for the AGConnect core SDK's token type (com.huawei.agconnect.core.service.auth.Token).
package com.huawei.agconnect.core.service.auth;

public interface Token {
    String getTokenString();
}
