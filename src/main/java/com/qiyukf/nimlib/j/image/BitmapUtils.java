/*
 * Decodes and measures local images and writes thumbnail files. loadBitmap reads the image bounds
 * through getImageSize and picks a size limit from the screen dimensions and the aspect ratio. It
 * derives a starting sample size from that limit, then calls decodeSampledBitmap with larger
 * sample sizes until one decode succeeds. createThumbnail writes a thumbnail either later, through
 * the image loader on Android Q and above, or at once from a video frame on earlier versions.
 */
package com.qiyukf.nimlib.j.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.qiyukf.basesdk.log.LogUtil;
import com.qiyukf.basesdk.utils.file.FileUtil;
import com.qiyukf.basesdk.utils.screen.ScreenUtil;
import com.qiyukf.nim.uikit.ImageLoader;
import com.qiyukf.unicorn.api.ImageLoaderListener;

public final class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String path, int inSampleSize, boolean idealColor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = idealColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Sample sizes above 2 are reduced by 2 before decoding, so 5 decodes at 3 while 1 and 2
        // pass unchanged; an OutOfMemoryError becomes a null return, which loadBitmap answers by
        // retrying.
        options.inSampleSize = inSampleSize > 2 ? (inSampleSize - 2) : inSampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean createThumbnail(String sourcePath, final String thumbnailPath, int width, int height) {
        // An existing thumbnail is left alone and reported as false.
        if (FileUtil.isFileExists(thumbnailPath)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The load finishes later, so this branch returns false right away, and the file
            // appears only if the success callback saves it.
            ImageLoader.loadImage(sourcePath, width, height, new ImageLoaderListener() {
                @Override
                public void onLoadComplete(@NonNull Bitmap r) {
                    LogUtil.i("test", "ImageEngineImpl loadThumbnail is success url:" + sourcePath);
                    LogUtil.i("test", "TestANRloadBitmap SUCCESS");
                    FileUtil.saveBitmap(r, thumbnailPath);
                }

                @Override
                public void onLoadFailed(Throwable e) {
                    LogUtil.i("test", "TestANRloadBitmap error url:" + sourcePath);
                    if (e != null) {
                        LogUtil.e("ImageEngineImpl loadThumbnail is error", e.getMessage());
                    }
                }
            });
            return false;
        } else if (!FileUtil.isFileExists(thumbnailPath)) {
            // Grabs a small frame from the source as a video and scales it to the requested width
            // and height before saving; true means the file was written here.
            Bitmap videoFrame = ThumbnailUtils.createVideoThumbnail(sourcePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (videoFrame == null) {
                return false;
            }
            LogUtil.i("test", "TestANRcreateVideoThumbnail end");
            final Bitmap thumb = ThumbnailUtils.extractThumbnail(videoFrame, width, height);
            LogUtil.i("test", "TestANRextractThumbnail end");
            FileUtil.saveBitmap(thumb, thumbnailPath);
            LogUtil.i("test", "TestANRextractThumbnailDone");
            return true;
        }
        return false;
    }

    public static int[] getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 只读取图片尺寸
        // Only outWidth and outHeight are filled; no pixel data is decoded.
        BitmapFactory.decodeFile(path, opts);
        return new int[] { opts.outWidth, opts.outHeight };
    }

    public static Bitmap loadBitmap(String path) {
        int w = ScreenUtil.getScreenWidth();
        int h = ScreenUtil.getScreenHeight();
        // Limits come in pairs: 0-1 for very wide images (twice screen width by screen height),
        // 2-3 for very tall ones (screen width by twice screen height), 4-5 otherwise (each screen
        // side times 1.414).
        final int[] MAX_SIDE = { w << 1, h, w,
                h << 1, (int) (w * 1.414),
                (int) (h * 1.414) };

        int[] imageSize = getImageSize(path);
        int width = imageSize[0];
        int height = imageSize[1];
        // A zero side yields a ratio of 0 instead of dividing; for example 5000x800 gives scaleW
        // 6.25 and selects the wide limits.
        float scaleW = height == 0 ? 0 : width / (float) height;
        float scaleH = width == 0 ? 0 : height / (float) width;

        final int maxW;
        final int maxH;
        if (scaleW >= 5) { // 长宽比大于5，适配最大宽
            maxW = MAX_SIDE[0];
            maxH = MAX_SIDE[1];
        } else if (scaleH >= 5) { // 长宽比大于5，适配最大高
            maxW = MAX_SIDE[2];
            maxH = MAX_SIDE[3];
        } else {
            maxW = MAX_SIDE[4];
            maxH = MAX_SIDE[5];
        }
        // The starting sample size comes from SampleSize using the chosen limits and the image
        // size.
        int initSize = SampleSize.adjustSampleSize(SampleSize.calculateSampleSize(width, height, maxW, maxH), width, height);
        Bitmap bitmap = null;

        int times = 5; // 出现OOM时的重试次数
        // Tries at most six sample sizes, initSize through initSize+5, stopping at the first
        // non-null bitmap; null is returned if all of them fail.
        for (int i = initSize; i <= initSize + times && (bitmap == null); i++) { // 出现OOM自动增加scale重新压缩
            bitmap = decodeSampledBitmap(path, i, true);
        }
        return bitmap;
    }
}
