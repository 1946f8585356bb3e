// Stand-in for the AGConnect core SDK's config reader (com.huawei.agconnect.config.AGConnectServicesConfig).
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads assets/agconnect-services.json. A value is found by its path ("client/app_id",
 * "agcgw/url"); the system property "agconnect.&lt;path&gt;" overrides it, which is how runs and
 * tests point the service URLs at the stand-in servers on this machine.
 */
public class AGConnectServicesConfig {
    public static final String FILE_NAME = "agconnect-services.json";
    private static JSONObject cached;

    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        synchronized (AGConnectServicesConfig.class) {
            if (cached == null) {
                cached = read(context);
            }
            return new AGConnectServicesConfig(cached);
        }
    }

    private static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    /** The value at the path, or null when there is none. */
    public String getString(String path) {
        String override = System.getProperty("agconnect." + path);
        if (override != null) {
            return override;
        }
        Object node = root;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node instanceof JSONObject ? null : String.valueOf(node);
    }
}
