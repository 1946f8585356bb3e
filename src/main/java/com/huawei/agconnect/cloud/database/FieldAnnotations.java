/*
 * Reads the schema annotations on a reflected field (primary key, not null, index name and default
 * value) and, for a default value, builds a DataValue that matches the field's type. The type
 * comes from passing the field's generic type string to ArgumentChecker.toFieldType. Unsupported
 * or oversized defaults raise IllegalArgumentException.
 */
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.annotations.DefaultValue;
import com.huawei.agconnect.cloud.database.annotations.IsIndex;
import com.huawei.agconnect.cloud.database.annotations.NotNull;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKey;

import java.lang.reflect.Field;

/**
 * Get the field annotations in the CloudDBZoneObject.
 */
final class FieldAnnotations {
    static boolean isPrimaryKey(Field field) {
        return field.getAnnotation(PrimaryKey.class) != null;
    }

    /**
     * A primary key counts as not null even without a NotNull annotation.
     */
    static boolean isNotNull(Field field) {
        return isPrimaryKey(field) || field.getAnnotation(NotNull.class) != null;
    }

    /**
     * Returns null when the field has no IsIndex annotation, which lets callers tell unindexed
     * fields from indexed ones.
     */
    static String getIndexName(Field field) {
        IsIndex indexAnnotation = field.getAnnotation(IsIndex.class);
        if (indexAnnotation != null) {
            return indexAnnotation.indexName();
        } else {
            return null;
        }
    }

    static boolean hasDefaultValue(Field field) {
        return field.getAnnotation(DefaultValue.class) != null;
    }

    /**
     * Returns null when the field has no DefaultValue annotation. Otherwise it reads only the
     * annotation attribute that matches the field type, so an int field uses intValue and the
     * other attributes are ignored.
     */
    static DataValue getDefaultValue(Field field) {
        DefaultValue defaultValue = field.getAnnotation(DefaultValue.class);
        if (defaultValue == null) {
            return null;
        }
        DataValue dataValue = null;
        FieldType fieldType =
            ArgumentChecker.toFieldType(field.getGenericType().toString());
        switch (fieldType) {
            case OBJECT_FIELD_TYPE_STRING:
                // A length of exactly 200 is accepted; 201 characters or more throws.
                if (defaultValue.stringValue().length() > 200) {
                    throw new IllegalArgumentException("String type length cannot be greater than 200");
                }
                dataValue = new DataValue(fieldType, defaultValue.stringValue());
                break;
            case OBJECT_FIELD_TYPE_BOOLEAN:
                dataValue = new DataValue(fieldType, defaultValue.booleanValue());
                break;
            case OBJECT_FIELD_TYPE_SHORT:
                dataValue = new DataValue(fieldType, defaultValue.shortValue());
                break;
            case OBJECT_FIELD_TYPE_INT:
                dataValue = new DataValue(fieldType, defaultValue.intValue());
                break;
            case OBJECT_FIELD_TYPE_LONG:
                dataValue = new DataValue(fieldType, defaultValue.longValue());
                break;
            case OBJECT_FIELD_TYPE_DOUBLE:
                dataValue = new DataValue(fieldType, defaultValue.doubleValue());
                break;
            case OBJECT_FIELD_TYPE_FLOAT:
                dataValue = new DataValue(fieldType, defaultValue.floatValue());
                break;
            case OBJECT_FIELD_TYPE_BYTE:
                dataValue = new DataValue(fieldType, defaultValue.byteValue());
                break;
            // Date, byte array and text fields may not carry a default, so an annotation on them
            // fails at once instead of yielding a value.
            case OBJECT_FIELD_TYPE_DATE:
                throw new IllegalArgumentException("Date type does not support default value.");
            case OBJECT_FIELD_TYPE_BYTE_ARRAY:
                throw new IllegalArgumentException("ByteArray type does not support default value.");
            case OBJECT_FIELD_TYPE_TEXT:
                throw new IllegalArgumentException("Text type does not support default value.");
            // Any other field type leaves dataValue null, which is returned just as when there is
            // no default.
            default:
                break;
        }
        return dataValue;
    }
}
