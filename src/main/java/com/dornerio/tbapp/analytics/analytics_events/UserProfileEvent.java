/*
 * Collects profile values into the params map once, in a constructor, through the private put
 * filter. getParams and getParamsForWebEngage then hand back that same map on every call rather
 * than rebuilding it. One constructor takes the full profile, and the other takes three values
 * from a UserProfileAttributes. isEnabledFor admits only WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.Date;
import java.util.HashMap;

import eventdata.UserProfileAttributes;

/**
 * The student's profile as user attributes for WebEngage. Sent through sendEventToService in a
 * ParamHolder, which updates the user's attributes with the map, or tracked as an event through
 * Analytics.trackEvent. Null values and empty strings are left out of the map.
 */
public class UserProfileEvent extends BaseAnalyticsEvent {

    public UserProfileEvent(String studentId, String name, String mobile, String email, String city,
                            String state, String targetExam, String examName, boolean mobileVerified,
                            String signupDate, boolean premiumUser, boolean installReferred,
                            Date passExpiry, Date activePassExpiry, String referrer, String language,
                            boolean googleLogin) {
        // Built here and never rebuilt, so a caller that changes the returned map changes what
        // every later call returns.
        params = new HashMap<>();
        put(params, "studentId", studentId);
        put(params, "name", name);
        put(params, "mobile", mobile);
        put(params, "email", email);
        put(params, "city", city);
        put(params, "state", state);
        put(params, "targetExam", targetExam);
        put(params, "examName", examName);
        // The boolean parameters are boxed and never null, so false values such as a
        // mobileVerified of false are still sent.
        put(params, "mobileVerified", mobileVerified);
        put(params, "signupDate", signupDate);
        put(params, "premiumUser", premiumUser);
        put(params, "installReferred", installReferred);
        put(params, "passExpiry", passExpiry);
        put(params, "activePassExpiry", activePassExpiry);
        put(params, "referrer", referrer);
        put(params, "language", language);
        put(params, "googleLogin", googleLogin);
    }

    public UserProfileEvent(UserProfileAttributes attributes) {
        params = new HashMap<>();
        // This form sends the id as userId, not as studentId like the other constructor.
        put(params, "userId", attributes.getUserId());
        put(params, "targetTitles", attributes.getTargetTitles());
        put(params, "fiveStarTest", attributes.getFiveStarTest());
    }

    @Override
    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public String getEventName() {
        return "user_profile";
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        return services == Analytics.ServicesName.WEB_ENGAGE;
    }

    private static void put(HashMap<String, Object> params, String key, Object value) {
        if (value == null) return;
        // Only an empty String is dropped: a string of spaces is kept, and a value that is not a
        // String is checked only for null.
        if (value instanceof String && ((String) value).isEmpty()) return;
        params.put(key, value);
    }
}
