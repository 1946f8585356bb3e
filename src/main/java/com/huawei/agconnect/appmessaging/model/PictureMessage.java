package com.huawei.agconnect.appmessaging.model;

/**
 * A picture message: one image that is the click target, with a close button.
 */
public class PictureMessage extends AppMessage {
    private Picture picture;

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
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
