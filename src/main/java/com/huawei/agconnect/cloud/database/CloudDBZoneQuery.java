package com.huawei.agconnect.cloud.database;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

/**
 * CloudDBZoneQuery Class.
 * Builds the SQL request of a {@link FetchRequest} together with a JSON list of the query conditions.
 *
 * @see FetchRequest
 */
public class CloudDBZoneQuery<T extends CloudDBZoneObject>
{
    private static final String TAG = "CloudDBZoneQuery";

    /**
     * Marks a limit without offset. It cannot match a real offset, because limit rejects negative
     * offsets.
     */
    private static final int INVALID_OFFSET = -1;

    /**
     * Guards only native request generation in getFetchRequest and getAverageFetchRequest. The
     * filter methods append without it.
     */
    private final Object lock = new Object();

    private FetchRequest<T> mFetchRequest;

    private Class<T> mClazz;

    /**
     * Becomes true once " order by " has been written to the request's order text, and never goes
     * back to false.
     */
    private boolean isSorted = false;

    /**
     * Every filter, sort and limit in call order. generateQueryCondition serializes it.
     */
    private JSONArray queryConditions;

    private CloudDBZoneQuery() {

    }
    /**
     * Only where() creates usable instances, each starting with an empty condition list.
     */
    private CloudDBZoneQuery(FetchRequest<T> fetchRequest, Class<T> clazz) {
        mFetchRequest = fetchRequest;
        mClazz = clazz;
        queryConditions = new JSONArray();
    }

