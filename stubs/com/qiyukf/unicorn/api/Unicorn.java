// Stand-in for the Qiyu (Unicorn) customer-service SDK entry point: not rebuilt. It keeps its options and
// image loader; opening the service chat starts the stand-in chat screen with the title and source given.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra("title", title)
                .putExtra("source_uri", source.uri)
                .putExtra("source_title", source.title)
                .putExtra("custom", source.custom);
        context.startActivity(intent);
    }

    /** The options given to init, which the SDK core reads. */
    public static YSFOptions getOptions() {
        return options;
    }
}
