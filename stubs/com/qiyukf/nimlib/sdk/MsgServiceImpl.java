// Stand-in for the NetEase IM SDK's message service: downloads a message's file attachment from its url
// to its path on a worker thread and reports progress and status to the observers on the main thread.
package com.qiyukf.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        if (register) {
            progressObservers.add(observer);
        } else {
            progressObservers.remove(observer);
        }
    }

    /**
     * In this stub the thumb argument is ignored and the full file is always fetched from the
     * attachment url, whereas the NetEase IM SDK downloads only the thumbnail when thumb is true.
     */
    @Override
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, boolean thumb) {
        final AtomicBoolean aborted = new AtomicBoolean();
        final FileAttachment attachment = message.getAttachment();
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(attachment.getPath());
                try {
                    URLConnection connection = new URL(attachment.getUrl()).openConnection();
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0 && !aborted.get(); ) {
                            out.write(buf, 0, n);
                            done += n;
                            post(progressObservers, new AttachmentProgress(message.getUuid(), done, total));
                        }
                    }
                    if (aborted.get()) {
                        file.delete();
                        return;
                    }
                    message.setAttachStatus(AttachStatusEnum.transferred);
                } catch (IOException e) {
                    file.delete();
                    message.setAttachStatus(AttachStatusEnum.fail);
                }
                if (!aborted.get()) {
                    post(statusObservers, message);
                }
            }
        }).start();
        return new AbortableFuture<Void>() {
            @Override
            public boolean abort() {
                return !aborted.getAndSet(true);
            }
        };
    }

    private <T> void post(final List<Observer<T>> observers, final T event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
