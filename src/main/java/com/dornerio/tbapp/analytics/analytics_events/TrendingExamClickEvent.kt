/*
 * Reports a tap on a trending exam, with its target, category, source, screen and list position.
 * getParams fills a new map through putIfPresent, and WebEngage receives it. getExtraBundle puts
 * the same six keys into a Bundle as strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PypAnalyticsBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PypAnalyticsBuilder under the field's name, to Firebase and WebEngage.
 */
class TrendingExamClickEvent(
    private val attributes: PypAnalyticsBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "trending_exam_click"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("targetId", attributes.targetId?.toString())
        putString("targetTitle", attributes.targetTitle?.toString())
        putString("category", attributes.category?.toString())
        putString("source", attributes.source?.toString())
        putString("screenName", attributes.screenName?.toString())
        // The value is stringified, so a position of 3 goes in as the string "3".
        putString("position", attributes.position?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Replaced on every call, so a later call never sees keys from an earlier one.
        params = HashMap()
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("targetTitle", attributes.targetTitle)
        putIfPresent("category", attributes.category)
        putIfPresent("source", attributes.source)
        putIfPresent("screenName", attributes.screenName)
        putIfPresent("position", attributes.position)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
