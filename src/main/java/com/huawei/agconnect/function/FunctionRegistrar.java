/*
 * Registers the cloud-function service with the AGConnect core. getServices offers one Service
 * that binds FunctionService to FunctionServiceImpl, and initialize does no work.
 */
package com.huawei.agconnect.function;

import android.content.Context;

import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.function.impl.FunctionService;
import com.huawei.agconnect.function.impl.FunctionServiceImpl;

import java.util.Arrays;
import java.util.List;

public class FunctionRegistrar implements ServiceRegistrar {
    @Override
    public void initialize(Context context) {
    }

    @Override
    public List<Service> getServices(Context context) {
        return Arrays.asList(Service.builder(FunctionService.class, FunctionServiceImpl.class).build());
    }
}
