// Stand-in for the JD union open SDK's DefaultJdClient. It posts the request's method and
// param_json as a form to the router; the router URL is the setting "gds.jd.router" when set
// (the server stand-in sets it to itself), else the URL the app passes.
package com.jd.b.a.a;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class a_2 implements c_2 {
    private final String serverUrl;
    private final String appKey;

    public a_2(String serverUrl, String accessToken, String appKey, String appSecret) {
        this.serverUrl = System.getProperty("gds.jd.router", serverUrl);
        this.appKey = appKey;
    }

    @Override
    public <T extends com.jd.b.a.a.c.a_2> T a(JdRequest<T> request) throws d_2 {
        Gson gson = new Gson();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "c=JdRouter&a=" + URLEncoder.encode(request.getApiMethodName(), "UTF-8")
                    + "&app_key=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&param_json=" + URLEncoder.encode(gson.toJson(request.getParam()), "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != 200) throw new d_2("router replied " + conn.getResponseCode(), null);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return gson.fromJson(new String(body.toByteArray(), StandardCharsets.UTF_8), request.getResponseClass());
        } catch (IOException | RuntimeException e) {
            throw new d_2(e.getMessage(), e);
        }
    }
}
