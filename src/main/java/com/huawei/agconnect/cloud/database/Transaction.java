package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Transaction object collects query, upsert and delete operations that are executed together
 * in a {@link CloudDBZone}.
 */
public class Transaction {
    private static final String TAG = "Transaction";

    private static final int INITIAL_CAPACITY = 2;

    private final CloudDBZone mCloudDBZone;

    /**
     * Total size of the objects added by upsert operations
     */
    private long mUpsertObjectsSize = 0;

    /**
     * Transaction list, each entry holds an operation type code and the native handles
     * of the objects of that operation
     */
    List<AbstractMap.SimpleEntry<Integer, long[]>> transactionList =
        new ArrayList<>(INITIAL_CAPACITY);

    /**
     * Objects returned by queries in this transaction, kept for verification
     */
    private final List<CloudDBZoneObject> needVerifyObjects = new ArrayList<>();

    Transaction(CloudDBZone cloudDBZone) {
        mCloudDBZone = cloudDBZone;
    }

    List<CloudDBZoneObject> getNeedVerifyObjects() {
        return needVerifyObjects;
    }

    /**
     * Returns the objects specified by a {@link CloudDBZoneQuery}, queried from the cloud only.
     * Queries must be executed before any write operation of the transaction.
     *
     * @param cloudDBZoneQuery retrieves data describe
     * @return the objects matched by the query
     * @throws AGConnectCloudDBException An exception occurred when querying.
     */
    public <T extends CloudDBZoneObject> List<T> executeQuery(CloudDBZoneQuery<T> cloudDBZoneQuery) throws AGConnectCloudDBException {
        ArgumentChecker.checkNotNull(cloudDBZoneQuery, "cloudDBZoneQuery must not be null.");
        // Queries are refused once any write has been queued. An upsert or delete with an empty
        // list still queues an entry and blocks queries, even though isTransactionEmpty still
        // reports true.
        if (!transactionList.isEmpty()) {
            Log.e(TAG, "All transaction read need before all transaction write.");
            throw new IllegalStateException("All transaction read need before all transaction write.");
        }
        Task<CloudDBZoneSnapshot<T>> taskExecuteQuery =
            mCloudDBZone.executeQuery(cloudDBZoneQuery, CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);

        try {
            // A failed task surfaces through isSuccessful below, so the ExecutionException is
            // swallowed here. Interruption is turned into IllegalStateException.
            Tasks.await(taskExecuteQuery);
        } catch (InterruptedException e) {
            Log.e(TAG, "Await for query task fail.");
            throw new IllegalStateException("Await for query task fail.");
        } catch (ExecutionException ignored) {
            // the task's failure is handled below
        }

        if (!taskExecuteQuery.isSuccessful()) {
            Log.e(TAG, "executeQuery: query task is failed");
            Exception e = taskExecuteQuery.getException();
            // A failed task with no exception becomes an IllegalStateException with no message.
            if (e == null) {
                throw new IllegalStateException();
            }
            if (e instanceof AGConnectCloudDBException) {
                // Cloud DB exceptions are rethrown unchanged. Any other cause is wrapped.
                throw (AGConnectCloudDBException) e;
            }
            throw new IllegalStateException(e);
        }

        CloudDBZoneSnapshot<T> cloudDBZoneSnapshot = taskExecuteQuery.getResult();
        CloudDBZoneObjectList<T> cloudDBZoneObjectList = cloudDBZoneSnapshot.getSnapshotObjects();

        final int snapshotSize = cloudDBZoneObjectList.size();
        List<T> queryResultList = new ArrayList<>(snapshotSize);
        for (int i = 0; i < snapshotSize; ++i) {
            final T object = cloudDBZoneObjectList.get(i);
            queryResultList.add(object);
        }
        // Query results are kept until release so they can be verified when the transaction runs.
        needVerifyObjects.addAll(queryResultList);
        // The snapshot is released only after its objects have been copied into the returned list.
        cloudDBZoneSnapshot.release();

        return queryResultList;
    }

