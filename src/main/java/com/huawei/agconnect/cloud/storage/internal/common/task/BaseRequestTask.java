/*
 * Provides the base for one-shot storage requests run as Runnables. run() only delegates to the
 * subclass's scheduleRun(), which performs the request and completes taskSource. Subclasses must
 * call initInstance first. It captures the reference, the connection factory and the completion
 * source, reads the retry count and timeout from the reference's storage instance, and starts a
 * RequestConfig builder.
 */
package com.huawei.agconnect.cloud.storage.internal.common.task;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.core.AGCStorageManagement;
import com.huawei.agconnect.cloud.storage.core.StorageReference;
import com.huawei.agconnect.cloud.storage.core.net.HttpRequestClient;
import com.huawei.agconnect.cloud.storage.core.net.RequestConfig;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * Runs one storage request (with its retries) on a storage thread and completes taskSource.
 */
public abstract class BaseRequestTask<TResult> implements Runnable {
    protected RequestConfig.Builder requestBuilder;
    protected HttpURLConnectionFactory factory;
    protected TaskCompletionSource<TResult> taskSource;
    /**
     * Copied once in initInstance, so later changes to the storage settings do not reach an
     * already initialised task.
     */
    protected int retryTimes;
    protected StorageReference reference;

    protected void initInstance(StorageReference reference, HttpURLConnectionFactory factory,
            TaskCompletionSource<TResult> taskSource) {
        this.reference = reference;
        this.factory = factory;
        this.taskSource = taskSource;
        AGCStorageManagement storage = reference.getStorage();
        this.retryTimes = storage.getRetryTimes();
        // The single getMaxRequestTimeout value, narrowed to int, serves as both the connect and
        // the read timeout.
        this.requestBuilder = new RequestConfig.Builder(AGConnectInstance.getInstance().getContext())
                .connectTimeout((int) storage.getMaxRequestTimeout())
                .readTimeout((int) storage.getMaxRequestTimeout());
    }

    public abstract void scheduleRun();

    @Override
    public void run() {
        scheduleRun();
    }

    /**
     * Accepts null, so cleanup code can call it even when the client was never created.
     */
    protected void disConnectClient(HttpRequestClient client) {
        if (client != null) {
            client.disconnect();
        }
    }
}
