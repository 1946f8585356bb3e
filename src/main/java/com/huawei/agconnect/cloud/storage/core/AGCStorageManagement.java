package com.huawei.agconnect.cloud.storage.core;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.cloud.storage.core.net.connection.HttpURLConnectionFactory;
import com.huawei.agconnect.cloud.storage.internal.common.AppConfig;
import com.huawei.agconnect.cloud.storage.internal.common.check.Preconditions;
import com.huawei.agconnect.cloud.storage.internal.common.util.PathCodec;

import java.util.List;
import java.util.Locale;

/**
 * Represents a page in Cloud Storage management that can perform operations on your data in Cloud
 * Storage, including uploading and downloading the data.
 */
public class AGCStorageManagement implements AGCStorageService {
    private static final String TAG = AGCStorageManagement.class.getSimpleName();
    private static final long MILL_SECONDS = 1000;
    private static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    private final String bucketName;
    private final AGConnectInstance agcInstance;
    private final HttpURLConnectionFactory factory;

    /**
     * Timeouts are held in milliseconds, while the setters take seconds. The defaults are 120 s
     * for upload, 60 s for download and 20 s for connecting.
     */
    private long maxUploadTimeout = 120 * 1000;
    private long maxDownloadTimeout = 60 * 1000;
    private long maxRequestTimeout = 20 * 1000;
    private int retryTimes = 3;

    AGCStorageManagement(String bucketName, AGConnectInstance agcInstance) {
        this(bucketName, agcInstance, null);
    }

    /**
     * factory may be null. References are then built without one (see getStorageReference(Uri) and
     * getReferenceFromUrl).
     */
    AGCStorageManagement(String bucketName, AGConnectInstance agcInstance, HttpURLConnectionFactory factory) {
        this.bucketName = bucketName;
        this.agcInstance = agcInstance;
        this.factory = factory;
    }

    /**
     * Returns an {@link AGCStorageManagement} instance initialized with the default Bucket Name.
     *
     * @return instance of the default bucket.
     */
    public static AGCStorageManagement getInstance() {
        return getInstance(AGConnectInstance.getInstance());
    }

    /**
     * Uses the default bucket from AppConfig. Both a missing AGConnectInstance and a missing
     * default bucket fail the precondition check before any container lookup.
     */
    static AGCStorageManagement getInstance(AGConnectInstance instance) {
        Preconditions.checkArgument(instance != null, "Oh, oh, please Call AGConnectInstance.initialize() first.");
        String bucketName = AppConfig.getInstance().defaultBucketName;
        Preconditions.checkArgument(bucketName != null, "Oh, the default storage instance does not exist.");
        return getInstance(instance, bucketName);
    }

    static AGCStorageManagement getInstance(AGConnectInstance instance, HttpURLConnectionFactory factory) {
        Preconditions.checkArgument(instance != null, "Oh, oh, please Call AGConnectInstance.initialize() first.");
        String bucketName = AppConfig.getInstance().defaultBucketName;
        Preconditions.checkArgument(bucketName != null, "Oh, the default storage instance does not exist.");
        return getInstance(instance, bucketName, factory);
    }

    /**
     * The bucket name is lower-cased with a fixed English locale, so "Photos" and "photos" reach
     * the same container entry whatever the device locale is.
     */
    private static AGCStorageManagement getInstance(AGConnectInstance instance, String bucketName) {
        Preconditions.checkArgument(instance != null, "Oh, oh, please Call AGConnectInstance.initialize() first.");
        Preconditions.checkNotNull(bucketName, "Oh,oh, the Storage bucket name is null.");
        String bucketNameLower = bucketName.toLowerCase(LOCALE_ENGLISH);
        AGCStorageContainerService containerService = (AGCStorageContainerService)
            instance.getService(AGCStorageContainerService.class);
        return (AGCStorageManagement) containerService.get(bucketNameLower, instance);
    }

    /**
     * Unlike the overload without a factory, this passes bucketName to the container as given,
     * together with the factory.
     */
    private static AGCStorageManagement getInstance(AGConnectInstance instance, String bucketName,
        HttpURLConnectionFactory factory) {
        Preconditions.checkArgument(instance != null, "Oh, oh, please Call AGConnectInstance.initialize() first.");
        Preconditions.checkNotNull(bucketName, "Oh,oh, the Storage bucket name is null.");
        AGCStorageContainerService containerService = (AGCStorageContainerService)
            instance.getService(AGCStorageContainerService.class);
        return (AGCStorageManagement) containerService.get(bucketName, instance, factory);
    }

