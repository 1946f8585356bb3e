/*
 * Tracks attachment downloads started through the message service and passes their progress and
 * outcome to one listener. startDownload stores the returned future under the message UUID. The
 * two observers registered at construction act only on UUIDs still in that map: one stores the
 * latest progress and notifies the listener, the other reports success or failure. A finished or
 * failed download, or cancelDownload, removes both the future and the stored progress, so later
 * events for that UUID are ignored.
 */
package com.qiyukf.nimlib.j.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AttachmentCache {

    /**
     * Keyed by message UUID; a key being here is what makes both observers treat a download as
     * tracked.
     */
    private Map<String, AbortableFuture<Void>> pendingRequests = new HashMap<>();
    /**
     * Latest progress per UUID, filled only by the progress observer and only for tracked
     * downloads.
     */
    private Map<String, AttachmentProgress> messages = new HashMap<>();
    /**
     * Single receiver; setting a new one replaces the old, and null silences all callbacks.
     */
    private Callback2 listener;

    private static AttachmentCache instance;

    /**
     * Lazily creates the one instance, whose construction also subscribes both observers.
     */
    public static AttachmentCache getInstance() {
        if (instance == null) {
            instance = new AttachmentCache();
        }
        return instance;
    }

    private AttachmentCache() {
        // 监听附件下载状态变化
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(attachStatusObserver, true);
        // 监听附件传输进度
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(messageObserver, true);
    }

    /**
     * Returns null when no progress has arrived yet or the download is no longer tracked.
     */
    public AttachmentProgress getMessage(IMMessage attachment) {
        return messages.get(attachment.getUuid());
    }

    /**
     * 判断文件是否已经下载
     */
    public static boolean isAttachmentDownloaded(@NonNull IMMessage message) {
        // Casts the attachment to FileAttachment; an empty path counts as not downloaded,
        // otherwise only the file's existence on disk is checked.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * 判断文件是否已经过期
     */
    public static boolean isExpired(@NonNull IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        long expire = attachment.getExpire();
        // A non-positive expiry falls back to seven days after the message time, so a message sent
        // at time T expires once the clock passes T + 604800000 ms.
        if (expire <= 0) {
            expire = message.getTime() + 7 * 24 * 60 * 60 * 1000L;
        }
        return System.currentTimeMillis() > expire;
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * 开始下载附件
     */
    public void startDownload(IMMessage message) {
        // The future is kept so cancelDownload can abort it; starting again for the same UUID
        // replaces the stored future.
        AbortableFuture<Void> request = NIMClient.getService(MsgService.class)
                .downloadAttachment(message, false);
        pendingRequests.put(message.getUuid(), request);
    }

    /**
     * 取消下载附件
     */
    public void cancelDownload(IMMessage attachment) {
        // Removing both entries means any later status or progress event for this UUID is ignored
        // by the observers.
        AbortableFuture<Void> request = pendingRequests.remove(attachment.getUuid());
        messages.remove(attachment.getUuid());
        if (request != null) {
            request.abort();
        }
    }

    ////////////////////////////////观察者/////////////////////////////////////////////

    // 附件下载状态变化
    private Observer<IMMessage> attachStatusObserver = new Observer() {
        @Override
        public void onEvent(Object o) {
            IMMessage attachment = (IMMessage) o;
            // Events for untracked UUIDs, or arriving while no listener is set, are dropped
            // without touching the maps.
            if (pendingRequests.containsKey(attachment.getUuid()) && listener != null) {
                // Success needs both the transferred status and the file at its path; a
                // transferred status without the file matches neither branch and leaves the
                // download tracked.
                if (attachment.getAttachStatus() == AttachStatusEnum.transferred && isAttachmentDownloaded(attachment)) {
                    listener.onAttachTransferred(attachment);
                    // 下载完成后，从取消列表删除
                    pendingRequests.remove(attachment.getUuid());
                    messages.remove(attachment.getUuid());
                } else if (attachment.getAttachStatus() == AttachStatusEnum.fail) {
                    listener.onAttachFailed(attachment);
                    // 下载失败，从取消列表删除
                    pendingRequests.remove(attachment.getUuid());
                    messages.remove(attachment.getUuid());
                }
            }
        }
    };

    // 附件传输进度
    private Observer<AttachmentProgress> messageObserver = new Observer() {
        @Override
        public void onEvent(Object o) {
            AttachmentProgress message = (AttachmentProgress) o;
            // Progress for downloads not started here, or already finished or cancelled, is not
            // stored.
            if (pendingRequests.containsKey(message.getUuid())) {
                messages.put(message.getUuid(), message);
                if (listener != null) {
                    listener.onMessageChanged(message);
                }
            }
        }
    };

    public interface Callback2 {
        void onMessageChanged(AttachmentProgress message);

        void onAttachTransferred(IMMessage attachment);

        void onAttachFailed(IMMessage attachment);
    }
}
