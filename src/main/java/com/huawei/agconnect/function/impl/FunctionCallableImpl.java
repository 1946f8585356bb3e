/*
 * Calls one named cloud function. Each call forwards the name, the parameters and this object's
 * TimeoutConfig to FunctionBackend.DEFAULT_INSTANCE and wraps the returned string in a
 * FunctionResultImpl. Results and errors are delivered on the UI thread. clone builds a fresh
 * instance with its own TimeoutConfig instead of sharing this one.
 */
package com.huawei.agconnect.function.impl;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.agconnect.function.FunctionCallable;
import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.function.backend.FunctionBackend;
import com.huawei.agconnect.function.backend.TimeoutConfig;

import java.util.concurrent.TimeUnit;

public class FunctionCallableImpl implements FunctionCallable {
    private String functionName;
    /**
     * Passed by reference, and the backend reads it only once both tokens arrive. A setTimeout
     * made while a call is pending can therefore change that call's timeout.
     */
    private TimeoutConfig timeoutConfig = new TimeoutConfig();

    public FunctionCallableImpl(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public Task<FunctionResult> call() {
        // Sends null parameters, so the request body is null.
        return call(null);
    }

    @Override
    public <T> Task<FunctionResult> call(T parameters) {
        final TaskCompletionSource<FunctionResult> resultCallback = new TaskCompletionSource<>();
        FunctionBackend.DEFAULT_INSTANCE.sendRequest(functionName, parameters, timeoutConfig)
                .addOnCompleteListener(TaskExecutors.uiThread(), new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            FunctionResultImpl functionResult = new FunctionResultImpl();
                            functionResult.setValue(task.getResult());
                            resultCallback.setResult(functionResult);
                        } else {
                            // The backend's exception is passed on unchanged; the backend shown
                            // always completes with an AGCFunctionException.
                            resultCallback.setException(task.getException());
                        }
                    }
                });
        return resultCallback.getTask();
    }

    /**
     * @param timeout new timeout
     * @param unit new unit
     * @return {@link FunctionCallable}
     */
    @Override
    public FunctionCallable clone(long timeout, TimeUnit unit) {
        // Only the function name is carried over. The copy gets a new TimeoutConfig, so later
        // changes on either object leave the other alone.
        FunctionCallableImpl copy = new FunctionCallableImpl(functionName);
        copy.setTimeout(timeout, unit);
        return copy;
    }

    /**
     * @return timeout
     */
    @Override
    public long getTimeout() {
        // Returns only the value; the unit is not exposed through this interface.
        return timeoutConfig.getTimeout();
    }

    /**
     * @param timeout timeout
     * @param unit unit
     */
    @Override
    public void setTimeout(long timeout, TimeUnit unit) {
        timeoutConfig.setTimeout(timeout, unit);
    }
}
