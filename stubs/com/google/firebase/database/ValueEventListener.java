/*
 * Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not
 * served here): told the whole value at a location, then again on each change.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
