// Stand-in for the AGConnect core SDK's token snapshot (com.huawei.agconnect.core.service.auth.TokenSnapshot).
package com.huawei.agconnect.core.service.auth;

/** What a token listener is told: the sign-in state and the token string (null when signed out). */
public class TokenSnapshot {
    public enum State {
        SIGNED_IN, SIGNED_OUT
    }

    private final State state;
    private final String token;

    public TokenSnapshot(State state, String token) {
        this.state = state;
        this.token = token;
    }

    public State getState() {
        return state;
    }

    public String getToken() {
        return token;
    }
}
