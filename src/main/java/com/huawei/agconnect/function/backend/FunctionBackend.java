package com.huawei.agconnect.function.backend;

import com.huawei.hmf.tasks.Task;

/**
 * DEFAULT_INSTANCE is built when this interface is first used, and it reads configuration from
 * AGConnectInstance, which must already exist.
 */
public interface FunctionBackend {
    /**
     * Use this instance to access the functions.
     */
    FunctionBackend DEFAULT_INSTANCE = new FunctionBackendImpl();

    /**
     * Sends a request to the given function.
     * @param functionName name of the function
     * @param parameters body of the request
     * @param timeoutConfig timeout of the request
     * @param <T> type of the parameters
     * @return Task{@link String}
     */
    <T> Task<String> sendRequest(String functionName, T parameters, TimeoutConfig timeoutConfig);
}
