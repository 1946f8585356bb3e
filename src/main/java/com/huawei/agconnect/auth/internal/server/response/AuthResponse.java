package com.huawei.agconnect.auth.internal.server.response;

/** What every auth reply holds: ret.code (0 when it worked) and ret.msg. */
public class AuthResponse {
    private Ret ret;

    static class Ret {
        int code;
        String msg;
    }

    public boolean isSuccess() {
        return ret != null && ret.code == 0;
    }

    public int getCode() {
        return ret == null ? -1 : ret.code;
    }

    public String getMsg() {
        return ret == null ? "no result" : ret.msg;
    }
}
