/*
 * Stand-in for com.mixpanel.android.mpmetrics.MixpanelAPI (Mixpanel Android SDK, not served at a
 * version with getInstance(Context, String)). Nothing is sent to Mixpanel: each instance, one per
 * project token, keeps the events it is asked to track for the run.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    private static final String TAG = "MixpanelAPI";
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final List<Map.Entry<String, Map<String, Object>>> trackedEvents = new ArrayList<>();

    private MixpanelAPI(String token) {
        this.token = token;
    }

    public static MixpanelAPI getInstance(Context context, String token) {
        if (context == null || token == null) {
            return null;
        }
        synchronized (instances) {
            MixpanelAPI api = instances.get(token);
            if (api == null) {
                api = new MixpanelAPI(token);
                instances.put(token, api);
            }
            return api;
        }
    }

    public synchronized void trackMap(String eventName, Map<String, Object> properties) {
        Map<String, Object> copy = properties == null ? new HashMap<>() : new HashMap<>(properties);
        trackedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, copy));
        Log.d(TAG, "Event kept for project " + token + ": " + eventName + " " + copy);
    }

    public synchronized List<Map.Entry<String, Map<String, Object>>> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
