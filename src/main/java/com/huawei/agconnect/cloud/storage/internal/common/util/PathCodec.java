package com.huawei.agconnect.cloud.storage.internal.common.util;

import android.net.Uri;

/** Object paths in URLs: each segment percent-encoded, the "/" between them kept. */
public final class PathCodec {
    private PathCodec() {
    }

    public static String encode(String path) {
        return Uri.encode(path, "/");
    }

    public static String decode(String path) {
        return Uri.decode(path);
    }
}
