/*
 * Builds a native table schema from a CloudDBZoneObject subclass by reflection, and wraps the
 * native field descriptors that make it up. build first checks the class name and field count. It
 * then allocates the native schema, adds the rowid field, validates and adds each declared field
 * in reflection order, and appends the other system fields last. The validators share one map of
 * index sizes plus local counters for primary keys and string fields, so every limit covers the
 * whole class. mSchemaPtr is the one handle that addFieldInfo, getSchemaName and releaseBuffer
 * use; it reads 0 once releaseBuffer has run, which includes after a failed build.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.agconnect.cloud.database.annotations.NotNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

@SuppressWarnings({"unused", "RedundantSuppression"})
class CloudDBZoneObjectSchema {
    private static final String TAG = "CloudDBZoneObjectSchema";
    // Agrees with NAME_CHECKER, which allows at most 1 + 28 + 1 = 30 characters; this check exists
    // so the log can name the length when it fails.
    private static final int FIELD_NAME_MAX_LENGTH = 30;
    private static final int FIELD_NAME_MIN_LENGTH = 1;
    private static final int TABLE_NAME_MAX_LENGTH = 30;
    private static final int TABLE_NAME_MIN_LENGTH = 1;
    // Counts every field that getDeclaredFields returns, so static and private fields of the class
    // count too.
    private static final int FIELD_MAX_COUNT = 256;
    private static final int MAX_PRIMARYKEY_FIELDS_COUNT = 5;
    private static final int DEFAULT_COLLECTION_LENGTH = 16;
    // Caps how many fields map to OBJECT_FIELD_TYPE_STRING; build rejects the 101st such field.
    private static final int MAX_STRING_TYPE_FIELDS_COUNT = 100;
    // Most fields any one index name may cover; a sixth field naming the same index fails in
    // verifyIndex.
    private static final int MAX_COMPOSITE_INDEX_SIZE = 5;
    // Most distinct index names one class may use; verifyIndex checks this against the size of the
    // shared map.
    private static final int MAX_COMPOSITE_INDEX_CONUT = 48;
    // The counters for primary keys, string fields and index sizes all grow by this step of 1.
    private static final int MAX_COMPOSITE_INDEX_SIZE_STEP = 1;
    // Accepts a single letter, or 2 to 30 characters that start with a letter, end with a letter
    // or digit and have only letters, digits or underscores between, e.g. "a_b" matches while "a_"
    // and "_a" fail.
    private static final String NAME_CHECKER = "(^[a-zA-Z][A-Za-z0-9_]{0,28}[A-Za-z0-9]$)|(^[a-zA-Z]$)";
    // Index names must start with a letter and run to at most 30 characters, and unlike
    // NAME_CHECKER they may end with an underscore, e.g. "idx_" matches.
    private static final String INDEX_NAME_CHECKER = "^[a-zA-Z][A-Za-z0-9_]{0,29}$";
    // Table names that are rejected even though they pass NAME_CHECKER; it is built as an
    // anonymous HashSet subclass whose initializer block adds the entry.
    private static final Set<String> BLACK_LISTS = new HashSet<String>() {
        {
            add("naturalbase_metadata");
        }
    };
    // Native schema handle from nativeCreateSchema; releaseBuffer resets it to 0, and 0 marks it
    // as freed.
    private long mSchemaPtr;

    // Names of the columns the schema reserves for itself beside the user's fields.
    static class SystemFields {
        static String rowIdFieldName = "rowid";
        static String versionFieldName = "naturalbase_version";
        static String changedFieldsFieldName = "naturalbase_changedfieldsbitmap";
        static String syncStatusFieldName = "naturalbase_syncstatus";
        static String deletedFieldName = "naturalbase_deleted";
        static String operationTypeFieldName = "naturalbase_operationtype";
        static String accessTimeFieldName = "naturalbase_accesstime";
        static String operationTimeFieldName = "naturalbase_operationtime";
        static String creatorFieldName = "naturalbase_creator";
        static String lastModifierFieldName = "naturalbase_lastmodifier";
        static String ttlFieldName = "naturalbase_ttl";
        static String versionIndexFieldName = "natural_version_index";
        static int defaultSystemFieldCount = 10;

        /**
         * Holds no rowid. The ttl and version-index names are listed but addDefaultField never
         * adds them, so they only block user field names.
         */
        static final String[] systemFieldNames = {
            versionFieldName, changedFieldsFieldName, syncStatusFieldName, deletedFieldName, operationTypeFieldName,
            accessTimeFieldName, operationTimeFieldName, creatorFieldName, lastModifierFieldName, ttlFieldName,
            versionIndexFieldName
        };

        /**
         * Lookup set that isSystemField uses to turn away user fields named like a reserved
         * column.
         */
        static final Set<String> systemFieldSet = new HashSet<>(Arrays.asList(systemFieldNames));
    }

    // alloc system fields
    private static void addRowIdField(CloudDBZoneObjectSchema schema) {
        // Adds rowid as a nullable, non-key long with default 0; build calls this before any user
        // field, so rowid precedes them in the order of addFieldInfo calls.
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.rowIdFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schema.addFieldInfo(fieldInfo);
    }

    // Adds nine system fields in a fixed order, from version to last modifier; build calls it only
    // after every user field has passed validation.
    private static void addDefaultField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.addVersionField(schema);
        CloudDBZoneObjectSchema.addChangedField(schema);
        CloudDBZoneObjectSchema.addSyncStatusField(schema);
        CloudDBZoneObjectSchema.addDeleteStatusField(schema);
        CloudDBZoneObjectSchema.addSyncOperationTypeField(schema);
        CloudDBZoneObjectSchema.addAccessTimeField(schema);
        CloudDBZoneObjectSchema.addOperationTimeField(schema);
        CloudDBZoneObjectSchema.addCreatorField(schema);
        CloudDBZoneObjectSchema.addLastModifierField(schema);
    }

    // Version column: nullable long, default 0.
    private static void addVersionField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.versionFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schema.addFieldInfo(fieldInfo);
    }

    // Changed-fields column: nullable byte array whose default is a zero-length array.
    private static void addChangedField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.changedFieldsFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY, new byte[0]));
        schema.addFieldInfo(fieldInfo);
    }

    // Sync-status column: nullable byte with default (byte) 1, unlike the operation-type byte,
    // which defaults to 0.
    private static void addSyncStatusField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.syncStatusFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE, (byte)1));
        schema.addFieldInfo(fieldInfo);
    }

    // Deleted column: nullable boolean, default false.
    private static void addDeleteStatusField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.deletedFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_BOOLEAN.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BOOLEAN, false));
        schema.addFieldInfo(fieldInfo);
    }

    // Operation-type column: nullable byte, default (byte) 0.
    private static void addSyncOperationTypeField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.operationTypeFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE, (byte)0));
        schema.addFieldInfo(fieldInfo);
    }

    // Access-time column: nullable long, default 0.
    private static void addAccessTimeField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.accessTimeFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schema.addFieldInfo(fieldInfo);
    }

    // Operation-time column: nullable long, default 0.
    private static void addOperationTimeField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.operationTimeFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schema.addFieldInfo(fieldInfo);
    }

    // Creator column: nullable string whose default is the one-character string "0".
    private static void addCreatorField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.creatorFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_STRING.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, "0"));
        schema.addFieldInfo(fieldInfo);
    }

    // Last-modifier column: nullable string; its default is built with the String overload of
    // DataValue.
    private static void addLastModifierField(CloudDBZoneObjectSchema schema) {
        CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
        fieldInfo.setFieldName(SystemFields.lastModifierFieldName);
        fieldInfo.setFieldType(FieldType.OBJECT_FIELD_TYPE_STRING.getValue());
        fieldInfo.setPrimaryKey(false);
        fieldInfo.setNotNull(false);
        fieldInfo.setIndex(null);
        fieldInfo.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, ""));
        schema.addFieldInfo(fieldInfo);
    }

    // Exact, case-sensitive match against systemFieldSet; rowid is not in that set.
    private static boolean isSystemField(String name) {
        return SystemFields.systemFieldSet.contains(name);
    }

    // Only build calls this, and only after validCheck has passed, so a bad class name or field
    // count never allocates native memory.
    private CloudDBZoneObjectSchema(String schemaName, String canonicalName) {
        mSchemaPtr = nativeCreateSchema(schemaName, canonicalName);
    }

    // Returns a schema whose native handle the caller owns. Any RuntimeException thrown after
    // allocation frees the handle before it propagates.
    static CloudDBZoneObjectSchema build(Class<? extends CloudDBZoneObject> clazz) {
        // reflect object name and fields to build the schema
        String schemaName = clazz.getSimpleName();
        Log.d(TAG, "start build schema of " + schemaName);
        // Holds only the class's own fields, with no inherited ones, and the reflection API
        // promises no order, so the order of user fields in the native schema follows whatever
        // order the runtime returns.
        Field[] fields = clazz.getDeclaredFields();
        // Runs before the native allocation, so these failures need no cleanup.
        validCheck(schemaName, fields);
        CloudDBZoneObjectSchema dbSchema = new CloudDBZoneObjectSchema(schemaName, clazz.getCanonicalName());
        // From this point a native schema exists, so every failure must pass through the catch
        // below.
        try {
            boolean hasPrimaryKey = false;
            int primaryKeyCount = 0;
            int stringFieldCount = 0;
            // add rowId system field
            CloudDBZoneObjectSchema.addRowIdField(dbSchema);
            // Index name mapped to the number of fields naming it so far; verifyIndex fills it
            // while checking fields one by one.
            Map<String, Integer> compositeIndexSize = new HashMap<>(DEFAULT_COLLECTION_LENGTH);
            for (Field field : fields) {
                String name = field.getName();
                // Rejects names that are empty, too long, reserved or off-pattern, e.g. a field
                // named naturalbase_version.
                if (!CloudDBZoneObjectSchema.isFieldNameValid(name)) {
                    Log.e(TAG, "Field name " + name + " is invalid.");
                    throw new IllegalArgumentException("Field name " + name + " is invalid.");
                }
                // Checks the type and annotation rules before any native FieldInfo is made for
                // this field.
                verifyField(field);
                String indexName = FieldAnnotations.getIndexName(field);
                // Must run before buildFieldIndexName, since it rejects empty or malformed index
                // segments that would otherwise reach setIndex.
                verifyIndex(indexName, compositeIndexSize);
                boolean isPrimaryKey = FieldAnnotations.isPrimaryKey(field);
                if (isPrimaryKey) {
                    // With five key fields already counted, 5 + 1 > 5, so a sixth @PrimaryKey
                    // field throws.
                    if (primaryKeyCount + MAX_COMPOSITE_INDEX_SIZE_STEP > MAX_PRIMARYKEY_FIELDS_COUNT) {
                        throw new IllegalArgumentException("Too many field for primary key.");
                    }
                    primaryKeyCount += MAX_COMPOSITE_INDEX_SIZE_STEP;
                    hasPrimaryKey = true;
                }

                // Maps the field's generic type string to a FieldType; the same call is repeated
                // when the FieldInfo type is set.
                if (ArgumentChecker.toFieldType(field.getGenericType().toString()) == FieldType.OBJECT_FIELD_TYPE_STRING) {
                    // Example: with 100 string fields counted, the next one finds 101 > 100 and
                    // throws.
                    if (stringFieldCount + MAX_COMPOSITE_INDEX_SIZE_STEP <= MAX_STRING_TYPE_FIELDS_COUNT) {
                        stringFieldCount += MAX_COMPOSITE_INDEX_SIZE_STEP;
                    } else {
                        throw new IllegalArgumentException("Too many field for string type.");
                    }
                }

                CloudDBZoneObjectSchema.FieldInfo fieldInfo = new CloudDBZoneObjectSchema.FieldInfo();
                fieldInfo.setFieldName(name);
                fieldInfo.setFieldType(ArgumentChecker.toFieldType(field.getGenericType().toString()).getValue());
                fieldInfo.setPrimaryKey(isPrimaryKey);
                fieldInfo.setNotNull(FieldAnnotations.isNotNull(field));
                // A null index string leaves the field with no index set.
                buildFieldIndexName(indexName, fieldInfo);
                // When the field has no default, a null here is ignored by setDefaultValue.
                fieldInfo.setDefaultValue(FieldAnnotations.getDefaultValue(field));
                dbSchema.addFieldInfo(fieldInfo);
            }
            // At least one field must be a primary key. This check runs only after every field has
            // been added, so the catch frees the partly built schema.
            if (!hasPrimaryKey) {
                throw new IllegalArgumentException("The class " + schemaName + " no primary key.");
            }
            // add the remaining system fields
            CloudDBZoneObjectSchema.addDefaultField(dbSchema);
        } catch (RuntimeException e) {
            // Frees the native schema and zeroes the handle, then rethrows the same exception.
            // Checked exceptions are not caught here.
            dbSchema.releaseBuffer();
            throw e;
        }
        return dbSchema;
    }

    // Splits the comma list and trims each piece, so a field can join several indexes, e.g. "a, b"
    // gives setIndex("a") then setIndex("b"). String.split drops trailing empty pieces, so "a,"
    // yields only "a".
    private static void buildFieldIndexName(String indexArray, FieldInfo fieldInfo) {
        if (indexArray == null) {
            return;
        }

        String[] indexNames = indexArray.split(",");
        for (String indexName : indexNames) {
            fieldInfo.setIndex(indexName.trim());
        }
    }

    // For each trimmed index name it bumps that name's count in the shared map, validates the
    // name, then checks the distinct-name limit. An empty middle piece such as the one in "a,,b"
    // is counted as "" and then fails the name pattern. Listing a name twice in one field, as in
    // "a,a", counts it twice.
    private static void verifyIndex(String indexArray, Map<String, Integer> compositeIndexSize) {
        if (indexArray == null) {
            return;
        }

        String[] indexNames = indexArray.split(",");
        for (String indexName : indexNames) {
            indexName = indexName.trim();
            if (compositeIndexSize.containsKey(indexName)) {
                Integer count = compositeIndexSize.get(indexName);
                // The puts in this method never store null, so this branch is reached only if a
                // caller hands in a map that already holds a null value.
                if (count == null) {
                    Log.w(TAG, "Current size of index " + indexName + " is null.");
                    continue;
                }

                // Example: when index "idx" already covers five fields, 5 + 1 > 5 and the sixth
                // field throws.
                if (count + MAX_COMPOSITE_INDEX_SIZE_STEP > MAX_COMPOSITE_INDEX_SIZE) {
                    throw new IllegalArgumentException("Too many field for index " + indexName + ".");
                } else {
                    compositeIndexSize.put(indexName, count + MAX_COMPOSITE_INDEX_SIZE_STEP);
                }
            } else {
                // First use of a name starts its count at 1.
                compositeIndexSize.put(indexName, MAX_COMPOSITE_INDEX_SIZE_STEP);
            }

            // The count is stored before this check, but a bad name throws at once, so the stored
            // count is never used.
            if (!CloudDBZoneObjectSchema.isIndexNameValid(indexName)) {
                Log.e(TAG, "build: index name \"" + indexName + "\" is invalid.");
                throw new IllegalArgumentException("Index name " + indexName + " is invalid.");
            }

            // The 49th distinct index name across the class pushes the map size to 49 and throws.
            if (compositeIndexSize.size() > MAX_COMPOSITE_INDEX_CONUT) {
                throw new IllegalArgumentException("Too many indexes with exceeding " + MAX_COMPOSITE_INDEX_CONUT + ".");
            }
        }
    }

    // Checks each field's type and annotation combination on its own. The type must be supported.
    // Date, byte array and text fields may not be not-null, have a default or be a primary key. A
    // primary key may not have a default, and any other not-null field needs one. A not-null
    // primary key with no default passes.
    private static void verifyField(Field field) {
        final String name = field.getName();
        final FieldType fieldType = ArgumentChecker.toFieldType(field.getGenericType().toString());
        // NotNull is read straight from the annotation here, while build uses
        // FieldAnnotations.isNotNull for the value it stores.
        final Annotation notNull = field.getAnnotation(NotNull.class);
        final boolean isNotNull = notNull != null;
        final boolean hasDefaultValue = FieldAnnotations.hasDefaultValue(field);
        final boolean isPrimaryKey = FieldAnnotations.isPrimaryKey(field);
        if (fieldType == FieldType.OBJECT_FIELD_TYPE_INVALID) {
            Log.e(TAG, "The type of field " + name + " is not supported.");
            throw new IllegalArgumentException("The type of field " + name + " is not supported.");
        }
        if (fieldType == FieldType.OBJECT_FIELD_TYPE_DATE
            || fieldType == FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY
            || fieldType == FieldType.OBJECT_FIELD_TYPE_TEXT
        ) {
            if (isNotNull) {
                Log.e(TAG, "The field type " + fieldType + " does not support set not null.");
                throw new IllegalArgumentException("The field type " + fieldType + " does not support set not null.");
            }
            if (hasDefaultValue) {
                Log.e(TAG, "The field type " + fieldType + " does not support set default value.");
                throw new IllegalArgumentException("The field type " + fieldType + " does not support set default value.");
            }
            if (isPrimaryKey) {
                throw new IllegalArgumentException("The field not support primary key.");
            }
        }
        // primary key does not support default value
        if (isPrimaryKey) {
            if (hasDefaultValue) {
                Log.e(TAG, "The primary key is forbidden to set default value.");
                throw new IllegalArgumentException("The primary key is forbidden to set default value.");
            }
        } else {
            // a not-null field needs a default value
            if (isNotNull && !hasDefaultValue) {
                Log.e(TAG, "The field should set default value while it is set not null.");
                throw new IllegalArgumentException("The field should set default value while it is set not null.");
            }
        }
    }

    // Checks the class-level rules in order: a valid object name, then a declared-field count from
    // 1 to 256.
    private static void validCheck(String schemaName, Field[] fields) {
        if (!isObjectTypeNameValid(schemaName)) {
            throw new IllegalArgumentException("The object name is invalid.");
        }

        if (fields.length == 0) {
            Log.e(TAG, "the class of table to be created has no field.");
            throw new IllegalArgumentException("The class of table must have fields.");
        }

        if (fields.length > FIELD_MAX_COUNT) {
            Log.e(TAG, "the fields in the class to be created has too many fields over " + FIELD_MAX_COUNT);
            throw new IllegalArgumentException("The fields in the class to be created has too many fields over " + FIELD_MAX_COUNT);
        }
    }

    // Raw native handle for other native calls; it is 0 after releaseBuffer.
    long getSchemaPtr() {
        return mSchemaPtr;
    }

    String getSchemaName() {
        return nativeGetSchemaName(mSchemaPtr);
    }

    // Hands the FieldInfo's native handle to the schema. The Java FieldInfo is not kept, so every
    // setter must be called before this.
    void addFieldInfo(FieldInfo fieldInfo) {
        nativeAddFieldInfo(mSchemaPtr, fieldInfo.nativeHandle);
    }

    // Safe to call more than once, because after the first call the handle is 0 and nativeDestroy
    // is skipped.
    void releaseBuffer() {
        if (mSchemaPtr != 0) {
            nativeDestroy(mSchemaPtr);
        }

        mSchemaPtr = 0L;
    }

    // Thin wrapper over one native field descriptor; each getter and setter is a single JNI call
    // on nativeHandle.
    static class FieldInfo {
        private long nativeHandle;

        FieldInfo() {
            nativeHandle = nativeCreateFieldInfo();
        }

        /**
         * A handle of 0 allocates a fresh descriptor; any other value is wrapped as it is.
         */
        FieldInfo(long fieldInfo) {
            if (fieldInfo == 0) {
                nativeHandle = nativeCreateFieldInfo();
            } else {
                nativeHandle = fieldInfo;
            }
        }

        String getFieldName() {
            return nativeGetFieldName(nativeHandle);
        }

        void setFieldName(String name) {
            nativeSetFieldName(nativeHandle, name);
        }

        int getFieldType() {
            return nativeGetFieldType(nativeHandle);
        }

        void setFieldType(int type) {
            nativeSetFieldType(nativeHandle, type);
        }

        boolean isPrimaryKey() {
            return nativeIsPrimeKey(nativeHandle);
        }

        void setPrimaryKey(boolean isPrimary) {
            nativeSetPrimeKey(nativeHandle, isPrimary);
        }

        boolean isNotNull() {
            return nativeIsNotNull(nativeHandle);
        }

        void setNotNull(boolean isNotNull) {
            nativeSetNotNull(nativeHandle, isNotNull);
        }

        boolean isIndex() {
            return nativeIsIndex(nativeHandle);
        }

        /**
         * Empty names are ignored, so only real index names reach the native call; build may call
         * this several times for one field.
         */
        void setIndex(String indexName) {
            if (ArgumentChecker.isEmpty(indexName)) {
                return;
            }

            nativeSetIndexName(nativeHandle, indexName);
        }

        /**
         * A null default leaves the native field without one; otherwise the DataValue's native
         * handle is passed on.
         */
        void setDefaultValue(DataValue defaultValue) {
            if (defaultValue == null) {
                return;
            }

            nativeSetDefaultValue(nativeHandle, defaultValue.getHandle());
        }

        private native long nativeCreateFieldInfo();

        private native void nativeSetFieldName(long fieldInfoPtr, String fieldName);

        private native String nativeGetFieldName(long fieldInfoPtr);

        private native void nativeSetFieldType(long fieldInfoPtr, int type);

        private native int nativeGetFieldType(long fieldInfoPtr);

        private native void nativeSetPrimeKey(long fieldInfoPtr, boolean isPrimary);

        private native boolean nativeIsPrimeKey(long fieldInfoPtr);

        private native void nativeSetNotNull(long fieldInfoPtr, boolean isNotNull);

        private native boolean nativeIsNotNull(long fieldInfoPtr);

        private native boolean nativeIsIndex(long fieldInfoPtr);

        private native void nativeSetIndexName(long fieldInfoPtr, String indexName);

        private native void nativeSetDefaultValue(long fieldInfoPtr, long defaultValuePtr);
    }

    // jni
    private static native long nativeCreateSchema(String tableName, String className);

    private static native String nativeGetSchemaName(long dbSchemaPtr);

    private static native void nativeAddFieldInfo(long dbSchemaPtr, long fieldInfoPtr);

    private static native void nativeDestroy(long dbSchemaPtr);

    // verification
    /**
     * Verify table name validation in CloudDB.
     *
     * @param objectName Table name of CloudDB.
     * @return true if object name is valid, otherwise false.
     */
    private static boolean isObjectTypeNameValid(String objectName) {
        // The length check duplicates the regex bounds but logs the length. The blacklist is
        // needed because "naturalbase_metadata" (20 characters) matches NAME_CHECKER. Example:
        // "User_1" is accepted, while "1User" fails the pattern.
        if (ArgumentChecker.isEmpty(objectName)) {
            Log.w(TAG, "table name " + objectName + " is invalid.");
            return false;
        }

        final int nameLength = objectName.length();
        if (nameLength > TABLE_NAME_MAX_LENGTH || nameLength < TABLE_NAME_MIN_LENGTH) {
            Log.w(TAG, "table name length " + nameLength + " is invalid.");
            return false;
        }

        // check reserved words in blacklist
        if (BLACK_LISTS.contains(objectName)) {
            Log.w(TAG, "table name can not in [naturalbase_metadata].");
            return false;
        }

        return Pattern.matches(NAME_CHECKER, objectName);
    }

    /**
     * Verify field name validation in CloudDB.
     *
     * @param fieldName Field name of CloudDB.
     * @return true if field name is valid, otherwise false.
     */
    private static boolean isFieldNameValid(String fieldName) {
        // The system-field check is needed because names such as naturalbase_deleted match
        // NAME_CHECKER.
        if (ArgumentChecker.isEmpty(fieldName)) {
            Log.w(TAG, "field name " + fieldName + " is invalid.");
            return false;
        }

        final int length = fieldName.length();
        if (length > FIELD_NAME_MAX_LENGTH || length < FIELD_NAME_MIN_LENGTH) {
            Log.w(TAG, "field name length " + length + " is invalid.");
            return false;
        }

        if (CloudDBZoneObjectSchema.isSystemField(fieldName)) {
            Log.w(TAG, "Prohibit using system predefined field: " + fieldName);
            return false;
        }
        return Pattern.matches(NAME_CHECKER, fieldName);
    }

    /**
     * Verify index name validation in CloudDB.
     *
     * @param indexName Index name of CloudDB.
     * @return true if index name is null or valid, otherwise false.
     */
    private static boolean isIndexNameValid(String indexName) {
        // build never passes null here, since verifyIndex hands over pieces of a non-null string.
        if (indexName == null) {
            return true;
        }
        return Pattern.matches(INDEX_NAME_CHECKER, indexName);
    }
}
