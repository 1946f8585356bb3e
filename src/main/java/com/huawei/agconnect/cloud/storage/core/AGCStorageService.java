package com.huawei.agconnect.cloud.storage.core;

/** The storage service of one bucket (AGCStorageManagement). */
public interface AGCStorageService {
}
