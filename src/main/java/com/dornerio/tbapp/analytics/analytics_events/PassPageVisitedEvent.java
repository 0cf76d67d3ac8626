/*
 * Sends a pass-page-visited event whose only param is flag, true unless changed. Facebook and
 * WebEngage get that map, and toBundle just defers to the base conversion, which yields one
 * boolean entry.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

public class PassPageVisitedEvent extends BaseAnalyticsEvent {

    /**
     * Public and mutable; getParams reads it at call time, so a change made before sending is what
     * gets reported.
     */
    public boolean flag = true;

    @Override
    public Bundle toBundle() {
        return super.toBundle();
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
    public String getEventName() {
        return "pass_page_visited";
    }

    @Override
    public HashMap getParams() {
        this.params = new HashMap<>();

        putIfPresent("flag", flag);
        return this.params;
    }


    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        switch (services) {
            case WEB_ENGAGE:
            case MIX_PANEL:
            case BRANCH:
            case FB:
                return true;
        }
        return false;
    }
}
