/*
 * Base for server responses: a result counts as successful only when the mapped ret object exists
 * and its code is 0.
 */
package com.huawei.agconnect.appmessaging.internal.server;

import com.huawei.agconnect.https.annotation.Result;

public abstract class BaseResponse {
    @Result(value = "ret")
    private ConnectRet ret;

    public boolean isSuccess(){
        return ret != null && ret.getCode() == 0;
    }

    public ConnectRet getRet() {
        return ret;
    }
}
