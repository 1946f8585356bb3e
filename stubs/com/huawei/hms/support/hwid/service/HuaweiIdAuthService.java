// Stand-in for HMS account's HuaweiIdAuthService.
package com.huawei.hms.support.hwid.service;

import android.content.Context;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

public class HuaweiIdAuthService {
    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context;
        this.params = params;
    }
}
