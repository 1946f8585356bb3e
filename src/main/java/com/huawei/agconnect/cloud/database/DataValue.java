/*
 * Holds one typed value in native memory; the schema code uses it for field defaults. Each
 * constructor checks that the FieldType matches the overload's Java type, throws
 * IllegalArgumentException on a mismatch, and otherwise boxes the value into nativeCreate. The
 * native handle is what FieldInfo.setDefaultValue passes on, and getType and getObject read the
 * value back through it.
 */
package com.huawei.agconnect.cloud.database;

import java.util.Date;

class DataValue {
    /**
     * Native value handle. It is set only by the constructors and is never reset or freed by this
     * class.
     */
    private long mNativePtr;

    /**
     * Java picks the overload from the literal's static type, so a value must match its FieldType
     * exactly, e.g. new DataValue(OBJECT_FIELD_TYPE_LONG, 0L) works, but passing plain 0 selects
     * the int overload and throws because LONG is not INT.
     */
    DataValue(FieldType type, boolean defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_BOOLEAN) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is boolean.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, byte defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_BYTE) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is byte.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, short defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_SHORT) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is short.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, int defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_INT) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is int.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, long defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_LONG) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is long.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, float defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_FLOAT) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is float.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, double defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_DOUBLE) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is double.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    /**
     * The array is handed to nativeCreate as one Object, like every other overload; the schema
     * code uses a zero-length array for the changed-fields default.
     */
    DataValue(FieldType type, byte[] defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is byte array.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, String defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_STRING) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is String.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, Date defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_DATE) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is Date.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    DataValue(FieldType type, Text defaultValue) {
        if (type != FieldType.OBJECT_FIELD_TYPE_TEXT) {
            throw new IllegalArgumentException("Field type does not match field value, field type is " + type + " value type is Text.");
        }
        mNativePtr = nativeCreate(type.getValue(), defaultValue);
    }

    /**
     * Raw native handle, passed to FieldInfo.setDefaultValue.
     */
    long getHandle() {
        return mNativePtr;
    }

    /**
     * Returns the stored type code as the int form of FieldType, which the native side reports.
     */
    int getType() {
        return nativeGetType(mNativePtr);
    }

    /**
     * Reads the value back from native memory as a boxed Object.
     */
    Object getObject() {
        return nativeGetObject(mNativePtr);
    }

    private static native int nativeGetType(long nativePtr);

    private static native Object nativeGetObject(long nativePtr);

    /**
     * Takes Object, so every primitive passed by the constructors is autoboxed first, e.g. a long
     * becomes a Long.
     */
    private static native long nativeCreate(int type, Object value);
}
