/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
 * served here). No server is reached: the database lives in memory for the run, answers from what
 * was written to it, and tells attached listeners of each change on the main thread, as the real
 * client does for local writes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Keeps the whole tree in one root value guarded by this object. Each write copies the maps along
 * its path, then recomputes every registration's view, compares it with what that listener last
 * saw, and posts the resulting callbacks to the main thread only after the lock is released.
 * Attaching a listener posts its current data at once: one snapshot for a value listener, and one
 * onChildAdded per child for a child listener.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** One attached listener with the last data it was told of. */
    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object lastSeen;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** The data a query sees: the value at its path, cut to its last children when limited. */
    synchronized Object view(Query query) {
        Object value = read(query.path);
        if (query.limitToLast <= 0 || !(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> node = DataTree.newNode();
        node.putAll((Map<String, Object>) value);
        while (node.size() > query.limitToLast) {
            node.pollFirstEntry();
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            root = put(root, path, 0, value);
            for (Registration registration : registrations) {
                Object now = view(registration.query);
                collectEvents(registration, registration.lastSeen, now, events);
                registration.lastSeen = now;
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = DataTree.newNode();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    private void collectEvents(Registration registration, Object before, Object now, List<Runnable> events) {
        if (registration.valueListener != null) {
            if (!Objects.equals(before, now)) {
                DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), now);
                events.add(() -> registration.valueListener.onDataChange(snapshot));
            }
            return;
        }
        Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> newChildren = now instanceof Map ? (Map<?, ?>) now : Collections.emptyMap();
        ChildEventListener listener = registration.childListener;
        DatabaseReference ref = registration.query.getRef();
        for (Map.Entry<?, ?> old : oldChildren.entrySet()) {
            if (!newChildren.containsKey(old.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child((String) old.getKey()), old.getValue());
                events.add(() -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> entry : newChildren.entrySet()) {
            String key = (String) entry.getKey();
            DataSnapshot snapshot = new DataSnapshot(ref.child(key), entry.getValue());
            String previousKey = previous;
            if (!oldChildren.containsKey(key)) {
                events.add(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(oldChildren.get(key), entry.getValue())) {
                events.add(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = key;
        }
    }

    void addValueListener(Query query, ValueEventListener listener, boolean once) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object now = view(query);
            DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
            events.add(() -> listener.onDataChange(snapshot));
            if (!once) {
                Registration registration = new Registration(query, listener, null);
                registration.lastSeen = now;
                registrations.add(registration);
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    void addChildListener(Query query, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Registration registration = new Registration(query, null, listener);
            Object now = view(query);
            collectEvents(registration, null, now, events);
            registration.lastSeen = now;
            registrations.add(registration);
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    synchronized void removeListener(Query query, Object listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration registration = it.next();
            boolean same = registration.valueListener == listener || registration.childListener == listener;
            if (same && registration.query.path.equals(query.path)) {
                it.remove();
            }
        }
    }
}
