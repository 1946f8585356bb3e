package com.huawei.agconnect.cloud.storage.internal.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileLengthUtils {
    private FileLengthUtils() {
    }

    /** The length of the file at the path, 0 when there is none. */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0L;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the stream is done with
            }
        }
    }
}
