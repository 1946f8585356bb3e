// Stand-in for the Qiyu UI kit's message view holder base (com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase):
// inflates a subclass's content layout, then binds a message to it.
package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornCore;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    private View view;
    private long messageSessionKey;

    public View getView(Context context, ViewGroup parent) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        messageSessionKey = UnicornCore.getSessionManager().getSessionKey(message.getSessionId());
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        bindContentView();
    }

    protected View findView(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.isReceived();
    }

    /** The key of the session the message was bound in. */
    protected long getMessageSessionKey() {
        return messageSessionKey;
    }

    protected abstract int getContentResId();

    protected abstract int leftBackground();

    protected abstract int rightBackground();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();
}
