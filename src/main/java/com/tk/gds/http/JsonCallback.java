/*
 * Turns a text reply into a Response of the type held by the TypeToken and passes it to the
 * abstract onSuccess. Replies that fail to parse go to onFailure instead.
 */
package com.tk.gds.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.api.StringOrArrayDeserializer;
import com.tk.gds.bean.Response;

import cz.msebera.android.httpclient.Header;

/** Parses the server's {code, msg, data} reply into a Response of the given type. */
public abstract class JsonCallback<T> extends TextHttpResponseHandler {
    /**
     * String fields are read through StringOrArrayDeserializer.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringOrArrayDeserializer()).create();
    private final TypeToken<Response<T>> typeToken;

    public JsonCallback(TypeToken<Response<T>> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Response<T> response;
        try {
            response = gson.fromJson(responseString, typeToken.getType());
        } catch (RuntimeException e) {
            // Subclasses see a malformed body as a failure, with the parse exception as the
            // throwable.
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        onSuccess(statusCode, response);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public abstract void onSuccess(int statusCode, Response<T> response);
}
