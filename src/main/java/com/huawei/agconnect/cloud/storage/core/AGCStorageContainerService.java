/*
 * Lazily creates and caches AGCStorageManagement objects keyed by bucket name and connection
 * factory; the two-argument get passes a null factory.
 */
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one AGCStorageManagement per bucket (and per connection factory).
 */
@Singleton
public class AGCStorageContainerService {
    private final Map<String, AGCStorageManagement> instances = new HashMap<>();

    public AGCStorageService get(String bucketName, AGConnectInstance instance) {
        return get(bucketName, instance, null);
    }

    public synchronized AGCStorageService get(String bucketName, AGConnectInstance instance,
            HttpURLConnectionFactory factory) {
        // The key is the bucket, '#', then the factory's identity hash in hex or nothing, so "b#"
        // without a factory; the AGConnectInstance is not in the key, so a later call with another
        // instance gets the object made for the first.
        String key = bucketName + "#" + (factory == null ? "" : Integer.toHexString(System.identityHashCode(factory)));
        AGCStorageManagement storage = instances.get(key);
        if (storage == null) {
            storage = new AGCStorageManagement(bucketName, instance, factory);
            instances.put(key, storage);
        }
        return storage;
    }
}
