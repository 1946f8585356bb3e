/*
 * Downloads an image over HTTP in the background, shrinks large images while decoding, and saves
 * the result as a PNG in a given directory. The single static method checks the URL, queues an
 * OkHttp GET, and does all decoding and file writing inside the response callback. Every failure
 * along the way, from an empty URL to a failed rename, is only logged; nothing is returned or
 * thrown to the caller.
 */
package com.huawei.agconnect.appmessaging.display.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader {
    private static final String TAG = "c";
    
    /**
     * Returns at once, because the request runs on OkHttp's own threads. The caller cannot tell
     * when, or whether, targetFileName appears under parent.
     */
    public static void downloadImage(String url, final String targetFileName, final File parent) {
        OkHttpClient client = new OkHttpClient();
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "download image error, url is empty");
        } else {
            // HttpUrl.parse returns null for text that is not a well-formed http or https URL, so
            // such input is logged and no request is sent.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                Logger.e(TAG, "download image error, url is: " + url);
            } else {
                client.newCall(new Request.Builder().get().url(httpUrl).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e(TAG, "download image error:" + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.body() != null) {
                            try {
                                // Reads the whole body into memory. Both decode passes below work
                                // on this one array.
                                byte[] bytes = response.body().bytes();

                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // A bounds-only pass fills outWidth and outHeight without
                                // allocating pixels, so the size can be checked before the full
                                // decode.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                                int maxValue = Math.max(opts.outWidth, opts.outHeight);
                                // Example: a 2500x1200 image has maxValue 2500, so inSampleSize is
                                // 2500 / 1000 = 2 and it is decoded at about half size in each
                                // dimension. Anything 1000 pixels or smaller on both sides decodes
                                // at full size.
                                opts.inSampleSize = maxValue > 1000 ? maxValue / 1000 : 1;
                                opts.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                                if (bitmap != null) {
                                    // The bitmap is first written under a timestamp-prefixed name,
                                    // then renamed. This way a file named targetFileName only
                                    // appears once it has been fully written and closed.
                                    File file = new File(parent, System.currentTimeMillis() + targetFileName);
                                    FileOutputStream fos = new FileOutputStream(file);
                                    try {
                                        // PNG is lossless, so the quality argument of 100 has no
                                        // effect on the output.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                        fos.flush();
                                    } finally {
                                        fos.close();
                                    }
                                    // If the rename fails, the timestamped file stays in parent
                                    // and only an error is logged.
                                    if (!file.renameTo(new File(parent, targetFileName))) {
                                        Logger.e(TAG, "download image fail");
                                    }
                                }
                            } catch (IOException e) {
                                Logger.e(TAG, "download image fail: " + e);
                            }
                        }
                    }
                });
            }
        }
    }
}