    /**
     * Returns an {@link AGCStorageManagement} instance initialized with the default Bucket Name.
     *
     * @param factory the connection factory to use.
     * @return instance of the default bucket.
     */
    public static AGCStorageManagement getInstance(HttpURLConnectionFactory factory) {
        return getInstance(AGConnectInstance.getInstance(), factory);
    }

    /**
     * Returns an {@link AGCStorageManagement} instance initialized with the provided bucketName.
     *
     * @param bucketName to search for.
     * @return instance of the bucket.
     */
    public static AGCStorageManagement getInstance(String bucketName) {
        return getInstance(AGConnectInstance.getInstance(), bucketName);
    }

    /**
     * Returns an {@link AGCStorageManagement} instance initialized with the provided bucketName.
     *
     * @param bucketName to search for.
     * @param factory the connection factory to use.
     * @return instance of the bucket.
     */
    public static AGCStorageManagement getInstance(String bucketName, HttpURLConnectionFactory factory) {
        return getInstance(AGConnectInstance.getInstance(), bucketName, factory);
    }

    /**
     * Expects a path of the form v0/{bucket}/... and requires segment 1 to equal this instance's
     * bucket, ignoring case. A single-segment path leaves bucketName null, which equalsIgnoreCase
     * rejects.
     */
    private StorageReference getStorageReference(Uri uri) {
        Preconditions.checkNotNull(uri, "uri must not be null.");
        List<String> pathSegments = uri.getPathSegments();
        Preconditions.checkNotEmpty(pathSegments, "Storage uri path must not be empty.");
        String bucketName = null;
        if (pathSegments.size() > 1) {
            bucketName = uri.getPathSegments()
                .get(1);
        }
        Preconditions.checkArgument(this.bucketName.equalsIgnoreCase(bucketName),
            "The bucket in the URI does not match the bucket in the instance."
                + "The Scheme like this: https://{Authority}/v0/{bucket_name}/{object_name}.");
        if (factory != null) {
            return new StorageReference(this, uri, factory);
        }
        return new StorageReference(this, uri);
    }

    AGConnectInstance getAGCInstance() {
        return agcInstance;
    }

    String getBucketName() {
        return bucketName;
    }

    /**
     * Downloading timeout period.
     *
     * @return The timeout period is measured in milliseconds.
     */
    public long getMaxDownloadTimeout() {
        return maxDownloadTimeout;
    }

    /**
     * Returns the request timeout.
     *
     * @return The timeout period is measured in milliseconds.
     */
    public long getMaxRequestTimeout() {
        return maxRequestTimeout;
    }

    /**
     * Uploading timeout period.
     *
     * @return The timeout period is measured in milliseconds.
     */
    public long getMaxUploadTimeout() {
        return maxUploadTimeout;
    }

    /**
     * Creates a {@link StorageReference} for a file location from a Uri such as "https://${apiEndpoint}/
     * v0/{bucket_name}/photo/image.png".
     *
     * @param location - the Uri string which indicate the location for the {@link StorageReference}
     * @return a new {@link StorageReference} which points to a file location from a Uri, never null.
     */
    public StorageReference getReferenceFromUrl(String location) {
        // The lower-cased copy is used for the scheme check, the segment split and finding the
        // bucket. The object name is cut from the original location, so its case is kept.
        Preconditions.checkNotNullOrEmpty(location, "The location must not be null or empty");
        String locationLower = location.toLowerCase(LOCALE_ENGLISH);
        Uri uri = Uri.parse(locationLower);
        // Only http and https locations are accepted here.
        if (!(locationLower.startsWith("https://")
            || locationLower.startsWith("http://"))) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        List<String> list = uri.getPathSegments();
        Preconditions.checkNotEmpty(list, "Storage uri path must not be empty.");
        int size = list.size();
        String apiVersion = null;
        String bucketName = null;
        if (size > 1) {
            apiVersion = list.get(0);
            bucketName = list.get(1);
        }
        Preconditions.checkArgument(this.bucketName.equalsIgnoreCase(bucketName),
            "The bucket in the URI does not match the bucket in the instance."
                + "The Scheme like this: https://{Authority}/v0/{bucket_name}/{object_name}.");
        // The first path segment must be the API version "v0".
        Preconditions.checkArgument("v0".equalsIgnoreCase(apiVersion), "The bucket in the URI does not match the bucket in the instance."
            + "The Scheme like this: https://{Authority}/v0/{bucket_name}/{object_name}.");
        int index = -1;
        if (!TextUtils.isEmpty(location)) {
            index = locationLower.indexOf(bucketName);
        }
        Preconditions.checkArgument(index != -1, "The bucket in the URI does not match the "
            + "bucket in the instance.The Scheme like this: https://{Authority}/v0/{bucket_name}/{object_name}.");
        String name = location.substring(index + (TextUtils.isEmpty(bucketName) ? 0 : bucketName.length()) + 1);
        // Decoding before encoding lets the name arrive raw or percent-encoded and still end up in
        // one encoded form.
        name = PathCodec.encode(PathCodec.decode(name));

        // appendEncodedPath adds the segments without encoding them again. Scheme and authority
        // come from the lower-cased parse, while the name keeps its original case.
        uri = new Uri.Builder().scheme(uri.getScheme())
            .encodedAuthority(uri.getAuthority())
            .appendEncodedPath(apiVersion)
            .appendEncodedPath(bucketName)
            .appendEncodedPath(name)
            .build();
        if (factory != null) {
            return new StorageReference(this, uri, factory);
        }
        return new StorageReference(this, uri);
    }

