/*
 * Throws at once on bad arguments. False conditions and null or empty lists and strings give
 * IllegalArgumentException; null objects give NullPointerException.
 */
package com.huawei.agconnect.cloud.storage.internal.common.check;

import java.util.List;

/**
 * Argument checks of the storage API: each throws at once with the given message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns its argument, so a check can wrap an assignment, as in x = checkNotNull(y).
     */
    public static <T> T checkNotNull(T object) {
        return checkNotNull(object, "argument must not be null");
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void checkNotEmpty(List<?> list, String message) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Only null and zero-length strings fail; whitespace such as " " passes.
     */
    public static void checkNotEmpty(String text, String message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Performs the same check as checkNotEmpty and throws the same exception.
     */
    public static void checkNotNullOrEmpty(String text, String message) {
        checkNotEmpty(text, message);
    }
}
