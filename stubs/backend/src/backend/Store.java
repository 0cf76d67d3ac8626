/*
 * Part of the API server stand-in (stubs/backend): the data set. data/db.json holds the
 * collections (a name -> an array of objects with an "_id"); data/routes.json the generic routes.
 * Everything is kept in memory: what the app posts changes this copy, not the files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    final JsonObject db;
    final JsonArray routes;
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() / 1000L);

    private Store(JsonObject db, JsonArray routes) {
        this.db = db;
        this.routes = routes;
    }

    /** The data set and its routes: the hand-written routes.json first, then routes-generic.json. */
    static Store load(Path folder) throws IOException {
        JsonArray routes = read(folder, "routes.json").getAsJsonArray();
        routes.addAll(read(folder, "routes-generic.json").getAsJsonArray());
        return new Store(read(folder, "db.json").getAsJsonObject(), routes);
    }

    private static JsonElement read(Path folder, String name) throws IOException {
        String text;
        if (folder != null) {
            text = Files.readString(folder.resolve(name), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/backend/data/" + name)) {
                if (in == null) {
                    throw new IOException("backend data not found: " + name);
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return JsonParser.parseString(text);
    }

    synchronized JsonArray collection(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A copy of the items of a collection (callers filter and page it). */
    synchronized List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : collection(name)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** The stored item (not a copy) whose field equals value, or null. */
    synchronized JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : collection(name)) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject byId(String name, String id) {
        JsonObject o = find(name, "_id", id);
        if (o == null) {
            o = find(name, "id", id);
        }
        if (o == null) {
            o = find(name, "slug", id);
        }
        return o;
    }

    synchronized JsonObject insert(String name, JsonObject item) {
        if (!item.has("_id")) {
            item.addProperty("_id", newId());
        }
        collection(name).add(item);
        return item;
    }

    synchronized boolean remove(String name, String id) {
        JsonArray a = collection(name);
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (id != null && (id.equals(str(o, "_id")) || id.equals(str(o, "id")))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A fresh 24-hex-digit id, like the server's object ids. */
    String newId() {
        return String.format("%024x", nextId.incrementAndGet());
    }

    synchronized void merge(JsonObject into, JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
