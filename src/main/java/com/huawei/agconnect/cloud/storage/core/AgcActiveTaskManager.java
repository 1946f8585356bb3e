/*
 * Process-wide list of storage tasks: ensureRegistered adds each task once, and the two getters
 * return unfinished tasks of one type at or under a reference in its bucket, pruning finished
 * tasks while they scan.
 */
package com.huawei.agconnect.cloud.storage.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploads and downloads started and not yet complete, found by the reference they are under.
 */
public final class AgcActiveTaskManager {
    private static final AgcActiveTaskManager INSTANCE = new AgcActiveTaskManager();

    private final List<StorageTask<?>> tasks = new ArrayList<>();

    public static AgcActiveTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureRegistered(StorageTask<?> task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public List<DownloadTask> getDownloadTasksUnder(StorageReference parent) {
        return tasksUnder(parent, DownloadTask.class);
    }

    public List<UploadTask> getUploadTasksUnder(StorageReference parent) {
        return tasksUnder(parent, UploadTask.class);
    }

    private synchronized <T> List<T> tasksUnder(StorageReference parent, Class<T> type) {
        List<T> result = new ArrayList<>();
        // Walks backwards so removing index i never shifts a task not yet visited.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            StorageTask<?> task = tasks.get(i);
            if (task.isComplete()) {
                tasks.remove(i);
                continue;
            }
            StorageReference ref = task.getStorage();
            // Under means the path starts with the parent's path plus '/': parent "a" matches
            // "a/b" but not "ab", and "a/" is used as it is.
            if (type.isInstance(task) && ref.getBucket().equals(parent.getBucket())
                    && (ref.equals(parent) || ref.getPath().startsWith(parent.getPath().endsWith("/")
                    ? parent.getPath() : parent.getPath() + "/"))) {
                // Inserting at 0 during the backward walk keeps registration order.
                result.add(0, type.cast(task));
            }
        }
        return result;
    }
}
