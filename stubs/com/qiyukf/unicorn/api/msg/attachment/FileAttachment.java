// Stand-in for the Qiyu SDK's file attachment (com.qiyukf.unicorn.api.msg.attachment.FileAttachment).
package com.qiyukf.unicorn.api.msg.attachment;

public class FileAttachment {
    private final String url;
    private final String path;
    private final long expire;

    /** expire: when the file stops being served (ms), 0 or less when unset. */
    public FileAttachment(String url, String path, long expire) {
        this.url = url;
        this.path = path;
        this.expire = expire;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getExpire() {
        return expire;
    }
}
