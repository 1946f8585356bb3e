/*
 * Builds a parameter bundle for one local image and passes it, with the caller's activity and
 * listener, to a Tencent instance created for APP_ID on every call; the SDK reports the outcome to
 * the listener.
 */
package com.tk.gds.wmm;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/** Shares a local image to QQ friends or to Qzone through the QQ SDK. */
public class QqShare {
    private static final String APP_ID = "";

    public static void shareToQq(String imagePath, Activity activity, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        Tencent.createInstance(APP_ID, activity).shareToQQ(activity, params, listener);
    }

    public static void shareToQzone(String imagePath, Activity activity, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        // Qzone takes the image as a one-element list under imageUrl, while the QQ share passes a
        // single path under imageLocalUrl.
        params.putStringArrayList("imageUrl", images);
        Tencent.createInstance(APP_ID, activity).shareToQzone(activity, params, listener);
    }
}
