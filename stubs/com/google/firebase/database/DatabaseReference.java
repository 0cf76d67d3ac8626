/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
 * served here): one location, to read, write, or make children of.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names one location by its list of keys and writes to the in-memory database at once, so the
 * returned task is already complete; toString gives a path such as "/a/b" here, not the location's
 * full URL as in Firebase.
 */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCounter;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(path), 0);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid path: " + pathString, null);
            }
            childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child with a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(nextPushId());
    }

    /**
     * Each id is 8 characters of time followed by 12 characters of a process-wide counter, where
     * Firebase fills those 12 with random characters.
     */
    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
        }
        pushCounter++;
        char[] id = new char[20];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        long counter = pushCounter;
        for (int i = 19; i >= 8; i--) {
            id[i] = PUSH_CHARS.charAt((int) (counter % 64));
            counter /= 64;
        }
        return new String(id);
    }

    public Task<Void> setValue(Object value) {
        try {
            database.write(path, DataTree.normalize(value));
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value).addOnCompleteListener(task ->
                listener.onComplete(task.isSuccessful() ? null : DatabaseError.fromException(task.getException()),
                        DatabaseReference.this));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
