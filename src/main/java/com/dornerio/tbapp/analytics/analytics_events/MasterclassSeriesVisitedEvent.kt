/*
 * Builds the masterclass_series_visited event for Firebase and WebEngage. The Firebase Bundle is
 * filled once at construction, while getParams rebuilds an equivalent four-key map on each call,
 * and getParamsForWebEngage returns that map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.MasterclassSeriesVisitedEventAttributes
import com.dornerio.tbapp.analytics.Analytics
import app.masterclass.MasterclassConfig

class MasterclassSeriesVisitedEvent(private val attributes: MasterclassSeriesVisitedEventAttributes) :
    BaseAnalyticsEvent() {
    private var eventBundle: Bundle = Bundle()
    private val eventName: String = "masterclass_series_visited"

    init {
        val bundle = Bundle()
        bundle.putString("productID", attributes.productId)
        // The screen value comes from MasterclassConfig.tagScreen given the event name and the
        // page; a null page is passed as an empty string.
        bundle.putString(
            "screen",
            MasterclassConfig.tagScreen(eventName, attributes.page.orEmpty())
        )
        bundle.putString(
            "productName",
            attributes.productName
        )
        bundle.putString("target", attributes.target)
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        putIfPresent("productID", attributes.productId)
        // Uses the same inputs as the Bundle's screen entry, so the map and the Bundle are built
        // from identical arguments.
        putIfPresent(
            "screen",
            MasterclassConfig.tagScreen(eventName, attributes.page.orEmpty())
        )
        putIfPresent(
            "productName",
            attributes.productName
        )
        putIfPresent("target", attributes.target)
        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?) =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
