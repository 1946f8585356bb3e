// Stand-in for the AGConnect core SDK's registrar contract (com.huawei.agconnect.core.ServiceRegistrar).
package com.huawei.agconnect.core;

import android.content.Context;

import java.util.List;

/** Implemented by each part; AGConnectInstance.initialize finds it through the manifest. */
public interface ServiceRegistrar {
    void initialize(Context context);

    List<Service> getServices(Context context);
}
