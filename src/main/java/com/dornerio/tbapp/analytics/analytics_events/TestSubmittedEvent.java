/*
 * Builds the params for a submitted test. getParams starts a fresh map and first adds the test's
 * id, title, live and free flags and target titles when a test is given. It then adds the submit
 * type, language, screen, pdf flag and isFromPyp. Firebase and WebEngage both receive that same
 * rebuilt map, and getEventName falls back to test_submitted when no override is given.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.models.misc.Test;

import java.util.HashMap;

/**
 * A test submitted, by the student ("Manual") or by the timer ("Auto"). A masterclass test passes
 * its own event name; any other test is sent as test_submitted.
 */
public class TestSubmittedEvent extends BaseAnalyticsEvent {
    private final Test test;
    private final String submitType;
    private final String language;
    private final String fromScreen;
    private final String eventNameOverride;
    private final Boolean isPdfAvailable;
    private final String pdfType;
    private final Boolean isFromPyp;

    public TestSubmittedEvent(Test test, String submitType, String language, String fromScreen,
                              String eventNameOverride, Boolean isPdfAvailable, String pdfType,
                              Boolean isFromPyp) {
        this.test = test;
        this.submitType = submitType;
        this.language = language;
        this.fromScreen = fromScreen;
        this.eventNameOverride = eventNameOverride;
        this.isPdfAvailable = isPdfAvailable;
        this.pdfType = pdfType;
        this.isFromPyp = isFromPyp;
    }

    @Override
    public String getEventName() {
        // Only null falls back, so an empty override is used as the event name unchanged.
        return eventNameOverride == null ? "test_submitted" : eventNameOverride;
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap getParams() {
        this.params = new HashMap<>();
        // With a null test none of these five keys are added, but the keys below still are.
        if (test != null) {
            putIfPresent("testID", test.id);
            putIfPresent("testName", test.title);
            putIfPresent("isLive", test.isLiveTest());
            putIfPresent("isFree", test.isFree);
            putIfPresent("target", test.getTargetTitlesString());
        }
        putIfPresent("submitType", submitType);
        putIfPresent("language", language);
        // The fromScreen field goes out under the key screen, not fromScreen.
        putIfPresent("screen", fromScreen);
        putIfPresent("isPdfAvailable", isPdfAvailable);
        // Boolean.TRUE.equals treats null and false alike: when isPdfAvailable is null or false,
        // pdfType is left out even when one was passed.
        if (Boolean.TRUE.equals(isPdfAvailable)) putIfPresent("pdfType", pdfType);
        putIfPresent("isFromPyp", isFromPyp);
        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        return services == Analytics.ServicesName.WEB_ENGAGE || services == Analytics.ServicesName.FIREBASE;
    }
}
