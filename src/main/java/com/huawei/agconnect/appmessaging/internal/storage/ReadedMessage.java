/*
 * Records when one message was last read and how often; callers update the time and the count
 * through the setters.
 */
package com.huawei.agconnect.appmessaging.internal.storage;

/**
 * One read message: when it was last read and how many times.
 */
public class ReadedMessage {
    private long id;
    private long readTime;
    private long readCount;

    /**
     * A new record stands for its first read, so the count starts at 1 rather than 0.
     */
    public ReadedMessage(long id, long readTime) {
        this.id = id;
        this.readTime = readTime;
        this.readCount = 1;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getReadCount() {
        return readCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }
}
