/*
 * Captures one throwable of a report. The Builder records the class name, the message and the
 * cause flag, then each stack frame as its toString text, in the order getStackTrace returns them.
 */
package com.huawei.agconnect.crash.internal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One throwable of a report: the thrown one, or one of its causes.
 */
public class StackInfo {
    private String exception;
    private String message;
    private boolean cause;
    private List<String> frames = new ArrayList<>();

    public static class Builder {
        private final StackInfo info = new StackInfo();

        public Builder(Throwable throwable, boolean isCause) {
            info.exception = throwable.getClass().getName();
            // Null when the throwable was created without a message.
            info.message = throwable.getMessage();
            info.cause = isCause;
            for (StackTraceElement element : throwable.getStackTrace()) {
                info.frames.add(element.toString());
            }
        }

        public StackInfo build() {
            return info;
        }
    }
}
