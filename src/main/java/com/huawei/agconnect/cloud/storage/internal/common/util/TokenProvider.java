/*
 * Fetches tokens synchronously from AGConnect's credentials and auth services, blocking the caller
 * for up to ten seconds per token. Every failure path returns an empty string instead of throwing:
 * a missing service, an execution error, a timeout or an interruption. Callers must treat "" as
 * the absence of a token.
 */
package com.huawei.agconnect.cloud.storage.internal.common.util;

import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The tokens storage requests carry: the app's client token and the signed-in user's access token
 * ("" when no user is signed in). Called on the storage threads, so it waits for them.
 */
public final class TokenProvider {
    private static final String TAG = "TokenProvider";

    private TokenProvider() {
    }

    public static String getToken() {
        CredentialsProvider provider = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        return provider == null ? "" : await(provider.getTokens());
    }

    public static String getAccessToken() {
        AuthProvider provider = AGConnectInstance.getInstance().getService(AuthProvider.class);
        // A null or empty uid means no token is requested at all, so no wait happens.
        if (provider == null || ParamChecks.isEmpty(provider.getUid())) {
            return "";
        }
        return await(provider.getTokens());
    }

    private static String await(Task<Token> task) {
        try {
            // Blocks the calling thread for up to ten seconds, which would stall the UI thread if
            // called there.
            Token token = Tasks.await(task, 10, TimeUnit.SECONDS);
            return token == null ? "" : token.getTokenString();
        } catch (ExecutionException | TimeoutException e) {
            Log.e(TAG, "no token: " + e.getMessage());
            return "";
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the caller's thread can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
