/* Part of the API server stand-in (stubs/backend): one parsed HTTP request. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String method;
    final String path;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    final Headers headers;
    final String rawBody;
    final byte[] bytes;
    /** The body as JSON (an object or array), or the form fields of a form body as an object. */
    final JsonElement body;

    Request(String method, URI uri, Headers headers, byte[] bytes) {
        this.method = method.toUpperCase();
        String p = uri.getRawPath() == null ? "" : uri.getRawPath();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.path = p;
        this.headers = headers;
        parseForm(uri.getRawQuery(), query);
        this.bytes = bytes;
        this.rawBody = new String(bytes, StandardCharsets.UTF_8);
        this.body = parseBody(rawBody, headers == null ? null : headers.getFirst("Content-Type"));
    }

    private static JsonElement parseBody(String raw, String contentType) {
        String t = raw.trim();
        if (t.isEmpty()) {
            return new JsonObject();
        }
        if (contentType != null && contentType.startsWith("multipart/")) {
            return new JsonObject();
        }
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
        Map<String, List<String>> form = new LinkedHashMap<>();
        parseForm(t, form);
        JsonObject o = new JsonObject();
        form.forEach((k, v) -> o.addProperty(k, v.get(v.size() - 1)));
        return o;
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A path parameter, else a query parameter, else a field of the body. */
    String param(String name) {
        String v = pathParams.get(name);
        if (v != null) {
            return v;
        }
        List<String> q = query.get(name);
        if (q != null && !q.isEmpty()) {
            return q.get(q.size() - 1);
        }
        if (body.isJsonObject()) {
            JsonElement e = body.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonObject bodyObject() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The first file of a multipart body (its bytes and content type), or the whole body when it is not multipart. */
    Upload file() {
        String ct = headers == null ? null : headers.getFirst("Content-Type");
        if (ct == null || !ct.startsWith("multipart/") || !ct.contains("boundary=")) {
            return new Upload(bytes, ct == null ? "application/octet-stream" : ct);
        }
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        // ISO-8859-1 keeps one char a byte, so indexes found in the text are byte offsets
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        if (start < 0) {
            return new Upload(bytes, ct);
        }
        int headersEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n--" + boundary, headersEnd < 0 ? start : headersEnd);
        if (headersEnd < 0 || end < 0) {
            return new Upload(bytes, ct);
        }
        String partHeaders = text.substring(start, headersEnd).toLowerCase();
        String type = "application/octet-stream";
        int at = partHeaders.indexOf("content-type:");
        if (at >= 0) {
            int eol = partHeaders.indexOf("\r\n", at);
            type = partHeaders.substring(at + 13, eol < 0 ? partHeaders.length() : eol).trim();
        }
        return new Upload(java.util.Arrays.copyOfRange(bytes, headersEnd + 4, end), type);
    }

    static final class Upload {
        final byte[] data;
        final String type;

        Upload(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    String token() {
        String t = headers == null ? null : headers.getFirst("Authorization");
        if (t == null || t.isEmpty()) {
            t = param("auth_code");
        }
        if (t != null && t.startsWith("Bearer ")) {
            t = t.substring(7);
        }
        return t;
    }

    /** The language asked for: lang/language query, else Accept-Language, else English. */
    String lang() {
        String l = param("lang");
        if (l == null || l.isEmpty()) {
            l = param("language");
        }
        if ((l == null || l.isEmpty()) && headers != null) {
            l = headers.getFirst("Accept-Language");
        }
        return l == null || l.isEmpty() ? "en" : l;
    }
}
