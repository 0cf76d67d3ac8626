/*
 * Describes a PDF download with eight attribute fields, offered both as a text-only Bundle and as
 * a map that keeps each field's own value. getEventName chooses the name, and getParams rebuilds
 * the map and passes it unchanged to WebEngage. isEnabledFor confines the event to Firebase and
 * WebEngage.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPdfDownloadedEventAttributes

/**
 * Reports every field of its SelectPdfDownloadedEventAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "select_pdf_downloaded" when none is.
 */
class SelectPdfDownloadedEvent(
    private val attributes: SelectPdfDownloadedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * The constructor requires customEventName, but passing null selects the fixed default name.
     */
    override fun getEventName(): String = customEventName ?: "select_pdf_downloaded"

    /**
     * Each key is written whether or not its field is set. A null field gives a null entry, and
     * any other value is converted with toString.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("screen", attributes.screen?.toString())
        putString("type", attributes.type?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("entityId", attributes.entityId?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("target", attributes.target?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Reset here so each call returns a map holding only this call's entries.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("type", attributes.type)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("target", attributes.target)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
