// Stand-in for the NetEase IM SDK's message service interface (com.qiyukf.nimlib.sdk.msg.MsgService).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);
}
