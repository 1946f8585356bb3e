package com.huawei.agconnect.appmessaging.display;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;

/**
 * Finds the message layouts and ids by name in the app's resources, for builds without the
 * appmessaging R class.
 */
public class ResourceUtils {
    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getResourceId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        Context context = AGConnectInstance.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
