/*
 * Builds the "category_page_visited" event from a super group name and ID. The constructor copies
 * both into a Bundle for getExtraBundle. getParams rebuilds the inherited params map on each call,
 * and getParamsForWebEngage returns that same map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.SuperGroupEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class CategoryPageVisitedEvent(attributes: SuperGroupEventAttributes) : BaseAnalyticsEvent() {

    private val eventName = "category_page_visited"
    private var bundle = Bundle()
    val attributes = attributes

    init {
        val b = Bundle()
        b.putString("superGroup", this.attributes.superGroup)
        b.putString("superGroupID", this.attributes.superGroupId)
        bundle = b
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        params = HashMap()

        putIfPresent("superGroup",attributes.superGroup)
        putIfPresent("superGroupID",attributes.superGroupId)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Firebase and WebEngage are both always enabled, with no flag to turn either off; null or
        // any other service gives false.
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }

    companion object
}
