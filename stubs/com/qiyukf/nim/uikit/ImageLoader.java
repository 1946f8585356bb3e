// Stand-in for the Qiyu UI kit's image loader (com.qiyukf.nim.uikit.ImageLoader): decodes a local image or
// video frame off the main thread and answers on the main thread.
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class ImageLoader {
    public static void loadImage(final String path, final int width, final int height, final ImageLoaderListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapFactory.decodeFile(path);
                if (source == null) {
                    source = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                }
                final Bitmap result = source == null ? null : ThumbnailUtils.extractThumbnail(source, width, height);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoadComplete(result);
                        } else {
                            listener.onLoadFailed(new IllegalArgumentException("cannot decode " + path));
                        }
                    }
                });
            }
        }).start();
    }
}
