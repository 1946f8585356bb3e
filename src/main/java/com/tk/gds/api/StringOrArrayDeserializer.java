/*
 * Gson deserializer for fields the server sends as either a string or a JSON array, always
 * yielding a String. Arrays come back as their JSON text, while "[]" and empty strings become "".
 */
package com.tk.gds.api;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringOrArrayDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseStringElement(json, typeOfT, context);
    }

    public String parseStringElement(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (element.isJsonArray()) {
            String jsonArray = element.getAsJsonArray().toString();
            if (TextUtils.isEmpty(jsonArray)) {
                return "";
            } else {// 只有 "[]" 视为空数组
                // Only the first two characters are tested, so "[]" gives "" and a non-empty array
                // such as [1] is returned as its text.
                if (jsonArray.substring(0,1).equals("[") && jsonArray.substring(1,2).equals("]"))
                    return "";
                else
                    return jsonArray;
            }
        } else {
            // For a JSON object or JSON null, Gson's getAsString throws, so only strings, numbers
            // and booleans pass here.
            String str = element.getAsString();
            return TextUtils.isEmpty(str) ? "" : str;
        }
    }

}
