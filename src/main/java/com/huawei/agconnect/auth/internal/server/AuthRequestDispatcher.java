/*
 * Dispatches auth server calls in two stages: it first fetches the client tokens from
 * CredentialsProvider, then, in a continuation run on the thread that completes that task, stamps
 * the request with the bearer token and service name and hands it to Backend.call.
 */
package com.huawei.agconnect.auth.internal.server;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Backend;
import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;
import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.concurrent.TimeUnit;

/** Sends an auth request to the auth server with the app's client token and reads the reply as type. */
public final class AuthRequestDispatcher {
    /**
     * One adapter factory shared by all calls, turning JSON reply bodies into the requested type.
     */
    private static final JsonBodyAdapterFactory ADAPTERS = new JsonBodyAdapterFactory();

    private AuthRequestDispatcher() {
    }

    public static <R> Task<R> sendRequest(final BaseRequest request, final Class<R> type) {
        return AGConnectInstance.getInstance().getService(CredentialsProvider.class).getTokens()
                .continueWithTask(TaskExecutors.immediate(), new Continuation<Token, Task<R>>() {
                    @Override
                    public Task<R> then(Task<Token> task) throws Exception {
                        if (!task.isSuccessful()) {
                            // Rethrowing fails the returned Task with the token error, so no
                            // request is sent without a token.
                            throw task.getException();
                        }
                        // The request object is changed in place, so one instance should not be
                        // sent by two calls at the same time.
                        request.setAuthorization("Bearer " + task.getResult().getTokenString());
                        request.setSdkServiceName("agconnect-auth");
                        return Backend.call(request, 1, type, ADAPTERS, 10, TimeUnit.SECONDS);
                    }
                });
    }
}
