/*
 * Collects custom log lines in one process-wide instance. Both methods lock that instance, and
 * getLog returns a copy, so a caller's list does not change when log() appends later.
 */
package com.huawei.agconnect.crash.internal.log;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom log lines that every later report carries.
 */
public class CrashLogManager {
    private static final CrashLogManager INSTANCE = new CrashLogManager();

    /**
     * Kept in call order; no method here removes a line.
     */
    private final List<String> logs = new ArrayList<>();

    public static CrashLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized List<String> getLog() {
        return new ArrayList<>(logs);
    }
}
