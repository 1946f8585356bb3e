/*
 * Models a card message as parsed data: a Card adds portrait and landscape picture urls and a
 * major and a minor Button to the shared title, body and background, and each Button carries its
 * own text, colour with opacity, and action url.
 */
package com.huawei.agconnect.appmessaging.model;

/**
 * A card: a picture for each orientation, a title, a body and up to two buttons.
 */
public class CardMessage extends AppMessage {
    private Card card;

    public Card getCard() {
        return card;
    }

    public static class Card extends Content {
        private String landscapePictureUrl;
        private String portraitPictureUrl;
        /**
         * A button that is never set stays null, the field's default.
         */
        private Button majorButton;
        private Button minorButton;

        public String getLandscapePictureUrl() {
            return landscapePictureUrl;
        }

        public String getPortraitPictureUrl() {
            return portraitPictureUrl;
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
        /**
         * Opacity in percent, like the Content opacities.
         */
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
