// Stand-in for HMS account kit's HuaweiIdAuthService: the sign-in intent is addressed to HMS Core's sign-in screen.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

/**
 * Only builds a sign-in intent; the library's service also offers silent sign-in and sign-out.
 */
public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";
    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context;
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.huawei.hwid")
                .putExtra("client_package", context.getPackageName())
                .putExtra("authorization_code", params.isAuthorizationCodeRequested());
    }
}
