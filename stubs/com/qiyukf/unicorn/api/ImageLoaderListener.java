// Stand-in for the Qiyu SDK's image load callback (com.qiyukf.unicorn.api.ImageLoaderListener).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface ImageLoaderListener {
    void onLoadComplete(@NonNull Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
