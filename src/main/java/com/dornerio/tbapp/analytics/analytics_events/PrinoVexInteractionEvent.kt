/*
 * Builds a "prino_vex_interaction" event from PrinoVexInteractionEventAttributes with eight keys:
 * product id and name, entity id and name, target title and id, super group and session id.
 * getExtraBundle sends each as a string, and getParams sends raw values in a map WebEngage also
 * uses. isEnabledFor admits Firebase and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexInteractionEventAttributes

/**
 * Reports every field of its PrinoVexInteractionEventAttributes under the field's name, to Firebase and WebEngage.
 */
class PrinoVexInteractionEvent(
    private val attributes: PrinoVexInteractionEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "prino_vex_interaction"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("entityId", attributes.entityId?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("targetTitle", attributes.targetTitle?.toString())
        putString("targetId", attributes.targetId?.toString())
        putString("superGroup", attributes.superGroup?.toString())
        // Ids are turned to text too, so if sessionId holds 42 it arrives here as "42" but stays a
        // number in getParams.
        putString("sessionId", attributes.sessionId?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map per call keeps one call's values from leaking into the next call's result.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("targetTitle", attributes.targetTitle)
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("sessionId", attributes.sessionId)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
