/*
 * Sends analytics events to Mixpanel through one shared MixpanelAPI instance, which is created by
 * whichever of initialize or track runs first; later calls reuse it. Events whose property map is
 * null or has no entries are dropped without being sent.
 */
package com.dornerio.tbapp.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;

class MixpanelTracker {

    static MixpanelAPI mixpanel;
    private static Analytics.ServicesName servicesName = Analytics.ServicesName.MIX_PANEL;
    public static void initialize(Context context){
        if (mixpanel == null) {
            mixpanel = MixpanelAPI.getInstance(context, getToken());
        }
    }
    /**
     * Clears the caller's own map in place in the "empty" case, and prints any exception from
     * creating or tracking instead of passing it to the caller.
     */
    public static void track(String eventName, HashMap<String, Object> properties, Context context) {
        try {
            if (mixpanel == null) {
                mixpanel = MixpanelAPI.getInstance(context, getToken());
            }
            if (properties == null || properties.size() == 0) {
                return;
            }
            // An "empty" marker means the event is sent without properties
            if (properties.containsKey("empty")) {
                properties.clear();
            }
            mixpanel.trackMap(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("all")
    private static String getToken() {
        String token = "YOUR_MIXPANEL_TOKEN";
        return token;
    }
}
