/*
 * Reads the app's storage and client settings once from the AGConnect services config and caches
 * them in a process-wide singleton. The first getInstance() call needs AGConnectInstance already
 * initialised, because it takes the context from there. Later calls return the cached object and
 * never reread the config.
 */
package com.huawei.agconnect.cloud.storage.internal.common;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;

/**
 * The storage settings of the app, read from its AGConnect services config.
 */
public final class AppConfig {
    /**
     * Set lazily under the class lock in getInstance() and never reset afterwards.
     */
    private static AppConfig instance;

    public final String defaultBucketName;
    public final String storageUrl;
    public final String userAgent;
    public final String appId;
    public final String clientId;
    public final String productId;

    private AppConfig(AGConnectServicesConfig config) {
        defaultBucketName = config.getString("service/cloudstorage/default_storage");
        storageUrl = config.getString("service/cloudstorage/storage_url");
        appId = config.getString("client/app_id");
        clientId = config.getString("client/client_id");
        productId = config.getString("client/product_id");
        // A fixed product token plus the device's OS release, computed once per process.
        userAgent = "agconnect-storage/1.0 (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AGConnectServicesConfig.fromContext(AGConnectInstance.getInstance().getContext()));
        }
        return instance;
    }
}
