/*
 * Turns a subclass's declared fields into an ObjectData buffer by reflection and hands that buffer
 * to a native object, keeping a running byte-size estimate along the way. generateDataMap is the
 * entry point. It walks each declared field, and assignObjectData sends each value to a put helper
 * that both writes the slot and adds to mObjectSize. It then optionally checks the total against
 * the size limit, stores the version, and appends the system field names. Last, it creates the
 * native object and passes it the buffer pointer. releaseNativeObject destroys a handle given by
 * value.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;

public abstract class CloudDBZoneObject {

    private static final String TAG = "CloudDBZoneObject";
    /**
     * Zero marks a failed nativeCreate, and it is also the reset value for mObjectSize and the
     * default for mVersion.
     */
    private static final long INVALID_HANDLE = 0L;
    /**
     * 2 * 1024 * 1024 = 2097152 bytes; checkObjectSizeValidate rejects totals equal to or above
     * this.
     */
    private static final int MAX_OBJECT_SIZE = 2 * 1024 * 1024;
    /**
     * Counted in String.length() characters, not encoded bytes.
     */
    private static final int MAX_STRING_TYPE_LENGTH = 200;

    final private String ENTITY_NAME = this.getClass().getSimpleName();
    final private String PACKAGE_NAME = this.getClass().getCanonicalName();

    /**
     * Reset to zero at the start of each generateDataMap and grown by every put helper, so it only
     * reflects the most recent call.
     */
    private long mObjectSize;

    boolean isFromNaturalStore = false;
    /**
     * Written into the slot right after the user fields, under versionFieldName.
     */
    long mVersion = INVALID_HANDLE;

    protected CloudDBZoneObject() {
        isFromNaturalStore = false;
        mVersion = INVALID_HANDLE;
    }

    /**
     * Both arguments are ignored, so the fields keep their initializer defaults (false and 0).
     */
    CloudDBZoneObject(long objectHandle, long objectSize) {
    }


    static void releaseNativeObject(long objectHandle) {
        nativeDestroy(objectHandle);
    }

    /**
     * Runs only after all fields are written, so the size passed to native code is the final total
     * for this call.
     */
    private long createNativeObject() {
        long objectHandle = nativeCreate(ENTITY_NAME, PACKAGE_NAME, mObjectSize);
        if (objectHandle == INVALID_HANDLE) {
            Log.w(TAG, "create native object failed.");
            throw new IllegalStateException("Create native object failed.");
        }

        return objectHandle;
    }

    public String getObjectTypeName() {
        return ENTITY_NAME;
    }

    long getObjectSize() {
        return mObjectSize;
    }

    private void setFromNaturalStore(boolean flag) {
        isFromNaturalStore = flag;
    }

    private void setObjectVersion(long version) {
        mVersion = version;
    }

    public String getPackageName() {
        return PACKAGE_NAME;
    }

    /**
     * For 3 declared fields, the fields take slots 1 to 3 and the version takes slot 4, while
     * system names fill slots 4 to 12. Because addDefaultFieldNames writes up to index fieldsLen +
     * 9, defaultSystemFieldCount must be at least 10.
     */
    long generateDataMap(boolean checkSize) throws IllegalArgumentException {
        // Only this class's own fields are returned, not inherited ones, and their array order
        // decides the slot numbers.
        Field[] fields = this.getClass().getDeclaredFields();
        final int fieldsLen = fields.length;
        final int dataMapSize = fieldsLen + CloudDBZoneObjectSchema.SystemFields.defaultSystemFieldCount;
        ObjectData objectData = new ObjectData(dataMapSize);

        // Slot 0 holds the row id; user fields follow, system fields come last.
        String[] nameTable = new String[dataMapSize];
        nameTable[0] = CloudDBZoneObjectSchema.SystemFields.rowIdFieldName;
        mObjectSize = INVALID_HANDLE;
        try {
            for (int i = 1; i <= fieldsLen; i++) {
                Field field = fields[i - 1];
                // Making each field accessible lets field.get read private members of the
                // subclass.
                AccessController.doPrivileged(new PrivilegedAction<Field>() {
                    @Override
                    public Field run() {
                        field.setAccessible(true);
                        return field;
                    }
                });

                nameTable[i] = field.getName();

                // An IllegalAccessException is logged, and that slot stays unwritten while the
                // loop moves on to the next field.
                try {
                    assignObjectData(i, field, field.get(this), objectData);
                } catch (IllegalAccessException exception) {
                    Log.w(TAG, exception.getMessage());
                }
            }

            // The limit is checked once, after every field has added its size and before any
            // native object exists.
            if (checkSize) {
                checkObjectSizeValidate();
            }
        } catch (IllegalArgumentException exception) {
            objectData.destroy();
            throw exception;
        }

        objectData.putInt64(fieldsLen + 1, mVersion);

        addDefaultFieldNames(fieldsLen, nameTable);

        objectData.setNameTable(nameTable, dataMapSize);
        long objectHandle = createNativeObject();
        // The native object receives the filled buffer by pointer; the returned handle is what
        // callers keep.
        nativePutNBObjectData(objectHandle, objectData.getObjectDataPtr());

        return objectHandle;
    }

    /**
     * The order here fixes which system name sits in which slot after the user fields, starting
     * with version at fieldsLen + 1.
     */
    private void addDefaultFieldNames(int fieldsLen, String[] nameTable) {
        nameTable[fieldsLen + 1] = CloudDBZoneObjectSchema.SystemFields.versionFieldName;
        nameTable[fieldsLen + 2] = CloudDBZoneObjectSchema.SystemFields.changedFieldsFieldName;
        nameTable[fieldsLen + 3] = CloudDBZoneObjectSchema.SystemFields.syncStatusFieldName;
        nameTable[fieldsLen + 4] = CloudDBZoneObjectSchema.SystemFields.deletedFieldName;
        nameTable[fieldsLen + 5] = CloudDBZoneObjectSchema.SystemFields.operationTypeFieldName;
        nameTable[fieldsLen + 6] = CloudDBZoneObjectSchema.SystemFields.accessTimeFieldName;
        nameTable[fieldsLen + 7] = CloudDBZoneObjectSchema.SystemFields.operationTimeFieldName;
        nameTable[fieldsLen + 8] = CloudDBZoneObjectSchema.SystemFields.creatorFieldName;
        nameTable[fieldsLen + 9] = CloudDBZoneObjectSchema.SystemFields.lastModifierFieldName;
    }

    private void checkObjectSizeValidate() {
        if (mObjectSize >= MAX_OBJECT_SIZE) {
            throw new IllegalArgumentException("Object size is overflow.");
        }
    }

    /**
     * The generic type's string form, for example "int" or "class java.lang.String", picks the
     * field type. A null value is stored as a null slot and adds no size. A TEXT field whose value
     * is not a Text, or any unlisted type, leaves the slot unwritten.
     */
    private void assignObjectData(int index, Field fieldReflect, Object value, ObjectData objectData) {
        Type type = fieldReflect.getGenericType();

        FieldType dataType = ArgumentChecker.toFieldType(type.toString());

        if (value == null) {
            objectData.putNull(index, FieldType.OBJECT_FIELD_TYPE_INVALID.getValue());
            return;
        }

        switch (dataType) {
            case OBJECT_FIELD_TYPE_BOOLEAN:
                putBooleanToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_BYTE:
                putByteToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_SHORT:
                putShortToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_INT:
                putIntegerToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_LONG:
                putLongToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_FLOAT:
                putFloatToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_DOUBLE:
                putDoubleToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_BYTE_ARRAY:
                putBlobToObjectData(index, value, type, objectData);
                break;
            case OBJECT_FIELD_TYPE_STRING:
                putStringToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_DATE:
                putDateToObjectData(index, value, objectData);
                break;
            case OBJECT_FIELD_TYPE_TEXT:
                if (value instanceof Text) {
                    putTextToObjectData(index, (Text) value, objectData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fixed sizes counted by these helpers: boolean and byte 1, short 2, int and float 4, long and
     * double 8. Each value is parsed from toString(), so both primitives and their wrappers work.
     */
    private void putBooleanToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 1;
        objectData.putBoolean(index, Boolean.parseBoolean(value.toString()));
    }

    private void putByteToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 1;
        objectData.putInt8(index, Byte.valueOf(value.toString()));
    }

    private void putShortToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 2;
        objectData.putInt16(index, Short.parseShort(value.toString()));
    }

    private void putIntegerToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 4;
        objectData.putInt32(index, Integer.parseInt(value.toString()));
    }

    private void putLongToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 8;
        objectData.putInt64(index, Long.parseLong(value.toString()));
    }

    private void putFloatToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 4;
        objectData.putFloat(index, Float.parseFloat(value.toString()));
    }

    private void putDoubleToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += 8;
        objectData.putDouble(index, Double.parseDouble(value.toString()));
    }

    /**
     * The length check runs before the size is added, so an oversized string throws without
     * counting toward mObjectSize.
     */
    private void putStringToObjectData(int index, Object value, ObjectData objectData) {
        objectData.putString(index, checkStringValue(String.valueOf(value)));
    }

    /**
     * A Text holding null adds nothing and leaves the slot unwritten.
     */
    private void putTextToObjectData(int index, Text value, ObjectData objectData) {
        String textValue = value.get();
        if (textValue == null) {
            return;
        }

        mObjectSize += textValue.getBytes(Charset.defaultCharset()).length;

        objectData.putText(index, textValue);
    }

    /**
     * The size counted is the byte length of Date.toString(), not the width of the stored
     * datetime.
     */
    private void putDateToObjectData(int index, Object value, ObjectData objectData) {
        mObjectSize += value.toString().getBytes(Charset.defaultCharset()).length;
        objectData.putDatetime(index, (Date) value);
    }

    /**
     * Non-array values are skipped. An array of length 5 adds 5 to the size.
     */
    private void putBlobToObjectData(int index, Object value, Type type, ObjectData objectData) {
        if (value.getClass().isArray()) {
            int len = Array.getLength(value);
            mObjectSize += len * 1L;
            byte[] byteArray = new byte[len];
            // Boxed Byte[] elements cannot be read with Array.getByte.
            boolean isByteType = "class [Ljava.lang.Byte;".equals(type.toString());
            for (int idx = 0; idx < len; idx++) {
                if (isByteType) {
                    byteArray[idx] = Byte.parseByte(Array.get(value, idx).toString());
                } else {
                    byteArray[idx] = Array.getByte(value, idx);
                }
            }
            objectData.putBlob(index, byteArray, len);
        }
    }

    /**
     * A 201-character string throws. A 200-character string of multi-byte characters passes but
     * adds more than 200 bytes to the size.
     */
    private String checkStringValue(String value) {
        if (value.length() > MAX_STRING_TYPE_LENGTH) {
            Log.e(TAG, "String type length cannot be greater than " + MAX_STRING_TYPE_LENGTH);
            throw new IllegalArgumentException(
                    "String type length cannot be greater than " + MAX_STRING_TYPE_LENGTH + ".");
        }
        mObjectSize += value.getBytes(Charset.defaultCharset()).length;

        return value;
    }

    private static native long nativeCreate(String tableName, String packageName, long objectSize);

    private static native void nativeDestroy(long objectHandle);

    private static native void nativePutNBObjectData(long objectHandle, long objectDataPtr);
}
