package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

/**
 * The way into Cloud DB: loads the native library, creates the object types and opens and closes
 * CloudDBZones, whose constructor is not open to developers.
 */
public final class AGConnectCloudDB {
    private static final String TAG = "AGConnectCloudDB";

    private static final String LIBRARY_NAME = "clouddb";

    /**
     * Path of the native library file; when it is not set the library is looked up by name on
     * java.library.path.
     */
    private static final String LIBRARY_PATH_PROPERTY = "agconnect.clouddb.library";

    private static AGConnectCloudDB instance;

    private AGConnectCloudDB() {
    }

    /**
     * Initializes Cloud DB: the AGConnect core for the context, then the native library.
     *
     * @param context the application context.
     */
    public static synchronized void initialize(@NonNull Context context) {
        ArgumentChecker.checkNotNull(context, "context must not be null.");
        if (instance != null) {
            return;
        }
        AGConnectInstance.initialize(context);
        String path = System.getProperty(LIBRARY_PATH_PROPERTY);
        if (path != null) {
            System.load(path);
        } else {
            System.loadLibrary(LIBRARY_NAME);
        }
        instance = new AGConnectCloudDB();
    }

    public static synchronized AGConnectCloudDB getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AGConnectCloudDB is not initialized.");
        }
        return instance;
    }

    /**
     * Creates the object type of the class, whose fields and annotations give its schema.
     *
     * @param objectType a subclass of CloudDBZoneObject, cannot be null.
     */
    public void createObjectType(@NonNull Class<? extends CloudDBZoneObject> objectType)
        throws AGConnectCloudDBException {
        ArgumentChecker.checkNotNull(objectType, "objectType must not be null.");
        CloudDBZoneObjectSchema schema = CloudDBZoneObjectSchema.build(objectType);
        try {
            int errorCode = nativeCreateObjectType(schema.getSchemaPtr());
            if (errorCode != 0) {
                throw ArgumentChecker.createException(errorCode, "Create object type failed.");
            }
        } finally {
            schema.releaseBuffer();
        }
    }

    /**
     * Opens the CloudDBZone that the configuration names.
     *
     * @param config the configuration of the CloudDBZone, cannot be null.
     * @return the opened CloudDBZone.
     */
    public CloudDBZone openCloudDBZone(@NonNull CloudDBZoneConfig config) throws AGConnectCloudDBException {
        ArgumentChecker.checkNotNull(config, "config must not be null.");
        CloudDBZone zone = new CloudDBZone(config);
        long configHandle = config.generateCloudDBZoneConfig();
        try {
            int errorCode = nativeOpenCloudDBZone(zone, configHandle);
            if (errorCode != 0) {
                Log.e(TAG, "open CloudDBZone failed: " + errorCode);
                throw ArgumentChecker.createException(errorCode, "Open CloudDBZone failed.");
            }
        } finally {
            config.destroy();
        }
        return zone;
    }

    /**
     * Closes the CloudDBZone; its operations fail afterwards.
     *
     * @param zone an opened CloudDBZone, cannot be null.
     */
    public void closeCloudDBZone(@NonNull CloudDBZone zone) throws AGConnectCloudDBException {
        ArgumentChecker.checkNotNull(zone, "zone must not be null.");
        int errorCode = nativeCloseCloudDBZone(zone.getID());
        if (errorCode != 0) {
            throw ArgumentChecker.createException(errorCode, "Close CloudDBZone failed.");
        }
        zone.releaseNSResources();
    }

    private static native int nativeCreateObjectType(long schemaHandle);

    /**
     * Opens the zone natively and sets the zone's native handle and ID.
     */
    private static native int nativeOpenCloudDBZone(CloudDBZone zone, long configHandle);

    private static native int nativeCloseCloudDBZone(String zoneId);
}
