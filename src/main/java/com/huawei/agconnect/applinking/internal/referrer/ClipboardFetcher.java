package com.huawei.agconnect.applinking.internal.referrer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.a.a.f;
import com.huawei.a.a.j;
import com.huawei.a.a.k;
import com.huawei.agconnect.applinking.AppLinkingException;

import java.lang.ref.WeakReference;

public class ClipboardFetcher {
    /**
     * These fields are shared by all retries of the current read. readClipboard resets both, so a
     * second call before the first finishes takes over the retry state.
     */
    private int retryCount;

    private ClipboardListener listener;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The read then happens on that thread after delay milliseconds.
     */
    private j<String> readClipboardDelayed(final Activity activity, int delay) {
        final k<String> taskCompletionSource = new k<>();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskCompletionSource.a(ClipboardFetcher.this.getClipboardText(activity));
            }
        }, delay);
        return taskCompletionSource.a();
    }

    private class ClipboardListener implements f<String> {

        /**
         * Held weakly so a pending retry does not keep the activity alive. Once it is collected,
         * retries read null and end in "clipboard empty".
         */
        private final WeakReference<Activity> activityRef;

        private final k<String> resultSource;

        public ClipboardListener(Activity activity, k<String> resultSource) {
            this.activityRef = new WeakReference<>(activity);
            this.resultSource = resultSource;
        }

        @Override
        public void onComplete(j<String> task) {
            String result = task.getResult();
            // Reads happen at 0 ms, then at most twice more, 300 ms apart, so an empty clipboard
            // fails with code 105 after about 600 ms.
            if (TextUtils.isEmpty(result)) {
                // clipboard may not be ready yet: retry up to two more times
                if (ClipboardFetcher.this.retryCount < 2) {
                    ClipboardFetcher.this.readClipboardDelayed(activityRef.get(), 300).addOnCompleteListener(ClipboardFetcher.this.listener);
                    ClipboardFetcher.this.retryCount = ClipboardFetcher.this.retryCount + 1;
                    return;
                }
                this.resultSource.a(new AppLinkingException("clipboard empty", 105));
                return;
            }
            this.resultSource.a(result);
        }
    }

    public j<String> readClipboard(Activity activity) {
        k<String> taskCompletionSource = new k<>();
        this.retryCount = 0;
        ClipboardListener clipboardListener = new ClipboardListener(activity, taskCompletionSource);
        this.listener = clipboardListener;
        readClipboardDelayed(activity, 0).addOnCompleteListener(clipboardListener);
        return taskCompletionSource.a();
    }

    public String getClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService("clipboard");
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            String text = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    /**
     * Leaves an empty plain-text clip, which getClipboardText reports as null.
     */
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
