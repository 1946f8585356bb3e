/*
 * The Builder parses a server JSON string into a new instance, while an app uses the public
 * constructor and setters. Server values such as bucket, path, size and times have getters but no
 * setters, so an app-made instance keeps them null or 0, and getName is computed from path.
 */
package com.huawei.agconnect.cloud.storage.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The attributes of a stored file. An app sets the content attributes, the custom metadata and
 * the SHA-256 (needed for resumable uploads); the server's JSON fills the rest.
 */
public class FileMetadata {
    private StorageReference storageReference;
    private String bucket;
    private String path;
    private long size;
    private long ctime;
    private long mtime;
    private String sha256Hash;
    private String contentType;
    private String cacheControl;
    private String contentDisposition;
    private String contentEncoding;
    private String contentLanguage;
    /**
     * Starts empty, so getCustomMetadata is non-null unless setCustomMetadata was given null.
     */
    private Map<String, String> customMetadata = new HashMap<>();

    public FileMetadata() {
    }

    public StorageReference getStorageReference() {
        return storageReference;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        // Text after the last '/': "dir/a.txt" gives "a.txt", "a.txt" stays whole since -1 + 1 =
        // 0, and "dir/" gives an empty string.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public long getSize() {
        return size;
    }

    public long getCTime() {
        return ctime;
    }

    public long getMTime() {
        return mtime;
    }

    public String getSHA256Hash() {
        return sha256Hash;
    }

    public void setSHA256Hash(String sha256Hash) {
        this.sha256Hash = sha256Hash;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public String getContentLanguage() {
        return contentLanguage;
    }

    public void setContentLanguage(String contentLanguage) {
        this.contentLanguage = contentLanguage;
    }

    public Map<String, String> getCustomMetadata() {
        // Returns the live map, so a caller's put changes this metadata.
        return customMetadata;
    }

    public void setCustomMetadata(Map<String, String> customMetadata) {
        // Keeps the caller's map itself, not a copy.
        this.customMetadata = customMetadata;
    }

    /** Reads the server's metadata JSON. */
    public static class Builder {
        private final FileMetadata metadata = new FileMetadata();

        /**
         * Throws JSONException if the string is not a JSON object.
         */
        public Builder(StorageReference reference, String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            metadata.storageReference = reference;
            // Falls back to the reference's bucket when the JSON has none, or to null without a
            // reference.
            metadata.bucket = object.optString("bucket", reference == null ? null : reference.getBucket());
            // No fallback: a missing path stays null, and getName then returns null too.
            metadata.path = object.optString("path", null);
            // optLong gives 0 when the key is missing or not convertible to a number, as it does
            // for ctime and mtime.
            metadata.size = object.optLong("size");
            metadata.ctime = object.optLong("ctime");
            metadata.mtime = object.optLong("mtime");
            metadata.sha256Hash = object.optString("sha256Hash", null);
            metadata.contentType = object.optString("contentType", null);
            metadata.cacheControl = object.optString("cacheControl", null);
            metadata.contentDisposition = object.optString("contentDisposition", null);
            metadata.contentEncoding = object.optString("contentEncoding", null);
            metadata.contentLanguage = object.optString("contentLanguage", null);
            // A missing or non-object customMetadata leaves the map empty; otherwise each key is
            // copied in with getString.
            JSONObject custom = object.optJSONObject("customMetadata");
            if (custom != null) {
                for (Iterator<String> keys = custom.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    metadata.customMetadata.put(key, custom.getString(key));
                }
            }
        }

        /**
         * Returns the single instance the constructor filled, so two builds give the same object.
         */
        public FileMetadata build() {
            return metadata;
        }
    }
}
