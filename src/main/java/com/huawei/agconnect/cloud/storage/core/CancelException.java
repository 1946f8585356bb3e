package com.huawei.agconnect.cloud.storage.core;

import java.io.IOException;

/** Thrown into a stream read when its task was canceled. */
public class CancelException extends IOException {
    public CancelException() {
        super("The operation was cancelled.");
    }
}
