// Stand-in for the Qiyu (Unicorn) customer-service SDK entry point: not rebuilt. It keeps its options and
// image loader; opening the service chat records the request (title and source) instead of a chat screen.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static String lastTitle;
    private static ConsultSource lastSource;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastTitle = title;
        lastSource = source;
    }

    /** The options given to init, which the SDK core reads. */
    public static YSFOptions getOptions() {
        return options;
    }

    public static String getLastServiceTitle() {
        return lastTitle;
    }
}
