/*
 * Reads the primary clipboard text, retrying while it is empty, and clears the clipboard on
 * request. readClipboard resets the retry counter, installs a ClipboardListener as the shared
 * listener and schedules a first read. Each read completes a task whose listener then resolves the
 * outer task, schedules another read, or fails it. The retry counter and listener are per-instance
 * fields, so one instance runs one read sequence at a time.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.agconnect.applinking.AppLinkingException;

import java.lang.ref.WeakReference;

public class ClipboardFetcher {
    private int retryCount;

    private ClipboardListener listener;

    /**
     * Posts the read to a Handler bound to the calling thread's Looper, so the caller must be on a
     * Looper thread. The text read, null included, is set as the task's result rather than as an
     * error.
     */
    private Task<String> readClipboardDelayed(final Activity activity, int delay) {
        final TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskCompletionSource.setResult(ClipboardFetcher.this.getClipboardText(activity));
            }
        }, delay);
        return taskCompletionSource.getTask();
    }

    private class ClipboardListener implements OnCompleteListener<String> {

        /**
         * Held weakly so a pending retry does not keep the activity alive. Once the activity is
         * collected, get() returns null, getClipboardText returns null, and the read counts as
         * empty.
         */
        private final WeakReference<Activity> activityRef;

        private final TaskCompletionSource<String> resultSource;

        public ClipboardListener(Activity activity, TaskCompletionSource<String> resultSource) {
            this.activityRef = new WeakReference<>(activity);
            this.resultSource = resultSource;
        }

        @Override
        public void onComplete(Task<String> task) {
            String result = task.getResult();
            if (TextUtils.isEmpty(result)) {
                // clipboard may not be ready yet: retry up to two more times
                if (ClipboardFetcher.this.retryCount < 2) {
                    ClipboardFetcher.this.readClipboardDelayed(activityRef.get(), 300).addOnCompleteListener(ClipboardFetcher.this.listener);
                    ClipboardFetcher.this.retryCount = ClipboardFetcher.this.retryCount + 1;
                    return;
                }
                this.resultSource.setException(new AppLinkingException("clipboard empty", 105));
                return;
            }
            this.resultSource.setResult(result);
        }
    }

    public Task<String> readClipboard(Activity activity) {
        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        this.retryCount = 0;
        ClipboardListener clipboardListener = new ClipboardListener(activity, taskCompletionSource);
        this.listener = clipboardListener;
        readClipboardDelayed(activity, 0).addOnCompleteListener(clipboardListener);
        return taskCompletionSource.getTask();
    }

    public String getClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService("clipboard");
        // Null is returned when there is no clip, when it has no items, or when its first item has
        // no text or only empty text. Only item 0 is read.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            String text = clipText == null ? null : clipText.toString();
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    public void clearClipboard(Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
