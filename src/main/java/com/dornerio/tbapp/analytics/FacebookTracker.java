package com.dornerio.tbapp.analytics;

import android.content.Context;

import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook side of the analytics: events are logged through the Facebook SDK's app events
 * logger, with the bundle each event builds for Facebook. The SDK itself is started with the
 * app; until it is, events are dropped.
 */
class FacebookTracker {

    private static AppEventsLogger logger;

    public static void initialize(Context context) {
        if (FacebookSdk.isInitialized()) {
            logger = AppEventsLogger.newLogger(context);
        }
    }

    public static void trackEvent(BaseAnalyticsEvent event, Context context) {
        if (logger == null) {
            initialize(context);
        }
        if (logger != null) {
            logger.logEvent(event.getEventName(), event.getBundleForFB());
        }
    }
}
