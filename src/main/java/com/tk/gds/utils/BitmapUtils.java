package com.tk.gds.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bitmaps as PNG files: to the picture album, or to a file for a share SDK to read. */
public class BitmapUtils {

    /** Saves to the public Pictures folder and tells the media scanner; false when it can't be written. */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gds");
        File file = write(dir, bitmap);
        if (file == null) return false;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /** Saves to the app's external cache for sharing; returns the file's path, or "" when it can't be written. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = write(new File(dir, "share"), bitmap);
        return file == null ? "" : file.getAbsolutePath();
    }

    private static File write(File dir, Bitmap bitmap) {
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) return null;
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
