/*
 * Builds a "page_visited" event from ZalteTiaAllCaltaZaPageVisitedEventAttributes with the product
 * id and name, whether it is paid, and the screen. getExtraBundle and getParams carry the same
 * four keys, one as strings and one as raw values. Only Firebase and WebEngage pass isEnabledFor.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZalteTiaAllCaltaZaPageVisitedEventAttributes

/**
 * Reports every field of its ZalteTiaAllCaltaZaPageVisitedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class PageVisitedEvent(
    private val attributes: ZalteTiaAllCaltaZaPageVisitedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "page_visited"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        // paid is turned into text, so if it holds a Boolean true it is sent as "true", while
        // getParams keeps the value as it is.
        putString("paid", attributes.paid?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("paid", attributes.paid)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
