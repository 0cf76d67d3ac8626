/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics, not
 * served here). Crash reports are not sent anywhere: what the app records is kept in memory for
 * the run and echoed to logcat.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null throwable was passed to recordException and is ignored");
            return;
        }
        recordedExceptions.add(throwable);
        Log.w(TAG, "non-fatal kept (collection " + (collectionEnabled ? "on" : "off") + ")", throwable);
    }

    public void log(String message) {
        logs.add(message);
        Log.d(TAG, String.valueOf(message));
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The exceptions recorded in this run, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }

    /** The log lines recorded in this run, oldest first. */
    public List<String> getLogs() {
        return new ArrayList<>(logs);
    }
}
