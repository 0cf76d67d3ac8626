/*
 * Reports a switch between dark and light theme by sending the chosen theme's display name under
 * the key theme.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

public class ThemeChangedEvent extends BaseAnalyticsEvent {
    Theme theme;

    public ThemeChangedEvent(Theme theme, Analytics.EventName eventName) {
        this.theme = theme;
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap getParams() {
        // A new map on each call keeps entries from an earlier call from carrying over.
        params = new HashMap();
        // theme must not be null; for example, DARK is sent as "Dark".
        putIfPresent("theme", theme.getThemeName());

        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Only Mixpanel and WebEngage receive it; every other service gets false.
        switch (servicesName) {
            case MIX_PANEL : return true;
            case WEB_ENGAGE : return true;
            default : return false;
        }
    }

    @Override
    public String getEventName() {
        return "theme_changed";
    }

    /**
     * Each constant holds a display name, and getParams sends that rather than the constant's own
     * name.
     */
    public enum Theme {
        DARK("Dark"),
        LIGHT("Light");

        String themeName = "";
        Theme(String themeName) {
            this.themeName = themeName;
        }

        public String getThemeName() {
            return this.themeName;
        }
    }

}
