/*
 * Logs one click-action event; the presenter calls trackReported only from its success callback.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;

/**
 * Wrapper around the analytics object
 */
class ReportAnalytics {

    private final Context context;

    public ReportAnalytics(Context context, String from) {
        this.context = context;
    }

    public void trackReported() {
        // All event strings are constant, so every successful report logs an identical event with
        // no question details.
        ClickActionEvent report = new ClickActionEvent("Question", "", "Question Reported", "");
        Analytics.trackEvent(report, context);
    }
}
