package com.huawei.agconnect.appmessaging.display;

/**
 * The screen that shows a message, as the message views see it.
 */
public interface MessageDisplayListener {
    boolean isLandscape();

    int getScreenWidth();
}
