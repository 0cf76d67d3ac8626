/*
 * Reports a test within a series with ten fields: exam and series names, question count, status,
 * duration, start and end times, and the screen it came from. The same fields fill a text Bundle
 * and a map of raw values. WebEngage receives the map, and only Firebase and WebEngage are
 * enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.TestSeriesAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its TestSeriesAttributes under the field's name, to Firebase and WebEngage.
 */
class TestSeriesEvent(
    private val attributes: TestSeriesAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "test_series"

    /**
     * Every key is written. Null fields give null values, and others give their toString text.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("examName", attributes.examName?.toString())
        putString("seriesName", attributes.seriesName?.toString())
        putString("testName", attributes.testName?.toString())
        putString("testType", attributes.testType?.toString())
        putString("questionCount", attributes.questionCount?.toString())
        putString("status", attributes.status?.toString())
        putString("durationMinutes", attributes.durationMinutes?.toString())
        // startTime and endTime go in as whatever toString gives for their type; no date
        // formatting happens here.
        putString("startTime", attributes.startTime?.toString())
        putString("endTime", attributes.endTime?.toString())
        putString("sourceScreen", attributes.sourceScreen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Reset on each call, so the returned map holds this call's entries alone.
        params = HashMap()
        putIfPresent("examName", attributes.examName)
        putIfPresent("seriesName", attributes.seriesName)
        putIfPresent("testName", attributes.testName)
        putIfPresent("testType", attributes.testType)
        putIfPresent("questionCount", attributes.questionCount)
        putIfPresent("status", attributes.status)
        putIfPresent("durationMinutes", attributes.durationMinutes)
        putIfPresent("startTime", attributes.startTime)
        putIfPresent("endTime", attributes.endTime)
        putIfPresent("sourceScreen", attributes.sourceScreen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
