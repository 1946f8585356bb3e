/*
 * Lets a caller cancel a snapshot listener registration by passing the stored native handle and
 * registration id to native code at most once.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

public class ListenerHandler {
    private static final Object LOCK = new Object();

    private long nativeNSHandle;

    private String registerId;

    ListenerHandler(long nativeNSHandle, String registerId) {
        this.nativeNSHandle = nativeNSHandle;
        this.registerId = registerId;
    }

    private ListenerHandler() {
    }

    /**
     * remove the registered listener.
     */

    public void remove() {
        // LOCK is static, so removals on all handlers run one at a time. The handle is zeroed even
        // when unregistration fails, which only logs a warning, so a second remove skips the
        // native call.
        synchronized (LOCK) {
            if (nativeNSHandle != 0) {
                int retCode = nativeUnRegisterSnapshot(nativeNSHandle, registerId);
                if (retCode != 0) {
                    Log.w(ListenerHandler.class.getSimpleName(), "remove registration failed.");
                }
            }
            nativeNSHandle = 0;
        }
    }

    private native int nativeUnRegisterSnapshot(long nativeNSHandle, String registerId);
}
