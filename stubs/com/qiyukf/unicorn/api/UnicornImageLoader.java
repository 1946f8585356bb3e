// Stand-in for Qiyu's unicorn.api.UnicornImageLoader (the app's image loader handed to the customer-service SDK).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
