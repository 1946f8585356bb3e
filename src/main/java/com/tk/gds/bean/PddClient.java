package com.tk.gds.bean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** The signing of the app's typed requests: MD5 over the secret, the sorted key/value pairs and the secret. */
public class PddClient {
    public static String data_type = "JSON";
    public static String version = "V1";
    public static String client_id = "YOUR_CLIENT_ID";
    public static String pid = "YOUR_PID";
    /** The PDD open API gateway; the setting gds.pdd.server points it elsewhere. */
    public static String serverUrl = System.getProperty("gds.pdd.server", "https://gw-api.pinduoduo.com/api/router");
    private static final String client_secret = "YOUR_CLIENT_SECRET";

    public static String getSign1(Map<String, String> params) {
        StringBuilder text = new StringBuilder(client_secret);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) text.append(e.getKey()).append(e.getValue());
        text.append(client_secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
