// Stand-in for HMS Core's sign-in screen on the device: it answers the app's sign-in intent as the Huawei ID
// signed in on the phone, with its union id and, when the app asked for one, a one-time authorization code that
// Huawei's token endpoint (the Huawei.getToken route) accepts once.
package com.tk.gds.server;

import android.content.Intent;

import com.google.gson.JsonObject;

public final class HuaweiIdApp {
    private HuaweiIdApp() {
    }

    /** The result intent for a sign-in request, as the user with this union id confirms it. */
    public static Intent answer(Intent signIn, String unionId) {
        Intent result = new Intent().putExtra("union_id", unionId);
        if (signIn.getBooleanExtra("authorization_code", false)) {
            AppServer server = AppServer.start();
            JsonObject grant = new JsonObject();
            grant.addProperty("code", "hwc-" + AccountRoutes.token());
            grant.addProperty("union_id", unionId);
            synchronized (server) {
                server.table("huawei_codes").add(grant);
            }
            result.putExtra("authorization_code", grant.get("code").getAsString());
        }
        return result;
    }
}
