package com.huawei.agconnect.function.impl.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * Reads a JSON body into a class with Gson; a body that isn't JSON of that shape is a JSONException.
 */
public final class JsonConverter {
    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    public static <T> T fromJson(String json, Class<T> clazz)
            throws IllegalAccessException, InstantiationException, JSONException {
        if (json == null) {
            throw new JSONException("no body");
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
