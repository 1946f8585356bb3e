package com.huawei.agconnect.appmessaging.model;

/**
 * Base of the in-app messages; each style adds its own content.
 */
public abstract class AppMessage {
    private long id;

    public long getId() {
        return id;
    }
}
