package com.huawei.agconnect.cloud.database;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * Provides configuration information of NaturalStore and getter interfaces of the configuration information. This
 * class is used for providing the configuration interface of each NaturalStore.
 */
public class CloudDBZoneConfig {
    private static final String TAG = "CloudDBZoneConfig";

    /**
     * A letter followed by up to 19 letters or digits, so 1 to 20 characters in all. "Zone1"
     * matches, while "1Zone" and "my_zone" do not.
     */
    private static final Pattern NATURAL_STORE_NAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]{0,19}$");

    /**
     * Sizes are in bytes. The minimum is 1,048,576 and the default is 104,857,600, while -1 means
     * no limit.
     */
    private static final long CLOUDDBZONE_SIZE_MIN = 1024 * 1024;

    private static final long CLOUDDBZONE_SIZE_UNLIMITED = -1L;

    private static final long CLOUDDBZONE_SIZE_DEFAULT = 100 * 1024 * 1024;

    private static final long INVALID_ADDRESS = 0L;

    private static final int CLOUDDBZONE_NAME_MAX_LENGTH = 20;

    private static final int KEY_MAX_LENGTH = 128;

    private static final String EMPTY_STRING = "";

    /**
     * NaturalStoreSyncProperty indicates the synchronization type of NaturalStore.
     * CLOUDDBZONE_LOCAL_ONLY: NaturalStore works with local data only.
     * CLOUDDBZONE_CLOUD_CACHE: NaturalStore works as a cache of the cloud.
     */
    public enum CloudDBZoneSyncProperty {
        CLOUDDBZONE_LOCAL_ONLY(1),
        CLOUDDBZONE_CLOUD_CACHE(2);

        private final int value;

        CloudDBZoneSyncProperty(int syncPropertyValue) {
            this.value = syncPropertyValue;
        }

        /**
         * Maps an integer code back to a constant. An unknown code yields null instead of
         * throwing.
         */
        static CloudDBZoneSyncProperty valueOf(int value) {
            switch (value) {
                case 1:
                    return CLOUDDBZONE_LOCAL_ONLY;
                case 2:
                    return CLOUDDBZONE_CLOUD_CACHE;
                default:
                    return null;
            }
        }

        int getValue() {
            return value;
        }
    }

    /**
     * NaturalStoreAccessProperty indicates the access authority of NaturalStore.
     */
    public enum CloudDBZoneAccessProperty {

        /**
         * Public access attribute of CloudDBZone.
         */
        CLOUDDBZONE_PUBLIC(1);

        private final int value;

        CloudDBZoneAccessProperty(int accessPropertyValue) {
            this.value = accessPropertyValue;
        }

        static CloudDBZoneAccessProperty valueOf(int value) {
            switch (value) {
                case 1:
                    return CLOUDDBZONE_PUBLIC;
                default:
                    return null;
            }
        }

        int getValue() {
            return value;
        }
    }

    private String cloudDBZoneName;

    private CloudDBZoneSyncProperty syncProperty;

    private CloudDBZoneAccessProperty accessProperty;

    private boolean isPersistenceEnabled;

    private String dbEncryptedKey;

    private String dbEncryptedReKey;

    private boolean isEncrypted;

    private long nsCapacity;

    private long nativeHandle = INVALID_ADDRESS;

    /**
     * Takes integer codes and skips name validation. An unknown code leaves the matching property
     * null. Fields not set here keep Java defaults: persistence false, keys null, capacity 0.
     */
    private CloudDBZoneConfig(String cloudDBZoneNameSource, int syncPropertySource, int accessPropertySource) {
        this.cloudDBZoneName = cloudDBZoneNameSource;
        this.syncProperty = CloudDBZoneSyncProperty.valueOf(syncPropertySource);
        this.accessProperty = CloudDBZoneAccessProperty.valueOf(accessPropertySource);
    }

    /**
     * Constructs a CloudDBZoneConfig instance.
     *
     * @param cloudDBZoneNameSource The name of a CloudDBZone, cannot be null.
     * @param syncPropertySource The sync mode of a CloudDBZone, cannot be null.
     * @param accessPropertySource The access authority of a CloudDBZone, cannot be null.
     */
    public CloudDBZoneConfig(@NonNull String cloudDBZoneNameSource,
        @NonNull CloudDBZoneSyncProperty syncPropertySource, @NonNull CloudDBZoneAccessProperty accessPropertySource) {
        ArgumentChecker.checkNotNull(cloudDBZoneNameSource, "cloudDBZoneNameSource must not be null.");
        ArgumentChecker.checkNotNull(syncPropertySource, "syncPropertySource must not be null.");
        ArgumentChecker.checkNotNull(accessPropertySource, "accessPropertySource must not be null.");
        checkInput(cloudDBZoneNameSource);
        this.cloudDBZoneName = cloudDBZoneNameSource;
        this.syncProperty = syncPropertySource;
        this.accessProperty = accessPropertySource;
        // A new config starts with persistence on, no encryption and a 100 MiB capacity.
        this.isPersistenceEnabled = Boolean.TRUE;
        this.dbEncryptedKey = EMPTY_STRING;
        this.dbEncryptedReKey = EMPTY_STRING;
        this.isEncrypted = false;
        this.nsCapacity = CLOUDDBZONE_SIZE_DEFAULT;
    }

    private void checkInput(String cloudDBZoneNameSource) {
        // Rejects a name that is null or empty, longer than 20 characters, or not matching the
        // pattern.
        if (ArgumentChecker.isEmpty(cloudDBZoneNameSource)
            || (cloudDBZoneNameSource.length() > CLOUDDBZONE_NAME_MAX_LENGTH)
            || !isCloudDBZoneNameValid(cloudDBZoneNameSource)) {
            Log.e(TAG, "checkInput: cloudDBZone name is invalid");
            throw new IllegalArgumentException("CloudDBZone name is invalid.");
        }
    }

    private boolean isCloudDBZoneNameValid(String source) {
        return NATURAL_STORE_NAME.matcher(source).matches();
    }

    int getSyncPropertyValue() {
        return syncProperty.getValue();
    }

    int getAccessPropertyValue() {
        return accessProperty.getValue();
    }

    /**
     * Returns the name of a CloudDBZone.
     *
     * @return The name of a CloudDBZone.
     */
    public String getCloudDBZoneName() {
        return cloudDBZoneName;
    }

    /**
     * Returns the sync mode of a CloudDBZone. The value includes CLOUDDBZONE_LOCAL_ONLY or CLOUDDBZONE_CLOUD_CACHE.
     *
     * @return The sync mode of a CloudDBZone.
     */
    public CloudDBZoneSyncProperty getSyncProperty() {
        return syncProperty;
    }

    /**
     * Returns the access authority of a CloudDBZone. The value is CLOUDDBZONE_PUBLIC.
     *
     * @return The access authority of a CloudDBZone.
     */
    public CloudDBZoneAccessProperty getAccessProperty() {
        return accessProperty;
    }

    /**
     * Returns the value for the persistence switch of NaturalStore.
     *
     * @return The value for the persistence switch of a CloudDBZone.
     */
    public boolean getPersistenceEnabled() {
        return isPersistenceEnabled;
    }

    /**
     * Returns the upper limit of the local database capacity of NaturalStore.
     *
     * @return The upper limit of the local database capacity of NaturalStore.
     */
    public long getCapacity() {
        return nsCapacity;
    }

    /**
     * Returns whether to encrypt the database file of NaturalStore.
     *
     * @return Whether to encrypt the database file of NaturalStore.
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * Sets whether to enable the persistence of NaturalStores.
     *
     * @param isPersistenceEnabled New configuration of persistence switch. The default value is Boolean.TRUE.
     *     If it is true, it indicates that the persistence switch of the corresponding NaturalStore is enabled.
     */
    public void setPersistenceEnabled(boolean isPersistenceEnabled) {
        this.isPersistenceEnabled = isPersistenceEnabled;
    }

    /**
     * Sets the database file encryption keys for NaturalStore. An empty key disables encryption.
     *
     * @param key Current database encryption key. This parameter indicates the key string when the NaturalStore is
     *     encrypted, and is empty when the NaturalStore is not encrypted.
     * @param reKey New database encryption key. The default value is empty.
     */
    public void setEncryptedKey(String key, String reKey) {
        // An empty key disables encryption and requires an empty reKey. The previously stored key
        // strings are left unchanged in that case.
        if (ArgumentChecker.isEmpty(key)) {
            if (!ArgumentChecker.isEmpty(reKey)) {
                throw new IllegalArgumentException("Invalid parameters: key is null, but rekey is not null.");
            }
            this.isEncrypted = false;
            return;
        }

        // A null reKey is stored as empty, and the length check below needs a non-null value.
        if (reKey == null) {
            reKey = EMPTY_STRING;
        }

        // Both values are limited to 128 characters. A 129-character key throws and leaves the
        // previous settings in place.
        if ((key.length() > KEY_MAX_LENGTH) || (reKey.length() > KEY_MAX_LENGTH)) {
            throw new IllegalArgumentException(
                "Invalid parameters: length of key or rekey exceed range of " + KEY_MAX_LENGTH + ".");
        }

        this.dbEncryptedKey = key;
        this.dbEncryptedReKey = reKey;
        this.isEncrypted = true;
    }

    /**
     * Sets the capacity of NaturalStore.
     *
     * @param capacitySource Upper limit of the local database capacity of NaturalStore.
     */
    public void setCapacity(long capacitySource) {
        // Capacity can only be set while persistence is on. Turning persistence off later does not
        // reset the stored capacity.
        if (!isPersistenceEnabled) {
            throw new IllegalArgumentException("Not support setCapacity with persistence disabled.");
        }
        // Any value below 1 MiB other than -1 falls back to the 100 MiB default with only a
        // warning. So 524,288 becomes 104,857,600, while -1 and 2,097,152 are kept.
        if (!((capacitySource >= CLOUDDBZONE_SIZE_MIN) || (capacitySource == CLOUDDBZONE_SIZE_UNLIMITED))) {
            Log.w(TAG, "setCapacity: Capacity out of range");
            this.nsCapacity = CLOUDDBZONE_SIZE_DEFAULT;
        } else {
            this.nsCapacity = capacitySource;
        }
    }

    /**
     * Generates a native NSConfig and put the configuration information in the Java layer into the native layer.
     */
    long generateCloudDBZoneConfig() {
        nativeHandle = nativeCreateNSConfig(this);
        return nativeHandle;
    }

    /**
     * Releases the memory of a native NSConfig.
     */
    void destroy() {
        // Resets the handle to 0, so calling destroy a second time does nothing.
        if (nativeHandle != INVALID_ADDRESS) {
            nativeDestroy(nativeHandle);
        }
        nativeHandle = INVALID_ADDRESS;
    }

    /**
     * Creates the memory of a native CloudDBZoneConfig.
     */
    private native long nativeCreateNSConfig(CloudDBZoneConfig jConfig);

    /**
     * Releases the memory of a native CloudDBZoneConfig.
     */
    private native void nativeDestroy(long nHandle);
}
