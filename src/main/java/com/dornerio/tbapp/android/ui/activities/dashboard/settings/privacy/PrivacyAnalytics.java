package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;

/**
 * Each method sends one ClickActionEvent under "Setting" and "Privacy". The third argument ends in "On"
 * or "Off" to match the new state. The context is kept for Analytics.trackEvent.
 */
public class PrivacyAnalytics {

    private Context context;

    public PrivacyAnalytics(Context context) {
        this.context = context;
    }

    public void trackNotificationToggle(boolean isEnabled) {
        Analytics.trackEvent(new ClickActionEvent("Setting", "",
                "Notification " + (isEnabled ? "On" : "Off"), "Privacy"), context);
    }

    public void trackSoundToggle(boolean isEnabled) {
        Analytics.trackEvent(new ClickActionEvent("Setting", "",
                "Sound " + (isEnabled ? "On" : "Off"), "Privacy"), context);
    }

    public void trackVibrateToggle(boolean isEnabled) {
        Analytics.trackEvent(new ClickActionEvent("Setting", "",
                "Vibration " + (isEnabled ? "On" : "Off"), "Privacy"), context);
    }
}
