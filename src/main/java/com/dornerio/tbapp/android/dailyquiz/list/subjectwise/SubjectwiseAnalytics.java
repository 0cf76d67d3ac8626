/*
 * Sends analytics for the subject-wise quiz list through the shared Analytics helper, using the
 * context given at construction: a screen event when the list opens and a click-action event when
 * a quiz is chosen.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.models.misc.Test;

class SubjectwiseAnalytics {
    private Context context;

    public SubjectwiseAnalytics(Context context){
        this.context = context;
    }

    public void trackSubjectwiseOpened(){
        Analytics.trackScreen(new ScreenEvent("Subjectwise Quizzes"), context);
    }

    public void trackQuizResumed(Test test) {
        // Either branch sends an event carrying the Firebase identifier, the test title and the
        // label Quiz Resumed.
        if(test.resumable){
            Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), test.title,
                    "Quiz Resumed", ""), context);
        } else {
            Analytics.trackEvent(new ClickActionEvent(Analytics.getFirebaseIdentifier(), test.title,
                    "Quiz Resumed", ""), context);
        }
    }
}
