package com.huawei.agconnect.cloud.database;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods to operate data in the cloud side and cache in the manner of upsert, query, delete and subscribe.
 */
public class CloudDBZone {
    /**
     * Upper bound on transaction attempts in getCloudDBZoneResult. When every attempt fails, false
     * is returned.
     */
    private static final int MAX_FAILED_COUNT = 5;

    /**
     * Inclusive bounds on the number of query conditions a snapshot subscription accepts. Both 0
     * and 6 conditions are rejected.
     */
    private static final int MIN_SUBSCRIBE_FIELD_COUNT = 1;

    private static final int MAX_SUBSCRIBE_FIELD_COUNT = 5;

    /**
     * The maximum number of upsert or delete objects each time. Please check the {@link CloudDBZone#executeUpsert},
     * {@link CloudDBZone#executeDelete} and {@link CloudDBZone#runTransaction}.
     */
    public static final int MAX_OBJECT_LIST_SIZE = 1000;

    /**
     * The max size of object list when upsert objects. Please check the {@link CloudDBZone#executeUpsert}.
     */
    public static final int MAX_OBJECT_LIST_CAPACITY = 2 * 1024 * 1024;

    private static final String TAG = "CloudDBZone";

    /**
     * 0 marks both an unopened zone and an unfilled slot in native object arrays, and
     * releaseObjects skips such slots.
     */
    private static final long INVALID_HANDLE = 0;

    private long mNativeNSHandle = INVALID_HANDLE;

    private String mCloudDBZoneID;

    private CloudDBZoneConfig mCloudDBZoneConfig = null;

    /**
     * Constructs a CloudDBZone instance. This API is not open to developers.
     *
     * @param config the configuration of CloudDBZone.
     */
    CloudDBZone(CloudDBZoneConfig config) {
        mCloudDBZoneConfig = config;
    }

    String getID() {
        return mCloudDBZoneID;
    }

    /**
     * Releases NS's native handle resources.
     */
    void releaseNSResources() {
        // Resetting the handle makes upsert, delete and query calls fail in
        // checkCloudDBZoneHandle.
        mNativeNSHandle = INVALID_HANDLE;
        mCloudDBZoneID = null;
    }

    private native int nativeUpsert(long nsValue, String objectClass, long[] objectArray)
        throws AGConnectCloudDBException;

    private native int nativeDelete(long nsValue, String objectClass, long[] objectArray)
        throws AGConnectCloudDBException;

    private native int nativeQueryObjectList(long nsValue, long queryValue, int queryPolicy, long objectListHandle,
        CloudDBZoneSnapshot<?> snapshot) throws AGConnectCloudDBException;

    private native int nativeQueryUnsynced(long nsValue, long queryValue, long objectListHandle);

    private native double nativeAverageQuery(long nsValue, long queryValue, int queryPolicy)
        throws AGConnectCloudDBException;

    private native int nativeAddSnapshotListener(long nsValue, long queryValue, int queryPolicy,
        OnSnapshotListener<? extends CloudDBZoneObject> listener, String[] result);

    private native int nativeRunTransaction(long nsValue, long[] objectArray,
        List<AbstractMap.SimpleEntry<Integer, long[]>> useObjectArray);

