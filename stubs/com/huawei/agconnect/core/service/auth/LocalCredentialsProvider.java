// Stand-in for the AGConnect client-credential service: makes the client token from the app's config
// (client_id, client_secret) instead of asking the AGConnect gateway, which can't be had.
package com.huawei.agconnect.core.service.auth;

import android.content.Context;
import android.util.Base64;

import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Singleton
public class LocalCredentialsProvider implements CredentialsProvider {
    private final Context context;

    public LocalCredentialsProvider(Context context) {
        this.context = context;
    }

    @Override
    public Task<Token> getTokens() {
        return getTokens(false);
    }

    @Override
    public Task<Token> getTokens(boolean forceRefresh) {
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        String clientId = config.getString("client/client_id");
        String secret = config.getString("client/client_secret");
        if (clientId == null || secret == null) {
            return Tasks.fromException(new IllegalStateException("client_id or client_secret missing in config"));
        }
        final String token = clientToken(clientId, secret);
        return Tasks.fromResult((Token) new Token() {
            @Override
            public String getTokenString() {
                return token;
            }
        });
    }

    /** "&lt;client id&gt;.&lt;HMAC-SHA256 of the id under the secret&gt;": a server that knows the secret can check it. */
    public static String clientToken(String clientId, String clientSecret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(clientId.getBytes(StandardCharsets.UTF_8));
            return clientId + "." + Base64.encodeToString(sig, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
