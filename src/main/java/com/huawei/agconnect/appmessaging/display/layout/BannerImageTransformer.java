package com.huawei.agconnect.appmessaging.display.layout;

import android.graphics.Bitmap;

import com.huawei.agconnect.appmessaging.internal.util.DisplayUtils;
import com.squareup.picasso.Transformation;

/**
 * A banner shows its picture as a square icon, so the centre square is cut out. A picture message
 * fills the screen, so its image is only scaled down to fit it.
 */
public class BannerImageTransformer implements Transformation {
    private final boolean isBanner;

    public BannerImageTransformer(boolean isBanner) {
        this.isBanner = isBanner;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result;
        if (isBanner) {
            int side = Math.min(source.getWidth(), source.getHeight());
            result = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        } else {
            float scale = Math.min(1f, Math.min(DisplayUtils.getDisplayMetrics().widthPixels / (float) source.getWidth(),
                    DisplayUtils.getScreenHeight() / (float) source.getHeight()));
            result = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                    Math.max(1, (int) (source.getHeight() * scale)), true);
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return isBanner ? "banner" : "picture";
    }
}
