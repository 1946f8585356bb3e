/*
 * Describes the device a crash report was recorded on. The Builder reads the manufacturer, model,
 * Android release and API level from Build, and the screen size from the context's display
 * metrics, all in its constructor, so build() only hands back the filled object.
 */
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device a report was recorded on.
 */
public class DeviceInfo {
    private String manufacturer;
    private String model;
    private String osVersion;
    private int sdkInt;
    private int screenWidth;
    private int screenHeight;

    /**
     * The fields have no getters; they are set only here and read by Gson when the report is
     * written to its JSON file.
     */
    public static class Builder {
        private final DeviceInfo info = new DeviceInfo();

        public Builder(Context context) {
            info.manufacturer = Build.MANUFACTURER;
            info.model = Build.MODEL;
            info.osVersion = Build.VERSION.RELEASE;
            info.sdkInt = Build.VERSION.SDK_INT;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.screenWidth = metrics.widthPixels;
            info.screenHeight = metrics.heightPixels;
        }

        public DeviceInfo build() {
            return info;
        }
    }
}
