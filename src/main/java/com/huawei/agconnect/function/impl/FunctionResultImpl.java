/*
 * Wraps the raw response string of a function call. getValue() and getValue(String.class) return
 * it as is, while any other class goes through JsonConverter.fromJson. Reflection failures become
 * InvalidParameterException, and malformed JSON yields null instead of throwing.
 */
package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.function.impl.util.JsonConverter;

import java.security.InvalidParameterException;

import org.json.JSONException;

public class FunctionResultImpl implements FunctionResult {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public <T> T getValue(Class<T> clazz) {
        if (String.class.equals(clazz)) {
            return (T) value;
        }
        try {
            return JsonConverter.fromJson(value, clazz);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new InvalidParameterException(e.getMessage());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getValue() {
        return value;
    }
}
