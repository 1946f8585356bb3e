package com.huawei.agconnect.appmessaging.model;

/**
 * A card: a picture for each orientation, a title, a body and up to two buttons.
 */
public class CardMessage extends AppMessage {
    private Card card;

    public Card getCard() {
        return card;
    }

    public static class Card {
        private String landscapePictureUrl;
        private String portraitPictureUrl;
        private String backgroundColor;
        private int backgroundColorOpenness;
        private String title;
        private String titleColor;
        private int titleColorOpenness;
        private String body;
        private String bodyColor;
        private int bodyColorOpenness;
        private Button majorButton;
        private Button minorButton;

        public String getLandscapePictureUrl() {
            return landscapePictureUrl;
        }

        public String getPortraitPictureUrl() {
            return portraitPictureUrl;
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

        public Button getMajorButton() {
            return majorButton;
        }

        public Button getMinorButton() {
            return minorButton;
        }
    }

    public static class Button {
        private String text;
        private String textColor;
        private int textColorOpenness;
        private String actionUrl;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public int getTextColorOpenness() {
            return textColorOpenness;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
