package com.huawei.agconnect.cloud.database;

/**
 * The field types a CloudDBZoneObject may declare. The value is the type code that the native
 * schema, the object data and the query conditions carry.
 */
enum FieldType {
    OBJECT_FIELD_TYPE_INVALID(0),
    OBJECT_FIELD_TYPE_BOOLEAN(1),
    OBJECT_FIELD_TYPE_BYTE(2),
    OBJECT_FIELD_TYPE_SHORT(3),
    OBJECT_FIELD_TYPE_INT(4),
    OBJECT_FIELD_TYPE_LONG(5),
    OBJECT_FIELD_TYPE_FLOAT(6),
    OBJECT_FIELD_TYPE_DOUBLE(7),
    OBJECT_FIELD_TYPE_BYTE_ARRAY(8),
    OBJECT_FIELD_TYPE_STRING(9),
    OBJECT_FIELD_TYPE_DATE(10),
    OBJECT_FIELD_TYPE_TEXT(11);

    private final int value;

    FieldType(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }
}
