/*
 * Defines the storage error type: a fixed table of public error codes with user-facing messages,
 * plus static factories that build an exception from a known code, from an HTTP status with a
 * server error code, or from a thrown cause. convertErrorCode maps status and server codes to the
 * public table, and getMessageForErrorCode supplies the message passed to the superclass. The
 * constructor logs every instance with its code, HTTP status and request id. The fromException
 * overloads funnel into the four-argument form, which passes existing storage exceptions through
 * unchanged and returns null when there is neither a cause nor a failing status.
 */
package com.huawei.agconnect.cloud.storage.core;

import android.annotation.SuppressLint;
import android.util.Log;

import com.huawei.agconnect.exception.AGCException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;

public class StorageException extends AGCException {

    private static final String TAG = "StorageException";
    public static final int ERROR_UNKNOWN = 11001;
    public static final int ERROR_PROJECT_NOT_FOUND = 11002;
    public static final int ERROR_BUCKET_NOT_FOUND = 11003;
    public static final int ERROR_OBJECT_NOT_FOUND = 11004;
    public static final int ERROR_QUOTA_EXCEEDED = 11005;
    public static final int ERROR_NOT_AUTHENTICATED = 11006;
    public static final int ERROR_NOT_PERMISSION = 11007;
    public static final int ERROR_OPERATION_FREQUENT = 11008;
    public static final int ERROR_INVALID_HASH_VERIFY = 11009;
    public static final int ERROR_CANCELED = 11010;
    public static final int ERROR_REQUEST_TIMEOUT = 11011;
    public static final int ERROR_FILE_ACCESS = 11012;
    public static final int ERROR_SERVER_RSP_INVALID = 11013;
    public static final int ERROR_META_SHA_EMPTY = 11014;
    public static final int ERROR_NETWORK_UNAVAILABLE = 11015;
    public static final int ERROR_RANGE_UNSATISFIABLE = 11016;

    /**
     * Matched against the status code in convertErrorCode alongside real HTTP statuses, so a
     * caller can report network loss or a socket timeout through the same int.
     */
    private static final int NETWORK_UNAVAILABLE = 15;
    private static final int NETWORK_SOCKET_TIMEOUT = -2;

    private static final long serialVersionUID = 3116013482016893022L;
    /**
     * Kept separately so getCause can return it; it is assigned from the constructor argument and
     * may be null.
     */
    private Throwable cause;
    private final int errorCode;
    private final int httpStatusCode;

    /**
     * The requestId is used only in the log line and is not stored on the instance.
     */
    StorageException(int errorCode, Throwable cause, int httpStatusCode, String requestId) {
        super(getMessageForErrorCode(errorCode), errorCode);
        this.cause = cause;
        this.errorCode = errorCode;
        this.httpStatusCode = httpStatusCode;

        String requestIDValue = "code: " + this.errorCode + " http status: " + this.httpStatusCode + "\n " +
                "requestId: "  + requestId;

        Log.e(TAG,
                "StorageException has occurred." + "" +
                        getMessageForErrorCode(errorCode)
                        + "\n error " + requestIDValue);
        if (this.cause != null) {
            Log.e(TAG, this.cause.getMessage(), this.cause);
        }
    }

    /**
     * A CancelException wins over any status. For 400 and 500 the server's errorCode picks between
     * project, hash and bucket errors, falling back to ERROR_SERVER_RSP_INVALID, and every other
     * status ignores errorCode. Example: status 404 gives ERROR_OBJECT_NOT_FOUND (11004), while
     * status 0 with a JSONException falls to ERROR_UNKNOWN (11001).
     */
    private static int convertErrorCode(Throwable throwable, int statusCode, int errorCode) {
        if (throwable instanceof CancelException) {
            return ERROR_CANCELED;
        }

        switch (statusCode) {
            case 400:
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                if (errorCode == 131005) {
                    return ERROR_PROJECT_NOT_FOUND;
                } else if (errorCode == 131009) {
                    return ERROR_INVALID_HASH_VERIFY;
                } else if (errorCode == 135003) {
                    return ERROR_BUCKET_NOT_FOUND;
                }
                return ERROR_SERVER_RSP_INVALID;
            case HttpURLConnection.HTTP_NOT_FOUND:
                return ERROR_OBJECT_NOT_FOUND;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return ERROR_NOT_AUTHENTICATED;
            case HttpURLConnection.HTTP_FORBIDDEN:
                return ERROR_NOT_PERMISSION;
            case HttpURLConnection.HTTP_CONFLICT:
                return ERROR_INVALID_HASH_VERIFY;
            case 507:
                return ERROR_QUOTA_EXCEEDED;
            case NETWORK_SOCKET_TIMEOUT:
                return ERROR_REQUEST_TIMEOUT;
            case NETWORK_UNAVAILABLE:
                return ERROR_NETWORK_UNAVAILABLE;
            case 416:
                return ERROR_RANGE_UNSATISFIABLE;
            default:
                return ERROR_UNKNOWN;
        }
    }

