// Stand-in for Qiyu's unicorn.api.Unicorn: the customer-service service and its chat screen are not rebuilt.
// init keeps the options (read by the SDK core) and image loader; openServiceActivity opens nothing and logs the request.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "customer service requested: " + title + " from " + source.sourceTitle);
    }

    /** The options given to init, which the SDK core reads. */
    public static YSFOptions getOptions() {
        return options;
    }
}
