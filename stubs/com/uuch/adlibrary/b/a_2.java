// Stand-in for the uuch AdLibrary's display helper (obfuscated name as the app calls it): dp to px.
package com.uuch.adlibrary.b;

import android.content.Context;

public class a_2 {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
