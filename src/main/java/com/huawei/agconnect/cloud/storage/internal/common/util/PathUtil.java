package com.huawei.agconnect.cloud.storage.internal.common.util;

public final class PathUtil {
    private PathUtil() {
    }

    /** The listing prefix of a reference path: "/" gives "", "/a/b" and "/a/b/" give "a/b/". */
    public static String toPrefix(String path) {
        String prefix = path == null ? "" : path;
        while (prefix.startsWith("/")) {
            prefix = prefix.substring(1);
        }
        if (!prefix.isEmpty() && !prefix.endsWith("/")) {
            prefix = prefix + "/";
        }
        return prefix;
    }
}
