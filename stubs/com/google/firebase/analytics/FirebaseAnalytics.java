/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase,
 * not served here). Nothing is sent anywhere; the app instance id is made once per install and
 * kept in the app's preferences, as the real library keeps its own.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final String PREFS = "firebase_analytics_stand_in";
    private static final String KEY_APP_INSTANCE_ID = "app_instance_id";
    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseAnalytics(app != null ? app : context);
        }
        return instance;
    }

    public Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (FirebaseAnalytics.class) {
            String id = prefs.getString(KEY_APP_INSTANCE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_APP_INSTANCE_ID, id).apply();
            }
            return Tasks.forResult(id);
        }
    }

    /** Nothing is sent; the event is only written to the debug log. */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    /** Nothing is sent; the property is only written to the debug log. */
    public void setUserProperty(String name, String value) {
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }
}
