/*
 * Finds the App Linking click id by querying up to three sources at once: the app gallery, an
 * optional custom ReferrerProvider and the clipboard. The first usable answer is cached in a
 * process-wide singleton. Each fetchFrom method wraps its source in a task that succeeds with the
 * agc_click_id value parsed from the referrer, or fails with code 107 or with the source's own
 * error. getReferrer waits for all started tasks, then picks a winner by fixed priority and
 * records which source won. It clears the clipboard only when the clipboard supplied the id.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.internal.ReferrerUtils;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReferrerManager {

    private final AppGalleryFetcher appGalleryFetcher = new AppGalleryFetcher();

    private final ClipboardFetcher clipboardFetcher = new ClipboardFetcher();

    /**
     * Set through setReferrerProvider; when it is null, the custom source is skipped entirely.
     */
    private ReferrerProvider customProvider;

    /**
     * Holds the click id chosen by getReferrer, not the raw referrer string.
     */
    private String cachedReferrer;

    /**
     * Read at each getReferrer call; when false, the clipboard is neither read nor cleared.
     */
    public boolean clipboardEnabled = true;

    private static final ReferrerManager instance = new ReferrerManager();

    /**
     * Records the source of cachedReferrer: 1 for the app gallery, 2 for the custom provider, 3
     * for the clipboard, and 0 before any success.
     */
    private int referrerSource = 0;

    public static ReferrerManager getInstance() {
        return instance;
    }

    private Task<String> fetchFromAppGallery(Context context) {
        final TaskCompletionSource<String> result = new TaskCompletionSource<>();
        appGalleryFetcher.queryReferrer(context).addOnSuccessListener(new OnSuccessListener<AppGalleryInfo>() {

            @Override
            public void onSuccess(AppGalleryInfo appGalleryInfo) {
                HashMap<String, String> params;
                // A null info, an empty referrer, or a referrer whose agc_click_id has no value
                // (such as "agc_click_id=") all end in 107, because parseReferrer drops empty
                // values.
                if (appGalleryInfo == null || TextUtils.isEmpty(appGalleryInfo.getReferrer())) {
                    result.setException(new AppLinkingException("not find refer from app gallery", 107));
                    return;
                } else {
                    params = ReferrerUtils.parseReferrer(appGalleryInfo.getReferrer());
                }
                String clickId = params.get("agc_click_id");
                if (clickId != null) {
                    result.setResult(clickId);
                } else {
                    result.setException(new AppLinkingException("not find refer from app gallery", 107));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                // Failures of the query itself, such as 102 when the store is absent, pass through
                // unchanged.
                result.setException(exception);
            }
        });
        return result.getTask();
    }

    /**
     * getReferrer calls this only when customProvider is set. The provider's referrer string goes
     * through the same parsing as the other sources.
     */
    private Task<String> fetchFromCustom() {
        final TaskCompletionSource<String> result = new TaskCompletionSource<>();
        if (customProvider != null) {
            customProvider.getCustomReferrer().addOnSuccessListener(new OnSuccessListener<String>() {

                @Override
                public void onSuccess(String referrer) {
                    HashMap<String, String> params = ReferrerUtils.parseReferrer(referrer);
                    String clickId = params.get("agc_click_id");
                    if (clickId != null) {
                        result.setResult(clickId);
                    } else {
                        result.setException(new AppLinkingException("not find refer from custom", 107));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(Exception exception) {
                    result.setException(exception);
                }
            });
        }
        return result.getTask();
    }

    private Task<String> fetchFromClipboard(Activity activity) {
        final TaskCompletionSource<String> result = new TaskCompletionSource<>();
        clipboardFetcher.readClipboard(activity).addOnSuccessListener(new OnSuccessListener<String>() {

            @Override
            public void onSuccess(String referrer) {
                HashMap<String, String> params = ReferrerUtils.parseReferrer(referrer);
                String clickId = params.get("agc_click_id");
                if (clickId != null) {
                    result.setResult(clickId);
                } else {
                    result.setException(new AppLinkingException("not find refer from clipboard", 107));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                // This includes the 105 failure from ClipboardFetcher when the clipboard stays
                // empty after its retries.
                result.setException(exception);
            }
        });
        return result.getTask();
    }

    public Task<String> getReferrer(final Activity activity) {

        final TaskCompletionSource<String> result = new TaskCompletionSource<>();
        // A cached id short-circuits all sources, so later clipboard or store changes have no
        // effect in this process.
        if (cachedReferrer != null) {
            result.setResult(cachedReferrer);
            return result.getTask();
        }

        // Every enabled source starts now and runs concurrently, so the clipboard is read even
        // when the app gallery will win.
        List<Task<?>> tasks = new ArrayList<>();
        final Task<String> appGalleryTask = fetchFromAppGallery(activity);
        tasks.add(appGalleryTask);

        final Task<String> customTask;
        if (customProvider != null) {
            customTask = fetchFromCustom();
            tasks.add(customTask);
        } else {
            customTask = null;
        }

        final Task<String> clipboardTask;
        if (clipboardEnabled) {
            clipboardTask = fetchFromClipboard(activity);
            tasks.add(clipboardTask);
        } else {
            clipboardTask = null;
        }

        // sources are checked in order: app gallery, custom provider, clipboard
        Tasks.whenAllComplete(tasks).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {

            @Override
            public void onComplete(Task<List<Task<?>>> task) {
                // whenAllComplete fires only after every task has finished, whether it succeeded
                // or failed, so a fast lower-priority source cannot beat a slower higher-priority
                // one. Example: the store fails, custom succeeds with id A and the clipboard
                // succeeds with id B. The result is A, referrerSource becomes 2, and the clipboard
                // is left untouched.
                if (appGalleryTask.isSuccessful()) {
                    referrerSource = 1;
                    cachedReferrer = appGalleryTask.getResult();
                    Logger.d("AppLinkingSDK", "read referrer from app gallery : " + cachedReferrer);
                    result.setResult(cachedReferrer);
                    return;
                } else {
                    Logger.w("AppLinkingSDK", "read referrer from app gallery fail :" + appGalleryTask.getException());
                }
                if (customTask != null && customTask.isSuccessful()) {
                    referrerSource = 2;
                    cachedReferrer = customTask.getResult();
                    Logger.d("AppLinkingSDK", "read referrer from custom : " + cachedReferrer);
                    result.setResult(cachedReferrer);
                    return;
                } else {
                    Logger.w("AppLinkingSDK", "read referrer from custom fail :" + (customTask != null ? customTask.getException() : null));
                }
                if (clipboardTask != null && clipboardTask.isSuccessful()) {
                    referrerSource = 3;
                    cachedReferrer = clipboardTask.getResult();
                    Logger.d("AppLinkingSDK", "read referrer from clipboard : " + cachedReferrer);
                    result.setResult(cachedReferrer);
                    // The clipboard is cleared only on this path, after the result is set. A
                    // winning store or custom id leaves the clipboard content in place.
                    clipboardFetcher.clearClipboard(activity);
                } else {
                    Logger.w("AppLinkingSDK", "read referrer from clipboard fail :" + (clipboardTask != null ? clipboardTask.getException() : null));
                    // Reached when no enabled source produced an id, including when the store
                    // fails and the custom and clipboard sources are both off.
                    result.setException(new AppLinkingException("not find click id", 103));
                }
            }
        });

        return result.getTask();
    }

    /**
     * Takes effect on the next getReferrer call that finds no cached id; passing null turns the
     * custom source off.
     */
    public void setReferrerProvider(ReferrerProvider referrerProvider) {
        this.customProvider = referrerProvider;
    }

}
