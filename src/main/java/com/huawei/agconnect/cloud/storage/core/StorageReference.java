package com.huawei.agconnect.cloud.storage.core;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;
import com.huawei.agconnect.cloud.storage.internal.common.executor.StorageExecutors;
import com.huawei.agconnect.cloud.storage.internal.common.util.FileLengthUtils;
import com.huawei.agconnect.cloud.storage.internal.common.util.ParamChecks;
import com.huawei.agconnect.cloud.storage.internal.common.util.PathCodec;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stands for a logical reference to a objects in Agc Storage.
 */
public class StorageReference implements Comparable<StorageReference> {

    private static final String TAG = "StorageReference";

    private final Uri storageUri;

    private AGCStorageManagement agcStorageManagement;

    private HttpURLConnectionFactory factory;

    StorageReference(AGCStorageManagement agcStorageManagement, Uri storageUri) {
        this(agcStorageManagement, storageUri, null);
    }

    StorageReference(AGCStorageManagement agcStorageManagement, Uri storageUri, HttpURLConnectionFactory factory) {
        this.storageUri = storageUri;
        this.agcStorageManagement = agcStorageManagement;
        this.factory = factory;
    }

    // 在子线程中执行列举请求
    private Task<ListResult> doListTask(int maxResults, String cursor) {
        TaskCompletionSource<ListResult> callback = new TaskCompletionSource<>();
        // The page size is sent as text, for example 1000 becomes "1000".
        String maxResultsText = String.valueOf(maxResults);
        // The returned instance is discarded, so this call matters only for its side effect before
        // the static execute().
        StorageExecutors.getInstance();
        GetObjectListTask getObjectListTask = new GetObjectListTask(this, factory, callback, cursor, maxResultsText);
        StorageExecutors.execute(getObjectListTask);
        return callback.getTask();
    }

    private String getBucketPath() {
        // For bucket "b1" this yields "/v0/b1", the prefix that getPath() strips off again.
        return "/v0/" + getBucket();
    }

    /**
     * This returns an already completed task whose result is null.
     */
    private Task<Void> getSuccessResult() {
        TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        taskSource.setResult(null);
        return taskSource.getTask();
    }

    // bucket的根目录返回true,否则返回false
    private boolean isStorageRoot() {
        // A reference counts as a bucket root when its name matches the root's empty name, when it
        // has no parent, or when its encoded path ends with a separator. Directory-like references
        // such as ".../dir/" are therefore rejected by delete, putFile and updateFileMetadata too.
        return getRoot().getName().equals(getName()) || getParent() == null
                || storageUri.getEncodedPath().endsWith(File.separator);
    }

    /**
     * Creates a new StorageReference instance pointing to a child location of the current
     * StorageReference.
     *
     * <p>
     * The generated child StorageReference will have a path of `currentLoc/newPath`.
     *
     * @param path A relative path from this location to the new child location.
     *
     * @return A new StorageReference pointing to the child location.
     */
    public StorageReference child(String path) {
        Preconditions.checkNotEmpty(path, "Object path cannot be null or empty");
        // The path is encoded once here and then appended with appendEncodedPath, so the builder
        // does not encode it a second time.
        String encodePath = PathCodec.encode(path);
        Uri uri = storageUri.buildUpon().appendEncodedPath(encodePath).build();
        // The new reference gets no connection factory; it is created through the two-argument
        // constructor.
        return new StorageReference(agcStorageManagement, uri);
    }

    @Override
    public int compareTo(StorageReference storageReference) {
        return storageUri.compareTo(storageReference.storageUri);
    }

