/*
 * Sends "know_more_tab" with seven course, section, screen, call-to-action and tab fields from a
 * KnowMoreTabAttributes. The fields go out as text in a Bundle and as raw values in the getParams
 * map, which WebEngage also gets.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.KnowMoreTabAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its KnowMoreTabAttributes under the field's name, to Firebase and WebEngage.
 */
class KnowMoreTabEvent(
    private val attributes: KnowMoreTabAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "know_more_tab"

    /**
     * toString is applied only to non-null values, so a numeric itemId of 7 arrives as "7". A null
     * field keeps its key with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("courseName", attributes.courseName?.toString())
        putString("sectionName", attributes.sectionName?.toString())
        putString("sourceScreen", attributes.sourceScreen?.toString())
        putString("ctaText", attributes.ctaText?.toString())
        putString("category", attributes.category?.toString())
        putString("itemId", attributes.itemId?.toString())
        putString("tabType", attributes.tabType?.toString())
    }

    /**
     * WebEngage and getParams share one map, so their keys cannot drift apart.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map on each call means nothing from a previous call survives.
        params = HashMap()
        putIfPresent("courseName", attributes.courseName)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("sourceScreen", attributes.sourceScreen)
        putIfPresent("ctaText", attributes.ctaText)
        putIfPresent("category", attributes.category)
        putIfPresent("itemId", attributes.itemId)
        putIfPresent("tabType", attributes.tabType)
        return params
    }

    /**
     * Any service other than Firebase and WebEngage, and null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
