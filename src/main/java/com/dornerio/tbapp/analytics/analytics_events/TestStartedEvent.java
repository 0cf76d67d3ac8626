package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.models.misc.Test;

import java.util.HashMap;

/**
 * A test started, with its language and where it came from. A masterclass test passes its own
 * event name; any other test is sent as test_started. A null test sends only the other values.
 */
public class TestStartedEvent extends BaseAnalyticsEvent {
    private final Test test;
    private final String language;
    private final String identifier;
    private final Boolean started;
    private final String eventNameOverride;
    private final Boolean isPdfAvailable;
    private final String pdfType;
    private final Boolean isFromPyp;
    private final String label;

    public TestStartedEvent(Test test, String language, String identifier, Boolean started,
                            String eventNameOverride, Boolean isPdfAvailable, String pdfType,
                            Boolean isFromPyp, String label) {
        this.test = test;
        this.language = language;
        this.identifier = identifier;
        this.started = started;
        this.eventNameOverride = eventNameOverride;
        this.isPdfAvailable = isPdfAvailable;
        this.pdfType = pdfType;
        this.isFromPyp = isFromPyp;
        this.label = label;
    }

    @Override
    public String getEventName() {
        return eventNameOverride == null ? "test_started" : eventNameOverride;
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
        if (test != null) {
            putIfPresent("testID", test.id);
            putIfPresent("testName", test.title);
            putIfPresent("isLive", test.isLiveTest());
            putIfPresent("isFree", test.isFree);
            putIfPresent("target", test.getTargetTitlesString());
        }
        putIfPresent("language", language);
        putIfPresent("firebaseIdentifier", identifier);
        putIfPresent("started", started);
        // The pdf type is sent only for a test that has its paper as a pdf.
        putIfPresent("isPdfAvailable", isPdfAvailable);
        if (Boolean.TRUE.equals(isPdfAvailable)) putIfPresent("pdfType", pdfType);
        putIfPresent("isFromPyp", isFromPyp);
        putIfPresent("label", label);
        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        return services == Analytics.ServicesName.WEB_ENGAGE || services == Analytics.ServicesName.FIREBASE;
    }
}
