package com.dornerio.tbapp.base_question;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent;

import java.util.HashMap;

/**
 * Reports a screen being opened with extras ("parcelable_event"): the screen that opened it, the
 * screen opened, and a description of the intent's extras. It goes to the Firebase log.
 */
public class ParcelableEvent extends BaseAnalyticsEvent {

    private final String fromScreen;
    private final String toScreen;
    private final String extras;

    public ParcelableEvent(String fromScreen, String toScreen, String extras) {
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.extras = extras;
    }

    @Override
    public String getEventName() {
        return "parcelable_event";
    }

    @Override
    public HashMap getParams() {
        params = new HashMap<>();
        putIfPresent("from_screen", fromScreen);
        putIfPresent("to_screen", toScreen);
        putIfPresent("extras", extras);
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return (HashMap<String, Object>) getParams();
    }

    @Override
    public android.os.Bundle getExtraBundle() {
        return toBundle();
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        return services == Analytics.ServicesName.FIREBASE;
    }
}
