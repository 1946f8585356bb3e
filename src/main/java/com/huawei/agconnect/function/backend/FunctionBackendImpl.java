/*
 * Sends one cloud-function call as an HTTP request after gathering two tokens. sendRequest builds
 * a FunctionRequest, then chains stages on a shared executor. The first stage fetches the
 * credentials token and sets it as a Bearer Authorization header. The second fetches the auth
 * token and sets it as the function access token, then calls Backend with the caller's timeout. A
 * failed stage returns a failed task with the same exception, so later stages pass the error
 * through, and the final listener turns it into an AGCFunctionException on the returned task.
 */
package com.huawei.agconnect.function.backend;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Backend;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.function.AGCFunctionException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FunctionBackendImpl implements FunctionBackend {
    private static final String TAG = "FunctionBackendImpl";

    private static final Adapter.Factory jsonAdapterFactory = new JsonBodyAdapterFactory();
    /**
     * A static pool of three threads, shared by every instance and every request, that runs the
     * continuation stages and the completion listener.
     */
    private static final Executor executor = Executors.newFixedThreadPool(3);
    private AGConnectServicesConfig config;

    {
        // Reads config from AGConnectInstance's context when the object is built. For
        // DEFAULT_INSTANCE that happens when FunctionBackend is first initialized, so
        // AGConnectInstance must have its context by then.
        config = AGConnectServicesConfig.fromContext(AGConnectInstance.getInstance().getContext());
    }

    @Override
    public <T> Task<String> sendRequest(String functionName, T parameters, TimeoutConfig timeoutConfig) {
        Logger.d(TAG, "sendRequest");
        final TaskCompletionSource<String> resultCallback = new TaskCompletionSource<>();
        // Both config values feed the URL path built in the FunctionRequest constructor.
        String cpId = config.getString("client/cp_id");
        String productId = config.getString("client/product_id");
        final FunctionRequest request = new FunctionRequest(cpId, productId, functionName);
        Task<Token> getAuToken = AGConnectInstance
                .getInstance()
                .getService(CredentialsProvider.class)
                .getTokens();
        // Set before any token arrives. The argument-less call passes null here, so the body is
        // null.
        request.setBody(parameters);
        // Raw Continuation types are used, so then only forwards the task to the typed helper.
        getAuToken.continueWithTask(executor, new Continuation() {
            public Task<Token> handleClientToken(Task<Token> task) {
                Logger.d(TAG, "getClientToken");
                if (task.isSuccessful()) {
                    Token result = task.getResult();
                    request.setAuthorization("Bearer " + result.getTokenString());
                    return AGConnectInstance.getInstance()
                        .getService(AuthProvider.class)
                        .getTokens();
                }
                // This local shadows the outer resultCallback; it only builds an already-failed
                // task so the next stage sees the token error.
                TaskCompletionSource<Token> resultCallback = new TaskCompletionSource<>();
                resultCallback.setException(task.getException());
                return resultCallback.getTask();
            }

            @Override
            public Object then(Task task) {
                return handleClientToken(task);
            }
        }).continueWithTask(executor, new Continuation() {
            public Task<String> handleAccessToken(Task<Token> task) {
                Logger.d(TAG, "getAccessToken");
                if (task.isSuccessful()) {
                    Token result = task.getResult();

                    // The access token is optional. If the result is null or its string is empty,
                    // the field stays unset and the request still goes out.
                    if (result != null && !TextUtils.isEmpty(result.getTokenString())) {
                        request.setFunctionAccessToken(result.getTokenString());
                    }
                    // The timeout is read here, when the HTTP call starts after both tokens, not
                    // when sendRequest was entered.
                    return Backend.call(request, 1, String.class, jsonAdapterFactory,
                        timeoutConfig.getTimeout(), timeoutConfig.getUnit());
                }
                TaskCompletionSource<String> resultCallback = new TaskCompletionSource<>();
                resultCallback.setException(task.getException());
                return resultCallback.getTask();
            }

            @Override
            public Object then(Task task) {
                return handleAccessToken(task);
            }
        }).addOnCompleteListener(executor, new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                Logger.d(TAG, "sendFunctionRequest");
                if (task.isSuccessful()) {
                    Logger.d(TAG, "onSuccess");
                    String result = task.getResult();
                    resultCallback.setResult(result);
                } else {
                    Logger.w(TAG, "onFail");
                    Exception temp = task.getException();
                    // Any other exception becomes code -1 with its own message. An AGCException
                    // keeps its errMsg and code.
                    if (!(temp instanceof AGCException)) {
                        AGCFunctionException functionException = new AGCFunctionException(task.getException().getMessage(),
                                -1);
                        resultCallback.setException(functionException);
                    } else {
                        AGCException exception = (AGCException) temp;
                        AGCFunctionException functionException = new AGCFunctionException(exception.getErrMsg(),
                                exception.getCode());
                        resultCallback.setException(functionException);
                    }
                }
            }
        });
        // Returned at once; it completes later from a thread of the executor.
        return resultCallback.getTask();
    }
}
