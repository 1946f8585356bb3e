package com.huawei.agconnect.appmessaging.display.layout;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Scales the card image to the width of its image view, keeping its aspect ratio. Before the view
 * is laid out (width 0) the image is kept as it is.
 */
public class CardImageTransformer implements Transformation {
    private final ImageView imageView;

    public CardImageTransformer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = imageView.getWidth();
        if (width <= 0 || width == source.getWidth()) {
            return source;
        }
        int height = Math.max(1, (int) (source.getHeight() * (width / (float) source.getWidth())));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "card" + imageView.getWidth();
    }
}
