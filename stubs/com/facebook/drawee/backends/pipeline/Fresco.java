// Stand-in for Facebook Fresco's Fresco entry point (the real 1.13.0 init needs SoLoader's native library dir, which Robolectric leaves unset).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
