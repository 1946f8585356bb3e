/*
 * Reads the referrer that the app gallery holds for this app, through that store's content
 * provider. queryReferrer first checks that the store package is installed at version code
 * 100400300 or higher. It then queries the provider with the caller's package name as the
 * selection argument and maps the first row into an AppGalleryInfo. All of this runs inside a
 * task, which the caller observes for the result or the failure.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.common.api.Logger;

import java.util.concurrent.Callable;

class AppGalleryFetcher {
    private boolean isAppGalleryInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.huawei.appmarket", 16384);
            // From API 28 the long version code is read; earlier releases use the int versionCode
            // field.
            return (Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : (long) info.versionCode) >= 100400300L;
        } catch (PackageManager.NameNotFoundException unused) {
            Logger.d("AppLinkingSDK", "not find package app gallery");
            return false;
        }
    }

    /**
     * Fails with code 102 when the package check fails. A null or empty cursor yields a null
     * result, and a non-numeric value in columns 1 to 3 fails the task with NumberFormatException.
     */
    public Task<AppGalleryInfo> queryReferrer(final Context context) {
        return Tasks.call(new Callable<AppGalleryInfo>() {
            @Override
            public AppGalleryInfo call() throws AppLinkingException {
                if (!isAppGalleryInstalled(context)) {
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                AppGalleryInfo appGalleryInfo = null;
                Cursor query = null;
                try {
                    query = context.getContentResolver().query(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), null, null, new String[]{context.getPackageName()}, null);
                    if (query != null && query.moveToFirst()) {
                        // The constructor takes columns 0, 1, 3, 2, 4 and 5 in that order, so its
                        // third argument comes from column 3 and its fourth from column 2. Only
                        // the first row is read.
                        appGalleryInfo = new AppGalleryInfo(query.getString(0), Long.parseLong(query.getString(1)), Long.parseLong(query.getString(3)), Long.parseLong(query.getString(2)), query.getString(4), query.getString(5));
                    }
                } finally {
                    // The cursor is closed even when parsing a column throws, and that exception
                    // still fails the task.
                    if (query != null) {
                        query.close();
                    }
                }
                return appGalleryInfo;
            }
        });
    }
}
