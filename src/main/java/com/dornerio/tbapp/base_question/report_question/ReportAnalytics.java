package com.dornerio.tbapp.base_question.report_question;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent2;

/**
 * Wrapper around the analytics object
 */
class ReportAnalytics {

    private final Context context;

    public ReportAnalytics(Context context, String from) {
        this.context = context;
    }

    /**
     * Records one click event per successful report, using the context given at creation.
     */
    public void trackReported() {
        ClickEvent2 report = new ClickEvent2("Question", "", "Question Reported", "");
        Analytics.trackEvent(report, context);
    }
}
