/*
 * Describes a popup impression analytics event sent only to Firebase under the name
 * "ca_feed_popup_impression", carrying the attributes' screen value in a Bundle built once at
 * construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CaNewsPopupImpressionAttributes
import com.dornerio.tbapp.analytics.Analytics

class CaNewsPopupImpressionEvent(caNewsPopupImpressionAttributes: CaNewsPopupImpressionAttributes) : BaseAnalyticsEvent() {

    private val eventName: String = "ca_feed_popup_impression"
    private var attributes: CaNewsPopupImpressionAttributes = CaNewsPopupImpressionAttributes()
    private var bundle: Bundle = Bundle()

    /**
     * The attributes field must be assigned before the bundle is filled, because getAttributes()
     * reads that field; property initializers run first, so the default instance is replaced here.
     */
    init {
        attributes = caNewsPopupImpressionAttributes
        bundle.apply {
            this.putString("screen",getAttributes().screen)
        }
    }

    override fun getExtraBundle(): Bundle = bundle
    override fun getEventName(): String = eventName

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE-> true
            else -> false
        }
    }

    fun getAttributes(): CaNewsPopupImpressionAttributes {
        return this.attributes
    }
}
