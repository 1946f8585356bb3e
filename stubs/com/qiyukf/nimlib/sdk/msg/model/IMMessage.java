// Stand-in for the NetEase IM SDK's message (com.qiyukf.nimlib.sdk.msg.model.IMMessage), here always one
// with a file attachment.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;

public class IMMessage {
    private final String uuid;
    private final String sessionId;
    private final long time;
    private final boolean received;
    private final FileAttachment attachment;
    private volatile AttachStatusEnum attachStatus = AttachStatusEnum.def;

    public IMMessage(String uuid, String sessionId, long time, boolean received, FileAttachment attachment) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.time = time;
        this.received = received;
        this.attachment = attachment;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }

    /** True for a message from the service, false for one the user sent. */
    public boolean isReceived() {
        return received;
    }

    public FileAttachment getAttachment() {
        return attachment;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }
}
