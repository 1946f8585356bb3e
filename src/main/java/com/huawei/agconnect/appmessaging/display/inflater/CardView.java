/*
 * Builds the card layout for an in-app card message: title, scrollable body, image, and up to two
 * buttons, with colors taken from the message. The image URL depends on the listener's
 * orientation, and a long body's height is capped from screen metrics in portrait. As with the
 * other views, bindViews runs from the base constructor, so the fields below are set during
 * construction. getActions later turns the buttons that exist into click or ignore actions. A
 * color error stops binding partway, and the views set so far keep their values.
 */
package com.huawei.agconnect.appmessaging.display.inflater;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.MessageAction;
import com.huawei.agconnect.appmessaging.display.MessageDisplayListener;
import com.huawei.agconnect.appmessaging.display.ResourceUtils;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.internal.util.DisplayUtils;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.CardMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

public class CardView extends BaseView {
    private String imageUrl;
    private ImageView imageView;
    private HAMFrameLayout rootLayout;
    private TextView majorButton, minorButton;
    private TextView bodyText;

    public CardView(AppMessage message, MessageDisplayListener listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    /**
     * Auto-sizing needs API 27 or later. On older devices, and for a missing view, the layout's
     * text size stays unchanged.
     */
    private void applyAutoSize(TextView view) {
        //text of title is automatically adjusted
        if (view != null && Build.VERSION.SDK_INT >= 27) {
            view.setAutoSizeTextTypeUniformWithConfiguration(15, 18, 1,
                    TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * A null button leaves its view as the layout defines it. Only the minor button is hidden in
     * bindViews, so the major button is never hidden here.
     */
    private void bindButton(CardMessage.Button button, TextView view) {
        if (button != null) {
            view.setText(button.getText());
            String btnTextColor = applyOpacity(button.getTextColorOpenness(), button.getTextColor());
            view.setTextColor(Color.parseColor(btnTextColor));
        }
    }

    /**
     * Example at density 3, width 1080, height 2340 and a status bar of 72: margin 144, image part
     * (1080-144)*2/3 = 624, card part (2340-72)*0.8 = 1814, safe area 450, so the body is capped
     * at 1814 - 450 - 624 = 740 pixels.
     */
    private void limitBodyHeight(String body) {
        // map body height to screen size
        // length more than 100, screen not landscape and bodyText exists
        // bodyMax = 80% of the height below the status bar - safeArea - image height
        if (!listener.isLandscape() && body.length() > 100 && bodyText != null) {
            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics();
            int margin = (int) (48f * metrics.density);
            // Takes two thirds of the width left after the margin as the space reserved for the
            // image.
            int bannerMax = (listener.getScreenWidth() - margin) * 2 / 3;
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            int cardMax = (int) ((DisplayUtils.getScreenHeight() - statusBarHeight) * 0.8);
            int safeArea = (int) (150f * metrics.density);

            int bodyMax = cardMax - safeArea - bannerMax;
            bodyText.setMaxHeight(bodyMax);
        }
    }

    @Override
    public void bindViews() {
        final TextView title;
        final View line;
        if (hasRClasses()) {
            this.rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_card, null);

            title = rootLayout.findViewById(R.id.agc_iam_card_title);
            applyAutoSize(title);
            bodyText = rootLayout.findViewById(R.id.agc_iam_card_body);

            imageView = rootLayout.findViewById(R.id.agc_iam_card_image);
            line = rootLayout.findViewById(R.id.agc_iam_card_line);
            majorButton = rootLayout.findViewById(R.id.agc_iam_card_btn_major);
            minorButton = rootLayout.findViewById(R.id.agc_iam_card_btn_minor);
        } else {
            int resId = ResourceUtils.getLayoutId("agc_iam_card");
            this.rootLayout = (HAMFrameLayout) inflater.inflate(resId, null);

            title = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_title"));
            applyAutoSize(title);
            bodyText = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_body"));

            imageView = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_image"));
            line = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_line"));
            majorButton = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_btn_major"));
            minorButton = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_card_btn_minor"));
        }

        if (!(message instanceof CardMessage) || ((CardMessage) this.message).getCard() == null) {
            return;
        }
        CardMessage.Card card;
        try {
            // populate views
            card = ((CardMessage) this.message).getCard();
            // Only one of the two picture URLs is kept, chosen by the current orientation.
            if (listener.isLandscape()) {
                this.imageUrl = card.getLandscapePictureUrl();
            } else {
                this.imageUrl = card.getPortraitPictureUrl();
            }

            String backgroundColor = applyOpacity(card.getBackgroundColorOpenness(), card.getBackgroundColor());
            setRoundedBackground(rootLayout, backgroundColor);

            title.setText(card.getTitle());
            String titleColor = applyOpacity(card.getTitleColorOpenness(), card.getTitleColor());
            title.setTextColor(Color.parseColor(titleColor));

            String bodyString = card.getBody();
            // An empty body leaves the text as in the layout, without scrolling or a height cap.
            // The body color below is still applied.
            if (!TextUtils.isEmpty(bodyString)) {
                bodyText.setText(bodyString);
                // make the body scrollable
                bodyText.setMovementMethod(ScrollingMovementMethod.getInstance());

                // Called after the movement method is set, so text beyond the capped height can be
                // scrolled.
                limitBodyHeight(bodyString);
            }
            String bodyColor = applyOpacity(card.getBodyColorOpenness(), card.getBodyColor());
            bodyText.setTextColor(Color.parseColor(bodyColor));

            bindButton(card.getMajorButton(), majorButton);
            CardMessage.Button minor = card.getMinorButton();
            // Without a minor button, the separator line is hidden as well, leaving only the major
            // button.
            if (minor == null) {
                // line and minor button invisible
                line.setVisibility(View.GONE);
                minorButton.setVisibility(View.GONE);
            } else {
                bindButton(minor, minorButton);
            }
        } catch (IllegalArgumentException e) {
            Logger.e("InflaterWrapper", "parse color error:" + e);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rootLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public List<MessageAction> getActions() {
        List<MessageAction> actions = new ArrayList<>();
        // Adds zero, one or two actions: major first, then minor, one for each button present. A
        // button with an empty action URL gets IGNORE.
        if (this.message instanceof CardMessage && ((CardMessage) this.message).getCard() != null) {
            CardMessage.Card card = ((CardMessage) this.message).getCard();

            if (card.getMajorButton() != null) {
                addClickAction(majorButton, card.getMajorButton().getActionUrl(), actions);
            }

            if (card.getMinorButton() != null) {
                addClickAction(minorButton, card.getMinorButton().getActionUrl(), actions);
            }
        }

        return actions;
    }
}
