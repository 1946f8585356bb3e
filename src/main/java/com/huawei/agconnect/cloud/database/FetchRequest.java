/*
 * Collects the parts of a fetch query on the Java side (condition, limit, offset, target fields,
 * ordering and typed selection arguments) and turns them into a native fetch object on demand.
 * Selection arguments are not sent when added; each is queued as a Runnable and replayed by
 * generateNativeFetchRequest against the handle that call creates. The native handle is kept per
 * thread in a ThreadLocal, so generate, the argument replay and destroy are meant to run on the
 * same thread, in that order.
 */
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

class FetchRequest<T extends CloudDBZoneObject> {
    /**
     * Queued argument pushes in the order they were added; the list is never cleared here, so each
     * generateNativeFetchRequest call replays every argument added so far.
     */
    private final List<Runnable> mArgList = new ArrayList<>();

    private static final long INVALID_HANDLE = 0;

    private String mDatabaseName;

    private String mQueryCondition;

    private String mLimit;

    private String mOffset;

    private String mTargetFields;

    private String mTempTargetFields;

    private StringBuilder mOrder;

    private String mClassName;

    private StringBuilder mSqlRequest;

    private String mEntityName;

    private int mArgNum;

    /**
     * Native request handle for each thread; a thread that never set it reads null, which
     * getFetchHandle reports as INVALID_HANDLE.
     */
    private ThreadLocal<Long> mFetchHandleThreadLocal;

    FetchRequest(String entityName, Class<T> clsType) {
        mSqlRequest = new StringBuilder();
        mOrder = new StringBuilder();
        mFetchHandleThreadLocal = new ThreadLocal<>();
        mClassName = clsType.getCanonicalName();
        mEntityName = entityName;
        mTempTargetFields = "";
        mTargetFields = "";
        // Only the constructing thread is seeded; other threads see null until they call
        // generateNativeFetchRequest.
        mFetchHandleThreadLocal.set(INVALID_HANDLE);
    }

    long getFetchHandle() {
        Long fetchHandle = mFetchHandleThreadLocal.get();
        if (fetchHandle == null) {
            return INVALID_HANDLE;
        }

        return fetchHandle;
    }

    String getDatabaseName() {
        return mDatabaseName;
    }

    void setDatabaseName(String databaseName) {
        mDatabaseName = databaseName;
    }

    String getEntityName() {
        return mEntityName;
    }

    void setEntityName(String entityName) {
        mEntityName = entityName;
    }

    String getTargetFields() {
        return mTargetFields;
    }

    void setTargetFields(String targetFields) {
        this.mTargetFields = targetFields;
    }

    /**
     * Saves the current target fields so revertTargetFields can restore them after a temporary
     * change; only one saved value is kept, so a second stash overwrites the first.
     */
    void stashTargetFields() {
        this.mTempTargetFields = this.mTargetFields;
    }

    void revertTargetFields() {
        this.mTargetFields = this.mTempTargetFields;
    }

    StringBuilder getSqlRequest() {
        return mSqlRequest;
    }

    void setSqlRequest(StringBuilder sqlRequest) {
        // Copies the builder, so later changes by the caller do not reach this request, whereas
        // setOrder keeps the caller's own builder.
        mSqlRequest = new StringBuilder(sqlRequest);
    }

    StringBuilder getOrder() {
        return mOrder;
    }

    void setOrder(StringBuilder order) {
        this.mOrder = order;
    }

    String getLimit() {
        return mLimit;
    }

    void setLimit(String limit) {
        this.mLimit = limit;
    }

    String getOffset() {
        return mOffset;
    }

    void setOffset(String offset) {
        this.mOffset = offset;
    }

    void addSelectionArgs(final boolean value) {
        mArgList.add(new Runnable() {
            @Override
            public void run() {
                nativeAddSelectionArgsBoolean(getFetchHandle(), value);
            }
        });
        // Each overload adds one to this count, so getArgCount gives the number of queued
        // arguments, not the number already sent to native code.
        mArgNum += 1;
    }

    void addSelectionArgs(final int value) {
        mArgList.add(new Runnable() {
            @Override
            public void run() {
                nativeAddSelectionArgsInt(getFetchHandle(), value);
            }
        });
        mArgNum += 1;
    }

    void addSelectionArgs(final long value) {
        mArgList.add(new Runnable() {
            @Override
            public void run() {
                nativeAddSelectionArgsLong(getFetchHandle(), value);
            }
        });
        mArgNum += 1;
    }

    void addSelectionArgs(final double value) {
        mArgList.add(new Runnable() {
            @Override
            public void run() {
                nativeAddSelectionArgsDouble(getFetchHandle(), value);
            }
        });
        mArgNum += 1;
    }

    void addSelectionArgs(final String sql) {
        mArgList.add(new Runnable() {
            @Override
            public void run() {
                nativeAddSelectionArgsString(getFetchHandle(), sql);
            }
        });
        mArgNum += 1;
    }

    int getArgCount() {
        return mArgNum;
    }

    /**
     * Set condition
     *
     * @param condition condition in SQL
     */
    void setQueryCondition(String condition) {
        mQueryCondition = condition;
    }

    /**
     * Creates the native request from this object and stores its handle for the calling thread,
     * then runs each queued argument, which reads the handle back through getFetchHandle; running
     * the arguments first would push them to INVALID_HANDLE.
     */
    void generateNativeFetchRequest() {
        mFetchHandleThreadLocal.set(nativeGenerateNativeFetchRequest(this));
        for (Runnable runnable : mArgList) {
            runnable.run();
        }
    }

    /**
     * Frees only the calling thread's native request and then removes its ThreadLocal entry, so a
     * later getFetchHandle on that thread returns INVALID_HANDLE and a repeated destroy makes no
     * native call.
     */
    void destroy() {
        Long fetchHandle = mFetchHandleThreadLocal.get();
        if (fetchHandle != null && fetchHandle != INVALID_HANDLE) {
            nativeDestroy(fetchHandle);
        }
        mFetchHandleThreadLocal.remove();
    }

    String getQueryCondition() {
        return mQueryCondition;
    }

    private native void nativeAddSelectionArgsBoolean(long fetchHandle, boolean value);

    private native void nativeAddSelectionArgsDouble(long fetchHandle, double value);

    private native void nativeAddSelectionArgsInt(long fetchHandle, int value);

    private native void nativeAddSelectionArgsLong(long fetchHandle, long value);

    private native void nativeAddSelectionArgsString(long fetchHandle, String value);

    private static native void nativeDestroy(long fetchHandle);

    private native long nativeGenerateNativeFetchRequest(FetchRequest<T> request);
}
