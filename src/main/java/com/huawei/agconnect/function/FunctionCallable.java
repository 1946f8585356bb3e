package com.huawei.agconnect.function;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.TimeUnit;

/**
 * Handle for one named server function. Calls return before the server answers, and the timeout
 * applies to each request sent. getTimeout reports the value without its unit.
 */
public interface FunctionCallable {
    /**
     * @return The final result after calling server functions
     */
    Task<FunctionResult> call();

    /**
     * @param <T> Parameter passed in when calling the function
     * @param parameters To be passed to the server function
     * @return The final result after calling server functions
     */
    <T> Task<FunctionResult> call(T parameters);

    /**
     * Copy existing functionCallable
     * @param timeout new timeout
     * @param unit new unit
     * @return FunctionCallable copied
     */
    FunctionCallable clone (long timeout, TimeUnit unit);

    /**
     * Return the timeout value of the current request.
     * @return timeout value
     */
    long getTimeout();

    /**
     * Modify request timeout value and unit
     * @param timeout timeout value of the request
     * @param unit unit of timeout
     */
    void setTimeout (long timeout, TimeUnit unit);

}
