/*
 * Describes a visit to a past masterclass as a Firebase-only analytics event. Product, entity,
 * screen and target values from the series details data are copied into a Bundle at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import analytics.payment.SeriesDetailsEventData

class PastMasterclassVisitedEvent(
    private val attributes: SeriesDetailsEventData
) : BaseAnalyticsEvent() {

    private val eventName: String = "past_masterclass_visited"

    /**
     * Ids go under the ID-suffixed keys used by the other events in this package.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("productID", attributes.productId)
        putString("screen", attributes.screen)
        putString("productName", attributes.productName)
        putString("target", attributes.target)
        putString("entityName", attributes.entityName)
        putString("entityID", attributes.entityId)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * The when form returns false for every name but Firebase, null included.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            FIREBASE -> true
            else -> false
        }
    }

    companion object
}
