/*
 * Builds the full-picture layout for an in-app picture message, which has only an image and a
 * close button. bindViews, called from the base constructor, inflates the layout and records the
 * picture URL; image loading is left to the caller through getImageUrl. getActions makes the image
 * the click target and gives the close button an action with no URL. A message that is not a
 * picture yields a null URL and no actions.
 */
package com.huawei.agconnect.appmessaging.display.inflater;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.agconnect.appmessaging.R;
import com.huawei.agconnect.appmessaging.display.MessageAction;
import com.huawei.agconnect.appmessaging.display.MessageDisplayListener;
import com.huawei.agconnect.appmessaging.display.ResourceUtils;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.PictureMessage;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends BaseView {
    private String pictureUrl;
    private ImageView imageView;
    private HAMFrameLayout rootLayout;
    private ImageView closeButton;

    public PictureView(AppMessage message, MessageDisplayListener listener, LayoutInflater inflater) {
        super(message, listener, inflater);
    }

    @Override
    public void bindViews() {
        // The compiled ids are used when the resource classes can be loaded, and lookup by name
        // otherwise. Both branches find the same two views.
        if (hasRClasses()) {
            this.rootLayout = (HAMFrameLayout) inflater.inflate(R.layout.agc_iam_picture, null);
            imageView = rootLayout.findViewById(R.id.agc_iam_picture_image);
            closeButton = rootLayout.findViewById(R.id.agc_iam_picture_close);
        } else {
            int resId = ResourceUtils.getLayoutId("agc_iam_picture");
            this.rootLayout = (HAMFrameLayout) inflater.inflate(resId, null);
            imageView = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_picture_image"));
            closeButton = rootLayout.findViewById(ResourceUtils.getResourceId("agc_iam_picture_close"));
        }

        // Unlike banners and cards, no colors or text are bound, so nothing here can throw a color
        // error.
        if (this.message instanceof PictureMessage && ((PictureMessage) this.message).getPicture() != null) {
            pictureUrl = ((PictureMessage) this.message).getPicture().getPictureUrl();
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
        return pictureUrl;
    }

    @Override
    public List<MessageAction> getActions() {
        List<MessageAction> actions = new ArrayList<>();
        // Produces exactly two actions for a picture message: the image as CLICK, or IGNORE when
        // its URL is empty, then the close button, which is always IGNORE.
        if (this.message instanceof PictureMessage && ((PictureMessage) this.message).getPicture() != null) {
            PictureMessage.Picture picture = ((PictureMessage) this.message).getPicture();
            // click on the image to jump
            this.addClickAction(imageView, picture.getActionUrl(), actions);
            // the close button has no action url
            this.addClickAction(closeButton, null, actions);
        }

        return actions;
    }
}
