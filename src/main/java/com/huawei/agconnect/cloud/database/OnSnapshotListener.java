package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

/**
 * Receives the snapshots of a subscribed query: the snapshot when it succeeds, else the error.
 */
public interface OnSnapshotListener<T extends CloudDBZoneObject> {
    void onSnapshot(CloudDBZoneSnapshot<T> snapshot, AGConnectCloudDBException e);
}
