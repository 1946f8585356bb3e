package com.huawei.agconnect.appmessaging.internal.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * The read messages by id; stored as one preference value.
 */
public class ReadedMessageCache {
    private Map<Long, ReadedMessage> messages = new HashMap<>();

    public Map<Long, ReadedMessage> getMessages() {
        return messages;
    }
}
