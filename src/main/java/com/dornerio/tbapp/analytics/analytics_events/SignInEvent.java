/*
 * Records a sign-in or sign-up: the event name is picked from eventType, and three strings become
 * the params map. WebEngage and Facebook both get that same map. isEnabledFor also adds Branch, so
 * Firebase is not among the enabled services.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

/**
 * A sign-in or sign-up: eventType says which, medium how ("Mobile", "Email"), userid who, and
 * screen where. Params are rebuilt on every call.
 */
public class SignInEvent extends BaseAnalyticsEvent {

    private Analytics.EventName eventType;
    private String medium;
    private String userid;
    private String screen;

    /**
     * Stores the values as given, with no null checks.
     */
    public SignInEvent(Analytics.EventName eventType, String medium, String userid, String screen) {
        this.eventType = eventType;
        this.medium = medium;
        this.userid = userid;
        this.screen = screen;
    }

    public Analytics.EventName getEventType() {
        return eventType;
    }

    public String getMedium() {
        return medium;
    }

    public String getUserid() {
        return userid;
    }

    public String getScreen() {
        return screen;
    }

    @Override
    public String getEventName() {
        // Only EVENT_SIGN_UP yields "Sign Up". Any other eventType, null included, yields "Sign
        // In".
        return eventType == Analytics.EventName.EVENT_SIGN_UP ? "Sign Up" : "Sign In";
    }

    @Override
    public HashMap getParams() {
        params = new HashMap();
        putIfPresent("medium", medium);
        // The stored field userid is sent under the key userID.
        putIfPresent("userID", userid);
        putIfPresent("screen", screen);
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // A null service name matches none of the three and returns false.
        return servicesName == Analytics.ServicesName.WEB_ENGAGE
                || servicesName == Analytics.ServicesName.FB
                || servicesName == Analytics.ServicesName.BRANCH;
    }
}
