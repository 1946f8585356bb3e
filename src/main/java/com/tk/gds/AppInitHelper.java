package com.tk.gds;

import android.app.Application;

/** Holds the application for the parts that start after it (called once from onCreate). */
public class AppInitHelper {
    private static final AppInitHelper INSTANCE = new AppInitHelper();
    private Application application;

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
