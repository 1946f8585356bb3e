// Stand-in for the AGConnect Cloud Storage server, on 127.0.0.1: objects of the app's bucket kept in memory.
// Routes (on what HttpRequestClient sends): /v0/{bucket}/{object} with PUT (upload, chunked when X-Agc-Sha256
// is given), POST x-agc-upload-protocol: resumable (resume point), GET (download, Range), GET ?metadata=query|update,
// GET ?token=create (download tokens), DELETE; GET /v0/{bucket}?prefix&delimiter&marker&max-keys lists.
// Requests need the app's client token as "Authorization: Bearer", or an object's download token in ?token=.
package com.huawei.agconnect.server;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.service.auth.LocalCredentialsProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public final class StorageServer extends LocalHttpServer {
    private static StorageServer instance;

    private final String bucket;
    private final String clientToken;
    private final Map<String, StoredObject> objects = new TreeMap<>();
    private final Map<String, Pending> pending = new TreeMap<>();

    private static class StoredObject {
        byte[] data;
        String sha256;
        long ctime;
        long mtime;
        final Map<String, String> attributes = new TreeMap<>();
        final Map<String, String> custom = new TreeMap<>();
        final List<String> tokens = new ArrayList<>();
    }

    private static class Pending {
        String sha256;
        long size;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private StorageServer(String bucket, String clientToken) throws IOException {
        this.bucket = bucket;
        this.clientToken = clientToken;
    }

    /**
     * The one server of this process, started on first use for the config's bucket and client;
     * the config's storage_url is pointed at it (again on each call).
     */
    public static synchronized StorageServer start(Context context) throws IOException {
        if (instance == null) {
            AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
            instance = new StorageServer(config.getString("service/cloudstorage/default_storage"),
                    LocalCredentialsProvider.clientToken(config.getString("client/client_id"),
                            config.getString("client/client_secret")));
        }
        System.setProperty("agconnect.service/cloudstorage/storage_url", instance.baseUrl());
        return instance;
    }

    /** The stored bytes of an object, or null. */
    public synchronized byte[] objectData(String path) {
        StoredObject object = objects.get(path);
        return object == null ? null : object.data;
    }

    @Override
    protected synchronized Response handle(Request request) {
        String[] parts = request.path.split("/", 4);
        if (parts.length < 3 || !"v0".equals(parts[1])) {
            return new Response(404, "");
        }
        if (!parts[2].equalsIgnoreCase(bucket)) {
            return new Response(400, "bucket not found").header("Error-Code", "135003");
        }
        String path = parts.length > 3 ? parts[3] : "";
        StoredObject object = objects.get(path);
        String token = request.query.get("token");
        boolean byToken = token != null && !"create".equals(token);
        if (byToken ? object == null || !object.tokens.contains(token)
                : !("Bearer " + clientToken).equals(request.header("Authorization"))) {
            return new Response(401, "not authenticated");
        }
        try {
            if (path.isEmpty()) {
                return "GET".equals(request.method) ? list(request) : new Response(405, "");
            }
            // A HEAD request falls to the default case and gets 405, whereas HTTP requires a
            // general-purpose server to answer HEAD as it answers GET, only without the body.
            switch (request.method) {
                case "PUT":
                    return upload(path, request);
                case "POST":
                    return resumePoint(path, request);
                case "DELETE":
                    return objects.remove(path) == null ? new Response(404, "") : new Response(200, "");
                case "GET":
                    return object == null ? new Response(404, "") : get(path, object, request, byToken);
                default:
                    return new Response(405, "");
            }
        } catch (JSONException e) {
            return new Response(500, e.getMessage());
        }
    }

    private Response get(String path, StoredObject object, Request request, boolean byToken) throws JSONException {
        String metadata = request.query.get("metadata");
        if ("update".equals(metadata)) {
            readAttributes(object, request);
            object.mtime = System.currentTimeMillis();
        }
        if (metadata != null) {
            return new Response(200, info(path, object).toString());
        }
        if ("create".equals(request.query.get("token"))) {
            object.tokens.add(UUID.randomUUID().toString());
            return new Response(200, new JSONArray(object.tokens).toString());
        }
        int size = object.data.length;
        String range = request.header("Range");
        String etag = object.sha256 + "-" + object.mtime;
        if (range == null || !range.startsWith("bytes=")) {
            return new Response(200, object.data).header("ETag", etag);
        }
        // Only the forms bytes=first-last and bytes=first- are read. A suffix range such as
        // bytes=-500, or a list such as bytes=0-1,5-6, makes parseInt throw, and
        // LocalHttpServer.serve then closes the connection with no reply. An RFC 7233 server
        // instead sends the last 500 bytes for a suffix range, and may answer a list with a
        // multipart body or with the whole object.
        String[] bounds = range.substring(6).split("-", 2);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), size - 1) : size - 1;
        if (start >= size) {
            return new Response(416, "").header("Content-Range", "bytes */" + size);
        }
        return new Response(206, Arrays.copyOfRange(object.data, start, end + 1)).header("ETag", etag)
                .header("Content-Range", "bytes " + start + "-" + end + "/" + size);
    }

    private Response upload(String path, Request request) throws JSONException {
        long size = Long.parseLong(request.header("X-Agc-File-Size"));
        long offset = Long.parseLong(request.header("X-Agc-File-Offset"));
        String sha = request.header("X-Agc-Sha256");
        if (sha == null) {
            if (offset != 0 || request.body.length != size) {
                return new Response(400, "incomplete upload");
            }
            return store(path, request.body, null, request);
        }
        Pending upload = pending.get(path);
        if (upload == null || !upload.sha256.equalsIgnoreCase(sha) || upload.size != size) {
            upload = new Pending();
            upload.sha256 = sha;
            upload.size = size;
            pending.put(path, upload);
        }
        if (offset > upload.data.size()) {
            return new Response(400, "offset beyond received bytes");
        }
        byte[] kept = Arrays.copyOf(upload.data.toByteArray(), (int) offset);
        upload.data = new ByteArrayOutputStream();
        upload.data.write(kept, 0, kept.length);
        upload.data.write(request.body, 0, request.body.length);
        if (upload.data.size() < size) {
            return new Response(200, new JSONObject().put("uploadStatus", "resumable")
                    .put("receiveBytes", String.valueOf(upload.data.size())).toString());
        }
        pending.remove(path);
        if (!sha256(upload.data.toByteArray()).equalsIgnoreCase(sha)) {
            return new Response(400, "hash mismatch").header("Error-Code", "131009");
        }
        return store(path, upload.data.toByteArray(), sha, request);
    }

    private Response resumePoint(String path, Request request) throws JSONException {
        String sha = request.header("X-Agc-Sha256");
        StoredObject object = objects.get(path);
        if (object != null && sha != null && sha.equalsIgnoreCase(object.sha256)) {
            return new Response(200, new JSONObject().put("uploadStatus", "finalize")
                    .put("receiveBytes", String.valueOf(object.data.length)).put("fileInfo", info(path, object)).toString());
        }
        Pending upload = pending.get(path);
        long received = upload != null && sha != null && upload.sha256.equalsIgnoreCase(sha) ? upload.data.size() : 0;
        return new Response(200, new JSONObject().put("uploadStatus", "resumable")
                .put("receiveBytes", String.valueOf(received)).toString());
    }

    private Response store(String path, byte[] data, String sha, Request request) throws JSONException {
        StoredObject object = new StoredObject();
        object.data = data;
        object.sha256 = sha == null ? sha256(data) : sha.toLowerCase();
        object.ctime = System.currentTimeMillis();
        object.mtime = object.ctime;
        readAttributes(object, request);
        objects.put(path, object);
        return new Response(200, new JSONObject().put("uploadStatus", "finalize")
                .put("receiveBytes", String.valueOf(data.length)).put("fileInfo", info(path, object)).toString());
    }

    private static void readAttributes(StoredObject object, Request request) {
        for (String name : new String[] {"Cache-Control", "Content-Disposition", "Content-Encoding",
                "Content-Language", "Content-Type"}) {
            String value = request.header("X-Agc-" + name);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                object.attributes.put(name, value);
            }
        }
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-agc-meta-")) {
                object.custom.put(h.getKey().substring("x-agc-meta-".length()), h.getValue());
            }
        }
    }

    private JSONObject info(String path, StoredObject object) throws JSONException {
        return new JSONObject().put("bucket", bucket).put("path", path).put("size", object.data.length)
                .put("ctime", object.ctime).put("mtime", object.mtime).put("sha256Hash", object.sha256)
                .put("contentType", object.attributes.get("Content-Type"))
                .put("cacheControl", object.attributes.get("Cache-Control"))
                .put("contentDisposition", object.attributes.get("Content-Disposition"))
                .put("contentEncoding", object.attributes.get("Content-Encoding"))
                .put("contentLanguage", object.attributes.get("Content-Language"))
                .put("customMetadata", new JSONObject(object.custom));
    }

    /** Files and directories right under prefix (with delimiter "/"), from after marker, max-keys of them. */
    private Response list(Request request) throws JSONException {
        String prefix = request.query.containsKey("prefix") ? request.query.get("prefix") : "";
        String delimiter = request.query.get("delimiter");
        String marker = request.query.get("marker");
        int max = request.query.containsKey("max-keys") ? Integer.parseInt(request.query.get("max-keys")) : 1000;
        TreeSet<String> entries = new TreeSet<>();
        for (String name : objects.keySet()) {
            if (!name.startsWith(prefix)) {
                continue;
            }
            int cut = delimiter == null || delimiter.isEmpty() ? -1 : name.indexOf(delimiter, prefix.length());
            entries.add(cut < 0 ? name : name.substring(0, cut + delimiter.length()));
        }
        JSONArray dirs = new JSONArray();
        JSONArray files = new JSONArray();
        String last = null;
        int count = 0;
        for (String entry : marker == null || marker.isEmpty() ? entries : entries.tailSet(marker, false)) {
            if (count == max) {
                return new Response(200, new JSONObject().put("dirList", dirs).put("fileList", files)
                        .put("pageMarker", last).toString());
            }
            (entry.endsWith("/") && !objects.containsKey(entry) ? dirs : files).put(entry);
            last = entry;
            count++;
        }
        return new Response(200, new JSONObject().put("dirList", dirs).put("fileList", files).toString());
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