    /**
     * Adds an upsert operation for the given objects to the transaction.
     *
     * @param cloudDBZoneObjects The object need add or update
     * @return this transaction
     */
    public Transaction executeUpsert(List<? extends CloudDBZoneObject> cloudDBZoneObjects) {
        ArgumentChecker.checkNotNull(cloudDBZoneObjects, "objectList must not be null.");

        int size = cloudDBZoneObjects.size();
        long[] tmpValue = new long[size];
        for (int i = 0; i < size; i++) {
            CloudDBZoneObject cloudDBZoneObject = cloudDBZoneObjects.get(i);
            // Each call produces a native handle that this transaction now owns. release frees it.
            tmpValue[i] = cloudDBZoneObject.generateDataMap(true);
            mUpsertObjectsSize += cloudDBZoneObject.getObjectSize();
        }
        // Every call adds one entry, even for an empty list.
        transactionList.add(new AbstractMap.SimpleEntry<>(OperationType.UPSERT.getCode(), tmpValue));

        return this;
    }

    /**
     * Adds a delete operation for the given objects to the transaction. Only objects obtained
     * from the store can be deleted.
     *
     * @param cloudDBZoneObjects Object need to delete
     * @return this transaction
     * @throws IllegalArgumentException if an object was not obtained from the store
     */
    public Transaction executeDelete(List<? extends CloudDBZoneObject> cloudDBZoneObjects) {
        ArgumentChecker.checkNotNull(cloudDBZoneObjects, "objectList must not be null.");

        int size = cloudDBZoneObjects.size();
        long[] tmpValue = new long[size];
        for (int i = 0; i < size; i++) {
            CloudDBZoneObject cloudDBZoneObject = cloudDBZoneObjects.get(i);
            // Checked before this object's handle is generated. Any object not read from the store
            // aborts the whole call.
            if (!cloudDBZoneObject.isFromNaturalStore) {
                for (int j = 0; j < i; j++) {
                    CloudDBZoneObject.releaseNativeObject(tmpValue[j]);
                }
                throw new IllegalArgumentException("The cloudDBZoneObject can not been deleted "
                    + "because of not from naturalStore.");
            }
            tmpValue[i] = cloudDBZoneObject.generateDataMap(false);
        }
        transactionList.add(new AbstractMap.SimpleEntry<>(OperationType.DELETE.getCode(), tmpValue));

        return this;
    }

    /**
     * Releases the native objects in the transaction list and clears the transaction
     */
    void release() {
        // Frees every queued native handle and then resets all state, so the transaction can be
        // reused.
        for (AbstractMap.SimpleEntry<Integer, long[]> simpleEntry : transactionList) {
            long[] dataMapList = simpleEntry.getValue();
            for (long objHandle : dataMapList) {
                CloudDBZoneObject.releaseNativeObject(objHandle);
            }
        }

        transactionList.clear();
        needVerifyObjects.clear();
        mUpsertObjectsSize = 0;
    }

    /**
     * Determines whether the transaction pool is empty
     * @return Whether the transaction pool is empty
     */
    boolean isTransactionEmpty() {
        // Entries with no objects are ignored. For example, one upsert of an empty list still
        // counts as empty.
        for (AbstractMap.SimpleEntry<Integer, long[]> simpleEntry : transactionList) {
            long[] dataMapList = simpleEntry.getValue();
            if (dataMapList.length != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The size of the transaction pool occupied by the upsert operation
     *
     * @return The size of the upsert data in the transaction pool
     */
    long getUpsertObjectsSize() {
        return mUpsertObjectsSize;
    }

    /**
     * Entries store these numeric codes rather than the enum, so the numbers must stay fixed.
     */
    enum OperationType {
        NONE(0),
        UPSERT(1),
        DELETE(2),
        QUERY(3);

        private final int code;

        OperationType(int code) {
            this.code = code;
        }

        int getCode() {
            return code;
        }
    }

    /**
     * Receives the transaction to queue its queries and writes into.
     */
    public interface Function {
        /**
         * The operation process that completes the data addition, deletion, modification, and query.
         *
         * @param transaction transaction Object
         * @return the result of the operations
         */
        boolean apply(Transaction transaction);
    }
}
