package com.huawei.agconnect.appmessaging.model;

/**
 * The display styles of an in-app message.
 */
public enum MessageType {
    BANNER, CARD, PICTURE
}
