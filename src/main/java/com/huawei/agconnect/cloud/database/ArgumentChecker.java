package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

/**
 * Argument checks, the mapping of a field's Java type to its FieldType, and the exceptions made
 * from native error codes.
 */
final class ArgumentChecker {
    private ArgumentChecker() {
    }

    static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Maps the text of a field's generic type ("int", "class java.lang.Integer", "class [B", ...)
     * to its FieldType; any other type is OBJECT_FIELD_TYPE_INVALID.
     */
    static FieldType toFieldType(String type) {
        switch (type) {
            case "boolean":
            case "class java.lang.Boolean":
                return FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
            case "byte":
            case "class java.lang.Byte":
                return FieldType.OBJECT_FIELD_TYPE_BYTE;
            case "short":
            case "class java.lang.Short":
                return FieldType.OBJECT_FIELD_TYPE_SHORT;
            case "int":
            case "class java.lang.Integer":
                return FieldType.OBJECT_FIELD_TYPE_INT;
            case "long":
            case "class java.lang.Long":
                return FieldType.OBJECT_FIELD_TYPE_LONG;
            case "float":
            case "class java.lang.Float":
                return FieldType.OBJECT_FIELD_TYPE_FLOAT;
            case "double":
            case "class java.lang.Double":
                return FieldType.OBJECT_FIELD_TYPE_DOUBLE;
            case "class [B":
            case "class [Ljava.lang.Byte;":
                return FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY;
            case "class java.lang.String":
                return FieldType.OBJECT_FIELD_TYPE_STRING;
            case "class java.util.Date":
                return FieldType.OBJECT_FIELD_TYPE_DATE;
            case "class com.huawei.agconnect.cloud.database.Text":
                return FieldType.OBJECT_FIELD_TYPE_TEXT;
            default:
                return FieldType.OBJECT_FIELD_TYPE_INVALID;
        }
    }

    static AGConnectCloudDBException createException(int code) {
        return createException(code, "Execute failed with error code " + code + ".");
    }

    /** The message of a known code comes from ErrorMessages, else the given one is used. */
    static AGConnectCloudDBException createException(int code, String message) {
        String known = ErrorMessages.errorMessages.get(code);
        return new AGConnectCloudDBException(known != null ? known : message, code);
    }
}
