/*
 * Each constructor fills values once, with a fixed set of keys, and sets the event name. On every
 * call, getParams offers each stored entry to putIfPresent and gathers the results in a new params
 * map. The getters for WebEngage, Facebook and Firebase all return that rebuilt map, so each call
 * hands out a new map object. getExtraBundle passes the work to the base class's toBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import analytics.payment.AnalyticsEventBuilder;

import java.util.HashMap;

/**
 * A general event built in one of three ways: from a category, screen, action and label; from an
 * AnalyticsEventBuilder (the event name is the builder's event, else its screen name); or from the
 * student's launch data. Its params go to every service that reads a map, and as a Bundle to
 * Firebase.
 */
public class AnalyticsEvent extends BaseAnalyticsEvent {

    private final String eventName;
    /**
     * The keys are fixed by the constructor that ran, and any value may be null.
     */
    private final HashMap<String, Object> values = new HashMap<>();

    public AnalyticsEvent(String category, String screen, String action, String label) {
        // The category is also the event name: new AnalyticsEvent("Test", "Home", "click",
        // "start") is named "Test".
        this.eventName = category;
        values.put("category", category);
        values.put("screen", screen);
        values.put("action", action);
        values.put("label", label);
    }

    public AnalyticsEvent(AnalyticsEventBuilder builder) {
        // A null or empty event falls back to the screen name: an event of "" with a screenName of
        // "Results" gives "Results". The screen name itself may still be null.
        this.eventName = builder.getEvent() == null || builder.getEvent().isEmpty()
                ? builder.getScreenName() : builder.getEvent();
        values.put("dialogName", builder.getDialogName());
        values.put("title", builder.getTitle());
        values.put("testType", builder.getTestType());
        values.put("src", builder.getSrc());
        values.put("id", builder.getId());
        values.put("testRank", builder.getTestRank());
        values.put("target", builder.getTarget());
        values.put("testId", builder.getTestId());
        values.put("pdfTitle", builder.getPdfTitle());
        values.put("subjectName", builder.getSubjectName());
        values.put("screenName", builder.getScreenName());
        values.put("language", builder.getLanguage());
    }

    public AnalyticsEvent(AnalyticsStudentData data) {
        // The name is fixed, whatever the student data holds.
        this.eventName = "launch_meta_info";
        values.put("studentId", data.getStudentId());
        values.put("email", data.getEmail());
        values.put("mobile", data.getMobile());
        values.put("name", data.getName());
        values.put("dob", data.getDob());
        values.put("category", data.getCategory());
        values.put("pin", data.getPin());
        values.put("selectedExam", data.getSelectedExam());
        // Booleans are stored as Boolean objects, so each value in the map keeps its own type.
        values.put("mobileVerified", data.isMobileVerified());
        values.put("registeredExams", data.getRegisteredExams());
        values.put("hasReferrer", data.hasReferrer());
        values.put("emailVerified", data.isEmailVerified());
        values.put("signUpDate", data.getSignUpDate());
        values.put("passExpiry", data.getPassExpiry());
        values.put("subscriptionType", data.getSubscriptionType());
        values.put("globalPassExpiry", data.getGlobalPassExpiry());
        values.put("referralId", data.getReferralId());
        values.put("darkTheme", data.isDarkTheme());
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public HashMap getParams() {
        // A new map replaces params on every call, so a map returned earlier is left as it was.
        params = new HashMap<>();
        for (String key : values.keySet()) {
            // Every stored entry, null values included, is offered to putIfPresent, which decides
            // what goes in.
            putIfPresent(key, values.get(key));
        }
        return params;
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        // Each service getter rebuilds the map through getParams rather than sharing a cached one.
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return getParams();
    }

    @Override
    public Bundle getExtraBundle() {
        // The Bundle comes from the base class's toBundle.
        return toBundle();
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        // Every service gets this event, and so does a null name.
        return true;
    }
}
