/*
 * Builds a "notes_downloaded" event from NotesDownloadedEventsAttributes with nine keys covering
 * the entity, the product, the click text, the screen, the type, the target and the product type.
 * getExtraBundle writes each as a string, or as a null entry when the field is null. getParams
 * puts the raw values into a fresh map, which WebEngage reuses. isEnabledFor admits only Firebase
 * and WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.NotesDownloadedEventsAttributes

/**
 * Reports every field of its NotesDownloadedEventsAttributes under the field's name, to Firebase and WebEngage.
 */
class NotesDownloadedEvent(
    private val attributes: NotesDownloadedEventsAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "notes_downloaded"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityId", attributes.entityId?.toString())
        putString("productId", attributes.productId?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("productName", attributes.productName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("type", attributes.type?.toString())
        putString("target", attributes.target?.toString())
        // This is the last of the nine Bundle keys. getParams lists them in the same order, which
        // makes a missed key easy to spot.
        putString("productType", attributes.productType?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // This replaces the inherited params field, so the map returned is the one the field now
        // holds.
        params = HashMap()
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("productId", attributes.productId)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("type", attributes.type)
        putIfPresent("target", attributes.target)
        putIfPresent("productType", attributes.productType)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
