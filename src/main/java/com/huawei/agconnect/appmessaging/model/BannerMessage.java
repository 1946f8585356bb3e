package com.huawei.agconnect.appmessaging.model;

/**
 * A banner: an optional picture beside a title and a body, the whole banner being one click target.
 */
public class BannerMessage extends AppMessage {
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public static class Banner extends Content {
        private String pictureUrl;
        private String actionUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
