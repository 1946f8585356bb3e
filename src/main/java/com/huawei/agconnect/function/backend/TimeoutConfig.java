/*
 * Holds a request timeout as a value plus a unit, 70 seconds by default. setTimeout replaces both
 * together and stores them without any range check.
 */
package com.huawei.agconnect.function.backend;

import java.util.concurrent.TimeUnit;

public class TimeoutConfig {
    private long timeout = 70;
    private static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    private TimeUnit unit = DEFAULT_UNIT;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }

    public TimeUnit getUnit() {
        return unit;
    }
}
