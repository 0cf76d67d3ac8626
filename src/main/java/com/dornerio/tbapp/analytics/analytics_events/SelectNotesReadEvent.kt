/*
 * Packs one notes-read record into analytics data in two forms, both with the same eight keys: a
 * Bundle of text values, and a map of the raw field values. WebEngage receives the map from
 * getParams. isEnabledFor rejects every service other than Firebase and WebEngage, including a
 * null name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectNotesReadEventAttributes

/**
 * Reports every field of its SelectNotesReadEventAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "select_notes_read" when none is.
 */
class SelectNotesReadEvent(
    private val attributes: SelectNotesReadEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * customEventName has no default here, so every caller must pass it, even if only as null.
     */
    override fun getEventName(): String = customEventName ?: "select_notes_read"

    /**
     * Keys are present even for null fields, holding null. Other fields become text, so a numeric
     * id 42 would be stored as "42".
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityId", attributes.entityId?.toString())
        putString("productId", attributes.productId?.toString())
        putString("type", attributes.type?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("target", attributes.target?.toString())
        putString("productName", attributes.productName?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Starts from an empty map on each call.
        params = HashMap()
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("type", attributes.type)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("target", attributes.target)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
