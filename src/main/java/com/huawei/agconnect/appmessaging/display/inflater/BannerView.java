/*
 * Builds the banner layout for an in-app banner message and fills its title, body, colors and
 * rounded background from the message data. It inflates either through compiled resource ids or by
 * looking resources up by name, depending on whether the resource classes can be loaded. The base
 * constructor calls bindViews, so all fields here are set during construction. Afterwards the
 * display code reads the root view, image view, picture URL and click actions through the getters.
 * The whole banner acts as a single click target.
 */
package com.huawei.agconnect.appmessaging.display.inflater;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.BannerMessage;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields here have no initializers on purpose. bindViews runs inside the super constructor, and an
 * initializer would overwrite the values it stored.
 */
public class BannerView extends BaseView {
    private String pictureUrl;
    private ImageView bannerImage;
    private HAMFrameLayout rootLayout;

    public BannerView(AppMessage message, MessageDisplayListener listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    @Override
    public void bindViews() {
        // initialize views
        final TextView title;
        final TextView body;

        // Both branches inflate the same layout and find the same three views. Only how the ids
        // are resolved differs.
        if (hasRClasses()) {
            this.rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_banner, null);
            bannerImage = rootLayout.findViewById(R.id.agc_iam_banner_image);
            title = rootLayout.findViewById(R.id.agc_iam_banner_title);
            body = rootLayout.findViewById(R.id.agc_iam_banner_body);
        } else {
            int resId = ResourceUtils.getLayoutId("agc_iam_banner");
            this.rootLayout = (HAMFrameLayout) inflater.inflate(resId, null);
            bannerImage = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_banner_image"));
            title = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_banner_title"));
            body = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_banner_body"));
        }

        // A message that is not a banner, or has no banner data, leaves the views inflated but
        // empty, and pictureUrl stays null.
        if (!(message instanceof BannerMessage) || ((BannerMessage) message).getBanner() == null) {
            return;
        }

        try {
            // populate views
            BannerMessage.Banner bannerView = ((BannerMessage) message).getBanner();

            pictureUrl = bannerView.getPictureUrl();
            // An empty URL hides the image, and ImageLoader2 reports success for an empty banner
            // URL, so a text-only banner still displays.
            if (TextUtils.isEmpty(pictureUrl)) {
                bannerImage.setVisibility(View.GONE);
            }

            // applyOpacity and Color.parseColor both throw IllegalArgumentException on a bad
            // color. The catch then skips every later step, so a bad background color leaves the
            // title and body unset.
            String backgroundColor = applyOpacity(bannerView.getBackgroundColorOpenness(),
                    bannerView.getBackgroundColor());
            setRoundedBackground(rootLayout, backgroundColor);

            title.setText(bannerView.getTitle());
            String titleColor = applyOpacity(bannerView.getTitleColorOpenness(),
                    bannerView.getTitleColor());
            // Example: a title color of "#112233" at openness 50 becomes "#80112233" before
            // parsing.
            title.setTextColor(Color.parseColor(titleColor));

            body.setText(bannerView.getBody());
            String bodyColor = applyOpacity(bannerView.getBodyColorOpenness(), bannerView.getBodyColor());
            body.setTextColor(Color.parseColor(bodyColor));
        } catch (IllegalArgumentException e) {
            Logger.e("InflaterWrapper", "parse color error:" + e);
        }
    }

    @Override
    public ImageView getImageView() {
        return bannerImage;
    }

    @Override
    public ViewGroup getRootView() {
        return rootLayout;
    }

    @Override
    public String getImageUrl() {
        return pictureUrl;
    }

    @Override
    public List<MessageAction> getActions() {
        List<MessageAction> actions = new ArrayList<>();
        // The root layout is the click target. An empty action URL gives one IGNORE action instead
        // of a CLICK, and a non-banner message gives an empty list.
        if (this.message instanceof BannerMessage && ((BannerMessage) this.message).getBanner() != null) {
            String actionUrl = ((BannerMessage) this.message).getBanner().getActionUrl();
            addClickAction(this.rootLayout, actionUrl, actions);
        }
        return actions;
    }
}
