/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not served here):
 * a signed-in user. The sign-in stand-in never signs anyone in, so none is ever made.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
