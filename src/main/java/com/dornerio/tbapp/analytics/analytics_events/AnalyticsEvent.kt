package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AnalyticsEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its AnalyticsEventBuilder under the field's name, to Firebase and WebEngage.
 */
class AnalyticsEvent(
    private val attributes: AnalyticsEventBuilder
) : AnalyticsEvent2() {

    override fun getEventName(): String = "analytics"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("dialogName", attributes.dialogName?.toString())
        putString("event", attributes.event?.toString())
        putString("title", attributes.title?.toString())
        putString("testType", attributes.testType?.toString())
        putString("src", attributes.src?.toString())
        putString("id", attributes.id?.toString())
        putString("testRank", attributes.testRank?.toString())
        putString("target", attributes.target?.toString())
        putString("testId", attributes.testId?.toString())
        putString("pdfTitle", attributes.pdfTitle?.toString())
        putString("subjectName", attributes.subjectName?.toString())
        putString("screenName", attributes.screenName?.toString())
        putString("language", attributes.language?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("dialogName", attributes.dialogName)
        putIfPresent("event", attributes.event)
        putIfPresent("title", attributes.title)
        putIfPresent("testType", attributes.testType)
        putIfPresent("src", attributes.src)
        putIfPresent("id", attributes.id)
        putIfPresent("testRank", attributes.testRank)
        putIfPresent("target", attributes.target)
        putIfPresent("testId", attributes.testId)
        putIfPresent("pdfTitle", attributes.pdfTitle)
        putIfPresent("subjectName", attributes.subjectName)
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("language", attributes.language)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
