// Stand-in for the AGConnect core SDK's body adapter (com.huawei.agconnect.https.Adapter).
package com.huawei.agconnect.https;

import java.io.IOException;

/** Turns a value of one type into another: a request body into text, response text into a type. */
public interface Adapter<F, T> {
    T adapt(F value) throws IOException;

    abstract class Factory {
        public abstract Adapter<Object, String> requestBodyAdapter();

        public abstract <T> Adapter<String, T> responseBodyAdapter(Class<T> type);
    }
}