    /**
     * Creates a query on the objects of the given class.
     *
     * @param clazz class of the queried objects.
     * @param <T> Result type
     *
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public static <T extends CloudDBZoneObject> CloudDBZoneQuery<T> where(@NonNull Class<T> clazz){
        ArgumentChecker.checkNotNull(clazz, "entityClass must not be null.");
        // The table name is the simple class name of T. Two classes with the same simple name in
        // different packages map to the same name.
        FetchRequest<T> fetchRequest = new FetchRequest<T>(clazz.getSimpleName(), clazz);

        return new CloudDBZoneQuery<T>(fetchRequest,clazz);
    }

    /**
     * Looks the field up with getDeclaredField, which finds only fields declared on T itself, not
     * inherited ones. A null name is rejected before reflection, and a missing field becomes
     * IllegalArgumentException.
     */
    private Field checkFieldValidity(String fieldName) {
        Field field;
        ArgumentChecker.checkNotNull(fieldName, "fieldName must not be null.");
        try {
            field = this.mClazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "checkFieldValidity: The field name is null or does not exist.");
            throw new IllegalArgumentException("The field name is null or does not exist.");
        }
        return field;
    }

    /**
     * Compares FieldType codes, not enum identity, with the type parsed from the field's generic
     * type string. A mismatch throws before anything is added to the query.
     */
    private void checkFieldValidity(String fieldName, FieldType fieldType) {
        Field field = checkFieldValidity(fieldName);
        String stringFieldType = field.getGenericType().toString();
        FieldType curFieldType = ArgumentChecker.toFieldType(stringFieldType);
        if (curFieldType.getValue() != fieldType.getValue()) {
            throw new IllegalArgumentException("The field type mismatches the value type.");
        }
    }

    /**
     * Only short, int, long, float and double fields pass. Byte, boolean, string, date and text
     * fields throw IllegalArgumentException.
     */
    private void checkNumericFieldTypeValidity(String fieldName) {
        Field field = checkFieldValidity(fieldName);
        String stringFieldType = field.getGenericType().toString();
        FieldType curFieldType = ArgumentChecker.toFieldType(stringFieldType);
        boolean isNumericType = curFieldType == FieldType.OBJECT_FIELD_TYPE_SHORT
                || curFieldType == FieldType.OBJECT_FIELD_TYPE_INT
                || curFieldType == FieldType.OBJECT_FIELD_TYPE_LONG
                || curFieldType == FieldType.OBJECT_FIELD_TYPE_FLOAT
                || curFieldType == FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        if (!isNumericType) {
            Log.e(TAG, "checkNumericFieldTypeValidity: The field type mismatches the numeric type.");
            throw new IllegalArgumentException("The field type mismatches the numeric type.");
        }
    }

    /**
     * Every filter helper prefixes " AND ", so conditions combine only by conjunction. Each public
     * filter adds its selection arg in the same call, so the n-th "?" pairs with the n-th arg.
     */
    private CloudDBZoneQuery<T> fieldEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" = ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param boolVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, boolean boolVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BOOLEAN);
        mFetchRequest.addSelectionArgs(boolVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_BOOLEAN, boolVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, @NonNull Date dateVal) {
        // The field type is checked before the null check. So a wrong field reports a type
        // mismatch even when dateVal is null.
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null");
        // Dates are bound as epoch milliseconds from getTime(), while the JSON condition keeps the
        // Date object.
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldEqualTo(fieldName);
    }

    /**
     * equalTo filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        // Text is bound and recorded as its plain string from get().
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "EqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldEqualTo(fieldName);
    }

    /**
     * Same rule as fieldEqualTo: one placeholder here, one arg added by the caller.
     */
    private CloudDBZoneQuery<T> fieldNotEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" != ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param boolVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, boolean boolVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BOOLEAN);
        mFetchRequest.addSelectionArgs(boolVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_BOOLEAN, boolVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecker.checkNotNull(stringVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull Date dateVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldNotEqualTo(fieldName);
    }

    /**
     * notEqualTo filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "NotEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldNotEqualTo(fieldName);
    }

    /**
     * Same rule as fieldEqualTo: one placeholder here, one arg added by the caller.
     */
    private CloudDBZoneQuery<T> fieldGreaterThan(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" > ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecker.checkNotNull(stringVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull Date dateVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldGreaterThan(fieldName);
    }

    /**
     * greaterThan filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "GreaterThan", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldGreaterThan(fieldName);
    }

    private CloudDBZoneQuery<T> fieldGreaterThanOrEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" >= ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecker.checkNotNull(stringVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull Date dateVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * greaterThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "GreaterThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldGreaterThanOrEqualTo(fieldName);
    }

    private CloudDBZoneQuery<T> fieldLessThan(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" < ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecker.checkNotNull(stringVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull Date dateVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldLessThan(fieldName);
    }

    /**
     * lessThan filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "LessThan", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldLessThan(fieldName);
    }

    private CloudDBZoneQuery<T> fieldLessThanOrEqualTo(String fieldName) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" <= ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param byteVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, byte byteVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        mFetchRequest.addSelectionArgs(byteVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_BYTE, byteVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param shortVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, short shortVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        mFetchRequest.addSelectionArgs(shortVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_SHORT, shortVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param intVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, int intVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        mFetchRequest.addSelectionArgs(intVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_INT, intVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param longVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, long longVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        mFetchRequest.addSelectionArgs(longVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_LONG, longVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param doubleVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, double doubleVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        mFetchRequest.addSelectionArgs(doubleVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DOUBLE, doubleVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param floatVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, float floatVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        mFetchRequest.addSelectionArgs(floatVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_FLOAT, floatVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param stringVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull String stringVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        ArgumentChecker.checkNotNull(stringVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(stringVal);
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_STRING, stringVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param dateVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Date dateVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        ArgumentChecker.checkNotNull(dateVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(dateVal.getTime());
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_DATE, dateVal);

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * lessThanOrEqualTo filter.
     *
     * @param fieldName field name.
     * @param textVal matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Text textVal) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(textVal, "value must not be null.");
        mFetchRequest.addSelectionArgs(textVal.get());
        addQueryCondition(fieldName, "LessThanOrEqualTo", FieldType.OBJECT_FIELD_TYPE_TEXT, textVal.get());

        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Writes values into the SQL text exactly as given, with no placeholders and no selection
     * args. Callers pass an already joined list, so "1, 2" gives " AND f IN  ( 1, 2 )". An empty
     * string leaves nothing between the parentheses.
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, String values) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" IN ").append(" ( ").append(values).append(" )");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * Binds each element to its own placeholder, so the selection args grow by values.length in
     * the same order as the "?" marks. For three values the text ends with "? ,? ,? )". The
     * closing parenthesis is written together with the last placeholder, or alone when empty.
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, Float[] values) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" IN ");
        sqlRequest.append(" ( ");

        int count = values.length;
        for (int i = 0; i < count; i++) {
            // Unboxing with floatValue() throws NullPointerException on a null element.
            mFetchRequest.addSelectionArgs(values[i].floatValue());
            if (i < (count - 1)) {
                sqlRequest.append("? ,");
            } else {
                sqlRequest.append("? )");
            }
        }
        if (count == 0) {
            sqlRequest.append(" )");
        }

        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * Same layout as the Float version, but each string is bound unchanged as its own arg.
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, String[] values) {
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ");
        sqlRequest.append(fieldName);
        sqlRequest.append(" IN ");
        sqlRequest.append(" ( ");

        int count = values.length;
        for (int i = 0; i < count; i++) {
            mFetchRequest.addSelectionArgs(values[i]);
            if (i < (count - 1)) {
                sqlRequest.append("? ,");
            } else {
                sqlRequest.append("? )");
            }
        }
        if (count == 0) {
            sqlRequest.append(" )");
        }

        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * Returns the elements joined by ", " without the brackets that Arrays.toString adds. For {1,
     * 2, 3} the text "[1, 2, 3]" is cut to "1, 2, 3". A null array gives "", and an empty array
     * gives "[]" cut to "".
     */
    private String buildFetchString(Object[] objArr) {
        if (objArr == null) {
            return "";
        }
        String s = Arrays.toString(objArr);
        return s.substring(1, s.length() - 1);
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Byte[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_BYTE);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_BYTE, values);

        // Byte values go into the SQL text through buildFetchString, not as bound args. A null
        // array leaves nothing between the parentheses.
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Short[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_SHORT);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_SHORT, values);

        // Short values are written into the SQL text, as with Byte.
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Integer[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_INT);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_INT, values);

        // Integer values are written into the SQL text, as with Byte.
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Long[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_LONG);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_LONG, values);

        // Long values are written into the SQL text, as with Byte.
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Double[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DOUBLE);
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_DOUBLE, values);

        // Double values are written into the SQL text through Arrays.toString, not bound.
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Float[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_FLOAT);
        // Must come before fieldIn, which reads values.length.
        ArgumentChecker.checkNotNull(values, "values must not be null.");
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_FLOAT, values);

        return fieldIn(fieldName, values);
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, String[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        // Must come before fieldIn, which reads values.length.
        ArgumentChecker.checkNotNull(values, "values must not be null.");
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_STRING, values);

        return fieldIn(fieldName, values);
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Text[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        ArgumentChecker.checkNotNull(values, "values must not be null.");
        // Text values are turned into plain strings first, so the JSON condition and the bound
        // args both carry strings. A null element throws NullPointerException at get().
        int count = values.length;
        String[] textArr = new String[count];
        for(int i = 0; i < count; i++) {
            textArr[i] = values[i].get();
        }

        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_TEXT, textArr);

        return fieldIn(fieldName, textArr);
    }

    /**
     * in filter.
     *
     * @param fieldName field name.
     * @param values matching field value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, Date[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_DATE);
        // The JSON condition keeps the Date objects themselves, while the SQL gets their
        // millisecond values.
        addQueryCondition(fieldName, "In", FieldType.OBJECT_FIELD_TYPE_DATE, values);

        // Dates go into the SQL text as epoch milliseconds joined by commas. This matches the
        // getTime() form used for bound date args in the other filters. Two dates become "t1,t2"
        // once the trailing comma is deleted.
        StringBuilder sb = new StringBuilder();
        // A null array puts a single space between the parentheses.
        if (values == null) {
            sb.append(" ");
        } else {
            for (Date date : values) {
                sb.append(date.getTime());
                sb.append(",");
            }
            // Removes the comma written after the last date.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return fieldIn(fieldName, sb.toString());
    }

    /**
     * orderByAsc sorting.
     *
     * @param fieldName field name.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> orderByAsc(@NonNull String fieldName) {
        // Checks only that the field exists on T; the field type is not compared.
        checkFieldValidity(fieldName);
        addOrderByCondition(fieldName,"ASC");
        StringBuilder order = mFetchRequest.getOrder();
        // isSorted tells whether " order by " was already written. Later sort keys are joined by a
        // comma, so orderByAsc("a") then orderByDesc("b") gives " order by a ASC ,b DESC ".
        if (isSorted) {
            order.append(',');
        } else {
            order.append(" order by ");
            isSorted = true;
        }

        order.append(fieldName).append(" ASC ");
        mFetchRequest.setOrder(order);
        return this;
    }

    /**
     * orderByDesc sorting.
     *
     * @param fieldName field name.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> orderByDesc(@NonNull String fieldName) {
        // Same rule as orderByAsc: only existence of the field is checked, and later keys follow
        // the first after a comma.
        checkFieldValidity(fieldName);
        addOrderByCondition(fieldName,"DESC");
        StringBuilder order = mFetchRequest.getOrder();
        if (isSorted) {
            order.append(',');
        } else {
            order.append(" order by ");
            isSorted = true;
        }

        order.append(fieldName).append(" DESC ");
        mFetchRequest.setOrder(order);
        return this;
    }

    /**
     * limit filter.
     *
     * @param count element count.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> limit(int count) {
        // Zero is accepted; only negative counts are rejected.
        if (count < 0) {
            throw new IllegalArgumentException("Input limit can not less than 0."); //NON-NLS
        }

        // The limit text is replaced, not appended, so only the last limit call takes effect.
        mFetchRequest.setLimit(" limit " + count);
        // Clears an offset left by an earlier limit(count, offset), so it does not carry over to a
        // plain limit.
        mFetchRequest.setOffset("");
        addLimitCondition(count, INVALID_OFFSET);
        return this;
    }

    /**
     * limit filter.
     *
     * @param count element count limit.
     * @param offset element offset.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> limit(int count, int offset) {
        // Rejecting negative offsets keeps INVALID_OFFSET from ever matching a real offset.
        if (count < 0 || offset < 0) {
            throw new IllegalArgumentException("Input limit and offset can not less than 0."); //NON-NLS
        }

        mFetchRequest.setLimit(" limit " + count);
        mFetchRequest.setOffset(" offset " + offset);
        addLimitCondition(count, offset);
        return this;
    }

    /**
     * beginsWith filter.
     *
     * @param fieldName field name.
     * @param startVal string match start value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, String startVal) {
        // Only the field's existence is checked; its type is not compared. The JSON condition is
        // always typed as string.
        checkFieldValidity(fieldName);
        addQueryCondition(fieldName, "BeginWith", FieldType.OBJECT_FIELD_TYPE_STRING, startVal);
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        // The "%" is added only to the bound arg. So "ab" matches values starting with "ab", while
        // the JSON condition keeps the raw "ab".
        mFetchRequest.addSelectionArgs(startVal + "%");
        return this;
    }

    /**
     * beginsWith filter.
     *
     * @param fieldName field name.
     * @param startVal string match start value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, @NonNull Text startVal) {
        checkFieldValidity(fieldName);
        ArgumentChecker.checkNotNull(startVal, "value must not be null.");
        // Text is recorded as its plain string, with the string field type.
        addQueryCondition(fieldName, "BeginWith", FieldType.OBJECT_FIELD_TYPE_STRING, startVal.get());
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        mFetchRequest.addSelectionArgs(startVal.get() + "%");
        return this;
    }

    /**
     * endsWith filter.
     *
     * @param fieldName field name.
     * @param endVal string match end value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull String endVal) {
        checkFieldValidity(fieldName);
        ArgumentChecker.checkNotNull(endVal, "value must not be null.");
        addQueryCondition(fieldName, "EndWith", FieldType.OBJECT_FIELD_TYPE_STRING, endVal);
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        // The leading "%" makes LIKE match values ending with endVal; "yz" becomes "%yz".
        mFetchRequest.addSelectionArgs("%" + endVal);
        return this;
    }

    /**
     * endsWith filter.
     *
     * @param fieldName field name.
     * @param endVal string match end value.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull Text endVal) {
        checkFieldValidity(fieldName);
        ArgumentChecker.checkNotNull(endVal, "value must not be null.");
        // Text is recorded as its plain string, and "%" goes only into the bound arg.
        addQueryCondition(fieldName, "EndWith", FieldType.OBJECT_FIELD_TYPE_STRING, endVal.get());
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        mFetchRequest.addSelectionArgs("%" + endVal.get());
        return this;
    }

    /**
     * isNull filter.
     *
     * @param fieldName field name.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> isNull(@NonNull String fieldName) {
        checkFieldValidity(fieldName);
        // Uses the short form of addQueryCondition, so the entry has no fieldType and no value.
        addQueryCondition(fieldName, "IsNull");
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" is null ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * isNotNull filter.
     *
     * @param fieldName field name.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> isNotNull(@NonNull String fieldName) {
        checkFieldValidity(fieldName);
        // Adds no selection arg, because the SQL text has no placeholder.
        addQueryCondition(fieldName, "IsNotNull");
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" is not null ");
        mFetchRequest.setSqlRequest(sqlRequest);
        return this;
    }

    /**
     * contains filter.
     *
     * @param fieldName field name.
     * @param infix string match infix.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull String infix) {
        checkFieldValidity(fieldName);
        ArgumentChecker.checkNotNull(infix, "value must not be null.");
        addQueryCondition(fieldName, "Contain", FieldType.OBJECT_FIELD_TYPE_STRING, infix);
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        // Wildcards on both sides match infix anywhere in the value; "b" becomes "%b%".
        mFetchRequest.addSelectionArgs("%" + infix + "%");
        return this;
    }

    /**
     * contains filter.
     *
     * @param fieldName field name.
     * @param infix string match infix.
     * @return {@link CloudDBZoneQuery<T>}.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull Text infix) {
        checkFieldValidity(fieldName);
        ArgumentChecker.checkNotNull(infix, "value must not be null.");
        addQueryCondition(fieldName, "Contain", FieldType.OBJECT_FIELD_TYPE_STRING, infix.get());
        StringBuilder sqlRequest = mFetchRequest.getSqlRequest();
        sqlRequest.append(" AND ").append(fieldName).append(" like ? ");
        mFetchRequest.setSqlRequest(sqlRequest);
        // The JSON condition keeps the plain string; only the bound arg carries the wildcards.
        mFetchRequest.addSelectionArgs("%" + infix.get() + "%");
        return this;
    }

    /**
     * Builds a request that selects AVG of one numeric field. It then restores the target fields
     * so the same query can later give a plain fetch. rankFields must name a single short, int,
     * long, float or double field declared on T.
     */
    FetchRequest<T> getAverageFetchRequest(@NonNull String rankFields, CloudDBZoneQueryPolicy queryPolicy) {
        checkNumericFieldTypeValidity(rankFields);

        // The lock keeps the Average entry and the stash, change, generate and revert of the target
        // fields together. Another thread calling this or getFetchRequest on the same query never
        // generates while the AVG target is in place.
        synchronized (lock) {
            int averageIndex = queryConditions.size();
            addQueryCondition(rankFields, "Average");
            mFetchRequest.stashTargetFields();
            String targetFields = mFetchRequest.getTargetFields();
            mFetchRequest.setTargetFields(targetFields + "AVG(" + rankFields + ")");
            // The JSON condition list is built only when the policy is not local-only. A
            // local-only request gets no query condition set here.
            if (queryPolicy != CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY) {
                generateQueryCondition();
            }
            queryConditions.remove(averageIndex);
            // Must run while the AVG target is in place, before revertTargetFields undoes it.
            mFetchRequest.generateNativeFetchRequest();
            mFetchRequest.revertTargetFields();
        }

        return mFetchRequest;
    }

    /**
     * Regenerates the native request under the lock. It does not rebuild the JSON conditions. It
     * returns this query's own FetchRequest, so filters added later change the same object.
     */
    FetchRequest<T> getFetchRequest() {
        synchronized (lock) {
            mFetchRequest.generateNativeFetchRequest();
        }

        return mFetchRequest;
    }

    /**
     * Wraps the collected conditions under one key, giving text shaped like
     * {"queryConditions":[{"conditionType":"Limit","value":{"number":10}}]}. Entries appear in the
     * order the filters were called.
     */
    void generateQueryCondition() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("queryConditions", queryConditions);
        String queryCondition = jsonObject.toString();
        mFetchRequest.setQueryCondition(queryCondition);
    }

    /**
     * Entry with only fieldName and conditionType, for conditions without an operand such as
     * IsNull, IsNotNull and Average.
     */
    private void addQueryCondition(String fieldName, String conditionType) {
        JSONObject conditionJsonObject = new JSONObject();
        conditionJsonObject.put("fieldName", fieldName);
        conditionJsonObject.put("conditionType", conditionType);
        queryConditions.add(conditionJsonObject);
    }

    /**
     * One JSON entry per filter call. fieldType is stored as its type code, and value is the caller's
     * value or array as given.
     */
    private void addQueryCondition(String fieldName, String conditionType, FieldType fieldType, Object value) {
        JSONObject conditionJsonObject = new JSONObject();
        conditionJsonObject.put("fieldName", fieldName);
        conditionJsonObject.put("fieldType", fieldType.getValue());
        conditionJsonObject.put("conditionType", conditionType);
        conditionJsonObject.put("value", value);
        queryConditions.add(conditionJsonObject);
    }

    /**
     * The sort direction goes in "value" as "ASC" or "DESC". Entries keep call order, the same
     * order as the keys in the order-by text.
     */
    private void addOrderByCondition(String fieldName, String direction) {
        JSONObject conditionJsonObject = new JSONObject();
        conditionJsonObject.put("fieldName", fieldName);
        conditionJsonObject.put("conditionType", "OrderBy");
        conditionJsonObject.put("value", direction);
        queryConditions.add(conditionJsonObject);
    }

    private void addLimitCondition(int count, int offset) {
        // Only one limit condition is kept; a new one replaces the previous.
        for (int i = 0; i < queryConditions.size(); i++ ) {
            JSONObject queryJsonObj = queryConditions.getJSONObject(i);
            if ("Limit".equals(queryJsonObj.getString("conditionType"))) {
                // Breaking right after the removal keeps the loop from walking indexes that
                // shifted. Every Limit entry is added through this method, so at most one exists
                // to find.
                queryConditions.remove(queryJsonObj);
                break;
            }
        }

        // The offset is left out of the JSON when it equals INVALID_OFFSET. So limit(10) stores
        // {"number":10} and limit(10, 20) stores {"offset":20,"number":10} under "value".
        JSONObject conditionJsonObject = new JSONObject();
        conditionJsonObject.put("conditionType", "Limit");
        JSONObject limitInfo = new JSONObject();
        if (offset != INVALID_OFFSET) {
            limitInfo.put("offset", offset);
        }

        limitInfo.put("number", count);
        conditionJsonObject.put("value", limitInfo);
        queryConditions.add(conditionJsonObject);
    }

    /**
     * Query strategy.
     *
     */
    public enum CloudDBZoneQueryPolicy {
        /**
         * Query from local data base only.
         */
        POLICY_QUERY_FROM_LOCAL_ONLY(1),

        /**
         * Query from cloud data base only.
         */
        POLICY_QUERY_FROM_CLOUD_ONLY(2);

        /**
         * 1 is local only and 2 is cloud only. getAverageFetchRequest compares the constant
         * itself, not this index.
         */
        private int sourceIndex;

        CloudDBZoneQueryPolicy(int sourceIndex) {
            this.sourceIndex = sourceIndex;
        }

        /**
         * Get index
         *
         * @return index
         */
        public int getIndex() {
            return sourceIndex;
        }
    }
}
