/*
 * Carries one page-activity record along two delivery paths: a Bundle filled in the constructor
 * and a map rebuilt by getParams, both with the same four keys. The WebEngage path reuses that map
 * through getParamsForWebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ZalteTiaIndividualPageActivityAttributes

/**
 * Reported as zaltetia_individual_page_activity to both WebEngage and Firebase.
 */
class MockCategoryChangedEvent(
    zalteTiaIndividualPageActivityEventAttributes: ZalteTiaIndividualPageActivityAttributes
) : BaseAnalyticsEvent() {

    /**
     * Callers can read it to see what was reported, but only this class can replace it, which
     * happens once in init.
     */
    var attributes = ZalteTiaIndividualPageActivityAttributes()
        private set
    private var bundle = Bundle()
    private val eventName = "zaltetia_individual_page_activity"

    init {
        attributes = zalteTiaIndividualPageActivityEventAttributes
        bundle = Bundle().apply {
            putString("productID", attributes.productId)
            putString("productName", attributes.productName)
            putString("screen", attributes.screen)
            putString("category", attributes.category)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParams(): HashMap<*, *>? {
        // A fresh map on each call means keys from an earlier call never carry over; whether a
        // null value is added is left to putIfPresent.
        map = HashMap<String, Any?>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)

        return map
    }

    override fun getParamsForWebEngage(): HashMap<String, Any>? {
        return getParams() as HashMap<String, Any>?
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
