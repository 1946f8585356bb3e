// Stand-in server routes for accounts (c=UserAccount): the register status, and later register/login.
package com.tk.gds.server;

import com.google.gson.JsonObject;

final class AccountRoutes {
    static void register(AppServer server) {
        server.route("UserAccount.isTestRegister", params -> {
            JsonObject settings = server.store.getAsJsonObject("settings");
            if (settings.has("maintenance_msg")) return AppServer.fail(1, settings.get("maintenance_msg").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("is_test_register", settings.get("is_test_register").getAsString());
            return AppServer.ok(data);
        });
    }
}
