/*
 * Builds the project part of a function request path by URL-encoding two ids and joining them with
 * a slash.
 */
package com.huawei.agconnect.function.impl.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlPathBuilder {
    private UrlPathBuilder() {
    }

    /**
     * @return "cpId/productId", each part URL-encoded, naming the project whose functions are called
     */
    public static String buildPath(String cpId, String productId) {
        return encode(cpId) + "/" + encode(productId);
    }

    private static String encode(String part) {
        try {
            // String.valueOf turns a null part into the text "null" instead of failing; the
            // encoding is form-style, so "a b" becomes "a+b".
            return URLEncoder.encode(String.valueOf(part), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
