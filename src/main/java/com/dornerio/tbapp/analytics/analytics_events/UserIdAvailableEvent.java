/*
 * Defines a userID_available event that every service check rejects and that carries no params, so
 * its bundle is empty.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

public class UserIdAvailableEvent extends BaseAnalyticsEvent {

    public UserIdAvailableEvent(String userId) {

    }

    @Override
    public String getEventName() {
        return "userID_available";
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        switch (services) {
            case WEB_ENGAGE:
                return false;
        }
        return false;
    }
}
