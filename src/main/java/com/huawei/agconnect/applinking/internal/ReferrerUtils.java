/*
 * Helpers for App Linking referrer handling: they map a region code to a numeric id string, read
 * one query parameter from a URL, and turn a referrer string into a key/value map. All three
 * methods are static and keep no state.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ReferrerUtils {
    /**
     * Unknown or null codes fall back to "0", the same id as "CN".
     */
    public static String getRegionId(String str) {
        if ("CN".equals(str)) {
            return "0";
        }
        if ("DE".equals(str)) {
            return "1";
        }
        if ("RU".equals(str)) {
            return "2";
        }
        if ("SG".equals(str)) {
            return "3";
        }
        return "0";
    }

    /**
     * Returns null for a null url or name, and for opaque URIs, where Android's
     * Uri.getQueryParameter throws UnsupportedOperationException.
     */
    public static String getQueryParameter(String url, String name) {
        if (url != null) {
            if (name == null) {
                return null;
            }
            try {
                return Uri.parse(url).getQueryParameter(name);
            } catch (UnsupportedOperationException unused) {
                return null;
            }
        }
        return null;
    }

    public static HashMap<String, String> parseReferrer(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (str != null) {
            String decode = str;
            try {
                decode = URLDecoder.decode(str, "UTF-8");
                // The whole string is decoded once above, and each key and value is decoded again
                // below, so a string that was encoded twice still parses.
                for (String pair : decode.split("&")) {
                    if (!TextUtils.isEmpty(pair)) {
                        // pairs use "=" as separator, or "-" when no "=" is present
                        String[] keyValue = (pair.contains("=") || !pair.contains("-")) ? pair.split("=") : pair.split("-");
                        // Pairs with no value are dropped, because "k=" and "k" both split to one
                        // element. Extra parts are ignored, so "k=v=w" stores k to v, and "x-y"
                        // stores x to y.
                        if (keyValue.length > 1) {
                            hashMap.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.e("AppLinkingSDK", "decode referrer fail : " + decode);
            } catch (IllegalArgumentException e) {
                // A malformed % escape throws IllegalArgumentException. Pairs stored before it
                // stay in the returned map, so the caller may get a partial result.
                Logger.e("AppLinkingSDK", "decode referrer illegal fail", e);
            }
        }
        return hashMap;
    }
}
