// Stand-in for the NetEase IM SDK's message observers (com.qiyukf.nimlib.sdk.msg.MsgServiceObserve).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface MsgServiceObserve {
    /** register true adds the observer, false removes it. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register);
}
