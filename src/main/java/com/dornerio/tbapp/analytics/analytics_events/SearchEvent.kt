/*
 * Sends one LessonViewEventBuilder as the search event in two forms. getExtraBundle gives eight
 * text values, and getParams gives the same eight keys with their own types, which
 * getParamsForWebEngage returns. The map lives in the shared params field and is replaced by each
 * getParams call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.LessonViewEventBuilder
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its LessonViewEventBuilder under the field's name, to Firebase and WebEngage.
 */
class SearchEvent(
    private val attributes: LessonViewEventBuilder
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "search"

    /**
     * A position that is a number such as 2 arrives as "2"; null fields stay as null entries under
     * their keys.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("searchId", attributes.searchId?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("category", attributes.category?.toString())
        putString("position", attributes.position?.toString())
        putString("screen", attributes.screen?.toString())
        putString("searchTerm", attributes.searchTerm?.toString())
        putString("type", attributes.type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Starting from a new map keeps the entries of a previous call out of this one.
        params = HashMap()
        putIfPresent("searchId", attributes.searchId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("category", attributes.category)
        putIfPresent("position", attributes.position)
        putIfPresent("screen", attributes.screen)
        putIfPresent("searchTerm", attributes.searchTerm)
        putIfPresent("type", attributes.type)
        return params
    }

    /**
     * Any other service, or null, gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