    /**
     * Registers a listener which receives snapshots of the data matched by the query. Only queries with 1 to 5
     * EqualTo conditions on non-text fields are supported, and only in cloud cache mode.
     *
     * @param cloudDBZoneQuery Query of one objectType to get data, cannot be null.
     * @param queryPolicy Query policy for the snapshot. Only support CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY
     *     currently.
     * @param listener The listener to handle data of snapshot, cannot be null.
     * @return The handler of the registered listener.
     */
    public <T extends CloudDBZoneObject> ListenerHandler subscribeSnapshot(@NonNull CloudDBZoneQuery<T> cloudDBZoneQuery,
        @NonNull CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy, @NonNull OnSnapshotListener<T> listener)
        throws AGConnectCloudDBException {
        ArgumentChecker.checkNotNull(cloudDBZoneQuery, "cloudDBZoneQuery must not be null.");
        ArgumentChecker.checkNotNull(listener, "listener must not be null.");
        ArgumentChecker.checkNotNull(queryPolicy, "queryPolicy must not be null.");

        // Both mode checks run synchronously, so the caller gets the exception directly instead of
        // through a Task.
        if (mCloudDBZoneConfig.getSyncProperty() != CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE) {
            Log.e(TAG, "snapshot only support cloud cache mode");
            throw new IllegalArgumentException("Snapshot only support cloud cache mode.");
        }
        if (queryPolicy != CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY) {
            Log.w(TAG, "snapshot subscribe only support cloud only policy.");
            throw new IllegalArgumentException("Invalid query policy because only "
                + "POLICY_QUERY_FROM_CLOUD_ONLY is supported.");
        }
        checkCloudDBZoneHandle();
        // Conditions are generated before getFetchRequest, whose getQueryCondition result is then
        // validated.
        cloudDBZoneQuery.generateQueryCondition();

        FetchRequest<T> fetchRequest = cloudDBZoneQuery.getFetchRequest();
        checkSubscribeQuery(fetchRequest.getQueryCondition());

        // One-element out-parameter. Index 0 is read after the native call and passed with the
        // zone handle to ListenerHandler.
        String[] listenerResult = new String[1];
        int errorCode = nativeAddSnapshotListener(mNativeNSHandle, fetchRequest.getFetchHandle(), queryPolicy.getIndex(),
            listener, listenerResult);
        if (errorCode != 0) {
            Log.e(TAG, "register listener failed.");
            throw ArgumentChecker.createException(errorCode, "Register listener failed.");
        }
        return new ListenerHandler(mNativeNSHandle, listenerResult[0]);
    }

    /**
     * The condition JSON must parse and hold a queryConditions array of 1 to 5 entries. Every
     * entry must be EqualTo on a field whose type is not text. Two EqualTo conditions on integer
     * fields pass, while a single GreaterThan is rejected.
     */
    private void checkSubscribeQuery(String queryCondition) {
        JSONObject queryObject = JSON.parseObject(queryCondition);
        if (queryObject == null) {
            Log.w(TAG, "checkSubscribeQuery: failed to parse query condition.");
            throw new IllegalArgumentException("Invalid query object.");
        }
        JSONArray conditionArray = queryObject.getJSONArray("queryConditions");
        if (conditionArray == null) {
            Log.w(TAG, "checkSubscribeQuery: failed to get conditions array.");
            throw new IllegalArgumentException("Invalid query object.");
        }

        int conditionSize = conditionArray.size();
        if ((conditionSize < MIN_SUBSCRIBE_FIELD_COUNT) || (conditionSize > MAX_SUBSCRIBE_FIELD_COUNT)) {
            Log.w(TAG, "checkSubscribeQuery: invalid condition count: " + conditionSize);
            throw new IllegalArgumentException("Invalid query object. Only support 1 to 5 conditions.");
        }

        for (int i = 0; i < conditionSize; i++) {
            JSONObject item = conditionArray.getJSONObject(i);
            if (!"EqualTo".equals(item.getString("conditionType"))) {
                Log.w(TAG, "checkSubscribeQuery: not support condition: " + item.getString("conditionType"));
                throw new IllegalArgumentException("Invalid query object. Only support EqualTo condition.");
            }
            // fieldType is compared as a string, so the text type code is converted with
            // String.valueOf before matching.
            if (String.valueOf(FieldType.OBJECT_FIELD_TYPE_TEXT.getValue()).equals(item.getString("fieldType"))) {
                Log.w(TAG, "checkSubscribeQuery: not support EqualTo condition on text field.");
                throw new IllegalArgumentException("Invalid query object. Not support EqualTo condition on text field.");
            }
        }
    }

