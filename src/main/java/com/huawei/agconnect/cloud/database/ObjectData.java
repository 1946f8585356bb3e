/*
 * Wraps a native data record addressed by the pointer in mNativePtr. Every accessor forwards that
 * pointer, with a field index or a field name, to a static native method and returns its result
 * unchanged. The constructor creates the record for a given mode and throws if native code returns
 * 0, while destroy frees the record and zeroes the pointer. Dates travel as 64-bit millisecond
 * values through the int64 natives. None of the accessors checks the pointer, so they belong
 * between construction and destroy.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import java.util.Date;

class ObjectData {
    private static final String TAG = "ObjectData";

    private static final long INVALID_ADDRESS = 0;

    /**
     * Native address of the record; the constructor never leaves it 0 because it throws instead,
     * so 0 marks a record freed by destroy.
     */
    private long mNativePtr;

    ObjectData(int mode) {
        mNativePtr = nativeCreate(mode);
        // A 0 address means native creation failed; the error is logged, and the
        // IllegalStateException stops a half-built object from being returned.
        if (mNativePtr == INVALID_ADDRESS) {
            Log.e("ObjectData", "ObjectData InitialObjectData failed.");
            throw new IllegalStateException("NBObjectData InitialObjectData failed.");
        }
    }

    long getObjectDataPtr() {
        return mNativePtr;
    }

    private static native long nativeCreate(int mode);

    private static native int nativeGetMode(long nativePtr);

    int getMode() {
        return nativeGetMode(mNativePtr);
    }

    private static native int nativeGetValueCount(long nativePtr);

    int getValuesCount() {
        return nativeGetValueCount(mNativePtr);
    }

    private static native int nativeSetNameTable(long nativePtr, String[] nameTable, int capacity);

    /**
     * Passes a name array and a capacity to the native record and returns the native int status as
     * is.
     */
    int setNameTable(String[] nameTable, int capacity) {
        return nativeSetNameTable(mNativePtr, nameTable, capacity);
    }

    private static native String nativeGetNameByIndex(long nativePtr, int index);

    /**
     * Returns the name stored at the given position; index and name access reach the same native
     * record through the one pointer.
     */
    String getName(int index) {
        return nativeGetNameByIndex(mNativePtr, index);
    }

    private static native int nativeGetTypeByIndex(long nativePtr, int index);

    /**
     * The type is returned as the raw native int code, for lookup by index here and by name below.
     */
    int getType(int index) {
        return nativeGetTypeByIndex(mNativePtr, index);
    }

    private static native int nativeGetTypeByName(long nativePtr, String name);

    int getType(String name) {
        return nativeGetTypeByName(mNativePtr, name);
    }

    private static native boolean nativeIsNullByIndex(long nativePtr, int index);

    boolean isNull(int index) {
        return nativeIsNullByIndex(mNativePtr, index);
    }

    private static native boolean nativeIsNullByName(long nativePtr, String name);

    boolean isNull(String name) {
        return nativeIsNullByName(mNativePtr, name);
    }

    private static native boolean nativeGetBooleanByIndex(long nativePtr, int index);

    boolean getBoolean(int index) {
        return nativeGetBooleanByIndex(mNativePtr, index);
    }

    private static native byte nativeGetInt8ByIndex(long nativePtr, int index);

    /**
     * Each integer getter names its width: Int8 is a Java byte, Int16 a short, Int32 an int and
     * Int64 a long, so a field is read through the getter of the matching width.
     */
    byte getInt8(int index) {
        return nativeGetInt8ByIndex(mNativePtr, index);
    }

    private static native byte nativeGetInt8ByName(long nativePtr, String name);

    byte getInt8(String name) {
        return nativeGetInt8ByName(mNativePtr, name);
    }

    private static native short nativeGetInt16ByIndex(long nativePtr, int index);

    short getInt16(int index) {
        return nativeGetInt16ByIndex(mNativePtr, index);
    }

    private static native short nativeGetInt16ByName(long nativePtr, String name);

    short getInt16(String name) {
        return nativeGetInt16ByName(mNativePtr, name);
    }

    private static native int nativeGetInt32ByIndex(long nativePtr, int index);

    int getInt32(int index) {
        return nativeGetInt32ByIndex(mNativePtr, index);
    }

    private static native int nativeGetInt32ByName(long nativePtr, String name);

    int getInt32(String name) {
        return nativeGetInt32ByName(mNativePtr, name);
    }

    private static native long nativeGetInt64ByIndex(long nativePtr, int index);

    long getInt64(int index) {
        return nativeGetInt64ByIndex(mNativePtr, index);
    }

    private static native long nativeGetInt64ByName(long nativePtr, String name);

    long getInt64(String name) {
        return nativeGetInt64ByName(mNativePtr, name);
    }

    private static native String nativeGetStringByIndex(long nativePtr, int index);

    String getString(int index) {
        return nativeGetStringByIndex(mNativePtr, index);
    }

    private static native String nativeGetStringByName(long nativePtr, String nameTable);

    String getString(String name) {
        return nativeGetStringByName(mNativePtr, name);
    }

    private static native double nativeGetDoubleByIndex(long nativePtr, int index);

    double getDouble(int index) {
        return nativeGetDoubleByIndex(mNativePtr, index);
    }

    private static native double nativeGetDoubleByName(long nativePtr, String name);

    double getDouble(String name) {
        return nativeGetDoubleByName(mNativePtr, name);
    }

    private static native char[] nativeGetBlobByIndex(long nativePtr, int index);

    /**
     * Both getters return blobs as a char array, while putBlob by index takes a byte array and
     * putBlob by name takes a char array.
     */
    char[] getBlob(int index) {
        return nativeGetBlobByIndex(mNativePtr, index);
    }

    private static native char[] nativeGetBlobByName(long nativePtr, String name);

    char[] getBlob(String name) {
        return nativeGetBlobByName(mNativePtr, name);
    }

    /**
     * Reads the field through the int64 native and treats the value as milliseconds since the
     * epoch, the same form putDatetime writes; for example, a stored 0 yields the Date at the
     * epoch start.
     */
    Date getDatetime(int index) {
        long milli = nativeGetInt64ByIndex(mNativePtr, index);
        return new Date(milli);
    }

    Date getDatetime(String nameTable) {
        long milli = nativeGetInt64ByName(mNativePtr, nameTable);
        return new Date(milli);
    }

    /**
     * Index-based write natives; the float, boolean and text writes exist only in this index form.
     */
    private static native boolean nativePutInt8ByIndex(long nativePtr, int index, byte value);
    private static native boolean nativePutInt16ByIndex(long nativePtr, int index, short value);
    private static native boolean nativePutInt32ByIndex(long nativePtr, int index, int value);
    private static native boolean nativePutInt64ByIndex(long nativePtr, int index, long value);
    private static native boolean nativePutDoubleByIndex(long nativePtr, int index, double value);
    private static native boolean nativePutFloatByIndex(long nativePtr, int index, float value);
    private static native boolean nativePutBooleanByIndex(long nativePtr, int index, boolean value);
    private static native boolean nativePutStringByIndex(long nativePtr, int index, String value);
    private static native boolean nativePutNullByIndex(long nativePtr, int index, int type);
    private static native boolean nativePutBlobByIndex(long nativePtr, int index, byte[] valueNB, int length);
    private static native boolean nativePutTextByIndex(long nativePtr, int index, String value);

    boolean putInt8(int index, byte value) {
        return nativePutInt8ByIndex(mNativePtr, index, value);
    }

    boolean putInt16(int index, short value) {
        return nativePutInt16ByIndex(mNativePtr, index, value);
    }

    boolean putInt32(int index, int value) {
        return nativePutInt32ByIndex(mNativePtr, index, value);
    }

    boolean putInt64(int index, long value) {
        return nativePutInt64ByIndex(mNativePtr, index, value);
    }

    boolean putDouble(int index, double value) {
        return nativePutDoubleByIndex(mNativePtr, index, value);
    }

    boolean putFloat(int index, float value) {
        return nativePutFloatByIndex(mNativePtr, index, value);
    }

    boolean putBoolean(int index, boolean value) {
        return nativePutBooleanByIndex(mNativePtr, index, value);
    }

    boolean putString(int index, String value) {
        return nativePutStringByIndex(mNativePtr, index, value);
    }

    /**
     * The Date is stored as its getTime milliseconds through the int64 native, so a null datetime
     * throws NullPointerException before any native call.
     */
    boolean putDatetime(int index, Date datetime) {
        long milli = datetime.getTime();
        return nativePutInt64ByIndex(mNativePtr, index, milli);
    }

    /**
     * The caller keeps length consistent with the array; this method passes both to native code
     * without comparing them.
     */
    boolean putBlob(int index, byte[] value, int length) {
        return nativePutBlobByIndex(mNativePtr, index, value, length);
    }

    boolean putText(int index, String text) {
        return nativePutTextByIndex(mNativePtr, index, text);
    }

    /**
     * Passes the position and an int type code to native code unchanged.
     */
    boolean putNull(int index, int type) {
        return nativePutNullByIndex(mNativePtr, index, type);
    }

    /**
     * The name-based write natives mirror the index set for the integers, double, string, null and
     * blob.
     */
    private static native boolean nativePutInt8ByName(long nativePtr, String name, byte value);
    private static native boolean nativePutInt16ByName(long nativePtr, String name, short value);
    private static native boolean nativePutInt32ByName(long nativePtr, String name, int value);
    private static native boolean nativePutInt64ByName(long nativePtr, String name, long value);
    private static native boolean nativePutDoubleByName(long nativePtr, String name, double value);
    private static native boolean nativePutStringByName(long nativePtr, String name, String value);
    private static native boolean nativePutNullByName(long nativePtr, String name, int type);
    private static native boolean nativePutBlobByName(long nativePtr, String name, char[] value, int length);

    boolean putInt8(String name, byte value) {
        return nativePutInt8ByName(mNativePtr, name, value);
    }

    boolean putInt16(String name, short value) {
        return nativePutInt16ByName(mNativePtr, name, value);
    }

    boolean putInt32(String name, int value) {
        return nativePutInt32ByName(mNativePtr, name, value);
    }

    boolean putInt64(String name, long value) {
        return nativePutInt64ByName(mNativePtr, name, value);
    }

    boolean putDouble(String name, double value) {
        return nativePutDoubleByName(mNativePtr, name, value);
    }

    boolean putString(String name, String value) {
        return nativePutStringByName(mNativePtr, name, value);
    }

    /**
     * Uses the same millisecond encoding as the index version, so a value written here reads back
     * through getDatetime(String).
     */
    boolean putDatetime(String name, Date datetime) {
        long milli = datetime.getTime();
        return nativePutInt64ByName(mNativePtr, name, milli);
    }

    boolean putBlob(String name, char[] value, int length) {
        return nativePutBlobByName(mNativePtr, name, value, length);
    }

    boolean putNull(String name, int type) {
        return nativePutNullByName(mNativePtr, name, type);
    }

    private static native boolean nativeExist(long nativePtr, String name);

    /**
     * exist and remove work only by name and return the native boolean result.
     */
    boolean exist(String name) {
        return nativeExist(mNativePtr, name);
    }

    private static native boolean nativeRemove(long nativePtr, String name);

    boolean remove(String name) {
        return nativeRemove(mNativePtr, name);
    }

    private static native void nativeDestroy(long nativePtr);

    /**
     * Frees the native record once and zeroes the pointer, so a second destroy skips
     * nativeDestroy.
     */
    void destroy() {
        if (mNativePtr != INVALID_ADDRESS) {
            nativeDestroy(mNativePtr);
            mNativePtr = INVALID_ADDRESS;
        }
    }
}
