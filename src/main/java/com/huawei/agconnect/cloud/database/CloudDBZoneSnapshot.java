package com.huawei.agconnect.cloud.database;

/**
 * A snapshot of CloudDB zone objects.
 * <br>Its {@link #getSnapshotObjects} gets the objects of the snapshot.
 */
public class CloudDBZoneSnapshot<T extends CloudDBZoneObject> {
    private static final String TAG = "CloudDBZoneSnapshot";

    private static final long INVALID_HANDLE = 0;

    private long nativeHandle = INVALID_HANDLE;

    private CloudDBZoneObjectList<T> snapshotObjects;
    private CloudDBZoneObjectList<T> upsertObjects;
    private CloudDBZoneObjectList<T> deletedObjects;

    private boolean isPendingWrites;
    private boolean isSourceFromCloud;

    /**
     * Instances start empty; the package fills them through the setters below.
     */
    @SuppressWarnings("unused")
    CloudDBZoneSnapshot() {

    }

    /** @return true if the snapshot has pending writes. */
    public boolean hasPendingWrites() {
        return isPendingWrites;
    }

    /** @return true if data is loaded from cloud. */
    public boolean isFromCloud() {
        return isSourceFromCloud;
    }

    /**
     * Gets all objects of the snapshot.
     * @return The snapshot objects.
     */
    public CloudDBZoneObjectList<T> getSnapshotObjects() {
        return snapshotObjects;
    }

    /**
     * Gets objects that changed due to insertions or updates.
     * @return The upserted objects.
     */
    public CloudDBZoneObjectList<T> getUpsertedObjects() {
        return upsertObjects;
    }

    /**
     * Gets objects that were deleted.
     * @return The deleted objects.
     */
    public CloudDBZoneObjectList<T> getDeletedObjects() {
        return deletedObjects;
    }

    void setHasPendingWrites(boolean hasPendingWrites) {
        this.isPendingWrites = hasPendingWrites;
    }

    void setIsFromCloud(boolean isFromCloud) {
        this.isSourceFromCloud = isFromCloud;
    }

    void setSnapshotObjects(CloudDBZoneObjectList<T> objectList) {
        this.snapshotObjects = objectList;
    }

    /** Release internal native buffer. */
    public void release() {
        if (nativeHandle != INVALID_HANDLE) {
            CloudDBZoneSnapshot.this.nativeRelease(nativeHandle);
            // The handles are cleared so the lists no longer point into the released snapshot
            // buffer.
            if (snapshotObjects != null) {
                snapshotObjects.setNativeHandle(INVALID_HANDLE);
            }
            if (upsertObjects != null) {
                upsertObjects.setNativeHandle(INVALID_HANDLE);
            }
            if (deletedObjects != null) {
                deletedObjects.setNativeHandle(INVALID_HANDLE);
            }
        } else {
            if (snapshotObjects != null) {
                snapshotObjects.release();
            }
        }

        // Zeroed so a second call takes the else branch and never calls nativeRelease twice.
        nativeHandle = INVALID_HANDLE;
    }

    private native void nativeRelease(long snapshotNativeHandle);
}
