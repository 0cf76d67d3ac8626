/*
 * Sends a home_opened event to Firebase and WebEngage. getParams rebuilds params with the screen
 * name and unseen count from the HomeScreenEvent, and both per-service getters return that map.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

import eventdata.HomeScreenEvent;

/**
 * The home screen opened, with how many notifications the student has not seen; sent to
 * WebEngage and Firebase.
 */
public class VelviRaState extends BaseAnalyticsEvent {
    private final HomeScreenEvent attributes;

    /**
     * attributes must not be null, since getParams calls its getters without a check.
     */
    public VelviRaState(HomeScreenEvent attributes) {
        this.attributes = attributes;
    }

    @Override
    public String getEventName() {
        return "home_opened";
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return getParams();
    }

    @Override
    public HashMap getParams() {
        this.params = new HashMap<>();
        putIfPresent("screen", attributes.getScreenName());
        putIfPresent("unseenNotifications", attributes.getUnseenCount());
        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // A null service returns false.
        return services == Analytics.ServicesName.WEB_ENGAGE || services == Analytics.ServicesName.FIREBASE;
    }
}
