// Stand-in for the AGConnect core SDK's anonymous device id (com.huawei.agconnect.common.api.AAID).
package com.huawei.agconnect.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.AGConnectInstance;

import java.util.UUID;

/** A random id made once per install and kept in the app's preferences. */
public enum AAID {
    INSTANCE;

    public synchronized String getId() {
        Context context = AGConnectInstance.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences("com.huawei.agconnect.aaid", Context.MODE_PRIVATE);
        String id = prefs.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("aaid", id).apply();
        }
        return id;
    }
}
