package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

/**
 * Firebase side of the analytics: events, screen views and user properties go to Firebase
 * Analytics. It also remembers the current and the previous screen, which events report as their
 * screen. Until init runs, events and properties are dropped but screens are still remembered.
 */
public class ScreenTracker {

    private static FirebaseAnalytics firebaseAnalytics;
    private static String identifier = "";
    private static String sessionId = "";
    private static String currentScreenName = "";
    private static String previousScreenName = "";

    /**
     * Starts Firebase, begins a new session and asks for the app instance id, which arrives later.
     */
    public static void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        sessionId = UUID.randomUUID().toString();
        firebaseAnalytics.getAppInstanceId().addOnSuccessListener(id -> {
            if (id != null) {
                identifier = id;
            }
        });
    }

    public static String getIdentifier() {
        return identifier;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void trackEvent(String eventName, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * The screen shown before becomes the previous screen; tracking the same screen twice in a row
     * keeps the previous one.
     */
    public static void trackScreen(String screenName, Context context) {
        if (screenName != null && !screenName.equals(currentScreenName)) {
            previousScreenName = currentScreenName;
            currentScreenName = screenName;
        }
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            if (context != null) {
                params.putString("screen_class", context.getClass().getSimpleName());
            }
            firebaseAnalytics.logEvent("screen_view", params);
        }
    }

    public static String getCurrentScreenName() {
        return currentScreenName;
    }

    public static String getScreenName() {
        return currentScreenName;
    }

    public static String getPreviousScreenName() {
        return previousScreenName;
    }

    public static void setUserProperty(String name, String value) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(name, value);
        }
    }

    public static void setUserAttribute(String name, String value) {
        setUserProperty(name, value);
    }
}
