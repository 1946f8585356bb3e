package com.huawei.agconnect.function.impl;

import com.huawei.a.a.f;
import com.huawei.a.a.j;
import com.huawei.a.a.k;
import com.huawei.a.a.l;
import com.huawei.agconnect.function.FunctionCallable;
import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.function.backend.FunctionBackend;
import com.huawei.agconnect.function.backend.TimeoutConfig;

import java.util.concurrent.TimeUnit;

public class FunctionCallableImpl implements FunctionCallable {
    private String functionName;
    /**
     * Each callable owns its own config, which defaults to 70 seconds. setTimeout changes it for
     * every later call on this instance.
     */
    private TimeoutConfig timeoutConfig = new TimeoutConfig();

    public FunctionCallableImpl(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public j<FunctionResult> call() {
        return call(null);
    }

    @Override
    public <T> j<FunctionResult> call(T parameters) {
        // Returns before the request finishes. resultCallback is completed from the listener,
        // either with a FunctionResultImpl wrapping the raw string or with the backend's
        // exception.
        final k<FunctionResult> resultCallback = new k<>();
        // timeoutConfig is passed by reference and read only after both tokens arrive, so a
        // setTimeout made just after call can still apply to that request.
        FunctionBackend.DEFAULT_INSTANCE.sendRequest(functionName, parameters, timeoutConfig)
                .addOnCompleteListener(l.a(), new f<String>() {
                    @Override
                    public void onComplete(j<String> task) {
                        if (task.isSuccessful()) {
                            FunctionResultImpl functionResult = new FunctionResultImpl();
                            functionResult.setValue(task.getResult());
                            resultCallback.a(functionResult);
                        } else {
                            resultCallback.a(task.getException());
                        }
                    }
                });
        return resultCallback.a();
    }

    /**
     * @param timeout new timeout
     * @param unit new unit
     * @return {@link FunctionCallable}
     */
    @Override
    public FunctionCallable clone(long timeout, TimeUnit unit) {
        // The copy keeps only the function name and takes the given timeout. This instance is left
        // unchanged.
        FunctionCallableImpl copy = new FunctionCallableImpl(functionName);
        copy.setTimeout(timeout, unit);
        return copy;
    }

    /**
     * @return timeout
     */
    @Override
    public long getTimeout() {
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
