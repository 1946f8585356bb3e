// Stand-in for the AGConnect core SDK's listener (com.huawei.agconnect.core.service.auth.OnTokenListener).
package com.huawei.agconnect.core.service.auth;

public interface OnTokenListener {
    void onChanged(TokenSnapshot snapshot);
}
