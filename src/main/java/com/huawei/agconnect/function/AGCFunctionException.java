package com.huawei.agconnect.function;

import com.huawei.agconnect.exception.AGCException;

/**
 * A failed function call. The code is the one the gateway or the core gave, or -1 for any other
 * failure.
 */
public class AGCFunctionException extends AGCException {
    public AGCFunctionException(String errMsg, int code) {
        super(errMsg, code);
    }
}
