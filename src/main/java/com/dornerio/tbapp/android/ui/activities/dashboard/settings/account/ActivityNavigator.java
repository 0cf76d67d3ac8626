/*
 * Sends analytics for changes made on the account settings screen; it opens no screens. Each
 * method builds a ClickActionEvent with category "Setting", an empty second argument, a label, and
 * a section. The section is "Privacy" for notification, sound and vibration, or "Account" for
 * phone, password and theme. Events are tracked with the context given at construction.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;
import com.dornerio.tbapp.analytics.analytics_events.ThemeChangedEvent;

public class ActivityNavigator {
    private final Context context;

    public ActivityNavigator(Context context) {
        this.context = context;
    }

    public void trackNotificationChanged(boolean isNotificationEnable) {
        // The label ends in "On" or "Off", so false gives "Notification Off".
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Notification " + (isNotificationEnable ? "On" : "Off"), "Privacy"), this.context);
    }

    public void trackPhoneUpdated(String mobile) {
        // Updates the phone on the WEB_ENGAGE user profile before logging the click.
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_PHONE, Analytics.ServicesName.WEB_ENGAGE, mobile));
        Analytics.trackEvent(new ClickActionEvent("Setting", "","Mobile Number Updated", "Account"), this.context);
    }

    public void trackPasswordUpdated() {
        Analytics.trackEvent(new ClickActionEvent("Setting", "","Password Updated", "Account"), this.context);
    }

    public void trackSoundChanged(boolean enable) {
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Sound " + (enable ? "On" : "Off"), "Privacy"), this.context);
    }

    public void trackDarkThemeSelected() {
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Theme changed - Dark", "Account"), this.context);
        // A theme change sends three records: the click, a ThemeChangedEvent, and a user-detail
        // update that sets the dark-theme flag to true here and to false in the light variant.
        Analytics.trackEvent(new ThemeChangedEvent(ThemeChangedEvent.Theme.DARK, Analytics.EventName.EVENT_THEME_CHANGE), this.context);
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.DARK_THEM_SELECTED, Analytics.ServicesName.WEB_ENGAGE, true));
    }

    public void trackLightThemeSelected() {
        Analytics.trackEvent(new ClickActionEvent("Setting", "","Theme changed - Light", "Account"), this.context);
        Analytics.trackEvent(new ThemeChangedEvent(ThemeChangedEvent.Theme.LIGHT, Analytics.EventName.EVENT_THEME_CHANGE), this.context);
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.DARK_THEM_SELECTED, Analytics.ServicesName.WEB_ENGAGE, false));
    }

    public void trackVibrationChanged(boolean enable) {
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Vibration " +(enable ? "On" : "Off"), "Privacy"), this.context);
    }
}
