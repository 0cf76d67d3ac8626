/*
 * Part of the stand-in for Firebase Realtime Database (not served here): how values are stored.
 * A location holds null, a String, Boolean, Long or Double, or a map of child keys in the
 * database's key order; objects are stored through their Gson JSON form, lists as maps keyed
 * "0", "1", ….
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts values between what setValue is given, the stored tree and what snapshots hand back.
 * Objects go in and come out through Gson here, matching fields by name, unlike Firebase, which
 * maps classes with its own bean-style mapper through getters, setters and public fields.
 */
final class DataTree {
    private static final Gson GSON = new Gson();

    /** Keys that are 32-bit integers come first in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a);
        Integer ib = asIndex(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private DataTree() {
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** Turns a value given to setValue into its stored form; empty maps and lists store nothing. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return normalizeNumber((Number) value);
        }
        if (value instanceof Map) {
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> node = newNode();
            int index = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalize(item);
                if (child != null) {
                    node.put(String.valueOf(index), child);
                }
                index++;
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object normalizeNumber(Number number) {
        if (number instanceof Double || number instanceof Float || number instanceof BigDecimal) {
            double d = number.doubleValue();
            if (d == Math.rint(d) && Math.abs(d) <= Long.MAX_VALUE && !Double.isInfinite(d)) {
                return (long) d;
            }
            return d;
        }
        return number.longValue();
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return normalizeNumber(primitive.getAsBigDecimal());
            }
            return primitive.getAsString();
        }
        TreeMap<String, Object> node = newNode();
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    node.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    node.put(entry.getKey(), child);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** A node whose keys are exactly 0..n-1 reads back as a list, as arrays were written. */
    private static boolean isArray(Map<?, ?> node) {
        int expected = 0;
        for (Object key : node.keySet()) {
            if (!String.valueOf(expected).equals(key)) {
                return false;
            }
            expected++;
        }
        return true;
    }

    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<?, ?> node = (Map<?, ?>) stored;
        if (isArray(node)) {
            List<Object> list = new ArrayList<>();
            for (Object child : node.values()) {
                list.add(toPlain(child));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            map.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    private static JsonElement toJson(Object stored) {
        if (stored == null) {
            return JsonNull.INSTANCE;
        }
        if (stored instanceof Boolean) {
            return new JsonPrimitive((Boolean) stored);
        }
        if (stored instanceof Number) {
            return new JsonPrimitive((Number) stored);
        }
        if (stored instanceof String) {
            return new JsonPrimitive((String) stored);
        }
        Map<?, ?> node = (Map<?, ?>) stored;
        if (isArray(node)) {
            JsonArray array = new JsonArray();
            for (Object child : node.values()) {
                array.add(toJson(child));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            object.add((String) entry.getKey(), toJson(entry.getValue()));
        }
        return object;
    }

    static <T> T toClass(Object stored, Class<T> type) {
        if (stored == null) {
            return null;
        }
        try {
            return GSON.fromJson(toJson(stored), type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + stored.getClass().getSimpleName()
                    + " to " + type.getSimpleName(), e);
        }
    }
}
