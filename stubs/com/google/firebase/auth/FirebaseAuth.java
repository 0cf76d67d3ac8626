// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): no one is signed in,
// and a sign-in with a custom token fails. Only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new ArrayList<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user; none here. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Registers the listener and tells it the current state at once, as Firebase does. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return Tasks.forException(new FirebaseAuthException("ERROR_NOT_SIGNED_IN", "Sign-in is not available"));
    }
}
