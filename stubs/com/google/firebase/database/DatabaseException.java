/*
 * Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database, not
 * served here): thrown when a value cannot be stored or mapped onto a class.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
