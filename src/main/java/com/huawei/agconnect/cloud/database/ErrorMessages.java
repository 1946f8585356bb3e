/*
 * Holds fixed default message text keyed by integer error code, built once in a static map when
 * the class loads so other code can look up a message for a code.
 */
package com.huawei.agconnect.cloud.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Default error messages by error code.
 */
final class ErrorMessages {
    /**
     * The puts run in the instance initializer of an anonymous HashMap subclass; a code absent
     * from the map yields null from get, and the map stays mutable.
     */
    static final Map<Integer, String> errorMessages = new HashMap<Integer, String>() {
        {
            put(11, "Run out of database connection, try later.");
            put(21, "Too many opened CloudDBZone.");
            put(31, "Too many snapshot.");
            put(13, "Remove snapshot listener first.");
            put(23, "Close CloudDBZone first.");
            put(2, "Operation timeout.");
            put(33, "Connect network first.");
            put(43, "Query policy not support in this specific mode.");
            put(53, "CloudDBZone is busy, try later.");
            put(63, "Execute failed because the CloudDB zone initialization failed. Please check ObjectType definition.");
            put(73, "Execute failed because the CloudDB zone initialization has not been completed. Please wait or check network.");
        }
    };
}
