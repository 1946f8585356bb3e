// Stand-in for the AGConnect connector to HMS Analytics (com.huawei.agconnect.common.api.HaConnector):
// the analytics SDK is not rebuilt, events are only logged.
package com.huawei.agconnect.common.api;

import android.os.Bundle;
import android.util.Log;

public final class HaConnector {
    private static final HaConnector INSTANCE = new HaConnector();

    private HaConnector() {
    }

    public static HaConnector getInstance() {
        return INSTANCE;
    }

    public boolean containHaInstance() {
        return true;
    }

    public void onEvent(String event, Bundle params) {
        Log.i("HaConnector", event + " " + params);
    }
}
