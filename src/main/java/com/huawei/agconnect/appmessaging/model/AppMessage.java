package com.huawei.agconnect.appmessaging.model;

/**
 * Base of the in-app messages; each style adds its own content.
 */
public abstract class AppMessage {
    private long id;

    public long getId() {
        return id;
    }

    /**
     * What banners and cards share: a background, a title and a body, each colour "#RRGGBB" with
     * an opacity in percent.
     */
    public static class Content {
        private String backgroundColor;
        private int backgroundColorOpenness;
        private String title;
        private String titleColor;
        private int titleColorOpenness;
        private String body;
        private String bodyColor;
        private int bodyColorOpenness;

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
    }
}