    /**
     * Upserts objects to the CloudDBZone. If the operation succeeds, it will return the number of successfully
     * updated entries. If it fails, an AGConnectCloudDBException will be thrown.
     *
     * @param objectList Objects that you want to upsert, cannot be null.
     * @return The number of successfully updated entries.
     */
    public Task<Integer> executeUpsert(@NonNull List<? extends CloudDBZoneObject> objectList) {
        ArgumentChecker.checkNotNull(objectList, "objectList must not be null.");
        // The size limit is checked before the task starts, so 1001 objects throw immediately. An
        // empty list passes here and resolves to 0 inside the task.
        if (objectList.size() > MAX_OBJECT_LIST_SIZE) {
            throw new IllegalArgumentException("ObjectList size is overflow.");
        }
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            // The handle is checked first, so a closed zone fails even when the list is empty.
            if (objectList.isEmpty()) {
                Log.w(TAG, "objectList is empty when executeUpsert!");
                return 0;
            }
            int size = objectList.size();
            long[] nativeObjects = new long[size];
            long size1 = 0;
            // The type name is taken from the first element only, and every object is sent under
            // it.
            String className = objectList.get(0).getObjectTypeName();
            try {
                for (int i = 0; i < size; i++) {
                    CloudDBZoneObject item = objectList.get(i);
                    // Each call yields a native object. If an IllegalArgumentException occurs
                    // partway, the objects already built are released. Slots not yet filled are
                    // still 0 and are skipped by releaseObjects.
                    nativeObjects[i] = item.generateDataMap(true);
                    // Running byte total for the capacity check below. For example, 1000 objects
                    // of 3072 bytes each sum to 3,072,000, which is above the 2,097,152 limit.
                    size1 = size1 + item.getObjectSize();
                }
            } catch (IllegalArgumentException iae) {
                releaseObjects(nativeObjects);
                throw iae;
            }
            // The 2 MiB total applies only to cloud cache zones with persistence disabled. In
            // every other configuration, any total size reaches nativeUpsert.
            if (!mCloudDBZoneConfig.getPersistenceEnabled()
                && mCloudDBZoneConfig.getSyncProperty() == CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE
                && size1 > MAX_OBJECT_LIST_CAPACITY) {
                releaseObjects(nativeObjects);
                throw new IllegalArgumentException("ObjectList size is overflow.");
            }

            Log.i(TAG, "executeUpsert: before nativeUpsert!");
            int result = nativeUpsert(mNativeNSHandle, className, nativeObjects);
            Log.i(TAG, "executeUpsert exit!");

            return result;
        });
    }

    /**
     * Upserts an object to the CloudDBZone. If the operation succeeds, it will return the number of successfully
     * updated entries. If it fails, an AGConnectCloudDBException will be thrown.
     *
     * @param cloudDBZoneObject Object that you want to upsert, cannot be null.
     * @return The number of successfully updated entries.
     */
    public Task<Integer> executeUpsert(@NonNull CloudDBZoneObject cloudDBZoneObject) {
        ArgumentChecker.checkNotNull(cloudDBZoneObject, "cloudDBZoneObject must be not null.");
        List<CloudDBZoneObject> objectList = new ArrayList<>(1);
        objectList.add(cloudDBZoneObject);
        return executeUpsert(objectList);
    }

    /**
     * Deletes objects in the CloudDBZone. If the operation succeeds, it will return the number of successfully
     * deleted entries. If it fails, an AGConnectCloudDBException will be thrown. Only objects which come from the
     * CloudDBZone can be deleted through this method.
     *
     * @param objectList Objects that you want to delete, cannot be null.
     * @return The number of successfully deleted entries.
     */
    public Task<Integer> executeDelete(@NonNull List<? extends CloudDBZoneObject> objectList) {
        ArgumentChecker.checkNotNull(objectList, "objectList must not be null.");
        if (objectList.size() > MAX_OBJECT_LIST_SIZE) {
            throw new IllegalArgumentException("ObjectList size is overflow.");
        }
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            if (objectList.isEmpty()) {
                Log.w(TAG, "objectList is empty when executeDelete!");
                return 0;
            }
            int size = objectList.size();
            long[] nativeObjects = new long[size];
            String className = objectList.get(0).getObjectTypeName();
            try {
                for (int i = 0; i < size; i++) {
                    CloudDBZoneObject item = objectList.get(i);
                    // One object not read from the zone fails the whole batch, and the native
                    // objects already built are released.
                    if (!item.isFromNaturalStore) {
                        throw new IllegalArgumentException(
                            "The cloudDBZoneObject can not been deleted because of not from cloudDBZone.");
                    }
                    // Delete builds with generateDataMap(false), whereas upsert and transaction
                    // verification pass true.
                    nativeObjects[i] = item.generateDataMap(false);
                }
            } catch (IllegalArgumentException iae) {
                releaseObjects(nativeObjects);
                throw iae;
            }
            return nativeDelete(mNativeNSHandle, className, nativeObjects);
        });
    }

    /**
     * Deletes an object in the CloudDBZone. If the operation succeeds, it will return the number of successfully
     * deleted entries. If it fails, an AGConnectCloudDBException will be thrown. Only objects which come from the
     * CloudDBZone can be deleted through this method.
     *
     * @param cloudDBZoneObject Object that you want to delete, cannot be null.
     * @return The number of successfully deleted entries.
     */
    public Task<Integer> executeDelete(@NonNull CloudDBZoneObject cloudDBZoneObject) {
        ArgumentChecker.checkNotNull(cloudDBZoneObject, "cloudDBZoneObject must be not null.");
        List<CloudDBZoneObject> objectList = new ArrayList<>(1);
        objectList.add(cloudDBZoneObject);
        return executeDelete(objectList);
    }

    /**
     * Queries objects in the CloudDBZone or local cache according to query policy. If the operation succeeds, it will
     * return a CloudDBZoneSnapshot. If it fails, an AGConnectCloudDBException will be thrown.
     *
     * @param cloudDBZoneQuery Query of one objectType to get data, cannot be null.
     * @param cloudDBZoneQueryPolicy Query policy for the data, cannot be null.
     * @return A CloudDBZoneSnapshot object.
     */
    public <T extends CloudDBZoneObject> Task<CloudDBZoneSnapshot<T>> executeQuery(
        @NonNull CloudDBZoneQuery<T> cloudDBZoneQuery,
        @NonNull CloudDBZoneQuery.CloudDBZoneQueryPolicy cloudDBZoneQueryPolicy) {
        ArgumentChecker.checkNotNull(cloudDBZoneQuery, "cloudDBZoneQuery must not be null.");
        ArgumentChecker.checkNotNull(cloudDBZoneQueryPolicy, "queryPolicy must not be null.");
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            CloudDBZoneSnapshot<T> snapshot = new CloudDBZoneSnapshot<T>();
            FetchRequest<T> fetchRequest = null;
            // For POLICY_QUERY_FROM_LOCAL_ONLY, generateQueryCondition is not called before the
            // fetch request is built.
            if (cloudDBZoneQueryPolicy != CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY) {
                cloudDBZoneQuery.generateQueryCondition();
            }
            try {
                fetchRequest = cloudDBZoneQuery.getFetchRequest();
                // Do not care of the generic type on Java layer.
                CloudDBZoneObjectList<T> queryObjectList = new CloudDBZoneObjectList<>(fetchRequest.getFetchHandle());

                int errorCode = nativeQueryObjectList(mNativeNSHandle, fetchRequest.getFetchHandle(),
                    cloudDBZoneQueryPolicy.getIndex(), queryObjectList.getObjectListHandle(), snapshot);
                Log.i(TAG, "executeQuery after nativeQuery.");
                // -4 is handled exactly like 0, and the list is attached to the snapshot. Any
                // other code releases the list and surfaces as an exception from the Task.
                if (errorCode == 0 || errorCode == -4) {
                    snapshot.setSnapshotObjects(queryObjectList);
                } else {
                    Log.w(TAG, "query from the local or cloud database failed.");
                    queryObjectList.release();
                    throw ArgumentChecker.createException(errorCode, "Query from the local or cloud database failed.");
                }
            } finally {
                if (fetchRequest != null) {
                    fetchRequest.destroy();
                }
            }
            return snapshot;
        });
    }

    /**
     * Gets the average value of a field in a type of objects. If the operation succeeds, it will return a Double. If
     * it fails, an AGConnectCloudDBException will be thrown.
     *
     * @param cloudDBZoneQuery Query of one objectType to get data, cannot be null.
     * @param fieldName Field is a column in the data table, cannot be null.
     * @param cloudDBZoneQueryPolicy Query policy for the data, cannot be null.
     * @return The average value of a field.
     */
    public <T extends CloudDBZoneObject> Task<Double> executeAverageQuery(
        @NonNull CloudDBZoneQuery<T> cloudDBZoneQuery, @NonNull String fieldName,
        @NonNull CloudDBZoneQuery.CloudDBZoneQueryPolicy cloudDBZoneQueryPolicy) {
        ArgumentChecker.checkNotNull(cloudDBZoneQuery, "cloudDBZoneQuery must not be null.");
        ArgumentChecker.checkNotNull(cloudDBZoneQueryPolicy, "queryPolicy must not be null.");
        ArgumentChecker.checkNotNull(fieldName, "fieldName must not be null.");
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            FetchRequest<T> fetchRequest = null;
            try {
                // Unlike executeQuery, generateQueryCondition is not called here. The request is
                // built from the field name and policy.
                fetchRequest = cloudDBZoneQuery.getAverageFetchRequest(fieldName, cloudDBZoneQueryPolicy);

                double result = nativeAverageQuery(mNativeNSHandle, fetchRequest.getFetchHandle(),
                    cloudDBZoneQueryPolicy.getIndex());

                return result;
            } finally {
                if (fetchRequest != null) {
                    fetchRequest.destroy();
                }
            }
        });
    }

    /**
     * Queries NotSynced local data of one objectType in the CloudDBZone. The developer could use this method to get the
     * local data which have not been synced with the cloud. If the operation succeeds, it will return a
     * CloudDBZoneSnapshot. If it fails, an AGConnectCloudDBException will be thrown.
     *
     * @param cloudDBZoneQuery Query of one objectType to get data, cannot be null.
     * @return A CloudDBZoneSnapshot object.
     */
    public <T extends CloudDBZoneObject> Task<CloudDBZoneSnapshot<T>> executeQueryUnsynced(
        @NonNull CloudDBZoneQuery<T> cloudDBZoneQuery) {
        ArgumentChecker.checkNotNull(cloudDBZoneQuery, "cloudDBZoneQuery must not be null.");
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            CloudDBZoneSnapshot<T> snapshot = new CloudDBZoneSnapshot<T>();
            FetchRequest<T> fetchRequest = null;
            try {
                fetchRequest = cloudDBZoneQuery.getFetchRequest();
                CloudDBZoneObjectList<T> queryObjectList = new CloudDBZoneObjectList<>(fetchRequest.getFetchHandle());

                int errorCode = nativeQueryUnsynced(mNativeNSHandle, fetchRequest.getFetchHandle(),
                    queryObjectList.getObjectListHandle());
                if (errorCode == 0 || errorCode == -4) {
                    snapshot.setSnapshotObjects(queryObjectList);
                    snapshot.setIsFromCloud(false);
                    // hasPendingWrites is true exactly when at least one unsynced object came
                    // back. isFromCloud is always false here.
                    snapshot.setHasPendingWrites(queryObjectList.size() != 0);
                } else {
                    Log.w(TAG, "query unsyncedObjects from the CloudDBZone failed.");
                    queryObjectList.release();
                    throw ArgumentChecker.createException(errorCode, "Query unsyncedObjects from the CloudDBZone failed.");
                }
            } finally {
                if (fetchRequest != null) {
                    fetchRequest.destroy();
                }
            }
            return snapshot;
        });
    }

    /**
     * Returns the configuration of this CloudDBZone.
     *
     * @return A CloudDBZoneConfig object.
     */
    public CloudDBZoneConfig getCloudDBZoneConfig() {
        return mCloudDBZoneConfig;
    }

    /**
     * Check the CloudDBZone status.
     */
    private void checkCloudDBZoneHandle() throws AGConnectCloudDBException {
        // Fails while the handle is 0, that is, before a handle is assigned or after
        // releaseNSResources.
        if (mNativeNSHandle == INVALID_HANDLE) {
            Log.w(TAG, "the CloudDBZone object maybe has not created or opened.");
            throw new AGConnectCloudDBException(
                "The CloudDBZone object maybe has not created or opened.", 3);
        }
    }

    /**
     * Runs a transaction in the CloudDBZone. It could execute upsert or delete any CloudDBZoneObject in one
     * transaction. The transaction is retried up to MAX_FAILED_COUNT times while it does not succeed. Only the cloud
     * cache mode is supported.
     *
     * @param transactionFunction The transaction instance to execute, cannot be null.
     * @return The success status of the transaction.
     */
    public Task<Boolean> runTransaction(@NonNull Transaction.Function transactionFunction) {
        ArgumentChecker.checkNotNull(transactionFunction, "function must not be null.");
        if (mCloudDBZoneConfig.getSyncProperty() != CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE) {
            Log.w(TAG, "runTransaction: transaction only support cloud cache mode");
            throw new IllegalArgumentException("Transaction only support cloud cache mode.");
        }
        return Tasks.call(() -> {
            checkCloudDBZoneHandle();
            return getCloudDBZoneResult(transactionFunction);
        });
    }

    /**
     * Retry loop for one transaction. Each attempt calls the user function, checks the limits and
     * runs the native transaction. The loop ends on success, or after MAX_FAILED_COUNT
     * unsuccessful attempts with false, or at once with false when the function returns false. Any
     * exception releases the transaction and propagates without a retry. The same Transaction
     * instance is reused for every attempt.
     */
    private Boolean getCloudDBZoneResult(Transaction.Function transactionFunction) throws AGConnectCloudDBException {
        Transaction transaction = new Transaction(CloudDBZone.this);
        Boolean finalResult = false;
        int runTimes = 0;
        while (!finalResult && runTimes < MAX_FAILED_COUNT) {
            boolean isCanceled = false;
            try {
                if (transactionFunction.apply(transaction)) {
                    int executeSize = 0;
                    // Only UPSERT and DELETE entries count, summed across all entries. For
                    // example, 600 upserted plus 500 deleted objects exceeds 1000 and throws.
                    for (AbstractMap.SimpleEntry<Integer, long[]> item : transaction.transactionList) {
                        if (item.getKey() == Transaction.OperationType.UPSERT.getCode()
                            || item.getKey() == Transaction.OperationType.DELETE.getCode()) {
                            executeSize = executeSize + item.getValue().length;
                            if (executeSize > MAX_OBJECT_LIST_SIZE) {
                                throw new IllegalArgumentException("ObjectList size is overflow.");
                            }
                        }
                    }
                    if (transaction.getUpsertObjectsSize() > MAX_OBJECT_LIST_CAPACITY) {
                        throw new IllegalArgumentException("ObjectList capacity is overflow.");
                    }

                    finalResult = getTransactionResult(transaction);
                } else {
                    Log.w(TAG, "call: user function return false , transaction fail.");
                    isCanceled = true;
                }
            } catch (Throwable e) {
                transaction.release();
                throw e;
            }
            // Released after every attempt, whether or not it succeeded.
            transaction.release();
            // A false from the user function ends the loop without another attempt.
            if (isCanceled) {
                return false;
            }
            runTimes += 1;
        }

        return finalResult;
    }

    /**
     * Builds native verify objects for every object from getNeedVerifyObjects, then runs the
     * native transaction. An empty transaction skips the native call and counts as success. On any
     * throw, the verify objects built so far are released before rethrowing.
     */
    private boolean getTransactionResult(Transaction transaction) throws AGConnectCloudDBException {
        List<CloudDBZoneObject> needVerifyObjects = transaction.getNeedVerifyObjects();
        int size = needVerifyObjects.size();
        long[] verifyObjects = new long[size];
        boolean getResult = true;
        try {
            for (int i = 0; i < size; i++) {
                CloudDBZoneObject item = needVerifyObjects.get(i);
                // Every object to verify must come from the zone, or the whole attempt throws.
                if (!item.isFromNaturalStore) {
                    throw new IllegalArgumentException(
                        "The naturalStoreObject can not been deleted because of not from naturalStore.");
                }
                verifyObjects[i] = item.generateDataMap(true);
            }

            // The verify objects are already built even when the transaction is empty, and they
            // are released below on this path.
            if (transaction.isTransactionEmpty()) {
                Log.i(TAG, "call: nothing need to execute in this transaction, transaction succeed");
            } else {
                int errorCode = nativeRunTransaction(mNativeNSHandle, verifyObjects, transaction.transactionList);
                // These two codes are thrown, which ends the retry loop in getCloudDBZoneResult.
                // Any other nonzero code only makes this attempt return false, so the loop may try
                // again.
                if ((errorCode == 63) || (errorCode == 73)) {
                    throw ArgumentChecker.createException(errorCode);
                }
                if (errorCode != 0) {
                    getResult = false;
                }
                // Once the native transaction has run, the verify objects are not released here.
                verifyObjects = null;
            }
        } catch (Throwable e) {
            releaseObjects(verifyObjects);
            throw e;
        }
        releaseObjects(verifyObjects);

        return getResult;
    }

    /**
     * Null-safe, and skips 0 entries.
     */
    private void releaseObjects(long[] objects) {
        if (objects == null) {
            return;
        }
        for (long obj : objects) {
            if (obj != INVALID_HANDLE) {
                CloudDBZoneObject.releaseNativeObject(obj);
            }
        }
    }
}
