package com.huawei.agconnect.appmessaging.internal.server;

/**
 * The "ret" part of a server response: code 0 means success.
 */
public class ConnectRet {
    private int code;

    public int getCode() {
        return code;
    }
}
