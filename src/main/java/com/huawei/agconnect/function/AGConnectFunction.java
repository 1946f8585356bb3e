package com.huawei.agconnect.function;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.function.impl.FunctionService;

/**
 * The way in to Cloud Functions: a callable for a function name, from the FunctionService that
 * FunctionRegistrar registers with an initialised AGConnectInstance.
 */
public final class AGConnectFunction {
    private static final AGConnectFunction INSTANCE = new AGConnectFunction();

    private AGConnectFunction() {
    }

    public static AGConnectFunction getInstance() {
        return INSTANCE;
    }

    /**
     * @param functionName the function's name, sent as the last part of the request path
     * @return a new callable, with the default timeout of 70 seconds
     */
    public FunctionCallable getCallable(String functionName) {
        return AGConnectInstance.getInstance().getService(FunctionService.class).getCallable(functionName);
    }
}
