/*
 * Sends analytics for the daily-quiz list: a screen event for the list itself, plus click events
 * when a quiz is started or resumed and when a subject is picked. Each event goes through the
 * shared Analytics helper with the context given at construction.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.models.misc.Test;

public class DailyQuizAnalytics {

    private Context context;

    public DailyQuizAnalytics(Context context) {
        this.context = context;
    }

    public void trackAllQuizzesClick() {
        Analytics.trackScreen(new ScreenEvent("All Quizzes"), context);
    }

    /**
     * Picks "Quiz Resumed" or "Quiz Started" from quiz.resumable, which the presenter's grouper
     * sets from the user's in-progress tests; the quiz title is sent as the event's item.
     */
    public void trackQuizStartOrResume(Test quiz) {
        if(quiz.resumable)
            Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), quiz.title,
                    "Quiz Resumed", "") ,context);
        else
            Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), quiz.title,
                    "Quiz Started", "") ,context);
    }

    public void trackSubjectSelected(String subjectName) {
        Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), subjectName,
                "Quiz Subject Selected", ""), context);
    }
}
