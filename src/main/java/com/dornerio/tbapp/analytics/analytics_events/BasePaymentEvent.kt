/*
 * Turns one CoursePdfDownloadedEventAttributes into a "base_payment" event. getExtraBundle puts
 * its eight fields into a Bundle as strings, while getParams puts the same eight into the
 * inherited params map, which getParamsForWebEngage also returns. isEnabledFor limits delivery to
 * Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CoursePdfDownloadedEventAttributes

/**
 * Reports every field of its CoursePdfDownloadedEventAttributes under the field's name, to Firebase and WebEngage.
 */
class BasePaymentEvent(
    private val attributes: CoursePdfDownloadedEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "base_payment"

    /**
     * Each value goes through ?.toString(), so a null field stays null and is still stored under
     * its key, because Bundle.putString accepts a null value; the Bundle always holds all eight
     * keys.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("target", attributes.target?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("entityId", attributes.entityId?.toString())
        putString("type", attributes.type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // params is replaced with a new map on each call, so entries from an earlier call never
        // carry over.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("target", attributes.target)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("type", attributes.type)
        return params
    }

    /**
     * Any other service, or a null name, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
