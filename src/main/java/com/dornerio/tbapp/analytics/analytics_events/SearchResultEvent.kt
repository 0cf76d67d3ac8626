/*
 * Reports one SearchResultAttributes as search_result in two forms. getExtraBundle builds a
 * seven-entry Bundle, and getParams builds a map of the same seven keys that getParamsForWebEngage
 * returns. getParams rebuilds the shared params field each time.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.SearchResultAttributes

/**
 * Reports every field of its SearchResultAttributes under the field's name, to Firebase and WebEngage.
 */
class SearchResultEvent(
    private val attributes: SearchResultAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "search_result"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screen", attributes.screen?.toString())
        putString("text", attributes.text?.toString())
        putString("result", attributes.result?.toString())
        // title and category are put without toString. userId and time come from getSearchUserId()
        // and getTime(), which run again for every bundle and every params map built.
        putString("title", attributes.title)
        putString("category", attributes.category)
        putString("userId", attributes.getSearchUserId())
        putString("time", attributes.getTime())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        putIfPresent("text", attributes.text)
        putIfPresent("result", attributes.result)
        putIfPresent("title", attributes.title)
        putIfPresent("category", attributes.category)
        putIfPresent("userId", attributes.getSearchUserId())
        putIfPresent("time", attributes.getTime())
        return params
    }

    /**
     * Null or any other service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
