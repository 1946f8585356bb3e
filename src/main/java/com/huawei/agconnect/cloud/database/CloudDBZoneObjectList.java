/*
 * Wraps a native object-list handle built from a cursor handle and offers size, indexed access and
 * forward iteration over it. Every public accessor first checks the handle against zero and throws
 * IllegalStateException when it is unset or already released. get and next pass a one-slot
 * ArrayList for native code to fill; a nonzero return code becomes an exception through
 * ArgumentChecker.createException, and an empty list yields null. release frees the handle once
 * and zeroes it, so any later public call throws.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.ArrayList;
import java.util.List;

public class CloudDBZoneObjectList<E extends CloudDBZoneObject> {

    private static final String TAG = "CloudDBZoneObjectList";
    private static final long INVALID_HANDLE = 0L;

    private long mNativeObjectListHandle = INVALID_HANDLE;

    /**
     * Leaves the handle at zero, so every public accessor throws until setNativeHandle supplies
     * one.
     */
    private CloudDBZoneObjectList() {
    }

    /**
     * The nativeCreate result is not checked here; a zero handle only shows up on the first
     * accessor call.
     */
    CloudDBZoneObjectList(long cursorHandle) {
        mNativeObjectListHandle = nativeCreate(cursorHandle);
    }

    long getObjectListHandle() {
        return mNativeObjectListHandle;
    }

    public int size() {
        if (mNativeObjectListHandle == INVALID_HANDLE) {
            Log.e(TAG, "size: native handle is invalid");
            throw new IllegalStateException("Native handle is invalid.");
        }

        return nativeSize(mNativeObjectListHandle);
    }

    public E get(int index) throws AGConnectCloudDBException {
        if (mNativeObjectListHandle == INVALID_HANDLE) {
            Log.e(TAG, "get: native handle is invalid");
            throw new IllegalStateException("Native handle is invalid.");
        }

        // Serves as the output parameter that native code fills with at most the one requested
        // object.
        List<E> cloudDBZoneObjectList = new ArrayList<E>(1);
        int errorCode = nativeGet(mNativeObjectListHandle, index, cloudDBZoneObjectList);
        Log.i(TAG, "get: after nativeGetObjectFromCursor.");
        if (errorCode != 0) {
            Log.e(TAG, "get: failed to get object at index " + index);
            throw ArgumentChecker.createException(errorCode, "Failed to get object at index " + index + ".");
        }
        // A zero error code with nothing added means there is no object, so null is returned
        // instead of an exception.
        if (cloudDBZoneObjectList.isEmpty()) {
            Log.w(TAG, "get: cloudDBZoneObjectList is empty.");
            return null;
        }

        return cloudDBZoneObjectList.get(0);
    }

    /**
     * Each call advances the native iteration state, so hasNext should be checked first to tell
     * the end apart from an error.
     */
    public E next() throws AGConnectCloudDBException {
        if (mNativeObjectListHandle == INVALID_HANDLE) {
            Log.e(TAG, "next: native handle is invalid");
            throw new IllegalStateException("Native handle is invalid.");
        }
        List<E> cloudDBZoneObjectList = new ArrayList<E>(1);
        int errorCode = nativeNext(mNativeObjectListHandle, cloudDBZoneObjectList);
        Log.i(TAG, "next: after nativeGetObjectFromCursor.");
        if (errorCode != 0) {
            Log.e(TAG, "next: failed to get next object from cloudDBZoneObjectList.");
            throw ArgumentChecker.createException(errorCode, "Failed to get next object from cloudDBZoneObjectList.");
        }
        if (cloudDBZoneObjectList.isEmpty()) {
            Log.w(TAG, "next: cloudDBZoneObjectList is empty.");
            return null;
        }

        return cloudDBZoneObjectList.get(0);
    }

    public boolean hasNext() {
        if (mNativeObjectListHandle == INVALID_HANDLE) {
            Log.e(TAG, "hasNext: native handle is invalid");
            throw new IllegalStateException("Native handle is invalid.");
        }

        return nativeHasNext(mNativeObjectListHandle);
    }

    /**
     * Calling this again is harmless: with the handle already zero it returns true without a
     * native call. The handle is zeroed even when nativeRelease reports failure.
     */
    boolean release() {
        boolean sucess = true;
        if (mNativeObjectListHandle != INVALID_HANDLE) {
            int ret = nativeRelease(mNativeObjectListHandle);
            sucess = (ret == 0);
            mNativeObjectListHandle = INVALID_HANDLE;
        }

        return sucess;
    }

    /**
     * Overwrites the current handle without releasing the old one, so whoever calls this owns the
     * previous handle.
     */
    void setNativeHandle(long mNativeObjectListHandle) {
        this.mNativeObjectListHandle = mNativeObjectListHandle;
    }

    private static native long nativeCreate(long cursorPtr);

    private native int nativeGet(long cursorPtr, int columnIndex, List<E> cloudDBZoneObjectList);

    private native int nativeNext(long cursorPtr, List<E> cloudDBZoneObjectList);

    private native boolean nativeHasNext(long cursorPtr);

    private static native int nativeRelease(long cursorPtr);

    private native int nativeSize(long cursorPtr);
}