    /**
     * Returns the number of attempts to get a response from server. retryTimes include the initial request.
     * The default value of retryTimes is 3, that is, 2 retries and 1 origin request.
     *
     * @return the retry times
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Returns a new {@link StorageReference} initialized to the root of the Bucket.
     *
     * @return StorageReference initialized to the root of the Bucket. Never <code>null</code>
     */
    public StorageReference getStorageReference() {
        Preconditions.checkNotNullOrEmpty(bucketName, "Storage bucket name must not be null or empty.");
        String storageUrl = AppConfig.getInstance().storageUrl;
        Preconditions.checkNotNullOrEmpty(storageUrl, "Storage url must not be null or empty.");
        StringBuilder urlBuilder = new StringBuilder(storageUrl);
        if (!storageUrl.endsWith("/")) {
            urlBuilder.append("/");
        }
        Uri uri = Uri.parse(urlBuilder.append("v0/")
            .append(bucketName)
            .append("/")
            .toString());
        return getStorageReference(uri);
    }

    /**
     * Returns a new {@link StorageReference} initialized to the provided path in the bucket.
     *
     * @param path The short path to retrieve relative to the root of the Bucket. Must not be null or empty.
     * @return StorageReference initialized to the path the bucket.
     */
    public StorageReference getStorageReference(String path) {
        // path must be relative to the bucket root. Full http, https or grs URLs are rejected, as
        // is any path longer than 1024 characters (exactly 1024 is allowed).
        Preconditions.checkNotNullOrEmpty(path, "Path parameter must not be null or empty.");
        String pathLower = path.toLowerCase(LOCALE_ENGLISH);
        Preconditions.checkArgument(!(pathLower.startsWith("https://")
            || pathLower.startsWith("grs://")
            || pathLower.startsWith("http://")), "Path should not be a full URL.");

        Preconditions.checkArgument(!(path.length() > 1024), "Path length should not exceed 1024.");

        return getStorageReference().child(path);
    }

    /**
     * Set the downloading timeout period.
     *
     * @param timeout in seconds.
     */
    public void setMaxDownloadTimeout(long timeout) {
        // Converts seconds to milliseconds, so 30 is stored as 30000. The getter returns
        // milliseconds.
        maxDownloadTimeout = timeout * MILL_SECONDS;
    }

    /**
     * Set the request timeout.
     *
     * @param timeout in seconds.
     */
    public void setMaxRequestTimeout(long timeout) {
        maxRequestTimeout = timeout * MILL_SECONDS;
    }

    /**
     * Set the uploading timeout period.
     *
     * @param timeout in seconds.
     */
    public void setMaxUploadTimeout(long timeout) {
        maxUploadTimeout = timeout * MILL_SECONDS;
    }

    /**
     * Set the number of attempts to get a response from server. retryTimes include the initial request.
     * The default value is 3, that is, 2 retries and 1 origin request.
     *
     * @param retryTimes the number of attempts.
     */
    public void setRetryTimes(int retryTimes) {
        // No range check is made. DownloadTask copies this value when it is constructed, so later
        // changes do not affect a task already created.
        this.retryTimes = retryTimes;
    }
}
