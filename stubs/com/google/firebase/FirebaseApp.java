/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase, not served here): the default app,
 * holding the application context that the other Firebase stand-ins read.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /**
     * The real library starts the default app from a content provider at process start; here it
     * is started on first use from the running Application.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            Context application = ActivityThread.currentApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
