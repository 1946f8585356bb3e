package com.huawei.agconnect.applinking.internal.referrer;

/**
 * One row of the app gallery's install data for this app: the referrer, its times and its
 * install source details.
 */
class AppGalleryInfo {
    private final String referrer;
    private final long clickTime;
    private final long installEndTime;
    private final long installStartTime;
    private final String channel;
    private final String trackId;

    AppGalleryInfo(String referrer, long clickTime, long installEndTime, long installStartTime, String channel,
                   String trackId) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installEndTime = installEndTime;
        this.installStartTime = installStartTime;
        this.channel = channel;
        this.trackId = trackId;
    }

    public String getReferrer() {
        return referrer;
    }
}
