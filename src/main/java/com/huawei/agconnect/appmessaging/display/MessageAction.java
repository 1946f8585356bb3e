package com.huawei.agconnect.appmessaging.display;

import android.view.View;

/**
 * A view of a shown message and what a click on it does: open the url (CLICK) or only dismiss
 * (IGNORE).
 */
public class MessageAction {
    public enum ActionType {
        IGNORE, CLICK
    }

    private final View view;
    private final String url;
    private final ActionType type;

    public MessageAction(View view, String url, ActionType type) {
        this.view = view;
        this.url = url;
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public ActionType getType() {
        return type;
    }
}
