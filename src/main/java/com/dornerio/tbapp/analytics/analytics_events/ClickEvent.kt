/*
 * Builds a Firebase-only click event whose name the caller chooses, packing three
 * AddressDetailsState fields into a Bundle once at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.AddressDetailsState
import com.dornerio.tbapp.analytics.Analytics

class ClickEvent(attributes: AddressDetailsState, private val eName: String) : BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()

    override fun getEventName(): String {
        return eName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    /**
     * Keys are filled from address fields: "category" from street, "screen" from city and
     * "clickText" from postalCode.
     */
    init {
        val b = Bundle()
        b.putString("category", attributes.street)
        b.putString("screen", attributes.city)
        b.putString("clickText", attributes.postalCode)
        bundle = b
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    companion object
}
