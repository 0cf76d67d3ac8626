/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase, not served here): the default app,
 * holding the application context that the other Firebase stand-ins read.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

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

    /** Starts the default app with the given context, once; later calls hand back the same app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context);
        }
        return defaultApp;
    }

    /** The apps started in this process: the default one once it has been started. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) {
            apps.add(defaultApp);
        }
        return apps;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
