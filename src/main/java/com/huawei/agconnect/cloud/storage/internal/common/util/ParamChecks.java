package com.huawei.agconnect.cloud.storage.internal.common.util;

public final class ParamChecks {
    private ParamChecks() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A timeout in milliseconds for HttpURLConnection: 0 (no limit) or more. */
    public static int checkTimeout(int timeout, String name) {
        if (timeout < 0) {
            throw new IllegalArgumentException(name + " must not be negative");
        }
        return timeout;
    }
}
