// Stand-in for the NetEase IM SDK's service registry (com.qiyukf.nimlib.sdk.NIMClient). Its one service,
// messages, downloads attachments from their url (see MsgServiceImpl).
package com.qiyukf.nimlib.sdk;

public final class NIMClient {
    private static final MsgServiceImpl MESSAGES = new MsgServiceImpl();

    public static <T> T getService(Class<T> type) {
        if (type.isInstance(MESSAGES)) {
            return type.cast(MESSAGES);
        }
        throw new IllegalArgumentException("no such service: " + type.getName());
    }
}
