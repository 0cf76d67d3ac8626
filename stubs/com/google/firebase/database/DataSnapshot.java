/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served
 * here): an immutable copy of the data at one location, read back as plain values or mapped onto
 * a class.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** String, Boolean, Long, Double, Map or List, or null when there is no data here. */
    public Object getValue() {
        return DataTree.toPlain(value);
    }

    /** The data mapped onto the given class, or null when there is no data here. */
    public <T> T getValue(Class<T> valueType) {
        return DataTree.toClass(value, valueType);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
