package com.huawei.agconnect.appmessaging.model;

/**
 * A banner: an optional picture beside a title and a body, the whole banner being one click target.
 */
public class BannerMessage extends AppMessage {
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public static class Banner {
        private String pictureUrl;
        private String backgroundColor;
        private int backgroundColorOpenness;
        private String title;
        private String titleColor;
        private int titleColorOpenness;
        private String body;
        private String bodyColor;
        private int bodyColorOpenness;
        private String actionUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public int getBackgroundColorOpenness() {
            return backgroundColorOpenness;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public int getTitleColorOpenness() {
            return titleColorOpenness;
        }

        public String getBody() {
            return body;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public int getBodyColorOpenness() {
            return bodyColorOpenness;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
