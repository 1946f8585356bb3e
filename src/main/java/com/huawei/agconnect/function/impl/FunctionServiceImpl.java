/*
 * Creates a new FunctionCallableImpl for each requested function name, each with its own default
 * 70-second timeout.
 */
package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionCallable;

public class FunctionServiceImpl implements FunctionService {
    @Override
    public FunctionCallable getCallable(String functionName) {
        return new FunctionCallableImpl(functionName);
    }
}