    /**
     * Uses errorCode as the final code without conversion and records HTTP status 0.
     */
    public static StorageException fromErrorAndRequestId(int errorCode, String requestId){
        return new StorageException(errorCode, null, 0, requestId);
    }

    public static StorageException fromErrorStatus(int errorStatus) {
        return new StorageException(errorStatus, null, 0, "");
    }

    public static StorageException fromException(Throwable throwable) {
        return fromException(throwable, 0);
    }

    /**
     * errorCode here becomes the server error code, which convertErrorCode reads only for 400 or
     * 500. Since this path fixes the status at 0, the outcome depends on the throwable alone.
     */
    public static StorageException fromException(Throwable throwable, int errorCode) {
        return fromException(throwable, errorCode, "");
    }

    static StorageException fromException(Throwable throwable, int errorCode, String requestId){
        return fromException(throwable, 0, errorCode, requestId);
    }

    /**
     * Example: fromException(null) reaches here with status 0, which isResultSuccess accepts, so
     * it returns null. fromException with a JSONException builds an ERROR_UNKNOWN exception with
     * the JSON error as its cause.
     */
    static StorageException fromException(Throwable throwable, int httpResultCode,
                                          int responseErrorCode, String requestId) {
        if (throwable instanceof StorageException) {
            return (StorageException) throwable;
        } else if (isResultSuccess(httpResultCode) && throwable == null) {
            return null;
        } else {
            return new StorageException(convertErrorCode(throwable, httpResultCode, responseErrorCode),
                    throwable, httpResultCode, requestId);
        }
    }

    public static StorageException fromHttpCodeAndRequestId(int httpCode, int errorCode, String requestId){
        return fromHttpCodeAndRequestId(null, httpCode, errorCode, requestId);
    }

    /**
     * Always builds an exception, even for a 2xx status. The throwable only steers the code
     * mapping and is not kept as the cause.
     */
    public static StorageException fromHttpCodeAndRequestId(Throwable throwable,
                                                            int httpCode, int errorCode, String requestId){
        return new StorageException(convertErrorCode(throwable, httpCode, errorCode),
                null, httpCode, requestId);
    }

    /**
     * Codes outside the table, such as 0, get the generic unknown-error message.
     */
    static String getMessageForErrorCode(int errorCode) {
        switch (errorCode) {
            case ERROR_UNKNOWN:
                return "An unknown error occurred,please check the error code and exception information.";
            case ERROR_PROJECT_NOT_FOUND:
                return "The project does not exist.";
            case ERROR_BUCKET_NOT_FOUND:
                return "The bucket does not exist.";
            case ERROR_OBJECT_NOT_FOUND:
                return "The object does not exist with the path.";
            case ERROR_QUOTA_EXCEEDED:
                return "The quota of the bucket has been used up. Please check the payment plan.";
            case ERROR_NOT_AUTHENTICATED:
                return "Identity authentication failed. Please log in again and try again.";
            case ERROR_NOT_PERMISSION:
                return "The user does not have the permission to access the file or directory.";
            case ERROR_OPERATION_FREQUENT:
                return "The user operation is too frequent and the access is restricted.";
            case ERROR_INVALID_HASH_VERIFY:
                return "Failed to verify the object hash. Try again.";
            case ERROR_CANCELED:
                return "The operation was cancelled.";
            case ERROR_REQUEST_TIMEOUT:
                return "Request timeout, Please try again.";
            case ERROR_FILE_ACCESS:
                return "Please turn on read and write file permissions first.";
            case ERROR_SERVER_RSP_INVALID:
                return "Bad server response.";
            case ERROR_META_SHA_EMPTY:
                return "This method setSHA256Hash of FileMetadata must be called for resumable upload.";
            case ERROR_NETWORK_UNAVAILABLE:
                return "Network error. Please try again.";
            case ERROR_RANGE_UNSATISFIABLE:
                return "The request range not satisfiable.";
            default:
                return "An unknown error occurred, please check the error code and exception information.";
        }
    }

    /**
     * Status 0 counts as success here along with 200 to 299; for example 204 passes and 300 does
     * not.
     */
    private static boolean isResultSuccess(int httpResultCode) {
        return httpResultCode == 0 || httpResultCode >= 200 && httpResultCode < 300;
    }

    @Override
    public synchronized Throwable getCause() {
        // Returns null instead of the instance itself when it is recorded as its own cause.
        return this.cause == this ? null : this.cause;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getHttpCode() {
        return this.httpStatusCode;
    }

    /**
     * True only for ERROR_OPERATION_FREQUENT. convertErrorCode never returns that code, so only
     * exceptions built directly from it, via fromErrorAndRequestId or fromErrorStatus, report it.
     */
    @SuppressLint("WrongConstant")
    public boolean overRetryTimes() {
        return getErrorCode() == ERROR_OPERATION_FREQUENT;
    }

    /**
     * Source retention means this empty annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }
}
