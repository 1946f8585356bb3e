// Stand-in for the Cloud DB native library (the JNI side of com.huawei.agconnect.cloud.database), which
// can't be had. stubs/native/clouddb_jni.c forwards each native method to the static method here named
// "<Class>_<method>", with the same arguments. It keeps the object types and every zone's objects in
// memory for the life of the process (the "cloud" of a cloud cache zone is this same store) and answers
// as the Java side expects: handles (0 is none), upsert and delete counts, queries with the AND
// conditions, bound values, order, limit and offset that FetchRequest holds, averages, unsynced
// objects, snapshots to listeners, transactions that check the versions they read, and error codes.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CloudDBNative {
    private static final int OK = 0;
    private static final int FAILED = -1;
    // Codes of ErrorMessages.
    private static final int REMOVE_LISTENER_FIRST = 13;
    private static final int CLOSE_ZONE_FIRST = 23;
    private static final int POLICY_NOT_SUPPORTED = 43;
    private static final int ZONE_BUSY = 53;
    private static final int OBJECT_TYPE_FAILED = 63;
    // CloudDBZoneSyncProperty, CloudDBZoneQueryPolicy and Transaction.OperationType values.
    private static final int SYNC_LOCAL_ONLY = 1;
    private static final int SYNC_CLOUD_CACHE = 2;
    private static final int POLICY_CLOUD_ONLY = 2;
    private static final int OPERATION_UPSERT = 1;

    private static final Pattern CONDITION =
        Pattern.compile("\\s*(\\w+)\\s+(=|!=|>=|<=|>|<|like|IN|is not null|is null)\\s*(.*?)\\s*", Pattern.DOTALL);
    private static final Pattern AVERAGE = Pattern.compile("AVG\\((\\w+)\\)");

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final Map<String, Schema> TYPES = new ConcurrentHashMap<>();
    /** Tables by zone name; they outlive a zone's opening unless it is local-only without persistence. */
    private static final Map<String, Map<String, Table>> STORES = new HashMap<>();
    private static final Map<String, Zone> OPEN = new HashMap<>();
    private static final ExecutorService LISTENERS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "clouddb-snapshots");
        thread.setDaemon(true);
        return thread;
    });

    private CloudDBNative() {
    }

    private static final class FieldDef {
        String name;
        boolean primaryKey;
        boolean notNull;
        Object defaultValue;
    }

    private static final class Schema {
        final String table;
        final String className;
        final List<FieldDef> fields = new ArrayList<>();
        final List<Long> fieldHandles = new ArrayList<>();

        Schema(String table, String className) {
            this.table = table;
            this.className = className;
        }
    }

    private static final class Value {
        final Object value;

        Value(Object value) {
            this.value = value;
        }
    }

    private static final class Data {
        String[] names = new String[0];
        final Object[] values;

        Data(int slots) {
            values = new Object[slots];
        }
    }

    private static final class NativeObject {
        final String table;
        Data data = new Data(0);
        long dataHandle;

        NativeObject(String table) {
            this.table = table;
        }
    }

    private static final class Request {
        String entity;
        String where;
        String order;
        String limit;
        String offset;
        String target;
        final List<Object> args = new ArrayList<>();
    }

    /** A stored object; never changed once stored, so lists and snapshots may share it. */
    private static final class Row {
        final String table;
        final String className;
        final Map<String, Object> values;
        long version;
        boolean synced;

        Row(Schema schema, Map<String, Object> values) {
            this.table = schema.table;
            this.className = schema.className;
            this.values = values;
        }
    }

    private static final class Cursor {
        final List<Row> rows = new ArrayList<>();
        int next;
    }

    private static final class Table {
        final Schema schema;
        final Map<List<Object>, Row> rows = new LinkedHashMap<>();

        Table(Schema schema) {
            this.schema = schema;
        }
    }

    private static final class Subscription {
        final String id = UUID.randomUUID().toString();
        final Request query;
        final OnSnapshotListener<?> listener;

        Subscription(Request query, OnSnapshotListener<?> listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private static final class Zone {
        final String id = UUID.randomUUID().toString();
        final String name;
        final int sync;
        final boolean persistent;
        /** Guards the tables and the subscriptions. */
        final Map<String, Table> tables;
        final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        long handle;

        Zone(CloudDBZoneConfig config, Map<String, Table> tables) {
            this.name = config.getCloudDBZoneName();
            this.sync = config.getSyncPropertyValue();
            this.persistent = config.getPersistenceEnabled();
            this.tables = tables;
        }
    }

    private static long handle(Object object) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, object);
        return handle;
    }

    private static <T> T get(long handle, Class<T> type) {
        Object object = HANDLES.get(handle);
        if (!type.isInstance(object)) {
            throw new IllegalStateException("Invalid native handle " + handle + ".");
        }
        return type.cast(object);
    }

    // Object types and zones.

    static long CloudDBZoneObjectSchema_nativeCreateSchema(String table, String className) {
        return handle(new Schema(table, className));
    }

    static void CloudDBZoneObjectSchema_nativeAddFieldInfo(long schema, long field) {
        Schema s = get(schema, Schema.class);
        s.fields.add(get(field, FieldDef.class));
        s.fieldHandles.add(field);
    }

    static void CloudDBZoneObjectSchema_nativeDestroy(long schema) {
        Object s = HANDLES.remove(schema);
        if (s instanceof Schema) {
            for (long field : ((Schema) s).fieldHandles) {
                HANDLES.remove(field);
            }
        }
    }

    static long FieldInfo_nativeCreateFieldInfo() {
        return handle(new FieldDef());
    }

    static void FieldInfo_nativeSetFieldName(long field, String name) {
        get(field, FieldDef.class).name = name;
    }

    /**
     * The declared type is only checked to be a field handle and then dropped, so each value keeps
     * the Java type it was put with, unlike the native library, which keeps the type as part of
     * the object type.
     */
    static void FieldInfo_nativeSetFieldType(long field, int type) {
        get(field, FieldDef.class);
    }

    static void FieldInfo_nativeSetPrimeKey(long field, boolean isPrimary) {
        get(field, FieldDef.class).primaryKey = isPrimary;
    }

    static void FieldInfo_nativeSetNotNull(long field, boolean isNotNull) {
        get(field, FieldDef.class).notNull = isNotNull;
    }

    /**
     * The index name is dropped and no index is built, so every query here scans all stored
     * objects of the type.
     */
    static void FieldInfo_nativeSetIndexName(long field, String indexName) {
        get(field, FieldDef.class);
    }

    static void FieldInfo_nativeSetDefaultValue(long field, long value) {
        get(field, FieldDef.class).defaultValue = get(value, Value.class).value;
    }

    static long DataValue_nativeCreate(int type, Object value) {
        // The type code is ignored and the Java object is kept as given, so a default value keeps
        // whatever Java type the caller passed.
        return handle(new Value(value));
    }

    static int AGConnectCloudDB_nativeCreateObjectType(long schema) {
        Schema s = get(schema, Schema.class);
        Schema type = new Schema(s.table, s.className);
        type.fields.addAll(s.fields);
        TYPES.put(type.table, type);
        return OK;
    }

    static long CloudDBZoneConfig_nativeCreateNSConfig(CloudDBZoneConfig config) {
        return handle(config);
    }

    static void CloudDBZoneConfig_nativeDestroy(long config) {
        HANDLES.remove(config);
    }

    static synchronized int AGConnectCloudDB_nativeOpenCloudDBZone(CloudDBZone zone, long config)
        throws ReflectiveOperationException {
        CloudDBZoneConfig c = get(config, CloudDBZoneConfig.class);
        for (Zone open : OPEN.values()) {
            if (open.name.equals(c.getCloudDBZoneName())) {
                return CLOSE_ZONE_FIRST;
            }
        }
        Map<String, Table> tables = STORES.get(c.getCloudDBZoneName());
        if (tables == null) {
            tables = new HashMap<>();
            STORES.put(c.getCloudDBZoneName(), tables);
        }
        Zone z = new Zone(c, tables);
        z.handle = handle(z);
        OPEN.put(z.id, z);
        setField(zone, "mNativeNSHandle", z.handle);
        setField(zone, "mCloudDBZoneID", z.id);
        return OK;
    }

    static synchronized int AGConnectCloudDB_nativeCloseCloudDBZone(String zoneId) {
        Zone z = OPEN.get(zoneId);
        if (z == null) {
            return OK;
        }
        synchronized (z.tables) {
            if (!z.subscriptions.isEmpty()) {
                return REMOVE_LISTENER_FIRST;
            }
        }
        OPEN.remove(zoneId);
        HANDLES.remove(z.handle);
        if (z.sync == SYNC_LOCAL_ONLY && !z.persistent) {
            STORES.remove(z.name);
        }
        return OK;
    }

    private static Table table(Zone z, String name) throws AGConnectCloudDBException {
        Schema schema = TYPES.get(name);
        if (schema == null) {
            throw ArgumentChecker.createException(OBJECT_TYPE_FAILED);
        }
        Table table = z.tables.get(name);
        if (table == null) {
            table = new Table(schema);
            z.tables.put(name, table);
        }
        return table;
    }

    // Objects.

    static long ObjectData_nativeCreate(int slots) {
        return handle(new Data(slots));
    }

    static int ObjectData_nativeSetNameTable(long data, String[] names, int capacity) {
        String[] table = new String[capacity];
        System.arraycopy(names, 0, table, 0, Math.min(capacity, names.length));
        get(data, Data.class).names = table;
        return OK;
    }

    private static boolean put(long data, int index, Object value) {
        Object[] values = get(data, Data.class).values;
        if (index < 0 || index >= values.length) {
            return false;
        }
        values[index] = value;
        return true;
    }

    static boolean ObjectData_nativePutInt8ByIndex(long data, int index, byte value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutInt16ByIndex(long data, int index, short value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutInt32ByIndex(long data, int index, int value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutInt64ByIndex(long data, int index, long value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutDoubleByIndex(long data, int index, double value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutFloatByIndex(long data, int index, float value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutBooleanByIndex(long data, int index, boolean value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutStringByIndex(long data, int index, String value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutTextByIndex(long data, int index, String value) {
        return put(data, index, value);
    }

    static boolean ObjectData_nativePutNullByIndex(long data, int index, int type) {
        return put(data, index, null);
    }

    static boolean ObjectData_nativePutBlobByIndex(long data, int index, byte[] value, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(value, 0, copy, 0, length);
        return put(data, index, copy);
    }

    static void ObjectData_nativeDestroy(long data) {
        HANDLES.remove(data);
    }

    static long CloudDBZoneObject_nativeCreate(String table, String className, long size) {
        return handle(new NativeObject(table));
    }

    static void CloudDBZoneObject_nativePutNBObjectData(long object, long data) {
        NativeObject o = get(object, NativeObject.class);
        o.data = get(data, Data.class);
        o.dataHandle = data;
    }

    static void CloudDBZoneObject_nativeDestroy(long object) {
        Object o = HANDLES.remove(object);
        if (o instanceof NativeObject) {
            HANDLES.remove(((NativeObject) o).dataHandle);
        }
    }

    private static Object slot(Data data, String name) {
        for (int i = 0; i < data.names.length && i < data.values.length; i++) {
            if (name.equals(data.names[i])) {
                return data.values[i];
            }
        }
        return null;
    }

    private static boolean isSystemField(String name) {
        return CloudDBZoneObjectSchema.SystemFields.rowIdFieldName.equals(name)
            || CloudDBZoneObjectSchema.SystemFields.systemFieldSet.contains(name);
    }

    /** The stored form of an object: its fields by name, nulls taking the field's default value. */
    private static Row row(Table table, NativeObject object) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (FieldDef field : table.schema.fields) {
            if (isSystemField(field.name)) {
                continue;
            }
            Object value = slot(object.data, field.name);
            if (value == null) {
                value = field.defaultValue;
            }
            if (value == null && field.notNull) {
                throw new IllegalArgumentException("The field " + field.name + " must not be null.");
            }
            values.put(field.name, value);
        }
        return new Row(table.schema, values);
    }

    private static List<Object> key(Schema schema, Map<String, Object> values, Data data) {
        List<Object> key = new ArrayList<>();
        for (FieldDef field : schema.fields) {
            if (field.primaryKey) {
                key.add(values != null ? values.get(field.name) : slot(data, field.name));
            }
        }
        return key;
    }

    private static long version(Data data) {
        Object version = slot(data, CloudDBZoneObjectSchema.SystemFields.versionFieldName);
        return version instanceof Long ? (Long) version : 0L;
    }

    private static Row store(Zone z, Table table, Row row) {
        List<Object> key = key(table.schema, row.values, null);
        Row old = table.rows.get(key);
        row.version = old == null ? 1 : old.version + 1;
        // No network is reached here, so every write to a cloud-cache zone counts as synced at
        // once and queryUnsynced finds none of it there, whereas the library leaves such writes
        // unsynced while the device is offline.
        row.synced = z.sync == SYNC_CLOUD_CACHE;
        table.rows.put(key, row);
        return row;
    }

    private static Zone zone(long ns) {
        return get(ns, Zone.class);
    }

    static int CloudDBZone_nativeUpsert(long ns, String className, long[] objects) throws AGConnectCloudDBException {
        Zone z = zone(ns);
        List<Row> upserted = new ArrayList<>();
        try {
            synchronized (z.tables) {
                List<Row> rows = new ArrayList<>();
                List<Table> tables = new ArrayList<>();
                for (long handle : objects) {
                    NativeObject object = get(handle, NativeObject.class);
                    Table table = table(z, object.table);
                    tables.add(table);
                    rows.add(row(table, object));
                }
                for (int i = 0; i < rows.size(); i++) {
                    upserted.add(store(z, tables.get(i), rows.get(i)));
                }
            }
        } finally {
            for (long handle : objects) {
                CloudDBZoneObject_nativeDestroy(handle);
            }
        }
        notifySubscribers(z, upserted, Collections.<Row>emptyList());
        return upserted.size();
    }

    static int CloudDBZone_nativeDelete(long ns, String className, long[] objects) throws AGConnectCloudDBException {
        Zone z = zone(ns);
        List<Row> deleted = new ArrayList<>();
        try {
            synchronized (z.tables) {
                for (long handle : objects) {
                    NativeObject object = get(handle, NativeObject.class);
                    Table table = table(z, object.table);
                    Row removed = table.rows.remove(key(table.schema, null, object.data));
                    if (removed != null) {
                        deleted.add(removed);
                    }
                }
            }
        } finally {
            for (long handle : objects) {
                CloudDBZoneObject_nativeDestroy(handle);
            }
        }
        notifySubscribers(z, Collections.<Row>emptyList(), deleted);
        return deleted.size();
    }

    /**
     * Checks that every object read in the transaction still has the version it was read with
     * (else ZONE_BUSY, and the Java side tries again), then applies all writes at once.
     */
    static int CloudDBZone_nativeRunTransaction(long ns, long[] verify,
        List<AbstractMap.SimpleEntry<Integer, long[]>> operations) throws AGConnectCloudDBException {
        Zone z = zone(ns);
        List<Row> upserted = new ArrayList<>();
        List<Row> deleted = new ArrayList<>();
        try {
            synchronized (z.tables) {
                for (long handle : verify) {
                    NativeObject object = get(handle, NativeObject.class);
                    Table table = table(z, object.table);
                    Row current = table.rows.get(key(table.schema, null, object.data));
                    if (current == null || current.version != version(object.data)) {
                        return ZONE_BUSY;
                    }
                }
                List<Object[]> writes = new ArrayList<>();
                for (AbstractMap.SimpleEntry<Integer, long[]> operation : operations) {
                    for (long handle : operation.getValue()) {
                        NativeObject object = get(handle, NativeObject.class);
                        Table table = table(z, object.table);
                        writes.add(new Object[] {table, operation.getKey() == OPERATION_UPSERT
                            ? row(table, object) : key(table.schema, null, object.data)});
                    }
                }
                for (Object[] write : writes) {
                    Table table = (Table) write[0];
                    if (write[1] instanceof Row) {
                        upserted.add(store(z, table, (Row) write[1]));
                    } else {
                        Row removed = table.rows.remove(write[1]);
                        if (removed != null) {
                            deleted.add(removed);
                        }
                    }
                }
            }
        } finally {
            for (long handle : verify) {
                CloudDBZoneObject_nativeDestroy(handle);
            }
        }
        notifySubscribers(z, upserted, deleted);
        return OK;
    }

    // Queries.

    static long FetchRequest_nativeGenerateNativeFetchRequest(FetchRequest<?> request) {
        Request q = new Request();
        q.entity = request.getEntityName();
        q.where = request.getSqlRequest().toString();
        q.order = request.getOrder().toString();
        q.limit = request.getLimit();
        q.offset = request.getOffset();
        q.target = request.getTargetFields();
        return handle(q);
    }

    static void FetchRequest_nativeAddSelectionArgsBoolean(long fetch, boolean value) {
        get(fetch, Request.class).args.add(value);
    }

    static void FetchRequest_nativeAddSelectionArgsInt(long fetch, int value) {
        get(fetch, Request.class).args.add(value);
    }

    static void FetchRequest_nativeAddSelectionArgsLong(long fetch, long value) {
        get(fetch, Request.class).args.add(value);
    }

    static void FetchRequest_nativeAddSelectionArgsDouble(long fetch, double value) {
        get(fetch, Request.class).args.add(value);
    }

    static void FetchRequest_nativeAddSelectionArgsString(long fetch, String value) {
        get(fetch, Request.class).args.add(value);
    }

    static void FetchRequest_nativeDestroy(long fetch) {
        HANDLES.remove(fetch);
    }

    private static List<Row> rows(Zone z, Request q, int policy, boolean unsyncedOnly) throws AGConnectCloudDBException {
        if (policy == POLICY_CLOUD_ONLY && z.sync == SYNC_LOCAL_ONLY) {
            throw ArgumentChecker.createException(POLICY_NOT_SUPPORTED);
        }
        synchronized (z.tables) {
            List<Row> rows = new ArrayList<>();
            for (Row row : table(z, q.entity).rows.values()) {
                if (!unsyncedOnly || !row.synced) {
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    static int CloudDBZone_nativeQueryObjectList(long ns, long fetch, int policy, long list,
        CloudDBZoneSnapshot<?> snapshot) throws AGConnectCloudDBException {
        Request q = get(fetch, Request.class);
        get(list, Cursor.class).rows.addAll(select(rows(zone(ns), q, policy, false), q, true));
        snapshot.setIsFromCloud(policy == POLICY_CLOUD_ONLY);
        return OK;
    }

    static int CloudDBZone_nativeQueryUnsynced(long ns, long fetch, long list) throws AGConnectCloudDBException {
        Request q = get(fetch, Request.class);
        get(list, Cursor.class).rows.addAll(select(rows(zone(ns), q, 0, true), q, true));
        return OK;
    }

    static double CloudDBZone_nativeAverageQuery(long ns, long fetch, int policy) throws AGConnectCloudDBException {
        Request q = get(fetch, Request.class);
        Matcher target = AVERAGE.matcher(q.target);
        if (!target.matches()) {
            throw new IllegalArgumentException("No field to average.");
        }
        double sum = 0;
        int count = 0;
        for (Row row : select(rows(zone(ns), q, policy, false), q, false)) {
            Object value = row.values.get(target.group(1));
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static final class Condition {
        final String field;
        final String operator;
        final List<Object> values = new ArrayList<>();

        Condition(String field, String operator) {
            this.field = field;
            this.operator = operator;
        }
    }

    /** The conditions of the request's " AND f op ? " text, each "?" taking the next bound value. */
    private static List<Condition> conditions(Request q) {
        List<Condition> conditions = new ArrayList<>();
        Iterator<Object> args = q.args.iterator();
        for (String part : q.where.split(" AND ")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            Matcher m = CONDITION.matcher(part);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported condition: " + part);
            }
            Condition condition = new Condition(m.group(1), m.group(2));
            String operand = m.group(3);
            if ("IN".equals(condition.operator)) {
                String items = operand.substring(operand.indexOf('(') + 1, operand.lastIndexOf(')'));
                for (String item : items.split(",")) {
                    item = item.trim();
                    if (!item.isEmpty()) {
                        condition.values.add("?".equals(item) ? args.next() : Double.valueOf(item));
                    }
                }
            } else if (operand.contains("?")) {
                condition.values.add(args.next());
            }
            conditions.add(condition);
        }
        return conditions;
    }

    private static List<Row> select(Collection<Row> rows, Request q, boolean orderAndLimit) {
        List<Condition> conditions = conditions(q);
        List<Row> result = new ArrayList<>();
        for (Row row : rows) {
            if (matches(row, conditions)) {
                result.add(row);
            }
        }
        if (!orderAndLimit) {
            return result;
        }
        String order = q.order.trim();
        if (order.startsWith("order by")) {
            Comparator<Row> comparator = null;
            for (String key : order.substring("order by".length()).split(",")) {
                final String[] parts = key.trim().split("\\s+");
                Comparator<Row> next = (a, b) -> compareNullable(a.values.get(parts[0]), b.values.get(parts[0]));
                if (parts.length > 1 && "DESC".equalsIgnoreCase(parts[1])) {
                    next = next.reversed();
                }
                comparator = comparator == null ? next : comparator.thenComparing(next);
            }
            result.sort(comparator);
        }
        int from = Math.min(number(q.offset), result.size());
        int to = q.limit == null ? result.size() : Math.min(result.size(), from + number(q.limit));
        return new ArrayList<>(result.subList(from, to));
    }

    private static int number(String clause) {
        String digits = clause == null ? "" : clause.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean matches(Row row, List<Condition> conditions) {
        for (Condition c : conditions) {
            Object value = row.values.get(c.field);
            boolean match;
            switch (c.operator) {
                case "is null":
                    match = value == null;
                    break;
                case "is not null":
                    match = value != null;
                    break;
                case "IN":
                    match = false;
                    for (Object item : c.values) {
                        match |= value != null && compare(value, item) == 0;
                    }
                    break;
                case "like":
                    match = value != null && like(value.toString(), String.valueOf(c.values.get(0)));
                    break;
                default:
                    match = value != null && test(c.operator, compare(value, c.values.get(0)));
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(String operator, int comparison) {
        switch (operator) {
            case "=":
                return comparison == 0;
            case "!=":
                return comparison != 0;
            case ">":
                return comparison > 0;
            case ">=":
                return comparison >= 0;
            case "<":
                return comparison < 0;
            default:
                return comparison <= 0;
        }
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int compareNullable(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return compare(a, b);
    }

    /** SQL LIKE: % is any run of characters, _ any one character, letters match in either case. */
    private static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            regex.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    // Object lists and snapshots.

    static long CloudDBZoneObjectList_nativeCreate(long fetch) {
        return handle(new Cursor());
    }

    static int CloudDBZoneObjectList_nativeSize(long list) {
        return get(list, Cursor.class).rows.size();
    }

    static int CloudDBZoneObjectList_nativeGet(long list, int index, List<CloudDBZoneObject> out) {
        Cursor cursor = get(list, Cursor.class);
        if (index >= 0 && index < cursor.rows.size()) {
            out.add(materialize(cursor.rows.get(index)));
        }
        return OK;
    }

    static int CloudDBZoneObjectList_nativeNext(long list, List<CloudDBZoneObject> out) {
        Cursor cursor = get(list, Cursor.class);
        if (cursor.next < cursor.rows.size()) {
            out.add(materialize(cursor.rows.get(cursor.next++)));
        }
        return OK;
    }

    static boolean CloudDBZoneObjectList_nativeHasNext(long list) {
        Cursor cursor = get(list, Cursor.class);
        return cursor.next < cursor.rows.size();
    }

    static int CloudDBZoneObjectList_nativeRelease(long list) {
        return HANDLES.remove(list) instanceof Cursor ? OK : FAILED;
    }

    static void CloudDBZoneSnapshot_nativeRelease(long snapshot) {
        Object lists = HANDLES.remove(snapshot);
        if (lists instanceof long[]) {
            for (long list : (long[]) lists) {
                HANDLES.remove(list);
            }
        }
    }

    /** A new instance of the object's class with its stored fields, marked as read from the store. */
    private static CloudDBZoneObject materialize(Row row) {
        try {
            Class<?> type = loadClass(row.className);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            CloudDBZoneObject object = (CloudDBZoneObject) constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object value = row.values.get(field.getName());
                if (!row.values.containsKey(field.getName()) || (value == null && field.getType().isPrimitive())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, toFieldValue(value, field.getType()));
            }
            object.isFromNaturalStore = true;
            object.mVersion = row.version;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create an object of " + row.className + ".", e);
        }
    }

    private static Object toFieldValue(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == Date.class) {
            return new Date((Long) value);
        }
        if (type == Text.class) {
            return new Text((String) value);
        }
        if (type == Byte[].class) {
            byte[] bytes = (byte[]) value;
            Byte[] boxed = new Byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                boxed[i] = bytes[i];
            }
            return boxed;
        }
        return value instanceof byte[] ? ((byte[]) value).clone() : value;
    }

    /** The class of a canonical name; a nested class's binary name has '$' where it has '.'. */
    private static Class<?> loadClass(String canonicalName) throws ClassNotFoundException {
        String name = canonicalName;
        while (true) {
            try {
                return Class.forName(name, false, CloudDBNative.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) {
                    throw e;
                }
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static CloudDBZoneObjectList<CloudDBZoneObject> objectList(List<Row> rows) {
        CloudDBZoneObjectList<CloudDBZoneObject> list = new CloudDBZoneObjectList<>(0L);
        get(list.getObjectListHandle(), Cursor.class).rows.addAll(rows);
        return list;
    }

    static int CloudDBZone_nativeAddSnapshotListener(long ns, long fetch, int policy,
        OnSnapshotListener<? extends CloudDBZoneObject> listener, String[] result) throws AGConnectCloudDBException {
        Zone z = zone(ns);
        // The Java side never destroys a subscription's request, so the subscription keeps it.
        Subscription subscription = new Subscription(get(fetch, Request.class), listener);
        HANDLES.remove(fetch);
        List<Row> all = select(rows(z, subscription.query, policy, false), subscription.query, true);
        synchronized (z.tables) {
            z.subscriptions.put(subscription.id, subscription);
        }
        result[0] = subscription.id;
        deliver(z, subscription, all, Collections.<Row>emptyList(), Collections.<Row>emptyList());
        return OK;
    }

    static int ListenerHandler_nativeUnRegisterSnapshot(long ns, String registerId) {
        Object z = HANDLES.get(ns);
        if (!(z instanceof Zone)) {
            return FAILED;
        }
        synchronized (((Zone) z).tables) {
            return ((Zone) z).subscriptions.remove(registerId) != null ? OK : FAILED;
        }
    }

    private static void notifySubscribers(Zone z, List<Row> upserted, List<Row> deleted) {
        synchronized (z.tables) {
            for (Subscription s : z.subscriptions.values()) {
                List<Row> ups = new ArrayList<>();
                List<Row> dels = new ArrayList<>();
                for (Row row : upserted) {
                    if (row.table.equals(s.query.entity)) {
                        ups.add(row);
                    }
                }
                for (Row row : deleted) {
                    if (row.table.equals(s.query.entity)) {
                        dels.add(row);
                    }
                }
                ups = select(ups, s.query, false);
                dels = select(dels, s.query, false);
                Table table = z.tables.get(s.query.entity);
                if ((!ups.isEmpty() || !dels.isEmpty()) && table != null) {
                    deliver(z, s, select(table.rows.values(), s.query, true), ups, dels);
                }
            }
        }
    }

    /** Calls the listener on the snapshot thread, unless the subscription was removed meanwhile. */
    @SuppressWarnings("unchecked")
    private static void deliver(Zone z, Subscription s, List<Row> all, List<Row> upserted, List<Row> deleted) {
        LISTENERS.execute(() -> {
            synchronized (z.tables) {
                if (!z.subscriptions.containsKey(s.id)) {
                    return;
                }
            }
            CloudDBZoneSnapshot<CloudDBZoneObject> snapshot = new CloudDBZoneSnapshot<>();
            try {
                CloudDBZoneObjectList<CloudDBZoneObject> snapshotObjects = objectList(all);
                CloudDBZoneObjectList<CloudDBZoneObject> upsertObjects = objectList(upserted);
                CloudDBZoneObjectList<CloudDBZoneObject> deletedObjects = objectList(deleted);
                snapshot.setSnapshotObjects(snapshotObjects);
                setField(snapshot, "upsertObjects", upsertObjects);
                setField(snapshot, "deletedObjects", deletedObjects);
                setField(snapshot, "nativeHandle", handle(new long[] {snapshotObjects.getObjectListHandle(),
                    upsertObjects.getObjectListHandle(), deletedObjects.getObjectListHandle()}));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            snapshot.setIsFromCloud(true);
            ((OnSnapshotListener<CloudDBZoneObject>) s.listener).onSnapshot(snapshot, null);
        });
    }
}
