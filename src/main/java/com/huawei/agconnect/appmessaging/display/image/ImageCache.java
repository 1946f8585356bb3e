package com.huawei.agconnect.appmessaging.display.image;

import com.huawei.agconnect.AGConnectInstance;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where a message image is kept on disk: one file per url, named by the url's MD5, in the app's
 * cache directory. ImageDownloader fills it; the file may not exist yet.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public File getFile(String url) {
        File dir = new File(AGConnectInstance.getInstance().getContext().getCacheDir(), "agc_iam_images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
