/*
 * Records that a chapter was completed: the constructor stores chapter, course and subject data
 * and turns the Hindi flag into a language name, and getParams builds the map that both Facebook
 * and WebEngage receive.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsUtils;

import java.util.HashMap;

public class ChapterCompletedEvent extends BaseAnalyticsEvent {

    public String chapterName;
    public String chapterId;
    public String course;
    public String subject;
    public String language;


    public ChapterCompletedEvent(String chapterName, String course, String subject, String chapterId, boolean isHindi) {

        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.course = course;
        this.subject = subject;
        // Only the name returned by AnalyticsUtils is kept, not the boolean itself.
        this.language = AnalyticsUtils.getLanguageName(isHindi);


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
        return "completed_a_chapter";
    }

    @Override
    public HashMap getParams() {
        // Rebuilt on each call; null or empty strings are skipped.
        this.params = new HashMap<>();

        putIfPresent("chapterID", this.chapterId);
        putIfPresent("chapterName", this.chapterName);
        putIfPresent("subject", subject);
        putIfPresent("course", course);
        putIfPresent("language",this.language);
        // A boxed true is never null, so isLoggedIn is always sent as true.
        putIfPresent("isLoggedIn",true);

        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {

        // Firebase is not listed, so this event returns false for it and for any other unlisted
        // service.
        switch (services){

            case BRANCH:
            case FB:
            case MIX_PANEL:
            case WEB_ENGAGE:
                return true;

        }
        return false;

    }


}
