package com.huawei.agconnect.crash.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores crash reports as JSON files, one report a file, named by the time it was written.
 */
public interface ICrashFile {
    ICrashFile IMPL = new JsonCrashFile();

    /**
     * @param oldestFirst true lists the oldest report first, false the newest first
     * @return the report files in dir; empty when dir is null or unreadable
     */
    List<File> loadFile(Context context, boolean oldestFirst, File dir);

    /**
     * @return the file written, or null when it could not be written
     */
    File write(Context context, EventBody body, File dir);

    class JsonCrashFile implements ICrashFile {
        private static final String TAG = "ICrashFile";
        private static final String SUFFIX = ".json";
        private static final AtomicInteger SEQ = new AtomicInteger();

        @Override
        public List<File> loadFile(Context context, boolean oldestFirst, File dir) {
            File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(SUFFIX));
            if (files == null) {
                return new ArrayList<>(0);
            }
            // Names start with the zero-padded write time, so name order is time order.
            List<File> list = new ArrayList<>(Arrays.asList(files));
            Collections.sort(list);
            if (!oldestFirst) {
                Collections.reverse(list);
            }
            return list;
        }

        @Override
        public File write(Context context, EventBody body, File dir) {
            if (dir == null) {
                return null;
            }
            File file = null;
            try {
                file = new File(dir, String.format("%013d_%06d", System.currentTimeMillis(),
                        SEQ.incrementAndGet() % 1000000) + SUFFIX);
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                    new Gson().toJson(body, out);
                }
                return file;
            } catch (IOException | JsonIOException e) {
                Logger.e(TAG, "write failed: " + e.getMessage());
                if (file != null) {
                    file.delete();
                }
                return null;
            }
        }
    }
}
