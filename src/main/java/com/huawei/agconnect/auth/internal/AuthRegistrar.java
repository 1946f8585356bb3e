/*
 * Registers the auth module with AGConnect: initialize does nothing, and getServices maps two
 * interfaces to the same implementation class.
 */
package com.huawei.agconnect.auth.internal;

import android.content.Context;

import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.core.service.auth.AuthProvider;

import java.util.Arrays;
import java.util.List;

public class AuthRegistrar implements ServiceRegistrar {
    /**
     * Nothing runs at initialization; all work goes through the services listed below.
     */
    @Override
    public void initialize(Context context) {
    }

    @Override
    public List<Service> getServices(Context context) {
        // One AGConnectAuthImpl (a @Singleton) serves both the public API and the other parts' AuthProvider.
        return Arrays.asList(Service.builder(AGConnectAuth.class, AGConnectAuthImpl.class).build(),
                Service.builder(AuthProvider.class, AGConnectAuthImpl.class).build());
    }
}
