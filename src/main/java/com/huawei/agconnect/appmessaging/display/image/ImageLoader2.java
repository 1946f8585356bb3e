/*
 * Shows an in-app message image in an ImageView through Picasso, choosing a size transformation by
 * message style. A locally cached file is tried first, and the network URL is used when no cached
 * file exists or the local load fails. Outcomes go back through a Picasso Callback. Tags passed to
 * loadImage let cancelImage stop pending loads for the same view or message.
 */
package com.huawei.agconnect.appmessaging.display.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.display.layout.BannerImageTransformer;
import com.huawei.agconnect.appmessaging.display.layout.CardImageTransformer;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

public class ImageLoader2 {
    public static void loadImage(MessageType style, final String url, final ImageView imageView, final Object tag,
                                 final Callback callback) {
        // An empty URL never reaches Picasso. It counts as success only for banners, and as an
        // error for every other style.
        final boolean isBannerStyle = style == MessageType.BANNER;
        if (TextUtils.isEmpty(url)) {
            if (isBannerStyle) {
                // banner image is allowed to be null
                callback.onSuccess();
            } else {
                callback.onError(new Exception("image url is empty"));
            }
            return;
        }

        final Transformation transformer;

        // CARD gets a transformer tied to the target view. Every other style gets the banner
        // transformer, with the flag set only for BANNER, so PICTURE messages pass false.
        if (style == MessageType.CARD) {
            transformer = new CardImageTransformer(imageView);
        } else {
            transformer = new BannerImageTransformer(isBannerStyle);
        }

        // The cache may have no entry for this URL (null), or an entry whose file is no longer on
        // disk. Both cases go straight to the network.
        File imageFile = ImageCache.getInstance().getFile(url);
        if (imageFile == null || !imageFile.exists()) {
            Logger.i("ImageLoader", "image file not exist,download from network");
            getPicasso().load(url).tag(tag).transform(transformer).into(imageView, callback);
        } else {
            // load images from local file
            getPicasso().load(imageFile).tag(tag).transform(transformer).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                // When the cached file cannot be decoded, the same URL is retried over the network
                // with the caller's callback. The caller therefore sees only the final result,
                // never the local failure.
                @Override
                public void onError(Exception e) {
                    getPicasso().load(url).tag(tag).transform(transformer).into(imageView, callback);
                }
            });
        }
    }

    /**
     * A null tag is ignored, because there is nothing to match pending requests against.
     */
    public static void cancelImage(Object tag) {
        if (tag != null) {
            getPicasso().cancelTag(tag);
        }
    }

    /**
     * If Picasso.get() throws, a singleton is built from the AGConnect application context and
     * installed, and then fetched again.
     */
    private static Picasso getPicasso() {
        try {
            return Picasso.get();
        } catch (Exception e1) {
            Logger.d("ImageLoader", "init picasso with context");
            Picasso.setSingletonInstance(new Picasso.Builder(AGConnectInstance.getInstance().getContext()).build());
            return Picasso.get();
        }
    }
}
