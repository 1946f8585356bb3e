// Stand-in for the NetEase IM SDK's transfer progress event (com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress).
package com.qiyukf.nimlib.sdk.msg.model;

public class AttachmentProgress {
    private final String uuid;
    private final long transferred;
    private final long total;

    public AttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTransferred() {
        return transferred;
    }

    /** -1 when the server did not say. */
    public long getTotal() {
        return total;
    }
}
