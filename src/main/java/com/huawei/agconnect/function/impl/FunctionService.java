package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionCallable;

/**
 * The function service that FunctionRegistrar registers with AGConnectInstance.
 */
public interface FunctionService {
    FunctionCallable getCallable(String functionName);
}