    /**
     * Delete the file at the located in Storage pointed to by this StorageReference.
     *
     * @return A task that tracks whether the delete succeeded or failed.
     */
    public Task<Void> delete() {
        // This is rejected before any request is queued, so no delete task is created for a root
        // reference.
        Preconditions.checkArgument(!isStorageRoot(),
                "Oh, only file can be deleted and delete() don't supported at the root of bucket.");
        TaskCompletionSource<Void> callback = new TaskCompletionSource<>();
        StorageExecutors.getInstance();
        DeleteFileTask deleteFileTask = new DeleteFileTask(this, factory, callback);
        StorageExecutors.execute(deleteFileTask);
        return callback.getTask();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StorageReference)) {
            return false;
        }
        return ((StorageReference) object).toString().equals(toString());
    }

    /**
     * Returns all active downloads at the time this method is called.
     *
     * <p>It is possible for the list to be empty if all active downloads completed
     * before this method was called.</p>
     *
     * @return All the active downloads at the time this method is called.
     */
    public List<DownloadTask> getActiveDownloadTasks() {
        return AgcActiveTaskManager.getInstance().getDownloadTasksUnder(this);
    }

    /**
     * Returns all active uploads at the time this method is called.
     *
     * <p>It is possible for the list to be empty if all active uploads completed
     * before this method was called.</p>
     *
     * @return All the active uploads at the time this method is called.
     */
    public List<UploadTask> getActiveUploadTasks() {
        return AgcActiveTaskManager.getInstance().getUploadTasksUnder(this);
    }

    /**
     * Returns the full bucket of Agc Storage.
     *
     * @return The bucket of Agc Storage which this object references.
     */
    public String getBucket() {
        return agcStorageManagement.getBucketName();
    }

    /**
     * Downloads the contents of the StorageReference to a in-memory byte array.
     *
     * @param maxDownloadSizeBytes The maximum number of bytes which will be
     * downloaded into memory.
     *
     * @return A Task which will contain the file contents as a byte array.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        Preconditions.checkArgument(maxDownloadSizeBytes > 0, "Maximum download bytes must be above 0.");

        final TaskCompletionSource<byte[]> taskSource = new TaskCompletionSource<>();
        // maxDownloadSizeBytes is handed to the stream task as its limit. The handler below
        // buffers the whole body in memory.
        StreamDownloadTask task = new StreamDownloadTask(this, this.factory, null,
                maxDownloadSizeBytes);
        task.setStreamHandler(new StreamDownloadTask.StreamHandler() {
            @Override
            public void readStream(StreamDownloadTask.StreamDownloadResult streamDownloadResult, InputStream stream)
                    throws IOException {
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The stream is read in 8 KiB chunks until read() returns -1. The result is
                    // set only after the full body has been copied.
                    byte[] bufferBytes = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = stream.read(bufferBytes, 0, bufferBytes.length)) != -1) {
                        outputStream.write(bufferBytes, 0, bytesRead);
                    }
                    outputStream.flush();
                    taskSource.setResult(outputStream.toByteArray());
                } catch (IOException e) {
                    taskSource.setException(e);
                    throw e;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Unable to close stream!", e);
                        }
                    }
                }
            }
        });
        // A download that fails or is canceled before the handler has a result fails the bytes task too.
        task.addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                taskSource.setException(e);
            }
        });
        task.start();
        return taskSource.getTask();
    }

    /**
     * Asynchronously retrieves a download URL for this object.
     *
     * @return A Task which will contain the download URL on success.
     */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> callback = new TaskCompletionSource<>();
        StorageExecutors.getInstance();
        GetDownloadUrlTask getDownloadUrlTask = new GetDownloadUrlTask(this, factory, callback);
        StorageExecutors.execute(getDownloadUrlTask);
        return callback.getTask();
    }

    /**
     * Downloads the contents of the StorageReference to a Uri.
     *
     * @param localFileUri File to download the object to.
     *
     * @return A task that can provide updates on the download
     * status, and control.
     */
    public DownloadTask getFile(Uri localFileUri) {
        // A resumed download starts at the current length of the local file. A null Uri starts at
        // 0.
        long startAt = (localFileUri == null) ? 0L : FileLengthUtils.getFileLength(localFileUri.getPath());
        DownloadTask downloadTask = null;
        try {
            downloadTask = new DownloadTask(this, factory, localFileUri, startAt, null);
            downloadTask.start();
        } catch (IOException e) {
            Log.e(TAG, "initialization failed");
        }
        return downloadTask;
    }

    /**
     * Downloads the contents of the StorageReference to a File on the local device.
     *
     * <p>If the file already exists and is not empty, the download starts from its current length.</p>
     *
     * @param localFile File to download the object to.
     *
     * @return A task that can provide updates on the download
     * status, and control.
     */
    public DownloadTask getFile(File localFile) {
        long startAt = 0L;
        DownloadTask downloadTask = null;
        try {
            // File.length() is 0 for a missing or empty file, so the download then starts at
            // offset 0. A non-empty file resumes from its current length.
            if (localFile != null && localFile.length() != 0) {
                startAt = FileLengthUtils.getFileLength(localFile.getCanonicalPath());
            }
            Uri uri = Uri.fromFile(localFile);
            downloadTask = new DownloadTask(this, factory, uri, startAt, null);
            downloadTask.start();
        } catch (IOException e) {
            Log.e(TAG, "initialization failed");
        }
        return downloadTask;
    }

    /**
     * Retrieves metadata associated with an object at this AGC Storage location.
     *
     * @return The task that can provide metadata associated with this object.
     */
    public Task<FileMetadata> getFileMetadata() {
        TaskCompletionSource<FileMetadata> callback = new TaskCompletionSource<>();
        StorageExecutors.getInstance();
        GetFileMetadataTask getFileMetadataTask = new GetFileMetadataTask(this, factory, callback);
        StorageExecutors.execute(getFileMetadataTask);
        return callback.getTask();
    }

    /**
     * Accessor for the AGConnect instance of the storage.
     *
     * @return agcInstance
     */
    AGConnectInstance getInstance() {
        return getStorage().getAGCInstance();
    }

    /**
     * Returns the last path segment of a full path.
     *
     * <p> For example, "bar" is the name of the object at "/foo/bar".
     *
     * @return The name of the referenced object.
     */
    public String getName() {
        String path = getPath();
        if (path.trim().equals("/")) {
            return "";
        }
        int name_end = path.length();
        // If the path ends on a slash, we should use the end of the previous segment
        if (path.endsWith("/")) {
            path = path.substring(0, --name_end);
        }
        int name_start = path.lastIndexOf('/');
        if (name_start == -1) {
            return "";
        }
        return path.substring(name_start + 1);
    }

    /**
     * Returns a StorageReference to the parent of the referenced object.
     *
     * <p>If the referenced object is the root of Agc Storage, this will return null.
     *
     * @return A reference to the parent of the referenced object, or null if
     * the referenced object is the root.
     */
    public StorageReference getParent() {
        // Worked cases: "/foo/bar" gives "/foo/", "/foo/bar/" gives "/foo/", and "/foo" gives "/".
        // The parent path always ends in a slash.
        String path = getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (path.trim().equals("/")) {
            return null;
        }
        // Derive the parent path from the current path
        String parentPath;
        int name_end = path.length();
        // If the path ends on a slash, we should use the end of the previous segment
        if (path.endsWith("/")) {
            path = path.substring(0, --name_end);
        }
        int parent_end = path.lastIndexOf('/');
        if (parent_end == -1) {
            parentPath = "/";
        } else {
            // Move past last slash, parent path ends in slash
            parentPath = path.substring(0, parent_end + 1);
        }
        // The parent URI is rebuilt from the bucket name held by agcStorageManagement plus the
        // parent path, not from the segments of this URI.
        Uri uri = storageUri.buildUpon().path(getBucketPath() + parentPath).build();
        return new StorageReference(agcStorageManagement, uri);
    }

    /**
     * Returns the data path from the AGC Storage which this object references.
     *
     * <p> For example, "/foo/bar" is the data path of the object foo/bar in the bucket.
     *
     * @return The data object path of this object.
     */
    public String getPath() {
        // The URI path has the shape "/v0/<bucket>/<object path>", so the object path starts at
        // the third slash. For example, "/v0/b1/foo/bar" has slashes at 0, 3 and 6, giving
        // "/foo/bar". Any shorter path, or nothing after the bucket, maps to "/".
        String encodedPath = storageUri.getPath();
        if (ParamChecks.isEmpty(encodedPath)) {
            return "/";
        }
        int firstSepIndex = encodedPath.indexOf("/");

        if (firstSepIndex == -1) {
            return "/";
        }

        int secondSepIndex = encodedPath.indexOf("/", firstSepIndex + 1);

        if (secondSepIndex == -1) {
            return "/";
        }

        int thirdSepIndex = encodedPath.indexOf("/", secondSepIndex + 1);

        if (thirdSepIndex == -1) {
            return "/";
        }
        // Slice off the "/v0/bucket" prefix
        String data = encodedPath.substring(thirdSepIndex);
        if (TextUtils.isEmpty(data) || data.equals("/")) {
            return "/";
        }
        return data;
    }

    /**
     * Returns a StorageReference for the root of this object's bucket.
     *
     * @return A reference to the root of this bucket.
     */
    public StorageReference getRoot() {
        // Parse out the bucket from the storageUri
        List<String> segs = storageUri.getPathSegments();
        String baseUri = storageUri.getScheme();
        Uri uri = new Uri.Builder().scheme(baseUri)
                        .encodedAuthority(storageUri.getAuthority())
                        .appendEncodedPath(segs.get(0))
                        .appendEncodedPath(segs.get(1))
                        .appendEncodedPath("")
                        .build();
        // Like child() and getParent(), the root reference is built without this reference's
        // connection factory.
        return new StorageReference(getStorage(), uri);
    }

    /**
     * Returns the instance of the AGCStorage service associated with the bucket.
     *
     * @return an instance of the AGCStorage service which contains this object.
     */
    public AGCStorageManagement getStorage() {
        return agcStorageManagement;
    }

    Uri getStorageUri() {
        return storageUri;
    }

    /**
     * Download bytes from a StorageReference.
     *
     * @return StreamDownloadTask A stream to read.
     */
    public StreamDownloadTask getStream() {
        StreamDownloadTask streamDownloadTask = new StreamDownloadTask(this, factory, null, null);
        streamDownloadTask.start();
        return streamDownloadTask;
    }

    /**
     * Download bytes from a StorageReference.
     *
     * @param streamHandler A streamHandler for the stream to read.
     *
     * @return StreamDownloadTask A stream to read.
     */
    public StreamDownloadTask getStream(StreamDownloadTask.StreamHandler streamHandler) {
        StreamDownloadTask streamDownloadTask = new StreamDownloadTask(this, factory, null, null);
        streamDownloadTask.setStreamHandler(streamHandler);
        streamDownloadTask.start();
        return streamDownloadTask;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Returns direct children except descendant.
     *
     * @param maxResults Max file number one time, between 1 and 1000.
     *
     * @return Returns the result of ListResult.
     */
    public Task<ListResult> list(int maxResults) {
        // The page size must be between 1 and 1000 inclusive. listAll always requests the maximum
        // of 1000.
        Preconditions.checkArgument(maxResults > 0, "Maximum size must be greater than zero");
        Preconditions.checkArgument(maxResults <= 1000, "Maximum size must be at most 1000");
        return doListTask(maxResults, null);
    }

    /**
     * Returns direct children except descendant.
     *
     * @param maxResults Max file number one time, between 1 and 1000.
     * @param cursor Page marker to specify the object list. It must not be null or empty.
     *
     * @return Returns the result of ListResult.
     */
    public Task<ListResult> list(int maxResults, String cursor) {
        Preconditions.checkArgument(maxResults > 0, "Maximum size must be greater than zero");
        Preconditions.checkArgument(maxResults <= 1000, "Maximum size must be at most 1000");
        // A cursor is required here. The first page is requested through list(int), which passes a
        // null cursor.
        Preconditions.checkNotEmpty(cursor, "The marker must be non-null to get next Page listResult.");
        return doListTask(maxResults, cursor);
    }

    /**
     * Returns all the objects under this StorageReference.
     *
     * <p>Pages of up to 1000 objects are requested in sequence until no page marker is returned;
     * the returned task completes after the last page or on the first failure.</p>
     *
     * @return A task that provides a ListResult which contains all the children
     * of this StorageReference.
     */
    public Task<ListResult> listAll() {
        final TaskCompletionSource<ListResult> taskSource = new TaskCompletionSource<>();
        final List<StorageReference> fileList = new ArrayList<>();
        final List<StorageReference> dirList = new ArrayList<>();
        StorageExecutors.getInstance();
        final Executor executor = StorageExecutors.getExecutor();
        Task<ListResult> listTask = this.doListTask(1000, null);
        // Each page's continuation requests the next page and re-attaches itself, so pages run
        // strictly one after another. The shared lists are only touched by one continuation at a
        // time. A null page marker ends the chain, and the first failed page ends it with that
        // page's exception.
        listTask.continueWithTask(executor, new Continuation<ListResult, Task<Void>>() {
            @Override
            public Task<Void> then(Task<ListResult> task) {
                if (!task.isSuccessful()) {
                    taskSource.setException(task.getException());
                } else {
                    ListResult listResult = task.getResult();
                    dirList.addAll(listResult.getDirList());
                    fileList.addAll(listResult.getFileList());
                    if (listResult.getPageMarker() != null) {
                        Task<ListResult> listTask = StorageReference.this.doListTask(1000, listResult.getPageMarker());
                        listTask.continueWithTask(executor, this);
                    } else {
                        // The merged result carries no page marker because every page has already
                        // been fetched.
                        ListResult finalResult = new ListResult.Builder(dirList, fileList, null).build();
                        taskSource.setResult(finalResult);
                    }
                }
                // The returned Task<Void> only satisfies continueWithTask. The caller sees the
                // outcome through taskSource.
                return StorageReference.this.getSuccessResult();
            }
        });
        return taskSource.getTask();
    }

    /**
     * Takes an in-memory buffer and uploads it to AGC Storage at the current data object path
     * with an update interval of 0.
     *
     * @param data The preallocated block of memory to be uploaded.
     * @param fileMetadata Metadata for the data to upload.
     *
     * @return An UploadTask that can be used to provide the current status of
     * the upload, control the upload, or listen to upload progress.
     */
    public UploadTask putBytes(byte[] data, FileMetadata fileMetadata) {
        // An update interval of 0 is passed through to UploadTask unchanged.
        return putBytes(data, fileMetadata, 0L);
    }

    /**
     * Takes an in-memory buffer and uploads it to AGC Storage at the current data object path
     * using a custom update interval.
     *
     * @param data The preallocated block of memory to be uploaded.
     * @param fileMetadata Metadata for the data to upload.
     * @param updateInterval The update interval value specific by user.
     *
     * @return An UploadTask that can be used to provide the current status of
     * the upload, control the upload, or listen to upload progress.
     */
    public UploadTask putBytes(byte[] data, FileMetadata fileMetadata, Long updateInterval) {
        UploadTask uploadTask = new UploadTask(this, factory, fileMetadata, data, updateInterval);
        uploadTask.start();
        return uploadTask;
    }

    /**
     * Takes a file and uploads it to AGC at the current data object path
     * with an update interval of 0.
     *
     * @param file_fix The location of the file to upload.
     *
     * @return An UploadTask that can be used to provide the current status of
     * the upload, control the upload, or listen to upload progress.
     */
    public UploadTask putFile(File file_fix) {
        // The upload has no metadata and an update interval of 0.
        return putFile(file_fix, null, 0L);
    }

    /**
     * Takes in a file and uploads it to AGC at the current data object path
     * with an update interval of 0.
     *
     * @param file_fix The location of the file to upload.
     * @param fileMetadata Metadata for the data to upload.
     *
     * @return An UploadTask that can be used to provide the current status of
     * the upload, control the upload, or listen to upload progress.
     */
    public UploadTask putFile(File file_fix, FileMetadata fileMetadata) {
        return putFile(file_fix, fileMetadata, 0L);
    }

    /**
     * Takes in a file and uploads it to AGC at the current data object path
     * using a custom update interval.
     *
     * @param file_fix The location of the file to upload.
     * @param fileMetadata Metadata for the data to upload.
     * @param updateInterval The update interval value specific by user.
     *
     * @return An UploadTask that can be used to provide the current status of
     * the upload, control the upload, or listen to upload progress.
     */
    public UploadTask putFile(File file_fix, FileMetadata fileMetadata, Long updateInterval) {
        // The root check runs before the file is inspected, so uploading to a bucket root fails
        // even for a valid file.
        Preconditions.checkArgument(!isStorageRoot()
                , "Should upload to a storage location like .getStorageReference(\"test.txt\").putFile...");
        Uri fileUri = null;
        try {
            if (file_fix != null) {
                // A canonical path ending with a separator is treated as a directory and rejected.
                Preconditions.checkArgument(!file_fix.getCanonicalPath().endsWith(File.separator)
                        , "The srcFile must be a file not directory.");
                fileUri = Uri.fromFile(file_fix);
            }
        } catch (IOException e) {
            Log.e(TAG, "initialization failed");
            throw new IllegalArgumentException("The srcFile path cannot be resolved.", e);
        }
        UploadTask uploadTask = new UploadTask(this, factory, fileMetadata, fileUri, updateInterval);
        uploadTask.start();
        return uploadTask;
    }

    @Override
    public String toString() {
        // equals and hashCode compare this string. It always uses "https" and ignores the actual
        // scheme and the storage management instance, so only authority and encoded path decide
        // equality.
        return "https://" + storageUri.getAuthority() + storageUri.getEncodedPath();
    }

    /**
     * Updates the metadata for this object.
     *
     * @param metadata An object containing metadata information to be updated.
     *
     * @return A task that represents the success or failure of the update operation
     */
    public Task<FileMetadata> updateFileMetadata(FileMetadata metadata) {
        // The metadata must be non-null, and the reference must not be a bucket root.
        Preconditions.checkNotNull(metadata);
        Preconditions.checkArgument(!isStorageRoot(),
                "Oh, only file can be updated FileMetadata and updateFileMetadata() don't supported at the root of bucket.");
        TaskCompletionSource<FileMetadata> callback = new TaskCompletionSource<>();
        StorageExecutors.getInstance();
        UpdateFileMetadataTask updateFileMetadataTask = new UpdateFileMetadataTask(this, factory, metadata, callback);
        StorageExecutors.execute(updateFileMetadataTask);
        return callback.getTask();
    }
}
