// Stand-in for the AGConnect core SDK's request base (com.huawei.agconnect.common.api.BaseRequest).
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.https.annotation.Header;

/** Headers that every AGConnect request sends; subclasses add @Url, @Header and @Body fields. */
public class BaseRequest {
    @Header("Authorization")
    private String authorization;

    @Header("sdkServiceName")
    private String sdkServiceName;

    @Header("sdkVersion")
    private String sdkVersion;

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setSdkServiceName(String sdkServiceName) {
        this.sdkServiceName = sdkServiceName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** The app's client id from the services config. */
    public String getHeaderClientId() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        return instance == null ? null
                : AGConnectServicesConfig.fromContext(instance.getContext()).getString("client/client_id");
    }
}
