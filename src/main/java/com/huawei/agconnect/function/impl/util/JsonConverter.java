package com.huawei.agconnect.function.impl.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON body into a class: a JSON object into an instance made with the no-arg constructor,
 * whose fields are filled by name (numbers, booleans, strings, nested objects and lists of them).
 */
public final class JsonConverter {
    private JsonConverter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> clazz)
            throws IllegalAccessException, InstantiationException, JSONException {
        if (json == null) {
            throw new JSONException("no body");
        }
        return (T) convert(new JSONTokener(json).nextValue(), clazz, clazz);
    }

    private static Object convert(Object raw, Class<?> type, Type generic)
            throws IllegalAccessException, InstantiationException, JSONException {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (type.isInstance(raw) && !(raw instanceof Number) || type == boolean.class && raw instanceof Boolean) {
            return raw;
        }
        if (type == String.class) {
            return raw.toString();
        }
        if (raw instanceof Number) {
            return number((Number) raw, type);
        }
        if (raw instanceof JSONArray && List.class.isAssignableFrom(type)) {
            Class<?> element = Object.class;
            if (generic instanceof ParameterizedType
                    && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class) {
                element = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            }
            JSONArray array = (JSONArray) raw;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), element, element));
            }
            return list;
        }
        if (raw instanceof JSONObject && !type.isPrimitive() && !type.getName().startsWith("java.lang.")) {
            return toObject((JSONObject) raw, type);
        }
        throw new JSONException(raw + " is not a " + type.getSimpleName());
    }

    private static Object toObject(JSONObject json, Class<?> type)
            throws IllegalAccessException, InstantiationException, JSONException {
        Object target = type.newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !json.has(field.getName())) {
                    continue;
                }
                Object value = convert(json.get(field.getName()), field.getType(), field.getGenericType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(target, value);
                }
            }
        }
        return target;
    }

    private static Object number(Number n, Class<?> type) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        } else if (type == short.class || type == Short.class) {
            return n.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        } else if (type == Object.class || type == Number.class) {
            return n;
        }
        throw new JSONException(n + " is not a " + type.getSimpleName());
    }
}
