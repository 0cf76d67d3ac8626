/*
 * Builds a "news_loaded" event from NewsLoadedAttributes with five keys: language, title,
 * servesOn, section and position. The same keys appear in getExtraBundle as strings and in
 * getParams as raw values. Keep the two lists matching when a field is added.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.NewsLoadedAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its NewsLoadedAttributes under the field's name, to Firebase and WebEngage.
 */
class NewsLoadedEvent(
    private val attributes: NewsLoadedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "news_loaded"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("language", attributes.language?.toString())
        putString("title", attributes.title?.toString())
        putString("servesOn", attributes.servesOn?.toString())
        putString("section", attributes.section?.toString())
        // position goes in as text here, so if it holds 3 it arrives as "3". getParams keeps the
        // value as it is.
        putString("position", attributes.position?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("language", attributes.language)
        putIfPresent("title", attributes.title)
        putIfPresent("servesOn", attributes.servesOn)
        putIfPresent("section", attributes.section)
        putIfPresent("position", attributes.position)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
