/*
 * Reports a completed streak: one class covers question streaks and daily streaks, and
 * isQuestionStreak picks both the event name and the key under which count is sent. Facebook and
 * WebEngage get the same map.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsUtils;

import java.util.HashMap;

public class StreakEvent extends BaseAnalyticsEvent {

    public String chapterName;
    public String chapterId;
    public String course;
    public String subject;
    public int count;
    public String language;
    public boolean isQuestionStreak;

    public StreakEvent(String chapterName, String course, String subject, String chapterId, boolean isHindi,
                       int count, boolean isQuestionStreak) {

        this.isQuestionStreak = isQuestionStreak;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.subject = subject;
        this.course = course;
        this.language = AnalyticsUtils.getLanguageName(isHindi);

        // Both branches store count as given; the flag only matters later in getEventName and
        // getParams.
        if (isQuestionStreak) {
            this.count = count;
        } else {
            this.count = count;
        }


    }

    @Override
    public String getEventName() {
        return isQuestionStreak ? "completed_question_streak" : "completed_daily_streak";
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
        // Rebuilt per call; strings that are null or empty are left out, and isLoggedIn is always
        // true.
        this.params = new HashMap<>();

        putIfPresent("chapterName", this.chapterName);
        putIfPresent("chapterID", this.chapterId);
        putIfPresent("course", this.course);
        putIfPresent("subject", this.subject);
        putIfPresent("language", this.language);
        putIfPresent("isLoggedIn",true);

        // count is an int, so it is always sent, even 0: a question streak of 5 gives nQuestions=5
        // and a daily streak of 5 gives nDays=5, never both.
        if (isQuestionStreak) {
            putIfPresent("nQuestions", this.count);
        } else {
            putIfPresent("nDays", this.count);
        }

        return this.params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {

        // Branch, Firebase and any other unlisted service return false.
        switch (services) {
            case FB:
            case MIX_PANEL:
            case WEB_ENGAGE:
                return true;
        }
        return false;
    }


}
