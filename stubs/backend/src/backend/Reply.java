/* Part of the API server stand-in (stubs/backend): one HTTP reply. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final byte[] body;
    final String contentType;

    Reply(int status, String body, String contentType) {
        this(status, body.getBytes(java.nio.charset.StandardCharsets.UTF_8), contentType + "; charset=utf-8");
    }

    Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    static Reply json(JsonElement e) {
        return new Reply(200, GSON.toJson(e), "application/json");
    }

    static Reply json(int status, JsonElement e) {
        return new Reply(status, GSON.toJson(e), "application/json");
    }

    /** {"success": true, "message": message, "data": data} */
    static Reply ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("curTime", Handlers.now());
        if (message != null) {
            o.addProperty("message", message);
        }
        if (data != null) {
            o.add("data", data);
        }
        return json(o);
    }

    static Reply fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return json(status, o);
    }

    static Reply error(int status, String message) {
        return fail(status, message);
    }
}
