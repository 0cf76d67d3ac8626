/*
 * Part of the API server stand-in (stubs/backend): routes a request by method and path pattern
 * ({param} segments) to an operation. The routes are data (data/routes.json): the generic
 * operations work on one collection of the data set (list with filters and skip/limit paging,
 * get by id, create, update, delete, vote counts, per-student saved marks); "java:<name>"
 * operations are the hand-written ones in Handlers (sign-in, the student, scoring attempts, ...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Router {
    /** Query names that never filter a list. */
    static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "skip", "limit", "lang", "language", "__projection", "_projection", "projection", "auth_code",
            "page", "size", "from", "client", "language_code", "sort", "aaid", "appType", "app_type",
            "src", "ids", "term", "q", "query", "search", "searchTerm", "__sort", "version"));

    static final class Route {
        final String method;
        final String[] segments;
        final JsonObject spec;
        final int literals;

        Route(JsonObject spec) {
            this.spec = spec;
            this.method = spec.get("method").getAsString().toUpperCase();
            String p = spec.get("path").getAsString();
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            int q = p.indexOf('?');
            if (q >= 0) {
                p = p.substring(0, q);
            }
            this.segments = p.isEmpty() ? new String[0] : p.split("/");
            int n = 0;
            for (String s : segments) {
                if (!isParam(s)) {
                    n++;
                }
            }
            this.literals = n;
        }

        static boolean isParam(String s) {
            return s.startsWith("{") && s.endsWith("}");
        }

        boolean matches(String requestMethod, String[] parts, Map<String, String> params) {
            if (!method.equals(requestMethod) || parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (isParam(s)) {
                    params.put(s.substring(1, s.length() - 1), Request.decode(parts[i]));
                } else if (!s.equalsIgnoreCase(parts[i])) {
                    params.clear();
                    return false;
                }
            }
            return true;
        }
    }

    final Store store;
    final Handlers handlers;
    private final List<Route> routes = new ArrayList<>();

    Router(Store store) {
        this.store = store;
        this.handlers = new Handlers(store, this);
        for (JsonElement e : store.routes) {
            routes.add(new Route(e.getAsJsonObject()));
        }
        // the most literal segments first, so "doubt/me" wins over "doubt/{doubtId}"
        routes.sort(Comparator.comparingInt((Route r) -> -r.literals));
    }

    Reply route(Request r) {
        String[] parts = r.path.isEmpty() ? new String[0] : r.path.split("/");
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        for (Route route : routes) {
            Map<String, String> params = new java.util.HashMap<>();
            if (route.matches(method, parts, params)) {
                r.pathParams.putAll(params);
                return run(route.spec, r);
            }
        }
        return Reply.fail(404, "no such endpoint: " + r.method + " /" + r.path);
    }

    Reply run(JsonObject spec, Request r) {
        String op = spec.get("op").getAsString();
        if (op.startsWith("java:")) {
            return handlers.call(op.substring(5), spec, r);
        }
        String coll = Store.str(spec, "coll");
        switch (op) {
            case "list":
                return wrap(spec, list(spec, coll, r));
            case "get": {
                JsonObject item = get(spec, coll, r);
                if (item == null) {
                    // the student's own singleton (no id in the path) that is not there yet: empty
                    return names(spec) ? Reply.fail(404, "not found") : wrap(spec, new JsonObject());
                }
                return wrap(spec, present(coll, item.deepCopy(), r));
            }
            case "create":
                return wrap(spec, create(spec, coll, r));
            case "update": {
                JsonObject item = get(spec, coll, r);
                if (item == null) {
                    return Reply.fail(404, "not found");
                }
                JsonObject fields = fields(spec, r);
                fields.remove("_id");
                store.merge(item, fields);
                return wrap(spec, item.deepCopy());
            }
            case "delete": {
                JsonObject item = get(spec, coll, r);
                if (item == null) {
                    return Reply.fail(404, "not found");
                }
                store.remove(coll, Store.str(item, "_id"));
                return Reply.ok(null, "deleted");
            }
            case "byType": {
                // one endpoint, several answers by the type query: the stored item of that type's data
                JsonObject item = store.find(coll, "type", r.param("type", ""));
                JsonElement data = item == null ? null : item.get("data");
                return Reply.ok(data == null ? null : data.deepCopy(), null);
            }
            case "count": {
                // {field: how many items the route's filters keep}
                JsonObject d = new JsonObject();
                d.addProperty(spec.get("field").getAsString(), filtered(spec, coll, r).size());
                return Reply.ok(d, null);
            }
            case "inc":
            case "dec": {
                JsonObject item = get(spec, coll, r);
                if (item == null) {
                    return Reply.fail(404, "not found");
                }
                String field = spec.get("field").getAsString();
                synchronized (store) {
                    JsonElement old = item.get(field);
                    long v = old == null || old.isJsonNull() ? 0 : old.getAsLong();
                    v = op.equals("inc") ? v + 1 : Math.max(0, v - 1);
                    item.addProperty(field, v);
                    if (spec.has("flag")) {
                        item.addProperty(spec.get("flag").getAsString(), op.equals("inc"));
                    }
                }
                return Reply.ok(null, op.equals("inc") ? "voted" : "vote removed");
            }
            default:
                return Reply.fail(500, "unknown op " + op);
        }
    }

    /** The reply: {"success":true,"data":{key: value, count}} or data = value (no key), the value alone (wrap none), or beside success (wrap top). */
    Reply wrap(JsonObject spec, Object value) {
        JsonElement v;
        int total = -1;
        if (value instanceof Page) {
            Page p = (Page) value;
            v = p.items;
            total = p.total;
        } else {
            v = (JsonElement) value;
        }
        String wrap = spec.has("wrap") ? spec.get("wrap").getAsString() : "data";
        if (wrap.equals("none")) {
            return Reply.json(v);
        }
        String key = Store.str(spec, "key");
        if (wrap.equals("top")) {
            // {"success": true, key: value, count} beside success rather than under data
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("curTime", Handlers.now());
            nest(o, key, v);
            if (total >= 0) {
                o.addProperty(spec.has("countKey") ? spec.get("countKey").getAsString() : "count", total);
            }
            return Reply.json(o);
        }
        JsonElement data = v;
        if (key != null && !key.isEmpty()) {
            JsonObject d = new JsonObject();
            nest(d, key, v);
            if (total >= 0) {
                d.addProperty(spec.has("countKey") ? spec.get("countKey").getAsString() : "count", total);
            }
            data = d;
        }
        return Reply.ok(data, spec.has("message") ? spec.get("message").getAsString() : null);
    }

    /** Puts v at a dotted key ("quizzesData.quizzes" -> {"quizzesData": {"quizzes": v}}). */
    static void nest(JsonObject into, String key, JsonElement v) {
        String[] parts = key.split("\\.");
        JsonObject at = into;
        for (int i = 0; i < parts.length - 1; i++) {
            JsonElement next = at.get(parts[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                at.add(parts[i], next);
            }
            at = next.getAsJsonObject();
        }
        at.add(parts[parts.length - 1], v);
    }

    static final class Page {
        final JsonArray items;
        final int total;

        Page(JsonArray items, int total) {
            this.items = items;
            this.total = total;
        }
    }

    Page list(JsonObject spec, String coll, Request r) {
        return list(spec, coll, r, o -> true);
    }

    /** The route's list, of the items that the route's filters and [keep] both keep. */
    Page list(JsonObject spec, String coll, Request r, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> items = filtered(spec, coll, r);
        items.removeIf(keep.negate());
        if (spec.has("sort")) {
            String s = spec.get("sort").getAsString();
            boolean desc = s.startsWith("-");
            String f = desc ? s.substring(1) : s;
            Comparator<JsonObject> c = (a, b) -> compareValues(Store.str(a, f), Store.str(b, f));
            items.sort(desc ? c.reversed() : c);
        }
        int total = items.size();
        int skip = Math.max(0, r.intParam("skip", 0));
        int limit = r.intParam("limit", -1);
        if (r.param("skip") == null && r.param("page") != null && limit > 0) {
            skip = Math.max(0, r.intParam("page", 1) - 1) * limit;
        }
        JsonArray out = new JsonArray();
        for (int i = skip; i < items.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(handlers.present(coll, items.get(i), r));
        }
        return new Page(out, total);
    }

    /** The items of a collection kept by the route's own match, the student's own (mine), ids, a search term and the query's filters. */
    List<JsonObject> filtered(JsonObject spec, String coll, Request r) {
        List<JsonObject> items = store.all(coll);
        List<JsonObject> out = new ArrayList<>();
        JsonObject match = spec.has("match") ? spec.getAsJsonObject("match") : new JsonObject();
        Set<String> known = new HashSet<>();
        for (JsonObject o : items) {
            known.addAll(o.keySet());
        }
        String ids = r.param("ids");
        String term = firstNonEmpty(r.param("term"), r.param("q"), r.param("query"), r.param("search"), r.param("searchTerm"));
        boolean mine = spec.has("mine") && spec.get("mine").getAsBoolean();
        String me = Accounts.studentId(store);
        for (JsonObject o : items) {
            boolean keep = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                String v = r.param(m.getKey());
                if (v != null && !v.isEmpty() && !fieldMatches(o, m.getValue().getAsString(), v)) {
                    keep = false;
                }
            }
            for (Map.Entry<String, List<String>> q : r.query.entrySet()) {
                String name = q.getKey();
                if (RESERVED.contains(name) || match.has(name) || !known.contains(name)) {
                    continue;
                }
                String v = q.getValue().get(q.getValue().size() - 1);
                // A route's "any" names the value of a filter that stands for every item (the
                // global doubts feed asked with entityType "global").
                if (spec.has("any") && v.equals(Store.str(spec.getAsJsonObject("any"), name))) {
                    continue;
                }
                if (!v.isEmpty() && !fieldMatches(o, name, v)) {
                    keep = false;
                }
            }
            if (spec.has("where")) {
                for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject("where").entrySet()) {
                    if (!fieldMatches(o, w.getKey(), w.getValue().getAsString())) {
                        keep = false;
                    }
                }
            }
            if (mine && !me.equals(Store.str(o, "studentId"))) {
                keep = false;
            }
            if (ids != null && !ids.isEmpty() && !Arrays.asList(ids.split(",")).contains(Store.str(o, "_id"))) {
                keep = false;
            }
            if (term != null && !term.isEmpty() && !o.toString().toLowerCase().contains(term.toLowerCase())) {
                keep = false;
            }
            if (keep) {
                out.add(o);
            }
        }
        return out;
    }

    /** Numbers by value, anything else as text; a missing value first. */
    static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    static String firstNonEmpty(String... vs) {
        for (String v : vs) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** The item's field equals the value (or one of its comma-separated values), or holds it (an array). */
    static boolean fieldMatches(JsonObject o, String field, String value) {
        // A dotted field reaches into nested objects, and into any element of a list on the way.
        int dot = field.indexOf('.');
        if (dot > 0 && !o.has(field)) {
            JsonElement head = o.get(field.substring(0, dot));
            List<JsonElement> within = new ArrayList<>();
            if (head != null && head.isJsonArray()) {
                head.getAsJsonArray().forEach(within::add);
            } else if (head != null) {
                within.add(head);
            }
            for (JsonElement x : within) {
                if (x.isJsonObject() && fieldMatches(x.getAsJsonObject(), field.substring(dot + 1), value)) {
                    return true;
                }
            }
            return false;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        List<String> wanted = Arrays.asList(value.split(","));
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String s = x.isJsonPrimitive() ? x.getAsString() : (x.isJsonObject() ? Store.str(x.getAsJsonObject(), "_id") : null);
                if (s != null && wanted.contains(s)) {
                    return true;
                }
            }
            return false;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return wanted.contains(s) || s.equalsIgnoreCase(value);
    }

    /** Whether the route names its item by a path parameter. */
    static boolean names(JsonObject spec) {
        return spec.has("id") || spec.get("path").getAsString().contains("{");
    }

    JsonObject present(String coll, JsonObject item, Request r) {
        return handlers.present(coll, item, r);
    }

    /** The item the route names: by its id parameter (spec "id", else the last path parameter). */
    JsonObject get(JsonObject spec, String coll, Request r) {
        String idParam = Store.str(spec, "id");
        String id = idParam != null ? r.param(idParam) : lastPathParam(spec, r);
        if (id == null) {
            List<JsonObject> f = filtered(spec, coll, r);
            return f.isEmpty() ? null : store.byId(coll, Store.str(f.get(0), "_id"));
        }
        String by = Store.str(spec, "by");
        return by != null ? store.find(coll, by, id) : store.byId(coll, id);
    }

    static String lastPathParam(JsonObject spec, Request r) {
        String[] segs = spec.get("path").getAsString().split("/");
        for (int i = segs.length - 1; i >= 0; i--) {
            if (Route.isParam(segs[i])) {
                return r.pathParams.get(segs[i].substring(1, segs[i].length() - 1));
            }
        }
        return null;
    }

    /** The fields a request sets: the body's, the query's (less reserved names), the path's, and the route's "set". */
    JsonObject fields(JsonObject spec, Request r) {
        JsonObject f = new JsonObject();
        for (Map.Entry<String, List<String>> q : r.query.entrySet()) {
            if (!RESERVED.contains(q.getKey())) {
                f.addProperty(q.getKey(), q.getValue().get(q.getValue().size() - 1));
            }
        }
        JsonObject body = r.bodyObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            f.add(e.getKey(), e.getValue().deepCopy());
        }
        if (spec.has("match")) {
            for (Map.Entry<String, JsonElement> m : spec.getAsJsonObject("match").entrySet()) {
                String v = r.pathParams.get(m.getKey());
                if (v != null) {
                    f.addProperty(m.getValue().getAsString(), v);
                }
            }
        }
        if (spec.has("set")) {
            for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("set").entrySet()) {
                f.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return f;
    }

    JsonObject create(JsonObject spec, String coll, Request r) {
        JsonObject item = fields(spec, r);
        item.remove("_id");
        item.addProperty("_id", store.newId());
        item.addProperty("createdOn", Handlers.now());
        if (spec.has("idField")) {
            item.addProperty(spec.get("idField").getAsString(), Store.str(item, "_id"));
        }
        if (spec.has("mine") && spec.get("mine").getAsBoolean()) {
            item.addProperty("studentId", Accounts.studentId(store));
        }
        return store.insert(coll, item).deepCopy();
    }

    static JsonPrimitive prim(String s) {
        return new JsonPrimitive(s);
    }
}
