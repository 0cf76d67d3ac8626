/*
 * Stand-in for io.intercom.android.sdk.Intercom (Intercom messenger SDK, not served here). No
 * messenger is shown and nothing is sent: the client keeps the identified user, the attributes
 * and events the app sends, and the launcher state it asks for, until logout.
 */
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();
    private static volatile int logLevel = Log.ERROR;

    public enum Visibility { VISIBLE, GONE }

    private Registration registration;
    private final Map<String, Object> userAttributes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Map<String, ?>>> loggedEvents = new ArrayList<>();
    private Visibility launcherVisibility = Visibility.GONE;
    private int bottomPadding;
    private int messengerOpenCount;

    private Intercom() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * The API key is ignored and no connection is made, unlike the real SDK, which sets itself up
     * for that app here; only a debug line is written, and only when the log level allows it.
     */
    public static void initialize(Application application, String apiKey, String appId) {
        log("initialized for app " + appId + " in " + application.getPackageName());
    }

    public static Intercom client() {
        return CLIENT;
    }

    private static void log(String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        log("registered user " + registration.getUserId());
    }

    public synchronized void updateUser(UserAttributes attributes) {
        userAttributes.putAll(attributes.getAttributes());
        userAttributes.putAll(attributes.getCustomAttributes());
    }

    public synchronized void logEvent(String eventName, Map<String, ?> metaData) {
        Map<String, ?> copy = metaData == null ? Collections.emptyMap() : new HashMap<>(metaData);
        loggedEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, copy));
    }

    public synchronized void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    /**
     * The padding is only stored, unlike the real SDK, where it moves the launcher and messenger
     * views.
     */
    public synchronized void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /** The messenger is not drawn; the request is counted. */
    public synchronized void displayMessenger() {
        messengerOpenCount++;
        log("messenger requested (" + messengerOpenCount + ")");
    }

    public synchronized void logout() {
        registration = null;
        userAttributes.clear();
        loggedEvents.clear();
        launcherVisibility = Visibility.GONE;
    }

    public synchronized Map<String, Object> getUserAttributes() {
        return new LinkedHashMap<>(userAttributes);
    }

    public synchronized List<Map.Entry<String, Map<String, ?>>> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /** The user the app identified, if any. */
    public synchronized Registration getRegistration() {
        return registration;
    }

    /** How often the messenger was asked for. */
    public synchronized int getMessengerOpenCount() {
        return messengerOpenCount;
    }

    public synchronized Visibility getLauncherVisibility() {
        return launcherVisibility;
    }
}
