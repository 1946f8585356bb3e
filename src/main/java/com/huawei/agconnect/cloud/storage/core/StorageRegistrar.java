/*
 * Plugs cloud storage into AGConnect's service registration. It needs no setup at initialize time
 * and contributes a single service, registered under its own class.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.content.Context;

import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;

import java.util.Collections;
import java.util.List;

public class StorageRegistrar implements ServiceRegistrar {
    /**
     * Does nothing; the only work of this registrar is the service list below.
     */
    @Override
    public void initialize(Context context) {
    }

    @Override
    public List<Service> getServices(Context context) {
        // Registers the bucket container that AGCStorageManagement.getInstance asks AGConnectInstance for.
        return Collections.singletonList(
                Service.builder(AGCStorageContainerService.class, AGCStorageContainerService.class).build());
    }
}
