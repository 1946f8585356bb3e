package com.tk.gds.utils;

import android.content.res.Resources;

import com.tk.gds.CaiNiaoApplication;

/** Resources when no context is at hand. */
public class ScreenUtils2 {
    public static Resources getResources() {
        return CaiNiaoApplication.getAppContext().getResources();
    }
}
