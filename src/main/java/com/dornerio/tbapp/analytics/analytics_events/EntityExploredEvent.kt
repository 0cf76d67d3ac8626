/*
 * Reports a tap on an entity using six fields of an AddressDetailsState, as text in a Bundle and
 * as raw values in a map that WebEngage gets. The class is open, so subclasses inherit the name
 * fallback and the service rule.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AddressDetailsState
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its AddressDetailsState under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "entity_explored" when none is.
 */
open class EntityExploredEvent(
    private val attributes: AddressDetailsState,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * Without a custom name, for example null, the event is "entity_explored". A passed name such
     * as "pdf_opened" replaces it for every service.
     */
    override fun getEventName(): String = customEventName ?: "entity_explored"

    /**
     * Each of the six fields is stored as its toString() text, and a null field is passed as null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("street", attributes.street?.toString())
        putString("city", attributes.city?.toString())
        putString("postalCode", attributes.postalCode?.toString())
        putString("category", attributes.category?.toString())
        putString("screen", attributes.screen?.toString())
        putString("clickText", attributes.clickText?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * The keys match the bundle keys, and params is replaced with a new HashMap on each call.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("street", attributes.street)
        putIfPresent("city", attributes.city)
        putIfPresent("postalCode", attributes.postalCode)
        putIfPresent("category", attributes.category)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        return params
    }

    /**
     * Only FIREBASE and WEB_ENGAGE return true.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
