package com.huawei.agconnect.crash.internal.log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user id and the custom key-value pairs that every later report carries.
 */
public class UserMetadata {
    private static final UserMetadata INSTANCE = new UserMetadata();

    private volatile String userId;

    private final Map<String, String> statusInfos = new LinkedHashMap<>();

    public static UserMetadata getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A key set again replaces its value.
     */
    public synchronized void setStatusInfo(String key, String value) {
        statusInfos.put(key, value);
    }

    /**
     * @return "key=value" for each pair, in the order the keys were first set
     */
    public synchronized List<String> getStatusInfos() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : statusInfos.entrySet()) {
            list.add(entry.getKey() + "=" + entry.getValue());
        }
        return list;
    }
}
