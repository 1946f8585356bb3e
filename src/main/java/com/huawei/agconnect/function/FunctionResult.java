package com.huawei.agconnect.function;

/**
 * What a server function returned: the raw body, or the body read into a class.
 */
public interface FunctionResult {
    /**
     * @return the body read into clazz; the raw body for String; null when the body isn't JSON
     */
    <T> T getValue(Class<T> clazz);

    String getValue();
}
