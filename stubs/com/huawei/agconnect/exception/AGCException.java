// Stand-in for the AGConnect core SDK's exception (com.huawei.agconnect.exception.AGCException).
package com.huawei.agconnect.exception;

/** An AGConnect failure: a message and a numeric code. */
public class AGCException extends Exception {
    private final String errMsg;
    private final int code;

    public AGCException(String errMsg, int code) {
        super(errMsg);
        this.errMsg = errMsg;
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getCode() {
        return code;
    }
}
