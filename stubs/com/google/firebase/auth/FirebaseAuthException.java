// Stand-in for Firebase Authentication's FirebaseAuthException (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

/**
 * Carries a sign-in failure's error code with its message; in this stub it extends Exception
 * directly, unlike Firebase, where it extends FirebaseException.
 */
public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
