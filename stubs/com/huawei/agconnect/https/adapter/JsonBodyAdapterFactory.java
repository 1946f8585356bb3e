// Stand-in for the AGConnect core SDK's JSON adapters (com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory), done with Gson.
package com.huawei.agconnect.https.adapter;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.annotation.Result;

import java.io.IOException;
import java.lang.reflect.Field;

/** Bodies as JSON; a String response stays raw text; a @Result field takes the member it names. */
public class JsonBodyAdapterFactory extends Adapter.Factory {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            Result result = f.getAnnotation(Result.class);
            return result != null ? result.value() : f.getName();
        }
    }).create();

    @Override
    public Adapter<Object, String> requestBodyAdapter() {
        return new Adapter<Object, String>() {
            @Override
            public String adapt(Object value) {
                return value instanceof String ? (String) value : GSON.toJson(value);
            }
        };
    }

    @Override
    public <T> Adapter<String, T> responseBodyAdapter(final Class<T> type) {
        return new Adapter<String, T>() {
            @Override
            public T adapt(String value) throws IOException {
                if (type == String.class) {
                    return type.cast(value);
                }
                try {
                    return GSON.fromJson(value, type);
                } catch (JsonParseException e) {
                    throw new IOException("bad response body: " + e.getMessage(), e);
                }
            }
        };
    }
}
