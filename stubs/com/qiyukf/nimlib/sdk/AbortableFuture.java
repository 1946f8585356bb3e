// Stand-in for the NetEase IM SDK's abortable request (com.qiyukf.nimlib.sdk.AbortableFuture).
package com.qiyukf.nimlib.sdk;

public interface AbortableFuture<T> {
    /** Stops the request; false when it had already ended. */
    boolean abort();
}
