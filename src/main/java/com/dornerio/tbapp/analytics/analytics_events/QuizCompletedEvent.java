/*
 * Captures one finished quiz at construction time and reports it to Firebase and WebEngage. The
 * constructor copies what it needs from Test and parses the serve date once, so later changes to
 * that Test object do not reach the event. getParams then builds the shared params map from these
 * final fields, and both service-specific getters return that map.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.misc.Test;

import java.util.Date;
import java.util.HashMap;

/**
 * A quiz finished: the quiz, the exam code of its category, the screen and section it was taken
 * from, the day it was served and whether it was submitted. Sent as quiz_completed unless the
 * caller names the event (a masterclass quiz has its own name).
 */
public class QuizCompletedEvent extends BaseAnalyticsEvent {
    private final String eventNameOverride;
    private final String testId;
    private final String testName;
    private final String examCode;
    private final String screen;
    private final String sectionName;
    private final Date servesOnDate;
    private final boolean submitted;
    /**
     * Boxed so that a missing Test leaves isLive and isFree null, which stays distinct from false.
     */
    private final Boolean isLive;
    private final Boolean isFree;

    public QuizCompletedEvent(Test test, String examCode, String screen, String sectionName,
                              String servesOn, boolean submitted, String eventNameOverride) {
        this.eventNameOverride = eventNameOverride;
        this.examCode = examCode;
        this.screen = screen;
        this.sectionName = sectionName;
        this.submitted = submitted;
        // Only a null servesOn skips parsing; any other string goes to DateUtils3.parseDate.
        this.servesOnDate = servesOn == null ? null : DateUtils3.parseDate(servesOn);
        // With no Test the event is still built, with an empty id and name and unknown live and
        // free flags.
        if (test == null) {
            this.testId = "";
            this.testName = "";
            this.isLive = null;
            this.isFree = null;
        } else {
            this.testId = test.id;
            this.testName = test.title;
            this.isLive = test.isLiveTest();
            this.isFree = test.isFree;
        }
    }

    @Override
    public String getEventName() {
        // Only null falls back; an empty override is returned as an empty event name.
        return eventNameOverride == null ? "quiz_completed" : eventNameOverride;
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
        // The keys "testID" and "section" differ from the field names testId and sectionName.
        // servesOnDate goes in as a Date object, not as text.
        putIfPresent("testID", testId);
        putIfPresent("testName", testName);
        putIfPresent("examCode", examCode);
        putIfPresent("screen", screen);
        putIfPresent("section", sectionName);
        putIfPresent("servesOnDate", servesOnDate);
        putIfPresent("isLive", isLive);
        putIfPresent("isFree", isFree);
        putIfPresent("submitted", submitted);
        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        return services == Analytics.ServicesName.FIREBASE
                || services == Analytics.ServicesName.WEB_ENGAGE;
    }
}
