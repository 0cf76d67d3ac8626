/*
 * Stand-in for com.webengage.sdk.android.Analytics (WebEngage SDK, not served here). No analytics
 * server is behind it: events and screens are only written to the debug log.
 */
package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;

public class Analytics {
    private static final String TAG = "WebEngage";

    Analytics() {
    }

    public void track(String eventName, Map<String, ?> attributes) {
        Log.d(TAG, "track " + eventName + " " + attributes);
    }

    public void screenNavigated(String screenName) {
        Log.d(TAG, "screenNavigated " + screenName);
    }

    public void setScreenData(Map<String, ?> data) {
        Log.d(TAG, "setScreenData " + data);
    }
}
