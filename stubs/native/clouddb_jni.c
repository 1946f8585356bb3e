/*
 * Stand-in for the Cloud DB native library (JNI) that com.huawei.agconnect.cloud.database loads.
 * Each native method that the Java side calls is forwarded, with the same arguments and JNI
 * signature, to the static method "<Class>_<method>" of
 * com.huawei.agconnect.cloud.database.CloudDBNative (stubs/), which keeps the zones in memory.
 * Built by the Maven build: gcc -shared -fPIC with the JDK's JNI headers, into
 * target/native/libclouddb.so.
 */
#include <jni.h>

#define ENGINE "com/huawei/agconnect/cloud/database/CloudDBNative"

/* The class is found through the caller's class loader; a failed lookup leaves its exception pending. */
static int lookup(JNIEnv *env, const char *name, const char *sig, jclass *c, jmethodID *m)
{
    *c = (*env)->FindClass(env, ENGINE);
    if (*c == NULL) {
        return 0;
    }
    *m = (*env)->GetStaticMethodID(env, *c, name, sig);
    return *m != NULL;
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeUpsert(JNIEnv *env, jobject self, jlong nsValue, jstring objectClass, jlongArray objectArray)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeUpsert", "(JLjava/lang/String;[J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, objectClass, objectArray);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeDelete(JNIEnv *env, jobject self, jlong nsValue, jstring objectClass, jlongArray objectArray)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeDelete", "(JLjava/lang/String;[J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, objectClass, objectArray);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeQueryObjectList(JNIEnv *env, jobject self, jlong nsValue, jlong queryValue, jint queryPolicy, jlong objectListHandle, jobject snapshot)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeQueryObjectList", "(JJIJLcom/huawei/agconnect/cloud/database/CloudDBZoneSnapshot;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, queryValue, queryPolicy, objectListHandle, snapshot);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeQueryUnsynced(JNIEnv *env, jobject self, jlong nsValue, jlong queryValue, jlong objectListHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeQueryUnsynced", "(JJJ)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, queryValue, objectListHandle);
}

JNIEXPORT jdouble JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeAverageQuery(JNIEnv *env, jobject self, jlong nsValue, jlong queryValue, jint queryPolicy)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeAverageQuery", "(JJI)D", &c, &m)) return 0;
    return (*env)->CallStaticDoubleMethod(env, c, m, nsValue, queryValue, queryPolicy);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeAddSnapshotListener(JNIEnv *env, jobject self, jlong nsValue, jlong queryValue, jint queryPolicy, jobject listener, jobjectArray result)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeAddSnapshotListener", "(JJILcom/huawei/agconnect/cloud/database/OnSnapshotListener;[Ljava/lang/String;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, queryValue, queryPolicy, listener, result);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZone_nativeRunTransaction(JNIEnv *env, jobject self, jlong nsValue, jlongArray objectArray, jobject useObjectArray)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZone_nativeRunTransaction", "(J[JLjava/util/List;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nsValue, objectArray, useObjectArray);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneConfig_nativeCreateNSConfig(JNIEnv *env, jobject self, jobject jConfig)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneConfig_nativeCreateNSConfig", "(Lcom/huawei/agconnect/cloud/database/CloudDBZoneConfig;)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, jConfig);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneConfig_nativeDestroy(JNIEnv *env, jobject self, jlong nHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneConfig_nativeDestroy", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, nHandle);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObject_nativeCreate(JNIEnv *env, jclass self, jstring tableName, jstring packageName, jlong objectSize)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObject_nativeCreate", "(Ljava/lang/String;Ljava/lang/String;J)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, tableName, packageName, objectSize);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObject_nativeDestroy(JNIEnv *env, jclass self, jlong objectHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObject_nativeDestroy", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, objectHandle);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObject_nativePutNBObjectData(JNIEnv *env, jclass self, jlong objectHandle, jlong objectDataPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObject_nativePutNBObjectData", "(JJ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, objectHandle, objectDataPtr);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeCreate(JNIEnv *env, jclass self, jlong cursorPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeCreate", "(J)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, cursorPtr);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeGet(JNIEnv *env, jobject self, jlong cursorPtr, jint columnIndex, jobject cloudDBZoneObjectList)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeGet", "(JILjava/util/List;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, cursorPtr, columnIndex, cloudDBZoneObjectList);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeNext(JNIEnv *env, jobject self, jlong cursorPtr, jobject cloudDBZoneObjectList)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeNext", "(JLjava/util/List;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, cursorPtr, cloudDBZoneObjectList);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeHasNext(JNIEnv *env, jobject self, jlong cursorPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeHasNext", "(J)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, cursorPtr);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeRelease(JNIEnv *env, jclass self, jlong cursorPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeRelease", "(J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, cursorPtr);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectList_nativeSize(JNIEnv *env, jobject self, jlong cursorPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectList_nativeSize", "(J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, cursorPtr);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeCreateFieldInfo(JNIEnv *env, jobject self)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeCreateFieldInfo", "()J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetFieldName(JNIEnv *env, jobject self, jlong fieldInfoPtr, jstring fieldName)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetFieldName", "(JLjava/lang/String;)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, fieldName);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetFieldType(JNIEnv *env, jobject self, jlong fieldInfoPtr, jint type)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetFieldType", "(JI)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, type);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetPrimeKey(JNIEnv *env, jobject self, jlong fieldInfoPtr, jboolean isPrimary)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetPrimeKey", "(JZ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, isPrimary);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetNotNull(JNIEnv *env, jobject self, jlong fieldInfoPtr, jboolean isNotNull)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetNotNull", "(JZ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, isNotNull);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetIndexName(JNIEnv *env, jobject self, jlong fieldInfoPtr, jstring indexName)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetIndexName", "(JLjava/lang/String;)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, indexName);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_00024FieldInfo_nativeSetDefaultValue(JNIEnv *env, jobject self, jlong fieldInfoPtr, jlong defaultValuePtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FieldInfo_nativeSetDefaultValue", "(JJ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fieldInfoPtr, defaultValuePtr);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_nativeCreateSchema(JNIEnv *env, jclass self, jstring tableName, jstring className)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectSchema_nativeCreateSchema", "(Ljava/lang/String;Ljava/lang/String;)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, tableName, className);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_nativeAddFieldInfo(JNIEnv *env, jclass self, jlong dbSchemaPtr, jlong fieldInfoPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectSchema_nativeAddFieldInfo", "(JJ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, dbSchemaPtr, fieldInfoPtr);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneObjectSchema_nativeDestroy(JNIEnv *env, jclass self, jlong dbSchemaPtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneObjectSchema_nativeDestroy", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, dbSchemaPtr);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_CloudDBZoneSnapshot_nativeRelease(JNIEnv *env, jobject self, jlong snapshotNativeHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "CloudDBZoneSnapshot_nativeRelease", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, snapshotNativeHandle);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_DataValue_nativeCreate(JNIEnv *env, jclass self, jint type, jobject value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "DataValue_nativeCreate", "(ILjava/lang/Object;)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, type, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeAddSelectionArgsBoolean(JNIEnv *env, jobject self, jlong fetchHandle, jboolean value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeAddSelectionArgsBoolean", "(JZ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeAddSelectionArgsDouble(JNIEnv *env, jobject self, jlong fetchHandle, jdouble value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeAddSelectionArgsDouble", "(JD)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeAddSelectionArgsInt(JNIEnv *env, jobject self, jlong fetchHandle, jint value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeAddSelectionArgsInt", "(JI)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeAddSelectionArgsLong(JNIEnv *env, jobject self, jlong fetchHandle, jlong value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeAddSelectionArgsLong", "(JJ)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeAddSelectionArgsString(JNIEnv *env, jobject self, jlong fetchHandle, jstring value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeAddSelectionArgsString", "(JLjava/lang/String;)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeDestroy(JNIEnv *env, jclass self, jlong fetchHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeDestroy", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, fetchHandle);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_FetchRequest_nativeGenerateNativeFetchRequest(JNIEnv *env, jobject self, jobject request)
{
    jclass c; jmethodID m;
    if (!lookup(env, "FetchRequest_nativeGenerateNativeFetchRequest", "(Lcom/huawei/agconnect/cloud/database/FetchRequest;)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, request);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_ListenerHandler_nativeUnRegisterSnapshot(JNIEnv *env, jobject self, jlong nativeNSHandle, jstring registerId)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ListenerHandler_nativeUnRegisterSnapshot", "(JLjava/lang/String;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nativeNSHandle, registerId);
}

JNIEXPORT jlong JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativeCreate(JNIEnv *env, jclass self, jint mode)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativeCreate", "(I)J", &c, &m)) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, mode);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativeSetNameTable(JNIEnv *env, jclass self, jlong nativePtr, jobjectArray nameTable, jint capacity)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativeSetNameTable", "(J[Ljava/lang/String;I)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, nativePtr, nameTable, capacity);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutInt8ByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jbyte value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutInt8ByIndex", "(JIB)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutInt16ByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jshort value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutInt16ByIndex", "(JIS)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutInt32ByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jint value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutInt32ByIndex", "(JII)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutInt64ByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jlong value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutInt64ByIndex", "(JIJ)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutDoubleByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jdouble value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutDoubleByIndex", "(JID)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutFloatByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jfloat value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutFloatByIndex", "(JIF)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutBooleanByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jboolean value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutBooleanByIndex", "(JIZ)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutStringByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jstring value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutStringByIndex", "(JILjava/lang/String;)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutNullByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jint type)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutNullByIndex", "(JII)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, type);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutBlobByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jbyteArray valueNB, jint length)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutBlobByIndex", "(JI[BI)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, valueNB, length);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativePutTextByIndex(JNIEnv *env, jclass self, jlong nativePtr, jint index, jstring value)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativePutTextByIndex", "(JILjava/lang/String;)Z", &c, &m)) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, nativePtr, index, value);
}

JNIEXPORT void JNICALL Java_com_huawei_agconnect_cloud_database_ObjectData_nativeDestroy(JNIEnv *env, jclass self, jlong nativePtr)
{
    jclass c; jmethodID m;
    if (!lookup(env, "ObjectData_nativeDestroy", "(J)V", &c, &m)) return;
    (*env)->CallStaticVoidMethod(env, c, m, nativePtr);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_AGConnectCloudDB_nativeCreateObjectType(JNIEnv *env, jclass self, jlong schemaHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "AGConnectCloudDB_nativeCreateObjectType", "(J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, schemaHandle);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_AGConnectCloudDB_nativeOpenCloudDBZone(JNIEnv *env, jclass self, jobject zone, jlong configHandle)
{
    jclass c; jmethodID m;
    if (!lookup(env, "AGConnectCloudDB_nativeOpenCloudDBZone", "(Lcom/huawei/agconnect/cloud/database/CloudDBZone;J)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, zone, configHandle);
}

JNIEXPORT jint JNICALL Java_com_huawei_agconnect_cloud_database_AGConnectCloudDB_nativeCloseCloudDBZone(JNIEnv *env, jclass self, jstring zoneId)
{
    jclass c; jmethodID m;
    if (!lookup(env, "AGConnectCloudDB_nativeCloseCloudDBZone", "(Ljava/lang/String;)I", &c, &m)) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, zoneId);
}
