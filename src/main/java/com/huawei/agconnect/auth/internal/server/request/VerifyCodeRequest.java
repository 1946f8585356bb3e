/*
 * Request of the verify-code call: an email or phone, an int action, a lang string and a send
 * interval, each written by its own setter.
 */
package com.huawei.agconnect.auth.internal.server.request;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Url;

public class VerifyCodeRequest extends BaseRequest {
    @Url
    private final String url = "http://localhost/agc/auth/v1/verify-code";
    private String email;
    private String phone;
    /**
     * Like sendInterval, stays 0 until its setter runs; no range is checked.
     */
    private int action;
    private String lang;
    private int sendInterval;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSendInterval(int sendInterval) {
        this.sendInterval = sendInterval;
    }
}
