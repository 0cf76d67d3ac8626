/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here):
 * a location, optionally limited to its last children, that listeners attach to.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final int limitToLast;
    private boolean keepSynced;

    Query(FirebaseDatabase database, List<String> path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(this, listener);
    }

    /** The data as it stands now; the in-memory database is always up to date. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), database.view(this)));
    }

    /** Every location is kept in memory, synced or not; the flag is only remembered. */
    public void keepSynced(boolean keepSynced) {
        this.keepSynced = keepSynced;
    }

    @Override
    public String toString() {
        return "Query{/" + String.join("/", path) + (limitToLast > 0 ? ", last " + limitToLast : "")
                + (keepSynced ? ", synced" : "") + "}";
    }
}
