// Stand-in for the JD open API SDK's DefaultJdClient (obfuscated com.jd.b.a.a.a_2, as the code names it).
// It posts the form the JD router takes (method, app_key, access_token, timestamp, v, sign_method, param_json
// and an MD5 sign over them with the app secret) to the server URL, which is the system property
// "jd.union.serverUrl" when set, else the URL the code gives. The reply is
// {"<method with _ for .>_response": {"code": "0", "result": "<API JSON>"}} or {"error_response": {...}};
// the API JSON is read into the request's response class.
package com.jd.b.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class a_2 implements c_2 {
    private final String serverUrl;
    private final String accessToken;
    private final String appKey;
    private final String appSecret;

    public a_2(String serverUrl, String accessToken, String appKey, String appSecret) {
        this.serverUrl = System.getProperty("jd.union.serverUrl", serverUrl);
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public <T extends com.jd.b.a.a.c.a_2> T a(JdRequest<T> request) throws d_2 {
        Map<String, String> form = new TreeMap<>();
        form.put("method", request.getApiMethodName());
        form.put("app_key", appKey);
        form.put("access_token", accessToken);
        form.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        form.put("v", "1.0");
        form.put("sign_method", "md5");
        form.put("param_json", request.getAppJsonParams());
        try {
            form.put("sign", sign(form));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            String reply = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
            String key = request.getApiMethodName().replace('.', '_') + "_response";
            if (!json.has(key)) {
                throw new d_2("JD router error: " + reply, null);
            }
            String result = json.getAsJsonObject(key).get("result").getAsString();
            return new Gson().fromJson(result, request.getResponseClass());
        } catch (d_2 e) {
            throw e;
        } catch (Exception e) {
            throw new d_2(e.toString(), e);
        }
    }

    private String sign(Map<String, String> sortedForm) throws Exception {
        StringBuilder s = new StringBuilder(appSecret);
        for (Map.Entry<String, String> e : sortedForm.entrySet()) {
            s.append(e.getKey()).append(e.getValue());
        }
        s.append(appSecret);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
