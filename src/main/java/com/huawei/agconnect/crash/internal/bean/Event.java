/*
 * Models one recorded exception as an object that Gson serialises. Event.Builder fills in the
 * process name from the application info when it is constructed. Its chained setters then add the
 * level, time, device, summary, stack entries, user id, status lines and log lines before build()
 * returns the event. The fields have no getters; Gson reads them when the report is written.
 */
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded exception: what was thrown, where, when and for which user.
 */
public class Event {
    /**
     * Stays "JAVA" unless setType changes it.
     */
    private String type = "JAVA";
    private int level;
    private long timestamp;
    private String processName;
    private String summary;
    private DeviceInfo device;
    private String userId;
    /**
     * Starts empty so addStack can append without a null check; statusInfos and logs stay null
     * unless their setters run.
     */
    private List<StackInfo> stacks = new ArrayList<>();
    private List<String> statusInfos;
    private List<String> logs;

    public void setType(String type) {
        this.type = type;
    }

    public static class Builder {
        private final Event event = new Event();

        public Builder(Context context) {
            event.processName = context.getApplicationInfo().processName;
        }

        public Builder level(int level) {
            event.level = level;
            return this;
        }

        public Builder device(DeviceInfo device) {
            event.device = device;
            return this;
        }

        public Builder now() {
            event.timestamp = System.currentTimeMillis();
            return this;
        }

        public Builder summary(Throwable throwable) {
            event.summary = throwable.toString();
            return this;
        }

        public Builder addStack(StackInfo stack) {
            event.stacks.add(stack);
            return this;
        }

        public Builder userId(String userId) {
            event.userId = userId;
            return this;
        }

        /**
         * Stores the given list reference itself; no copy is made in this method.
         */
        public Builder statusInfoList(List<String> statusInfos) {
            event.statusInfos = statusInfos;
            return this;
        }

        public Builder logInfoList(List<String> logs) {
            event.logs = logs;
            return this;
        }

        /**
         * Returns the builder's single instance, so a second build() gives the same object and
         * later setter calls still change it.
         */
        public Event build() {
            return event;
        }
    }
}
