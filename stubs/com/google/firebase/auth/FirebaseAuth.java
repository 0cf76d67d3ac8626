/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served here).
 * Sign-in is not rebuilt: no user is ever signed in, a custom-token sign-in fails, and auth state
 * listeners are told the current state, which is signed out.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null: nobody is signed in through this stand-in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return Tasks.forException(new FirebaseException("Firebase sign-in is not available in this build"));
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }
}
