/*
 * Identifies the app a report belongs to. The Builder takes the package name from the context,
 * then looks that package up in PackageManager for its version name and code.
 */
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app a report belongs to, sent as the header of an upload.
 */
public class HeaderInfo {
    private String packageName;
    private String versionName;
    private long versionCode;

    public static class Builder {
        private final HeaderInfo header = new HeaderInfo();

        public Builder(Context context) {
            header.packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(header.packageName, 0);
                header.versionName = info.versionName;
                // The int versionCode of PackageInfo is widened into the long field.
                header.versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                header.versionName = "";
            }
        }

        public HeaderInfo build() {
            return header;
        }
    }
}
