// Stand-in for HMS account kit's HuaweiIdAuthManager. No Huawei server is reached: the sign-in screen's reply
// (the result intent) carries the account as extras "union_id" and "authorization_code"; a reply without them
// is a cancelled sign-in (status 2012).
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final int SIGN_IN_CANCELLED = 2012;

    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(context, params);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String unionId = data == null ? null : data.getStringExtra("union_id");
        if (TextUtils.isEmpty(unionId)) {
            return Tasks.fromException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return Tasks.fromResult(new AuthHuaweiId(unionId, data.getStringExtra("authorization_code")));
    }
}
